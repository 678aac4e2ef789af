/*
 * Fills the collect fragment's view fields and calls init() as soon as its view hierarchy exists,
 * and drops those references when the view is destroyed. onCreate registers the fragment as a
 * listener on its own notifier, and onCreateView keeps the root view. onViewCreated then fires the
 * notifier, so onViewChanged looks up each view by id through that stored root. The calls depend
 * on the fragment lifecycle order: a lookup made before onCreateView returns null.
 */
package com.kk.biaoqing.ui.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.ParentViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that finds the layout's views once the base fragment has created them, then
 * calls init(). Build instances through builder() so the builder's arguments are attached.
 */
public final class WeChatCollectFragment_
        extends WeChatCollectFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so any lookup outside that window
        // yields null.
        return (rootView_ == null) ? null : (T) rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current so the static registration in initNotifier
        // attaches to it. The previous notifier is restored after super.onCreate, so listeners
        // registered later go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared along with the root; the next onViewChanged assigns them
        // again from the new hierarchy.
        rootView_ = null;
        viewPager = null;
        magicIndicator = null;
        deleteView = null;
        deleteHintView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView_, so lookups through internalFindViewById can find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = (ParentViewPager) hasViews.internalFindViewById(R.id.vpPager);
        magicIndicator = (MagicIndicator) hasViews.internalFindViewById(R.id.magicIndicator);
        deleteView = hasViews.internalFindViewById(R.id.collect_del);
        deleteHintView = (TextView) hasViews.internalFindViewById(R.id.collect_del_hint);
        // init runs only after all four fields are assigned, so it can use any of them.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WeChatCollectFragment> {

        @Override
        public WeChatCollectFragment build() {
            WeChatCollectFragment_ fragment_ = new WeChatCollectFragment_();
            // args holds whatever arguments the builder collected before build was called.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
