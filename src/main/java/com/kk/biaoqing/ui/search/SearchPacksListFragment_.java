/*
 * Subclass that wires the fragment's annotations: it creates the preferences, finds the views,
 * runs loadPacks on a background executor and runs handleResult on the UI thread. onCreate
 * installs this fragment's notifier so that initPrefs registers the fragment as its view listener.
 * onViewCreated then fires that notifier, and onViewChanged looks up the three views and calls
 * initViews. Instances should come from builder(), so that this subclass rather than the plain
 * fragment is created.
 */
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

public final class SearchPacksListFragment_ extends SearchPacksListFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchPacksListFragment> {
        @Override
        public SearchPacksListFragment build() {
            SearchPacksListFragment_ fragment_ = new SearchPacksListFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void initPrefs(Bundle savedInstanceState) {
        this.prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made outside that
        // span get null.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone; the null check on swipeRefreshLayout in
        // handleResult covers a result that arrives after this.
        this.rootView = null;
        this.swipeRefreshLayout = null;
        this.bothContainer = null;
        this.gridView = null;
    }

    @Override
    void loadPacks(final boolean isRefresh) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the superclass body, which calls the search API, on the executor's
                    // thread.
                    SearchPacksListFragment_.super.loadPacks(isRefresh);
                } catch (Throwable e) {
                    // Errors are handed to the default uncaught handler instead of being lost on
                    // the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only this fragment's setup
        // uses its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        initPrefs(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer);
        this.bothContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llBoth);
        this.gridView = (RecyclerView) hasViews.internalFindViewById(R.id.gridView);
        // initViews runs only after all three views are assigned.
        initViews();
    }

    @Override
    void handleResult(final SearchResult searchResult, final boolean isRefresh) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted with no delay; the superclass body then touches the views and the adapter
                // on the UI thread.
                SearchPacksListFragment_.super.handleResult(searchResult, isRefresh);
            }
        }, 0L);
    }
}
