/*
 * Shows emotions from EmotionApi for the sort argument in a three-column grid, under a header that
 * holds a banner ad. tryLazyLoad injects dependencies, builds the grid, header and footer, and
 * starts the ad. fetchPage then loads pages in the background and hands each result to
 * onEmotionsLoaded on the UI thread, which merges new items into the shared emotions list.
 * refreshList and onRefresh reset the page counter, and fetchPage advances it. The bus listener
 * and the ad follow the view: both are set up in tryLazyLoad and released in onDestroyView.
 */
package com.kk.biaoqing.ui.plaza;

import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.ConnectChangeEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.kk.biaoqing.utils.AdUtil;
import com.sch.rfview.AnimRFRecyclerView;
import com.sch.rfview.manager.AnimRFGridLayoutManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EFragment
public class WeChatListFragmentC extends BaseLazyLoadFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public Logger logger = Logger.getLogger("WeChatListFragment");

    /**
     * Filled by WeChatListFragmentC_ before super.onCreate runs.
     */
    @Pref
    CommonPrefs_ prefs;
    @Inject
    EmotionApi emotionApi;
    @Inject
    UmengHelper umengHelper;
    /**
     * The injected host, used for string lookups in onEmotionsLoaded and onRetry.
     */
    @Inject
    MainActivity activity;
    @Inject
    LayoutInflater mLayoutInflater;


    @ViewById(R.id.rvList)
    AnimRFRecyclerView recyclerView;
    @ViewById(R.id.swipeRefreshContainer)
    SwipeRefreshLayout refreshLayout;
    @ViewById
    TextView tvNetError;
    private WeChatRecyclerAdapter adapter;
    private EventHandler eventHandler = new EventHandler();
    public boolean needsReload = true;
    /**
     * Shared with the adapter through setEmotions, and grows only through addUniqueEmotions, so no
     * two items share an Id.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();
    private AnimRFGridLayoutManager layoutManager;
    @FragmentArg
    int sort;
    private View headerView;
    /**
     * Next page to request. fetchPage moves it on only when a response has items, so an empty page
     * is requested again on the next load-more.
     */
    private int page = 0;
    public FrameLayout bannerContainer;

    private AdUtil adUtil;

    public class EventHandler {

        @Subscribe
        public void onClearLockEvent(ClearLockEvent event) {
            logger.debug("onClearLockEvent");
            // Re-binds every row without changing the list.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Subscribe
        public void onConnectChangeEvent(ConnectChangeEvent event) {
            NetworkInfo networkInfo = event.getNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (tvNetError.getVisibility() == View.VISIBLE) {//有网络连接，并且之前加载失败，重新加载页面
                    // page is left as it is, so the failed page is fetched again.
                    loadCurrentPage();
                } else {//有网络连接，并且之前可能已经加载完成了，重新刷新页面
                    refreshList(true);
                    needsReload = true;
                }
            }
        }
    }

    @AfterViews
    void tryLazyLoad() {
        final MainActivity activity = (MainActivity) getActivity(); // Get the main activity and inject
        // The local activity is the host cast to MainActivity; the field of the same name is
        // filled by this inject call, together with emotionApi, which the callbacks set up below
        // depend on.
        activity.getObjectGraph().inject(this);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        EventBusProvider.getBus().register(eventHandler);
        adapter = new WeChatRecyclerAdapter(getContext());
        // A new view keeps the emotions already loaded, which refreshList then only shows.
        adapter.setEmotions(emotions);
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        // Three items per grid row.
        layoutManager = new AnimRFGridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(
                getActivity(),
                R.layout.ap_main_recycler_head_layout,
                null);
        bannerContainer = headerView.findViewById(R.id.bannerContainer);

        recyclerView.addHeaderView(headerView);
        recyclerView.addFootView(View.inflate(
                getActivity(),
                R.layout.ap_default_load_more_view_layout,
                null));
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Reaching the footer fetches the current page.
                loadCurrentPage();
            }

            @Override
            public void onRefresh() {
            }
        });


        // onDestroyView calls adUtil directly, relying on it being set here.
        setupAds();
    }

    private void loadCurrentPage() {
        // Offline, the footer is released so it can trigger again, and page stays as it is.
        if (!emotionApi.isNetworkAvailable()) {
            tvNetError.setVisibility(View.VISIBLE);
            recyclerView.loadMoreComplate();
            return;
        }
        tvNetError.setVisibility(View.GONE);
        fetchPage(page, true);
    }

    @Background
    void fetchPage(int page, boolean isRefresh) {
        EmotionListData data = null;
        try {
            // The page argument is requested, and the field advances only on a response with
            // items. Example: page 2 returns 15 items, so the field becomes 3. A null response
            // throws at data.Data, is caught, and reaches onEmotionsLoaded as null.
            data = emotionApi.getEmotionList2(page, sort, 3);
            if (data.Data != null && data.Data.Items.size() > 0) {
                this.page++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onEmotionsLoaded(data);
    }


    @UiThread
    public void showToast(String msg) {
        // The posted call can arrive after the fragment has left its activity.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    public void onEmotionsLoaded(EmotionListData data) {
        // WeChatListFragmentC_ clears the views in onDestroyView, and this posted call can
        // arrive after that.
        if (recyclerView == null) {
            return;
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        recyclerView.loadMoreComplate();
        // A good response with items appends them and returns. A good response with no items falls
        // through to the toast. Any other response shows an error screen only when the list is
        // empty.
        if (data != null && data.Code == 0 && data.Data != null) {
            if (!data.Data.Items.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                // After onRefresh, known Ids are skipped and new ones are appended at the end, so
                // a refreshed first page that brings only known Ids adds nothing and shows no
                // toast.
                addUniqueEmotions(data.Data.Items);
                adapter.setEmotions(emotions);
                recyclerView.getAdapter().notifyDataSetChanged();
                showContent(true);
                return;
            }
        } else {
            if (emotions.size() <= 0) {
                // With nothing loaded, online gives the generic error and offline gives the
                // network error screen.
                if (emotionApi.isNetworkAvailable()) {
                    showError(true);
                } else {
                    showNetError(true);
                }
                return;
            }
        }
        // Reached for a good response with no items, or for a failed one while items are already
        // shown.
        showToast(activity.getString(R.string.ap_base_no_more));
    }

    // Appends only the emotions whose Id is not in the list yet
    private void addUniqueEmotions(List<Emotion> list) {
        for (Emotion e : list) {
            boolean contains = false;
            for (Emotion local : emotions) {
                // Example: list Ids 5,6 with incoming Ids 6,7 gives 5,6,7.
                if (e.Id == local.Id) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                emotions.add(e);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_list_fragment, null);
    }

    @Override
    public void onRetry() {
        if (emotionApi.isNetworkAvailable()) {
            // Online goes through refreshList; offline toasts and shows the network error screen.
            refreshList(true);
        } else {
            showToast(activity.getResources().getString(R.string.ap_base_net_error));
            showNetError(true);
        }

    }

    @Override
    public void lazyLoad() {
        if (emotionApi.isNetworkAvailable()) {
            refreshList(true);
            needsReload = true;
        } else {
            needsReload = false;
            showNetError(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both were set up with the view in tryLazyLoad, which a new view runs again.
        EventBusProvider.getBus().unregister(eventHandler);
        adUtil.destroyBannerAds();
    }

    private void refreshList(boolean needsUpdate) {
        // When items are loaded, they are only shown. From an empty list it restarts at page 0,
        // shows the loading state, and fetches with needsUpdate as the refresh flag.
        if (emotions.size() > 0) {
            showContent(true);
        } else {
            emotions.clear();
            page = 0;
            showLoading(false);
            fetchPage(page, needsUpdate);
        }
    }

    @Override
    public void onRefresh() {
        // Only page is reset and the list is kept, so refreshed items merge through
        // addUniqueEmotions. If page 0 has items, the next load-more continues from page 1.
        page = 0;
        fetchPage(page, true);
    }

    public void setupAds() {
        // Loads a banner ad into the header container; onDestroyView releases it.
        adUtil = new AdUtil(getActivity());
        adUtil.loadBannerAd(bannerContainer);
    }
}
