/*
 * Fills the search start page from three sources: search history kept in preferences as one
 * comma-joined string, hot keywords fetched from EmotionApi, and a rebate mall picture with its
 * link. onResume calls onRetry, which reloads history on the UI thread. When online, it also
 * starts a background task that fetches hot words (only while none are shown) and the mall entry,
 * then posts updateEmptyState to choose between content and the empty view. Offline, onRetry picks
 * content or a network error from the sections already visible. Every section starts hidden in
 * initViews and becomes visible only when it has data.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DisplayHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.HotWord;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.storage.beans.UpgradeData;
import com.kk.biaoqing.storage.beans.UpgradeDetailData;
import com.kk.biaoqing.ui.TagAdapter;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.rv.SpaceDecoration;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;
import com.kk.biaoqing.utils.FrescoUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Start page of the search screen, with hot keywords, search history and an optional rebate mall
 * icon. A tap on any keyword is passed to the search() of the parent WeChatSearchFragment, or of
 * the SearchActivity that holds it.
 */
@EFragment
public class HotQueryFragment extends MyExProgressFragment {

    @Inject
    EmotionApi emotionApi;
    @App
    MyApplication app;
    @Pref
    CommonPrefs_ prefs;

    @ViewById
    LinearLayout hotContainer;
    @ViewById
    RelativeLayout historyContainer;
    @ViewById
    SimpleDraweeView queryHtmlIcon;
    @ViewById
    RecyclerView hotTagList;
    @ViewById
    RecyclerView historyTagList;

