/*
 * Converts between pixels, dp, sp and design units laid out against a 720 by 1280 reference
 * screen. Every public converter passes a mode to toPixels, which uses TypedValue for dp and sp
 * and divides by density for the reverse. For design units it scales the value by a
 * screen-to-design ratio before treating it as dp. The ratios are worked out on first use and kept
 * in static fields.
 */
package com.kk.biaoqing.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {

    private static final int UNIT_DIP = TypedValue.COMPLEX_UNIT_DIP;
    private static final int UNIT_SP = TypedValue.COMPLEX_UNIT_SP;
    /**
     * Modes 6 to 10 sit above the TypedValue unit constants 0 to 5, so one switch can handle both
     * kinds.
     */
    private static final int MODE_DENSITY_DP = 6;
    private static final int MODE_SCALED_SP = 7;
    private static final int MODE_DESIGN_HEIGHT = 8;
    private static final int MODE_DESIGN_HEIGHT_RAW = 9;
    private static final int MODE_DESIGN_WIDTH = 10;

    public static final float DESIGN_WIDTH = 720;
    public static final float DESIGN_HEIGHT = 1280;
    /**
     * The factor of 2 cancels a density of 2, so a 720 by 1280 screen at density 2 gets a scale of
     * 1.0.
     */
    public static final float SCALE_FACTOR = 2;

    /**
     * Each scale is computed on its first request and then reused, so a later change in screen
     * size does not reach it.
     */
    public static Float widthScale;
    public static Float heightScale;

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns 0 for an unknown mode. The two design modes that break out of the switch end at the
     * last line, where the value times the ratio is converted as dp; the raw height mode returns
     * before that dp step.
     */
    private static float toPixels(Context context, int mode, float value, DisplayMetrics displayMetrics) {
        float ratio;
        switch (mode) {
            case UNIT_DIP:
            case UNIT_SP:
                return TypedValue.applyDimension(mode, value, displayMetrics);
            case MODE_DENSITY_DP:
                return value / displayMetrics.density;
            case MODE_SCALED_SP:
                return value / displayMetrics.scaledDensity;
            case MODE_DESIGN_HEIGHT:
                ratio = getHeightScale(context);
                break;
            case MODE_DESIGN_HEIGHT_RAW:
                return value * getHeightScale(context);
            case MODE_DESIGN_WIDTH:
                ratio = getWidthScale(context);
                break;
            default: {
                return 0;
            }
        }
        return TypedValue.applyDimension(UNIT_DIP, value * ratio, displayMetrics);
    }

    public static float getWidthScale(Context context) {
        if (widthScale == null) {
            // For example, 1080 px at density 3 gives 1080 × 2 / (3 × 720) = 1.0.
            widthScale = getScreenWidth(context) * SCALE_FACTOR / (getDensity(context) * DESIGN_WIDTH);
        }
        return widthScale;
    }

    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            heightScale = getScreenHeight(context) * SCALE_FACTOR / (getDensity(context) * DESIGN_HEIGHT);
        }
        return heightScale;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Goes through MODE_DESIGN_WIDTH, which uses the width scale. With a scale of 1.0 at density
     * 3, a value of 100 gives 300 px.
     */
    public static int designWidthToPx(Context context, float designWidth) {
        return (int) toPixels(context, MODE_DESIGN_WIDTH, designWidth, context.getResources().getDisplayMetrics());
    }

    /**
     * Goes through MODE_DESIGN_HEIGHT, which uses the height scale. For example, 1920 px at density
     * 3 gives 3840 / 3840 = 1.0.
     */
    public static int designHeightToPx(Context context, float designHeight) {
        return (int) toPixels(context, MODE_DESIGN_HEIGHT, designHeight, context.getResources().getDisplayMetrics());
    }

    public static int dipToPx(Context context, float dp) {
        return (int) toPixels(context, UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Truncates rather than rounds: 100 px at density 3 is 33.3, which becomes 33.
     */
    public static int pxToDp(Context context, float px) {
        return (int) toPixels(context, MODE_DENSITY_DP, px, context.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context, float pxValue) {
        return (int) toPixels(context, MODE_SCALED_SP, pxValue, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float spValue) {
        return (int) toPixels(context, UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the height scale without the dp step: with a scale of 1.0, a value of 100 gives 100
     * px, where designHeightToPx gives 300 at density 3.
     */
    public static int designHeightToRawPx(Context context, float designHeight) {
        return (int) toPixels(context, MODE_DESIGN_HEIGHT_RAW, designHeight, context.getResources().getDisplayMetrics());
    }
}
