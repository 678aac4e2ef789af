/*
 * Shows one emotion image in a cell, with a lock badge and a check badge, and handles the taps and
 * send actions for it. init runs after the views are bound; it injects dependencies from the host
 * activity's object graph and keeps that activity. setEmotion loads the image, sets the lock badge
 * from the emotion and the activity's lock state, and wires the tap. showSendDialog opens a
 * SendDialog. Each of its three options dismisses the dialog and calls share with code 0, 1 or 2.
 * share sends the image through a ShareHelper, or shows the activity's share dialog while locked.
 */
package com.kk.biaoqing.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.ShareHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.base.dialog.SendDialog;
import com.kk.biaoqing.utils.FrescoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.ap_wechat_detail_item)
public class WeChatDetailRecyclerItem extends RelativeLayout {

    /**
     * Filled by WeChatDetailRecyclerItem_ from R.id.ivContent once the layout is inflated; it is
     * null before that, like the other view fields.
     */
    @ViewById
    SimpleDraweeView contentImage;



    @ViewById
    ImageView lockIcon;

    /**
     * Hidden on every setEmotion call and whenever the send dialog is dismissed.
     */
    @ViewById
    ImageView checkIcon;

    @Pref
    CommonPrefs_ prefs;
    /**
     * Assigned in init, so setEmotion, showSendDialog and share only work after the views have
     * been bound.
     */
    WeChatDetailActivity activity;
    /**
     * Set by setEmotion and read by share. If share runs before any setEmotion, reading Url
     * throws; the exception is caught there and the failure toast is shown.
     */
    public Emotion emotion;
    public SendDialog sendDialog;
    /**
     * Created on the first share and reused for later ones.
     */
    public ShareHelper shareHelper;

    public WeChatDetailRecyclerItem(Context context) {
        super(context);
    }

    public WeChatDetailRecyclerItem(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Runs from WeChatDetailRecyclerItem_.onViewChanged after the three views are looked up. Both
     * lines cast the context, so the host must be WeChatDetailActivity or a ClassCastException
     * follows.
     */
    @AfterViews
    protected void init() {
        ((WeChatDetailActivity)getContext()).getObjectGraph().inject(this);
        activity = (WeChatDetailActivity)getContext();
    }

    /**
     * e must not be null, since its Url is read at once; emotions is handed on to EmotionDialog
     * when the image is tapped.
     */
    public void setEmotion(final List<Emotion> emotions, final Emotion e) {
        this.emotion = e;
        String url = e.Url;
        FrescoUtil.loadImage(contentImage,url);
        // Both badges get an explicit state on every call, so a reused view does not keep the
        // badges of the emotion it showed before.
        lockIcon.setVisibility(View.GONE);
        // A SharingLockBatch of 0 never shows the lock. A nonzero batch shows it only while the
        // activity reports locked.
        if(e.SharingLockBatch != 0){
            if(activity.isLocked()) {
                lockIcon.setVisibility(View.VISIBLE);
            }
        }
        checkIcon.setVisibility(GONE);
        // A new listener replaces any earlier one and captures this call's emotions and e.
        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent on every tap, locked or not.
                MobclickAgent.onEvent(activity, "bqgc_emoji_click");
                // While locked, a tap opens the activity's share dialog instead of the preview.
                if(activity.isLocked()){
                    activity.showShareDialog();
                }else {
                    EmotionDialog.create(WeChatDetailRecyclerItem.this.getContext())
                            .setData(emotions, 0, false, true)
                            .showEmotion(e);
                }
            }
        });
    }

    public void showSendDialog(){
        // Each call builds a new dialog and overwrites the field.
        sendDialog = new SendDialog(activity, false);
        sendDialog.show();
        // Dismissal, by any route, hides the check badge.
        sendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (checkIcon != null) {
                    checkIcon.setVisibility(View.GONE);
                }
            }
        });

        sendDialog.saveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses first, which fires the listener above, then calls share
                // with its action code.
                sendDialog.dismiss();
                share(0);
            }
        });

        //分享到qq
        sendDialog.shareQQLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
                share(1);
            }
        });

        //分享到wechat
        sendDialog.shareWechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
                share(2);
            }
        });
    }

    /**
     * action picks what to do: 0 saves, 1 shares to QQ, 2 shares to WeChat, and any other
     * value does nothing. While the activity is locked, the share dialog is shown instead and
     * action is ignored.
     */
    private void share(int action) {
        try {
            if (shareHelper == null) {
                shareHelper = new ShareHelper(activity);
            }
            // The lock is read at the moment an option is picked.
            if(activity.isLocked()){
                activity.showShareDialog();
            }else{
                if(action == 0){
                    shareHelper.saveImage(emotion.Url);
                }else if(action == 1){
                    MobclickAgent.onEvent(activity, "bqgc_qq_send");
                    shareHelper.shareToQq(emotion.Url);
                }else if(action == 2){
                    MobclickAgent.onEvent(activity, "bqgc_wechat_send");
                    // Only the WeChat branch clears the activity's sharingToUnlock flag, and it
                    // does so before handing off the Url.
                    activity.sharingToUnlock = false;
                    shareHelper.shareToWeChat(emotion.Url);
                }
            }

        } catch (Exception e) {
            // Any exception in the try, including one from a null emotion, ends here with the
            // share-failure toast; nothing is rethrown.
            e.printStackTrace();
            activity.showToast(activity.getResources().getString(R.string.tb_base_share_fail));
        }
    }
}
