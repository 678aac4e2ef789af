/*
 * Switches the end compound drawable between a clear icon and nothing as the text changes, and
 * keeps the other three compound drawables as they were. A touch released within the icon's width
 * of the right padding edge empties the text, which then hides the icon through onTextChanged.
 */
package com.kk.biaoqing.ui.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the text size, so it scales with the font, and its bounds width
        // also sets the tap zone.
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        showClearIcon(length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called by the super constructor, before the icon exists.
        if (clearIcon != null) {
            showClearIcon(text.length() > 0);
        }
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables, unlike the intrinsic-bounds variant, keeps the bounds set in the
        // constructor.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the horizontal position at ACTION_UP is tested; the vertical position is not
        // checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
