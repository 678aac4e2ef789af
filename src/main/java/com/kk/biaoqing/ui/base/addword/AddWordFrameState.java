/*
 * Holds four plain int edges with getters and setters and no checks, so nothing keeps left below
 * right or top below bottom. A caller that needs a width or height subtracts the edges itself.
 */
package com.kk.biaoqing.ui.base.addword;

/**
 * Bounds of one text frame in the edit container, in pixels.
 */
public class AddWordFrameState {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
