/*
 * Web page share content, type 3: title, description, link and thumbnail path.
 */
package com.garlator.sharelogin.base.share;

public class ShareContentWebPage extends ShareContent {

    public ShareContentWebPage(String title, String description, String url, String imagePath) {
        super(3, title, description, url, imagePath);
    }
}
