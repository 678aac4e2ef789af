/*
 * Sums and deletes the files under the internal cache folder and, when available, the external
 * one.
 */
package com.kk.biaoqing.base;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Measures and empties the app's cache folders (internal and external).
 */
public class DateCleanHelper {

    @Inject
    public DateCleanHelper() {
    }

    /** The cache size in megabytes with one decimal, e.g. "1.2MB". */
    public String getCacheSizeText(Context context) {
        long bytes = 0;
        for (File dir : cacheDirs(context)) {
            bytes += FileUtils.sizeOfDirectory(dir);
        }
        // Bytes are divided twice by 1024, e.g. 1258291 bytes gives 1.2 and the text "1.2MB".
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    public void clearCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // Only the folders' contents are deleted; the cache folders themselves stay.
            for (File file : dir.listFiles()) {
                FileUtils.deleteQuietly(file);
            }
        }
    }

    private File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is unavailable, so then only the
        // internal folder is listed.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }
}
