/*
 * Shows one emotion package's detail screen and handles collecting it and sharing it to WeChat or
 * QQ. onCreate builds an activity-scoped object graph from the application graph, injects the
 * fields, and places the detail fragment with emotionId and source. setupViews wires the title
 * bar: collect toggles on a background thread through emotionsStorage and posts a WeChatEvent, and
 * share opens a popup whose entries call shareToWeChat or shareToQQ. bindEmotion fills in the
 * title and share text from a loaded Emotion. The ShareListener callbacks report share results.
 */
package com.kk.biaoqing.ui.detail;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.qq.QQShareManager;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import dagger.ObjectGraph;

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

/**
 * Hosts the detail fragment for one emotion package and offers collect and share actions. While
 * locked is true, both title buttons open the share-to-unlock dialog instead.
 */
@EActivity(R.layout.ap_base_content_empty)
public class WeChatDetailActivity extends BaseActionBarActivity implements ShareListener, View.OnClickListener {
    /**
     * Static, so every instance of the activity reads and writes the same value.
     */
    public static String shareImageUrl;
    /**
     * shareTitle and shareUrl are built from string resources in bindEmotion.
     */
    public String shareTitle;
    public String shareUrl;
    Logger logger = Logger.getLogger(WeChatDetailActivity.class);
    @Extra
    int emotionId;
    /**
     * Keeps the value 1 when the starting intent carries no source extra. It is passed to the
     * fragment and to every analytics event.
     */
    @Extra
    int source = 1;
    @Extra
    int count;
    @Extra
    String title;
    @Extra
    String thumb;
    @Inject
    @Named("collect")
    public EmotionsStorage emotionsStorage;
    @Inject
    EmotionApi emotionApi;
    @Inject
    FormatHelper formatHelper;
    @Inject
    OkHttpUtil okHttpUtil;
    @App
    MyApplication app;
    @Inject
    DeviceHelper deviceHelper;
    @Pref
    CommonPrefs_ prefs;
    @Inject
    FileHelper fileHelper;
    @Inject
    UmengHelper umengHelper;


    public Emotion emotion = null;
    /**
     * Written to the sharing-lock preference when an unlock share succeeds.
     */
    private int pendingLockBatch;
    private boolean locked = false;
    public boolean sharingToUnlock = false;

    private WeChatDetailTitleView titleView;
    private ObjectGraph objectGraph;
    private WeChatShareManager weChatShareManager;
    private QQShareManager qqShareManager;
    PopupWindow popupWindow;

    @Override
    public View createActionBarView() {
        // setupViews and bindEmotion use this field, so the action bar view must be created first.
        titleView = WeChatDetailTitleView_.create(this);
        return titleView;
    }

    @Override
    public void onSuccess() {
        logger.debug("onComplete");
        // A successful ordinary share only logs; lock state changes only when the share was
        // started by shareToUnlock.
        if (sharingToUnlock) {
            // Later shares are ordinary ones again.
            sharingToUnlock = false;
            showToast(getString(R.string.ap_wechat_clear_lock_success));
            locked = false;
            // Stores pendingLockBatch, which is 0 unless setPendingLockBatch was called. The posted
            // event carries emotionId, not pendingLockBatch.
            prefs.getSharingLockBatch().put(Long.valueOf(pendingLockBatch));
            EventBusProvider.getBus().post(new ClearLockEvent(emotionId));
        }
    }

    @Override
    public void onFail(String message) {
        logger.debug("onError:" + message);
        showToast(message);
    }

    @Override
    public void onCancel() {
        logger.debug("onCancel");
    }

    @UiThread
    public void postCollectEvent() {
        // Posted through @UiThread because toggleCollect calls it from a background thread.
        EventBusProvider.getBus().post(new WeChatEvent().setShareResult(3));
    }

