/*
 * Generated subclass that does the view binding, click wiring and thread hops for
 * WeChatDiyFinishActivity. onCreate installs its own notifier, sets the application field and runs
 * the base onCreate, which injects dependencies. It then restores the previous notifier and sets
 * the layout. Every setContentView variant notifies listeners, which leads to onViewChanged: it
 * finds views, attaches click listeners, then calls initViews. The @UiThread and @Background
 * methods are overridden to run the base versions on AndroidAnnotations executors. IntentBuilder_
 * starts this generated class, so that this wiring runs.
 */
package com.kk.biaoqing.ui.diy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDiyFinishActivity_
    extends WeChatDiyFinishActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration made in init_ lands on this
        // activity's notifier, and it is restored afterward so other code is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so injected fields exist before
        // onViewChanged calls initViews.
        setContentView(R.layout.ap_diy_finish_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-runs view lookup and initViews, so calling setContentView again
        // repeats setupImage and the ad load.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before the base onCreate, which needs it for injection.
        application = MyApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of another type fails with ClassCastException at the assignment
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    public static WeChatDiyFinishActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WeChatDiyFinishActivity_.IntentBuilder_(context);
    }

    public static WeChatDiyFinishActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new WeChatDiyFinishActivity_.IntentBuilder_(fragment);
    }

    public static WeChatDiyFinishActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new WeChatDiyFinishActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view whose id is missing from the layout comes back null; the click wiring below skips
        // null views.
        tvAction = ((TextView) hasViews.internalFindViewById(R.id.tvAction));
        ivDiy = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivDiy));
        adContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.adContainer));
        View view_llShareWechat = hasViews.internalFindViewById(R.id.llShareWechat);
        View view_llShareQQ = hasViews.internalFindViewById(R.id.llShareQQ);
        View view_llBack = hasViews.internalFindViewById(R.id.llBack);
        if (view_llShareWechat != null) {
            view_llShareWechat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WeChatDiyFinishActivity_.this.shareToWeChat();
                }

            });
        }
        if (view_llShareQQ != null) {
            view_llShareQQ.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WeChatDiyFinishActivity_.this.shareToQq();
                }

            });
        }
        if (view_llBack != null) {
            view_llBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WeChatDiyFinishActivity_.this.returnToEdit();
                }

            });
        }
        if (tvAction != null) {
            tvAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WeChatDiyFinishActivity_.this.goToMain();
                }

            });
        }
        // Called last, so all view fields and listeners are in place.
        initViews();
    }

    @Override
    void postWeChatEvent(final int result) {
        // Queues the base method on the main thread with no delay; the caller does not wait for
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The super call reaches the base method directly, which prevents it from
                // recursing into this override.
                WeChatDiyFinishActivity_.super.postWeChatEvent(result);
            }

        }, 0);
    }

    @Override
    void shareImage(final File file, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WeChatDiyFinishActivity_.super.shareImage(file, type);
            }

        }, 0);
    }

    @Override
    void shareInBackground(final int type) {
        // The task has empty id and serial strings and zero delay, so it goes straight to the
        // background pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeChatDiyFinishActivity_.super.shareInBackground(type);
                } catch (Throwable e) {
                    // Any Throwable from the base method is passed to the default
                    // uncaught-exception handler instead of being lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an intent for the generated class and can start it from a Context, a platform
     * Fragment or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeChatDiyFinishActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WeChatDiyFinishActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult can deliver results to it.
            super(fragment.getActivity(), WeChatDiyFinishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeChatDiyFinishActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment first, then platform fragment (which passes options only on
            // JELLY_BEAN and later), then an Activity through ActivityCompat. Any other context
            // falls back to startActivity, where requestCode is dropped.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned for every branch and bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
