package com.kk.biaoqing.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that remembers where on the screen it was last touched, to place a popup there.
 */
public class TuiWebView extends WebView {

    public int lastRawX;
    public int lastRawY;

    public TuiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        return super.onTouchEvent(event);
    }
}
