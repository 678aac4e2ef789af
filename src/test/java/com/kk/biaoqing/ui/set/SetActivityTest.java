/*
 * Walks every row of the settings screen in one test: the cache size and version labels, clearing
 * the cache through a confirm dialog, and the messaging-app row with that app absent and then
 * installed. It then checks sharing, feedback, the statement page and back. Each row is checked
 * through the intent it starts, a toast, the clipboard or the label it updates.
 */
package com.kk.biaoqing.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.feedback.FeedBackActivity_;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;

import java.io.File;

import org.apache.commons.io.FileUtils;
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

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SetActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void clearEmptiesTheCacheAndEachRowDoesItsPart() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img/a.png");
        // 300 × 1024 = 307200 bytes of cache, which the size label must round to one decimal as
        // "0.3MB".
        FileUtils.writeByteArrayToFile(cached, new byte[300 * 1024]);
        SetActivity_ set = Robolectric.buildActivity(SetActivity_.class).setup().get();
        TextView size = set.findViewById(R.id.tvData);
        assertEquals("0.3MB", size.getText().toString());
        // The version label is "v" followed by the installed package's versionName.
        assertEquals("v" + set.getPackageManager().getPackageInfo(set.getPackageName(), 0).versionName,
                ((TextView) set.findViewById(R.id.tvVersionName)).getText().toString());

        set.findViewById(R.id.rlClear).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The whole img folder is deleted, not just the file, and the size label is recomputed to
        // "0.0MB".
        assertFalse(cached.getParentFile().exists());
        assertEquals("0.0MB", size.getText().toString());

        set.findViewById(R.id.rlWechat).performClick();
        // The not-installed toast is posted, so the main looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(set.getString(R.string.ap_wechat_not_install), ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager makes the row find the app. The
        // next click must copy "sticker_fans" to the clipboard and launch that app's launcher
        // activity.
        shadowOf(set.getPackageManager()).installPackage(wechat);
        set.findViewById(R.id.rlWechat).performClick();
        assertEquals("sticker_fans", ((ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        set.findViewById(R.id.rlQQ).performClick();
        // The next row shares through a system chooser rather than a named activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(set).getNextStartedActivity().getAction());
        set.findViewById(R.id.rlFeedback).performClick();
        assertEquals(FeedBackActivity_.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.rlStatement).performClick();
        // The statement row passes the page address in the "url" extra of the browser intent.
        assertEquals("http://www.stickers.example/bq.html", shadowOf(set).getNextStartedActivity().getStringExtra("url"));
        set.findViewById(R.id.llBack).performClick();
        // The back row finishes the screen.
        assertTrue(set.isFinishing());
    }
}
