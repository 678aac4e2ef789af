/*
 * A title bar view whose back control closes the hosting activity with a custom exit animation.
 */
package com.kk.biaoqing.ui.set;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.ap_set_title)
public class SetTitleView extends LinearLayout {
    private Activity activity;

    public SetTitleView(Context context) {
        super(context);
        // Must be built with an Activity context; any other context fails this cast.
        activity = (Activity) context;
    }

    public SetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    @Click
    void back() {
        // finish comes first, and the paired enter and exit animations then apply to the closing
        // transition.
        activity.finish();
        activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
    }
}
