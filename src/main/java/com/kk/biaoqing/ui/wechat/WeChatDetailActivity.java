/*
 * Shows one emoji package, and lets the user collect it, save or share pictures, and unlock it by
 * sharing. onCreate builds a child Dagger graph that fills the Inject fields, then places a
 * WeChatDetailFragment for emotionId under the tag "detail". While locked, either title-bar tap
 * opens the unlock dialog; otherwise the top bar toggles collecting and the bottom bar opens the
 * share popup. Collecting copies the thumbnail into the app's files/collect directory and edits
 * the shared collect storage. Shares go through the WeChat and QQ managers, which report back
 * through onCancel, onFail and onSuccess, and the unlockPending flag decides whether a success
 * clears the lock.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.FormatHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.ClearLockEvent;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;
import com.kk.biaoqing.utils.OkHttpUtil;
import com.garlator.sharelogin.base.share.ShareContentEmoji;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.qq.QQShareManager;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import dagger.ObjectGraph;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EActivity(2130968605)
public class WeChatDetailActivity extends BaseActionBarActivity implements View.OnClickListener, ShareListener {
    @App
    MyApplication app;
    /**
     * Receives the debug lines written by the share callbacks.
     */
    Logger logger = Logger.getLogger(WeChatDetailActivity.class);

    /**
     * A child of the application graph that also holds WeChatActivityModule bound to this
     * activity. It is built once, in initInjection.
     */
    private ObjectGraph objectGraph;
    @Inject
    OkHttpUtil okHttpUtil;
    @Inject
    EmotionApi emotionApi;
    @Inject
    DeviceHelper deviceHelper;
    @Inject
    FileHelper fileHelper;
    @Inject
    UmengHelper umengHelper;

    @Inject
    FormatHelper formatHelper;

    /**
     * The same storage the collect list reads. Its emotions list is read and changed here
     * directly, from background methods as well.
     */
    @Inject
    @Named("collect")
    public EmotionsStorage collectStorage; //收藏


    @Pref
    CommonPrefs_ prefs;

    private WeChatDetailTitleView titleView;
    private WeChatShareManager weChatShareManager;
    private QQShareManager qqShareManager;

    /**
     * shareTitle and shareLink stay null until updateEmotion receives a non-null emotion, and
     * every web-page share uses them.
     */
    public String shareTitle;
    public String shareLink;
    /**
     * Static, so the value is shared by every instance of this activity. This class reads it but
     * never assigns it.
     */
    public static String shareImageUrl;

    @Extra
    int emotionId;

    //从哪个地方打开的详情
    @Extra
    int fromType=1;

    @Extra
    int packageCount;

    @Extra
    String title;

    @Extra
    String thumbUrl;

    /**
     * Set by updateEmotion. It stays null until then and can be reset to null by that method.
     */
    public Emotion emotion=null;

    PopupWindow popupWindow;

    /**
     * While true, both title-bar buttons open the unlock dialog instead of acting. It becomes
     * false through setLocked or after an unlock share succeeds.
     */
    boolean locked=false;

    /**
     * Saved to prefs once an unlock share completes. It is set only through setPendingLockBatch.
     */
    private int pendingLockBatch;
    /**
     * Tells onSuccess whether the share that finished was the unlock share. Only that share may
     * clear the lock.
     */
    private boolean unlockPending=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the fragment is created, so the fields read later by the UI are
        // already set. It needs the App field to be populated.
        initInjection();

        // The "detail" tag is how onSuccess finds this fragment again.
        WeChatDetailFragment fragment = WeChatDetailFragment_.builder()
                .setId(emotionId)
                .setFrom(fromType)
                .buildFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        fragment, "detail").commit();
    }

    void initInjection() {
        // plus adds the activity module on top of the application graph, and inject fills the
        // Inject fields through WeChatDetailActivity$$InjectAdapter.
        objectGraph = app.getObjectGraph().plus(new WeChatActivityModule(this));
        objectGraph.inject(this);
    }

    @AfterViews
    void setupViews() {
        // Only the collected state changes the icon here, so an uncollected package keeps whatever
        // icon the title view starts with.
        if(isCollected()){
            updateCollectIcon(true);
        }
        titleView.setTitle(title);
        titleView.topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock is checked at tap time, so a package unlocked later needs no new
                // listener.
                if (locked) {
                    showUnlockDialog();
                } else {
                    // Locked at the tap, so a second tap cannot start a toggle before this one runs.
                    titleView.topBar.setClickable(false);
                    toggleCollect();
                }
            }
        });
        titleView.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    showUnlockDialog();
                } else {
                    // The popup is anchored to the tapped view, so it drops down from the bottom
                    // bar.
                    showPopup(v);
                }
            }
        });
    }


    public boolean isCollected() {
        List<Integer> collectIds = new ArrayList<Integer>();
        // A null or empty storage list gives false. Otherwise the method scans for emotionId, so
        // any stored entry with that Id counts as collected.
        if(collectStorage.emotions != null && collectStorage.emotions.size()>0){
            for (Emotion e : collectStorage.emotions) {
                collectIds.add(e.Id);
            }
        }
        return collectIds.size() > 0 && collectIds.contains(emotionId);
    }


    @Background
    void toggleCollect() {
        // Runs on a background thread, so the file download or delete does not block the UI. Any
        // UI change it makes goes through the UiThread methods.
        if (isCollected()) {
            removeCollect();
        } else {
            addCollect();
            // The collect analytics event is sent only when a package is added, never when one is
            // removed.
            umengHelper.onEvent(this,fromType,"bqgc_collection_emoji_package");
        }
        // The event is posted after the storage change, so listeners see the updated list.
        postWeChatEvent();
    }

    void removeCollect() {
        titleView.topBar.setClickable(false);
        String fileName=title+"_"+emotionId+"_"+packageCount+thumbUrl.substring(thumbUrl.lastIndexOf("."), thumbUrl.length());
        String targetDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "collect";
        File cache=new File(targetDir + File.separator + fileName);
        // The storage entry is removed only when the cached file exists. The icon reset and the
        // toast below still run when it does not.
        if(cache.exists()){
            fileHelper.deleteFile(targetDir + File.separator + fileName);
            if(collectStorage.emotions != null && collectStorage.emotions.size()>0){
                for(int i=0;i<collectStorage.emotions.size();i++){
                    if(collectStorage.emotions.get(i).Id == emotionId){
                        collectStorage.emotions.remove(i);
                        // Stops after the first match, so only one entry with this Id is removed.
                        break;
                    }
                }
            }
        }

        updateCollectIcon(false);
        showToast(getResources().getString(2131099747));
        // Re-enables the top bar that the click listener disabled. Nothing here catches
        // exceptions, so an exception thrown above returns before this line.
        titleView.topBar.setClickable(true);
    }


    void addCollect() {
        titleView.topBar.setClickable(false);
        try {
            // Built the same way as in removeCollect, so the two methods agree on where the
            // collected thumbnail lives.
            String fileName=title+"_"+emotionId+"_"+packageCount+thumbUrl.substring(thumbUrl.lastIndexOf("."), thumbUrl.length());
            String targetDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "collect";
            File targetDirFile=new File(targetDir);
            if (!targetDirFile.exists()) {
                targetDirFile.mkdirs();
            }
            File cache = new File(targetDir + File.separator + fileName);
            // An existing file counts as already collected: the download and the storage insert
            // are skipped, and the icon is still set to collected.
            if(!cache.exists()){
                // The thumbnail is fetched before the storage entry is built, and Thumb then
                // points at the local copy, not at the remote URL.
                okHttpUtil.download(thumbUrl, cache);
                Emotion emotion=new Emotion();
                emotion.Title=title;
                emotion.Id=emotionId;
                emotion.Count=packageCount;
                emotion.Thumb=targetDir+"/"+fileName;
                if(!collectStorage.emotions.contains(emotion)){
                    // Inserts at index 0, so the most recently collected package comes first.
                    collectStorage.emotions.add(0, emotion);
                }
                addMissingEmotions(collectStorage.emotions);
            }
            updateCollectIcon(true);
            showToast(getResources().getString(2131099710));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sits outside the try, so the top bar becomes clickable again even when the download or
        // the file work throws.
        titleView.topBar.setClickable(true);
    }

    /**
     * 添加缺少的表情
     */
    private void addMissingEmotions(List<Emotion> emotions){
        // For each emotion in the list passed in, appends it to the collect storage unless an
        // entry with the same Id is already there. Entries are compared by Id only.
        for (Emotion emotion : emotions) {
            boolean exists = false;
            for (Emotion myEmotion : collectStorage.emotions) {
                if (emotion.Id == myEmotion.Id) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                collectStorage.emotions.add(emotion);
            }
        }
    }

    /**
     * Runs on the UI thread, so it is safe to call from the background toggleCollect.
     */
    @UiThread
    public void postWeChatEvent(){
        EventBusProvider.getBus().post(new WeChatEvent());
    }

    public void dismissPopup() {
        if (popupWindow!=null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showPopup(View parent) {
        View view = LayoutInflater.from(this).inflate(2130968657, null);
        // The fourth argument makes the popup focusable, so it takes key and touch focus while it
        // is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false means the popup does not swallow touches, so its buttons still
                // receive clicks.
                return false;
            }
        });
        // A background drawable is set so that, on older Android versions, the popup can be
        // dismissed by a touch outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shifted 260 pixels to the left of the anchor view.
        popupWindow.showAsDropDown(parent, -260, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 70% opacity while the popup is open. The dismiss listener
        // below sets it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The share buttons are wired on every showPopup call, because each call inflates a new
        // view.
        findView(view);
    }

    @UiThread
    public void updateEmotion(Emotion emotion) {
        this.emotion = emotion;

        // A null emotion leaves the previous title, thumbnail and share texts in place.
        if (this.emotion != null) {
            packageCount = this.emotion.Count;
            title = this.emotion.Title;
            thumbUrl = this.emotion.Thumb;
            shareTitle = String.format(this.getResources().getString(2131099774), title);
            // The link string is formatted with the id and the title, in that order.
            shareLink = String.format(this
                    .getResources().getString(2131099777), emotionId, title);
            titleView.setTitle(title);
        }
    }

    @UiThread
    public void updateCollectIcon(boolean isAdded){
        if(isAdded){
            titleView.setIcon(2130903070);
        }else{
            titleView.setIcon(2130903074);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @UiThread
    public void showUnlockDialog() {
        new MaterialDialog.Builder(this)
                .title(2131099738)
                .content(2131099779)
                .positiveText(2131099780)
                .negativeText(2131099739)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Always unlocks through the WeChat timeline, with an empty description.
                        unlockAndShareToWeChat(true, "");
                    }
                }).show();
    }

    //解锁并分享到微信
    public void unlockAndShareToWeChat(boolean isTimeLine,String description) {
        umengHelper.onEvent(this, fromType,
                "bqgc_emoji_package_unlock");
        // Set before sharing so that onSuccess treats this share's success as an unlock.
        unlockPending = true;
        if (this.weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }

        ShareContentWebPage shareContentWebPage =
                new ShareContentWebPage(shareTitle, description, shareLink, shareImageUrl);
        // 1: 朋友圈, 0: 好友
        weChatShareManager.shareToScene(shareContentWebPage, isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, this);
    }

    @Background
    void shareEmojiToWeChat(String path, String imageUrl) {
        // WeChat reads the emoji from a local file, so the picture is downloaded first, as for QQ.
        File cache = new File(getExternalCacheDir(), formatHelper.getFileName(imageUrl));
        // The path argument is not read. Only the download's result decides whether the share
        // starts or a failure toast is shown.
        if (okHttpUtil.download(imageUrl, cache)) {
            shareLocalEmojiToWeChat(cache.getPath());
        } else {
            showToast(getResources().getString(R.string.tb_base_share_fail));
        }
    }

    @UiThread
    void shareLocalEmojiToWeChat(String localPath) {
        // Cleared so that this emoji share's onSuccess cannot unlock the package.
        unlockPending = false;
        if (this.weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }
        weChatShareManager.share(new ShareContentEmoji(localPath), this);
    }

    //分享到微信好友或朋友圈
    public void shareWebPageToWeChat(boolean isTimeLine, String description) {
        if (this.weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }
        ShareContentWebPage shareContentWebPage = null;
        if (isTimeLine) {
            shareContentWebPage = new ShareContentWebPage(shareTitle, description, shareLink, shareImageUrl);
            // Timeline goes to scene 1. Friend sharing uses share, which takes no scene.
            weChatShareManager.shareToScene(shareContentWebPage, SendMessageToWX.Req.WXSceneTimeline, this);
        } else {
            // A friend share puts shareTitle in the description slot and leaves the title empty.
            shareContentWebPage = new ShareContentWebPage("", shareTitle, shareLink, shareImageUrl);
            weChatShareManager.share(shareContentWebPage, this);
        }
    }


    @Background
    void downloadToGallery(String url) {
        try {
            String fileName = formatHelper.getFileName(url);
            // Saves into a subfolder of the public Pictures directory, so the gallery can show the
            // file once it has been scanned.
            String cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(2131099781);
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            File cache = new File(cacheDir + File.separator + fileName);
            okHttpUtil.download(url, cache);
            // The scan and the success toast run without checking the download's result. Only a
            // thrown exception skips them, and it is then swallowed.
            scanMediaFile(this, cache);
            showToast(getResources().getString(2131099716));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scanMediaFile(Context context, File photoFile) {
        // Broadcasting the file's Uri asks the media scanner to index it, so gallery apps notice
        // the new picture.
        Intent mediaScannerIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photoFile);
        mediaScannerIntent.setData(contentUri);
        context.sendBroadcast(mediaScannerIntent);
    }

    public void setPendingLockBatch(int pendingLockBatch) {
        // Only stored here. onSuccess writes it to prefs after an unlock share.
        this.pendingLockBatch = pendingLockBatch;
    }

    public void findView(View view) {
        LinearLayout weChatSessionButton = view.findViewById(R.id.ll_weixin);
        LinearLayout weChatTimelineButton = view.findViewById(R.id.ll_wxfriend);
        LinearLayout qqButton = view.findViewById(R.id.ll_qq);
        LinearLayout qzoneButton = view.findViewById(R.id.ll_qzone);

        // All four buttons go to this activity's onClick, which tells them apart by view id.
        weChatSessionButton.setOnClickListener(this);
        weChatTimelineButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The share event is logged before the id is checked, so it is sent for any click routed
        // here.
        umengHelper.onEvent(this, fromType,
                "bqgc_emoji_package_share");
        // The popup is closed first, so the share screen does not open over it.
        dismissPopup();
        switch (v.getId()) {
            case R.id.ll_weixin:
                // ll_weixin shares to a single WeChat chat, and ll_wxfriend shares to the
                // timeline.
                shareWebPageToWeChat(false, "");
                return;
            case R.id.ll_wxfriend:
                shareWebPageToWeChat(true, "");
                return;
            case R.id.ll_qq:
                shareWebPageToQq(false, "");
                return;
            case R.id.ll_qzone:
                shareWebPageToQq(true, "");
                return;
        }
    }


    @Override
    public void onCancel() {
        logger.debug("onCancel");
    }

    @Override
    public void onFail(String errorMessage) {
        logger.debug("onError:"+errorMessage);
        showToast(errorMessage);
    }

    @Override
    public void onSuccess() {
        logger.debug("onComplete");

        // Only a share started by unlockAndShareToWeChat sets this flag. The emoji share clears
        // it.
        if (unlockPending) {
            WeChatDetailFragment weChatDetailFragment =
                    (WeChatDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
            showToast(getString(2131099770));
            //解锁
            locked = false;
            // The fragment is looked up by the tag set in onCreate, and its lock is cleared as
            // well as this activity's.
            weChatDetailFragment.setLocked(false);
            //保存解锁
            prefs.getSharingLockBatch().put(Long.valueOf(pendingLockBatch));
            // Carries emotionId, so subscribers can tell which package was unlocked.
            EventBusProvider.getBus().post(new ClearLockEvent(emotionId));
        }
    }

    @UiThread
    public void shareWebPageToQq(boolean isQzone,String description) {
        // Checks four QQ package names. If any one of them is installed the share goes ahead;
        // otherwise a toast is shown and the method returns.
        if(deviceHelper.isAppInstalled(this, "com.tencent.mobileqqi") ||
                deviceHelper.isAppInstalled(this, "com.tencent.mobileqq") ||
                deviceHelper.isAppInstalled(this, "com.tencent.qqlite") ||
                deviceHelper.isAppInstalled(this, "com.tencent.minihd.qq")) {
        }else{
            showToast(getString(2131099757));
            return;
        }

        // The manager is created on first use and then reused for later QQ shares.
        if(qqShareManager == null){
            qqShareManager=new QQShareManager(this);
        }

        ShareContentWebPage shareContentWebPage = new ShareContentWebPage(shareTitle,description,shareLink,shareImageUrl);
        if(isQzone){
            qqShareManager.shareToQzone(shareContentWebPage, this);
        }else{
            qqShareManager.shareToQq(shareContentWebPage, this);
        }
    }

    @UiThread
    void shareLocalPicToQq(String localPicPath) {
        if(qqShareManager == null){
            qqShareManager=new QQShareManager(this);
        }
        ShareContentPic shareContentPic = new ShareContentPic(localPicPath);
        qqShareManager.sharePicToQq(shareContentPic, this);
    }

    public void shareToQq(String url) {
        // Does the same QQ install check as shareWebPageToQq before starting the background
        // download.
        if(deviceHelper.isAppInstalled(this, "com.tencent.mobileqqi") ||
                deviceHelper.isAppInstalled(this, "com.tencent.mobileqq") ||
                deviceHelper.isAppInstalled(this, "com.tencent.qqlite") ||
                deviceHelper.isAppInstalled(this, "com.tencent.minihd.qq")) {
        }else{
            showToast(getString(2131099757));
            return;
        }

        downloadAndShareToQq(url);
    }

    @Background
    void downloadAndShareToQq(String url) {
        try {
            String fileName = formatHelper.getFileName(url);
            // Downloads into a biaoqing/cache folder at the root of external storage. A file with
            // the same URL-derived name is overwritten.
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "biaoqing/cache";
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cache = new File(cacheDir + File.separator + fileName);
            okHttpUtil.download(url, cache);
            // Hands the path to a UiThread method, so the QQ share starts on the main thread.
            shareLocalPicToQq(cache.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the download or the file work ends up here, as a failure toast.
            showToast(getResources().getString(2131099797));
        }
    }

    @Override
    public View createTitleView() {
        // Keeps the view in titleView, which setupViews and the collect methods use, so this has
        // to run before any of them.
        titleView= WeChatDetailTitleView_.build(this);
        return titleView;
    }

    @UiThread
    void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

}
