/*
 * Screen shown after a DIY emoji edit. It saves the edited bitmap, records it, displays it, and
 * offers sharing, returning to the editor, or going to the main screen. Injection runs in
 * onCreate, and the view fields are filled later when the generated subclass sets the layout,
 * which is when initViews runs. setupImage writes the bitmap from BitmapStorage to an app-private
 * file and keeps that File in imageFile, and the share buttons later send that same file. A share
 * goes from a background hop to shareImage on the UI thread, and the ShareHelper callback records
 * a successful share and posts a WeChatEvent.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.BitmapHelper;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.ShareHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.RegainDiyFocusEvent;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.storage.BitmapStorage;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.wechat.MainActivity_;
import com.kk.biaoqing.utils.AdUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_diy_finish_activity)
public class WeChatDiyFinishActivity extends BaseActivity {


    /**
     * Filled by the generated subclass when the layout is set; null before that.
     */
    @ViewById
    SimpleDraweeView ivDiy;

    @ViewById
    TextView tvAction;

    @Inject
    DeviceHelper deviceHelper;
    @Inject
    UmengHelper umengHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    BitmapStorage bitmapStorage;
    @Inject
    ConfigHelper configHelper;
    @Inject
    FileHelper fileHelper;
    /**
     * Set by the generated subclass before super.onCreate, so injectDependencies can reach the
     * object graph.
     */
    @App
    MyApplication application;

    @Inject
    @Named("collect")
    public EmotionsStorage collectStorage;
    @ViewById(R.id.adContainer)
    ViewGroup adContainer;

    private ShareHelper shareHelper;
    /**
     * Set only when setupImage finds a bitmap; it stays null otherwise, and both share handlers
     * return early on an empty BitmapStorage.
     */
    File imageFile;

    /**
     * Kept across ad loads so a new load can destroy the view it replaces.
     */
    NativeExpressADView nativeExpressADView;

    private void saveImageToGallery(String path, String name) {
        try {
            // Copies the file into the media store under the given name; a missing file only logs
            // the exception.
            MediaStore.Images.Media.insertImage(getContentResolver(), path, name, null);
            // Asks the media scanner to index the path, given as a file URI built from the raw
            // path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupImage() {
        // With an empty storage nothing is saved, recorded or shown, but the event below is still
        // posted.
        if (!bitmapStorage.isEmpty()) {
            imageFile = saveDiyBitmap();
            // The file is written before it is recorded, so the collect storage never gets a path
            // that does not exist yet.
            collectStorage.addPathEmotion(imageFile);
            // Shows the bitmap held in memory, not the file just written.
            ivDiy.setImageBitmap(bitmapStorage.bitmap);
        }
        postWeChatEvent(4);
    }

    private void injectDependencies() {
        // plus builds a child graph that adds the module's bindings to the application graph, then
        // fills this activity's @Inject fields through the generated adapter.
        application.getObjectGraph()
                .plus(new WeChatDiyActivityModule())
                .inject(this);
    }

    // Loads a native express ad into the ad container.
    private void loadNativeExpressAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(-1, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Clears and hides the container only when it holds a view, so a repeated close is
                // harmless.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // The previous ad view is destroyed before it is replaced.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                // Only the first ad is used, and one ad is requested below.
                nativeExpressADView = adList.get(0);
                adContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }
        });
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate; the layout, and so initViews, comes later in the
        // subclass's onCreate.
        injectDependencies();
    }


    @AfterViews
    void initViews() {
        tvAction.setText(R.string.ap_diy_finish);
        // Runs after injection, so bitmapStorage and collectStorage are available here.
        setupImage();
        AdUtil adUtil = new AdUtil(this);
        adUtil.loadNativeExpressAd2(adContainer);
    }

    @UiThread
    void postWeChatEvent(int result) {
        // The generated override runs this on the main thread; the event carries the given result
        // code, 4 after setup and 1 after a successful share.
        EventBusProvider.getBus().post(new WeChatEvent().setShareResult(result));
    }

    @Click(R.id.llBack)
    void returnToEdit() {
        umengHelper.onEvent(this, "bqgc_diy_complete_return_edit");
        // Posted before going back, so the editor screen receives it when it returns.
        EventBusProvider.getBus().post(new RegainDiyFocusEvent());
        onBackPressed();
    }

    @Click(R.id.llShareQQ)
    void shareToQq() {
        if (bitmapStorage.isEmpty()) {
            return;
        }
        // Four package names are checked; the user is told only when none of them is installed.
        if (!deviceHelper.isPackageInstalled(this, "com.tencent.mobileqqi") && !deviceHelper.isPackageInstalled(this, "com.tencent.mobileqq") && !(deviceHelper.isPackageInstalled(this, "com.tencent.qqlite")) && !(deviceHelper.isPackageInstalled(this, "com.tencent.minihd.qq"))) {
            toastHelper.show(R.string.ap_qq_not_install);
            return;
        }
        // Type 2 takes the shareToQq branch in shareImage, since any type other than 1 does.
        shareInBackground(2);
    }

    @Click(R.id.llShareWechat)
    void shareToWeChat() {
        if (bitmapStorage.isEmpty()) {
            return;
        }
        // Type 1 is the only value that reaches shareToWeChat.
        shareInBackground(1);
    }

    @UiThread
    void shareImage(File file, int type) {
        try {
            if (shareHelper == null) {
                // The helper is created once and reused. On a successful share it records
                // imageFile as a local file emotion and posts result 1.
                shareHelper = new ShareHelper(this) {
                    @Override
                    public void onShareResult(boolean success, Emotion emotion) {
                        if (success) {
                            collectStorage.addLocalFileEmotion(imageFile);
                            postWeChatEvent(1);
                        }
                    }
                };
            }
            // Any type other than 1 goes to the QQ branch.
            if (type != 1) {
                shareHelper.shareToQq(file.getAbsolutePath());
            } else {
                shareHelper.shareToWeChat(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Share failures on this path are logged and shown to the user.
            e.printStackTrace();
            toastHelper.show(R.string.tb_base_share_fail);
        }
    }

    @Background
    void shareInBackground(int type) {
        try {
            // The generated subclass queues shareImage on the UI thread, so this call returns at
            // once and failures inside shareImage are handled by its own catch.
            shareImage(imageFile, type);
        } catch (Exception e) {
            e.printStackTrace();
            toastHelper.show(R.string.tb_base_share_fail);
        }
    }

    File saveDiyBitmap() {
        umengHelper.onEvent(this, "bqgc_diy_complete_more");
        String format = ".jpg";
        // The name is the current time in milliseconds plus ".jpg", for example 1234567890123.jpg.
        String fileName = String.format("%s%s", System.currentTimeMillis(), format);
        // The folder is "diy" under the app's internal files directory and is created when it does
        // not exist.
        String folderPath = getFilesDir().getAbsolutePath() + File.separator + "diy";
        File fileFolder = new File(folderPath);
        if (!fileFolder.exists())
            fileFolder.mkdirs();
        final File file = new File(folderPath + File.separator + fileName);
        // The file object is returned no matter what saveBitmap does.
        BitmapHelper.saveBitmap(file, bitmapStorage.bitmap);
        return file;
    }

    @Click(R.id.tvAction)
    void goToMain() {
        umengHelper.onEvent(this, "bqgc_diy_complete_finish");
        MainActivity_.intentFor(this).start();
        // The main screen is started before this one finishes.
        finish();
    }

}
