// Stand-in for the pager banner com.xfo.android.banner, which no registry serves: lays the pages
// out in a row (or column) with a space between them; pages away from the centre shrink towards
// the minimum scale and fade towards the minimum alpha. Infinite makes the PagerBanner loop.
package com.xfo.android.banner.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleLayoutManager extends LinearLayoutManager {

    private final int itemSpace;
    private final float minScale;
    private final float minAlpha;
    private float maxAlpha = 1f;
    private boolean infinite;

    private final RecyclerView.ItemDecoration space = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (getOrientation() == HORIZONTAL) {
                outRect.set(itemSpace / 2, 0, itemSpace / 2, 0);
            } else {
                outRect.set(0, itemSpace / 2, 0, itemSpace / 2);
            }
        }
    };

    private ScaleLayoutManager(Builder builder) {
        super(builder.context);
        itemSpace = builder.itemSpace;
        minScale = builder.minScale;
        minAlpha = builder.minAlpha;
    }

    /** The alpha of the centred page. */
    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isInfinite() {
        return infinite;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(space);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(space);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scalePages();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scalePages();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scalePages();
        return scrolled;
    }

    private void scalePages() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            float center = horizontal ? (getDecoratedLeft(page) + getDecoratedRight(page)) / 2f
                    : (getDecoratedTop(page) + getDecoratedBottom(page)) / 2f;
            float size = horizontal ? getDecoratedMeasuredWidth(page) : getDecoratedMeasuredHeight(page);
            float distance = Math.min(1f, Math.abs(center - (horizontal ? getWidth() : getHeight()) / 2f) / size);
            float scale = 1f - (1f - minScale) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(maxAlpha - (maxAlpha - minAlpha) * distance);
        }
    }

    public static class Builder {

        private final Context context;
        private final int itemSpace;
        private float minScale = 1f;
        private float minAlpha = 1f;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(this);
        }
    }
}
