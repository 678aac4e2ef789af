/*
 * Search results screen: it shows the query in a search bar, records search history, hosts the
 * result fragment, and saves or shares images to WeChat and QQ. onCreate builds a Dagger graph
 * before anything else so that the fragments it hosts can inject from it. initViews then fills the
 * search bar, saves the keyword and commits a SearchResultFragment. Downloads run in the
 * background and pass a local file path to shareImage on the UI thread. A web-page share from
 * shareEmotion sets clearLockPending, so the onSuccess callback posts a ClearLockEvent that the
 * pack list fragment uses to refresh its lock state.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.FormatHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.base.widget.SearchView;
import com.kk.biaoqing.utils.OkHttpUtil;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.qq.QQShareManager;
import com.garlator.sharelogin.wechat.WeChatShareManager;

import dagger.ObjectGraph;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Hosts the search results. Its object graph, keyword and max sharing lock batch are read by
 * SearchPacksListFragment.
 */
@EActivity(R.layout.ap_search_result_activity)
public class SearchResultActivity extends BaseActivity implements SearchView.OnSearchListener, SearchView.OnBackListener, ShareListener {
    @ViewById
    SearchView searchView;

    @App
    MyApplication application;

    @Pref
    CommonPrefs_ prefs;

    /**
     * Keyword passed in the starting intent; onSearch replaces it, and the list fragment reads it
     * for each page request.
     */
    @Extra
    public String keyword;

    private SearchResultFragment resultFragment;

    private ObjectGraph objectGraph;

    @Inject
    OkHttpUtil httpUtil;

    @Inject
    DeviceHelper deviceHelper;

    @Inject
    FileHelper fileHelper;

    @Inject
    FormatHelper formatHelper;

    @Pref
    CommonPrefs_ secondaryPrefs;

    private QQShareManager qqShareManager;
    private WeChatShareManager weChatShareManager;
    public static String sharedThumb;
    public String shareTitle;
    public String shareUrl;

    /**
     * Set by shareEmotion and cleared by shareToWeChat. onSuccess acts only while it is true.
     */
    private boolean clearLockPending = false;
    private boolean unlockRequested = false;
    /**
     * Read by the list fragment's ClearLockEvent handler; stays 0 until setMaxSharingLockBatch is
     * called.
     */
    private int maxSharingLockBatch = 0;

