/*
 * Event that holds a share result code; the setter returns this, so creation and setting chain.
 */
package com.kk.biaoqing.otto;

public class WeChatEvent {

    public int shareResult;

    public WeChatEvent setShareResult(int shareResult) {
        this.shareResult = shareResult;
        return this;
    }
}
