/*
 * Extends FeedBackActivity to set app, bind its views and move the annotated methods onto their
 * threads. sendFeedback goes to a background executor, while onFeedbackResult, showToast and
 * hideSoftKeyboard go to the main thread; each override calls the base method through
 * FeedBackActivity_.super inside a task. View binding runs through a notifier owned by this
 * instance: every setContentView notifies it, and onViewChanged then looks up the three views and
 * calls initViews. IntentBuilder_ builds the intent that starts this class from a context or from
 * either kind of fragment.
 */
package com.kk.biaoqing.ui.feedback;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.BaseNullData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Start this class, not FeedBackActivity: it binds the views, sets app, and moves sendFeedback,
 * onFeedbackResult, showToast and hideSoftKeyboard onto their threads.
 */
public final class FeedBackActivity_ extends FeedBackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_, and is notified only by this instance's
     * setContentView overrides.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this
        // instance's notifier is swapped in around init_ and super.onCreate, and the previous one
        // is restored afterwards. init_ runs first because super.onCreate builds the object graph
        // from app.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so the views are bound and
        // initViews runs only once loadingDialog and emotionApi exist.
        setContentView(R.layout.ap_feedback_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds the views and runs initViews again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller must ask for the type the view with that id really has, or a
        // ClassCastException is thrown where the result is used.
        return ((T)findViewById(id));
    }

    @Override
    void sendFeedback(final String content, final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The base method already catches Exception, so only what still escapes
                    // reaches this point. It goes to the default uncaught-exception handler,
                    // because a background task has no caller to rethrow to.
                    FeedBackActivity_.super.sendFeedback(content, email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids etContent, etEmail and tvSend are looked up in the current layout. initViews
        // dereferences contentEdit and sendView directly, so those two must be found.
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.etContent));
        emailEdit = ((EditText) hasViews.internalFindViewById(R.id.etEmail));
        sendView = ((TextView) hasViews.internalFindViewById(R.id.tvSend));
        initViews();
    }

    /**
     * Each of these entry points returns a builder whose intent targets FeedBackActivity_, the
     * class that does the binding and threading.
     */
    public static FeedBackActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new FeedBackActivity_.IntentBuilder_(fragment);
    }

    public static FeedBackActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new FeedBackActivity_.IntentBuilder_(fragment);
    }

    public static FeedBackActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new FeedBackActivity_.IntentBuilder_(context);
    }

    @Override
    public void showToast(final String message) {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedBackActivity_.super.showToast(message);
            }
        }
        , 0);
    }

    @Override
    void onFeedbackResult(final BaseNullData result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedBackActivity_.super.onFeedbackResult(result);
            }
        }
        , 0);
    }

    @Override
    public void hideSoftKeyboard() {

        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedBackActivity_.super.hideSoftKeyboard();
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedBackActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeedBackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeedBackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FeedBackActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter so that the result returns to the right receiver: a support
            // fragment first, then a platform fragment (with options only on Jelly Bean or later),
            // then an Activity context. A context that is not an Activity cannot receive a result,
            // so it only starts the activity and requestCode is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if ((context) instanceof Activity) {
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

    }

}
