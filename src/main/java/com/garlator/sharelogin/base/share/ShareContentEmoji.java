/*
 * Sticker share content, type 5, carrying only a picture path.
 */
package com.garlator.sharelogin.base.share;

public class ShareContentEmoji extends ShareContent {

    public byte[] imageData;

    public ShareContentEmoji(String imagePath) {
        super(5, null, null, null, imagePath);
    }
}
