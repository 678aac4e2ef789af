/*
 * Wraps android.util.Log with gates: each method drops null input and writes only when logLevel is
 * at least the threshold it checks. debug and error use the fixed tag; the other methods take a
 * tag argument.
 */
package com.kk.biaoqing.utils;

import android.util.Log;

public class LogUtils {
    private static final String DEFAULT_TAG = "mytag";
    /**
     * A message passes when the Log constant it checks is at or below this value, so a higher
     * value lets more through. At Log.INFO, debug and infoWithTag pass, but warnWithTag and
     * errorWithTag do not.
     */
    private static int logLevel;

    public static void debug(String msg) {
        if (msg == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.d(DEFAULT_TAG, "------>" + msg); // 默认调试使用的TAG
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        if (msg == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.e(DEFAULT_TAG, msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (Log.ERROR <= logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (Log.INFO <= logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void warnWithTag(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (Log.WARN <= logLevel) {
            Log.w(tag, msg);
        }
    }

}
