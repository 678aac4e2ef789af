package com.kk.biaoqing.ui.base.addword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DisplayHelper;

/**
 * One text frame of the DIY editor. It fills the edit container and draws its text through its
 * matrix; when selected it draws a border through the four corners and the delete (top left),
 * rotate (bottom left) and scale (bottom right) handles on them. The corners are container
 * coordinates, kept up to date by whoever changes the matrix.
 */
public class AddWordFrame extends FrameLayout {

    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomLeft = new PointF();
    public PointF bottomRight = new PointF();

    private AddWordOutsideLinearLayout layout;
    private Matrix matrix = new Matrix();
    private boolean select;
    private boolean bmVisible = true;
    private Bitmap delBitmap;
    private Bitmap rotateBitmap;
    private Bitmap scaleBitmap;
    private Paint paint;
    private int bitmapOffset;

    public AddWordFrame(Context context) {
        super(context);
        layout = new AddWordOutsideLinearLayout(context);
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        delBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_del);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_rotate);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ap_diy_scale);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.blue_light));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        bitmapOffset = DisplayHelper.dpToPx(context, 10);
    }

    public AddWordOutsideLinearLayout getLayout() {
        return layout;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        invalidate();
    }

    /**
     * The live matrix the text is drawn through.
     */
    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    /**
     * Shows or hides the three handles; the border stays while selected.
     */
    public void setBmVisible(boolean visible) {
        bmVisible = visible;
        invalidate();
    }

    /**
     * Half the handle size: a touch this close to a corner hits its handle.
     */
    public int getBitmapOffset() {
        return bitmapOffset;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (!select) {
            return;
        }
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, paint);
        canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, paint);
        canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, paint);
        canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, paint);
        if (bmVisible) {
            drawHandle(canvas, delBitmap, topLeft);
            drawHandle(canvas, rotateBitmap, bottomLeft);
            drawHandle(canvas, scaleBitmap, bottomRight);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap bitmap, PointF corner) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect((int) corner.x - bitmapOffset, (int) corner.y - bitmapOffset,
                (int) corner.x + bitmapOffset, (int) corner.y + bitmapOffset);
        canvas.drawBitmap(bitmap, src, dst, null);
    }
}
