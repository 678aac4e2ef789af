/*
 * Opens WeChatDetailActivity_ for a pack served by ServerRule's server and drives the title bar's
 * icon. For an unlocked pack the icon collects and uncollects, checked in the database as a type 3
 * row with the pack's id, in isCollected and in toasts. For a locked pack the icon opens a dialog.
 * After a simulated WeChat success response the pack unlocks, stores the server's batch in
 * CommonPrefs_ and can then be collected.
 */
package com.kk.biaoqing.ui.detail;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.kk.biaoqing.DaoHelper;
import com.kk.biaoqing.R;
import com.kk.biaoqing.dao.EmotionDao;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.ServerRule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;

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

/** The pack detail screen, started by its intent builder. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PackDetailTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsThePicturesThenCollectsAndUncollectsInTheDatabase() throws Exception {
        WeChatDetailActivity_ activity = open(2);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Pack 2 has 9 pictures, and its title comes from the server.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("呆萌狗狗", title(activity).titleText.getText().toString());

        title(activity).iconLayout.performClick();
        waitUntil(() -> collected(2) == 1 && activity.isCollected());
        waitUntil(() -> app.getString(R.string.ap_add_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        title(activity).iconLayout.performClick();
        waitUntil(() -> collected(2) == 0 && !activity.isCollected());
        waitUntil(() -> app.getString(R.string.ap_del_collect_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLockedPackUnlocksOnWeChatsSuccessAnswer() throws Exception {
        installWeChat(app);
        WeChatDetailActivity_ activity = open(3);
        waitUntil(activity::isLocked);
        title(activity).iconLayout.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The test plays WeChat's part: a SendMessageToWX response with error code 0 goes straight
        // to WeChatShareManager.handleResponse, as if WeChat had answered the share request.
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = 0;
        WeChatShareManager.handleResponse(sent);
        waitUntil(() -> app.getString(R.string.ap_wechat_clear_lock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isLocked());
        // the server's MaxSharingLockBatch
        assertEquals(2L, (long) new CommonPrefs_(app).getSharingLockBatch().get());
        // Once the pack is unlocked, the same icon collects it instead of opening the dialog.
        title(activity).iconLayout.performClick();
        waitUntil(() -> collected(3) == 1);
    }

    /** WeChat on the device, signed as the WeChat SDK checks. */
    public static void installWeChat(Application app) throws Exception {
        // The SDK keeps the signature it expects in a private static field, which is read here by
        // reflection so the installed package carries exactly that signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Robolectric's package manager then reports com.tencent.mm as installed with that
        // signature.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private WeChatDetailActivity_ open(int packId) throws Exception {
        WeChatDetailActivity_ activity = Robolectric.buildActivity(WeChatDetailActivity_.class,
                WeChatDetailActivity_.intent(app).setId(packId).setSource(1).get()).setup().get();
        // Waits for both the pack's detail in the emotion field and at least one picture row, so
        // every test starts on a loaded screen.
        waitUntil(() -> activity.emotion != null && ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static WeChatDetailTitleView title(WeChatDetailActivity_ activity) {
        // The title bar is the action bar's custom view; its iconLayout is the collect or unlock
        // button, and titleText shows the pack title.
        return (WeChatDetailTitleView) activity.getSupportActionBar().getCustomView();
    }

    private static long collected(int packId) {
        // Type 3 rows are collected packs, keyed by the pack id.
        return DaoHelper.getInstance().getEmotionDao().queryBuilder()
                .where(EmotionDao.Properties.Id.eq(packId), EmotionDao.Properties.Type.eq(3)).count();
    }
}
