package com.garlator.sharelogin.util;

public class ShareUtil {

    /**
     * A transaction id unique per request, e.g. "webpage1700000000000".
     */
    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
