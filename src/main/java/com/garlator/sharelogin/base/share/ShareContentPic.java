/*
 * Picture share content, type 2, which QQShareManager sends as an image stream.
 */
package com.garlator.sharelogin.base.share;

public class ShareContentPic extends ShareContent {

    public byte[] thumbData;
    public String thumbUrl;

    public ShareContentPic(String imagePath) {
        super(2, null, null, null, imagePath);
    }
}
