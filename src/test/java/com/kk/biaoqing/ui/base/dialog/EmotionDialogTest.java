/*
 * Drives EmotionDialog as a user would. It opens pack 1's detail screen against ServerRule's
 * server, waits for the 12-picture grid, taps the first picture, then takes the newest dialog and
 * presses its buttons. Each step is checked on the page title, the collect hint, the database, the
 * gallery folder, toasts and started activities.
 */
package com.kk.biaoqing.ui.base.dialog;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kk.biaoqing.DaoHelper;
import com.kk.biaoqing.R;
import com.kk.biaoqing.dao.EmotionDao;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;

import java.io.File;
import java.time.Duration;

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

/** The sticker viewer, opened from a pack's picture grid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EmotionDialogTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private EmotionDialog dialog;

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // One second of main-looper time lets the work posted after the click run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Counts database rows for sticker 1001, the first picture of pack 1, stored with the given
     * type. Collecting in the viewer writes type 2, and sending writes type 1.
     */
    private static long stored(int type) {
        return DaoHelper.getInstance().getEmotionDao().queryBuilder()
                .where(EmotionDao.Properties.Id.eq(1001), EmotionDao.Properties.Type.eq(type)).count();
    }

    @Test
    public void pagesCollectsUncollectsSavesAndASentStickerLandsInRecentlySent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeChatDetailActivity_ activity = Robolectric.buildActivity(WeChatDetailActivity_.class,
                WeChatDetailActivity_.intent(app).setId(1).setSource(1).get()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvList);
        // The grid must also have laid out position 0, or findViewHolderForAdapterPosition returns
        // null.
        waitUntil(() -> grid.getAdapter().getItemCount() == 12 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivContent).performClick();
        dialog = (EmotionDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.emotion_dlg_title);
        TextView hint = dialog.findViewById(R.id.emotion_dlg_collect_hint);

        click(R.id.emotion_dlg_right);
        assertEquals("2 / 12", title.getText().toString());
        click(R.id.emotion_dlg_left);
        assertEquals("1 / 12", title.getText().toString());

        click(R.id.emotion_dlg_collect);
        waitUntil(() -> stored(2) == 1 && "取消收藏".equals(hint.getText().toString()));
        click(R.id.emotion_dlg_collect);
        waitUntil(() -> stored(2) == 0 && "收藏".equals(hint.getText().toString()));

        click(R.id.emotion_dlg_save);
        // Saving writes one file into a folder named after the app under the public Pictures
        // directory.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        waitUntil(() -> app.getString(R.string.ap_base_detail_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, gallery.list().length);

        // No WeChat package is installed here, so the WeChat button only shows the install tip.
        // The QQ button records the sticker as recently sent and starts an activity in the QQ
        // package.
        click(R.id.emotion_dlg_wx);
        waitUntil(() -> app.getString(R.string.share_install_wechat_tips).equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.emotion_dlg_qq);
        waitUntil(() -> stored(1) == 1);
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
    }
}
