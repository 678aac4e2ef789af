/*
 * Subclass of WeChatRecyclerItem that inflates its layout and binds its child views. The
 * constructors create the preferences object and register the view on its own notifier.
 * onFinishInflate inflates ap_wechat_list_item into this view once, then fires the notifier, so
 * onViewChanged finds the four child views and calls initActivity. create() runs this whole
 * sequence at once for views made in code.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate runs from create() and may also be
     * called by the framework when the view comes from XML.
     */
    private boolean inflated = false;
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
        // A view made in code gets no onFinishInflate call from the framework, so it is called
        // here to inflate and bind before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    public static WeChatRecyclerItem create(Context context, AttributeSet attrs) {
        WeChatRecyclerItem_ instance = new WeChatRecyclerItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ap_wechat_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping notifiers makes the register call below attach to this view's notifier;
        // restoring the previous one leaves any enclosing component's notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new CommonPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, which exist only after onFinishInflate has inflated
        // the layout.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field name differs from the id; the rlWeChatItem view is the one that receives row
        // clicks in bindEmotion.
        contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.rlWeChatItem));
        thumbView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivContent));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        lockIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivLock));
        // Called after every field is assigned, so the injection and activity setup see a complete
        // row.
        initActivity();
    }
}
