/*
 * Concrete CollectFragment that reads the "type" argument, binds listView and forwards showToast
 * and refreshList to the UI thread. onCreate installs this fragment's view-change notifier while
 * registering itself, then restores the previous one. After the view exists, onViewCreated
 * triggers onViewChanged, which finds listView and calls initViews. That step registers the event
 * handler and starts tryLazyLoad. builder() creates instances with the type stored in the
 * arguments bundle.
 */
package com.kk.biaoqing.ui.collect;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectFragment_ extends CollectFragment implements HasViews, OnViewChangedListener {

    public static final String ARG_TYPE = "type";

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void initOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so type is already set when the parent class injects
        // dependencies and any later code reads it.
        readTypeArgument();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void readTypeArgument() {
        Bundle args = getArguments();
        // Without arguments or a "type" key, type stays 0, which matches no branch in the fragment
        // or adapter.
        if (args != null) {
            if (args.containsKey(ARG_TYPE)) {
                this.type = args.getInt(ARG_TYPE);
            }
        }
    }

    /**
     * Returns <code>null</code> while the fragment has no view.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)(rootView == null ? null : rootView.findViewById(id));
    }

    // Posts the parent's toast to the UI thread.
    @Override
    public void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CollectFragment_.super.showToast(message);
            }
        }, 0L);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView must be assigned before initViews, because tryLazyLoad sets its layout manager
        // and adapter.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        initViews();
    }

    // Posts the parent's refresh to the UI thread.
    @Override
    public void refreshList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CollectFragment_.super.refreshList();
            }
        }, 0L);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in initOnCreate land on this fragment's own notifier,
        // which onViewCreated later fires; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initOnCreate(savedInstanceState);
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
        super.onDestroyView();
        // Both references are dropped with the view so no destroyed view is held;
        // internalFindViewById then returns null until the view is recreated.
        rootView = null;
        listView = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, com.kk.biaoqing.ui.collect.CollectFragment> {

        @Override
        public com.kk.biaoqing.ui.collect.CollectFragment build() {
            CollectFragment_ fragment_ = new CollectFragment_();
            // The builder's accumulated args, such as the type from setType, become the fragment's
            // arguments and are read back in readTypeArgument.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setType(int type) {
            args.putInt(ARG_TYPE, type);
            return this;
        }

    }

}
