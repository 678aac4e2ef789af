/*
 * Title bar view with a back control, a title text and an icon; going back finishes the host
 * activity with a custom exit animation. Both constructors cast the context to Activity, so
 * creating it with any other context throws ClassCastException.
 */
package com.kk.biaoqing.ui.detail;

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

@EViewGroup(R.layout.ap_actionbar_icon_view)
public class WeChatDetailTitleView extends LinearLayout {

    private Activity activity;

    @ViewById
    public TextView titleText;

    @ViewById
    public ImageView iconImage;

    @ViewById
    public LinearLayout iconLayout;

    @ViewById
    public LinearLayout shareLayout;

    public WeChatDetailTitleView(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public WeChatDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    /**
     * Wired by WeChatDetailTitleView_ to the llBack view, which has no field of its own.
     */
    @Click
    void goBack() {
        activity.finish();
        // Called after finish so this animation replaces the default exit transition.
        activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
    }

    /**
     * Needs the views bound first; iconImage is null until then, and the same holds for titleText
     * in setTitle.
     */
    public void setIcon(int resId){
        iconImage.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

}
