/*
 * Row view for one emotion: it shows the thumbnail and title, marks sharing-locked entries, and
 * opens the detail screen on tap. WeChatRecyclerItem_ builds the view, binds the child views,
 * creates prefs and then calls initActivity, so bindEmotion works only after that setup.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.kk.biaoqing.utils.FrescoUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.ap_wechat_list_item)
public class WeChatRecyclerItem extends RelativeLayout {

    @Pref
    CommonPrefs_ prefs;

    @ViewById
    FrameLayout contentLayout;
    @ViewById
    SimpleDraweeView thumbView;
    @ViewById
    TextView titleView;
    @ViewById
    ImageView lockIcon;

    /**
     * Host activity, set in initActivity and used to start the detail screen.
     */
    public MainActivity activity;

    public WeChatRecyclerItem(Context context) {
        super(context);
    }

    public WeChatRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    protected void initActivity() {
        ((MainActivity) getContext()).getObjectGraph().inject(this);
        activity = (MainActivity) getContext();
    }

    public void bindEmotion(final Emotion emotion) {
        String url = emotion.Thumb;

        FrescoUtil.loadImage(thumbView, url);
        titleView.setText(emotion.Title);

        // Hidden first on every bind because a recycled row may still show the lock from an
        // earlier emotion.
        lockIcon.setVisibility(GONE);
        if (emotion.SharingLockBatch != 0) {
            // Example: an emotion with SharingLockBatch 3 shows the lock while the stored batch is
            // 2 and hides it once the stored batch reaches 3; either way it keeps the yellow
            // background and primary title color.
            if (prefs.getSharingLockBatch().get() < emotion.SharingLockBatch) {
                // 未解锁时显示锁图标
                lockIcon.setVisibility(VISIBLE);
            }
            thumbView.getHierarchy().setBackgroundImage(getResources()
                    .getDrawable(R.drawable.ap_simpledraweeview_shape_list_yellow));
            titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Both styles are set explicitly in each branch so a recycled row never keeps the
            // other branch's look.
            thumbView.getHierarchy().setBackgroundImage(getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list));
            titleView.setTextColor(getResources().getColor(R.color.ap_text_title_color));
        }
        // Each bind sets a new listener that replaces the old one, so a recycled row always opens
        // the emotion it now shows.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatDetailActivity_.intent(activity).setId(emotion.Id).setSource(1).start();
            }
        });
    }
}
