/*
 * Subclass that makes HotListFragment run. It reads the sort argument, binds the three views once
 * the view exists and then calls tryLazyLoad, and clears those view fields in onDestroyView. Each
 * method that belongs in the background is handed to BackgroundExecutor, and each UI method is
 * posted to UiThreadExecutor, with each wrapper calling the superclass body, so callers on any
 * thread reach the right one. FragmentBuilder_ creates instances with the sort argument attached.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.sch.rfview.AnimRFRecyclerView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotListFragment_ extends HotListFragment
    implements HasViews, OnViewChangedListener {

    public static final String SORT_KEY = "sort";

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only around onCreate, so the registration in init_ attaches
        // this fragment to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that UI posts arriving late find listView null and return early.
        rootView = null;
        netErrorView = null;
        refreshLayout = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once rootView is set, so the lookups there find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readSortArgument();
    }

    private void readSortArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, sort keeps its default of 0.
            if (args.containsKey(SORT_KEY)) {
                sort = args.getInt(SORT_KEY);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView, every lookup gives null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    void loadPage(final int page, final boolean refresh) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HotListFragment_.super.loadPage(page, refresh);
                } catch (Throwable e) {
                    // Any throwable from the body is passed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onEmotionsLoaded(final EmotionListData emotionListData) {
        // The body runs on the main thread, so background loads can call this safely.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotListFragment_.super.onEmotionsLoaded(emotionListData);
            }
        }, 0L);
    }

    @Override
    void showHotWords(final SearchResult searchResult) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotListFragment_.super.showHotWords(searchResult);
            }
        }, 0L);
    }

    @Override
    public void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotListFragment_.super.showToast(message);
            }
        }, 0L);
    }

    @Override
    void showTopEmotions(final List<Emotion> emotions) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotListFragment_.super.showTopEmotions(emotions);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        netErrorView = (TextView) hasViews.internalFindViewById(R.id.tvNetError);
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        listView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList));
        // Called only after all three views are set, because it wires the list and the refresh
        // layout.
        tryLazyLoad();
    }

    @Override
    void loadTopEmotions() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HotListFragment_.super.loadTopEmotions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadHotWords() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HotListFragment_.super.loadHotWords();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, HotListFragment> {

        @Override
        public HotListFragment build() {
            // Builds the generated subclass, so the thread wrappers apply.
            HotListFragment_ fragment_ = new HotListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSort(int sort) {
            // Stored under SORT_KEY, which readSortArgument reads back in onCreate.
            args.putInt(SORT_KEY, sort);
            return this;
        }
    }
}
