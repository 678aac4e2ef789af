/*
 * Runs the app's main screen: four tab fragments in a pager, a cached splash ad with a countdown,
 * and background calls for ads, upgrades, pop messages, device stats and collected-emotion
 * storage. onCreate builds an activity-scoped Dagger graph and injects the fields. initViews then
 * sets the ad folder, wires the pager, shows the ad and starts the background jobs. The upgrade
 * check and pop messages run only after the ad's countdown ends, or at once if no ad is shown.
 * Shared state lives in CommonPrefs_: ad image name, link and end time, pop id and count, and ad
 * type. Both dialogs are built once, reused, and dismissed on destroy.
 */
package com.kk.biaoqing.ui.wechat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.azhon.appupdate.manager.DownloadManager;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.NetWorkHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Ad;
import com.kk.biaoqing.storage.beans.AdsMsgResult;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.PopButton;
import com.kk.biaoqing.storage.beans.PopMsgResult;
import com.kk.biaoqing.storage.beans.UpgradeData;
import com.kk.biaoqing.storage.beans.UpgradeDetailData;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.base.ParentViewPager;
import com.kk.biaoqing.ui.base.dialog.PopDialog;
import com.kk.biaoqing.ui.base.dialog.UpdateDialog;
import com.kk.biaoqing.ui.collect.WeChatCollectFragment;
import com.kk.biaoqing.ui.diy.WeChatDiyFragment;
import com.kk.biaoqing.ui.plaza.WeChatPlazaFragment;
import com.kk.biaoqing.ui.search.WeChatSearchFragment;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;
import com.kk.biaoqing.utils.OkHttpUtil;

import dagger.ObjectGraph;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.ap_activity_main)
public class MainActivity extends BaseActivity {

    /**
     * These indices must match the order of tabViews in setupViewPager and the cases in
     * MyPagerAdapter.getItem, since a pager position is used directly as an index into both.
     */
    private static final int TAB_PLAZA = 0;

    private static final int TAB_COLLECT = 1;

    private static final int TAB_DIY = 2;

    private static final int TAB_SEARCH = 3;

    @ViewById
    MainTabView_ tabSearch;

    /**
     * Built in injectDependencies; null until onCreate has run.
     */
    private ObjectGraph objectGraph;
    /**
     * Set in initViews to the app's private files folder plus "ad"; showAd and fetchAds build
     * every ad file path from it, so neither may run before it is set.
     */
    String adDir;
    /**
     * Only created when an ad image is actually displayed; onDestroy cancels it so onFinish cannot
     * touch views after the screen is gone.
     */
    private TimeCount adTimer;

    @ViewById
    ImageView adImage;

    @ViewById
    Button skipButton;

    @ViewById
    FrameLayout adLayout;

    @ViewById
    FrameLayout placeholderFrame;

    @ViewById
    MainTabView_ tabPlaza;

    @ViewById
    MainTabView_ tabCollect;

    @ViewById
    MainTabView_ tabDiy;

    @ViewById
    ParentViewPager viewPager;

    /**
     * Length of the ad countdown; with a 1000 ms tick, onTick shows whole seconds by integer
     * division, e.g. 3500 ms left shows 3.
     */
    public int adDisplayMillis = 4000;

    public ArrayList<Emotion> emotions = new ArrayList<>();

    /**
     * Position in this list equals pager position, so selectTab can mark the tab at the same
     * index.
     */
    private ArrayList<MainTabView> tabViews = new ArrayList<>();

    /**
     * Created lazily on the first upgrade prompt and reused afterwards; dismissDialogs clears it
     * only if it was showing.
     */
    public UpdateDialog updateDialog;

    /**
     * Built from the first pop message shown; later calls reuse it unchanged until dismissDialogs
     * clears it.
     */
    public PopDialog popDialog;

    /**
     * Keeps the tab highlight in step with the pager, whether the page changed by a tab click or
     * from code.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Filled by objectGraph.inject in injectDependencies; these exact instances become the pager's
     * pages.
     */
    @Inject
    WeChatPlazaFragment plazaFragment;

    @Inject
    WeChatCollectFragment collectFragment;

    @Inject
    WeChatDiyFragment diyFragment;

    @Inject
    WeChatSearchFragment searchFragment;

    @Inject
    EmotionApi emotionApi;

    @Inject
    NetWorkHelper netWorkHelper;

    @Inject
    DeviceHelper deviceHelper;

    @Inject
    UmengHelper umengHelper;

    @Inject
    @Named("collect")
    public EmotionsStorage collectStorage;