    @UiThread
    public void showShareDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.ap_base_tip)
                .content(R.string.ap_wechat_tip_msg)
                .positiveText(R.string.ap_wechat_tip_share)
                .negativeText(R.string.ap_base_tip_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button starts the unlock share; the negative button
                        // just closes the dialog.
                        shareToUnlock();
                    }
                }).show();
    }


    @UiThread
    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @UiThread
    public void shareToQQ(boolean isShareSns, String desc) {
        // Any one of the four QQ package names counts as installed; if none is present, the user
        // only sees a toast.
        if (
                deviceHelper.isPackageInstalled(this, "com.tencent.mobileqqi")
                        || deviceHelper.isPackageInstalled(this, "com.tencent.mobileqq")
                        || deviceHelper.isPackageInstalled(this, "com.tencent.qqlite")
                        || deviceHelper.isPackageInstalled(this, "com.tencent.minihd.qq")) {
            // Created on first use and reused for later shares.
            if (qqShareManager == null) {
                qqShareManager = new QQShareManager(this);
            }
            ShareContentWebPage sharePageContent = new ShareContentWebPage(shareTitle, desc, shareUrl, shareImageUrl);
            if (isShareSns) {
                qqShareManager.shareToSns(sharePageContent, this);
            } else {
                qqShareManager.share(sharePageContent, this);
            }
        } else {
            showToast(getString(R.string.ap_qq_not_install));
        }

    }

    @Override
    public void onClick(View view) {
        // The event is logged on every tap, before the id is checked, even if the id matches no
        // case.
        umengHelper.onEvent(this, source, "bqgc_emoji_package_share");
        // Closing the popup first also restores full window opacity through its dismiss listener.
        dismissPopup();
        switch (view.getId()) {
            case R.id.llWechat:
                shareToWeChat(false, "");
                break;
            case R.id.llWechatSns:
                shareToWeChat(true, "");
                break;
            case R.id.llQQ:
                shareToQQ(false, "");
                break;
            case R.id.llQQSns:
                shareToQQ(true, "");
                break;
        }

    }

    /**
     * Each of the four ids must exist in the inflated popup layout; a missing one would make its
     * setOnClickListener call throw a NullPointerException.
     */
    public void findView(View view) {
        LinearLayout llWechat = view.findViewById(R.id.llWechat);
        LinearLayout llWechatSns = view.findViewById(R.id.llWechatSns);
        LinearLayout llQQ = view.findViewById(R.id.llQQ);
        LinearLayout llQQSns = view.findViewById(R.id.llQQSns);

        llWechat.setOnClickListener(this);
        llWechatSns.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llQQSns.setOnClickListener(this);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The two scenes fill the page fields differently. Timeline gets shareTitle as the title and
     * desc as the description. A chat share gets an empty title and shareTitle as the description.
     */
    public void shareToWeChat(boolean isShareSns, String desc) {
        if (weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }
        if (isShareSns) {
            ShareContentWebPage shareWeChatSns = new ShareContentWebPage(shareTitle, desc, shareUrl, shareImageUrl);
            weChatShareManager.shareToScene(shareWeChatSns, SendMessageToWX.Req.WXSceneTimeline, this);
        } else {
            ShareContentWebPage shareWeChat = new ShareContentWebPage("", shareTitle, shareUrl, shareImageUrl);
            weChatShareManager.share(shareWeChat, this);
        }
    }

    private void showSharePopup(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.ap_pop_window_item, null);
        // With focusable set to true, the popup takes focus; the background drawable set below
        // lets outside touches and the back key dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shifts the popup 150 pixels left of the anchor's left edge.
        popupWindow.showAsDropDown(anchor, -150, 0);
        // Dim the activity while the popup is showing
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Restores full opacity however the popup closes, including the dismiss in dismissPopup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        // Popup entries get their click handlers only after it is shown; until this line runs,
        // taps on them do nothing.
        findView(view);
    }


    /**
     * The icon and toast are queued to the UI thread, while the storage change runs on the calling
     * thread, which is the background thread when called from toggleCollect.
     */
    void removeCollect() {
        updateCollectIcon(false);
        showToast(getResources().getString(R.string.ap_del_collect_success));
        emotionsStorage.removeCollectEmotionById(emotionId);
    }

    void addCollect() {
        updateCollectIcon(true);
        showToast(getResources().getString(R.string.ap_add_collect_success));
        emotionsStorage.addCollectEmotion(title, emotionId, count, thumb);
    }

    void initGraph() {
        // plus creates a child graph that adds this activity's module, and inject then fills the
        // @Inject fields. After this, getObjectGraph returns the child graph.
        objectGraph = app.getApplicationGraph().plus(new WeChatDetailActivityModule(this));
        objectGraph.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGraph();
        // The fragment goes into R.id.content under the tag "detail", built with emotionId and
        // source.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, WeChatDetailFragment_.builder().setId(emotionId).setExtraFrom(source).build(), "detail").commit();
    }

    /**
     * Collects every stored Id and checks for emotionId. For example, stored ids 3 and 7 with
     * emotionId 7 return true. A null or empty list returns false.
     */
    public boolean isCollected() {
        List<Integer> emoIds = new ArrayList<Integer>();
        List<Emotion> emotions = emotionsStorage.collectEmotions;
        if (emotions != null && emotions.size() > 0) {
            for (Emotion collected : emotionsStorage.collectEmotions) {
                emoIds.add(collected.Id);
            }
        }
        return emoIds.size() > 0 && emoIds.contains(emotionId);
    }

    @AfterViews
    void setupViews() {
        // Only the collected icon is applied here; otherwise the title view keeps the icon it
        // starts with.
        if (isCollected()) {
            updateCollectIcon(true);
        }
        // Shows the title from the extra; bindEmotion replaces it once an Emotion is loaded.
        titleView.setTitle(title);

        titleView.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While locked, tapping collect does not toggle. It asks the user to share
                // instead.
                if (locked) {
                    showShareDialog();
                } else {
                    toggleCollect();
                }
            }
        });

        titleView.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locked) {
                    showShareDialog();
                } else {
                    showSharePopup(view);
                }
            }
        });
    }

    @UiThread
    public void updateCollectIcon(boolean isCollected) {
        if (isCollected)
            titleView.setIcon(R.mipmap.ap_wechat_collect);
        else
            titleView.setIcon(R.mipmap.ap_wechat_uncollect);
    }

    @Background
    void toggleCollect() {
        if (isCollected()) {
            removeCollect();
        } else {
            addCollect();
            // The analytics event is sent only when adding, not when removing.
            umengHelper.onEvent(this, source, "bqgc_collection_emoji_package");
        }
        // Posted after both adding and removing.
        postCollectEvent();
    }

    /**
     * Sets the flag before sharing so onSuccess can treat this share as an unlock. The
     * description is always empty.
     */
    public void shareToUnlock() {
        umengHelper.onEvent(this, source, "bqgc_emoji_package_unlock");
        // onFail and onCancel leave this flag set, so the next successful share is still handled
        // as an unlock.
        sharingToUnlock = true;
        if (weChatShareManager == null) {
            weChatShareManager = new WeChatShareManager(this);
        }
        ShareContentWebPage shareWeChatSns = new ShareContentWebPage(shareTitle, "", shareUrl, shareImageUrl);
        // Unlock shares always go to the WeChat timeline scene.
        weChatShareManager.shareToScene(shareWeChatSns, SendMessageToWX.Req.WXSceneTimeline, this);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Changes only the flag; the title icons and popup are not updated.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    /**
     * Stored only here; onSuccess writes it to preferences after an unlock share succeeds.
     */
    public void setPendingLockBatch(int lockBatch) {
        pendingLockBatch = lockBatch;
    }

    @UiThread
    public void bindEmotion(Emotion emotion) {
        // A null emotion is still stored here, but the other fields and the title keep their
        // earlier values.
        this.emotion = emotion;
        if (emotion != null) {
            this.count = emotion.Count;
            this.title = emotion.Title;
            this.thumb = emotion.Thumb;
            // title is the format argument for the title resource. The URL resource gets emotionId
            // as a string and then the title, in that order.
            this.shareTitle = String.format(getResources().getString(R.string.ap_wechat_detail_title), title);
            this.shareUrl = String.format(getResources().getString(R.string.ap_wechat_share_url), "" + emotionId, title);
            titleView.setTitle(title);
        }
    }
}
