/*
 * Runs a keyword search and shows the results in one of three layouts: tabs holding both emotions
 * and packs, a paged grid of emotions, or a paged grid of packs. onRefresh and onLoadMore call
 * loadPage on a background thread, which hands the response to handleResult on the UI thread. The
 * first layout chosen sets listType, and later pages keep that layout until resetAndReload clears
 * it. pageIndex becomes -1 once all items are loaded, which stops load-more. A ClearLockEvent from
 * the event bus stores the activity's maximum lock batch in prefs and redraws the grid.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.BeansHelper;
import com.kk.biaoqing.base.DisplayHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.HotWord;
import com.kk.biaoqing.storage.beans.SearchData;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.ui.TagAdapter;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.base.rv.SpaceDecoration;
import com.kk.biaoqing.ui.base.viewpaper.PagerSlidingTabStrip;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.plaza.WeChatListChildAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public class SearchResultFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Set in showEmotionList, and used by onDestroy to destroy its ad helper.
   */
  WeChatListChildAdapter emotionAdapter;
  @ViewById(R.id.vpPager)
  public ViewPager viewPager;

  @ViewById
  PagerSlidingTabStrip tabStrip;
  @ViewById
  View emptyView;
  @ViewById
  RecyclerView tagRecyclerView;

  @ViewById
  TextView emptyText;

  TagAdapter tagAdapter;

  @Inject
  LayoutInflater mLayoutInflater;

  public MyPagerAdapter pagerAdapter;
  @ViewById(R.id.swipeRefreshContainer)
  SwipeRefreshLayout refreshLayout;
  @ViewById(R.id.llBoth)
  LinearLayout bothContainer;

  @Pref
  CommonPrefs_ prefs;



  private SearchResultActivity activity;

  @FragmentArg
  String keyword;

  private static final int INITIAL_PAGE = 0;
  /**
   * The page to request next. The list methods increment it after each page, and handleResult sets
   * it to -1 once the loaded count reaches the reported total.
   */
  private int pageIndex;


  @App
  MyApplication app;

  @Inject
  Context context;

  @Inject
  EmotionApi emotionApi;

  @Inject
  ToastHelper toastHelper;

  @Inject
  BeansHelper beansHelper;

  @ViewById(R.id.gridView)
  RecyclerView gridView;

  private int listType = -1; // -1: not decided yet, 1: tabs (emotions + packs), 2: emotion list, 3: pack list

  /**
   * Items merged across pages; only a reset load clears them.
   */
  private ArrayList<Emotion> emotions = new ArrayList<>();
  private ArrayList<Emotion> packs = new ArrayList<>();
  /**
   * True when a tapped emotion's lock batch is newer than the one stored in prefs; a
   * ClearLockEvent clears it.
   */
  private boolean lockPending = false;
  private long lockBatch = 0L;

  private String[] tabTitles;
  /**
   * A separate subscriber object, registered with the bus in setupViews and unregistered in
   * onDestroy.
   */
  private EventHandler eventHandler = new EventHandler();


  @AfterViews
  void setupViews() {
    refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
    refreshLayout.setOnRefreshListener(this);
    // Three columns; the span lookups in the list methods make placeholder items fill all three.
    gridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    try {
      EventBusProvider.getBus().register(eventHandler);
    } catch (Exception ex) {
      // registration failures are ignored
    }
  }

  @UiThread
  void resetAndReload() {
    // Clearing listType lets the next response choose a layout afresh, for example when a new
    // keyword matches only packs.
    listType = -1;
    onRefresh();
  }


  @UiThread
  void tryLazyLoad() {
    // The titles must be loaded before setupPager, because getCount and getPageTitle read
    // tabTitles.
    tabTitles = context.getResources().getStringArray(R.array.ap_detail_tabs_text);
    setupPager();
  }

  public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 shows emotions and every other position shows packs; both fragments are given
      // the shared lists.
      return position == 0 ? SearchEmoListFragment_.builder().build().setEmotions(emotions)
                           : SearchPacksListFragment_.builder().build().setEmotions(packs);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

  }

  void setupPager() {
    // showTabs builds a new adapter each time it runs; an offscreen limit of 2 keeps both tabs
    // alive.
    pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(2);
    tabStrip.setViewPager(viewPager);
    tabStrip.notifyDataSetChanged();
    viewPager.setCurrentItem(0);

  }

  @Background
  void loadPage(boolean reset) {
    // A reset starts again from page 0; otherwise the index left by the last page is used.
    pageIndex = reset ? INITIAL_PAGE : pageIndex;
    SearchResult result = null;
    SearchParam param = new SearchParam();
    param.Keyword = keyword;
    param.Terms = 6;
    // Each request searches both emotions and packs, 30 items per page.
    param.SearchEmotions = true;
    param.SearchPacks = true;
    param.PageIndex = pageIndex;
    param.PageSize = 30;

    try {
      // A failed call leaves result null, and handleResult treats null as an error.
      result = emotionApi.getSearch2(param);
    } catch (Exception e) {
      e.printStackTrace();
    }
    handleResult(result, reset);
  }

  @UiThread
  void handleResult(SearchResult result, boolean reset) {
    // The background load can finish after the fragment has left its activity.
    if (!isAdded()) {
      return;
    }
    // Stops the refresh spinner and the adapter's load-more state whatever the outcome.
    if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    BaseQuickAdapter adapter = null;
    if (gridView != null && gridView.getAdapter() != null) {
      adapter = (BaseQuickAdapter) gridView.getAdapter();
      adapter.loadMoreComplete();
    }

    // Code 0 is the success case. A null Data returns early and leaves the lists and the layout
    // unchanged.
    if (result != null && result.Code == 0) {
      if (result.Data == null) return;
      if (reset) {
        packs.clear();
        emotions.clear();
      }

      int maxLockBatch = result.Data.MaxSharingLockBatch;
      // 0 means the response carries no lock batch, so the stored batch is left as it was.
      if (maxLockBatch != 0) {
        activity.setMaxSharingLockBatch(maxLockBatch);
      }
      // tabs
      if (matchesListType(1) && result.Data.Packs != null && result.Data.Packs.size() > 0
          && result.Data.Emotions != null && result.Data.Emotions.size() > 0) {
        // Tabs are chosen only when this response has both packs and emotions.
        listType = 1;
        showTabs(result.Data);
      } else if (matchesListType(2) && result.Data.Emotions != null && result.Data.Emotions.size() > 0) {
        listType = 2;
        showEmotionList(result.Data);
        // For example, with TotalEmotions 45 and pages of 30, the second page can bring emotions
        // to 45, which sets pageIndex to -1.
        if (emotions.size() >= result.Data.TotalEmotions) {
          pageIndex = -1;
        }
      } else if (matchesListType(3) && result.Data.Packs != null && result.Data.Packs.size() > 0) {
        listType = 3;
        showPackList(result.Data);
        if (packs.size() >= result.Data.TotalPacks) {
          pageIndex = -1;
        }

      } else if (emotions.size() > 0) {
        if (adapter != null) adapter.loadMoreEnd();
        toastHelper.show(context.getString(R.string.ap_base_no_more));
      } else {
        // A listType of -1 here means nothing has been shown yet. The lists are hidden, any
        // suggested terms from the response are shown, and the empty message includes the keyword.
        if (listType == -1) {
          if (adapter != null) adapter.notifyDataSetChanged();
          bothContainer.setVisibility(View.GONE);
          refreshLayout.setVisibility(View.GONE);

          if (result.Data.Terms != null && result.Data.Terms.size() > 0) {
            showHotWords(result.Data.Terms);
          }

          emptyView.setVisibility(View.VISIBLE);
          emptyText.setText(String.format(context.getResources().getString(R.string.ap_search_com), keyword));
          showContent(true);
        } else {
          if (adapter != null) adapter.loadMoreEnd();
          toastHelper.show(context.getString(R.string.ap_base_no_more));
        }
      }

    } else {
      // A failure with nothing loaded shows the error view; with items already loaded it only ends
      // load-more.
      if (emotions.size() <= 0 && packs.size() <= 0) {
        showError(true);
      } else {
        if (adapter != null) adapter.loadMoreEnd();
        toastHelper.show(context.getString(R.string.ap_base_no_more));
      }
    }

  }

  /**
   * True while no layout is chosen, or when the asked-for layout is the chosen one; for example,
   * with listType 2 only the emotion-list branch can match.
   */
  private boolean matchesListType(int listType) {
    return (this.listType == -1 || listType == this.listType);
  }

  public void setKeyword(String newWord) {
    this.keyword = newWord;
    resetAndReload();
  }

  @UiThread
  void showHotWords(List<HotWord> data) {
    tagRecyclerView.setVisibility(View.VISIBLE);
    List<String> words = new ArrayList<>();
    for (HotWord w:data) {
      words.add(w.Keyword);
    }
    if (tagAdapter == null) {
      tagAdapter = new TagAdapter(words);
      FlexboxLayoutManager lm = new FlexboxLayoutManager(getContext());
      tagRecyclerView.addItemDecoration(new SpaceDecoration(DisplayHelper.dpToPx(getContext(), 10.0F)));
      tagRecyclerView.setLayoutManager(lm);
      tagRecyclerView.setAdapter(tagAdapter);
      // Tapping a word puts it in the activity's search box, saves it to history and reloads the
      // search. The host activity must be a SearchResultActivity.
      tagAdapter.setOnItemClickListener((quickAdapter, view, i) -> {
        String value = tagAdapter.getItem(i);
        SearchResultActivity searchActivity = (SearchResultActivity) getActivity();
        searchActivity.searchView.setQueryText(value);
        searchActivity.saveSearchHistory(value);
        setKeyword(value);
      });
    } else {
      // Later calls only replace the words, so the spacing decoration and layout manager are not
      // added a second time.
      tagAdapter.setNewData(words);
    }

  }

  private void bindActivity() {
    activity = (SearchResultActivity) getActivity();
    // Called from onCreate, so the injected fields are set before the views are bound.
    activity.getObjectGraph().inject(this);
  }

  public void setLockPending(boolean lockPending) {
    this.lockPending = lockPending;
  }

  private void refreshGrid() {
    if (gridView.getAdapter() != null) {
      gridView.getAdapter().notifyDataSetChanged();
    }
  }

  public class EventHandler {

    @Subscribe
    public void onClearLockEvent(ClearLockEvent event) {
      // Storing the activity's maximum batch means any emotion with that batch or an older one no
      // longer compares as locked against prefs.
      setLockPending(false);
      prefs.getSharingLockBatch().put(Long.valueOf(activity.getMaxSharingLockBatch()));
      refreshGrid();
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.ap_search_result_fragment, null);
  }



  @Override
  public void onRetry() {
    showLoading(false);
    onRefresh();
  }

  @Override
  public void lazyLoad() {
    showLoading(false);
    onRefresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindActivity();
  }

  public void showTabs(SearchData data) {
    // Tabs replace the grid. Both lists are merged before the pager is rebuilt, so the tab
    // fragments receive current data.
    refreshLayout.setVisibility(View.GONE);
    gridView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    bothContainer.setVisibility(View.VISIBLE);

    beansHelper.mergeEmotions(emotions, data.Emotions);
    beansHelper.mergeEmotionsById(packs, data.Packs);
    tryLazyLoad();
    showContent(true);
  }

  public void showEmotionList(SearchData data) {
    refreshLayout.setVisibility(View.VISIBLE);
    gridView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    bothContainer.setVisibility(View.GONE);

    beansHelper.mergeEmotions(emotions, data.Emotions);
    pageIndex++;
    // An existing emotion adapter is reused so each load-more page is added to it; listeners are
    // attached only when a new adapter is made.
    if (gridView.getAdapter() != null && gridView.getAdapter() instanceof WeChatListChildAdapter) {
      emotionAdapter = (WeChatListChildAdapter) gridView.getAdapter();

    } else {
      emotionAdapter = new WeChatListChildAdapter(null, null);
      emotionAdapter.useOriginalUrl = true;
      emotionAdapter.setSpanSizeLookup((gridLayoutManager, i) -> {
        // Placeholder items (type 1) span all three columns.
        return (emotionAdapter.getData().get(i)).getItemType() == 1 ? 3 : 1;
      });
      gridView.setAdapter(emotionAdapter);
      emotionAdapter.setOnLoadMoreListener(() -> {
        onLoadMore(emotionAdapter);
      }, gridView);
      // A tap on an emotion whose lock batch is newer than the stored one asks the activity to
      // unlock and opens the share dialog. Otherwise the emotion dialog opens, and its detail link
      // opens the pack by PackId.
      emotionAdapter.setLockListener((em) -> {
        lockPending = false;
        // A batch of 0 never counts as locked.
        if (em.SharingLockBatch != 0) {
          lockBatch = em.SharingLockBatch;
          if (prefs.getSharingLockBatch().get() < lockBatch) {
            this.activity.setUnlockRequested(true);
            lockPending = true;
          }
        }
        if (lockPending) {
          this.activity.showShareDialog(em);
        } else {
          EmotionDialog dialog = EmotionDialog.create(getContext())
              .setData(emotionAdapter.getCustomData(), 0, false, emotionAdapter.useOriginalUrl);

          dialog.setOnDetailClickListener(((view1, position) -> {
            WeChatDetailActivity_.intent(getContext()).setId(emotionAdapter.getCustomData().get(position).PackId)
                .setSource(1).start();
          }));
          dialog.showEmotion(em);
        }
        return true;
      });
    }

    // customData keeps only real items; the display list built below adds the placeholders.
    emotionAdapter.setCustomData(new ArrayList<>(emotions));

    // a full-width placeholder item follows every 18 items
    int adItemCount = emotionAdapter.getCustomData().size() / 18;

    List<Emotion> newDisplayList = new ArrayList<>(emotionAdapter.getCustomData());

    if (adItemCount > 0) {
      for (int i = 0; i < adItemCount; i++) {
        Emotion emotion = new Emotion();
        emotion.setItemType(1);
        // The index counts the placeholders already inserted. With 40 items, adItemCount is 2 and
        // placeholders go to indices 18 and 37, each after 18 real items, giving 42 rows.
        newDisplayList.add((i + 1) * 18 + i, emotion);
      }
    }
    emotionAdapter.setNewData(newDisplayList);
    showContent(true);
  }

  public void showPackList(SearchData data) {


    refreshLayout.setVisibility(View.VISIBLE);
    beansHelper.mergeEmotionsById(packs, data.Packs);
    gridView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    bothContainer.setVisibility(View.GONE);

    pageIndex++;
    SearchPacksAdapter2 adapter;
    if (gridView.getAdapter() != null && gridView.getAdapter() instanceof SearchPacksAdapter2) {
      adapter = (SearchPacksAdapter2) gridView.getAdapter();
    } else {
      adapter = new SearchPacksAdapter2();
      final SearchPacksAdapter2 packAdapter = adapter;
      adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
        return packAdapter.getData().get(i).getItemType() == 1 ? 3 : 1;
      });
      adapter.setOnLoadMoreListener(() -> {
        onLoadMore(packAdapter);
      }, gridView);
      gridView.setAdapter(adapter);
    }

    // Same layout as the emotion grid: packs go into the adapter, and a placeholder is inserted
    // after every 18.
    adapter.setEmotions(new ArrayList<>(packs));
    // a full-width placeholder item follows every 18 items
    int adItemCount = adapter.getEmotions().size() / 18;

    List<Emotion> newDisplayList = new ArrayList<>(adapter.getEmotions());

    if (adItemCount > 0) {
      for (int i = 0; i < adItemCount; i++) {
        Emotion emotion = new Emotion();
        emotion.setItemType(1);
        newDisplayList.add((i + 1) * 18 + i, emotion);
      }
    }
    adapter.setNewData(newDisplayList);

    showContent(true);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusProvider.getBus().unregister(eventHandler);
    // Destroys the emotion adapter's ad helper, if it has one, when the fragment is destroyed.
    if (emotionAdapter != null && emotionAdapter.getAdUtil() != null) {
      emotionAdapter.getAdUtil().destroy();
    }
  }

  private void onLoadMore(BaseQuickAdapter adapter) {
    // When the API is unavailable, load-more ends with no message.
    if (!emotionApi.isAvailable()) {
      adapter.loadMoreEnd();
      return;
    }
    // -1 means every item is already loaded.
    if (pageIndex == -1) {
      adapter.loadMoreEnd();
      toastHelper.show(context.getString(R.string.ap_base_no_more));
      return;
    }
    loadPage(false);
  }

  @Override
  public void onRefresh() {
    // Shows the spinner straight away; handleResult turns it off when the reset load returns.
    refreshLayout.setRefreshing(true);
    loadPage(true);
  }


}
