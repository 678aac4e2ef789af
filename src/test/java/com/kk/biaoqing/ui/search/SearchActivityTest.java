/*
 * Drives the stand-alone search screen under Robolectric against the test server the ServerRule
 * provides, clicking its views and reading the intents it starts. An empty keyword must toast the
 * hint and neither start a screen nor finish. A typed keyword, or a tapped hot word, must open
 * SearchResultActivity_ with that word as its query extra. The back arrow must call whatever back
 * listener the screen's search view holds.
 */
package com.kk.biaoqing.ui.search;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The stand-alone search screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void anEmptyKeywordToastsAndAKeywordOpensTheResultsAndFinishes() {
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        search.findViewById(R.id.ivSearch).performClick();
        // The toast may be posted rather than shown at once, so queued work is flushed before the
        // latest toast text is read.
        idle();
        assertEquals(search.getString(R.string.ap_search_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // No started intent and an unfinished screen show the empty keyword stopped at the toast.
        assertFalse(search.isFinishing());

        ((EditText) search.findViewById(R.id.etSearch)).setText("狗");
        search.findViewById(R.id.ivSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), results.getComponent().getClassName());
        assertEquals("狗", results.getStringExtra(SearchResultActivity_.EXTRA_QUERY_WORD));
        // Handing the keyword on also finishes this screen, so it does not stay under the results.
        assertTrue(search.isFinishing());
    }

    @Test
    public void theBackArrowAsksTheBackListenerTheScreenSet() {
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        boolean[] back = new boolean[1];
        // Swapping in the test's own listener shows the arrow goes through the search view's
        // listener. The isFinishing check then shows the activity is not closed directly.
        search.searchView.setOnBackListener(() -> back[0] = true);
        search.findViewById(R.id.rlBack).performClick();
        assertTrue(back[0]);
        assertFalse(search.isFinishing());
    }

    @Test
    public void aHotWordOpensItsResults() {
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        RecyclerView hotWords = search.findViewById(R.id.tagHotFan);
        // Hot words come from the server asynchronously. Row 0 only has a view holder once the
        // list is filled and laid out, so clicking earlier would hit null.
        waitUntil(() -> hotWords.findViewHolderForAdapterPosition(0) != null);
        hotWords.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), results.getComponent().getClassName());
        // The expected word is the first hot word the test server returns.
        assertEquals("猫", results.getStringExtra(SearchResultActivity_.EXTRA_QUERY_WORD));
    }
}
