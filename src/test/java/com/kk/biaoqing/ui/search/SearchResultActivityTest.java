/*
 * Checks the search result screen for a keyword passed in its intent. The fragment in R.id.content
 * shows matching stickers and packs as two child tab fragments, loads further sticker pages on
 * scroll, and shows an empty state with hot words when nothing matches. An answer arriving after
 * the screen is destroyed is dropped. start builds the activity from the generated builder's
 * intent and returns that fragment. tabs looks the fragment up again through the controller each
 * call, so it still works after recreate replaces the instances. The counts 30, 35, 2 and 6 are
 * what the test server returns for these keywords.
 */
package com.kk.biaoqing.ui.search;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.plaza.WeChatListChildAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The results of a keyword from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchResultActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void stickersAndPacksShowAsTabsAndAPackOpensItsDetail() {
        SearchResultFragment result = start("搞笑");
        // The tab fragments are only added once the answer arrives, so the child list stays empty
        // until then. Index 0 holds the sticker list and index 1 the pack list.
        waitUntil(() -> result.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> tabs = result.getChildFragmentManager().getFragments();
        SearchEmoListFragment emotions = (SearchEmoListFragment) tabs.get(0);
        SearchPacksListFragment packs = (SearchPacksListFragment) tabs.get(1);
        // 30 is also the size of the first sticker page in the paging test below.
        assertEquals(30, emotions.adapter.getCustomData().size());
        assertEquals(2, packs.adapter.getEmotions().size());

        waitUntil(() -> packs.gridView.findViewHolderForAdapterPosition(0) != null);
        packs.gridView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(result.getActivity()).getNextStartedActivity();
        assertEquals(WeChatDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the tapped pack's Id. 0 is only the fallback returned when
        // the extra is absent.
        assertEquals(packs.adapter.getEmotions().get(0).Id, detail.getIntExtra(WeChatDetailActivity_.EXTRA_ID, 0));
    }

    @Test
    public void aTurnedScreenShowsTheTabsAgain() {
        ActivityController<SearchResultActivity_> screen = Robolectric.buildActivity(SearchResultActivity_.class, intent("搞笑")).setup();
        waitUntil(() -> tabs(screen).size() == 2);
        // recreate tears down and rebuilds the activity as a configuration change does. The new
        // fragments must load their tabs again before the pack count is read from the new
        // instance.
        screen.recreate();
        waitUntil(() -> tabs(screen).size() == 2);
        assertEquals(2, ((SearchPacksListFragment) tabs(screen).get(1)).adapter.getEmotions().size());
    }

    @Test
    public void stickersPageUpToTheServerTotalThenNoMore() {
        SearchResultFragment result = start("1");
        waitUntil(() -> result.gridView.getAdapter() != null);
        WeChatListChildAdapter adapter = (WeChatListChildAdapter) result.gridView.getAdapter();
        assertEquals(30, adapter.getCustomData().size());
        // Scrolling to the last item asks for the next page. For this keyword the server has 35
        // stickers, so the list grows from 30 to 35. A second scroll to the end must then toast
        // the no-more message instead of loading.
        result.gridView.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> adapter.getCustomData().size() == 35);
        result.gridView.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> result.getString(R.string.ap_base_no_more).equals(ShadowToast.getTextOfLatestToast()));

        // A keyword with no match, searched in place, leaves none of these on screen.
        ((SearchResultActivity) result.getActivity()).onSearch("zzz");
        waitUntil(() -> result.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(result.tagRecyclerView.isShown());
        // In the empty state the hot-word list is visible and the sticker grid is not.
        assertFalse(result.gridView.isShown());
    }

    @Test
    public void anAnswerThatComesAfterBackIsDropped() {
        // Every task handed to the BackgroundExecutor is stored here instead of run, so the search
        // request cannot reach the server until the test runs the list itself.
        List<Runnable> network = new ArrayList<>();  // a slow one: nothing is sent until the screen is gone
        BackgroundExecutor.setExecutor(network::add);
        ActivityController<SearchResultActivity_> screen;
        try {
            screen = Robolectric.buildActivity(SearchResultActivity_.class, intent("搞笑")).setup();
        } finally {
            // Restoring the default in finally keeps background work normal for the rest of this
            // test and for later ones, even if setup throws.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The held request now runs after destroy, and idle flushes whatever its answer posts to
        // the main thread. The test passes only if that late answer is handled without error.
        network.forEach(Runnable::run);
        idle();
        assertTrue(screen.get().isDestroyed());
        // Exactly one matching request reached the server, so the held task did run after the
        // screen was gone.
        assertEquals(1, rule.server.received("Emotion.ashx?9").size());
    }

    @Test
    public void noMatchShowsTheKeywordAndHotWordsThatSearchAgainInPlace() {
        SearchResultFragment result = start("zzz");
        waitUntil(() -> result.emptyView.getVisibility() == View.VISIBLE);
        // The empty message repeats the keyword that found nothing.
        assertTrue(((TextView) result.emptyText).getText().toString().contains("zzz"));
        RecyclerView words = result.tagRecyclerView;
        assertEquals(6, words.getAdapter().getItemCount());

        waitUntil(() -> words.findViewHolderForAdapterPosition(0) != null);
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> result.bothContainer.getVisibility() == View.VISIBLE);
        // Tapping a hot word reruns the search in the same fragment: keyword is replaced and the
        // results container comes back.
        assertEquals("猫", result.keyword);
        // History is one comma-joined string, oldest first. The first search appended "zzz", then
        // the tapped hot word appended "猫".
        assertEquals("zzz,猫", new CommonPrefs_(RuntimeEnvironment.getApplication()).getHistoryList().get());
    }

    private SearchResultFragment start(String keyword) {
        SearchResultActivity_ activity = Robolectric.buildActivity(SearchResultActivity_.class, intent(keyword)).setup().get();
        // Work posted during setup is flushed before the fragment is looked up in R.id.content.
        idle();
        return (SearchResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static List<Fragment> tabs(ActivityController<SearchResultActivity_> screen) {
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments();
    }

    private static Intent intent(String keyword) {
        // The generated builder puts the keyword into the intent extra the screen reads.
        return SearchResultActivity_.builderFor(RuntimeEnvironment.getApplication()).keyword(keyword).get();
    }
}
