package com.kk.biaoqing.base;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.kk.biaoqing.ui.base.addword.AddFrameHolder;
import com.kk.biaoqing.ui.base.addword.AddWordFrame;
import com.kk.biaoqing.ui.base.addword.AddWordFrameState;

import java.util.List;

import javax.inject.Inject;

/**
 * Geometry of the DIY editor's text frames. Coordinates are those of the edit container; angles
 * are in degrees, as Matrix.postRotate takes them.
 */
public class AddWordHelper {

    @Inject
    public AddWordHelper() {
    }

    /**
     * The index of the topmost frame whose bounds, widened by the handle size, hold the point,
     * or -1. That frame becomes the selected one, all others are deselected.
     */
    public int selectFrame(List<AddFrameHolder> holders, float x, float y) {
        int hit = -1;
        for (int i = holders.size() - 1; i >= 0 && hit == -1; i--) {
            AddWordFrameState state = holders.get(i).getState();
            int offset = holders.get(i).getFrame().getBitmapOffset();
            if (x >= state.getLeft() - offset && x <= state.getRight() + offset
                    && y >= state.getTop() - offset && y <= state.getBottom() + offset) {
                hit = i;
            }
        }
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).getFrame().setSelect(i == hit);
        }
        return hit;
    }

    /**
     * Draws the frame (of width x height text) through the matrix, moves its corner points to
     * where the matrix takes the text's corners, and stores their bounds as the frame's state.
     */
    public void updateFrameMatrix(List<AddFrameHolder> holders, AddWordFrame frame, int width, int height, int index, Matrix matrix) {
        frame.setMatrix(matrix);
        float[] p = {0, 0, width, 0, 0, height, width, height};
        matrix.mapPoints(p);
        frame.topLeft.set(p[0], p[1]);
        frame.topRight.set(p[2], p[3]);
        frame.bottomLeft.set(p[4], p[5]);
        frame.bottomRight.set(p[6], p[7]);
        AddWordFrameState state = holders.get(index).getState();
        state.setLeft((int) Math.min(Math.min(p[0], p[2]), Math.min(p[4], p[6])));
        state.setTop((int) Math.min(Math.min(p[1], p[3]), Math.min(p[5], p[7])));
        state.setRight((int) Math.max(Math.max(p[0], p[2]), Math.max(p[4], p[6])));
        state.setBottom((int) Math.max(Math.max(p[1], p[3]), Math.max(p[5], p[7])));
    }

    public PointF midpoint(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    public float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    /** The direction from center to point. */
    public float angleBetween(PointF center, PointF point) {
        return (float) Math.toDegrees(Math.atan2(point.y - center.y, point.x - center.x));
    }

    /** The direction of the line from the second finger to the first. */
    public float getRotationAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
