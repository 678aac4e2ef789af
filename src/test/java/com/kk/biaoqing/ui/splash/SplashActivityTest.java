/*
 * Launches the app from its launcher intent and plays the user through the first-run agreement
 * dialog, the runtime permission request and the splash ad delay until MainActivity_ starts. Along
 * the way it checks the first-load flag in CommonPrefs_. The main looper is advanced by hand with
 * idle(millis), because the permission and ad requests come 500 ms after start and main follows 2
 * s after the ad request. launch also asserts the launcher intent names SplashActivity_, and
 * agreement asserts the dialog tagged "first" is showing.
 */
package com.kk.biaoqing.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;

import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.wechat.MainActivity_;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.utils.AdUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/** The app started from its launcher activity under MyApplication_, the user answering as a user does. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashActivityTest {

    /**
     * The permissions granted up front when a test wants the splash to start with them already
     * held. answerPermissions instead answers whatever the screen actually requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Rule
    public final ServerRule rule = new ServerRule();
    private Application app;
    private CommonPrefs_ prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Prefs are read through the test's application, so a flag a test writes is what the
        // screens it launches read.
        prefs = new CommonPrefs_(app);
    }

    @Test
    public void firstRunAgreeStoresTheFlagAndReachesTheFourTabs() {
        SplashActivity_ splash = launch();
        agreement(splash).getDialog().findViewById(R.id.tvAgree).performClick();
        // Agreeing clears the first-load flag at once, before any permission is answered.
        assertFalse(prefs.getIsFirstLoad().get());
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Main is built from the exact intent the splash started. It must show all four tabs and a
        // pager with four pages.
        Activity main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        for (int tab : new int[]{R.id.tabPlaza, R.id.tabCollect, R.id.tabDiy, R.id.tabSearch}) {
            assertTrue(main.findViewById(tab).isShown());
        }
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vpPager)).getAdapter().getCount());
    }

    @Test
    public void closeFinishesAndTheAgreementComesBackNextLaunch() {
        SplashActivity_ splash = launch();
        agreement(splash).getDialog().findViewById(R.id.tvClose).performClick();
        assertTrue(splash.isFinishing());
        // Closing leaves the flag set, so the next launch must show the agreement again; agreement
        // asserts that it is showing.
        assertTrue(prefs.getIsFirstLoad().get());
        agreement(launch());
    }

    @Test
    public void laterLaunchSkipsTheAgreementAndGoesStraightToMain() {
        prefs.getIsFirstLoad().put(false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity_ splash = launch();
        // With the flag cleared and the permissions already held, no agreement fragment is added.
        // Main starts 500 ms later without the test answering any request.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("first"));
        idle(500);
        assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionOpensTheAppSettingsAndFinishes() {
        prefs.getIsFirstLoad().put(false);
        SplashActivity_ splash = launch();
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent points at this app's own details page through a package: URI.
        assertEquals("package:com.kk.biaoqing", next.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bothAdSdksAnswerNoAdAndMainFollowsAfterTwoSeconds() {
        // Each ad type gets a fresh launch with the flag cleared and permissions granted, so only
        // the ad path decides the timing.
        for (int adType : new int[]{1, 2}) {
            prefs.getIsFirstLoad().put(false);
            prefs.getAdType().put(adType);
            shadowOf(app).grantPermissions(PERMISSIONS);
            SplashActivity_ splash = launch();
            idle(500);
            // The ad request goes out at 500 ms; the splash stays until 2 s after it.
            idle(1900);
            // At 500 + 1900 = 2400 ms, 100 ms before the deadline, nothing has started yet.
            assertNull(shadowOf(splash).getNextStartedActivity());
            idle(100);
            // 100 ms more reaches 2500 ms, which is the 500 ms request delay plus 2 s, and main is
            // now started.
            assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** GDT answers "no ad" to an interstitial: nothing is pending, so the next request may go out. */
    @Test
    public void anInterstitialWithNoAdLeavesNonePending() throws Exception {
        prefs.getAdType().put(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtil ads = new AdUtil(activity);
        ads.loadInteractionAd(activity);
        // idle(0) runs only the tasks already due, delivering the no-ad answer without moving the
        // clock.
        idle(0);
        // interstitialAd is private, so reflection reads it. Null afterwards means no ad object is
        // held after the no-ad answer.
        Field pending = AdUtil.class.getDeclaredField("interstitialAd");
        pending.setAccessible(true);
        assertNull(pending.get(ads));
    }

    private SplashActivity_ launch() {
        // The launcher intent comes from the manifest, so this also checks which activity the app
        // starts with.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity_.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity_.class, launcher).setup().get();
    }

    private static DialogFragment agreement(SplashActivity_ splash) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("first");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** The permission request comes 500 ms after the start; the user answers every permission alike. */
    private void answerPermissions(Activity splash, int answer) {
        idle(500);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One result per requested permission, all set to the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        // The application's permission state is set to match the result array, so every way the
        // screen might read the answer agrees.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        // The request code and permission list are echoed back as recorded, so the screen matches
        // the answer to its own request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Work the callback posts for immediate running, such as starting the next screen, runs
        // before the caller asserts.
        idle(0);
    }

    private static void idle(long millis) {
        // The main looper's clock moves forward by millis, and every task that falls due in that
        // span runs in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
