/*
 * A concrete SearchView that inflates its layout into itself, looks up the child views and binds
 * clicks to the parent's handlers. Each constructor registers this view with its own notifier.
 * onFinishInflate inflates the layout once and notifies, which runs onViewChanged. That method
 * assigns etSearch and rlBack, wires the search icon and back clicks, then calls onViewsReady. The
 * build factories call onFinishInflate themselves for views created in code.
 */
package com.kk.biaoqing.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_ extends SearchView implements HasViews, OnViewChangedListener {
    /**
     * Ensures the layout is inflated only once, even if onFinishInflate runs more than once.
     */
    private boolean viewsInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SearchView_(Context context) {
        super(context);
        registerViewChangedNotifier();
    }

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedNotifier();
    }

    public static SearchView build(Context context) {
        SearchView_ instance = new SearchView_(context);
        // Calls onFinishInflate directly because the view is created in code rather than inflated
        // from XML.
        instance.onFinishInflate();
        return instance;
    }

    public static SearchView build(Context context, AttributeSet attrs) {
        SearchView_ instance = new SearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void registerViewChangedNotifier() {
        // Swaps in this view's notifier just long enough to register, then restores the previous
        // one, so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        rlBack = (RelativeLayout) hasViews.internalFindViewById(R.id.rlBack);
        View view = hasViews.internalFindViewById(R.id.ivSearch);
        // Click wiring is skipped when the layout has no such view.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchView_.this.onSearchClick();
                }
            });
        }
        if (rlBack != null) {
            rlBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchView_.this.onBackClick();
                }
            });
        }
        // Runs last, so that etSearch is assigned before the listeners are attached.
        onViewsReady();
    }

    @Override
    public void onFinishInflate() {
        if (!viewsInflated) {
            viewsInflated = true;
            // Inflates directly into this view.
            inflate(getContext(), R.layout.ap_actionbar_search_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // The parent method runs on every call, including calls after the first inflation.
        super.onFinishInflate();
    }
}
