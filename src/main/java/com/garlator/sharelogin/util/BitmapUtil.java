package com.garlator.sharelogin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

public class BitmapUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * The bytes of a local file or of an http(s) url; null when they cannot be read. Blocks, so
     * it is called off the main thread.
     */
    public static byte[] loadBytes(Context context, String pathOrUrl) {
        try {
            if (pathOrUrl.startsWith("http")) {
                return IOUtils.toByteArray(new URL(pathOrUrl));
            }
            return FileUtils.readFileToByteArray(new File(pathOrUrl));
        } catch (IOException e) {
            Log.w("BitmapUtil", "cannot read " + pathOrUrl, e);
            return null;
        }
    }

    /**
     * Scales the picture to at most THUMB_SIZE px a side and lowers the JPEG quality until it
     * fits in maxKb kilobytes (WeChat refuses larger thumbnails).
     */
    public static byte[] compressThumb(byte[] data, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        do {
            output.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > maxKb * 1024 && quality > 0);
        return output.toByteArray();
    }
}
