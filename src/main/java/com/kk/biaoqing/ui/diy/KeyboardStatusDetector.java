package com.kk.biaoqing.ui.diy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is shown, by comparing the visible part of the window with the
 * height of the content root on every layout. The listener hears only changes.
 */
public class KeyboardStatusDetector {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean isShow);
    }

    private KeyboardVisibilityListener listener;
    private boolean keyboardShown = false;

    public KeyboardStatusDetector registerActivity(Activity activity) {
        final View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getRootView().getHeight();
                // More than a quarter of the window covered means the keyboard is up.
                boolean shown = rootHeight - visible.bottom > rootHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (listener != null) {
                        listener.onVisibilityChanged(shown);
                    }
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setVisibilityListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
        return this;
    }
}