    @Inject
    OkHttpUtil okHttpUtil;

    /**
     * Persistent values shared across launches: fetchAds writes the ad fields that the next showAd
     * reads, and showNextPop keeps its display counter here.
     */
    @Pref
    CommonPrefs_ prefs;

    @App
    MyApplication app;

    /**
     * Maps a server button action code to a click handler: 0 does nothing, 1 opens actionData as a
     * URL in the in-app browser, 2 fires an ACTION_VIEW intent for it, and any other code returns
     * null. The stat is reported only after the start call returns, so a failed launch reports
     * nothing.
     */
    public DialogInterface.OnClickListener createPopListener(final int popId, final int action, final String actionData) {
        if (action == 0) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        } else if (action == 1) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        WebBrowserActivity_.intent(MainActivity.this).url(actionData).start();
                        reportPopAction(popId, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } else if (action == 2) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionData));
                        MainActivity.this.startActivity(intent);
                        reportPopAction(popId, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return null;
    }

    @Background
    void reportPopAction(int popId, int action) {
        try {
            emotionApi.recordPopStat(popId, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from fetchPopMessages on a background thread, so the image getter below can open
     * network streams without blocking the UI; only showPopDialog switches to the main thread.
     */
    void showPopMessage(final PopButton popMessage) {
        final CharSequence content;
        if (!TextUtils.isEmpty(popMessage.Content)) {
            // loads images referenced by the HTML content from their URLs
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable;
                    // Each <img> source is downloaded synchronously while the HTML is parsed; a
                    // failed download yields null, and that image is left out.
                    try (InputStream stream = new URL(source).openStream()) {
                        drawable = Drawable.createFromStream(stream, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    if (drawable != null) {
                        // The drawable is sized to its natural dimensions; without bounds it would
                        // have zero size and not show up in the text.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    return drawable;
                }
            };
            // Tabs are removed before parsing; with empty or null content the dialog gets an empty
            // string and no content text is set.
            content = Html.fromHtml(popMessage.Content.replace("\t", ""), imageGetter, null);
        } else {
            content = "";
        }
        showPopDialog(popMessage, content);
    }

    @UiThread
    public void showPopDialog(PopButton popMessage, CharSequence content) {
        // Title, content and buttons are applied only when the dialog is first built; a later call
        // just shows the existing dialog again.
        if (popDialog == null) {
            popDialog = new PopDialog(this);
            if (!TextUtils.isEmpty(popMessage.Title)) {
                popDialog.setTitleText(popMessage.Title);
            }
            if (!TextUtils.isEmpty(popMessage.Content)) {
                popDialog.setContentText(content);
            }
            // One button fills only OK; exactly two also fill Cancel from the second; with more
            // than two, only the first is used.
            if (popMessage.Buttons.size() >= 1) {
                popDialog.setOkText(popMessage.Buttons.get(0).Label);
                int action = popMessage.Buttons.get(0).Action;
                String actionData = popMessage.Buttons.get(0).Data;
                popDialog.setOkClickListener(createPopListener(popMessage.Id, action, actionData));
            }
            if (popMessage.Buttons.size() == 2) {
                popDialog.setCancelText(popMessage.Buttons.get(1).Label);
                int action = popMessage.Buttons.get(1).Action;
                String actionData = popMessage.Buttons.get(1).Data;
                popDialog.setCancelClickListener(createPopListener(popMessage.Id, action, actionData));
            }
        }
        popDialog.show();
    }

    /**
     * Built once per dialog lifetime from the first upgrade data received; the size value is
     * formatted into the ap_base_upgrade_size string.
     */
    @UiThread
    void showUpgradeDialog(final UpgradeDetailData data) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this);
            String sizeText = String.format(getResources().getString(R.string.ap_base_upgrade_size), data.Size);
            updateDialog.setSizeText(sizeText);
            updateDialog.setContentText(data.Content);
            // Logs "1" for the update event, starts the APK download only when a URL is present,
            // and dismisses the dialog even if the download call throws.
            updateDialog.setUpdateListener((dialog, which) -> {
                try {
                    umengHelper.onEvent(MainActivity.this, "bqgc_update", "1");
                    if (!TextUtils.isEmpty(data.Url)) {
                        DownloadManager.getInstance(MainActivity.this)
                                .setApkName("appupdate.apk")
                                .setApkUrl(data.Url)
                                .setSmallIcon(R.mipmap.ap_logo)
                                .download();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateDialog.dismiss();
            });
            // Closing the dialog in any way logs "0" for the same event.
            updateDialog.setOnDismissListener(dialog -> umengHelper.onEvent(MainActivity.this, "bqgc_update", "0"));
        }
        updateDialog.show();
    }

    /**
     * Picks the first message with PopTotal above zero that is still due. A new id resets the
     * count to 1; the same id is shown again only while count < PopTotal. E.g. stored id 7 and
     * count 2, item 7 with PopTotal 3: count becomes 3 and it shows; next time 3 < 3 fails and the
     * loop moves on. Prefs are updated before display, so a failed display still counts.
     */
    void showNextPop(ArrayList<PopButton> popList) {
        PopButton nextPop = null;
        for (int i = 0; i < popList.size(); i++) {
            PopButton item = popList.get(i);
            if (item.PopTotal > 0) {
                if (prefs.popId().get() != item.Id) {
                    prefs.popId().put(item.Id);
                    prefs.popCount().put(1);
                    nextPop = item;
                    break;
                } else if (prefs.popCount().get() < item.PopTotal) {
                    prefs.popCount().put(prefs.popCount().get() + 1);
                    nextPop = item;
                    break;
                }
            }
        }
        if (nextPop != null) {
            showPopMessage(nextPop);
        }
    }

    /**
     * Exactly one tab is selected for an in-range position; a position outside 0..size-1 clears
     * them all.
     */
    public void selectTab(int position) {
        int size = tabViews.size();
        for (int i = 0; i < size; ++i) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    @UiThread
    void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Click
    void hideAd() {
        adLayout.setVisibility(View.GONE);
    }

    @Background
    void checkUpgrade() {
        // AdType is stored whenever Data is present, even with a nonzero Code; the dialog appears
        // only when Code is 0 and a new version is flagged.
        try {
            UpgradeData data = emotionApi.upgrade2();
            if (data.Data != null) {
                prefs.adType().put(data.Data.AdType);
            }
            if (data.Code == 0 && data.Data != null) {
                if (data.Data.HasNewVersion) {
                    showUpgradeDialog(data.Data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void reportDevice() {
        try {
            // Sends the current network type; any failure is logged and ignored.
            emotionApi.reportStat(netWorkHelper.getNetworkType(this), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void fetchAds() {
        try {
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            AdsMsgResult ads = emotionApi.getAds2(width, height);
            if (ads != null && ads.Data != null) {
                Ad currentAd = null;
                if (ads.Data.List != null && ads.Data.List.size() > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    for (int i = 0; i < ads.Data.List.size(); i++) {
                        Ad item = ads.Data.List.get(i);
                        Date startTime = simpleDateFormat.parse(item.BeginTime);
                        Date endTime = simpleDateFormat.parse(item.EndTime);
                        Date currentTime = Calendar.getInstance().getTime();
                        long secondsSinceStart = (currentTime.getTime() - startTime.getTime()) / 1000;
                        long secondsToEnd = (endTime.getTime() - currentTime.getTime()) / 1000;
                        // Written for every ad examined, so after the loop it holds the chosen
                        // ad's end time, or the last ad's if none matched.
                        prefs.adEndTime().put(endTime.getTime());
                        if (secondsSinceStart > 0 && secondsToEnd > 0) {
                            currentAd = item;
                            break;
                        }
                    }
                }
                if (currentAd != null) {
                    String imageUrl = currentAd.CoverImage;
                    // The saved name keeps only the URL's extension, e.g. ".../a/b.png" becomes
                    // "CoverImage.png", so each new ad overwrites the previous image. A URL with
                    // no dot makes substring throw, and the catch ends the method.
                    String imageName = "CoverImage" + imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.length());
                    File dir = new File(adDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File imageFile = new File(adDir + File.separator + imageName);
                    okHttpUtil.downloadFile(imageUrl, imageFile);
                    // The prefs are updated only after downloadFile returns, so showAd on a later
                    // launch finds both the file and its name.
                    prefs.adImage().put(imageName);
                    prefs.adUrl().put(currentAd.Url);
                } else {
                    String oldName = prefs.adImage().get();
                    if (new File(adDir + File.separator + oldName).exists()) {
                        FileHelper.deleteFile(adDir + File.separator + oldName);
                    }
                    prefs.adImage().put("");
                    prefs.adUrl().put("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void refreshCollectStorage() {
        collectStorage.prepare();
        collectStorage.loadGroups();
        collectStorage.loadEmotions();
        collectStorage.sync();
    }

    /**
     * Returns null until onCreate has called injectDependencies.
     */
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }


    @Background
    void fetchPopMessages() {
        try {
            // Any failure or missing Data means no pop is shown this time.
            PopMsgResult popMsgResult = emotionApi.getPop2();
            if (popMsgResult != null && popMsgResult.Data != null) {
                showNextPop(popMsgResult.Data.List);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    void initViews() {
        adDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "ad";
        setupViewPager();
        showAd();
        refreshCollectStorage();
        reportDevice();
        fetchAds();
    }

    public void injectDependencies() {
        objectGraph = app.getObjectGraph().plus(new MainActivityModule(this));
        objectGraph.inject(this);

    }

    /**
     * All four pages are kept alive because the offscreen limit covers every page but the current
     * one. selectTab is called directly so the first tab is highlighted even if the pager reports
     * no change for item 0.
     */
    void setupViewPager() {
        tabViews.add(tabPlaza);
        tabViews.add(tabCollect);
        tabViews.add(tabDiy);
        tabViews.add(tabSearch);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setSlipping(false);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(TAB_PLAZA);
        selectTab(TAB_PLAZA);
    }

    @Click
    void openAdUrl() {
        adLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(prefs.adUrl().get())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.adUrl().get()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    protected void onDestroy() {
        if (adTimer != null) {
            adTimer.cancel();
        }
        dismissDialogs();
        super.onDestroy();
    }

    /**
     * REUSE runs the body at once when already on the main thread, as from onDestroy, so dialogs
     * are closed before super.onDestroy.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void dismissDialogs() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();
            popDialog = null;
        }
    }

    /**
     * Time of the last back press that only showed the toast; 0 means the first press always
     * toasts.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000)//两秒内按下了两次返回按钮，直接finish
            {
                showToast(getResources().getString(R.string.ap_base_close));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @UiThread
    void showAd() {
        try {
            adLayout.setVisibility(View.GONE);
            String adImageName = prefs.adImage().get();
            Log.e("--showAd-", adImageName);
            File imageFile = new File(adDir + File.separator + adImageName);
            Date currentTime = Calendar.getInstance().getTime();
            // Milliseconds are turned into whole seconds; an end time less than a second away
            // gives 0 and counts as expired.
            long secondsToEnd = (prefs.adEndTime().get() - currentTime.getTime()) / 1000;
            if (imageFile.exists() && secondsToEnd > 0) {
                Log.e("---test--",adDir + "/"+ adImageName);
                Uri imageUri = Uri.parse("file://" + adDir + "/" + adImageName);
                adImage.setImageURI(imageUri);
                // A file that exists but cannot be decoded leaves no drawable, so the ad is
                // skipped and the deferred work runs now.
                if (adImage.getDrawable() != null) {
                    adLayout.setVisibility(View.VISIBLE);
                    // Alpha 100 of 255 makes the skip button's background translucent.
                    skipButton.getBackground().setAlpha(100);
                    adTimer = new TimeCount(adDisplayMillis, 1000);
                    adTimer.start();
                    return;
                } else {
                    checkUpgrade();
                }
            } else {
                checkUpgrade();
            }
            fetchPopMessages();
        } catch (Exception e) {
            e.printStackTrace();
            adLayout.setVisibility(View.GONE);
            checkUpgrade();
            fetchPopMessages();
        }
    }

    @Click
    void onCollectTabClick() {
        viewPager.setCurrentItem(TAB_COLLECT);
    }

    @Click
    void onDiyTabClick() {
        viewPager.setCurrentItem(TAB_DIY);
    }

    @Click
    void onPlazaTabClick() {
        viewPager.setCurrentItem(TAB_PLAZA);
    }

    @Click
    void onSearchTabClick() {
        viewPager.setCurrentItem(TAB_SEARCH);
    }

    /**
     * Counts down the ad display, updating the skip button's seconds on each tick; when it
     * finishes it hides the ad and starts the deferred upgrade check and pop messages.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MainActivity.this.adLayout.setVisibility(View.GONE);
            MainActivity.this.checkUpgrade();
            MainActivity.this.fetchPopMessages();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            skipButton.setText(getString(R.string.ap_ad_jump) + "(" + millisUntilFinished / 1000 + "秒)");
        }

    }

    /**
     * Serves the injected fragment instances rather than creating new ones; getCount must stay
     * equal to the number of tabs.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Positions 0, 1 and 3 are matched explicitly; any other position, including TAB_DIY
            // (2), gets diyFragment.
            switch (position) {
                case TAB_PLAZA:
                    return plazaFragment;
                case TAB_COLLECT:
                    return collectFragment;
                case TAB_SEARCH:
                    return searchFragment;
            }
            return diyFragment;
        }
    }

}
