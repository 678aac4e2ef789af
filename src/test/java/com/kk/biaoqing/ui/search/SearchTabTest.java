/*
 * Runs the search tab inside the main screen with two history words stored beforehand. The tab
 * must list the server's ten hot words and the history newest first, toast the hint for an empty
 * keyword, and start SearchResultActivity_ for a typed one. The new keyword is appended to the
 * stored history once that results screen is set up. The tab fragment is found by type among the
 * main screen's fragments, and its start page by container id in the tab's child manager.
 */
package com.kk.biaoqing.ui.search;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.TagAdapter;
import com.kk.biaoqing.ui.wechat.MainActivity_;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The search tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchTabTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void hotWordsAndHistoryShowAndAKeywordReachesTheResultsAndTheHistory() {
        CommonPrefs_ prefs = new CommonPrefs_(RuntimeEnvironment.getApplication());
        // History is stored oldest first as a comma-joined string, and the tab shows it reversed:
        // "早安,加油" is listed as 加油 then 早安.
        prefs.getHistoryList().put("早安,加油");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.tabSearch).performClick();
        WeChatSearchFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last WeChatSearchFragment it meets. If there is none, tab stays
            // null and the next line throws.
            tab = fragment instanceof WeChatSearchFragment ? (WeChatSearchFragment) fragment : tab;
        }
        HotQueryFragment start = (HotQueryFragment) tab.getChildFragmentManager().findFragmentById(R.id.content);

        // tagAdapter is only set once hot words load, so it is null-checked before its count is
        // read.
        waitUntil(() -> start.tagAdapter != null && start.tagAdapter.getItemCount() == 10);
        assertEquals("猫", start.tagAdapter.getItem(0));
        assertEquals(Arrays.asList("加油", "早安"), ((TagAdapter) start.historyTagList.getAdapter()).getData());

        tab.searchView.findViewById(R.id.ivSearch).performClick();
        idle();
        assertEquals(main.getString(R.string.ap_search_hint), ShadowToast.getTextOfLatestToast());
        // The empty keyword started nothing, so the next started intent is null.
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) tab.searchView.findViewById(R.id.etSearch)).setText("熊猫");
        tab.searchView.findViewById(R.id.ivSearch).performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), results.getComponent().getClassName());
        // The history is checked after the results screen is built from the captured intent. It
        // must end with the new keyword appended after the stored ones.
        Robolectric.buildActivity(SearchResultActivity_.class, results).setup();
        assertEquals("早安,加油,熊猫", prefs.getHistoryList().get());
    }
}
