/*
 * Converts density-independent units to pixels and reads the display size in pixels.
 */
package com.kk.biaoqing.base;

import android.content.Context;

public class DisplayHelper {

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel, e.g. 15dp at density 1.5 gives 22.5, so 23px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
