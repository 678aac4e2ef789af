/*
 * Gives typed access to the private CommonPrefs SharedPreferences file. Each getter returns a
 * field object tied to one key and its default value, and edit() returns an editor whose methods
 * select the same keys for writing. Reads go straight through the field objects, while writes are
 * staged on the editor chain and stored when it is applied.
 */
package com.kk.biaoqing.pref;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CommonPrefs_ extends SharedPreferencesHelper {

  /**
   * Each instance opens the same named file, so all instances see one shared set of values.
   */
  public CommonPrefs_(Context context) {
    super(context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE));
  }

  /**
   * Keys are case-sensitive and must equal the editor's keys. CoverImage and Url keep their
   * capital letters, so reading coverImage would find nothing and return the empty default.
   */
  public StringPrefField getCoverImage() {
    return stringField("CoverImage", "");
  }

  public LongPrefField getEndTime() {
    return longField("EndTime", 0L);
  }

  public StringPrefField getUrl() {
    return stringField("Url", "");
  }

  /**
   * adType reads as 0 until something writes it.
   */
  public IntPrefField getAdType() {
    return intField("adType", 0);
  }

  /**
   * Each call makes a new editor; its changes reach the file only when that editor's chain is
   * applied.
   */
  public CommonPrefsEditor_ edit() {
    return new CommonPrefsEditor_(getSharedPreferences());
  }

  public StringPrefField getHistoryList() {
    return stringField("historyList", "");
  }

  public IntPrefField getInterCount() {
    return intField("interCount", 0);
  }

  public StringPrefField getInterTime() {
    return stringField("interTime", "");
  }

  public BooleanPrefField getIsFirstLoad() {
    // isFirstLoad is the only boolean and defaults to true; it reads true until something writes
    // false.
    return booleanField("isFirstLoad", true);
  }

  public IntPrefField getPushCount() {
    // pushCount starts at 1, unlike interCount and pushId, which start at 0.
    return intField("pushCount", 1);
  }

  public IntPrefField getPushId() {
    return intField("pushId", 0);
  }

  public LongPrefField getSharingLockBatch() {
    return longField("sharingLockBatch", 0L);
  }

  // Older names, kept for the callers that use them; each reads the same key as its getX().
  public StringPrefField adImage() { return getCoverImage(); }
  /**
   * adUrl reads the Url key, so writing through the editor's url() changes what adUrl returns.
   */
  public StringPrefField adUrl() { return getUrl(); }
  public LongPrefField adEndTime() { return getEndTime(); }
  public IntPrefField adType() { return getAdType(); }
  /**
   * popId and popCount read pushId and pushCount, with defaults 0 and 1.
   */
  public IntPrefField popId() { return getPushId(); }
  public IntPrefField popCount() { return getPushCount(); }
  /**
   * unlockedBatch reads sharingLockBatch as a long that defaults to 0L.
   */
  public LongPrefField unlockedBatch() { return getSharingLockBatch(); }

  /**
   * Builds a batch of writes. Each method returns a field whose put returns this editor, so writes
   * chain; for example, edit().pushId().put(3).pushCount().put(2).apply() stores both keys
   * together.
   */
  public static final class CommonPrefsEditor_ extends EditorHelper<CommonPrefsEditor_> {

    /**
     * Package-private, so callers get an editor only through CommonPrefs_.edit().
     */
    CommonPrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    /**
     * Writes the CoverImage key that getCoverImage() and adImage() read. Editor method names are
     * lower camel case, but the keys keep their stored spelling.
     */
    public StringPrefEditorField<CommonPrefsEditor_> coverImage() {
      return stringField("CoverImage");
    }

    public LongPrefEditorField<CommonPrefsEditor_> endTime() {
      return longField("EndTime");
    }

    public StringPrefEditorField<CommonPrefsEditor_> url() {
      return stringField("Url");
    }

    public IntPrefEditorField<CommonPrefsEditor_> adType() {
      return intField("adType");
    }

    public StringPrefEditorField<CommonPrefsEditor_> historyList() {
      return stringField("historyList");
    }

    public IntPrefEditorField<CommonPrefsEditor_> interCount() {
      return intField("interCount");
    }

    public StringPrefEditorField<CommonPrefsEditor_> interTime() {
      return stringField("interTime");
    }

    public BooleanPrefEditorField<CommonPrefsEditor_> isFirstLoad() {
      return booleanField("isFirstLoad");
    }

    public IntPrefEditorField<CommonPrefsEditor_> pushCount() {
      return intField("pushCount");
    }

    public IntPrefEditorField<CommonPrefsEditor_> pushId() {
      return intField("pushId");
    }

    /**
     * sharingLockBatch is stored as a long, so it must be written and read through long fields;
     * Android's getInt on a stored long throws ClassCastException.
     */
    public LongPrefEditorField<CommonPrefsEditor_> sharingLockBatch() {
      return longField("sharingLockBatch");
    }
  }
}
