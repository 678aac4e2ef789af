/*
 * Adds the wiring that MainActivity's annotations ask for. onCreate injects the preferences and
 * the application, then sets the main layout. Each setContentView call notifies changeNotifier,
 * and this activity is registered on it, so onViewChanged binds the views, attaches click handlers
 * and calls initViews. Six parent methods are re-run on BackgroundExecutor. Five dialog, toast and
 * ad methods are re-run on the UI thread, so callers may invoke either kind from any thread.
 * IntentBuilder_ builds the Intent that launches this class from a context or a fragment.
 */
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

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity. It holds the listeners registered while onCreate had it installed as
     * the current notifier, and each setContentView overload notifies it directly.
     */
    private final OnViewChangedNotifier changeNotifier = new OnViewChangedNotifier();

    /**
     * The builder's Intent targets MainActivity_, not MainActivity, so the launched instance is
     * the one that has this wiring.
     */
    public static IntentBuilder_ intentFor(Context context)
    {
        return new IntentBuilder_(context);
    }

    /**
     * With a plain fragment, startForResult launches from that fragment, so the result is
     * delivered to it.
     */
    public static IntentBuilder_ intentFor(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Same as the plain-fragment variant, but for a support-library fragment.
     */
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
     * onViewChanged uses this for its lookups. The cast to T is unchecked, so a wrong type fails
     * with ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    /**
     * The caller returns at once. It gets no result, and no exception reaches it.
     */
    void reportPopAction(final int popId, final int action)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    // MainActivity_.super selects the parent's body. A plain call would re-enter
                    // this override and queue another task each time, without end.
                    MainActivity_.super.reportPopAction(popId, action);
                    return;
                }
                catch (Throwable throwable)
                {
                    // Failures go to the process-wide default handler instead of being dropped on
                    // the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    /**
     * This always goes through UiThreadExecutor, even on the main thread. dismissDialogs is
     * different: it runs inline when already on the main thread.
     */
    public void showPopDialog(final PopButton popMessage,final  CharSequence content)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MainActivity_.super.showPopDialog(popMessage, content);
            }

        }
, 0L);
    }

    /**
     * upgrade is final so that the Runnable can read it when it runs later on the UI thread.
     */
    void showUpgradeDialog(final UpgradeDetailData upgrade)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MainActivity_.super.showUpgradeDialog(upgrade);
            }

        }
, 0L);
    }

    /**
     * changeNotifier calls this after each setContentView, and hasViews is this activity. A lookup
     * gives null when the layout lacks that id, so each listener is attached only if its view
     * exists. The four tabs must be MainTabView_ instances, or the cast throws.
     */
    public void onViewChanged(HasViews hasViews)
    {
        adImage = (ImageView)hasViews.internalFindViewById(R.id.ivCoverImage);
        viewPager = (ParentViewPager)hasViews.internalFindViewById(R.id.vpPager);
        skipButton = (Button)hasViews.internalFindViewById(R.id.btnCancel);
        placeholderFrame = (FrameLayout)hasViews.internalFindViewById(R.id.rlCancel);
        adLayout = (FrameLayout)hasViews.internalFindViewById(R.id.rlSplash);
        tabPlaza = (MainTabView_)hasViews.internalFindViewById(R.id.tabPlaza);
        tabCollect = (MainTabView_)hasViews.internalFindViewById(R.id.tabCollect);
        tabDiy = (MainTabView_)hasViews.internalFindViewById(R.id.tabDiy);
        tabSearch = (MainTabView_)hasViews.internalFindViewById(R.id.tabSearch);
        if (tabPlaza != null)
            tabPlaza.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    onPlazaTabClick();
                }
            });
        if (tabCollect != null)
            tabCollect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    onCollectTabClick();
                }
            });
        if (tabDiy != null)
            tabDiy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    onDiyTabClick();
                }
            });
        if (tabSearch != null)
            tabSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    onSearchTabClick();
                }
            });
        if (adImage != null)
            adImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    openAdUrl();
                }
            });
        if (skipButton != null)
            skipButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    hideAd();
                }
            });
        // initViews runs last, so the parent sees every field above already assigned. It runs
        // again on each later setContentView call.
        initViews();
    }

    void showToast(final String messageString)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MainActivity_.super.showToast(messageString);
            }
        }
, 0L);
    }

    /**
     * Same pattern as reportPopAction: the parent's check runs off the calling thread, and any
     * failure goes to the default handler.
     */
    void checkUpgrade()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    MainActivity_.super.checkUpgrade();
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
     * On the main thread the parent runs at once, so the dialogs are gone before this returns.
     * From any other thread it is queued to the UI thread and may run after the caller has moved
     * on.
     */
    void dismissDialogs()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MainActivity_.super.dismissDialogs();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MainActivity_.super.dismissDialogs();
            }
        }, 0L);
    }

    void reportDevice()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    MainActivity_.super.reportDevice();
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
                    MainActivity_.super.fetchAds();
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
                    MainActivity_.super.refreshCollectStorage();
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
                    MainActivity_.super.fetchPopMessages();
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(changeNotifier);
        initPrefsAndApp(bundle);
        super.onCreate(bundle);
        // The previous notifier is put back straight after super.onCreate, so registrations made
        // later by other objects do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. setContentView notifies changeNotifier
        // directly, so view binding still reaches this activity.
        setContentView(R.layout.ap_activity_main);
    }

    void showAd()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MainActivity_.super.showAd();
            }
        }, 0L);
    }

    /**
     * Each overload notifies only after the parent has set the layout, so the views exist when
     * they are bound. Calling any overload again re-binds the fields, attaches new click listeners
     * and reruns initViews.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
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

    /**
     * At most one of fragment and supportFragment is set, depending on which constructor was used.
     * When both are null, the activity is started from the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * With a support fragment, lastOptions is dropped. With a plain context that is not an
         * Activity, the request code is ignored and a normal startActivity is made.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            // Start from the fragment the builder was created with, else from the context
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment != null)
            {
                // The Bundle-options overload of Fragment.startActivityForResult needs API 16, so
                // on older devices lastOptions is dropped.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment.startActivityForResult(intent, requestCode);
            } else
            if (context instanceof Activity)
            {
                // ActivityCompat handles the options Bundle across API levels itself, so no
                // version check is needed here.
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
            // For the fragment builders, the context wrapped here is the fragment's host activity,
            // taken in the constructor.
            return new PostActivityStarter(context);
        }


        public IntentBuilder_(Context context)
        {
            super(context, MainActivity_.class);
        }

        /**
         * The host activity becomes the builder's context, while the fragment is kept so that
         * startForResult launches from it.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), MainActivity_.class);
            supportFragment = fragment;
        }
    }

}
