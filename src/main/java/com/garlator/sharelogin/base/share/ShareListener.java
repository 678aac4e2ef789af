package com.garlator.sharelogin.base.share;

/**
 * The outcome of one share.
 */
public interface ShareListener {

    void onSuccess();

    void onFail(String message);

    void onCancel();
}
