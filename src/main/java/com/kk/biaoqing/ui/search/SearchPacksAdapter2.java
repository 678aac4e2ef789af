/*
 * Multi-type RecyclerView adapter for search results that mixes emotion cells (type 0) with ad
 * rows (type 1). Emotion cells show a thumbnail, a title, a highlighted style for items with a
 * non-zero SharingLockBatch, and a lock icon while the batch stored in "CommonPrefs" is below the
 * item's batch. Ad rows are filled by an AdUtil that is created on the first bind. getItemView
 * chooses the ad layout from the stored ad type. The emotions list is held apart from the
 * adapter's displayed data.
 */
package com.kk.biaoqing.ui.search;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.utils.AdUtil;
import com.kk.biaoqing.utils.FrescoUtil;
import com.kk.biaoqing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPacksAdapter2 extends BaseMultiItemQuickAdapter<Emotion, BaseViewHolder> {

	AdUtil adUtil;

	public SearchPacksAdapter2() {
		// Starts with no data and maps type 0 to the emotion cell layout and type 1 to the ad
		// layout.
		super(null);
		addItemType(0, R.layout.ap_wechat_list_item);
		addItemType(1, R.layout.view_ad_gdt);
	}

	private SharedPreferences prefs = null;

	private long getSharingLockBatch() {
		if (prefs == null) {
			prefs = mContext.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
		}
		return prefs.getLong("sharingLockBatch", 0);
	}

	private List<Emotion> emotions;

	public SearchPacksAdapter2 setEmotions(List<Emotion> emotions) {
		this.emotions = emotions;
		return this;
	}

	public AdUtil getAdUtil() {
		return adUtil;
	}

	@Override
	protected void convert(BaseViewHolder helper, Emotion emotion) {
		// Created on the first bind, so the context must be an Activity, and getAdUtil returns
		// null until a row has been bound.
		if (adUtil == null) {
			adUtil = new AdUtil((Activity) mContext);
		}
		switch (emotion.getItemType()) {
			case 0:
				// Hides the lock icon first because holders are reused; it is shown again below
				// only for items that are still locked.
				helper.setGone(R.id.ivLock, false)
						.setText(R.id.tvTitle, emotion.Title);
				SimpleDraweeView simpleDraweeView = helper.getView(R.id.ivContent);
				FrescoUtil.loadImage(simpleDraweeView, emotion.Thumb);
				if (emotion.SharingLockBatch != 0) {
					if (getSharingLockBatch() < emotion.SharingLockBatch) {
						helper.setGone(R.id.ivLock, true);
					}
					simpleDraweeView.getHierarchy().setBackgroundImage(mContext.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list_yellow));
					helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.colorPrimary));
				} else {
					simpleDraweeView.getHierarchy().setBackgroundImage(mContext.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list));
					helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.ap_text_title_color));
				}
				// Set on every bind, so a reused cell opens the emotion it now shows.
				helper.getConvertView().setOnClickListener(view -> WeChatDetailActivity_.intent(mContext)
						.setId(emotion.Id).setSource(1).start());
				break;
			case 1:
				LogUtils.debug("convert \u5e7f\u544a");
				ViewGroup adContent = helper.getView(R.id.adContainer);
				adUtil.showEmotionAd(emotion, adContent);
				break;
		}
	}

	/**
	 * Creates an empty list on first access, so this never returns null.
	 */
	public List<Emotion> getEmotions() {
		if (emotions == null) {
			emotions = new ArrayList<>();
		}
		return emotions;
	}

	@Override
	protected View getItemView(int layoutResId, ViewGroup parent) {
		// The ad type is read again each time an item view is created. A stored ad type of 2 swaps
		// the ad row to the alternative layout; any other value keeps the default one.
		CommonPrefs_ prefs = new CommonPrefs_(mContext);
		if (layoutResId == R.layout.view_ad_gdt) {
			int adType = prefs.getAdType().get();
			if (adType == 2) {
				layoutResId = R.layout.view_ad_csj;
			}
		}
		return super.getItemView(layoutResId, parent);
	}
}
