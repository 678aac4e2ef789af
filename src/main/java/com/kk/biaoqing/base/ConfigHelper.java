package com.kk.biaoqing.base;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;

public class ConfigHelper {

    private final Context context;

    @Inject
    public ConfigHelper(Context context) {
        this.context = context;
    }

    /**
     * The app's cache folder on external storage, which other apps (camera, crop, WeChat, QQ)
     * can be given files in.
     */
    public File getCacheDir() {
        return context.getExternalCacheDir();
    }
}
