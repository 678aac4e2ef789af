/*
 * Shows a paged three-column grid of emotions, fetching pages from EmotionApi and merging them
 * into one list that the adapter shares. initViews injects dependencies and sets up the swipe
 * container, the event-bus handler, the grid, a header with a banner slot and a load-more footer.
 * First display, retry, swipe refresh, load-more scrolling and connectivity events can each lead
 * to loadPage. loadPage fetches off the main thread and hands the result to onDataLoaded on the UI
 * thread. The fields emotions and page carry state between these calls: page is the next index to
 * fetch, and emotions holds every distinct item shown.
 */
package com.kk.biaoqing.ui.wechat;

import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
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

// 微信表情列表

@EFragment
public class WeChatListFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener{

    public Logger logger = Logger.getLogger("WeChatListFragment");

    /**
     * Filled from the fragment's sort argument and passed unchanged to every getEmotions call.
     */
    @FragmentArg
    int sortType;

    @Inject
    MainActivity mainActivity;

    @Inject
    EmotionApi emotionApi;

    @Inject
    LayoutInflater layoutInflater;

    @Inject
    UmengHelper umengHelper;

    @Pref
    CommonPrefs_ prefs;

    @ViewById(R.id.swipeRefreshContainer)
    SwipeRefreshLayout swipeRefresh;

    @ViewById(R.id.rvList)
    AnimRFRecyclerView recyclerView;

    @ViewById
    TextView netErrorView;

    private WeChatRecyclerAdapter adapter;
    private AnimRFGridLayoutManager layoutManager;
    private View headerView;
    public FrameLayout bannerContainer;
    private BannerView bannerView;

    /**
     * Kept as a field so the instance registered in initViews is the same one unregistered in
     * onDestroyView.
     */
    private EventHandler eventHandler = new EventHandler();
    public boolean loaded = true;

    /**
     * This same list object is handed to the adapter, so appending here changes what the adapter
     * shows once it is notified.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();
    /**
     * Index of the next page to request; loadPage moves past a page only when that page returned
     * items.
     */
    private int page = 0;

    //************************************************************************************************
    //  Data loading
    //************************************************************************************************

    @Override
    public void onLazyLoad(){
        // Without a network no request is made, loaded stays false and the network error view is
        // shown instead.
        if (emotionApi.isNetworkAvailable()){
            refresh(true);
            loaded = true;
        } else {
            loaded = false;
            showNetError(true);
        }
    }

