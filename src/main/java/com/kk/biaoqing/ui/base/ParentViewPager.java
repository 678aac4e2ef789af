package com.kk.biaoqing.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be swiped only while slipping is on; otherwise only setCurrentItem
 * changes the page.
 */
public class ParentViewPager extends ViewPager {

    private boolean slipping = true;

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlipping(boolean slipping) {
        this.slipping = slipping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slipping && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slipping && super.onTouchEvent(ev);
    }
}
