/*
 * Subclass of SearchResultFragment that creates the preference and application objects, reads the
 * query keyword from the fragment arguments, finds the widgets in the inflated layout and moves
 * selected methods onto the main thread or a worker thread. onCreate installs this instance's
 * OnViewChangedNotifier, runs init_ so the fragment registers with it and reads its arguments,
 * calls super, then puts the previous notifier back. onCreateView stores the root view, and
 * onViewCreated fires the notifier so onViewChanged assigns every widget field and calls
 * setupViews. onDestroyView drops those references again. loadPage runs off the main thread, while
 * handleResult, showHotWords, tryLazyLoad and resetAndReload are posted to the main thread.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.HotWord;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.ui.base.viewpaper.PagerSlidingTabStrip;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, argument reading and thread switching to SearchResultFragment. Create it
 * through builder() so the query word is set as an argument.
 */
public final class SearchResultFragment_
    extends SearchResultFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Must match the key read in handleArgs, or keyword stays unset.
     */
    public final static String ARG_QUERY_WORD = "mQueryWord";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    private View rootView;

    /**
     * Owned by this instance; the listener registered in init_ lands here only because onCreate
     * makes it the current notifier first.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultFragment_() {
    }

    /**
     * Runs inside onCreate, so getActivity() is already attached and getArguments() holds whatever
     * build() set.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        handleArgs();
        app = MyApplication_.getInstance();
    }

    public static SearchResultFragment_.FragmentBuilder_ builder() {
        return new SearchResultFragment_.FragmentBuilder_();
    }

    /**
     * With no arguments or no key, keyword keeps its previous value instead of being cleared.
     */
    private void handleArgs() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ARG_QUERY_WORD)) {
                keyword = args_.getString(ARG_QUERY_WORD);
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView every lookup returns null instead of
        // searching a stale view.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    void handleResult(final SearchResult result, final boolean reset) {
        // runTask queues the call on the main-thread handler with no delay, so the caller returns
        // before super.handleResult runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchResultFragment_.super.handleResult(result, reset);
            }
        }, 0);
    }

    @Override
    void showHotWords(final List<HotWord> hotWordList) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchResultFragment_.super.showHotWords(hotWordList);
            }
        }, 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null; setupViews runs only after all
        // eight fields are assigned, so it can use any of them.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        bothContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llBoth));
        gridView = ((RecyclerView) hasViews.internalFindViewById(R.id.gridView));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vpPager));
        tabStrip = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        emptyView = hasViews.internalFindViewById(R.id.rlCommon);
        tagRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.tagCom));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.tvCom));
        setupViews();
    }

    @Override
    void loadPage(final boolean reset) {
        // The task is handed to the background executor, so loadPage returns at once and
        // super.loadPage runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchResultFragment_.super.loadPage(reset);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught handler instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void tryLazyLoad() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchResultFragment_.super.tryLazyLoad();
            }
        }, 0);
    }

    @Override
    void resetAndReload() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchResultFragment_.super.resetAndReload();
            }
        }, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the swap must happen before init_ registers this fragment, and the
        // restore after super.onCreate so later components register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields lets a fragment kept on the back stack release its old view
        // tree; the next onViewChanged assigns them again.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        bothContainer = null;
        gridView = null;
        viewPager = null;
        tabStrip = null;
        emptyView = null;
        tagRecyclerView = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the base class finishes its setup before the fields
        // are bound and setupViews runs.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SearchResultFragment_.FragmentBuilder_, SearchResultFragment>
    {


        @Override
        public SearchResultFragment build() {
            // Arguments are attached before the fragment is returned, so handleArgs can read them
            // in onCreate.
            SearchResultFragment_ fragment_ = new SearchResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SearchResultFragment_.FragmentBuilder_ keyword(String mQueryWord) {
            // Calling keyword twice overwrites the earlier value, because both calls use the same
            // key.
            args.putString(ARG_QUERY_WORD, mQueryWord);
            return this;
        }
    }
}
