/*
 * Generated subclass that fills WeChatDetailTitleView from its layout. Construction registers the
 * view with its own notifier. onFinishInflate inflates the layout once and fires that notifier.
 * onViewChanged then looks up the icon, the title and the two bars and wires the close view's
 * click to closeWithTransition. Binding ends with the click wiring, and no further setup method is
 * called.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View subclass that inflates wechat_detail_title_view into itself, binds its views and the close
 * click. Use build() in code, so the layout is inflated.
 */
public final class WeChatDetailTitleView_ extends WeChatDetailTitleView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeChatDetailTitleView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code never gets the inflation callback, so build calls onFinishInflate itself
     * and the returned view already holds its children.
     */
    public static WeChatDetailTitleView build(Context context) {
        WeChatDetailTitleView_ instance = new WeChatDetailTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Listener registration goes to the current static notifier, so this view's notifier is
        // made current for that call only and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflation when onFinishInflate is called both by build and by the
        // framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.wechat_detail_title_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.titleText));
        topBar = ((LinearLayout) hasViews.internalFindViewById(R.id.topBar));
        bottomBar = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomBar));
        View view_closeWithTransition = hasViews.internalFindViewById(R.id.closeWithTransition);
        // If the layout lacks the close view no click is wired; the other looked-up fields are
        // likewise null when their ids are missing.
        if (view_closeWithTransition != null) {
            view_closeWithTransition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeChatDetailTitleView_.this.closeWithTransition();
                }
            });
        }
    }
}
