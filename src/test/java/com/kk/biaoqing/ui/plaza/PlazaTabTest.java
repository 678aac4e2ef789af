/*
 * Drives the plaza tab of MainActivity_ against ServerRule's server, whose recorded request bodies
 * are read back through requests(). The tests cover the "new" list's paging, banner and
 * share-to-unlock, and the "hot" tab's top row, tags and grid. They also cover the hundred-pack
 * screen with ad rows, the error and offline views, and a load that answers while the list is
 * scrolled or detached. Helpers find the plaza fragment, scroll a RecyclerView to a row and stop
 * it, look up laid-out rows and search a view tree for a text. offlineNewList() keeps the working
 * network in wifi so a test can reconnect later.
 */
package com.kk.biaoqing.ui.plaza;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.google.gson.JsonObject;
import com.kk.biaoqing.R;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.detail.PackDetailTest;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.ui.search.SearchResultActivity_;
import com.kk.biaoqing.ui.set.SetActivity_;
import com.kk.biaoqing.ui.wechat.MainActivity_;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The plaza tab of the main screen, "new" and "hot", on the server stand-in's packs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlazaTabTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;
    /**
     * The network info that was active before offlineNewList() disconnected, kept so the offline
     * tests can restore it.
     */
    private NetworkInfo wifi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newTabShowsThePacksPagesBannersAndUnlocksAfterAShare() throws Exception {
        PackDetailTest.installWeChat(app);
        rule.server.addPacks(20);  // 32 packs: a page of 30 and one of 2
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatPlazaFragment plaza = plaza(main);
        RecyclerView list = plaza.newListFragment.getView().findViewById(R.id.rvList);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 30);  // banner header, the first page
        // The "new" tab asks with Sort 5.
        assertEquals(5, requests("Emotion.ashx?1").get(0).get("Sort").getAsInt());
        // newest first: pack 32, a copy of pack 8
        assertEquals("谢谢老板", ((TextView) list.getChildAt(1).findViewById(R.id.m_title)).getText().toString());

        // Stopping on row 30, the last of 1 + 30 items, makes the list ask for page 1.
        scrollToTheEnd(list, 30);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 32);  // the second page arrived
        assertEquals(1, requests("Emotion.ashx?1").get(1).get("PageIndex").getAsInt());
        // Stopping on row 32 asks a third time; that answer adds nothing, and the list toasts that
        // there is no more.
        scrollToTheEnd(list, 32);
        waitUntil(() -> requests("Emotion.ashx?1").size() == 3
                && app.getString(R.string.ap_base_no_more).equals(ShadowToast.getTextOfLatestToast()));

        ViewGroup banners = plaza.newListFragment.bannerContainer;
        waitUntil(() -> banners.findViewById(R.id.banner) != null);
        ((ViewPager) ((ViewGroup) banners.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page opens the detail screen for pack 3.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        // the third row, pack 30 (a copy of pack 6), is locked (SharingLockBatch 2): its stickers ask for a share first
        list.scrollToPosition(3);
        waitUntil(() -> firstSticker(list) != null);
        View sticker = firstSticker(list);
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.ivLock).getVisibility());
        // Tapping a locked sticker asks for a share first, and the dialog's positive button goes
        // ahead with it.
        sticker.findViewById(R.id.rlWeChatItem).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A response with errCode 0 marks the share as done, delivered through handleResponse as
        // WeChat's answer.
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = 0;
        WeChatShareManager.handleResponse(sent);
        assertEquals(2L, (long) new CommonPrefs_(app).getSharingLockBatch().get());  // the list's MaxSharingLockBatch
        // The unlock reaches the list, which redraws the sticker without its lock.
        waitUntil(() -> firstSticker(list) != null && firstSticker(list).findViewById(R.id.ivLock).getVisibility() == View.GONE);

        main.findViewById(R.id.llSet).performClick();
        assertEquals(SetActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotTabShowsTheTopRowTagsAndGridAndOpensTheirScreens() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatPlazaFragment plaza = plaza(main);
        ((ViewPager) plaza.getView().findViewById(R.id.vpPager)).setCurrentItem(1);
        // Page 1 of the plaza pager is the hot tab.
        View hot = plaza.hotListFragment.getView();
        RecyclerView grid = hot.findViewById(R.id.rvList);
        // One header row and 12 packs.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1 + 12);
        // The hot tab's request is the second one recorded and uses Sort 4.
        assertEquals(4, requests("Emotion.ashx?1").get(1).get("Sort").getAsInt());  // after the "new" tab's

        RecyclerView top = hot.findViewById(R.id.headerRV);
        RecyclerView tags = hot.findViewById(R.id.tagHotFan);
        // The top row shows one block, whose inner list holds three packs, and the tag list shows
        // ten tags.
        waitUntil(() -> top.getChildCount() == 1 && tags.getChildCount() == 10);
        assertEquals(3, ((RecyclerView) top.getChildAt(0).findViewById(R.id.m_list)).getAdapter().getItemCount());
        tags.getChildAt(0).performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), results.getComponent().getClassName());
        // The first tag opens search results for its word.
        assertEquals("猫", results.getStringExtra("mQueryWord"));

        // Row 1 is the first pack after the header.
        grid.scrollToPosition(1);
        waitUntil(() -> row(grid, 1) != null);
        row(grid, 1).findViewById(R.id.rlWeChatItem).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));  // the hottest pack first

        // Clicking m_come in the top block opens TopHotActivity_.
        top.getChildAt(0).findViewById(R.id.m_come).performClick();
        Intent topHot = shadowOf(main).getNextStartedActivity();
        assertEquals(TopHotActivity_.class.getName(), topHot.getComponent().getClassName());
        new CommonPrefs_(app).getAdType().put(1);  // GDT: its banner fills the ad rows
        ActivityController<TopHotActivity_> topScreen = Robolectric.buildActivity(TopHotActivity_.class, topHot).setup();
        RecyclerView hundred = topScreen.get().findViewById(R.id.rvList);
        waitUntil(() -> hundred.getAdapter() != null && hundred.getAdapter().getItemCount() == 100 + 5);  // an ad after every 18
        // Position 18 follows the first 18 packs (0–17) and is an ad item of type 1; 100 packs
        // make five full runs of 18, so there are five ad rows.
        assertEquals(1, ((WeChatListChildAdapter) hundred.getAdapter()).getItem(18).getItemType());
        hundred.scrollToPosition(18);
        waitUntil(() -> hundred.findViewHolderForAdapterPosition(18) != null);
        ViewGroup adRow = hundred.findViewHolderForAdapterPosition(18).itemView.findViewById(R.id.adContainer);
        // With ad type 1, the ad row holds a UnifiedBannerView.
        assertTrue(adRow.getChildAt(0) instanceof UnifiedBannerView);
        topScreen.recreate();  // a rotation: the restored fragment loads as well
        RecyclerView again = topScreen.get().findViewById(R.id.rvList);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 100 + 5);
    }

    @Test
    public void answersWithoutDataEndInTheLoadErrorView() {
        // Both calls answer without data, so neither tab gets a list.
        rule.server.answerWithoutData("Emotion.ashx?1");
        rule.server.answerWithoutData("Emotion.ashx?15");  // the hot tab's top row: its page 0 is asked all the same
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatPlazaFragment plaza = plaza(main);
        String failed = app.getString(R.string.base_load_error);
        // Each tab then shows the base_load_error text.
        waitUntil(() -> findText(plaza.newListFragment.getView(), failed).getVisibility() == View.VISIBLE);
        ((ViewPager) plaza.getView().findViewById(R.id.vpPager)).setCurrentItem(1);
        waitUntil(() -> findText(plaza.hotListFragment.getView(), failed).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFlingDuringAPullOverShownPacksBreaksNothing() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatListFragment newList = plaza(main).newListFragment;
        RecyclerView list = newList.getView().findViewById(R.id.rvList);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12);
        // A pull reloads page 0, and the list is scrolled far before that answer comes back.
        newList.onRefresh();
        list.scrollBy(0, 3000);  // before page 0 is back
        // The list settles on the same 12 packs once the answer arrives.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12);
    }

    @Test
    public void theGridListKeepsItsPacksAndItsEventsWithItsView() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // A standalone grid list with Sort 4, added over the activity's content view.
        WeChatListFragmentC grid = WeChatListFragmentC_.builder().setSort(4).build();
        FragmentManager fragments = main.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, grid).commitNow();
        waitUntil(() -> grid.recyclerView.getAdapter().getItemCount() == 1 + 12);

        List<Runnable> network = new ArrayList<>();  // a pull whose answer comes when the view is gone
        // The refresh's background work is captured instead of run.
        BackgroundExecutor.setExecutor(network::add);
        grid.onRefresh();
        // The default executor is restored so later loads run normally.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // Detaching removes the grid's view while the refresh is still pending.
        fragments.beginTransaction().detach(grid).commitNow();
        // The held work runs now and its answer finds no view; idle() lets any posted result be
        // handled.
        network.forEach(Runnable::run);
        idle();
        // An event posted while the grid is detached must not break it.
        EventBusProvider.getBus().post(new ClearLockEvent());

        fragments.beginTransaction().attach(grid).commitNow();
        idle();
        // After reattaching, the header and the same 12 packs are shown.
        assertEquals(1 + 12, grid.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheNoNetworkViewAndRetryLoads() throws Exception {
        WeChatListFragment newList = offlineNewList();
        TextView noNetwork = findText(newList.getView(), app.getString(R.string.ap_base_net_error) + "\n" + app.getString(R.string.base_retry));
        // The offline list shows the combined error-and-retry text and has sent no request.
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertEquals(0, requests("Emotion.ashx?1").size());

        // With the network back, a click on that text retries the load.
        shadowOf(connectivity()).setActiveNetworkInfo(wifi);
        noNetwork.performClick();
        RecyclerView list = newList.getView().findViewById(R.id.rvList);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12 && list.isShown());
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void theSystemsConnectivityBroadcastReloadsTheOfflineList() {
        WeChatListFragment newList = offlineNewList();
        shadowOf(connectivity()).setActiveNetworkInfo(wifi);
        // Here the system's connectivity broadcast, with no click, reloads the list.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView list = newList.getView().findViewById(R.id.rvList);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12 && list.isShown());
    }

    /** The main screen started with no network: its "new" list, which has asked the server nothing. */
    private WeChatListFragment offlineNewList() {
        // The current network is kept first, then replaced by a disconnected Wi-Fi one before the
        // screen starts.
        wifi = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatListFragment newList = plaza(main).newListFragment;
        idle();
        return newList;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WeChatPlazaFragment plaza(MainActivity_ main) {
        // Returns the first WeChatPlazaFragment found and fails the test if there is none.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeChatPlazaFragment) {
                return (WeChatPlazaFragment) fragment;
            }
        }
        throw new AssertionError("no plaza");
    }

    private List<JsonObject> requests(String call) {
        return rule.server.received(call);
    }

    /** Scrolls to the last row and stops, which is what makes the list ask for more. */
    private static void scrollToTheEnd(RecyclerView list, int last) throws InterruptedException {
        list.scrollToPosition(last);
        waitUntil(() -> row(list, last) != null);
        // scrollToPosition() does not report a scroll state, so the idle state is sent by hand to
        // trigger the list's end-of-scroll check.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The laid-out row at an adapter position, or null. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no view holder, so null is returned.
        return holder == null ? null : holder.itemView;
    }

    /** The first sticker of the third row. */
    private static View firstSticker(RecyclerView list) {
        // Position 3 is the third pack row because position 0 is the banner header; the row's
        // m_list holds its stickers.
        View row = row(list, 3);
        return row == null ? null : ((RecyclerView) row.findViewById(R.id.m_list)).getChildAt(0);
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string
        // exactly, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
