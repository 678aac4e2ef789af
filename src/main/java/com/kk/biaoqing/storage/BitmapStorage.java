/*
 * Holds one Bitmap reference; isEmpty reports whether it is null.
 */
package com.kk.biaoqing.storage;

import android.graphics.Bitmap;

public class BitmapStorage {

    public Bitmap bitmap;

    public boolean isEmpty() {
        return bitmap == null;
    }

}
