/*
 * Adapts a flat list of Emotion items to a grid where type 0 is an emotion cell and type 1 an ad
 * slot. Emotion cells load Url or Thumb, show a lock icon while the stored share batch is below
 * the parent pack's SharingLockBatch, and on tap either let the lock listener swallow the click or
 * open an EmotionDialog over the whole list. Ad slots are filled by an AdUtil built on first bind,
 * and getItemView swaps the ad layout by the ad type stored in preferences.
 */
package com.kk.biaoqing.ui.plaza;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.utils.AdUtil;
import com.kk.biaoqing.utils.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class WeChatListChildAdapter extends BaseMultiItemQuickAdapter<Emotion, BaseViewHolder> {

    private OnLockListener lockListener;
    public boolean useOriginalUrl;
    /**
     * Null means no lock logic and no link to a detail screen from the dialog.
     */
    private Emotion parentEmotion;
    private CommonPrefs_ prefs;
    /**
     * When set, the dialog pages through this list instead of the adapter's data, e.g. a copy
     * without ad items.
     */
    private List<Emotion> customData;
    private AdUtil adUtil;

    public WeChatListChildAdapter(Emotion parent, List<Emotion> data) {
        super(data);
        this.addItemType(0, R.layout.ap_wechat_list_item);
        this.addItemType(1, R.layout.view_ad_gdt);
        this.parentEmotion = parent;
    }

    public WeChatListChildAdapter setCustomData(List<Emotion> customData) {
        this.customData = customData;
        return this;
    }

    public AdUtil getAdUtil() {
        return adUtil;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Emotion emotion) {
        if (adUtil == null)
            adUtil = new AdUtil((Activity) mContext);
        switch (emotion.getItemType()) {
            case 0:
                String url = useOriginalUrl ? emotion.Url : emotion.Thumb;
                // Both views are reset first because holders are recycled; the lock icon is shown
                // again below only while still locked.
                baseViewHolder.setGone(R.id.tvTitle, false).setGone(R.id.ivLock, false);
                SimpleDraweeView imageView = baseViewHolder.getView(R.id.ivContent);
                FrescoUtil.loadImage(imageView, url);

                if (parentEmotion != null && parentEmotion.SharingLockBatch != 0) {
                    if (getPrefs().getSharingLockBatch().get() < parentEmotion.SharingLockBatch) {
                        baseViewHolder.setGone(R.id.ivLock, true);
                    }
                    // The background flag follows whether the pack has a lock batch at all, even
                    // after it is unlocked.
                    FrescoUtil.setItemBackground(imageView, true);
                } else {
                    FrescoUtil.setItemBackground(imageView, false);
                }
                baseViewHolder.setOnClickListener(R.id.rlWeChatItem, v -> {
                    //点击事件拦截
                    boolean intercept = lockListener != null && lockListener.interceptClick(emotion);
                    if (intercept) return;
                    EmotionDialog dialog;
                    if (parentEmotion != null) {
                        dialog = EmotionDialog.create(mContext)
                                .setData(customData == null ? getData() : customData,
                                        parentEmotion.SharingLockBatch,
                                        getPrefs().getSharingLockBatch().get() < parentEmotion.SharingLockBatch,
                                        useOriginalUrl);
                        dialog.setOnComeClickListener(v2 -> WeChatDetailActivity_.intent(mContext).setId
                                (parentEmotion.Id == -1 ? emotion.Id : parentEmotion.Id).setSource(1).start());

                    } else {
                        dialog = EmotionDialog.create(mContext)
                                .setData(customData == null ? getData() : customData, 0, false, useOriginalUrl);
                    }
                    dialog.showEmotion(emotion);
                });
                break;
            case 1:
                ViewGroup adContainer = baseViewHolder.getView(R.id.adContainer);
                adUtil.showEmotionAd(emotion, adContainer);
                break;
        }
    }

    public void setLockListener(OnLockListener listener) {
        this.lockListener = listener;
    }

    public CommonPrefs_ getPrefs() {
        if (prefs == null)
            prefs = new CommonPrefs_(mContext);
        return prefs;
    }

    public List<Emotion> getCustomData() {
        // After the first call customData is no longer null, so the dialog then uses this list,
        // empty or not, in place of getData().
        return customData == null ? customData = new ArrayList<>() : customData;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        CommonPrefs_ prefs = new CommonPrefs_(mContext);
        // When the stored ad type is 2, ad rows inflate the alternate ad layout; any other value
        // keeps the default.
        if (layoutResId == R.layout.view_ad_gdt && prefs.getAdType().get() == 2)
            layoutResId = R.layout.view_ad_csj;
        return super.getItemView(layoutResId, parent);
    }

    public interface OnLockListener {
        boolean interceptClick(Emotion emotion);
    }

}
