package com.kk.biaoqing.base;

import android.net.Uri;

import javax.inject.Inject;

public class FormatHelper {

    @Inject
    public FormatHelper() {
    }

    /**
     * The last path segment of a url or path, e.g. "a.gif" for "http://host/x/a.gif?v=1".
     */
    public String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
