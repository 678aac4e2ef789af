/*
 * Robolectric tests of the main screen, MainActivity_. Each test starts it through launch(), which
 * runs create, drains the main looper, then runs the rest of the lifecycle. The tests cover the
 * tab bar and its pager, which does not swipe, and the exit on a second back press. They cover a
 * cover ad whose URL, image file and end time are cached in CommonPrefs_ by one launch and shown
 * by the next. They also cover the start-up requests with the update and pop dialogs these
 * produce, and a screen destroyed before its background tasks run. Preferences and database rows
 * written during one launch are read by the next launch in the same test.
 */
package com.kk.biaoqing.ui.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.kk.biaoqing.DaoHelper;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.base.dialog.PopDialog;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen started by its intent under MyApplication_, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainActivityTest {

    /**
     * A new rule for each test; its server gives the endpoint that expected URLs are built on, and
     * received(key) lists what it was sent for keys such as Emotion.ashx?53.
     */
    @Rule
    public final ServerRule rule = new ServerRule();
    private Application app;
    /**
     * Read and seeded by the tests to steer what a launch shows: adUrl, adImage, adEndTime and
     * adType for the cover ad, popId for the pop dialog.
     */
    private CommonPrefs_ prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Built over the same application the activity uses, so values put here are the ones the
        // next launch reads.
        prefs = new CommonPrefs_(app);
    }

    @Test
    public void tabsShowTheirFragmentsThePagerDoesNotSwipeAndBackTwiceFinishes() throws Exception {
        MainActivity_ main = launch();
        // Tabs and fragments share an index, and that index is the pager item each tab selects.
        int[] tabs = {R.id.tabPlaza, R.id.tabCollect, R.id.tabDiy, R.id.tabSearch};
        Fragment[] fragments = {main.plazaFragment, main.collectFragment, main.diyFragment, main.searchFragment};
        // Walks from the last tab down to the first, so the loop ends on item 0, which the swipe
        // below then tries to leave.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, main.viewPager.getCurrentItem());
            // The shown fragment must both be marked visible to the user and already have its
            // view.
            assertTrue(fragments[i].getUserVisibleHint() && fragments[i].getView() != null);
            for (int j = 0; j < 4; j++) {
                // Only the selected tab's label is 0xffffb900; for i = 2, tab 2 is 0xffffb900 and
                // tabs 0, 1 and 3 are 0xff888888.
                assertEquals(i == j ? 0xffffb900 : 0xff888888, ((MainTabView) main.findViewById(tabs[j])).label.getCurrentTextColor());
            }
        }
        int width = main.viewPager.getWidth();
        long t = SystemClock.uptimeMillis();
        // A right-to-left drag at y = 100 from the right edge to x = 1; on a pager that swiped,
        // this would turn to item 1.
        int[][] swipe = {{MotionEvent.ACTION_DOWN, width - 1}, {MotionEvent.ACTION_MOVE, width / 2}, {MotionEvent.ACTION_MOVE, 1},
                {MotionEvent.ACTION_UP, 1}};
        for (int[] step : swipe) {
            // Each event time is 50 ms after the last, because t is raised by 50 as each event
            // time is taken.
            main.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, step[0], step[1], 100, 0));
        }
        // Gives any settling scroll a second to finish before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, main.viewPager.getCurrentItem());

        // The first back press only warns with the ap_base_close toast and keeps the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.ap_base_close), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Lets every permission through but turns System.exit into a SecurityException that
        // carries the status, so a back press that exits cannot end the test JVM.
        SecurityManager none = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(none);
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            // If the screen calls exit, it must use status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Put back in finally so the rest of the run has no security manager.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFetchedCoverAdShowsOnTheNextLaunchUntilSkippedAndATapOpensItsUrl() throws Exception {
        // Nothing is cached on a first launch, so no ad shows; this launch starts the fetch that
        // fills adUrl.
        assertEquals(View.GONE, launch().adLayout.getVisibility());
        // Blocks until the background fetch has stored the ad's URL.
        ServerRule.waitUntil(() -> !prefs.adUrl().get().isEmpty());

        MainActivity_ main = launch();
        assertEquals(View.VISIBLE, main.adLayout.getVisibility());
        // The skip label starts its count at 4 seconds, since launch() only drains the looper and
        // does not move the clock.
        assertEquals(app.getString(R.string.ap_ad_jump) + "(4秒)", main.skipButton.getText().toString());
        main.skipButton.performClick();
        assertEquals(View.GONE, main.adLayout.getVisibility());

        // A third launch shows the same cached ad; tapping its image hides it and opens the ad's
        // URL through ACTION_VIEW.
        main = launch();
        main.adImage.performClick();
        assertEquals(View.GONE, main.adLayout.getVisibility());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(rule.server.getEndpoint() + "/page.html", view.getDataString());

        // An end time one second in the past keeps the cached ad from showing.
        prefs.adEndTime().put(System.currentTimeMillis() - 1000);
        assertEquals(View.GONE, launch().adLayout.getVisibility());
    }

    @Test
    public void startUpWorkReachesTheServerAndItsDialogsAct() throws Exception {
        // adType 2 must be back to 0 once the start-up fetch has cached the ad, as checked below.
        prefs.adType().put(2);
        prefs.popId().put(1);   // pop 1 (PopTotal 1) was shown once before
        // A collected emotion already in the database, which the collect storage must load on
        // launch.
        DaoHelper.getInstance().getEmotionDao().insert(new Emotion(null, 3, 7, "u", "t", 0, "collected", 1));
        MainActivity_ main = launch();
        // Waits for all start-up work: both dialogs built, the ad URL stored, Emotion.ashx?53
        // received and the collected list loaded.
        ServerRule.waitUntil(() -> main.updateDialog != null && main.popDialog != null && !prefs.adUrl().get().isEmpty()
                && !rule.server.received("Emotion.ashx?53").isEmpty() && !main.collectStorage.collectEmotions.isEmpty());
        assertEquals(0, (int) prefs.adType().get());
        // The ad image is saved under files/ad with the name kept in adImage.
        assertTrue(new File(app.getFilesDir(), "ad/" + prefs.adImage().get()).length() > 0);
        assertTrue(prefs.adEndTime().get() > System.currentTimeMillis());
        assertEquals("collected", main.collectStorage.collectEmotions.get(0).Title);

        // The dialog reports 1 KB, matching the 1024-byte apk that the update button then
        // downloads.
        assertEquals(app.getString(R.string.ap_base_upgrade_size, "1 KB"), main.updateDialog.sizeView.getText().toString());
        assertEquals("修复了一些问题", main.updateDialog.contentView.getText().toString());
        main.updateDialog.updateButton.performClick();
        assertFalse(main.updateDialog.isShowing());
        // DownloadManager writes the apk into the external cache directory under this name.
        File apk = new File(app.getExternalCacheDir(), "appupdate.apk");
        ServerRule.waitUntil(() -> apk.length() == 1024);

        // Pop 1 has already reached its PopTotal of 1, so the following pop is the one shown.
        PopDialog pop = main.popDialog;
        assertEquals("新表情上线", pop.titleView.getText().toString());
        assertEquals("快来看看新的表情包", pop.contentView.getText().toString().trim());
        assertEquals("用浏览器打开", pop.cancelButton.getText().toString());
        // OK opens the pop's page in WebBrowserActivity_ and reports Action 1 to Applet.ashx?12;
        // in the last test, cancel opens the page through ACTION_VIEW and reports Action 2.
        pop.okButton.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity_.class.getName(), browser.getComponent().getClassName());
        assertEquals(rule.server.getEndpoint() + "/page.html", browser.getStringExtra(WebBrowserActivity_.EXTRA_URL));
        ServerRule.waitUntil(() -> !rule.server.received("Applet.ashx?12").isEmpty());
        assertEquals(1, rule.server.received("Applet.ashx?12").get(0).get("Action").getAsInt());
    }

    @Test
    public void leavingBeforeTheStartUpWorkAnswersBreaksNothing() {
        List<Runnable> network = new ArrayList<>();  // held until the screen is gone
        // Queues every background task instead of running it, so none can answer before the screen
        // is destroyed.
        BackgroundExecutor.setExecutor(network::add);
        ActivityController<MainActivity_> screen;
        try {
            screen = Robolectric.buildActivity(MainActivity_.class).setup();
        } finally {
            // The executor is static, so the default is put back in finally even if setup fails.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        screen.pause().stop().destroy();
        // Runs the queued start-up work against the destroyed screen; any exception it throws
        // fails the test.
        network.forEach(Runnable::run);
        ServerRule.idle();
        assertEquals(1, rule.server.received("Emotion.ashx?1").size());  // the plaza's first page came
    }

    @Test
    public void onePopIsShownAtMostPopTotalTimesThenTheNext() throws Exception {
        // Lets the first pop be shown twice before the next one.
        rule.server.pops().get(0).getAsJsonObject().addProperty("PopTotal", 2);
        MainActivity_ main = null;
        // Expected titles over three launches: the first pop twice, then the second pop once the
        // first has used its PopTotal of 2.
        for (String title : new String[]{"欢迎", "欢迎", "新表情上线"}) {
            // launched is a new local each round, so the lambda below can capture it while main is
            // reassigned.
            MainActivity_ launched = main = launch();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the cover ad, once cached, ends
            ServerRule.waitUntil(() -> launched.popDialog != null && launched.updateDialog != null);
            assertEquals(title, main.popDialog.titleView.getText().toString());
            main.updateDialog.closeButton.performClick();
            assertFalse(main.updateDialog.isShowing());
        }
        main.popDialog.cancelButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        ServerRule.waitUntil(() -> !rule.server.received("Applet.ashx?12").isEmpty());
        assertEquals(2, rule.server.received("Applet.ashx?12").get(0).get("Action").getAsInt());
    }

    /** The UI work onCreate posts runs before the server answers its background work, as on a device. */
    private MainActivity_ launch() {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intentFor(app).get()).create();
        shadowOf(Looper.getMainLooper()).idle();
        // visible() attaches and lays out the views, so the tests can click them and send them
        // touch events.
        return controller.start().postCreate(null).resume().visible().get();
    }
}
