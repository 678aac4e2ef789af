/*
 * Subclass of WeChatPlazaFragment that binds its views and click handler. onCreate registers it on
 * its own OnViewChangedNotifier before running the parent's onCreate. After the parent creates the
 * view, onViewCreated fires the notifier. onViewChanged then looks up the pager and indicator,
 * attaches openSettings to the llSet view when present, and calls initViews. onDestroyView drops
 * the view references so the next view creation binds fresh ones.
 */
package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatPlazaFragment_
        extends WeChatPlazaFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Kept so internalFindViewById can search the hierarchy; it is null before onCreateView and
     * after onDestroyView.
     */
    private View contentView_;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so that lookups see a complete hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Finds a view inside the content view.
     *
     * @param id the ID of the view to find
     * @return the view, or null if it was not found or there is no content view
     */
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only listeners registered while this notifier is current belong to it. The previous one
        // is restored afterwards so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so the destroyed hierarchy is not held; onViewChanged assigns both again for the
        // next view.
        vpPager = null;
        magicIndicator = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vpPager = ((ViewPager) hasViews.internalFindViewById(R.id.vpPager));
        magicIndicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magicIndicator));
        View view_llSet = hasViews.internalFindViewById(R.id.llSet);
        // The settings row is optional in the layout; without it no click handler is set.
        if (view_llSet != null) {
            view_llSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettings();
                }
            });
        }
        // Runs last because setupTabs dereferences vpPager and magicIndicator, which are only
        // assigned just above.
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WeChatPlazaFragment> {

        @Override
        public WeChatPlazaFragment build() {
            // Creates the subclass so the view wiring above applies to built fragments.
            WeChatPlazaFragment_ fragment_ = new WeChatPlazaFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
