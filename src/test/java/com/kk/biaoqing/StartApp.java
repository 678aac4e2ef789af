/*
 * Drives the app under Robolectric the way a user would and prints the visible text of each
 * screen. It grants the permissions the app uses and starts the launcher activity from the
 * package's launch intent. It accepts the agreement dialog if one is showing, then builds whatever
 * activity that screen started next. Between steps, settle lets the main looper and background
 * threads catch up, and print walks the view tree to list what is on screen.
 */
package com.kk.biaoqing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.biaoqing.ui.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * The start (the host's part, not a test): brings the emotion server stand-in up on 127.0.0.1,
 * launches the activity the manifest marks MAIN/LAUNCHER under MyApplication_ as a user does, and
 * prints what each screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class StartApp {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so the app's checks for these permissions pass.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the intent, so the run follows whatever the manifest
        // names; setup takes the activity through create, start and resume and makes it visible.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle(500);
        print(splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            print("agreement dialog", agreement.getWindow().getDecorView());
            // Looked up on the dialog rather than the activity, because the button lives in the
            // dialog's own window.
            agreement.findViewById(R.id.tvAgree).performClick();
        }
        settle(3000);

        // Reads the intent the splash started; if it started nothing within the settle time, next
        // is null and the run fails at getComponent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle(5000);
        print(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
    }

    /** Runs the main looper while the app's background work comes back, for about the given time. */
    private static void settle(long millis) throws InterruptedException {
        // Each round advances the looper clock by 100 ms and runs due tasks, then sleeps 100 ms of
        // real time for other threads. For example, 500 gives five rounds, which is 500 ms of
        // looper time and about 500 ms of real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is hidden or has no visible area on screen is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are listed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the output is a depth-first listing of the
            // screen's text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
