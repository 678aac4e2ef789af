/*
 * Performs the view binding for WeChatDetailRecyclerItem. Each constructor builds the prefs and
 * registers the instance as a view-changed listener on its own notifier. onFinishInflate then
 * inflates ap_wechat_detail_item into the view once and notifies, which looks up the three child
 * views and calls init. The create factories call onFinishInflate themselves, since a view built
 * in code gets no such call from XML inflation.
 */
package com.kk.biaoqing.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailRecyclerItem_
    extends WeChatDetailRecyclerItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by create and
     * by the framework.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public WeChatDetailRecyclerItem_(Context context) {
        super(context);
        init_();
    }

    public WeChatDetailRecyclerItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WeChatDetailRecyclerItem create(Context context) {
        WeChatDetailRecyclerItem_ instance = new WeChatDetailRecyclerItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static WeChatDetailRecyclerItem create(Context context, AttributeSet attrs) {
        WeChatDetailRecyclerItem_ instance = new WeChatDetailRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static current notifier is swapped for this instance's, so the registration below
        // lands on it; the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        prefs = new CommonPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivContent));
        lockIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivLock));
        checkIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivCheck));
        // init runs only after all three fields are assigned, so it and later calls can rely on
        // them.
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            RelativeLayout.inflate(getContext(), R.layout.ap_wechat_detail_item, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, even when the inflation is skipped.
        super.onFinishInflate();
    }

}
