/*
 * Renders emotion packs as rows, each with a title, an optional more button and a nested
 * three-column grid of the pack's LeaderEmotions. With locking on, each grid gets a lock listener
 * that blocks taps on packs whose SharingLockBatch exceeds the batch stored in CommonPrefs_ and
 * offers a share dialog instead. shareEmotion sends a web-page card for the pack through
 * WeChatShareManager; on success it stores maxLockBatch and posts a ClearLockEvent with the pack's
 * PackId on the event bus. The more button calls the listener from setMoreClickListener, or else
 * opens the pack's detail screen.
 */
package com.kk.biaoqing.ui.plaza;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.List;

public class WeChatListAdapter extends BaseQuickAdapter<Emotion, BaseViewHolder> {

    private View.OnClickListener moreClickListener;
    public boolean useOriginalUrl;
    public boolean showMore = true;
    private CommonPrefs_ prefs;
    private WeChatShareManager shareManager;
    public long maxLockBatch;
    private boolean useEmotionLock = true;

    public WeChatListAdapter(@Nullable List<Emotion> data) {
        super(R.layout.ap_wechat_list, data);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.showMore = true;
        this.moreClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Emotion emotion) {
        baseViewHolder.setText(R.id.m_title, emotion.Title);
        // setGone shows the view when the flag is true, so the more button is visible exactly when
        // showMore is set.
        baseViewHolder.setGone(R.id.m_come, showMore);

        RecyclerView rv = baseViewHolder.getView(R.id.m_list);
        // A fresh layout manager and child adapter are made on every bind, so a recycled row never
        // keeps the previous pack's grid.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        int visibility = View.GONE;
        // Packs without LeaderEmotions get no adapter and a hidden grid.
        if (emotion.LeaderEmotions != null) {
            visibility = View.VISIBLE;
            // prefs is created lazily here; the success callback in shareEmotion reads it too.
            if (prefs == null)
                prefs = new CommonPrefs_(mContext);
            WeChatListChildAdapter adapter;
            if (!useEmotionLock)
                adapter = new WeChatListChildAdapter(null, emotion.LeaderEmotions);
            else {
                adapter = new WeChatListChildAdapter(emotion, emotion.LeaderEmotions);
                adapter.setLockListener(emotion1 -> {
                    //如果没达到解锁条件弹出框
                    if (emotion.SharingLockBatch == 0 || prefs.getSharingLockBatch().get() >= emotion.SharingLockBatch) {
                        return false;
                    }
                    new MaterialDialog.Builder(mContext)
                            .title(R.string.ap_base_tip)
                            .content(R.string.ap_wechat_tip_msg)
                            .positiveText(R.string.ap_wechat_tip_share)
                            .negativeText(R.string.ap_base_tip_cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Sharing to the timeline is the action that clears the lock.
                                    shareEmotion(true, emotion);
                                }
                            })
                            .show();
                    // true stops the child adapter from opening the emotion dialog.
                    return true;
                });
            }
            rv.setAdapter(adapter);
        }
        rv.setVisibility(visibility);
        baseViewHolder.setOnClickListener(R.id.m_come, v -> {
            if (moreClickListener != null) {
                moreClickListener.onClick(v);
                return;
            }
            WeChatDetailActivity_.intent(mContext)
                    .setId(emotion.Id)
                    .setSource(1)
                    .start();
        });
    }

    public void setUseEmotionLock(boolean useEmotionLock) {
        this.useEmotionLock = useEmotionLock;
    }

    public void shareEmotion(boolean isTimeLine, Emotion pack) {
        if (shareManager == null)
            shareManager = new WeChatShareManager(mContext);
        String title = String.format(mContext.getResources().getString(R.string.ap_wechat_detail_title), pack.Title);
        // The pack id fills the first placeholder of the share URL and the second gets an empty
        // string.
        String url = String.format(mContext.getResources().getString(R.string.ap_wechat_share_url), pack.Id + "", "");
        String imagePath = pack.Thumb;
        ShareContentWebPage content = new ShareContentWebPage(title, "", url, imagePath);
        // true shares to the WeChat timeline, false to a single chat session.
        int shareType = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        shareManager.shareToScene(content, shareType, new ShareListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, mContext.getString(R.string.ap_wechat_clear_lock_success), Toast.LENGTH_SHORT).show();
                // Stores maxLockBatch, which the caller sets, not the emotion's own batch. Later
                // lock checks compare this stored value with SharingLockBatch.
                prefs.getSharingLockBatch().put(maxLockBatch);
                EventBusProvider.getBus().post(new ClearLockEvent(pack.PackId));
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
