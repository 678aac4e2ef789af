/*
 * Loads DIY templates page by page from EmotionApi and shows them in a three-column grid with
 * pull-to-refresh and a load-more footer. Dependencies are injected in onCreate, before the views
 * exist; tryLazyLoad then sets up the refresh layout, the list and the adapter. lazyLoad checks
 * the network and calls loadPage(true). loadPage, run off the main thread by
 * DiyEmojiListFragment_, picks the page, fetches it and passes the result, or null on failure, to
 * onTemplatesLoaded. That method runs on the UI thread, updates the shared templates list and
 * adapter, and shows content, empty or error state, or a toast.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.storage.beans.DiyTemplate;
import com.kk.biaoqing.storage.beans.DiyTemplateResult;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.sch.rfview.AnimRFRecyclerView;
import com.sch.rfview.manager.AnimRFGridLayoutManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Paged grid of DIY templates. id, sort and name come from fragment arguments, and the host must
 * be MainActivity.
 */
@EFragment
public class DiyEmojiListFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, AnimRFRecyclerView.LoadDataListener {

    @ViewById
    SwipeRefreshLayout swipeRefresh;

    @ViewById
    AnimRFRecyclerView recyclerView;

    @Inject
    EmotionApi emotionApi;

    @Inject
    ToastHelper toastHelper;

    @FragmentArg
    int id;

    @FragmentArg
    int sort;

    @FragmentArg
    String name;

    private DiyEmojiRecyclerAdapter adapter;
    /**
     * Zero-based number of the page last asked for; written by loadPage on the background thread.
     */
    private int page;
    private Context context;
    /**
     * Null until the first refresh result arrives; after that the adapter is given this same list.
     */
    public ArrayList<DiyTemplate> templates;

    private void injectDependencies(){
        ((MainActivity)getActivity()).getObjectGraph().inject(this);
    }

    @Override
    public void onLoadMore() {
        loadPage(false);
    }

    /**
     * Worked cases: a refresh returning Code 0 and 20 items clears the list, adds the items and
     * shows the content. A load more returning no items with 20 already held shows the no-more
     * toast. A failure with nothing held shows the error view.
     */
    @UiThread
    void onTemplatesLoaded(boolean refresh, DiyTemplateResult result) {
        // A refresh stops the spinner and clears the list, so the new first page replaces what was
        // shown instead of extending it; a load more only completes the footer.
        if(refresh){
            swipeRefresh.setRefreshing(false);
            if (templates == null) {
                templates = new ArrayList<>();
            }
            templates.clear();
        }else{
            recyclerView.loadMoreComplate();
        }

        // Success needs a non-null result, Code 0 and non-null Data; anything else goes to the
        // error branch.
        if (result != null && result.Code == 0 && result.Data != null) {
            ArrayList<DiyTemplate> list = result.Data.Items;
            if (list != null && !list.isEmpty()) {
                templates.addAll(list);
                adapter.setTemplates(templates);
                recyclerView.getAdapter().notifyDataSetChanged();
                showContent(true);
                // Only the content path returns early; the other branches end after setting their
                // state or showing their toast.
                return;
            }else{
                if (templates.isEmpty()) {
                    showEmpty(true);
                }else{
                    toastHelper.showToast(R.string.ap_base_no_more);
                }
            }
        }else {
            if (templates.isEmpty()) {
                showError(true);
            }else{
                toastHelper.showToast(R.string.ap_base_net_error);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_list_fragment, null);
    }

    @Override
    public void onRetry() {
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // With no network the error state is shown and nothing is fetched.
        if(emotionApi.isNetworkAvailable()){
            showLoading(false);
            loadPage(true);
        }else{
            showError(false);
        }
    }

    @Background
    void loadPage(boolean refresh){
        // Example: after pages 0 and 1 have loaded, a load more asks for page 2, and a failure
        // puts page back to 1. A refresh restarts at 0.
        page = refresh ? 0 : page + 1;
        DiyTemplateResult result =null;
        try {
            result = emotionApi.getDiyTemplate2(id, sort, page);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The failed page is asked for again by the next load more.
            if (!refresh) {
                page--;
            }
        }
        // Called even when the fetch failed, with null, so the spinner or footer is still stopped.
        onTemplatesLoaded(refresh,result);
    }

    @AfterViews
    void tryLazyLoad(){
        // context is set in onCreate, which runs before the views are bound, so it is ready here.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

        // The list's own refresh is off; SwipeRefreshLayout drives refresh, and the list only
        // loads more.
        recyclerView.setRefreshEnable(false);
        recyclerView.setHasFixedSize(true);
        final AnimRFGridLayoutManager layoutManager = new AnimRFGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);     //设置layoutManager
        recyclerView.addFootView(LayoutInflater.from(context).inflate(R.layout.ap_default_load_more_view_layout, null));
        recyclerView.setLoadDataListener(this);
        // name is passed on to every item's bind.
        adapter = new DiyEmojiRecyclerAdapter(context,name);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // Runs before any load, so emotionApi and toastHelper are set when lazyLoad or loadPage
        // use them.
        injectDependencies();
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 without the network check that lazyLoad does; a failure is handled by
        // onTemplatesLoaded.
        loadPage(true);
    }
}
