/*
 * Extends WebBrowserActivity with wiring: it copies the "url" intent extra into the url field,
 * binds views and click handlers once a layout is set, and offers a builder for launch intents.
 * onCreate injects extras before the superclass runs. Setting ap_web_activity then fires the
 * notifier, whose callback onViewChanged fills the view fields, attaches the retry and close
 * handlers and finally calls initWebView. Each setContentView overload repeats the view step and
 * setIntent repeats the extras step, so a new layout or a new intent refreshes the fields.
 */
package com.kk.biaoqing.ui.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.TuiWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebBrowserActivity_ extends WebBrowserActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers this activity on it while onCreate has made it the
     * current notifier.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    public final static String EXTRA_URL = "url";

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it; the
        // previous notifier is restored after super.onCreate, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Runs before super.onCreate, so url already holds the extra when the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the view fields are filled and
        // initWebView runs only after super.onCreate has finished.
        setContentView(R.layout.ap_web_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Leaves url unchanged when the intent has no extras or no url key, so a later intent without
     * the key keeps the previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_URL)) {
                url = extras_.getString(EXTRA_URL);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that url follows the new intent, under the same rule as in
        // onCreate.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, which is findViewById, so a field is null when the
        // current layout lacks that id.
        webView = ((TuiWebView) hasViews.internalFindViewById(R.id.webView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlContent));
        errorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llError));
        View view_btRetry = hasViews.internalFindViewById(R.id.btRetry);
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        if (view_btRetry!= null) {
            view_btRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebBrowserActivity_.this.onRetryClick();
                }
            }
            );
        }
        if (view_btClose!= null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebBrowserActivity_.this.onCloseClick();
                }
            }
            );
        }
        // Called last, after every view field and listener is set, so initWebView sees the current
        // layout's views.
        initWebView();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of fragment and supportFragment is set, depending on which constructor ran;
         * startForResult checks supportFragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WebBrowserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebBrowserActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebBrowserActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, then platform fragment, then an
            // Activity context. A context that is not an Activity cannot receive a result, so it
            // falls back to startActivity and requestCode is dropped. lastOptions is passed only
            // where the call accepts it, which for the platform fragment and plain context means
            // API 16 and up.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ url(String url) {
            // Stores url under EXTRA_URL, the same key injectExtras_ reads back in the started
            // activity.
            super.extra(EXTRA_URL, url);
            return this;
        }

    }

}
