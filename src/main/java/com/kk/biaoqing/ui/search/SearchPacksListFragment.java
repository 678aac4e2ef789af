/*
 * Shows search results as pack thumbnails in a three-column grid, with paging, pull-to-refresh and
 * full-width placeholder rows. The host activity supplies the initial list through setEmotions and
 * supplies the keyword. initViews injects dependencies from the activity's graph, builds the
 * adapter and registers an event handler. Load-more and refresh call loadPacks, which queries the
 * search API off the UI thread and passes the result to handleResult on the UI thread.
 * handleResult merges each page into the adapter and advances pageIndex, and insertAdPlaceholders
 * rebuilds the displayed list after each change.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

@EFragment
public class SearchPacksListFragment extends MyExProgressFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.swipeRefreshContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.llBoth)
    LinearLayout bothContainer;

    @Inject
    EmotionApi emotionApi;

    @Inject
    Context context;

    @Inject
    ToastHelper toastHelper;

    @Inject
    BeansHelper beansHelper;

    @ViewById(R.id.gridView)
    RecyclerView gridView;

    @Pref
    CommonPrefs_ prefs;

    SearchPacksAdapter2 adapter;
    private SearchResultActivity activity;
    /**
     * Index of the next page to request; -1 means every pack has been loaded, so load-more only
     * shows the no-more message.
     */
    private int pageIndex = 0;
    /**
     * Initial results set before the views exist; initViews copies them into the adapter.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();
    private EventHandler eventHandler = new EventHandler();

    // Inserts a full-width item after every 18 emotions.
    private void insertAdPlaceholders() {
        // Example: 40 emotions give 2 placeholders, inserted at index 18 and then at 36 + 1 = 37,
        // because each earlier insert shifts later positions by one. With exactly 18 emotions the
        // single placeholder lands at the end; with 17 none is added.
        int adCount = adapter.getEmotions().size() / 18;
        // Placeholders go into a copy, so adapter.getEmotions() keeps only real items and the
        // counts in handleResult and showResults ignore them.
        List<Emotion> displayList = new ArrayList<>(adapter.getEmotions());
        if (adCount > 0) {
            int cursor = 18;
            int offset = 0;
            for (int i = 0; i < adCount; i++) {
                Emotion ad = new Emotion();
                ad.setItemType(1);
                displayList.add(cursor + offset, ad);
                cursor = cursor + 18;
                offset++;
            }
        }

        adapter.setNewData(displayList);
    }

    public SearchPacksListFragment setEmotions(ArrayList<Emotion> emotions) {
        // Empties the previous list object before keeping a reference to the caller's list.
        this.emotions.clear();
        this.emotions = emotions;
        return this;
    }

    @UiThread
    void handleResult(SearchResult searchResult, boolean isRefresh) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Ends the load-more spinner on every outcome, before the branches below.
        adapter.loadMoreComplete();
        if (searchResult != null && searchResult.Code == 0) {
            SearchData data = searchResult.Data;
            // A successful response without data ends here, with no message and no change to
            // paging.
            if (data == null) {
                return;
            }
            if (data.Packs != null && data.Packs.size() > 0) {
                beansHelper.mergeEmotionsById(adapter.getEmotions(), data.Packs);
                pageIndex++;
                // Example: with TotalPacks 45 and a page size of 30, a second page of 15 brings
                // the count to 45, so paging stops.
                if (adapter.getEmotions().size() >= data.TotalPacks) {
                    pageIndex = -1;
                }
                insertAdPlaceholders();
                setContentShown(true);
                return;
            }
        } else if (adapter.getEmotions().size() <= 0) {
            // A failed or missing response shows the error view only when the list is empty; with
            // items already shown it falls through to the no-more handling below.
            setErrorShown(true);
            return;
        }
        // Reached on failure with items already shown, or on success with an empty page.
        adapter.loadMoreEnd();
        toastHelper.show(context.getString(R.string.ap_base_no_more));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_search_result_fragment, null);
    }

    @AfterViews
    void initViews() {
        activity = (SearchResultActivity) getActivity();
        // Injection happens here rather than at creation, using the host's graph; the cast
        // requires the host to be SearchResultActivity.
        activity.getObjectGraph().inject(this);

        bothContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new SearchPacksAdapter2();
        adapter.setEmotions(new ArrayList<>(emotions));

        gridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        insertAdPlaceholders();
        gridView.setAdapter(adapter);

        // Placeholder items (type 1) take all 3 columns, so each fills a whole row.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            Emotion item = adapter.getData().get(position);
            if (item.getItemType() == 1) {
                return 3;
            } else {
                return 1;
            }
        });

        adapter.setOnLoadMoreListener(() -> {
            if (!emotionApi.isAvailable()) {
                adapter.loadMoreEnd();
            } else {
                // Once handleResult has set -1, further scrolls end loading and repeat the message
                // without calling the API.
                if (pageIndex == -1) {
                    adapter.loadMoreEnd();
                    toastHelper.show(context.getString(R.string.ap_base_no_more));
                    return;
                } else {
                    loadPacks(false);
                }
            }
        }, gridView);

        showResults();
        // Any exception from registration is ignored.
        try {
            EventBusProvider.getInstance().register(this.eventHandler);
        } catch (Exception ex) {
        }
    }

    @Background
    void loadPacks(boolean isRefresh) {
        // A refresh restarts from page 0; otherwise the current index is requested.
        pageIndex = isRefresh ? 0 : pageIndex;
        SearchParam searchParam = new SearchParam();
        searchParam.Keyword = activity.keyword;
        searchParam.Terms = 0;
        searchParam.SearchEmotions = false;
        searchParam.SearchPacks = true;
        searchParam.PageIndex = pageIndex;
        searchParam.PageSize = 30;

        SearchResult searchResult = null;
        try {
            // On an exception searchResult stays null, which handleResult treats as a failure.
            searchResult = emotionApi.getSearch2(searchParam);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        handleResult(searchResult, isRefresh);
    }

    public void showResults() {
        setEmptyShown(false);
        if (adapter.getEmotions().size() > 0) {
            adapter.notifyDataSetChanged();
            setContentShown(true);

            // A first batch of at least 30 items is taken as page 0 already loaded, so the next
            // load asks for page 1; smaller batches leave pageIndex at 0.
            if (adapter.getEmotions().size() >= 30) {
                pageIndex = 1;
            }
        }

        gridView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in initViews, so the handler, which refers to this fragment,
        // stops receiving events.
        EventBusProvider.getInstance().unregister(this.eventHandler);
        if (adapter != null && adapter.getAdUtil() != null) {
            adapter.getAdUtil().destroy();
        }
    }

    @Override
    public void onRefresh() {
        loadPacks(true);
    }

    /**
     * A separate object registered with Otto in place of the fragment, so only this method
     * subscribes. The event comes from SearchResultActivity.onSuccess.
     */
    public class EventHandler {
        @Subscribe
        public void onClearLockEvent(ClearLockEvent event) {
            // Copies the activity's current max sharing lock batch into preferences, then redraws
            // all items so they reflect it.
            prefs.getSharingLockBatch().put(Long.valueOf(activity.getMaxSharingLockBatch()));
            adapter.notifyDataSetChanged();
        }
    }
}
