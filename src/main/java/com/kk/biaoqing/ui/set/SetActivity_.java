/*
 * Adds view binding and click wiring to the settings screen, plus a builder for starting it.
 * onCreate makes this instance's notifier current while init_ registers the activity as its
 * listener and sets app, then restores the previous notifier and sets the layout. Each
 * setContentView variant then fires the notifier, so onViewChanged finds the views, attaches the
 * row click handlers and finally calls initViews. showToast is routed through the UI thread
 * executor.
 */
package com.kk.biaoqing.ui.set;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetActivity_ extends SetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only listener; each setContentView call fires it so onViewChanged
     * rebinds against the current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The three intent factories differ only in what launches the screen, which decides the path
     * startForResult takes.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The static register call attaches to whichever notifier is current, so it must run while
     * onCreate has made onViewChangedNotifier_ current; called at any other time it would register
     * elsewhere.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Views missing from the layout come back null: the fields are then left null, and the
     * matching row gets no click listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tokenView = ((TextView) hasViews.internalFindViewById(R.id.U_token));
        versionView = ((TextView) hasViews.internalFindViewById(R.id.tvVersionName));
        cacheSizeView = ((TextView) hasViews.internalFindViewById(R.id.tvData));
        View rlClear = hasViews.internalFindViewById(R.id.rlClear);
        View rlQQ = hasViews.internalFindViewById(R.id.rlQQ);
        View rlWechat = hasViews.internalFindViewById(R.id.rlWechat);
        View rlFeedback = hasViews.internalFindViewById(R.id.rlFeedback);
        View rlStatement = hasViews.internalFindViewById(R.id.rlStatement);
        if (rlClear != null) {
            rlClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClearClick();
                }

            });
        }
        if (rlQQ != null) {
            rlQQ.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onShareClick();
                }

            });
        }
        if (rlWechat != null) {
            rlWechat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onWeChatClick();
                }

            });
        }
        if (rlFeedback != null) {
            rlFeedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFeedbackClick();
                }

            });
        }
        if (rlStatement != null) {
            rlStatement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onAboutClick();
                }

            });
        }
        // Called last, after every field is bound, so initViews can rely on the views
        // found above.
        initViews();
    }

    /**
     * Passes the parent call to UiThreadExecutor with zero delay, so the toast runs on the main
     * thread whichever thread calls showToast.
     */
    @Override
    void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SetActivity_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * The swap, register, restore order keeps any notifier in use before this call unchanged once
     * it returns. setContentView runs after super.onCreate, so the view fields are still null
     * while the parent onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ap_set_activity);
    }

    /**
     * Every overload fires the notifier after the content changes, so replacing the content
     * rebinds the fields and listeners.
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
            super(context, com.kk.biaoqing.ui.set.SetActivity_.class);
        }

        /**
         * The context is taken from the fragment's host activity; the fragment is kept so results
         * return to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), com.kk.biaoqing.ui.set.SetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.kk.biaoqing.ui.set.SetActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, framework fragment, Activity
         * context, any other context. The support fragment path drops lastOptions. A plain context
         * has no result channel, so it ignores requestCode and calls startActivity, using options
         * only on Jelly Bean and later.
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
