/*
 * Grid adapter for emotion pictures mixed with ad slots, using item type 0 for a picture and 1 for
 * an ad. convert loads a picture with Fresco, and on tap either opens the share dialog when the
 * activity is locked or shows an emotion dialog over the picture list; for an ad it asks AdUtil to
 * fill the container. getItemView picks the ad layout by the ad type pref.
 */
package com.kk.biaoqing.ui.detail;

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
import com.kk.biaoqing.utils.AdUtil;
import com.kk.biaoqing.utils.FrescoUtil;
import com.kk.biaoqing.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WeChatDetailRecyclerAdapter extends BaseMultiItemQuickAdapter<Emotion, BaseViewHolder> {

    /**
     * Picture-only list set by the fragment; when it is null the dialog falls back to getData,
     * which includes ad items.
     */
    private List<Emotion> emotionList;
    private AdUtil adUtil;
    public boolean adEnabled = false;

    public WeChatDetailRecyclerAdapter() {
        // Starts with no data; the fragment supplies it later through setNewData.
        super(null);
        addItemType(0, R.layout.ap_wechat_detail_item);
        addItemType(1, R.layout.view_ad_gdt);
    }

    public WeChatDetailRecyclerAdapter setEmotionList(List<Emotion> emotionList) {
        this.emotionList = emotionList;
        return this;
    }

    public AdUtil getAdUtil() {
        return adUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, Emotion item) {
        LogUtils.debug("convert");
        if (adUtil == null) {
            // Created on the first bind and reused for later ones; mContext must be an Activity.
            adUtil = new AdUtil((Activity) mContext);
        }

        switch (item.getItemType()) {
            case 0:
                SimpleDraweeView ivContent = helper.getView(R.id.ivContent);
                FrescoUtil.loadImage(ivContent, item.Url);
                ivContent.setOnClickListener(view -> {
                    // The context must be a WeChatDetailActivity for this cast to succeed.
                    WeChatDetailActivity activity = (WeChatDetailActivity) mContext;
                    MobclickAgent.onEvent(activity, "bqgc_emoji_click");
                    if (activity.isLocked()) {
                        activity.showShareDialog();
                    } else {
                        EmotionDialog.create(activity)
                                .setData(emotionList == null ? getData() : emotionList, 0, false, true)
                                .showEmotion(item);
                    }
                });
                break;
            case 1:
                ViewGroup container = helper.getView(R.id.adContainer);
                adUtil.showEmotionAd(item, container);
                break;
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Read on each item view creation, so a changed ad type applies to new ad rows.
        CommonPrefs_ prefs = new CommonPrefs_(mContext);
        // ad type 2 uses the alternative ad layout
        int layoutId = layoutResId == R.layout.view_ad_gdt && prefs.getAdType().get() == 2 ? R.layout.view_ad_csj :
                layoutResId;
        return super.getItemView(layoutId, parent);
    }
}
