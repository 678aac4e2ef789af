/*
 * Generated fragment subclass used at runtime. onCreate registers this instance with its own
 * notifier, and onCreateView keeps the root view so internalFindViewById can search it.
 * onViewCreated fires the notifier, which binds listView and runs initViews, and onDestroyView
 * clears the root. showToast and refreshList are sent through a main-looper Handler, so callers on
 * any thread get the parent versions run on the UI thread. FragmentBuilder_ creates instances
 * carrying the builder's arguments.
 */
package com.kk.biaoqing.ui.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kk.biaoqing.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatCollectFragment_
    extends WeChatCollectFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView and after onDestroyView there is no root, so every lookup
            // returns null.
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps whatever view the parent's onCreateView returns as the root for id lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups during the parent's teardown already return null.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, once the view exists, so listView is found and initViews runs with a
        // bound list.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public Object b() {
            // Same as build, with the result typed as Object.
            return build();
        }

        public WeChatCollectFragment build() {
            WeChatCollectFragment_ fragment_ = new WeChatCollectFragment_();
            // args is filled by the FragmentBuilder base and is attached before the fragment is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void showToast(final String message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Posted even when called on the main thread, so it always runs after the current
                // message completes.
                WeChatCollectFragment_.super.showToast(message);
            }

        });
    }

    @Override
    public void refreshList() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Deferred like showToast; notifyDataSetChanged and showContent run on a later
                // pass of the UI loop.
                WeChatCollectFragment_.super.refreshList();
            }

        });
    }

}
