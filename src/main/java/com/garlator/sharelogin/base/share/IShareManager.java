package com.garlator.sharelogin.base.share;

public interface IShareManager {

    /**
     * Starts the share; false when it could not be started. The result reaches the listener.
     */
    boolean share(ShareContent content, ShareListener listener);
}
