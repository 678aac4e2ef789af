/*
 * Shows a hot emotion list in a 3-column grid under a header that holds a top-emotions list and
 * hot search words. Loads run on background threads and results are shown on the UI thread. A
 * refresh clears the list and runs a chain: top emotions, then hot words, then page 0. Load-more
 * fetches the next page, and each non-empty page is merged by Id into the shared emotions list.
 * The page counter moves forward only on a non-empty answer. tryLazyLoad must run after the views
 * are bound, since it injects the fragment and wires the list. The bus handler loads again when
 * the connection returns.
 */
package com.kk.biaoqing.ui.plaza;

import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DisplayHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.ConnectChangeEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.storage.beans.HotWord;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.ui.TagAdapter;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.base.rv.SpaceDecoration;
import com.kk.biaoqing.ui.search.SearchResultActivity_;
import com.kk.biaoqing.ui.wechat.MainActivity;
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

@EFragment
public class HotListFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.swipeRefreshContainer)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rvList)
    AnimRFRecyclerView listView;
    @ViewById(R.id.tvNetError)
    TextView netErrorView;

    /**
     * Built from the first hot-words result and then reused, so the tag list is set up once.
     */
    RecyclerView tagRecycler;

    /**
     * Passed to every page request.
     */
    @FragmentArg
    int sort;
    @Inject
    EmotionApi emotionApi;

    private EventHandler eventHandler=new EventHandler();
    private WeChatRecyclerAdapter adapter;

    /**
     * True once a load has started while online, and false when lazyLoad finds no network.
     */
    public boolean needsRefresh = true;

    private View hotTagHeader;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_list_fragment, null);
    }

    @Override
    public void onRetry() {
        if (emotionApi.isNetworkAvailable()) {
            loadEmotionsOrRefresh(true);
        }else{
            showToast(getResources().getString(R.string.ap_base_net_error));
            showNetError(true);
        }
    }

    /**
     * Used by load-more and by reconnects while the error view is showing. Offline, it ends the
     * load-more state at once so the footer does not stay busy. Online, it loads the page at the
     * current counter.
     */
    private void checkNetworkAndLoad() {
        boolean available = emotionApi.isNetworkAvailable();
        if (!available) {
            netErrorView.setVisibility(View.VISIBLE);
            listView.loadMoreComplate();
        }else{
            netErrorView.setVisibility(View.GONE);
            loadPage(page,true);
        }
    }

    @Override
    public void lazyLoad() {
        if (emotionApi.isNetworkAvailable()) {
            loadEmotionsOrRefresh(true);
            needsRefresh = true;
        }else{
            needsRefresh = false;
            showNetError(true);
        }

    }

    /**
     * Whatever refresh holds, emotions already kept are only shown again. Only an empty list
     * starts the full refresh chain behind a loading view.
     */
    private void loadEmotionsOrRefresh(boolean refresh) {
        if (emotions.size() > 0) {
            showContent(true);
        } else {
            showLoading(false);
            onRefresh();
        }

    }

    @AfterViews
    void tryLazyLoad() {
        // The cast requires the host to be MainActivity. Injecting here sets emotionApi before any
        // load can start.
        MainActivity activity = (MainActivity) getActivity();
        activity.getObjectGraph().inject(this);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        EventBusProvider.getBus().register(eventHandler);
        adapter = new WeChatRecyclerAdapter(getActivity());
        // Pull-to-refresh comes from the SwipeRefreshLayout, so the list's own refresh is turned
        // off and its onRefresh below stays empty.
        listView.setRefreshEnable(false);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new AnimRFGridLayoutManager(getActivity(),3));
        listView.setAdapter(adapter);

        // Inflated with the list as parent but not attached, so it gets the list's layout params.
        // The header holds the tag list, both titles and the top list, which are found later by
        // id.
        hotTagHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_tag, listView, false);
        listView.addHeaderView(hotTagHeader);

        View titleRow = hotTagHeader.findViewById(R.id.hotFanTag);
        TextView title = titleRow.findViewById(R.id.m_title);
        title.setText("大家都在搜");

        titleRow = hotTagHeader.findViewById(R.id.hotListTag);
        title = titleRow.findViewById(R.id.m_title);
        title.setText("表情包排行");

        listView.addFootView(View.inflate(getActivity(),R.layout.ap_default_load_more_view_layout,null));
        listView.setLoadDataListener(new AnimRFRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                checkNetworkAndLoad();
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    /**
     * Next page to request. loadHotWords resets it to 0 and loadPage adds one after a non-empty
     * answer, so a failed or empty fetch asks for the same page again.
     */
    private int page = 0;

    @Background
    void loadPage(int page,boolean refresh) {
        EmotionListData emotionListData = null;
        try {
            emotionListData = emotionApi.getEmotionList2(page, sort,0);

            // The counter moves forward on any non-empty Items, whatever Code says. A null answer
            // or null Items throws here, so the counter stays put and onEmotionsLoaded gets null.
            if(emotionListData.Data!=null && emotionListData.Data.Items.size()>0){
                this.page++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the UI is updated after failures too.
        onEmotionsLoaded(emotionListData);

    }

    @UiThread
    public void onEmotionsLoaded(EmotionListData emotionListData) {
        // Posted from the background, so the views may be gone (cleared in onDestroyView) by now.
        if (listView == null) {
            return;
        }

        if (refreshLayout!=null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Ended on every answer so the load-more footer never stays busy.
        listView.loadMoreComplate();

        // A non-empty page is merged and shown. A Code 0 page with no items, or a failure while
        // emotions are already shown, ends in the "no more" toast. A failure with nothing shown
        // gives load-failed when online and the net error view otherwise. An answer without data
        // counts as a failure.
        if (emotionListData != null && emotionListData.Code == 0 && emotionListData.Data != null) {
            if (!emotionListData.Data.Items.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                // Only items whose Id is not already held are added, so a page that overlaps
                // earlier ones adds no duplicates.
                mergeEmotions(emotionListData.Data.Items);

                adapter.setEmotions(emotions);
                listView.getAdapter().notifyDataSetChanged();

                showContent(true);
                return;
            }
        } else if (emotions.size() <= 0) {
            if(emotionApi.isNetworkAvailable()){
                showLoadFailed(true);
                return;
            }
            showNetError(true);
            return;
        }
        showToast(getString(R.string.ap_base_no_more));
    }

    @UiThread
    void showHotWords(SearchResult searchResult) {
        // A null result or missing data leaves the tags as they were.
        if (searchResult != null && searchResult.Data != null) {
            List<String> words = new ArrayList<>();
            for (HotWord word : searchResult.Data.Terms){
                words.add(word.Keyword);
            }

            // On the first result the tags are laid out with flexbox, wrapping onto lines with
            // 10dp spacing. A tap searches for that keyword. Later results only replace the words.
            if (tagRecycler == null) {
                tagRecycler = hotTagHeader.findViewById(R.id.tagHotFan);
                TagAdapter tagAdapter = new TagAdapter(words);
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                tagRecycler.addItemDecoration(new SpaceDecoration(DisplayHelper.dpToPx(getContext(), 10)));
                tagRecycler.setLayoutManager(layoutManager);
                tagRecycler.setAdapter(tagAdapter);
                tagAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String item = tagAdapter.getItem(position);
                    SearchResultActivity_.builderFor(getContext()).keyword(item).start();
                });
            }else {
                ((TagAdapter)tagRecycler.getAdapter()).setNewData(words);
            }
        }

    }

    @UiThread
    public void showToast(String message) {
        // Toasts can arrive after the fragment is detached, and at that point getActivity could be
        // null.
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in tryLazyLoad.
        EventBusProvider.getBus().unregister(eventHandler);
    }

    /**
     * Held across pages and given to the adapter. Only onRefresh empties it.
     */
    private ArrayList<Emotion> emotions=new ArrayList<>();

    /**
     * Keeps the held order and appends each new item whose Id is not held yet, checking it against
     * every held item. Duplicates within newData are also dropped, because each added item is
     * checked against the later ones. Example: held Ids 1,2 and new Ids 2,3,3 give 1,2,3.
     */
    private void mergeEmotions(List<Emotion> newData) {
        for (Emotion emotion : newData) {
            boolean contains = false;
            for (Emotion local : emotions) {
                if (emotion.Id == local.Id) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                emotions.add(emotion);
            }
        }
    }

    /**
     * Created from the first top list and then reused through setNewData.
     */
    WeChatListAdapter topAdapter;

    /**
     * Refresh chain: loadTopEmotions, then showTopEmotions (when a top list came), then
     * loadHotWords, which shows the
     * words and reloads page 0.
     */
    @Override
    public void onRefresh() {
        // Emptied before the chain starts, so the grid stays empty until page 0 arrives.
        emotions.clear();
        listView.getAdapter().notifyDataSetChanged();

        loadTopEmotions();

    }

    @Background
    void loadTopEmotions() {
        EmotionListData emotionListData = null;
        try {
            emotionListData = emotionApi.getHotTab2(0,3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Code is not checked. Any answer with Data goes to showTopEmotions, which carries the
        // chain on.
        if(emotionListData != null && emotionListData.Data != null){
            showTopEmotions(emotionListData.Data.Items);
        } else {
            // Without a top list the chain goes on to the hot words and page 0.
            loadHotWords();
        }
    }

    @UiThread
    void showTopEmotions(List<Emotion> emotions) {

        // An empty top list leaves the header unchanged, but the chain still goes on.
        if (!emotions.isEmpty()) {

            // The whole list is wrapped in one placeholder Emotion with Id -1 whose LeaderEmotions
            // hold the items, so the header adapter shows a single row. Its more click opens
            // TopHotActivity.
            Emotion em = new Emotion();
            em.Title = "最热表情TOP 100";
            em.Id = -1;
            em.LeaderEmotions = emotions;

            List<Emotion> data = new ArrayList<>();
            data.add(em);
            if (topAdapter==null){
                RecyclerView headerRV = hotTagHeader.findViewById(R.id.headerRV);
                headerRV.setLayoutManager(new LinearLayoutManager(getContext()));
                topAdapter = new WeChatListAdapter(data);
                topAdapter.useOriginalUrl = true;
                topAdapter.setMoreClickListener((View it) -> {
                    TopHotActivity_.intentBuilder(getContext())
                            .start();
                });
                topAdapter.setUseEmotionLock(false);
                headerRV.setAdapter(topAdapter);
            }else {
                topAdapter.setNewData(data);
            }
        }

        // Called in both cases, so the chain always reaches the hot words.
        loadHotWords();
    }

    @Background
    void loadHotWords() {
        SearchResult result = null;
        SearchParam param = new SearchParam();
        param.Terms = 10;
        try {
            result = emotionApi.getSearch2(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before page 0 is asked for. A failed search passes null on, and the page load
        // still goes ahead.
        showHotWords(result);

        // Reset so that a refresh starts from the first page. loadPage runs as its own background
        // task.
        page = 0;
        loadPage(page,true);
    }

   public class EventHandler {

	   @Subscribe
	   public void onClearLockEvent(ClearLockEvent clearLockEvent){
           // Redraws every row when a ClearLockEvent is posted.
           listView.getAdapter().notifyDataSetChanged();
	   }

	   @Subscribe
	   public void onConnectChangeEvent(ConnectChangeEvent event){
		   NetworkInfo networkInfo = event.getNetworkInfo();
		   // Only a connection that has become available triggers anything. If the error view is
		   // showing, the page at the current counter is loaded. Otherwise held emotions are shown
		   // again, or a full refresh runs if none are held.
		   if (networkInfo!=null && networkInfo.isAvailable()) {

               if (netErrorView.getVisibility()==View.VISIBLE){ // 显示需要重新请求
                   checkNetworkAndLoad();
               }else {
                   loadEmotionsOrRefresh(true);
                   needsRefresh = true;
               }
		   }
	   }
   }
}
