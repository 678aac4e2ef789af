/*
 * Keeps one TextView per adapter page in an inner LinearLayout and draws an underline beneath
 * them, driven by the pager's scroll callbacks. setViewPager calls notifyDataSetChanged, which
 * reads the pager's adapter, so the pager needs its adapter before it is attached. Scroll events
 * update position and offset for onDraw, and page selection recolours the titles and scrolls the
 * strip to centre the chosen one.
 */
package com.kk.biaoqing.ui.base.viewpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DisplayHelper;

/**
 * A scrollable row of the pager's page titles. Tapping a title shows its page; the current title
 * is coloured and underlined, the line following the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private ViewPager pager;
    /**
     * The page the underline starts from, and how far (0 to 1) it has moved toward the next page,
     * both fed by onPageScrolled.
     */
    private int position;
    private float positionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport, so the weighted tabs stretch across the strip when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView skips onDraw by default; without this the underline would never be
        // drawn.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = DisplayHelper.dpToPx(context, 2);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PagerSlidingTabStrip.this.position = position;
                PagerSlidingTabStrip.this.positionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Builds the tabs at once, so the strip matches the adapter as soon as it is attached.
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are cleared first, so calling this again after the adapter changes does not
        // duplicate titles.
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = DisplayHelper.dpToPx(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Copied to a local for the click lambda, because the loop variable keeps changing.
            int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            // Weight 1 with a wrap width shares spare room evenly when all titles fit; otherwise
            // the row scrolls.
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        position = pager.getCurrentItem();
        positionOffset = 0;
        selectTab(position);
    }

    private void selectTab(int selected) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == selected ? selectedColor : Color.GRAY);
        }
        View tab = tabsLayout.getChildAt(selected);
        if (tab != null) {
            // Centres the tab. For example, a tab at left 300 that is 100 wide, in a 400-wide
            // strip, gives 300 - 150 = 150. smoothScrollTo clamps targets outside the scroll
            // range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsLayout.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsLayout.getChildAt(position + 1);
        if (next != null) {
            // Interpolates toward the next tab. At offset 0.5, between tabs spanning 0-100 and
            // 100-250, the line spans 50-175.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // Tab coordinates are used as they are, because the canvas already carries the scroll
        // offset, so the line moves with the tabs.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
