/*
 * Cell class that inflates the item layout into itself, looks up its child views and then runs
 * init. Build it through create, which forces the inflate step at once. The constructors only
 * create prefs and register for view lookup.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatRecyclerItem_
        extends WeChatRecyclerItem
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when both create and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeChatRecyclerItem_(Context context) {
        super(context);
        init_();
    }

    public WeChatRecyclerItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WeChatRecyclerItem create(Context context) {
        WeChatRecyclerItem_ instance = new WeChatRecyclerItem_(context);
        // A view built in code gets no framework onFinishInflate call, so create makes it here to
        // fill the child views.
        instance.onFinishInflate();
        return instance;
    }

    public static WeChatRecyclerItem create(Context context, AttributeSet attrs) {
        WeChatRecyclerItem_ instance = new WeChatRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The registration between the two swaps goes to this view's own notifier, and the earlier
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new CommonPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ap_wechat_list_item, this);
            // Fires onViewChanged, which binds the children and runs init.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivContent));
        title = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        clickArea = ((FrameLayout) hasViews.internalFindViewById(R.id.rlWeChatItem));
        lockIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivLock));
        // init runs only after every child field is set.
        init();
    }

}
