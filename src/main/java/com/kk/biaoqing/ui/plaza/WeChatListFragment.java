/*
 * Shows a paged, vertically scrolling list of emotions, fetched from EmotionApi for the sort
 * argument, under a header that holds either top banners from the server or a fallback banner ad.
 * tryLazyLoad injects dependencies and sets up the views. The network work runs in the @Background
 * methods fetchPage and fetchBanners, and their results come back through the @UiThread methods
 * onEmotionsLoaded and showBanners. These paths share the emotions list and the page counter:
 * onRefresh resets both, fetchPage advances page after each response that has items, and
 * onEmotionsLoaded appends the new items. Otto events for lock clearing and connectivity changes
 * reach the fragment through EventHandler.
 */
package com.kk.biaoqing.ui.plaza;

import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.ConnectChangeEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.storage.beans.Ad;
import com.kk.biaoqing.storage.beans.AdsMsgResult;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.kk.biaoqing.utils.AdUtil;
import com.ms.banner.Banner;
import com.sch.rfview.AnimRFRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;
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
import org.apache.log4j.Logger;

@EFragment
public class WeChatListFragment extends BaseLazyLoadFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public Logger logger = Logger.getLogger("WeChatListFragment2");

    @ViewById(R.id.rvList)
    AnimRFRecyclerView recyclerView;
    @ViewById(R.id.swipeRefreshContainer)
    SwipeRefreshLayout refreshLayout;
    @ViewById
    TextView tvNetError;

    private WeChatListAdapter adapter;
    /**
     * Registered on the bus in tryLazyLoad and unregistered in onDestroy; the bus calls its
     * methods, not the fragment's.
     */
    private EventHandler eventHandler = new EventHandler();
    /**
     * Written true when a load starts with the network up, and false when lazyLoad finds the
     * network down.
     */
    public boolean needsReload = true;
    /**
     * Handed to the adapter, and holds every item loaded since the last onRefresh in arrival
     * order; addUniqueEmotions keeps its Ids distinct.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();
    @FragmentArg
    int sort;
    /**
     * Next page index to request. onRefresh sets it to 0 and fetchPage advances it only when a
     * response has items, so an empty or failed page is requested again on the next load-more.
     */
    private int page = 0;
    private AdUtil adUtil;
    public FrameLayout bannerContainer;

    @Inject
    EmotionApi emotionApi;

    public class EventHandler {

        @Subscribe
        public void onClearLockEvent(ClearLockEvent event) {
            logger.debug("onClearLockEvent");
            // Re-binds every row; the list data itself does not change.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Subscribe
        public void onConnectChangeEvent(ConnectChangeEvent event) {
            NetworkInfo networkInfo = event.getNetworkInfo();
            // A null NetworkInfo or an unavailable network is ignored.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (tvNetError.getVisibility() == View.VISIBLE) {//有网络连接，并且之前加载失败，重新加载页面
                    // page is left as it is, so the page that failed is the one fetched again.
                    loadCurrentPage();
                } else {//有网络连接，并且之前可能已经加载完成了，重新刷新页面
                    // refreshList only redisplays the list when items exist; otherwise it restarts
                    // from page 0.
                    refreshList(true);
                    needsReload = true;
                }
            }
        }
    }

    @AfterViews
    void tryLazyLoad() {
        final MainActivity activity = (MainActivity) getActivity(); // Get the main activity and inject
        // Injection has to come before the rest of the setup, because the callbacks registered
        // below use emotionApi. The cast throws if the host is not a MainActivity.
        activity.getObjectGraph().inject(this);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        EventBusProvider.getBus().register(eventHandler);
        adapter = new WeChatListAdapter(emotions);
        // The recycler's own pull-to-refresh is off, which is why the LoadDataListener onRefresh
        // below is empty; refreshing comes from the SwipeRefreshLayout, whose listener is this
        // fragment.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        View bannerView = LayoutInflater.from(getContext())
                .inflate(R.layout.ap_main_recycler_head_layout, recyclerView, false);
        bannerContainer = bannerView.findViewById(R.id.bannerContainer);
        recyclerView.addHeaderView(bannerView);
        recyclerView.addFootView(View.inflate(
                getActivity(),
                R.layout.ap_default_load_more_view_layout,
                null));
        // Reaching the footer fetches the current page.
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                loadCurrentPage();
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    private void loadCurrentPage() {
        // Without a network, the error text is shown and the load-more footer is released so it
        // can trigger again; the page counter stays as it is.
        if (!emotionApi.isNetworkAvailable()) {
            tvNetError.setVisibility(View.VISIBLE);
            recyclerView.loadMoreComplate();
            return;
        }
        tvNetError.setVisibility(View.GONE);
        fetchPage(page, true);
    }

    @Background
    void fetchBanners() {
        List<Ad> tops = null;
        try {
            WindowManager wm = getActivity().getWindowManager();
            // The display's pixel size is sent with the ad request.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            AdsMsgResult ads = emotionApi.getAds2(width, height);
            if (ads != null && ads.Data != null) {
                tops = ads.Data.TopBanners;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        showBanners(tops);
    }

    @Background
    void fetchPage(int page, boolean isRefresh) {
        EmotionListData data = null;
        try {
            // Requests the page argument, not the field, and the field moves on only when items
            // come back. Example: page 0 returns 20 items, so the field becomes 1 and the next
            // load-more asks for page 1. A null response throws at data.Data, is caught, and null
            // is passed on.
            data = emotionApi.getEmotionList2(page, sort, 3);
            if (data.Data != null && data.Data.Items.size() > 0) {
                this.page++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, so the spinner and the footer are released on
        // failure too.
        onEmotionsLoaded(data);
    }

    @UiThread
    public void showToast(String msg) {
        // The call can land after the fragment has left its activity, when getActivity() would be
        // null.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    void showBanners(List<Ad> tops) {
        // Posted too, so it is dropped as onEmotionsLoaded is once the views are gone.
        if (recyclerView == null) {
            return;
        }
        if (tops != null && tops.size() > 0) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_banner, bannerContainer, false);
            Banner banner = view.findViewById(R.id.banner);
            // Auto-play is on only when there is more than one banner to cycle through.
            if (tops.size() > 1) {
                banner.setAutoPlay(true);
            } else {
                banner.setAutoPlay(false);
            }
            banner.setPages(tops, new BannerHolder());
            banner.setDelayTime(3000);
            banner.start();
            // The old content is cleared first, so a repeated refresh replaces the banner instead
            // of stacking a second one.
            bannerContainer.removeAllViews();
            bannerContainer.addView(view);
        } else {
            // No banners, or a failed request, falls back to a banner ad loaded into the same
            // container.
            setupAds();
        }
    }

    @UiThread
    public void onEmotionsLoaded(EmotionListData data) {
        // Posted from the background, so the views may be gone (cleared in onDestroyView) by now.
        if (recyclerView == null) {
            return;
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        // Releases the load-more footer on every outcome, so the next scroll can start another
        // load.
        recyclerView.loadMoreComplate();
        // There are three outcomes. A good response with items appends them and returns. A good
        // response with no items falls through to the no-more toast. Any other response shows an
        // error screen only when nothing is loaded yet, and otherwise also toasts. Example: with
        // 40 items shown, a failed load-more only shows the toast.
        if (data != null && data.Code == 0 && data.Data != null) {
            // Set on every successful response with data, even one with no items.
            adapter.maxLockBatch = data.Data.MaxSharingLockBatch;
            if (!data.Data.Items.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                // The adapter is given the emotions list again and then notified, so all rows
                // re-bind after the append.
                addUniqueEmotions(data.Data.Items);
                adapter.setNewData(emotions);
                recyclerView.getAdapter().notifyDataSetChanged();
                showContent(true);
                return;
            }
        } else {
            if (emotions.size() <= 0) {
                // With nothing loaded, the network state picks the screen: the generic error when
                // online, the network error when offline.
                if (emotionApi.isNetworkAvailable()) {
                    showError(true);
                } else {
                    showNetError(true);
                }
                return;
            }
        }
        showToast(getContext().getString(R.string.ap_base_no_more));
    }


    // Appends only the emotions whose Id is not in the list yet
    private void addUniqueEmotions(List<Emotion> list) {
        for (Emotion e : list) {
            boolean contains = false;
            for (Emotion local : emotions) {
                // Example: with list Ids 1,2 and incoming Ids 2,3,3, only one 3 is appended, since
                // the first 3 is already in the list when the second is checked. The cost grows
                // with list size times batch size.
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
        // Online, this goes through refreshList; offline, it toasts and keeps the network error
        // screen.
        if (emotionApi.isNetworkAvailable()) {
            refreshList(true);
        } else {
            showToast(getContext().getResources().getString(R.string.ap_base_net_error));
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
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getBus().unregister(eventHandler);
        // adUtil is set only once setupAds has run, which happens only when no banners came back.
        if (adUtil != null) {
            adUtil.destroyBannerAds();
        }
    }

    private void refreshList(boolean needsUpdate) {
        // When items are already loaded, they are just shown. Only an empty list triggers a full
        // reload from page 0 through onRefresh.
        if (emotions.size() > 0) {
            showContent(true);
        } else {
            emotions.clear();
            showLoading(false);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        // The list is cleared and the adapter notified before the fetch, so old rows vanish at
        // once. The page request and the banner request are then started without waiting on each
        // other.
        emotions.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        fetchPage(page, true);
        fetchBanners();
    }

    public void setupAds() {
        // Loads a banner ad into the header container; onDestroy releases it.
        adUtil = new AdUtil(getActivity());
        adUtil.loadBannerAd(bannerContainer);
    }
}
