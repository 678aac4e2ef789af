/*
 * Splash screen that shows a splash ad before opening the main screen. onCreate either shows the
 * first-run privacy dialog or goes straight to showSplashAd, which asks for missing permissions on
 * Android M and above before loading the ad. The ad callbacks from both ad listener interfaces end
 * in goToMain. Failures wait out the rest of a 2000 ms minimum before leaving. The resumed flag,
 * shared by onResume, onPause and onSplashFinished, delays leaving until the screen is in the
 * foreground.
 */
package com.kk.biaoqing.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.wechat.MainActivity_;
import com.kk.biaoqing.utils.AdUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_splash_activity)
public class SplashActivity extends BaseActivity implements SplashADListener, TTAdNative.SplashAdListener {

    private static final String skipFormat = "点击跳过 %d";
    /**
     * Minimum time in milliseconds the splash stays up when loading fails, counted from startTime.
     */
    private static int timeoutMs = 2000;
    public SplashAD splashAd;
    @ViewById
    ViewGroup splashContainer;
    @ViewById
    TextView skipText;
    @ViewById
    ImageView splashHolder;
    private DeviceHelper deviceHelper;
    /**
     * True while in the foreground, and also set when the ad finishes in the background so the
     * next onResume leaves.
     */
    private boolean resumed = false;
    private CommonPrefs_ prefs;
    /**
     * Set when loading starts; the failure handlers measure elapsed time from it.
     */
    private long startTime = 0;

    /**
     * Records the start time and hands the container, skip view and this activity as listener to
     * AdUtil; when AdUtil reports that no ad can be shown, it goes straight to the main screen.
     */
    private void loadSplashAd(Activity activity, ViewGroup container, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        startTime = System.currentTimeMillis();
        AdUtil adUtil = new AdUtil(this);
        if (!adUtil.showSplashAd(this, container, skipContainer, this, this)) {
            goToMain();
        }
    }

    private void installApk(Context context, File apkFile) {
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        //如果是在activity外跳转，需设置flag，因此选择NEW_TASK
        installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        //判断Android的系统版本，在Android7.0以上（>=N）和以下（<N）是不同的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0以上的安装流程
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //Android-7.0以下的安装流程
            fileUri = Uri.fromFile(apkFile);
        }
        //设置intent的数据
        installApkIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(installApkIntent);
    }

    /**
     * An empty results array counts as all granted, since no entry is denied.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects only the three permissions not yet granted. If none are missing, the ad loads at
     * once; otherwise the request uses code 1024, which onRequestPermissionsResult checks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAppPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionList.size() == 0) {
            loadSplashAd(this, splashContainer, skipText, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            String[] permissionArr = new String[permissionList.size()];
            permissionList.toArray(permissionArr);
            requestPermissions(permissionArr, 1024);
        }
    }

    /**
     * In the foreground it leaves at once. Otherwise it only sets resumed; for example, after an
     * ad click opens another screen, onPause clears the flag, dismissal sets it, and returning
     * runs onResume, which sees true and leaves.
     */
    private void onSplashFinished() {
        if (resumed) {
            goToMain();
        } else {
            resumed = true;
        }
    }

    @UiThread
    void goToMain() {
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }

    /**
     * The 500 ms delay posts the call past onCreate, so the view fields are bound before the ad
     * code uses them.
     */
    @UiThread(delay = 500)
    void showSplashAd() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions();
        } else {
            loadSplashAd(this, splashContainer, skipText, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        }
    }

    @Override
    public void onADClicked() {
        Log.i("AD_BARCODE", "SplashADClicked");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_BARCODE", "SplashADDismissed");
        onSplashFinished();
    }

    @Override
    public void onADExposure() {
        Log.i("AD_BARCODE", "onADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_BARCODE", "onADLoaded" + expireTimestamp);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_BARCODE", "SplashADPresent");
        // Once the ad is on screen the placeholder image is hidden, and the skip text gets a
        // circle background to stand out over the ad.
        splashHolder.setVisibility(View.INVISIBLE);
        skipText.setBackgroundResource(R.drawable.background_circle);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_BARCODE", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds: 2600 ms gives 2.6, which rounds to 3 and shows 点击跳过 3, while
        // 400 ms shows 0.
        skipText.setText(String.format(skipFormat, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止从桌面重启应用
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        deviceHelper = new DeviceHelper();
        prefs = new CommonPrefs_(this);

        // On first launch the ad waits for the user's choice. Agreeing clears the first-load pref
        // so the dialog is not shown again, and closing finishes without showing the ad.
        if (prefs.getIsFirstLoad().get()) {
            FirstDialog dialog = new FirstDialog();
            dialog.setListener(new FirstDialog.OnDialogClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onAgree() {
                    dialog.dismiss();
                    prefs.getIsFirstLoad().put(false);
                    showSplashAd();
                }
            });
            dialog.show(getSupportFragmentManager(), "first");
        } else {
            showSplashAd();
        }
    }

    @Override
    public void onError(int code, String msg) {
        long time = System.currentTimeMillis() - startTime;
        // Waits out the rest of timeoutMs: a failure after 500 ms waits 1500 ms, and one after
        // 2500 ms leaves at once.
        long spare = time > timeoutMs ? 0 : timeoutMs - time;
        skipText.postDelayed(this::goToMain, spare);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不允许用户按返回键 && home
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes these keys, so the splash cannot be backed out of while the
            // ad runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_BARCODE", "LoadSplashADFail, eCode=" + error.getErrorCode());
        long time = System.currentTimeMillis() - startTime;
        long spare = time > timeoutMs ? 0 : timeoutMs - time;
        skipText.postDelayed(this::goToMain, spare);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or any other request code, shows a toast, opens this app's system settings
        // page and finishes the splash without loading an ad.
        if (requestCode == 1024 && allGranted(grantResults)) {
            loadSplashAd(this, splashContainer, skipText, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * A true flag here means the ad finished while paused; see onSplashFinished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            goToMain();
        }
        resumed = true;
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        //获取SplashView
        View view = ad.getSplashView();
        // If the container is gone or the activity is closing, the ad view is not shown and the
        // app moves on; removeAllViews clears any earlier content first.
        if (splashContainer != null && !isFinishing()) {
            //把SplashView添加到ViewGroup中
            splashContainer.removeAllViews();
            splashContainer.addView(view);
        } else {
            goToMain();
        }

        //跳过或倒计时结束后进入主页
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onAdSkip() {
                goToMain();
            }

            @Override
            public void onAdTimeOver() {
                goToMain();
            }
        });
    }

    @Override
    public void onTimeout() {
        // Posting through skipText moves the navigation onto the main thread queue.
        skipText.post(this::goToMain);
    }

}
