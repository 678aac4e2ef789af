/*
 * Fragment that shows emoji search results in a three-column grid and pages further results from
 * EmotionApi, 30 at a time. Results passed in through setEmotions seed the adapter when the views
 * are built. initViews then injects fields through the activity's object graph, inserts full-width
 * ad placeholders and wires load-more, lock clicks and a bus subscriber. loadEmotions runs the
 * query, and onSearchResult merges the results and advances pageIndex, which is set to -1 once
 * everything is loaded. An item is locked while its SharingLockBatch is above the value stored in
 * prefs; a ClearLockEvent raises that value and redraws the grid.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.BeansHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.SearchData;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.plaza.WeChatListChildAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EFragment
public class SearchEmoListFragment extends MyExProgressFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	@ViewById(R.id.gridView)
	RecyclerView recyclerView;
	@ViewById(R.id.swipeRefreshContainer)
	SwipeRefreshLayout refreshLayout;
	@ViewById(R.id.llBoth)
	LinearLayout bothLayout;

	WeChatListChildAdapter adapter;

	@Inject
	EmotionApi emotionApi;

	@Inject
	Context context;

	@Inject
	ToastHelper toastHelper;

	@Pref
	CommonPrefs_ prefs;

	@Inject
	BeansHelper beansHelper;

	public Logger logger = Logger.getLogger("SearchEmoListFragment");
	private SearchResultActivity searchActivity;
	private int pageIndex = 0;

	private EventHandler eventHandler = new EventHandler();

	/**
	 * Rebuilds the shown list from a copy of the custom data, adding one placeholder after every
	 * 18 items. Example: 40 items give 2 ads, inserted at index 18 and then at index (2)*18+1 =
	 * 37, so each run of 18 real items is followed by one ad. Fewer than 18 items give no ad.
	 */
	private void insertAdPlaceholders() {
		int dataCount = adapter.getCustomData().size();
		int adCount = dataCount / 18;
		List<Emotion> tempList = new ArrayList<>(adapter.getCustomData());
		if (adCount > 0) {
			for (int i = 0; i < adCount; i++) {
				Emotion emotion = new Emotion();
				emotion.setItemType(1);
				tempList.add((i + 1) * 18 + i, emotion);
			}
		}
		adapter.setNewData(tempList);
	}

	private List<Emotion> emotions = new ArrayList<>();

	public SearchEmoListFragment setEmotions(List<Emotion> emotions) {
		this.emotions = emotions;
		return this;
	}

	@AfterViews
	void initViews() {
		// The host activity must be a SearchResultActivity. Because injection happens here, the
		// injected fields are null before the views exist.
		searchActivity = (SearchResultActivity) getActivity();
		searchActivity.getObjectGraph().inject(this);
		bothLayout.setVisibility(View.GONE);

		refreshLayout.setColorSchemeColors(ContextCompat.getColor(context,
				R.color.colorPrimary));
		refreshLayout.setOnRefreshListener(this);

		adapter = new WeChatListChildAdapter(null, null);
		adapter.setCustomData(new ArrayList<>(emotions));
		recyclerView.setLayoutManager(new GridLayoutManager(
				getContext(), 3));

		// Placeholder rows (item type 1) span all 3 columns; every other item takes one cell.
		adapter.setSpanSizeLookup((gridLayoutManager, position) -> adapter.getData().get(position).getItemType() == 1 ? 3 : 1);
		adapter.useOriginalUrl = true;
		insertAdPlaceholders();
		recyclerView.setAdapter(adapter);
		// Load-more stops when the API is unavailable. When pageIndex is -1, it also tells the
		// user there is nothing more to load.
		adapter.setOnLoadMoreListener(() -> {
			if (!emotionApi.isAvailable()) {
				adapter.loadMoreEnd();
				return;
			}
			if (pageIndex == -1) {
				adapter.loadMoreEnd();
				toastHelper.showToast(context.getString(R.string.ap_base_no_more));
				return;
			}
			loadEmotions(false);
		}, recyclerView);
		// Clears pendingUnlock on each click. If the item's batch is above the stored one, the
		// activity gets the share dialog; otherwise the emotion dialog opens over the custom data,
		// and its item clicks open the pack detail with source 1.
		adapter.setLockListener(emotion -> {
			pendingUnlock = false;
			if (emotion.SharingLockBatch != 0) {
				sharingLockBatch = emotion.SharingLockBatch;
				if (prefs.getSharingLockBatch().get() < sharingLockBatch) {
					searchActivity.setUnlockRequested(true);
					pendingUnlock = true;
				}
			}
			if (pendingUnlock) {
				searchActivity.showShareDialog(emotion);
			} else {
				EmotionDialog
						.create(getContext())
						.setData(adapter.getCustomData(), 0, false,
								adapter.useOriginalUrl)
						.setOnItemClickListener((view, position) -> WeChatDetailActivity_.intent(getContext())
								.setId(adapter.getCustomData().get(position).PackId)
								.setSource(1).start()).showEmotion(emotion);
			}
			return true;
		});
		refreshList();

		// A failure to register is ignored, which leaves the lock-clearing handler inactive.
		try {
			EventBusProvider.getBus().register(eventHandler);
		} catch (Exception e) {
		}
	}

	public class EventHandler {
		@Subscribe
		public void onClearLockEvent(ClearLockEvent event) {

			Log.e("ClearLockEvent", "Search");
			setPendingUnlock(false);
			// Stores the activity's highest batch, so every item up to that batch counts as
			// unlocked. The notify call then redraws the lock icons.
			prefs.getSharingLockBatch().put(
					(long) searchActivity.getMaxSharingLockBatch());
			adapter.notifyDataSetChanged();
		}
	}

	boolean pendingUnlock = false;

	public void setPendingUnlock(boolean pendingUnlock) {
		this.pendingUnlock = pendingUnlock;
	}

	/**
	 * Shows any preloaded items. When at least 30 are present (one full page), paging continues
	 * from page 1; otherwise it stays at page 0.
	 */
	public void refreshList() {
		setContentEmpty(false);
		if (adapter.getCustomData().size() > 0) {
			adapter.notifyDataSetChanged();
			setContentShown(true);
			if (adapter.getCustomData().size() >= 30)
				pageIndex = 1;
		}
		recyclerView.smoothScrollToPosition(0);
	}

	private long sharingLockBatch = 0;

	/**
	 * Runs off the main thread. A pull request restarts at page 0. An exception from the API
	 * leaves the result null, and onSearchResult treats that as a failure.
	 */
	@Background
	void loadEmotions(boolean pull) {
		pageIndex = pull ? 0 : pageIndex;
		SearchResult searchResult = null;
		SearchParam param = new SearchParam();
		param.Keyword = searchActivity.keyword;
		param.Terms = 0;
		param.SearchEmotions = true;
		param.SearchPacks = false;
		param.PageIndex = pageIndex;
		param.PageSize = 30;
		try {
			searchResult = emotionApi.getSearch2(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onSearchResult(searchResult, pull);
	}

	@UiThread
	void onSearchResult(SearchResult searchResult, boolean pull) {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (searchResult != null && searchResult.Code == 0) {
			SearchData searchData = searchResult.Data;
			if (searchData != null) {
				if (searchData.Emotions != null && searchData.Emotions.size() > 0) {
					adapter.loadMoreComplete();
					beansHelper.mergeEmotions(adapter.getCustomData(),
							searchData.Emotions);
					pageIndex++;
					if (adapter.getCustomData().size() >= searchData.TotalEmotions) {
						pageIndex = -1;
					}
					insertAdPlaceholders();
					setContentShown(true);// 列表有数据
				} else {
					adapter.loadMoreEnd();
					toastHelper.showToast(context.getString(R.string.ap_base_no_more));
				}
			}
		} else {
			if (adapter.getData().size() > 0) {
				adapter.loadMoreEnd();
			} else {
				setContentError(true);
			}
		}

	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.ap_search_result_fragment, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same handler object that initViews registered, then releases the
		// adapter's ads.
		EventBusProvider.getBus().unregister(eventHandler);
		if (adapter != null && adapter.getAdUtil() != null) {
			adapter.getAdUtil().destroyEmotionAds();
		}
	}

	@Override
	public void onRefresh() {
		loadEmotions(true);
	}
}
