/*
 * Subclass of WeChatListFragment that supplies the view lookup, argument reading and thread
 * switching the parent declares. During onCreate it registers itself on its own
 * OnViewChangedNotifier and reads the optional sort argument. After the parent builds the view,
 * onViewCreated fires that notifier, so onViewChanged binds the three views and calls tryLazyLoad.
 * fetchPage and fetchBanners run the parent's code on the BackgroundExecutor. onEmotionsLoaded,
 * showToast and showBanners post the parent's code to the UI thread, so results gathered in the
 * background reach the views on the main thread. builder() produces instances and stores the sort
 * value under SORT_KEY in the arguments.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Ad;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.sch.rfview.AnimRFRecyclerView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatListFragment_
        extends WeChatListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument key shared by the builder's sort(int) and readSortArgument, so both sides must use
     * this same constant.
     */
    public static final String SORT_KEY = "sort";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view returned by the parent's onCreateView; internalFindViewById searches under it and
     * onDestroyView clears it.
     */
    private View contentView_;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so that the view hierarchy exists when onViewChanged
        // looks up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Finds a view inside the content view.
     *
     * @param id the ID of the view to find
     * @return the view, or null if it was not found or there is no content view
     */
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the register call in init_ attaches to it rather
        // than to whichever notifier was current. The previous one is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readSortArgument();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be collected while the fragment
        // object lives on; they are bound again by the next onViewChanged.
        contentView_ = null;
        tvNetError = null;
        refreshLayout = null;
        recyclerView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvNetError = ((TextView) hasViews.internalFindViewById(R.id.tvNetError));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        recyclerView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList));
        // Runs only after the three fields are assigned, so tryLazyLoad can use them; a field is
        // null if the layout lacks its id.
        tryLazyLoad();
    }

    private void readSortArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, sort keeps the value the parent gave it.
            if (args.containsKey(SORT_KEY)) {
                sort = args.getInt(SORT_KEY);
            }
        }
    }

    @Override
    void fetchPage(final int page, final boolean isRefresh) {
        // The parent's fetch runs off the main thread; any Throwable is passed to the default
        // uncaught handler instead of ending silently on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeChatListFragment_.super.fetchPage(page, isRefresh);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onEmotionsLoaded(final EmotionListData emotionListData) {
        // Posts the parent's handler to the UI thread with zero delay, so a background task can
        // deliver its result by calling this directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatListFragment_.super.onEmotionsLoaded(emotionListData);
            }
        }, 0);
    }

    @Override
    public void showToast(final String msg) {
        // Same UI-thread hop, so toasts can be requested from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatListFragment_.super.showToast(msg);
            }
        }, 0);
    }

    @Override
    void showBanners(final List<Ad> ads) {
        // The banner list is handed to the parent on the UI thread, where touching views is
        // allowed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WeChatListFragment_.super.showBanners(ads);
            }
        }, 0);
    }

    @Override
    void fetchBanners() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeChatListFragment_.super.fetchBanners();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds WeChatListFragment_ rather than the parent so the overrides above take effect. The
     * value from sort(int) travels in the arguments Bundle and is read back in onCreate.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WeChatListFragment> {

        @Override
        public WeChatListFragment build() {
            WeChatListFragment_ fragment_ = new WeChatListFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ sort(int sort) {
            this.args.putInt(SORT_KEY, sort);
            return this;
        }
    }
}
