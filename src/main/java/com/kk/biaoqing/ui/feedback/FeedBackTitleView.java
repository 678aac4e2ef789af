/*
 * Title bar for the feedback screen, whose back control closes the hosting activity with the same
 * exit transition that follows a successful send.
 */
package com.kk.biaoqing.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.ap_feedback_title)
public class FeedBackTitleView extends LinearLayout {

    private Activity activity;

    public FeedBackTitleView(Context context) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    public FeedBackTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    @Click
    void onBackClick() {
        activity.finish();
        activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
    }

}
