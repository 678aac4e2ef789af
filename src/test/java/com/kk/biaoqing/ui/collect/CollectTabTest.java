/*
 * Tests the collect tab of MainActivity_ over rows written with EmotionsStorage before the screen
 * opens. The tab is a WeChatCollectFragment whose view pager holds one CollectFragment per storage
 * type, at pager index type minus one: 1 for recent stickers, 2 for downloaded ones, 3 for
 * collected packs, and 4, which stays empty here. The helpers find a page by type, count its
 * adapter, tap its rows and confirm the delete dialog, and every test checks the database
 * afterwards.
 */
package com.kk.biaoqing.ui.collect;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.kk.biaoqing.DaoHelper;
import com.kk.biaoqing.R;
import com.kk.biaoqing.dao.EmotionDao;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.wechat.MainActivity_;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The collect tab of the main screen over the database. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CollectTabTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private MainActivity_ main;
    private WeChatCollectFragment tab;

    /** Stores a recent sticker, three collected stickers and a pack, then opens the collect tab. */
    @Before
    public void setUp() throws Exception {
        // Under lazy loading the application is only created when first asked for, and this call
        // creates it before the storage writes its rows.
        RuntimeEnvironment.getApplication();
        EmotionsStorage storage = new EmotionsStorage();
        storage.addLocalEmotion(1001, "/s/1001.png");
        for (int id = 2001; id <= 2003; id++) {
            storage.addDownloadedEmotion(id, "/s/" + id + ".png");
        }
        storage.addCollectEmotion("开心猫咪", 1, 12, "/s/1.png");
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.tabCollect).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeChatCollectFragment) tab = (WeChatCollectFragment) f;
        }
        // The pages fill asynchronously, so the test polls until each stored type shows its count:
        // 1, 3 and 1.
        waitUntil(() -> count(1) == 1 && count(2) == 3 && count(3) == 1);
    }

    private CollectFragment page(int type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // This assumes every child fragment of the tab is a CollectFragment, and it returns
            // null when no page of that type exists.
            if (((CollectFragment) f).type == type) return (CollectFragment) f;
        }
        return null;
    }

    private int count(int type) {
        return page(type).listView.getAdapter().getItemCount();
    }

    private void tap(int type, int position) {
        RecyclerView list = page(type).listView;
        // Pages off screen in the pager may have no laid-out rows, so the list is measured and
        // laid out at 1000 by 1000 first. That makes the holder at the position exist so it can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<Emotion> stored(int type) {
        return DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Type.eq(type)).list();
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_confirm).performClick();
        // Idling the main looper runs what the confirmation posted before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesShowTheDatabaseAndATapOpensTheViewerOrThePack() {
        assertTrue(page(1).listView.isShown());
        assertFalse(page(4).listView.isShown());
        tab.viewPager.setCurrentItem(1);
        tap(2, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmotionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        tab.viewPager.setCurrentItem(2);
        tap(3, 0);
        assertEquals(WeChatDetailActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearingTheRecentPageEmptiesItAndTheDatabase() {
        // This is the recent page's clear action: confirming removes every type 1 row, empties the
        // adapter and hides the list.
        assertEquals("清空", tab.deleteHintView.getText().toString());
        tab.deleteHintView.performClick();
        confirm();
        assertTrue(stored(1).isEmpty());
        assertEquals(0, count(1));
        assertFalse(page(1).listView.isShown());
    }

    @Test
    public void editDeletesExactlyTheSelectedStickersOfThePageShowingAfterAnotherPageRefreshed() {
        tab.viewPager.setCurrentItem(1);
        // Adds a second pack through page 3's own storage and posts a WeChatEvent. Page 3 then
        // reloads and shows 2 packs, while page 2 is the one showing.
        page(3).collectStorage.addCollectEmotion("呆萌狗狗", 2, 9, "/s/2.png");
        EventBusProvider.getBus().post(new WeChatEvent().setShareResult(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(3));

        tab.deleteHintView.performClick();
        assertEquals("完成", tab.deleteHintView.getText().toString());
        // Deleting with nothing selected only shows a toast. After selecting rows 0 and 2 of page
        // 2 (2001 and 2003) and confirming, only 2002 is left, and page 3's two packs are
        // untouched.
        tab.deleteView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择你要删除的项", ShadowToast.getTextOfLatestToast());
        tap(2, 0);
        tap(2, 2);
        tab.deleteView.performClick();
        confirm();
        assertEquals(1, stored(2).size());
        assertEquals("/s/2002.png", stored(2).get(0).Thumb);
        assertEquals(1, count(2));
        assertEquals(2, stored(3).size());
    }
}
