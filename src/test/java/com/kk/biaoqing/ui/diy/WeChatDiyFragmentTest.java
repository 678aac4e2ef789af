/*
 * Exercises the DIY tab of the main screen against ServerRule's server and Robolectric's shadowed
 * activity results. The first test loads the template categories and a page of templates, then
 * taps a template and expects the editor to start on a downloaded picture. The other two go
 * through the popup's album or camera entry, feed back a picked or written picture, and check that
 * a crop request follows. The crop result must then open the editor on the crop's output Uri.
 * cropToTheEditor() plays the cropper's part, and diyTab() switches to the tab and finds its
 * fragment.
 */
package com.kk.biaoqing.ui.diy;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.BitmapHelper;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.wechat.MainActivity_;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** The DIY tab of the main screen: templates from the server, or a picture of the user's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WeChatDiyFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void categoriesAndTemplatesComeFromTheServerAndATemplateOpensTheEditorOnItsPicture() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        WeChatDiyFragment diy = diyTab(main);
        // The pager gets its adapter only after the categories arrive, so the test waits before
        // counting pages.
        waitUntil(() -> diy.viewPager.getAdapter() != null);
        assertEquals(6, diy.viewPager.getAdapter().getCount());
        // Page 0 is titled from the app's own string resource, while page 2's title is a category
        // name from the server's answer.
        assertEquals(main.getString(R.string.ap_diy_newest_emotion), diy.viewPager.getAdapter().getPageTitle(0));
        assertEquals("熊猫头", diy.viewPager.getAdapter().getPageTitle(2));

        DiyEmojiListFragment newest = (DiyEmojiListFragment) diy.getChildFragmentManager().getFragments().get(0);
        // The newest page fills with 30 templates, the first with id 408.
        waitUntil(() -> newest.templates != null && newest.templates.size() == 30);
        assertEquals(408, newest.templates.get(0).Id);
        waitUntil(() -> newest.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((DiyEmojiRecyclerItem) newest.recyclerView.findViewHolderForAdapterPosition(0).itemView).thumbView.performClick();
        // peekNextStartedActivity() leaves the intent in place, so getNextStartedActivity() below
        // still finds it once the picture has been fetched.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatDiyEditActivity_.class.getName(), edit.getComponent().getClassName());
        Uri picture = edit.getParcelableExtra(WeChatDiyEditActivity_.IMAGE_URI_EXTRA);
        // The extra points at a local, non-empty file.
        assertTrue(new File(picture.getPath()).length() > 0);
    }

    @Test
    public void anAlbumPictureGoesThroughTheCropStepToTheEditorAlsoWhenTheScreenIsRecreatedMeanwhile() {
        ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ main = screen.get();
        // The camera area opens a popup window; its album entry starts a pick for a result.
        diyTab(main).cameraLayout.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llAlbum).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri album = Uri.parse("content://media/external/images/media/7");
        // The picked Uri comes back as the result's data and must reappear as the crop intent's
        // data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(album, crop.getData());
        cropToTheEditor(main, crop);

        // The second round repeats the pick but keeps the crop request, so its request code and
        // output Uri are known across the recreate below.
        diyTab(main).cameraLayout.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llAlbum).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(album));
        IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        Uri cropped = again.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the device turns while the cropper is open
        screen.recreate();
        // The result reaches the recreated activity with no data intent, so the editor's Uri must
        // come from the output Uri chosen before the recreate.
        shadowOf(screen.get()).callOnActivityResult(again.requestCode, Activity.RESULT_OK, null);
        assertEquals(cropped, shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(WeChatDiyEditActivity_.IMAGE_URI_EXTRA));
    }

    @Test
    public void aPhotoIsWrittenAndReadThroughTheAppsUriThenCroppedToTheEditor() throws Exception {
        // External storage is reported as mounted before the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        diyTab(main).cameraLayout.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llCamera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a content Uri, not a file Uri.
        assertEquals("content", photo.getScheme());
        // The camera writes the photo through the Uri.
        try (OutputStream out = main.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result carries no data intent; the photo is reachable only through the Uri
        // given in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop request works on the same content Uri the camera wrote.
        assertEquals(photo, crop.getData());
        // The cropper reads it back.
        try (InputStream in = main.getContentResolver().openInputStream(crop.getData())) {
            // Decoding a 64 px wide picture back shows the bytes round-trip through the app's Uri.
            assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
        }
        cropToTheEditor(main, crop);
    }

    /** The cropper writes its square, and the editor opens on it. */
    private static void cropToTheEditor(MainActivity_ main, Intent crop) {
        // The output location comes from the crop intent's EXTRA_OUTPUT, and a 48 × 48 bitmap is
        // saved there before the OK result is delivered.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BitmapHelper.saveBitmap(new File(cropped.getPath()), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatDiyEditActivity_.class.getName(), edit.getComponent().getClassName());
        // The editor must open on exactly the crop's output Uri.
        assertEquals(cropped, edit.getParcelableExtra(WeChatDiyEditActivity_.IMAGE_URI_EXTRA));
    }

    private static WeChatDiyFragment diyTab(MainActivity_ main) {
        // The tab is clicked first, so the lookup runs after the switch.
        main.findViewById(R.id.tabDiy).performClick();
        WeChatDiyFragment diy = null;
        // Keeps the last WeChatDiyFragment in the manager's list and returns null if there is
        // none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            diy = fragment instanceof WeChatDiyFragment ? (WeChatDiyFragment) fragment : diy;
        }
        return diy;
    }
}
