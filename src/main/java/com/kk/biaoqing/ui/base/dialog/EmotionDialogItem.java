/*
 * Content view for the emotion dialog. It is built from ap_dialog_emotion, and its views are
 * filled in before initViews runs. A horizontal, endless, manually paged banner shows the
 * emotions; left and right arrows step through them, and the title shows the page as "n / total".
 * Save, QQ and WeChat buttons pass the current emotion to a share helper that is created on first
 * use. A successful share records the emotion locally in the background. The collect button adds
 * or removes the current emotion, using the hint view's selected state as the current status.
 * Results go out as WeChatEvent posts on the Otto bus and through OnEmotionDialogListener.
 * setDependencies must be called before collecting, saving or dismissing.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.ShareHelper;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.utils.AdUtil;
import com.kk.biaoqing.utils.FrescoUtil;
import com.kk.biaoqing.utils.OkHttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.xfo.android.banner.OnPageChangeListener;
import com.xfo.android.banner.PagerBanner;
import com.xfo.android.banner.manager.AutoPlaySnapHelper;
import com.xfo.android.banner.manager.PageSnapHelper;
import com.xfo.android.banner.manager.ScaleLayoutManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_dialog_emotion)
public class EmotionDialogItem extends LinearLayout {

    /**
     * Banner pages are addressed by real (data) positions; getRealPosition gives the current one.
     */
    @ViewById(R.id.emotion_dlg_banner)
    public PagerBanner banner;

    @ViewById(R.id.emotion_dlg_title)
    TextView titleView;

    @ViewById(R.id.emotion_dlg_come)
    View comeView;

    @ViewById(R.id.emotion_dlg_collect_hint)
    TextView collectHintView;

    /**
     * Storage, HTTP helper and owning dialog are null until setDependencies is called.
     */
    EmotionsStorage storage;
    OkHttpUtil httpUtil;
    EmotionDialog dialog;
    public BannerAdapter adapter;
    ScaleLayoutManager layoutManager;
    OnEmotionDialogListener listener;
    /**
     * Chooses which field of each emotion is used for display, sharing and storage: Url when true,
     * Thumb otherwise.
     */
    public boolean useOriginalUrl;

    /**
     * Created on the first share and reused after that. EmotionDialog's subscriber reads it to
     * pass on QQ results.
     */
    public ShareHelper shareHelper;

    public EmotionDialogItem(Context context) {
        super(context);
    }

    public EmotionDialogItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewById(R.id.adContainer)
    FrameLayout adContainer;
    /**
     * Created in initViews. Its banner ads are destroyed when the dialog is dismissed.
     */
    public AdUtil adUtil;

    /**
     * The position is zero-based and shown one-based. For example, position 2 with 10 items reads
     * "3 / 10".
     */
    private void updateTitle(int position, int size) {
        titleView.setText(String.format("%s / %s", position + 1, size));
    }

    /**
     * Type 0 saves the image, 1 shares to QQ and 2 shares to WeChat. Any other value only sets the
     * emotion on the helper. Any exception is printed and the user sees a share-failure toast.
     */
    private void share(int shareType, Emotion emotion) {
        try {

            String url = useOriginalUrl ? emotion.Url : emotion.Thumb;

            if (null == shareHelper) {
                shareHelper = new ShareHelper(getContext()) {
                    @Override
                    public void onShareStart() {

                    }

                    @Override
                    public void onShareResult(boolean result, Emotion emotion) {
                        // Only a successful share is recorded, and saveEmotion runs off the UI
                        // thread.
                        if (result) {
                            saveEmotion(emotion);
                        }
                    }
                };
            }

            shareHelper.setEmotion(emotion);

            switch (shareType) {
                case 0:
                    shareHelper.saveImage(url);
                    break;
                case 1:
                    MobclickAgent.onEvent(getContext(), "bqgc_qq_send");
                    shareHelper.shareToQq(url);
                    break;
                case 2:
                    MobclickAgent.onEvent(getContext(), "bqgc_wechat_send");
                    shareHelper.shareToWeChat(url);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast(getContext().getResources().getString(R.string.tb_base_share_fail));
        }
    }

    private void loadImage(SimpleDraweeView draweeView, String url) {
        FrescoUtil.loadImage(draweeView, url);
        // The background drawable shows under the image while it loads.
        draweeView.getHierarchy().setBackgroundImage(ContextCompat.getDrawable(getContext(), R.drawable.ap_simpledraweeview_shape_list));
    }

    /**
     * Returns true only if a stored emotion has the same Id and its Thumb equals the URL this item
     * uses for the emotion. A null emotion is never collected.
     */
    private boolean isCollected(Emotion emotion) {
        if (emotion == null) return false;

        for (Emotion e : storage.downloadedEmotions) {
            String url = useOriginalUrl ? emotion.Url : emotion.Thumb;
            if (emotion.Id == e.Id && url.equals(e.Thumb)) {
                return true;
            }
        }

        return false;
    }

    private void initBanner() {
        // Minimum scale and alpha of 1 mean neighbouring pages are neither shrunk nor faded.
        layoutManager = new ScaleLayoutManager.Builder(getContext(), 0).setMinScale(1f).setMinAlpha(1f).build();
        layoutManager.setMaxAlpha(1f);
        // Must come after the layout manager is built, because setInfinite writes to it.
        setInfinite(true);

        layoutManager.setOrientation(ScaleLayoutManager.HORIZONTAL);
        banner.setLayoutManager(layoutManager);


        AutoPlaySnapHelper snap = new PageSnapHelper();
        // Auto-play is off, so pages only change on swipe or arrow taps.
        snap.setAutoPlay(false);
        banner.setSnapHelper(snap);

        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change re-checks the collect state and refreshes the title, so both
                // follow the page on screen.
                setHint(isCollected(adapter.getItem(position)));
                updateTitle(position, adapter.getData().size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        adapter = new BannerAdapter();
        banner.setAdapter(adapter);
        banner.start();

        // The arrows step one page relative to the banner's current position.
        findViewById(R.id.emotion_dlg_left).setOnClickListener(v -> {
            banner.setCurrentPosition(banner.getCurrentPosition() - 1);
        });

        findViewById(R.id.emotion_dlg_right).setOnClickListener(v -> {
            banner.setCurrentPosition(banner.getCurrentPosition() + 1);
        });
    }

    @AfterViews
    protected void initViews() {

        initBanner();

        // Each button shares whatever emotion is on screen when it is tapped, not when the
        // listener was set.
        findViewById(R.id.emotion_dlg_save).setOnClickListener(v -> share(0, adapter.getItem(banner.getRealPosition())));

        findViewById(R.id.emotion_dlg_qq).setOnClickListener(v -> share(1, adapter.getItem(banner.getRealPosition())));

        findViewById(R.id.emotion_dlg_wx).setOnClickListener(v -> share(2, adapter.getItem(banner.getRealPosition())));


        // The context must be an Activity, because ad loading needs one.
        adUtil = new AdUtil((Activity) getContext());
        adUtil.loadBannerAd(adContainer);
    }

    /**
     * The owning dialog gives one listener that tells close, come and collect apart by view id.
     */
    public void setOnActionClickListener(OnClickListener onClickListener) {
        findViewById(R.id.emotion_dlg_close).setOnClickListener(onClickListener);
        comeView.setOnClickListener(onClickListener);
        findViewById(R.id.emotion_dlg_collect).setOnClickListener(onClickListener);
    }

    public void setDependencies(EmotionsStorage storage, OkHttpUtil httpUtil, EmotionDialog dialog) {
        this.storage = storage;
        this.httpUtil = httpUtil;
        this.dialog = dialog;
    }

    /**
     * Runs on a background thread through the generated subclass. postWeChatEvent moves back to the UI
     * thread.
     */
    @Background
    void saveEmotion(Emotion emotion) {

        // Null emotions are ignored. After the local record is added, share result 1 is posted on
        // the bus.
        if (emotion == null) return;

        storage.addLocalEmotion(emotion.Id, useOriginalUrl ? emotion.Url : emotion.Thumb);
        postWeChatEvent(1);
    }

    /**
     * Replaces the action listener on comeView. The listener gets the current real position, then
     * the dialog closes and its ads are destroyed.
     */
    public void setOnComeListener(OnComeListener listener) {
        comeView.setOnClickListener(v -> {
            listener.onCome(v, banner.getRealPosition());
            dismissDialog();
        });

        comeView.setVisibility(VISIBLE);

    }

    @UiThread
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * notifyListener runs on the UI thread. The listener's removed flag is the inverse of
     * collected, so notifyListener(false, p) reports removed = true.
     */
    @UiThread
    void notifyListener(boolean collected, int position) {
        setHint(collected);
        if (listener != null) {
            listener.onResult(!collected, this, position);
        }
    }

    /**
     * toggleCollect runs in the background. The hint view's selected state, kept by setHint, says
     * whether the current emotion is collected, so the toggle goes the opposite way.
     */
    @Background
    void toggleCollect() {
        // Not selected: try to collect. Success sets the hint and posts share result 2. Failure
        // only shows a toast.
        if (!collectHintView.isSelected()) {
            if (collectCurrent(storage)) {
                showToast("收藏成功");
                setHint(true);
                postWeChatEvent(2);
            } else {

                showToast("收藏失败");
            }
        } else {
            // Selected: remove the current emotion, post result 2, reset the hint and tell the
            // listener through notifyListener. A null item stops this silently.
            int position = banner.getRealPosition();
            Emotion emotion = adapter.getItem(position);
            if (emotion == null) return;
            storage.removeDownloadedEmotion(emotion.Id, useOriginalUrl ? emotion.Url : emotion.Thumb);
            postWeChatEvent(2);
            notifyListener(false, position);
            showToast("取消收藏成功");
        }
    }

    /**
     * The result is whatever addDownloadedEmotion returns; there is nothing to collect when the
     * current item is null.
     */
    boolean collectCurrent(EmotionsStorage storage) {
        int position = banner.getRealPosition();
        Emotion emotion = adapter.getItem(position);
        if (emotion == null) return false;
        return storage.addDownloadedEmotion(emotion.Id, useOriginalUrl ? emotion.Url : emotion.Thumb);
    }

    public void scrollTo(Emotion emotion) {

        // indexOf compares with equals. If the emotion is not in the data the result is -1, and
        // that value goes to both calls below.
        int position = adapter.getData().indexOf(emotion);

        banner.setCurrentPosition(position);
        // Besides setting the banner's position, the inner pager is also scrolled so the page
        // shows straight away.
        banner.getLoopPager().scrollToPosition(position);
    }

    /**
     * Needs the dialog from setDependencies. EmotionDialog.dismiss also destroys the banner ads.
     */
    public void dismissDialog() {
        dialog.dismiss();
        adUtil.destroyBannerAds();
    }

    /**
     * Rebinds every page, then recomputes the title for the current real position and the current
     * data size.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        updateTitle(banner.getRealPosition(), adapter.getData().size());
    }

    /**
     * Replaces the adapter's whole list. The title is not updated here.
     */
    public void setData(List<Emotion> data) {
        adapter.setNewData(data);
    }

    /**
     * Binds each emotion to a drawee view, choosing its URL by useOriginalUrl.
     */
    public class BannerAdapter extends BaseQuickAdapter<Emotion, BaseViewHolder> {

        BannerAdapter() {
            super(R.layout.view_drawee);
        }

        @Override
        protected void convert(BaseViewHolder holder, Emotion emotion) {

            String url = useOriginalUrl ? emotion.Url : emotion.Thumb;

            // Relative URLs get the prefix only when one is set. For example, prefix "P" and url
            // "img/1.gif" become "Pimg/1.gif", while a URL starting with "http" is used unchanged.
            if (!url.startsWith("http") && !TextUtils.isEmpty(prefix)) {
                url = prefix + url;
            }
            loadImage(holder.getView(R.id.draweeView), url);
        }
    }

    /**
     * Posts on the UI thread. The share result is 1 after a share is saved and 2 after the collect
     * state changes.
     */
    @UiThread
    public void postWeChatEvent(int shareResult) {
        EventBusProvider.getBus().post(new WeChatEvent().setShareResult(shareResult));
    }

    public interface OnComeListener {

        void onCome(View view, int position);
    }

    /**
     * The selected state set here is what toggleCollect reads to pick its branch, so text and
     * state are always changed together.
     */
    @UiThread
    public void setHint(boolean collected) {
        if (collected) {
            collectHintView.setText("取消收藏");
            collectHintView.setSelected(true);
        } else {
            collectHintView.setText("收藏");
            collectHintView.setSelected(false);
        }
    }

    /**
     * Only usable once initBanner has built layoutManager.
     */
    public void setInfinite(boolean isInfinite) {
        layoutManager.setInfinite(isInfinite);
    }

    public void setOnEmotionDialogListener(OnEmotionDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Read at bind time, so it should be set before data is bound or before refresh.
     */
    private String prefix;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * removed is true when the emotion was taken out of the collection; position is the real
     * banner position.
     */
    public interface OnEmotionDialogListener {

        void onResult(boolean removed, EmotionDialogItem emotionDialogItem, int position);
    }
}
