package com.garlator.sharelogin;

/**
 * Holds the WeChat app id that the share managers and the WeChat callback activity register with.
 * The application sets it once at start.
 */
public class ShareBlock {

    private static final ShareBlock INSTANCE = new ShareBlock();

    private String appId;

    public static ShareBlock getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
