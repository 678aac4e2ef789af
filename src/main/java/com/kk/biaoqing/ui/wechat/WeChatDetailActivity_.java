/*
 * Runs the detail screen's startup and moves the base activity's work between threads. onCreate
 * installs this activity's view notifier, fills prefs, app and the intent-extra fields, then sets
 * the layout, and that call fires onViewChanged and so setupViews. Every UI-facing override is
 * posted to a main-looper Handler, and every slow override is queued on BackgroundExecutor. Either
 * way a small Runnable or Task later calls the matching super* helper, which runs the base
 * WeChatDetailActivity code.
 */
package com.kk.biaoqing.ui.wechat;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailActivity_ extends WeChatDetailActivity
  implements HasViews, OnViewChangedListener
{
  public static final String EXTRA_COUNT = "count";
  public static final String EXTRA_ID = "id";
  public static final String EXTRA_IMG_URL = "imgUrl";
  public static final String EXTRA_SOURCE = "source";
  public static final String EXTRA_TITLE = "title";
  /**
   * Bound to the main looper, so posted work runs on the UI thread even when the caller is a
   * background task. Posting always queues, so the override returns before the base method runs.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Each activity has its own notifier, so only this activity's listeners hear its layout changes.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public static WeChatDetailActivity_$IntentBuilder_ intentBuilder(Context context)
  {
    return new WeChatDetailActivity_$IntentBuilder_(context);
  }

  public static WeChatDetailActivity_$IntentBuilder_ intentBuilder(Fragment fragment)
  {
    return new WeChatDetailActivity_$IntentBuilder_(fragment);
  }

  public static WeChatDetailActivity_$IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment)
  {
    return new WeChatDetailActivity_$IntentBuilder_(fragment);
  }

  /**
   * Runs before super.onCreate, so base code already sees prefs, app and the extras fields. The
   * registration goes to whichever notifier is current, which onCreate has just swapped to this
   * activity's own.
   */
  private void init_(Bundle savedInstanceState)
  {
    this.prefs = new CommonPrefs_(this);
    this.app = MyApplication_.getInstance();
    readIntentExtras();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  private void readIntentExtras()
  {
    // With null extras, every field keeps its value.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Only keys that are present overwrite a field; for example an intent with just "id" = 7
      // sets emotionId to 7 and leaves fromType, packageCount, title and thumbUrl as they were.
      if (extras.containsKey(EXTRA_SOURCE))
        this.fromType = extras.getInt(EXTRA_SOURCE);
      if (extras.containsKey(EXTRA_ID))
        this.emotionId = extras.getInt(EXTRA_ID);
      if (extras.containsKey(EXTRA_COUNT))
        this.packageCount = extras.getInt(EXTRA_COUNT);
      if (extras.containsKey(EXTRA_TITLE))
        this.title = extras.getString(EXTRA_TITLE);
      if (extras.containsKey(EXTRA_IMG_URL))
        this.thumbUrl = extras.getString(EXTRA_IMG_URL);
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The notifier calls this after every setContentView overload, so setupViews runs again each
    // time the content view changes.
    setupViews();
  }

  @Override
  public void downloadAndShareToQq(String url)
  {
    // The download runs off the UI thread; the task calls superDownloadAndShareToQq, which avoids
    // re-entering this override.
    BackgroundExecutor.execute(new DownloadAndShareToQqTask(this, "", 0, "", url));
  }

  @Override
  public void downloadToGallery(String url)
  {
    BackgroundExecutor.execute(new DownloadToGalleryTask(this, "", 0, "", url));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must bracket init_ and super.onCreate so the listener lands on this activity's
    // notifier; restoring the previous one afterwards leaves any outer registration context as it
    // was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate returns, so the views setupViews wires up do not
    // exist during base onCreate.
    setContentView(2130968605);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below ECLAIR the framework does not call onBackPressed itself, so the first, non-repeated
    // BACK press is routed to it by hand; later versions just fall through to super.
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void postWeChatEvent()
  {
    // Deferred to the main thread; the runnable calls the base postWeChatEvent.
    this.handler.post(new PostWeChatEventRunnable(this));
  }

  @Override
  public void setContentView(int layoutResID)
  {
    // The notification must follow the super call so that findViewById in setupViews sees the new
    // views.
    super.setContentView(layoutResID);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads extras from the new intent, with the same rule that absent keys keep their old
    // values.
    readIntentExtras();
  }

  @Override
  public void shareLocalPicToQq(String localPicPath)
  {
    this.handler.post(new ShareLocalPicToQqRunnable(this, localPicPath));
  }

  @Override
  void shareEmojiToWeChat(String path, String imageUrl)
  {
    // Both the path and the URL are captured in the task when it is queued.
    BackgroundExecutor.execute(new ShareEmojiToWeChatTask(this, "", 0, "", path, imageUrl));
  }

  @Override
  void shareLocalEmojiToWeChat(String localPath)
  {
    this.handler.post(new ShareLocalEmojiToWeChatRunnable(this, localPath));
  }

  @Override
  public void shareWebPageToQq(boolean isQzone, String description)
  {
    this.handler.post(new ShareWebPageToQqRunnable(this, isQzone, description));
  }

  @Override
  public void showToast(String msg)
  {
    this.handler.post(new ShowToastRunnable(this, msg));
  }

  @Override
  public void showUnlockDialog()
  {
    this.handler.post(new ShowUnlockDialogRunnable(this));
  }

  @Override
  public void toggleCollect()
  {
    // Toggling runs in the background; the base code may then call updateCollectIcon, which this
    // class hops back to the main thread.
    BackgroundExecutor.execute(new ToggleCollectTask(this, "", 0, ""));
  }

  @Override
  public void updateCollectIcon(boolean isAdded)
  {
    // The flag is captured when posted, so a later toggle queues its own runnable rather than
    // changing this one.
    this.handler.post(new UpdateCollectIconRunnable(this, isAdded));
  }

  @Override
  public void updateEmotion(Emotion emotion)
  {
    this.handler.post(new UpdateEmotionRunnable(this, emotion));
  }

  // The posted tasks run the base implementations, not these overrides, so they do not re-post themselves.
  void superPostWeChatEvent()
  {
    // These helpers are package-private so the nested runnables and tasks can reach the base
    // methods, which a plain super call from another class cannot do.
    super.postWeChatEvent();
  }

  void superUpdateEmotion(Emotion emotion)
  {
    super.updateEmotion(emotion);
  }

  void superShowToast(String msg)
  {
    super.showToast(msg);
  }

  void superUpdateCollectIcon(boolean isAdded)
  {
    super.updateCollectIcon(isAdded);
  }

  void superShareWebPageToQq(boolean isQzone, String description)
  {
    super.shareWebPageToQq(isQzone, description);
  }

  void superShowUnlockDialog()
  {
    super.showUnlockDialog();
  }

  void superShareLocalPicToQq(String localPicPath)
  {
    super.shareLocalPicToQq(localPicPath);
  }

  void superShareEmojiToWeChat(String path, String imageUrl)
  {
    super.shareEmojiToWeChat(path, imageUrl);
  }

  void superShareLocalEmojiToWeChat(String localPath)
  {
    super.shareLocalEmojiToWeChat(localPath);
  }

  void superToggleCollect()
  {
    super.toggleCollect();
  }

  void superDownloadAndShareToQq(String url)
  {
    super.downloadAndShareToQq(url);
  }

  void superDownloadToGallery(String url)
  {
    super.downloadToGallery(url);
  }

  /**
   * The runnables hold a strong reference to the activity until the main thread runs them.
   */
  static final class ShowToastRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final String msg;

    ShowToastRunnable(WeChatDetailActivity_ activity, String msg)
    {
      this.activity = activity;
      this.msg = msg;
    }

    @Override
    public void run()
    {
      this.activity.superShowToast(this.msg);
    }
  }

  static final class ShareLocalPicToQqRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final String localPicPath;

    ShareLocalPicToQqRunnable(WeChatDetailActivity_ activity, String localPicPath)
    {
      this.activity = activity;
      this.localPicPath = localPicPath;
    }

    @Override
    public void run()
    {
      this.activity.superShareLocalPicToQq(this.localPicPath);
    }
  }

  static final class ShareWebPageToQqRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final boolean isQzone;
    final String description;

    ShareWebPageToQqRunnable(WeChatDetailActivity_ activity, boolean isQzone, String description)
    {
      this.activity = activity;
      this.isQzone = isQzone;
      this.description = description;
    }

    @Override
    public void run()
    {
      this.activity.superShareWebPageToQq(this.isQzone, this.description);
    }
  }

  static final class PostWeChatEventRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;

    PostWeChatEventRunnable(WeChatDetailActivity_ activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      this.activity.superPostWeChatEvent();
    }
  }

  static final class ShowUnlockDialogRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;

    ShowUnlockDialogRunnable(WeChatDetailActivity_ activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      this.activity.superShowUnlockDialog();
    }
  }

  static final class UpdateCollectIconRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final boolean isAdded;

    UpdateCollectIconRunnable(WeChatDetailActivity_ activity, boolean isAdded)
    {
      this.activity = activity;
      this.isAdded = isAdded;
    }

    @Override
    public void run()
    {
      this.activity.superUpdateCollectIcon(this.isAdded);
    }
  }

  static final class UpdateEmotionRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final Emotion emotion;

    UpdateEmotionRunnable(WeChatDetailActivity_ activity, Emotion emotion)
    {
      this.activity = activity;
      this.emotion = emotion;
    }

    @Override
    public void run()
    {
      this.activity.superUpdateEmotion(this.emotion);
    }
  }

  /**
   * Any Throwable from the base method is handed to the default uncaught-exception handler with
   * the worker thread, so a failure is reported like a crash instead of vanishing inside the
   * executor.
   */
  static final class DownloadAndShareToQqTask extends BackgroundExecutor.Task
  {
    final WeChatDetailActivity_ activity;
    final String imgUrl;

    DownloadAndShareToQqTask(WeChatDetailActivity_ activity, String id, int delay, String serial, String imgUrl)
    {
      super(id, delay, serial);
      this.activity = activity;
      this.imgUrl = imgUrl;
    }

    @Override
    public void execute()
    {
      try
      {
        // The URL comes from the constructor argument stored when downloadAndShareToQq queued the
        // task.
        this.activity.superDownloadAndShareToQq(this.imgUrl);
        return;
      }
      catch (Throwable e)
      {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  /**
   * Carries no data beyond the activity; the base toggleCollect works from the activity's own
   * state.
   */
  static final class ToggleCollectTask extends BackgroundExecutor.Task
  {
    final WeChatDetailActivity_ activity;

    ToggleCollectTask(WeChatDetailActivity_ activity, String id, int delay, String serial)
    {
      super(id, delay, serial);
      this.activity = activity;
    }

    @Override
    public void execute()
    {
      try
      {
        // Any failure takes the same uncaught-handler path as the other tasks.
        this.activity.superToggleCollect();
        return;
      }
      catch (Throwable e)
      {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  /**
   * Same pattern as DownloadAndShareToQqTask, but the base method it calls is downloadToGallery.
   */
  static final class DownloadToGalleryTask extends BackgroundExecutor.Task
  {
    final WeChatDetailActivity_ activity;
    final String imgUrl;

    DownloadToGalleryTask(WeChatDetailActivity_ activity, String id, int delay, String serial, String imgUrl)
    {
      super(id, delay, serial);
      this.activity = activity;
      this.imgUrl = imgUrl;
    }

    @Override
    public void execute()
    {
      try
      {
        // Runs on an executor thread, so any UI work the base method triggers has to go through
        // the posted overrides.
        this.activity.superDownloadToGallery(this.imgUrl);
        return;
      }
      catch (Throwable e)
      {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  /**
   * Background task that runs the base download-and-send of a sticker to WeChat.
   */
  static final class ShareEmojiToWeChatTask extends BackgroundExecutor.Task
  {
    final WeChatDetailActivity_ activity;
    final String path;
    final String imgUrl;

    ShareEmojiToWeChatTask(WeChatDetailActivity_ activity, String id, int delay, String serial, String path, String imgUrl)
    {
      super(id, delay, serial);
      this.activity = activity;
      this.path = path;
      this.imgUrl = imgUrl;
    }

    @Override
    public void execute()
    {
      try
      {
        // The path and URL are passed in the order the override received them.
        this.activity.superShareEmojiToWeChat(this.path, this.imgUrl);
        return;
      }
      catch (Throwable e)
      {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  /**
   * Main-thread runnable that passes the local file to the base shareLocalEmojiToWeChat.
   */
  static final class ShareLocalEmojiToWeChatRunnable
    implements Runnable
  {
    final WeChatDetailActivity_ activity;
    final String localPath;

    ShareLocalEmojiToWeChatRunnable(WeChatDetailActivity_ activity, String localPath)
    {
      this.activity = activity;
      this.localPath = localPath;
    }

    @Override
    public void run()
    {
      // Runs on the main thread, after the post from shareLocalEmojiToWeChat has been dequeued.
      this.activity.superShareLocalEmojiToWeChat(this.localPath);
    }
  }
}
