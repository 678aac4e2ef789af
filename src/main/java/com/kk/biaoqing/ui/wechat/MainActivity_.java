package com.kk.biaoqing.ui.wechat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.PopButton;
import com.kk.biaoqing.storage.beans.UpgradeDetailData;
import com.kk.biaoqing.ui.base.ParentViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainActivity that injects prefs and the application, binds views after every
 * setContentView call, and runs the annotated methods on a background thread or the UI thread
 * before calling the parent's version.
 */
public final class MainActivity_ extends com.kk.biaoqing.ui.wechat.MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier. Listeners registered while it is swapped in during onCreate
     * are told each time the content view changes.
     */
    private final OnViewChangedNotifier changeNotifier = new OnViewChangedNotifier();

    public static IntentBuilder_ intentFor(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentFor(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Runs before super.onCreate, so prefs and app are already set when the parent's
     * onCreate runs. It registers this activity on whichever notifier is current, which is
     * changeNotifier only because onCreate swaps it in first. The bundle is not used.
     */
    private void initPrefsAndApp(Bundle bundle)
    {
        prefs = new CommonPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is used, not here.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        return (T)findViewById(i);
    }

    /**
     * Runs the parent's version off the UI thread. Any Throwable goes to the default
     * uncaught-exception handler, so a failure is reported rather than lost inside the executor.
     */
    void reportPopAction(final int TASK_PRIORITY, final int action)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.reportPopAction(TASK_PRIORITY, action);
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    /**
     * Always posted to the UI thread, so background work may call it. The arguments are final so
     * the Runnable can capture them.
     */
    public void showPopDialog(final PopButton button,final  CharSequence content)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                com.kk.biaoqing.ui.wechat.MainActivity_.super.showPopDialog(button, content);
            }

        }
, 0L);
    }

    void showUpgradeDialog(final UpgradeDetailData upgrade)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                com.kk.biaoqing.ui.wechat.MainActivity_.super.showUpgradeDialog(upgrade);
            }

        }
, 0L);
    }

    /**
     * Called through changeNotifier after each setContentView. A lookup gives null when the
     * current layout lacks the id, and the null checks then skip that listener. initViews runs
     * last so it sees every field and listener in place.
     */
    public void onViewChanged(HasViews hasviews)
    {
        adImage = (ImageView)hasviews.internalFindViewById(R.id.ivCoverImage);
        viewPager = (ParentViewPager)hasviews.internalFindViewById(R.id.vpPager);
        skipButton = (Button)hasviews.internalFindViewById(R.id.btnCancel);
        placeholderFrame = (FrameLayout)hasviews.internalFindViewById(R.id.rlCancel);
        adLayout = (FrameLayout)hasviews.internalFindViewById(R.id.rlSplash);
        tabPlaza = (MainTabView_)hasviews.internalFindViewById(R.id.tabPlaza);
        tabCollect = (MainTabView_)hasviews.internalFindViewById(R.id.tabCollect);
        tabDiy = (MainTabView_)hasviews.internalFindViewById(R.id.tabDiy);
        tabSearch = (MainTabView_)hasviews.internalFindViewById(R.id.tabSearch);
        // The tabs are MainTabView_, which extends RelativeLayout, so they can be handled as
        // RelativeLayout here.
        RelativeLayout relativelayout = tabPlaza;
        if (relativelayout != null)
            relativelayout.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    onPlazaTabClick();
                }
            });
        RelativeLayout relativelayout1 = tabCollect;
        if (relativelayout1 != null)
            relativelayout1.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    onCollectTabClick();
                }
            });
        RelativeLayout relativelayout2 = tabDiy;
        if (relativelayout2 != null)
            relativelayout2.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    onDiyTabClick();
                }
            });
        RelativeLayout relativelayout3 = tabSearch;
        if (relativelayout3 != null)
            relativelayout3.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    onSearchTabClick();
                }
            });
        ImageView imageview = adImage;
        if (imageview != null)
            imageview.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    openAdUrl();
                }
            });
        Button button = skipButton;
        if (button != null)
            button.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view)
                {
                    hideAd();
                }
            });
        // Runs again each time the content view is replaced, along with the rebinding above.
        initViews();
    }

    void showToast(final String messageString)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                com.kk.biaoqing.ui.wechat.MainActivity_.super.showToast(messageString);
            }
        }
, 0L);
    }

    /**
     * Background thread, same error reporting as reportPopAction.
     */
    void checkUpgrade()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.checkUpgrade();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    void dismissDialogs()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            com.kk.biaoqing.ui.wechat.MainActivity_.super.dismissDialogs();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                com.kk.biaoqing.ui.wechat.MainActivity_.super.dismissDialogs();
            }
        }, 0L);
    }

    /**
     * Background thread, same error reporting as reportPopAction.
     */
    void reportDevice()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.reportDevice();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    void fetchAds()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.fetchAds();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }


        });
    }

    void refreshCollectStorage()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.refreshCollectStorage();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    void fetchPopMessages()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    com.kk.biaoqing.ui.wechat.MainActivity_.super.fetchPopMessages();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier so injected beans register with it, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(changeNotifier);
        initPrefsAndApp(bundle);
        super.onCreate(bundle);
        // The previous notifier is restored before setContentView. The views are still bound
        // because setContentView notifies the changeNotifier field directly. Views are therefore
        // unbound during the parent's onCreate.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.ap_activity_main);
    }

    void showAd()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                com.kk.biaoqing.ui.wechat.MainActivity_.super.showAd();
            }
        }, 0L);
    }

    /**
     * Every setContentView overload notifies, so view fields and click listeners are rebound
     * whenever the content changes.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
        changeNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        changeNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        changeNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * With a support fragment, lastOptions is dropped. With a plain context that is not an
         * Activity, the request code i is ignored and a normal startActivity is made.
         */
        public PostActivityStarter startForResult(int i)
        {
            // Start from the fragment the builder was created with, else from the context
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, i);
            } else
            if (fragment != null)
            {
                // Fragment.startActivityForResult with options exists only from API 16.
                if (android.os.Build.VERSION.SDK_INT >= 16)
                    fragment.startActivityForResult(intent, i, lastOptions);
                else
                    fragment.startActivityForResult(intent, i);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            if (android.os.Build.VERSION.SDK_INT >= 16)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }


        public IntentBuilder_(Context context)
        {
            super(context, com.kk.biaoqing.ui.wechat.MainActivity_.class);
        }

        /**
         * The fragment is kept so the result is delivered to it rather than to its activity.
         */
        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), com.kk.biaoqing.ui.wechat.MainActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.kk.biaoqing.ui.wechat.MainActivity_.class);
            supportFragment = fragment1;
        }
    }

}
