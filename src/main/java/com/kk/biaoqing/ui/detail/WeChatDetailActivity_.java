/*
 * Extends WeChatDetailActivity to fill its fields, intent extras and threading before the parent
 * runs, and supplies a builder for the intent that starts it. onCreate installs this class's
 * notifier, fills prefs, app and the extras, lets the parent create, puts the previous notifier
 * back and then sets a content layout. Every setContentView overload fires the notifier, which
 * calls onViewChanged and so setupViews. UI-facing overrides re-post the parent's method to the
 * main thread, while toggleCollect runs the parent's version on a background executor.
 * IntentBuilder_ writes the same keys that readExtras reads.
 */
package com.kk.biaoqing.ui.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailActivity_ extends WeChatDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * The extra keys, written by IntentBuilder_ and read back in readExtras.
     */
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_IMG_URL = "imgUrl";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TITLE = "title";
    /**
     * Collects the listener registered while it is the current notifier in onCreate; calling
     * notifyViewChanged on it is what triggers setupViews.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Each factory records who starts the activity; startForResult below tries the support
     * fragment first, then the platform fragment, then the context.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private void initFields(Bundle savedInstanceState) {
        this.prefs = new CommonPrefs_(this);
        this.app = MyApplication_.getInstance();
        // Must run before super.onCreate so the parent already sees emotionId, count, source,
        // title and thumb.
        readExtras();
        // Registers with whichever notifier is current, which onCreate has just set to this
        // class's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void readExtras() {
        // A missing bundle leaves every field unchanged, and each key is applied only if present,
        // so an absent key never resets a field.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_ID)) {
                this.emotionId = extras_.getInt(EXTRA_ID);
            }
            if (extras_.containsKey(EXTRA_COUNT)) {
                this.count = extras_.getInt(EXTRA_COUNT);
            }
            if (extras_.containsKey(EXTRA_SOURCE)) {
                this.source = extras_.getInt(EXTRA_SOURCE);
            }
            if (extras_.containsKey(EXTRA_TITLE)) {
                this.title = extras_.getString(EXTRA_TITLE);
            }
            if (extras_.containsKey(EXTRA_IMG_URL)) {
                // The image URL extra is stored in the thumb field.
                this.thumb = extras_.getString(EXTRA_IMG_URL);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void bindEmotion(final Emotion emotion) {
        // Posts to the main thread with zero delay so background callers such as the fragment's
        // loadDetail can bind views; this call returns before the parent method runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.bindEmotion(emotion);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView, so setupViews runs again on each content change.
        setupViews();
    }

    @Override
    public void shareToQQ(final boolean isQzone, final String desc) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.shareToQQ(isQzone, desc);
            }
        }, 0L);
    }

    @Override
    public void updateCollectIcon(final boolean isCollect) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.updateCollectIcon(isCollect);
            }
        }, 0L);
    }

    @Override
    void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    void toggleCollect() {
        // The parent's toggleCollect runs off the main thread; any Throwable is passed to the
        // default uncaught-exception handler rather than being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WeChatDetailActivity_.super.toggleCollect();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    public void postCollectEvent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.postCollectEvent();
            }
        }, 0L);
    }

    @Override
    public void showShareDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatDetailActivity_.super.showShareDialog();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket super.onCreate: listeners registered during field setup and the
        // parent's creation go to this.notifier, and afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate; the override below fires notifyViewChanged and hence
        // setupViews.
        setContentView(R.layout.ap_base_content_empty);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent updates the fields; keys absent from it keep their old
        // values.
        readExtras();
    }

    /**
     * Fills an Intent aimed at this class and starts it from a context or from either kind of
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that
            // results return to it.
            super(fragment.getActivity(), WeChatDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, WeChatDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeChatDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A plain non-Activity context cannot receive results, so the last branches use
            // startActivity and the request code is dropped.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // Options are passed only on API 16 and up, where the overload taking a Bundle
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter writes the key that readExtras looks for; the image URL setter feeds the
         * thumb field.
         */
        public IntentBuilder_ setCount(int count) {
            return super.extra(WeChatDetailActivity_.EXTRA_COUNT, count);
        }

        public IntentBuilder_ setId(int id) {
            return super.extra(WeChatDetailActivity_.EXTRA_ID, id);
        }

        public IntentBuilder_ setImgUrl(String imgUrl) {
            return super.extra(WeChatDetailActivity_.EXTRA_IMG_URL, imgUrl);
        }

        public IntentBuilder_ setSource(int source) {
            return super.extra(WeChatDetailActivity_.EXTRA_SOURCE, source);
        }

        public IntentBuilder_ setTitle(String title) {
            return super.extra(WeChatDetailActivity_.EXTRA_TITLE, title);
        }
    }
}
