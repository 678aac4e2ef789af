/*
 * Subclass that adds view binding, the camera click and thread switching to WeChatDiyFragment.
 * onCreate registers it as the view listener around the superclass onCreate, and onViewCreated
 * then fires onViewChanged, which binds the three views, attaches the click and calls initViews.
 * showProgress and showCategoryResult are posted to the UI thread and fetchCategories runs on the
 * background executor, each handing off to the superclass method.
 */
package com.kk.biaoqing.ui.diy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.DiyCategoryResult;
import com.kk.biaoqing.ui.base.viewpaper.PagerSlidingTabStrip;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDiyFragment_
    extends WeChatDiyFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view used by internalFindViewById; cleared in onDestroyView.
     */
    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static WeChatDiyFragment_.FragmentBuilder_ builder() {
        return new WeChatDiyFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are bound again each time the view is recreated.
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabStrip));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vpPager));
        cameraLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llCamera));
        {
            View view = cameraLayout;
            // The click listener is attached only if the layout contains llCamera.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WeChatDiyFragment_.this.onCameraClick();
                    }

                });
            }
        }
        // initViews runs after the fields are bound, so it can use the views.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void showProgress(final boolean show) {
        // Runs the superclass method on the UI thread with no delay, whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WeChatDiyFragment_.super.showProgress(show);
            }

        }
        , 0L);
    }

    @Override
    void fetchCategories() {
        // Queues the superclass method on the background executor with no delay, id or serial key;
        // anything it throws goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WeChatDiyFragment_.super.fetchCategories();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so listeners registered during
        // that call go to this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the superclass view as the root for id lookups.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing the fields lets the old view tree go and marks the views absent until the next
        // onViewChanged.
        tabStrip = null;
        viewPager = null;
        cameraLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view exists.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void showCategoryResult(final DiyCategoryResult result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WeChatDiyFragment_.super.showCategoryResult(result);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WeChatDiyFragment_.FragmentBuilder_, WeChatDiyFragment>
    {


        @Override
        public WeChatDiyFragment build() {
            // Returns the subclass so the binding and threading take effect, carrying the
            // builder's arguments.
            WeChatDiyFragment_ fragment_ = new WeChatDiyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
