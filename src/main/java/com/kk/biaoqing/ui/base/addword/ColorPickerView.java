/*
 * Draws a fixed palette of nine colours as equal-width strips across the view and outlines the
 * chosen strip. A touch's x position is mapped to a strip index, and the listener is told only
 * when that index changes, so sliding within one strip reports once.
 */
package com.kk.biaoqing.ui.base.addword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches; touching or sliding over one picks its colour.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, Color.GRAY};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    /**
     * -1 means nothing has been picked yet, and onDraw then skips the outline.
     */
    private int selected = -1;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A float width per strip, e.g. 450 px / 9 = 50 px, so the strips tile the view without
        // integer rounding gaps.
        float w = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
        }
        if (selected != -1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.DKGRAY);
            // Inset by 2 px, half the 4 px stroke, so the outline stays inside the strip.
            canvas.drawRect(selected * w + 2, 2, (selected + 1) * w - 2, getHeight() - 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Maps x to a strip: at width 450, x = 120 gives 120 * 9 / 450 = 2.4, truncated to 2
            // (red). Math.max avoids dividing by zero when the width is still 0 before layout.
            int index = (int) (event.getX() * COLORS.length / Math.max(getWidth(), 1));
            // Clamps touches that slide past either edge, where x is negative or at least the
            // width.
            index = Math.max(0, Math.min(COLORS.length - 1, index));
            if (index != selected) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(COLORS[index]);
                }
            }
        }
        // Consumes every event, so the view keeps receiving MOVE events after a DOWN.
        return true;
    }
}
