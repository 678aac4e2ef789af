/*
 * Binds its child views from the wechat_detail_title_view layout by annotation, so setIcon and
 * setTitle need that binding to be done first. Closing finishes the hosting activity with a
 * scale-out and slide-out-right animation.
 */
package com.kk.biaoqing.ui.wechat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Title bar with an icon, a title and a close action.
 */
@EViewGroup(R.layout.wechat_detail_title_view)
public class WeChatDetailTitleView extends LinearLayout {
    @ViewById
    public ImageView icon;
    @ViewById
    public TextView titleText;
    @ViewById
    public LinearLayout topBar;
    @ViewById
    public LinearLayout bottomBar;
    private Activity activity;


    public WeChatDetailTitleView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    public WeChatDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    @Click
    void closeWithTransition() {
        activity.finish();
        activity.overridePendingTransition(R.anim.scale_out, R.anim.slide_out_right);
    }

    public void setIcon(int resId) {
        icon.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }


}
