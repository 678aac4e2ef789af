/*
 * Every overload ends in show(String), which posts the toast to the injected handler instead of
 * building it on the calling thread.
 */
package com.kk.biaoqing.base;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import javax.inject.Inject;

/**
 * Short toasts, posted to the main thread so that background work may call it.
 */
public class ToastHelper {

    private final Context context;
    private final Handler mainHandler;

    @Inject
    public ToastHelper(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    public void show(String text) {
        mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public void show(int resId) {
        // The resource string is looked up on the caller's thread; only the toast itself is
        // posted.
        show(context.getString(resId));
    }

    public void showToast(String text) {
        show(text);
    }

    public void showToast(int resId) {
        show(resId);
    }
}
