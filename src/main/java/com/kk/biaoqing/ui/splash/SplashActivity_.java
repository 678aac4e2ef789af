/*
 * Adds view binding and main-thread scheduling to the splash activity, plus a builder for starting
 * it. onCreate makes this instance's notifier current while registering the activity, runs the
 * parent onCreate, restores the previous notifier and sets the layout. Each setContentView variant
 * fires the notifier, so onViewChanged assigns the container, skip text and placeholder fields.
 * goToMain and showSplashAd are overridden to post the parent methods through UiThreadExecutor,
 * the latter after 500 ms.
 */
package com.kk.biaoqing.ui.splash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each factory records a different launcher, which selects the branch used in startForResult.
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

    /**
     * Registers on the notifier that onCreate made current just before; registering at another
     * time would attach to a different notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave the matching field null, and SplashActivity then fails
        // when it first uses that view.
        splashContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.container));
        skipText = ((TextView) hasViews.internalFindViewById(R.id.skipView));
        splashHolder = ((ImageView) hasViews.internalFindViewById(R.id.splashHolder));
    }

    /**
     * Posting with zero delay lets ad callbacks on any thread reach the parent's startActivity and
     * finish on the main thread.
     */
    @Override
    void goToMain() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SplashActivity_.super.goToMain();
            }
        }, 0L);
    }

    /**
     * Because the call is posted, a call from the parent onCreate runs only after setContentView
     * below has bound the views.
     */
    @Override
    void showSplashAd() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SplashActivity_.super.showSplashAd();
            }
        }, 500L);
    }

    /**
     * Swap, register, restore keeps any notifier in use before this call unchanged, and the layout
     * is set after the parent onCreate, including when that onCreate finishes early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ap_splash_activity);
    }

    /**
     * All overloads fire the notifier after the content changes, so the view fields always match
     * the current content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, com.kk.biaoqing.ui.splash.SplashActivity_.class);
        }

        /**
         * The context comes from the fragment's host activity, and the fragment is kept so that
         * result delivery goes to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), com.kk.biaoqing.ui.splash.SplashActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.kk.biaoqing.ui.splash.SplashActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order is support fragment, framework fragment, Activity context, then any other context,
         * which ignores requestCode and uses plain startActivity. lastOptions is passed only on
         * the Activity path and, on Jelly Bean and later, the framework fragment and plain context
         * paths.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

}
