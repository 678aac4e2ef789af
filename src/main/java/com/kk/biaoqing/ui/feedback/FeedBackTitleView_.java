/*
 * Generated subclass that inflates the title layout into itself and wires the back control to
 * onBackClick. create builds an instance in code and calls onFinishInflate directly; that call
 * inflates the layout once and notifies this view's own notifier, so onViewChanged can attach the
 * click listener.
 */
package com.kk.biaoqing.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedBackTitleView_ extends FeedBackTitleView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public FeedBackTitleView_(Context context) {
        super(context);
        init_();
    }

    public FeedBackTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FeedBackTitleView create(Context context) {
        FeedBackTitleView_ instance = new FeedBackTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static FeedBackTitleView create(Context context, AttributeSet attrs) {
        FeedBackTitleView_ instance = new FeedBackTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added again, and the listener from being rewired,
        // if onFinishInflate is called more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.ap_feedback_title, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration attaches to the current static notifier, so this view's notifier is swapped
        // in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.internalFindViewById(R.id.llBack);
            // If the layout has no llBack view, the back control is left without a listener and
            // nothing fails.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FeedBackTitleView_.this.onBackClick();
                    }

                }
                );
            }
        }
    }

}
