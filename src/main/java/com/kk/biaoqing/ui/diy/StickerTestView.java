/*
 * A text view that draws a stroked frame inset 10dp from its edges, with one image centred on each
 * of three frame corners (top-left, bottom-left, bottom-right), and follows a finger in screen
 * coordinates. Bitmaps, paint and matrix are created once in the constructor and read on every
 * draw. The touch handler keeps the previous pointer position in lastX/lastY between events.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DisplayHelper;

public class StickerTestView extends AppCompatTextView {

    private Paint paint;
    private Bitmap delBitmap;
    private Bitmap scaleBitmap;
    private Bitmap rotateBitmap;
    private Context context;
    private Matrix matrix;

    private float[] srcPoints;
    private float[] dstPoints;

    public StickerTestView(Context context) {
        this(context,null);
    }

    /**
     * The one-argument constructor delegates here, so the bitmaps and paint exist before the first
     * onDraw, which reads delBitmap's size directly.
     */
    public StickerTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    private void initResources() {
        delBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_del);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_rotate);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_scale);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.blue_light));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // btnWidth is twice the inset, so each image square is centred on a frame corner. If
        // dpToPx returns 20, btnWidth is 40; on a 200x100 view the frame runs from (20,20) to
        // (180,80), and the bottom-right image fills (160,60) to (200,100).
        int border = DisplayHelper.dpToPx(context, 10);
        int btnWidth = border * 2;
        canvas.drawLine(border, border, w - border, border, paint);
        canvas.drawLine(w - border, border, w - border, h - border, paint);
        canvas.drawLine(w - border, h - border, border, h - border, paint);
        canvas.drawLine(border, h - border, border, border, paint);

        // This source rect comes from delBitmap's size and is reused for all three images.
        Rect src = new Rect(0, 0, delBitmap.getWidth(), delBitmap.getHeight());
        Rect dst = new Rect(0, 0, btnWidth, btnWidth);

        canvas.drawBitmap(delBitmap, src, dst, paint);

        dst = new Rect(0, h - btnWidth, btnWidth, h);

        canvas.drawBitmap(rotateBitmap, src, dst, paint);

        dst = new Rect(w - btnWidth, h - btnWidth, w, h);
        canvas.drawBitmap(scaleBitmap, src, dst, paint);
    }

    private int lastX;
    private int lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so the deltas stay meaningful even if the view
        // moves under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                lastX = x;
                lastY = y;
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                // offsets are computed but not applied yet
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                lastX = x;
                lastY = y;
            }
            break;
            default:{

            }
        }
        // Returning true for every action, including DOWN, keeps the later MOVE events of the
        // gesture coming to this view.
        return true;
    }

}
