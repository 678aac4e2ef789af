/*
 * Inflates the settings title layout into the view and wires its back control to back().
 * Constructors register the view with its own notifier. onFinishInflate inflates the layout once
 * and fires that notifier, which leads onViewChanged to attach the click listener. The build
 * factories call onFinishInflate themselves for instances made in code, because only XML inflation
 * triggers it on its own.
 */
package com.kk.biaoqing.ui.set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetTitleView_ extends SetTitleView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is added only once, even when it is called by both
     * build and the framework.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SetTitleView_(Context context) {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public SetTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public static SetTitleView build(Context context) {
        SetTitleView_ instance = new SetTitleView_(context);
        // An instance made in code gets no framework inflate callback, so this call is what
        // inflates and wires it.
        instance.onFinishInflate();
        return instance;
    }

    public static SetTitleView build(Context context, AttributeSet attrs) {
        SetTitleView_ instance = new SetTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes this view's notifier current only long enough to register the view on it, then puts
     * back the one in use before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View llBack = hasViews.internalFindViewById(R.id.llBack);
        // Without an llBack view in the layout, no listener is set and back() cannot be reached
        // through it.
        if (llBack != null) {
            llBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating into this with a parent attaches the layout's children to this view, so
            // the lookups in onViewChanged search them.
            LinearLayout.inflate(getContext(), R.layout.ap_set_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