    @UiThread
    public void showToast(final String msg){
        // The toast runs later on the UI thread, so this check skips it if the fragment has been
        // detached in the meantime.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds only items whose Id is not already in the list, keeping arrival order. For example,
     * existing ids 1,2 and new ids 2,3 add only 3. Each new item is checked against the whole
     * list, so the cost grows with both sizes.
     */
    private void appendNewEmotions(List<Emotion> newEmotions){
        for (Emotion emotion : newEmotions){
            boolean exist = false;
            for (Emotion existing : emotions){
                if (emotion.Id == existing.Id){
                    exist = true;
                    break;
                }
            }
            if (!exist){
                emotions.add(emotion);
            }
        }
    }

    @Background
    void loadPage(int pageIndex, boolean refresh){
        EmotionListData data = null;
        try{
            data = emotionApi.getEmotions(pageIndex, sortType);
            // Example: loading index 2 with ten items sets page to 3, while an empty page leaves
            // page unchanged, so the next load-more asks for index 2 again. An exception from
            // getEmotions leaves data null, which onDataLoaded treats as a failure.
            if (data.Data != null && data.Data.Items.size() > 0){
                page = pageIndex + 1;
            }
        } catch(Exception e){e.printStackTrace();}
        // Called even after a failure, so the refresh spinner and the load-more footer are always
        // reset.
        onDataLoaded(data);
    }

    @UiThread
    public void onDataLoaded(EmotionListData data){

        if (swipeRefresh != null && swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
        // Ends the footer's loading state before the outcome is decided, so a later scroll can
        // start another load.
        this.recyclerView.loadMoreComplate();

        // On failure with items already shown, the user keeps the list and gets a toast. With an
        // empty list, the full error view is chosen when the network is up and the network error
        // view when it is not.
        if (data == null || data.Code != 0){
            if (this.emotions.size() > 0){
                this.showToast(mainActivity.getString(R.string.ap_base_no_more));
            } else if (emotionApi.isNetworkAvailable()){
                showError(true);
            } else {
                showNetError(true);
            }
        } else if (data.Data == null || data.Data.Items.isEmpty()){
            showToast(mainActivity.getString(R.string.ap_base_no_more));
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            // Merging rather than replacing means a swipe refresh of page 0 adds only ids not yet
            // in the list.
            appendNewEmotions(data.Data.Items);
            adapter.setEmotions(emotions);
            recyclerView.getAdapter().notifyDataSetChanged();
            showContent(true);
        }

    }

    @Override
    public void onRetry(){
        // Same network check as onLazyLoad, but this path also tells the user by toast.
        if (emotionApi.isNetworkAvailable()){
            refresh(true);
        } else {
            showToast(mainActivity.getResources().getString(R.string.ap_base_net_error));
            showNetError(true);
        }
    }

    private void refresh(boolean force){
        // With items already loaded this only reveals them, so showing the fragment again does not
        // refetch page 0.
        if (emotions.size() > 0){
            showContent(true);
        } else {
            emotions.clear();
            page = 0;
            // Only reached with an empty list, so paging restarts from index 0.
            showLoading(false);
            this.loadPage(page, force);
        }
    }

    private void reloadPage(){
        // Offline, a load-more closes the footer at once and shows the network error strip instead
        // of sending a request.
        if(!emotionApi.isNetworkAvailable()){
            netErrorView.setVisibility(View.VISIBLE);
            recyclerView.loadMoreComplate();
        } else {
            netErrorView.setVisibility(View.GONE);
            // Requests the page after the last non-empty one; onDataLoaded appends the result.
            this.loadPage(page, true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_list_fragment, null);
    }

    //************************************************************************************************
    //  View
    //************************************************************************************************

    @AfterViews
    void initViews(){
        // Assumes the host activity is a MainActivity; the injected fields stay null until this
        // inject call.
        MainActivity activity = (MainActivity)getActivity();
        activity.getObjectGraph().inject(this);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

        // Registered here and unregistered in onDestroyView, so the two calls must stay paired.
        EventBusProvider.getBus().register(eventHandler);

        adapter =new WeChatRecyclerAdapter(getContext(), this);

        // Pull-to-refresh comes from the surrounding SwipeRefreshLayout, so the list's own refresh
        // is switched off and its onRefresh callback below does nothing.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        layoutManager = new AnimRFGridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        headerView = View.inflate(getActivity(), R.layout.ap_main_recycler_head_layout, null);
        // Keeps the header's banner slot so loadBannerAd can place the ad view in it.
        bannerContainer = headerView.findViewById(R.id.bannerContainer);
        recyclerView.addHeaderView(headerView);
        recyclerView.addFootView(View.inflate(getActivity(), R.layout.ap_default_load_more_view_layout, null));
        recyclerView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener(){
            @Override
            public void onRefresh(){

            }

            @Override
            public void onLoadMore(){
                // Reaching the footer requests the next page through reloadPage.
                reloadPage();
            }

        });

        // Needs bannerContainer, so it has to run after the header above is inflated.
        loadBannerAd();
    }

    /**
     * The banner is created and attached to the header only on the first call for a view. Later
     * calls just request another ad.
     */
    public void loadBannerAd(){
        // onDestroyView sets bannerView back to null, so a recreated view gets a new banner placed
        // in its new header.
        if (bannerView == null){
            this.bannerView = new BannerView(mainActivity, ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
            this.bannerView.setRefresh(30);
            this.bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onADReceiv() {
                    Log.i("AD_DEMO", "ONBannerReceive");
                }
                @Override
                public void onNoAD(int errorCode) {
                    Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                }
            });
            // Clears the slot first so the header holds only this banner.
            this.bannerContainer.removeAllViews();
            this.bannerContainer.addView(bannerView);
        }
        bannerView.loadAD();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying and clearing the banner here lets the next initViews build a fresh one rather
        // than reuse a view attached to the old header.
        EventBusProvider.getBus().unregister(eventHandler);
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onRefresh(){
        // Restarts paging at index 0 without clearing emotions; ids already known are skipped on
        // merge, so only new items are added.
        page = 0;
        this.loadPage(page, true);
    }

    //************************************************************************************************
    // Event Handler
    //************************************************************************************************

    public class EventHandler{

        @Subscribe
        public void onClearLockEvent(ClearLockEvent event){
            logger.debug("onClearLockEvent");
            // Redraws every cell so each one rebinds and reads its lock state from prefs again.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Subscribe
        public void onConnectChangeEvent(ConnectChangeEvent event) {
            // Null or unavailable network info is ignored.
            NetworkInfo networkInfo = event.getNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // A visible network error strip means a load-more was blocked offline, so that
                // page is requested again. Otherwise refresh runs, which fetches only when the
                // list is still empty.
                if (netErrorView.getVisibility() == View.VISIBLE){
                    reloadPage();
                } else {
                    refresh(true);
                    loaded = true;
                }
            }
        }
    }
}
