/*
 * Binds WeChatDetailTitleView's views and its back click. The constructors register the instance
 * on its own notifier. onFinishInflate inflates ap_actionbar_icon_view into the view once and
 * notifies. onViewChanged then assigns the four public view fields and attaches goBack to the back
 * view. The create factories call onFinishInflate directly, because a view built in code is not
 * finished by XML inflation.
 */
package com.kk.biaoqing.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailTitleView_
        extends WeChatDetailTitleView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call, from create and then the framework, does
     * not inflate the layout again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public WeChatDetailTitleView_(Context context) {
        super(context);
        init_();
    }

    public WeChatDetailTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WeChatDetailTitleView create(Context context) {
        WeChatDetailTitleView_ instance = new WeChatDetailTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static WeChatDetailTitleView create(Context context, AttributeSet attrs) {
        WeChatDetailTitleView_ instance = new WeChatDetailTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped for this one only while registering and is then restored,
        // so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * No init step follows these lookups, so the assigned fields and the back listener are the
     * whole result.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        iconImage = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        iconLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llIcon));
        shareLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llShare));
        // The back view gets no field; it only receives the click listener, and a layout without
        // it has no back handling.
        View view_llBack = hasViews.internalFindViewById(R.id.llBack);
        if (view_llBack != null) {
            view_llBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeChatDetailTitleView_.this.goBack();
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            LinearLayout.inflate(getContext(), R.layout.ap_actionbar_icon_view, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, whether or not the inflation happened.
        super.onFinishInflate();
    }

}
