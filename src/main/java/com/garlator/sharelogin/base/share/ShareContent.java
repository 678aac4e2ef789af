package com.garlator.sharelogin.base.share;

/**
 * What a share sends. The type says how: 1 text, 2 picture, 3 web page, 4 music, 5 emoji.
 */
public class ShareContent {

    private final int type;
    private final String title;
    private final String description;
    private final String url;
    private final String imagePath;

    protected ShareContent(int type, String title, String description, String url, String imagePath) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A local path or an http url of the picture (for a web page, of its thumbnail).
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * No content type of this app carries music.
     */
    public String getMusicUrl() {
        return null;
    }
}