    private void initGraph() {
        // Extends the application graph with this screen's module, then injects this activity's
        // fields from the result.
        objectGraph = application.getApplicationGraph().plus(new SearchActivityModule());
        objectGraph.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, which recreates saved fragments, and before initViews commits
        // the result fragment, so fragments that call getObjectGraph find it ready.
        initGraph();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        searchView.setQueryText(keyword);
        searchView.setOnSearchListener(this);
        searchView.setOnBackListener(this);
        // Saves the starting keyword, so opening the screen counts as a search.
        saveSearchHistory(keyword);
        resultFragment = SearchResultFragment_.builder().keyword(keyword).build();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, resultFragment).commit();
    }

    @UiThread
    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onSearch(CharSequence keyword) {
        // Empty or null input only shows the search hint toast.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.ap_search_hint));
            return;
        }
        searchView.setImeVisibility(false);
        this.keyword = keyword.toString();
        saveSearchHistory(this.keyword);
        // Hands the new keyword to the existing result fragment instead of creating a new one.
        resultFragment.setKeyword(this.keyword);
    }

    // History is stored as a comma-separated list, newest last, at most 10 entries.
    public void saveSearchHistory(String keyword) {
        String historyList = prefs.getHistoryList().get();

        if (!TextUtils.isEmpty(historyList)) {
            // Example: history "a,b,c" with keyword "b" skips "b" in the loop and stores "a,c,b",
            // moving a repeated keyword to the end.
            List<String> keywords = Arrays.asList(historyList.split(","));
            StringBuilder sb = new StringBuilder();
            boolean isInList = false;
            for (String tmp : keywords) {
                if (tmp.equals(keyword)) {
                    isInList = true;
                    continue;
                }
                sb.append(tmp + ",");
            }

            // Example: with 10 stored entries and a new keyword, the oldest entry and its comma
            // are cut from the front, so the total stays 10; a repeated keyword needs no cut
            // because the loop already dropped it.
            if (!isInList && keywords.size() >= 10) {
                sb.delete(0, keywords.get(0).length() + 1);
            }

            keyword = sb.toString() + keyword;
        }

        // With empty history the keyword is stored alone.
        prefs.getHistoryList().put(keyword);
    }

    @Override
    public void onFail(String message) {
        showToast(message);
    }

    @Override
    public void onCancel() {

    }

    @Background
    void downloadAndShare(String url, int type) {
        String fileName = formatHelper.getFileName(url);
        // Shared images are cached under the external storage root, and a missing folder is
        // created first.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqing/cache";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(dir + File.separator + fileName);
        // The share starts only if the download succeeds; otherwise a failure toast is shown.
        if (httpUtil.download(url, file)) {
            shareImage(file.getPath(), type);
        } else {
            showToast("分享失败,请检查网络与内存是否良好");
        }
    }

    @Background
    void saveImage(String url) {
        String fileName = formatHelper.getFileName(url);
        // Saved images go into a folder named after the app inside the public pictures directory.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_name);
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(dir + File.separator + fileName);
        if (httpUtil.download(url, file)) {
            // The media scan broadcast lets the gallery see the new file.
            scanFile(this, file);
            showToast(getResources().getString(R.string.ap_base_detail_save_success));
        } else {
            showToast(getResources().getString(R.string.ap_base_detail_save_fail));
        }
    }

    @UiThread
    void shareImage(String url, int type) {
        // Type 1 sends to WeChat and any other value sends to QQ; each manager is created on first
        // use and then reused.
        if (type == 1) {
            if (weChatShareManager == null) {
                weChatShareManager = new WeChatShareManager(this);
            }
            weChatShareManager.share(new ShareContentPic(url), this);
        } else {
            if (qqShareManager == null) {
                qqShareManager = new QQShareManager(this);
            }
            qqShareManager.share(new ShareContentPic(url), this);
        }
    }

    @Override
    public void onSuccess() {
        // Callbacks for image shares, which leave the flag false, show no message and post no
        // event.
        if (clearLockPending) {
            showToast(getString(R.string.ap_wechat_clear_lock_success));
            setUnlockRequested(false);
            // Handled by SearchPacksListFragment.EventHandler, which stores getMaxSharingLockBatch
            // in preferences.
            EventBusProvider.getInstance().post(new ClearLockEvent());
        }
    }

    public void scanFile(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    public void setUnlockRequested(boolean unlockRequested) {
        this.unlockRequested = unlockRequested;
    }

    @UiThread
    public void showShareDialog(Emotion emotion) {
        new MaterialDialog.Builder(this).
                title(R.string.ap_base_tip).
                content(R.string.ap_wechat_tip_msg).
                positiveText(R.string.ap_wechat_tip_share).
                negativeText(R.string.ap_base_tip_cancel).
                callback(new MaterialDialog.ButtonCallback() {
                      @Override
                      public void onPositive(MaterialDialog materialDialog) {
                          // The positive button shares with isFriend true, which selects scene 1.
                          shareEmotion(true, emotion);
                      }
                  }).
                show();
    }

    public void shareEmotion(boolean isFriend, Emotion emotion) {
        // Marks that a later onSuccess callback belongs to this share.
        clearLockPending = true;

        if (weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }

        // Both format strings get empty strings for their extra arguments; the URL also carries
        // the emotion's PackId.
        shareTitle = String.format(getResources().getString(R.string.ap_wechat_detail_title), "");
        shareUrl = String.format(getResources().getString(R.string.ap_wechat_share_url), emotion.PackId + "", "");
        // The field is static, so this thumbnail URL is shared across all instances of this
        // activity.
        sharedThumb = emotion.Thumb;

        ShareContentWebPage webPage = new ShareContentWebPage(shareTitle, "", shareUrl, sharedThumb);
        // Scene 1 when isFriend is true and 0 otherwise; this activity receives the result
        // callbacks.
        weChatShareManager.shareToScene(webPage, isFriend ? 1 : 0, this);
    }

    public boolean isUnlockRequested() {
        return unlockRequested;
    }

    public int getMaxSharingLockBatch() {
        return maxSharingLockBatch;
    }

    void shareToWeChat(String url) {
        // Image shares must not trigger the lock-clear handling in onSuccess.
        clearLockPending = false;
        downloadAndShare(url, 1);
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public void shareToQq(String url) {
        // Sharing goes ahead if any one of these four QQ packages is installed; otherwise the
        // not-installed toast is shown.
        if (deviceHelper.isPackageInstalled(this, "com.tencent.mobileqqi")
                || deviceHelper.isPackageInstalled(this, "com.tencent.mobileqq")
                || deviceHelper.isPackageInstalled(this, "com.tencent.qqlite")
                || deviceHelper.isPackageInstalled(this, "com.tencent.minihd.qq")) {
            downloadAndShare(url, 2);
        } else {
            showToast(getString(R.string.ap_qq_not_install));
        }
    }

    public void setMaxSharingLockBatch(int maxSharingLockBatch) {
        this.maxSharingLockBatch = maxSharingLockBatch;
    }
}
