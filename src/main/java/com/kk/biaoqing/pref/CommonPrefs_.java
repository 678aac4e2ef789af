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

/**
 * This gives typed access to the "CommonPrefs" file. Key strings here must match the editor's
 * exactly, or reads and writes go to different entries.
 */
public final class CommonPrefs_ extends SharedPreferencesHelper {

  public CommonPrefs_(Context context) {
    // MODE_PRIVATE restricts the file to this app.
    super(context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE));
  }

  public StringPrefField getCoverImage() {
    return a("CoverImage", "");
  }

  public LongPrefField getEndTime() {
    // 0L is returned when EndTime has never been written.
    return a("EndTime", 0L);
  }

  public StringPrefField getUrl() {
    return a("Url", "");
  }

  public IntPrefField getAdType() {
    // When unset, adType reads 0, even though the interface gives it no default annotation.
    return a("adType", 0);
  }

  /**
   * Each call wraps a new editor over the same preferences file.
   */
  public CommonPrefsEditor_ edit() {
    return new CommonPrefsEditor_(b());
  }

  public StringPrefField getHistoryList() {
    return a("historyList", "");
  }

  public IntPrefField getInterCount() {
    return a("interCount", 0);
  }

  public StringPrefField getInterTime() {
    return a("interTime", "");
  }

  public BooleanPrefField getIsFirstLoad() {
    // This defaults to true, so a fresh install reads as a first launch.
    return a("isFirstLoad", true);
  }

  public IntPrefField getPushCount() {
    // pushCount starts at 1, unlike interCount and pushId, which start at 0.
    return a("pushCount", 1);
  }

  public IntPrefField getPushId() {
    return a("pushId", 0);
  }

  public LongPrefField getSharingLockBatch() {
    return a("sharingLockBatch", 0L);
  }

  /**
   * Keys are case-sensitive. "CoverImage", "EndTime" and "Url" keep their capitals while the other
   * keys start lowercase, and changing either spelling orphans stored values.
   */
  public static final class CommonPrefsEditor_ extends EditorHelper<CommonPrefsEditor_> {

    CommonPrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    /**
     * The method is lowercase, but the key stays "CoverImage" to match getCoverImage.
     */
    public StringPrefEditorField<CommonPrefsEditor_> coverImage() {
      return e("CoverImage");
    }

    public LongPrefEditorField<CommonPrefsEditor_> endTime() {
      return d("EndTime");
    }

    public StringPrefEditorField<CommonPrefsEditor_> url() {
      return e("Url");
    }

    public IntPrefEditorField<CommonPrefsEditor_> adType() {
      return c("adType");
    }

    public StringPrefEditorField<CommonPrefsEditor_> historyList() {
      return e("historyList");
    }

    public IntPrefEditorField<CommonPrefsEditor_> interCount() {
      return c("interCount");
    }

    public StringPrefEditorField<CommonPrefsEditor_> interTime() {
      return e("interTime");
    }

    public BooleanPrefEditorField<CommonPrefsEditor_> isFirstLoad() {
      return a("isFirstLoad");
    }

    public IntPrefEditorField<CommonPrefsEditor_> pushCount() {
      return c("pushCount");
    }

    public IntPrefEditorField<CommonPrefsEditor_> pushId() {
      return c("pushId");
    }

    public LongPrefEditorField<CommonPrefsEditor_> sharingLockBatch() {
      return d("sharingLockBatch");
    }
  }
}
