/*
 * Grid cell that shows one emotion's thumbnail and title, marks its lock state and opens the
 * detail screen when tapped. The adapter calls bind for each position it shows, so bind resets
 * every view property it sets. init runs once after the child views are found and injects
 * dependencies.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.ap_wechat_list_item)
public class WeChatRecyclerItem extends RelativeLayout{

    @Pref
    CommonPrefs_ prefs;

    public MainActivity mainActivity;

    @ViewById(R.id.rlWeChatItem)
    FrameLayout clickArea;

    @ViewById(R.id.ivContent)
    SimpleDraweeView image;

    @ViewById(R.id.tvTitle)
    TextView title;

    @ViewById(R.id.ivLock)
    ImageView lockIcon;

    public WeChatRecyclerItem(Context context) { super(context); }

    public WeChatRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context must be a MainActivity, because it is cast here both for injection and for
     * starting the detail screen.
     */
    @AfterViews
    protected void init(){
        ((MainActivity)getContext()).getObjectGraph().inject(this);
        mainActivity = (MainActivity)getContext();
    }

    public void bind(final Emotion emotion){
        final String thumb = emotion.Thumb;
        // Thumbnails ending in "gif" get a controller with auto-played animation and tap-to-retry,
        // and passing the old controller lets the view reuse it. Other thumbnails are loaded
        // straight from their URI.
        if (thumb.endsWith("gif")){
            ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(thumb))
                        .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(image.getController())
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .build();
            image.setController(controller);

        } else {
            image.setImageURI(Uri.parse(thumb));
        }
        title.setText(emotion.Title);

        // Hidden first because cells are reused and an earlier bind may have shown it.
        lockIcon.setVisibility(GONE);
        // A nonzero batch always gets the highlighted overlay and title color, but the lock icon
        // shows only while the stored unlocked batch is below it. For example, batch 3 with
        // unlocked 2 shows the icon; with unlocked 3 it does not.
        if (emotion.SharingLockBatch != 0){
            if (prefs.unlockedBatch().get() < emotion.SharingLockBatch){
                lockIcon.setVisibility(VISIBLE);
            }
            image.getHierarchy().setOverlayImage(getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list_yellow));
            title.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            image.getHierarchy().setOverlayImage(getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list));
            title.setTextColor(getResources().getColor(R.color.ap_text_title_color));
        }

        // Replaced on each bind, so a tap opens the detail screen for the emotion shown now.
        this.clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatDetailActivity_.intent(mainActivity).setId(emotion.Id).setSource(1).start();
            }
        });

    }

}
