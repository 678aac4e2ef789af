/*
 * Adds argument handling, view binding and threading to DiyEmojiListFragment. The builder stores
 * id, sort and name in the arguments bundle under the EXTRA keys, and onCreate reads them back
 * before the base onCreate runs. After the base view is created, onViewCreated notifies;
 * onViewChanged then looks up the refresh layout and the list and calls tryLazyLoad. loadPage is
 * moved onto BackgroundExecutor and onTemplatesLoaded back onto the UI thread. onDestroyView drops
 * the view references.
 */
package com.kk.biaoqing.ui.diy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.DiyTemplateResult;
import com.sch.rfview.AnimRFRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiyEmojiListFragment_ extends DiyEmojiListFragment implements HasViews, OnViewChangedListener {
    /**
     * Root returned from onCreateView. It is null before that and after onDestroyView, when
     * lookups return null.
     */
    private View contentView;
    /**
     * Shared by the builder and restoreArguments, so the keys written and read always match.
     */
    public static final String EXTRA_ID = "extraId";
    public static final String EXTRA_SORT = "extraSort";
    public static final String EXTRA_NAME = "extraType";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Registers on whichever notifier onCreate has swapped in, then restores the arguments.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : ((T) contentView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshContainer));
        this.recyclerView = ((AnimRFRecyclerView) hasViews.internalFindViewById(R.id.rvList));
        // tryLazyLoad runs only after both views are assigned.
        tryLazyLoad();
    }

    @Override
    void onTemplatesLoaded(final boolean refresh, final DiyTemplateResult result) {
        // Posts the base method to the main thread with no delay; the caller returns at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                 DiyEmojiListFragment_.super.onTemplatesLoaded(refresh, result);
            }
        }, 0L);
    }

    @Override
    void loadPage(final boolean refresh) {
        // Runs the base loadPage on a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DiyEmojiListFragment_.super.loadPage(refresh);
                } catch (Throwable e) {
                    // Errors escaping the base method go to the default uncaught handler instead
                    // of being dropped; exceptions from the API call itself are already caught
                    // inside.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This fragment's notifier is current only while init and the base onCreate run, so the
        // registration lands on it; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        init(bundle);
        // Arguments are restored before the base onCreate injects dependencies.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById can search it.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        // Only view references are cleared; the templates list and the adapter stay with the
        // fragment.
        this.swipeRefresh = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after the base call, so the views are present when onViewChanged looks them up.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Missing keys leave the defaults: 0 for id and sort, null for name.
     */
    private void restoreArguments() {
        // Runs on every onCreate, so after re-creation the values are read again from the
        // arguments.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(EXTRA_ID))
                id = args.getInt(EXTRA_ID);
            if (args.containsKey(EXTRA_SORT))
                sort = args.getInt(EXTRA_SORT);
            if (args.containsKey(EXTRA_NAME))
                name = args.getString(EXTRA_NAME);
        }
    }

    /**
     * Each with method returns the builder, so calls can be chained.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DiyEmojiListFragment> {
        public FragmentBuilder_ withName(String name) {
            this.args.putString(EXTRA_NAME, name);
            return this;
        }

        @Override
        public DiyEmojiListFragment build() {
            // Builds the subclass, not the base class, so the argument, view and thread handling
            // above applies.
            DiyEmojiListFragment_ fragment = new DiyEmojiListFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }

        public FragmentBuilder_ withId(int id) {
            this.args.putInt(EXTRA_ID, id);
            return this;
        }

        public FragmentBuilder_ withSort(int sort) {
            this.args.putInt(EXTRA_SORT, sort);
            return this;
        }
    }
}
