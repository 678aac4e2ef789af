/*
 * Subclass of WeChatSearchFragment that sets the application field and binds the search view.
 * onCreate installs this fragment's own notifier, runs init_ to register the listener and fill
 * app, calls super, which also injects dependencies, and then restores the previous notifier.
 * onCreateView stores the root view. onViewCreated fires the notifier, so onViewChanged finds
 * svSearchView and calls initViews. onDestroyView clears both references. builder returns a
 * FragmentBuilder_ that only creates an instance carrying the builder's argument bundle and has no
 * keys of its own.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.widget.SearchView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatSearchFragment_
    extends WeChatSearchFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while viewChangedNotifier_ is current, so registration goes into this fragment's
     * notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    public static WeChatSearchFragment_.FragmentBuilder_ builder() {
        return new WeChatSearchFragment_.FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, before onCreateView or after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initViews dereferences searchView right away, so the layout must contain
        // R.id.svSearchView.
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.svSearchView));
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate keeps later registrations out of
        // this fragment's notifier.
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
        // Both fields are nulled so the destroyed view can be released; the next view binding sets
        // searchView again.
        super.onDestroyView();
        rootView = null;
        searchView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, WeChatSearchFragment>
    {


        @Override
        public WeChatSearchFragment build() {
            // Arguments are attached before the fragment is returned; WeChatSearchFragment reads
            // no keys from them.
            WeChatSearchFragment_ fragment_ = new WeChatSearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
