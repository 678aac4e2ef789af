/*
 * Extends WeChatListFragmentC with the view binding, argument reading and thread switching that
 * its annotations ask for. onCreate registers this instance as a view listener and reads the sort
 * argument. onCreateView keeps the root view, and onViewCreated triggers onViewChanged, which
 * looks up the three views and then runs tryLazyLoad. fetchPage is moved onto a background
 * executor, while onEmotionsLoaded and showToast are handed to the UI thread. onDestroyView clears
 * the cached views again, which is why onEmotionsLoaded checks recyclerView for null.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.sch.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatListFragmentC_
        extends WeChatListFragmentC
        implements HasViews, OnViewChangedListener {

    public static final String SORT_ARG = "sort";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate, so prefs and sort are set before any base-class setup.
     */
    private void onPreCreate(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then yield null views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.<T>findViewById(id);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, sort keeps its current value, which is 0 on a new fragment.
            if (args.containsKey(SORT_ARG)) {
                sort = args.getInt(SORT_ARG);
            }
        }
    }

    @Override
    void fetchPage(final int page, final boolean isRefresh) {
        // The caller returns at once, and the base fetch, including its network call, runs on a
        // BackgroundExecutor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WeChatListFragmentC_.super.fetchPage(page, isRefresh);
                } catch (Throwable e) {
                    // super.fetchPage already catches Exception, so what reaches here is an Error
                    // or a throw from outside that try. It goes to the default uncaught-exception
                    // handler instead of ending silently on the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onEmotionsLoaded(final EmotionListData data) {
        // Hands the real work to the UI thread, so it can run after onDestroyView has cleared the
        // views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatListFragmentC_.super.onEmotionsLoaded(data);
            }
        }, 0L);
    }

    @Override
    public void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatListFragmentC_.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before tryLazyLoad, which uses all three.
        tvNetError = (TextView) hasViews.internalFindViewById(R.id.tvNetError);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer);
        recyclerView = (AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList);
        tryLazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only for the span of onCreate, so this instance's
        // listener registration lands in its own notifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, while the views are still set, and then they are nulled.
        super.onDestroyView();
        contentView_ = null;
        tvNetError = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment once its root view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, WeChatListFragmentC> {

        @Override
        public WeChatListFragmentC build() {
            WeChatListFragmentC_ fragment_ = new WeChatListFragmentC_();
            // args is the builder's bundle, so every setter called before build ends up in the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setSort(int sort) {
            // readArguments reads this back under the same key when the fragment is created.
            args.putInt(SORT_ARG, sort);
            return this;
        }
    }
}
