/*
 * Subclass of WeChatListFragment that carries out what its annotations ask for. In onCreate it
 * creates prefs and reads the sort argument. Once the fragment view exists it binds the child
 * views, runs loadPage on a background executor, and posts onDataLoaded and showToast to the main
 * thread. View binding goes through onViewChangedNotifier_: onViewCreated fires it, and it calls
 * onViewChanged, which then calls initViews. builder() creates instances with the sort argument
 * set.
 */
package com.kk.biaoqing.ui.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatListFragment_
    extends WeChatListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key shared by setSort and readSortArgument.
     */
    public final static String SORT_ARG = "sort";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Tied to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches to it, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "ResourceType"
    })
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown, so internalFindViewById returns null from this
        // point on.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public static WeChatListFragment_.FragmentBuilder_ builder() {
        return new WeChatListFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readSortArgument();
    }

    private void readSortArgument() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, sortType keeps its default of 0.
            if (args.containsKey(SORT_ARG)) {
                sortType = args.getInt(SORT_ARG);
            }
        }
    }

    @Override
    public void loadPage(final int pageIndex, final boolean refresh) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {

                try {
                    WeChatListFragment_.super.loadPage(pageIndex, refresh);
                } catch (Throwable e) {
                    // Errors from the load, unchecked ones included, are passed to the default
                    // uncaught-exception handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        }

        );
    }

    @Override
    public void onDataLoaded(final EmotionListData data) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Runs on the UI thread, so the superclass can touch views.
                WeChatListFragment_.super.onDataLoaded(data);
            }
        }

        );
    }

    @Override
    public void showToast(final String msg) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeChatListFragment_.super.showToast(msg);
            }
        }

        );
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // The error view is looked up by tvNetError, while the other fields use the ids named in
        // their annotations.
        netErrorView = ((TextView) hasViews.internalFindViewById(R.id.tvNetError));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        recyclerView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder
    {


        @Override
        public WeChatListFragment build() {
            WeChatListFragment_ fragment_ = new WeChatListFragment_();
            // args holds whatever was set through setSort, which readSortArgument reads later.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WeChatListFragment_.FragmentBuilder_ setSort(int sort) {
            args.putInt(SORT_ARG, sort);
            return this;
        }
    }
}
