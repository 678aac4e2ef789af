package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.SearchResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views, creates prefs, and moves loadEmotions and onSearchResult onto
 * background and UI threads.
 */
public final class SearchEmoListFragment_ extends SearchEmoListFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found while this fragment is being created report to this fragment's notifier. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // prefs must exist before super.onCreate and before initViews uses it.
        initPrefs(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initPrefs(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    void onSearchResult(final SearchResult searchResult, final boolean pull) {
        // Posts to the UI thread with no delay, even when already on it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchEmoListFragment_.super.onSearchResult(searchResult, pull);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Views are dropped when the view is destroyed. onSearchResult may still arrive afterwards
        // and sees null.
        recyclerView = null;
        refreshLayout = null;
        bothLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.gridView);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer);
        bothLayout = (LinearLayout) hasViews.internalFindViewById(R.id.llBoth);
        // initViews runs each time a view is created, so it runs again after the view is
        // recreated.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null)?null:(T) rootView.findViewById(id);
    }

    @Override
    void loadEmotions(final boolean pull) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SearchEmoListFragment_.super.loadEmotions(pull);
                } catch (Throwable e) {
                    // A Throwable is handed to the default handler rather than lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static SearchEmoListFragment_.FragmentBuilder_ builder() {
        return new SearchEmoListFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<SearchEmoListFragment_.FragmentBuilder_, SearchEmoListFragment> {


        @Override
        public SearchEmoListFragment build() {
            SearchEmoListFragment_ fragment_ = new SearchEmoListFragment_();
            // Builds the subclass, so fragments made this way get view binding and threading.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
