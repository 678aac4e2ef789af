/*
 * Loads and places ads from one of two SDKs, picked by the ad type stored in CommonPrefs_: source
 * 1 is the com.qq.e SDK and source 2 is TTAdSdk. Each public method switches on adSource. It
 * either builds the SDK's view directly or requests an ad whose callback renders it and swaps it
 * into the caller's ViewGroup. Banners, interstitials and native ads are kept in fields.
 * Per-Emotion ads are kept in maps, so going back to an emotion reattaches the same view instead
 * of loading again. Shown interstitials are counted in the interCount preference, and the destroy
 * methods release what the fields and maps hold.
 */
package com.kk.biaoqing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kk.biaoqing.listener.AdBannerListener;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.sharedpreferences.AbstractPrefField;

public class AdUtil {
    /**
     * Context for the SDK calls and screen-size lookups in this class; loadInteractionAd and
     * showSplashAd take their own Activity instead.
     */
    private final Activity activity;
    /**
     * Source 2 native ad from loadNativeExpressAd2; the previous one is destroyed when a new one
     * arrives.
     */
    TTNativeExpressAd nativeExpressAd;
    /**
     * Source 1 interstitial. It is non-null while one is loading or on screen, which makes
     * loadInteractionAd return early.
     */
    UnifiedInterstitialAD interstitialAd;
    /**
     * Source 2 interstitial, used as the same kind of reload guard as interstitialAd.
     */
    private TTNativeExpressAd interactionExpressAd;
    /**
     * Source 1 native view from loadNativeExpressAd2, destroyed when the next one loads.
     */
    NativeExpressADView nativeExpressAdView;
    /**
     * Source 2 banner from loadBannerAd, released by destroyBannerAds.
     */
    private TTNativeExpressAd bannerExpressAd;
    /**
     * Source 1 banner from loadBannerAd, released by destroyBannerAds; each loadBannerAd call
     * overwrites it.
     */
    private UnifiedBannerView bannerView;
    /**
     * Created on the first source 1 showEmotionAd call; holds one banner per emotion until
     * destroyEmotionAds releases them.
     */
    private Map<Emotion, UnifiedBannerView> bannerViewsByEmotion;
    /**
     * 1 selects the com.qq.e SDK and 2 selects TTAdSdk. Any other value makes the switch methods
     * do nothing and makes showSplashAd return false.
     */
    private int adSource;
    /**
     * Source 2 counterpart of bannerViewsByEmotion, also released by destroyEmotionAds.
     */
    private Map<Emotion, TTNativeExpressAd> expressAdsByEmotion;
    /**
     * Leftover ads from the last source 2 emotion load; showEmotionAd takes from its front before
     * loading again.
     */
    private List<TTNativeExpressAd> expressAdCache;
    private CommonPrefs_ prefs;

    public AdUtil(Activity activity) {
        this.activity = activity;
        prefs = new CommonPrefs_(this.activity);
        // The ad type is read once here, and only loadInteractionAd reads it again, so the other
        // methods keep using this value even if the preference changes later.
        adSource = prefs.getAdType().get();
    }

