/*
 * Receives banner ad lifecycle callbacks through the ad SDK's unified banner listener interface
 * and only writes each one to the Android info log, changing no state.
 */
package com.kk.biaoqing.listener;

import android.util.Log;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class AdBannerListener implements UnifiedBannerADListener {

    /**
     * The full class name serves as the log tag for every callback here.
     */
    private String tag = AdBannerListener.class.getName();

    /**
     * Banner广告曝光时的回调
     */
    @Override
    public void onADExposure() {
        Log.i(tag, "onADExposure");
    }

    /**
     * 广告被点击时的回调
     */
    @Override
    public void onADClicked() {
        Log.i(tag, "onADClicked ");
    }

    /**
     * 广告关闭浮层时的回调
     */
    @Override
    public void onADCloseOverlay() {
        Log.i(tag, "onADCloseOverlay");
    }

    /**
     * 广告加载成功时的回调
     */
    @Override
    public void onADReceive() {
        Log.i(tag, "onADReceive");
    }

    @Override
    public void onADClosed() {
        Log.i(tag, "onADClosed");
    }

    /**
     * 广告被点击进入应用后，离开应用时的回调
     */
    @Override
    public void onADLeftApplication() {
        Log.i(tag, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(tag, "onADOpenOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the error code, then the message, separated by a comma, when no ad could be served.
        // adError is dereferenced without a check, so it must not be null.
        Log.i(tag, "onNoAD :" + adError.getErrorCode() + "," + adError.getErrorMsg());
    }
}
