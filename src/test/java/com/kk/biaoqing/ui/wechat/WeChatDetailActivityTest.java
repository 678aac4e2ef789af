/*
 * Robolectric tests of WeChatDetailActivity_, opened for a pack id by open(). They check the grid
 * of pictures and the title bar, and collecting a pack into a file under files/collect and
 * removing it. They check that a locked pack unlocks after WeChat's success answer to a share, and
 * that a picked sticker reaches WeChat as an emoji whose file matches a download of the picture.
 * They also check the checked mark in a grid built anew. Each result that comes from background
 * work is awaited with ServerRule.waitUntil.
 */
package com.kk.biaoqing.ui.wechat;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.PackDetailTest;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.utils.OkHttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;

import org.apache.commons.io.FileUtils;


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

/** The older pack-detail screen against the emotion server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WeChatDetailActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsThePicturesThenCollectsAndUncollects() {
        WeChatDetailActivity_ activity = open(2);
        GridView grid = activity.findViewById(R.id.grid);
        // Pack 2 has 9 pictures, each with its Url under the server's /img path; the first is
        // e2001.png.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(rule.server.getEndpoint() + "/img/e2001.png", ((Emotion) grid.getAdapter().getItem(0)).Url);
        WeChatDetailTitleView title = (WeChatDetailTitleView) activity.getSupportActionBar().getCustomView();
        assertEquals("呆萌狗狗", title.titleText.getText().toString());

        // The expected file name carries the title checked above, the pack id 2 and the count of 9
        // pictures.
        File file = new File(app.getFilesDir(), "collect/呆萌狗狗_2_9.png");
        // The top bar toggles collection: the first click collects the pack and writes the file,
        // the second uncollects it and deletes the file.
        title.topBar.performClick();
        waitUntil(activity::isCollected);
        waitUntil(() -> app.getString(R.string.ap_add_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        title.topBar.performClick();
        waitUntil(() -> !activity.isCollected());
        assertFalse(file.exists());
    }

    @Test
    public void aLockedPackUnlocksOnWeChatsSuccessAnswer() throws Exception {
        PackDetailTest.installWeChat(app);
        WeChatDetailActivity_ activity = open(3);
        // locked is set for pack 3 only after its load, so the test waits for it.
        waitUntil(() -> activity.locked);
        WeChatDetailTitleView title = (WeChatDetailTitleView) activity.getSupportActionBar().getCustomView();
        // On a locked pack, this click opens a MaterialDialog; its positive button starts the
        // share that is answered below.
        title.topBar.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // WeChat answers "sent".
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // Hands the response to WeChatShareManager as WeChat's callback would; errCode 0 is
        // success.
        WeChatShareManager.handleResponse(resp);

        waitUntil(() -> app.getString(R.string.ap_wechat_clear_lock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.locked);
        // The unlock stores sharing-lock batch 2.
        assertEquals(2L, (long) new CommonPrefs_(app).getSharingLockBatch().get());
        // Once the pack is unlocked, the same top bar click collects it.
        title.topBar.performClick();
        waitUntil(activity::isCollected);
    }

    @Test
    public void aPickedStickerReachesWeChatAsAnEmojiWithItsPicture() throws Exception {
        PackDetailTest.installWeChat(app);
        WeChatDetailActivity_ activity = open(2);
        GridView grid = activity.findViewById(R.id.grid);
        waitUntil(() -> grid.getChildAt(1) != null);
        // Clicks the second sticker (position 1, id 1); its dialog offers the WeChat share.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.llShareWechat).performClick();

        // The share to WeChat is an activity started from the application, whose extras carry the
        // message.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Bundle sent = shadowOf(app).getNextStartedActivity().getExtras();
        String picture = ((Emotion) grid.getAdapter().getItem(1)).Url;
        File expected = new File(app.getCacheDir(), "picked.png");
        new OkHttpUtil().download(picture, expected);
        // _wxemojiobject_emojiPath holds the path of the emoji file sent, whose bytes must equal a
        // new download of the same picture.
        assertTrue(FileUtils.contentEquals(expected, new File(sent.getString("_wxemojiobject_emojiPath"))));
    }

    @Test
    public void aGridBuiltWithPicturesShowsItsCheckedOne() {
        WeChatDetailActivity_ activity = open(2);
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("detail");
        // commitNow detaches and attaches at once, with no looper pass, so the fragment's view is
        // rebuilt before the grid is looked up.
        activity.getSupportFragmentManager().beginTransaction().detach(detail).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(detail).commitNow();   // a new view, a new adapter (checked 0)
        GridView grid = activity.findViewById(R.id.grid);
        waitUntil(() -> grid.getChildAt(1) != null);
        // Only the first child shows the checkimage mark.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.checkimage).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.checkimage).getVisibility());
    }

    private WeChatDetailActivity_ open(int packId) {
        WeChatDetailActivity_ activity = Robolectric.buildActivity(WeChatDetailActivity_.class,
                WeChatDetailActivity_.intentBuilder(app).withId(packId).get()).setup().get();
        // Returns only after the pack has loaded and the grid has items, so tests can read the
        // adapter right away.
        waitUntil(() -> activity.emotion != null && ((GridView) activity.findViewById(R.id.grid)).getCount() > 0);
        return activity;
    }
}