    /**
     * Rounds to the nearest whole dp by adding 0.5 before the int cast, where DimenUtils.pxToDp
     * truncates; for example 1000 px at density 2.625 is 380.95, plus 0.5 gives 381.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Attaches a listener that puts the rendered view into group, replacing whatever the group
     * holds, then starts rendering; if rendering fails nothing is added. The listener is set
     * before render() so the render results reach it.
     */
    private void renderExpressAd(final TTNativeExpressAd ttNativeExpressAd, final ViewGroup group) {


        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.debug("onAdClicked: ");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("TAG", "onAdShow: ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.debug("onRenderFail: ");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.debug("onRenderSuccess: ");
                group.removeAllViews();
                group.addView(view);
            }
        });
        ttNativeExpressAd.render();
    }

    /**
     * Builds a source 1 banner and, if group is given, sizes it and puts it in the group through
     * addBannerToGroup. Loading is left to the caller, as loadBannerAd does with loadAD.
     */
    public UnifiedBannerView createBannerView(ViewGroup group) {
        UnifiedBannerView bv = new UnifiedBannerView(activity, "1106526833", "8001317108173764", new AdBannerListener());
        if (group != null) {
            addBannerToGroup(bv, group);
        }
        return bv;
    }

    /**
     * Same as createBannerView, but sized with addBannerToGroupWithMargin, which takes margin in
     * dp off the screen width and centres the banner.
     */
    public UnifiedBannerView createBannerViewWithPadding(ViewGroup group, int margin) {
        UnifiedBannerView bv = new UnifiedBannerView(activity, "1106526833", "8001317108173764", new AdBannerListener());
        if (group != null) {
            addBannerToGroupWithMargin(bv, group, margin);
        }
        return bv;
    }

    /**
     * Releases whichever banner loadBannerAd made; the fields still hold their references after
     * destroy.
     */
    public void destroyBannerAds() {
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Re-reads the ad type so a changed preference takes effect here, then loads and shows one
     * interstitial unless one is already held. The activity argument, not the field, is what these
     * ads are built and shown on.
     */
    public void loadInteractionAd(final Activity activity) {
        adSource = prefs.getAdType().get();
        switch (adSource) {
            case 1:
                // A held interstitial means one is loading or showing; the field is cleared on
                // close, on no ad, or when show fails.
                if (interstitialAd != null) return;
                interstitialAd = new UnifiedInterstitialAD(activity, "1106526833", "5071713108588173", new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Shows as soon as the ad arrives and counts the showing in interCount. If
                        // show throws, the count is skipped and the ad is dropped so the next call
                        // can load again.
                        try {
                            interstitialAd.show();
                            final AbstractPrefField<Integer> interCount = prefs.getInterCount();
                            interCount.put(interCount.get() + 1);
                        } catch (Exception e) {
                            if (interstitialAd != null) {
                                interstitialAd.destroy();
                                interstitialAd = null;
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.error("onNoAD" + adError.getErrorMsg() + "," + adError.getErrorCode());
                        // No ad came, so the field is cleared and the next call can load again.
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        // Clearing on close lets the next loadInteractionAd call load a new one.
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                });
                interstitialAd.loadAD();
                break;
            case 2:
                if (interactionExpressAd != null) return;
                // Requests one ad at 300 by 300 dp.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("945172384")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 300)
                        .build();
                TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // Only logs; the field is not set on error, so the next call can try
                        // again.
                        LogUtils.debug("onError:" + code + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Stored in the field so the guard above blocks reloads until the ad is
                        // dismissed or fails to render.
                        interactionExpressAd = ads.get(0);
                        interactionExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                interactionExpressAd.destroy();
                                interactionExpressAd = null;
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                // This path counts at onAdShow rather than on receipt, so an ad
                                // that fails to render is not counted.
                                final AbstractPrefField<Integer> interCount = prefs.getInterCount();
                                interCount.put(interCount.get() + 1);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                LogUtils.error("onRenderFail" + msg + "," + code);
                                // Nothing is shown, so the guard is reopened as on dismiss.
                                interactionExpressAd.destroy();
                                interactionExpressAd = null;
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // Uses the method's activity parameter, which shadows the field.
                                interactionExpressAd.showInteractionExpressAd(activity);
                            }
                        });
                        interactionExpressAd.render();
                    }
                });
        }
    }

    /**
     * Shows one ad per Emotion in group, loading it only the first time and reattaching the kept
     * view on later calls. The group is emptied first, so on a source 2 load it stays empty until
     * the ad renders.
     */
    public void showEmotionAd(final Emotion emotion, final ViewGroup group) {
        group.removeAllViews();
        switch (adSource) {
            case 1:
                if (bannerViewsByEmotion == null) {
                    bannerViewsByEmotion = new HashMap<>();
                }
                UnifiedBannerView bv = bannerViewsByEmotion.get(emotion);
                // First visit: the banner is created with a 25 dp margin, added to the group at
                // once, stored for this emotion, and then loads in place.
                if (bv == null) {
                    bv = createBannerViewWithPadding(group, 25);
                    bannerViewsByEmotion.put(emotion, bv);
                    bv.loadAD();
                } else {
                    // A view can have only one parent, so the kept banner is detached from where
                    // it was shown before. removeAllViews also drops any other children of that
                    // old parent.
                    ViewGroup parent = (ViewGroup) bv.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    group.addView(bv);
                    LogUtils.debug("已存在 直接addView");
                }
                break;
            case 2:
                if (expressAdsByEmotion == null) {
                    expressAdsByEmotion = new HashMap<>();
                }
                TTNativeExpressAd ttNativeExpressAd = expressAdsByEmotion.get(emotion);
                if (ttNativeExpressAd == null) {
                    // A spare ad from an earlier load is used before a new one is requested.
                    if (expressAdCache != null && expressAdCache.size() > 0) {
                        ttNativeExpressAd = expressAdCache.get(0);
                        expressAdCache.remove(ttNativeExpressAd);
                        expressAdsByEmotion.put(emotion, ttNativeExpressAd);
                        renderExpressAd(ttNativeExpressAd, group);
                    } else {
                        Point outSize = new Point();
                        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
                        // The screen width in pixels goes through pxToDp to get a dp width, for
                        // example 1080 px at density 3 gives 360. The height is a fixed 120.
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId("945238575")
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(pxToDp(activity, outSize.x), 120)
                                .build();
                        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                LogUtils.debug("onError:" + code + message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                if (ads == null || ads.isEmpty()) {
                                    return;
                                }
                                // The whole returned list replaces the cache. Its first ad goes to
                                // this emotion and is taken out, leaving the rest for later
                                // emotions.
                                expressAdCache = ads;
                                TTNativeExpressAd cacheAd = expressAdCache.get(0);
                                expressAdsByEmotion.put(emotion, cacheAd);
                                expressAdCache.remove(cacheAd);
                                renderExpressAd(cacheAd, group);
                            }
                        });
                    }
                } else {
                    LogUtils.debug("已存在:render");
                    // Reattaches the kept ad's view, detaching it from its old parent first as the
                    // source 1 branch does.
                    ViewGroup parent = (ViewGroup) ttNativeExpressAd.getExpressAdView().getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    group.addView(ttNativeExpressAd.getExpressAdView());
                }
        }
    }

    public void addBannerToGroup(UnifiedBannerView bv, ViewGroup group) {
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        int width = layoutParams.width;
        // With MATCH_PARENT, the width is the screen width less the group's side margins and, when
        // the group's params carry margins, its parent's side margins too. For a 1080 px screen,
        // group margins of 16 and 16 and parent margins of 0, that gives 1048 by round(163.75) =
        // 164. Any other width, such as a fixed 720 px, is used as is, giving 720 by 113.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            Point outSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(outSize);
            width = outSize.x;
            int groupLeftMargin = 0;
            int groupRightMargin = 0;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                groupLeftMargin = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                groupRightMargin = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                width -= groupLeftMargin + groupRightMargin;
                // If the parent is missing or its params have no margins, the call or cast throws
                // and the parent's margins count as 0.
                try {
                    layoutParams = ((ViewGroup) group.getParent()).getLayoutParams();
                    groupLeftMargin = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                    groupRightMargin = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                } catch (Exception e) {
                    e.printStackTrace();
                    groupLeftMargin = groupRightMargin = 0;
                }
            }
            width -= groupLeftMargin + groupRightMargin;
        }
        // Height keeps a 6.4 to 1 width-to-height ratio, rounded to the nearest pixel.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, Math.round(width / 6.4f));
        group.removeAllViews();
        group.addView(bv, lp);
    }

    /**
     * Sizes the banner to the screen width less margin, which is given in dp and taken once from
     * the total, and centres it. For 1080 px and 25 dp at density 3 that is 1080 - 75 = 1005 by
     * round(157.03) = 157. Unlike addBannerToGroup, it does not clear the group first.
     */
    public void addBannerToGroupWithMargin(UnifiedBannerView bv, ViewGroup group, int margin) {
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        int width = layoutParams.width;
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            Point outSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(outSize);
            width = outSize.x - DimenUtils.dipToPx(activity, margin);
        }
        // Reuses the banner's own FrameLayout params when it has them and changes them in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bv.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(width, 0);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        lp.height = Math.round(width / 6.4f);
        group.addView(bv, lp);
    }

    /**
     * Starts a splash ad from the current source and returns true, or returns false for any other
     * ad type so the caller can carry on without one. The source 2 path ignores container and
     * skipContainer and reports through splashAdListener; the source 1 path reports through
     * splashADListener.
     */
    public boolean showSplashAd(Activity activity, ViewGroup container, View skipContainer, SplashADListener splashADListener, TTAdNative.SplashAdListener splashAdListener) {
        switch (adSource) {
            case 2:
                // Requests a 1080 by 1920 image, with 3000 passed as the load timeout in
                // milliseconds.
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                        new AdSlot.Builder().setCodeId("887323142")
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .build(), splashAdListener, 3000);

                return true;
            case 1:
                // The skip view is made visible before the SDK fetches the splash and shows it in
                // container.
                skipContainer.setVisibility(View.VISIBLE);
                new SplashAD(activity, skipContainer, "1106526833", "6060724884392286", splashADListener, 0).fetchAndShowIn(container);
                return true;
            default:
                return false;
        }
    }

    /**
     * Destroys the per-emotion ads of the current source only; the maps keep their entries.
     */
    public void destroyEmotionAds() {
        switch (adSource) {
            case 1:
                if (bannerViewsByEmotion != null) {
                    for (UnifiedBannerView value : bannerViewsByEmotion.values()) {
                        value.destroy();
                    }
                }
                break;
            case 2:
                if (expressAdsByEmotion != null) {
                    for (TTNativeExpressAd value : expressAdsByEmotion.values()) {
                        value.destroy();
                    }
                }
                break;
        }
    }

    /**
     * Covers only the per-emotion ads; banners are released by destroyBannerAds.
     */
    public void destroy() {
        destroyEmotionAds();
    }

    /**
     * Loads a banner into group from the current source. Source 1 creates the banner, adds it and
     * then loads it; source 2 waits for the render and then replaces the group's children with the
     * rendered view.
     */
    public void loadBannerAd(final ViewGroup group) {
        switch (adSource) {
            case 1:
                bannerView = createBannerView(group);
                bannerView.loadAD();
                break;
            case 2:
                ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
                int width = layoutParams.width;
                // Only MATCH_PARENT is swapped for the screen width; a fixed pixel width is used
                // as is.
                if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    Point outSize = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(outSize);
                    width = outSize.x;
                }
                float expressWidth = width;
                // For a 1080 px wide group this gives 169 px, which pxToDp turns into 360 by 56
                // dp at density 3.
                float expressHeight = Math.round(expressWidth / 6.4f);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("945230020")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(pxToDp(activity, expressWidth), pxToDp(activity, expressHeight))
                        .build();
                TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.debug("onError:" + code + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        bannerExpressAd = ads.get(0);
                        // Sets a slide interval of 30 000 ms.
                        bannerExpressAd.setSlideIntervalTime(30 * 1000);
                        bannerExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                group.removeAllViews();
                                group.addView(view);
                            }
                        });
                        bannerExpressAd.render();
                    }
                });
        }
    }

    /**
     * Loads one native ad into container and makes the container visible once it has the ad; for
     * source 1, the container is hidden again when the ad is closed. The ad held in that source's
     * field is destroyed before the new one takes its place.
     */
    public void loadNativeExpressAd2(final ViewGroup container) {
        switch (adSource) {
            case 1:
                // The requested size is full width with wrapped height.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), "1106526833", "1010856690748483", new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.error("AdError" + adError.getErrorCode() + adError.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        if (nativeExpressAdView != null) {
                            nativeExpressAdView.destroy();
                        }
                        // The container is made visible and emptied before the new view is added
                        // and rendered, since onADClosed may have hidden it.
                        if (container.getVisibility() != View.VISIBLE) {
                            container.setVisibility(View.VISIBLE);
                        }
                        if (container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        nativeExpressAdView = list.get(0);
                        container.addView(nativeExpressAdView);
                        nativeExpressAdView.render();
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // Closing empties and hides the container; if the container is already
                        // empty, nothing changes.
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
                nativeExpressAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayPolicy(0)
                        .setAutoPlayMuted(true)
                        .build());
                // Requests a single ad.
                nativeExpressAD.loadAD(1);
                break;
            case 2:
                // The screen width in pixels goes through pxToDp to give a dp width, with a 300
                // dp height.
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("945176761")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(pxToDp(activity, widthPixels), 300)
                        .build();
                TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.debug("onError:" + code + message);
                        // On a failed load the container is emptied so no earlier ad stays on
                        // screen.
                        container.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // As in source 1, the previous ad is destroyed before the field is overwritten.
                        if (nativeExpressAd != null) {
                            nativeExpressAd.destroy();
                        }
                        nativeExpressAd = ads.get(0);
                        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                LogUtils.debug("onRenderFail:" + code + msg);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // The container is shown only once a view has rendered.
                                if (container.getVisibility() != View.VISIBLE) {
                                    container.setVisibility(View.VISIBLE);
                                }
                                container.removeAllViews();
                                container.addView(view);
                            }
                        });
                        nativeExpressAd.render();
                    }
                });
        }
    }
}