    TagAdapter tagAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app is set by the generated subclass before this call, and the graph extended with
        // SearchActivityModule fills emotionApi here, so onRetry can rely on it from onResume.
        app.getObjectGraph().plus(new SearchActivityModule()).inject(this);
    }

    @UiThread
    void showHotWords(SearchResult result) {
        // Posted from the background: dropped once the fragment has left its screen.
        if (!isAdded()) {
            return;
        }
        // A null response, or one without Data, hides the hot section.
        if (result == null || result.Data == null) {
            hotContainer.setVisibility(View.GONE);
            return;
        }
        List<HotWord> words = result.Data.Terms;
        List<String> keywords = new ArrayList<>();
        for (HotWord word : words) {
            keywords.add(word.Keyword);
        }
        // The layout manager and spacing decoration are set up only with the first data; adding
        // the decoration on every call would stack the spacing.
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter(keywords);
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            hotTagList.addItemDecoration(new SpaceDecoration(DisplayHelper.dpToPx(getContext(), 10.0F)));
            hotTagList.setLayoutManager(manager);
            hotTagList.setAdapter(tagAdapter);
            // The listener reads from tagAdapter at tap time, so it follows data that setNewData
            // replaces later.
            tagAdapter.setOnItemClickListener((adapter, view, position) -> search(tagAdapter.getItem(position)));
        } else {
            tagAdapter.setNewData(keywords);
        }
        // With zero keywords the section keeps its current visibility, which initViews left GONE.
        if (tagAdapter.getData().size() > 0)
            hotContainer.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showRebateMall(UpgradeDetailData data) {
        // Posted from the background: dropped once the fragment has left its screen.
        if (!isAdded()) {
            return;
        }
        queryHtmlIcon.setVisibility(View.VISIBLE);
        FrescoUtil.loadImage(queryHtmlIcon, data.RebateMallPic);
        // The stored URL is percent-decoded before it is opened; for example, %3A%2F%2F becomes
        // ://.
        queryHtmlIcon.setOnClickListener(v -> WebBrowserActivity_.intent(getContext()).url(URLDecoder.decode(data.RebateMallUrl)).start());
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with a null root, so layout params from the XML root element are not applied
        // here.
        return inflater.inflate(R.layout.ap_search_hotquery_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads history and, when online, retries the network
        // sections.
        onRetry();
    }

    @Override
    public void onRetry() {
        // History must be loaded first, because the offline branch decides by whether any section,
        // history included, is visible.
        loadHistory();
        if (emotionApi.isNetworkAvailable()) {
            loadHotWordsInBackground();
        } else if (historyContainer.getVisibility() == View.VISIBLE || hotContainer.getVisibility() == View.VISIBLE
                || queryHtmlIcon.getVisibility() == View.VISIBLE) {
            // Offline but with something to show: the content stays and no error screen appears.
            showContent(true);
        } else {
            showNetworkError(true);
        }
    }

    @UiThread
    void updateEmptyState() {
        // Posted from the background: dropped once the fragment has left its screen.
        if (!isAdded()) {
            return;
        }
        // This is the same visibility test as in the offline branch of onRetry; showEmpty is used
        // only when all three sections are hidden.
        if (queryHtmlIcon.getVisibility() == View.VISIBLE ||
                historyContainer.getVisibility() == View.VISIBLE ||
                hotContainer.getVisibility() == View.VISIBLE) {
            showContent(true);
        } else {
            showEmpty(true);
        }
    }

    void loadHistory() {
        // History is one comma-separated string, for example "cat,dog,smile". An empty string
        // still splits into one blank element, but the container is hidden then.
        String history = prefs.getHistoryList().get();
        if (!TextUtils.isEmpty(history)) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
        // history is stored oldest first, show the newest first
        List<String> list = Arrays.asList(history.split(","));
        // Arrays.asList gives a fixed-size list, which reverse can still reorder in place:
        // "cat,dog,smile" becomes smile, dog, cat.
        Collections.reverse(list);
        // The list is set up once per view hierarchy, and later calls only swap data, so the
        // decoration is never added twice to the same list.
        if (historyTagList.getAdapter() == null) {
            final TagAdapter adapter = new TagAdapter(list);
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            historyTagList.addItemDecoration(new SpaceDecoration(DisplayHelper.dpToPx(getContext(), 10.0F)));
            historyTagList.setLayoutManager(manager);
            historyTagList.setAdapter(adapter);
            // The click uses the adapter captured here; setNewData later replaces this same
            // adapter's data, so a tap still matches the tag shown.
            adapter.setOnItemClickListener((adapter1, view, position) -> search(adapter.getItem(position)));
        } else {
            TagAdapter adapter = (TagAdapter) historyTagList.getAdapter();
            adapter.setNewData(list);
        }
    }

    /** In SearchActivity, which holds this fragment itself, a tapped keyword goes to its search(). */
    private void search(String item) {
        // The parent fragment is checked first; when neither holder matches, the tap does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WeChatSearchFragment) {
            ((WeChatSearchFragment) parentFragment).search(item);
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).search(item);
        }
    }

    @AfterViews
    void initViews() {
        ((TextView) hotContainer.findViewById(R.id.m_title)).setText("大家都在搜");
        ((TextView) historyContainer.findViewById(R.id.m_title)).setText("搜索历史");
        // The page opens in the loading state with every section hidden, and the later loads
        // decide what becomes visible.
        showLoading(false);
        queryHtmlIcon.setVisibility(View.GONE);
        historyContainer.setVisibility(View.GONE);
        hotContainer.setVisibility(View.GONE);
    }

    @Click
    void onClearHistoryClick() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.ap_clear_history)
                .content(R.string.ap_base_clear_history)
                .positiveText(R.string.ap_base_tip_ok)
                .negativeText(R.string.ap_base_tip_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Writing an empty string makes loadHistory hide the section;
                        // updateEmptyState then switches to the empty view if nothing else is
                        // visible.
                        prefs.getHistoryList().put("");
                        loadHistory();
                        updateEmptyState();
                    }
                })
                .show();
    }

    @Background
    void loadHotWordsInBackground() {
        // Hot words are fetched only while none are shown, so returning to the screen does not
        // refetch them.
        if (tagAdapter == null || tagAdapter.getData().size() == 0) {
            SearchParam param = new SearchParam();
            param.Terms = 10;
            try {
                // This call blocks the background thread. A thrown exception is only logged and
                // leaves the section hidden, and the task still goes on to the mall and
                // empty-state steps.
                SearchResult searchResult = emotionApi.getSearch2(param);
                showHotWords(searchResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The rebate mall is requested only until it has been shown once, and not after the
        // fragment has left its screen (its views are gone then).
        if (isAdded() && queryHtmlIcon.getVisibility() == View.GONE) {
            loadRebateMall();
        }
        // It is posted after the show calls made above, so on the UI thread it is queued behind
        // them and sees their visibility changes.
        updateEmptyState();
    }

    void loadRebateMall() {
        try {
            // When the response or its Data is null, nothing is shown; exceptions are only logged.
            UpgradeData upgradeData = emotionApi.upgrade2();
            if (upgradeData != null && upgradeData.Data != null) {
                showRebateMall(upgradeData.Data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
