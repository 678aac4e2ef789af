/*
 * Base dialog that uses the app's BaseDialog style and can close itself when a touch is released
 * outside its window. Touch handling only acts when setDismissOnOutsideTouch(true) has been
 * called, and every event still goes on to the default Dialog handling.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.kk.biaoqing.R;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    protected boolean dismissable = true;
    /**
     * Off by default, so taps outside the window are left to the default Dialog handling.
     */
    protected boolean dismissOnOutsideTouch = false;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setDismissable(boolean isDismissable) {
        dismissable = isDismissable;
    }

    /**
     * 点击非可点击区域是否消失对话框（不能点击那种）
     */
    public void setDismissOnOutsideTouch(boolean dismissOnTouch) {
        this.dismissOnOutsideTouch = dismissOnTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release (ACTION_UP) is checked, so a drag that ends outside still counts as an
        // outside touch.
        if (ev.getAction() == MotionEvent.ACTION_UP && dismissOnOutsideTouch) {
            float x = ev.getX();
            float y = ev.getY();

            int leftMargin = getWindow().getDecorView().getLeft();
            int rightMargin = getWindow().getDecorView().getRight();
            int topMargin = getWindow().getDecorView().getTop();
            int bottomMargin = getWindow().getDecorView().getBottom();

            //判断是否在对话框上(不包含边界)
            boolean inRect = true;
            // Bounds are exclusive, so a point on an edge counts as outside. For example, with
            // decor left 0 and right 600, x = 600 fails x < right and the dialog is dismissed.
            if (!(x < rightMargin) || !(x > leftMargin) || !(y > topMargin) || !(y < bottomMargin)) {
                inRect = false;
            }
            if (!inRect)
                this.dismiss();
            // The event is passed on even after dismiss() so the window's normal touch handling
            // still runs.
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
