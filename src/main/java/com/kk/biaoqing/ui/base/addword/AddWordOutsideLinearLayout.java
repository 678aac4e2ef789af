/*
 * Builds a padded LinearLayout around one TextView with 24sp black text, and keeps the colour and
 * style it is given in its own fields so they can be read back. obtainLayoutWidth registers a
 * one-shot global layout listener that reports a view's size once layout has happened.
 */
package com.kk.biaoqing.ui.base.addword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.base.DisplayHelper;

/**
 * The text of one frame, with padding around it so the frame border sits outside the letters.
 */
public class AddWordOutsideLinearLayout extends LinearLayout {

    /**
     * Receives a width and height in pixels from obtainLayoutWidth.
     */
    public interface OnLayoutWidth {
        void onLayoutWidth(int width, int height);
    }

    private TextView textView;
    private int textColor = Color.BLACK;
    /**
     * Holds the last style passed to setTextType. It starts as NORMAL even though no typeface has
     * yet been applied to the TextView.
     */
    private int textType = Typeface.NORMAL;

    public AddWordOutsideLinearLayout(Context context) {
        super(context);
        int padding = DisplayHelper.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(textColor);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * @param type a Typeface style, NORMAL or BOLD
     */
    public void setTextType(int type) {
        textType = type;
        // The style is applied to the sans-serif family, so any earlier typeface family is
        // replaced, not just its style.
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, type));
    }

    public int getTextType() {
        return textType;
    }

    /**
     * Calls back once with the size target has after the next layout pass.
     */
    public void obtainLayoutWidth(final AddWordOutsideLinearLayout target, final OnLayoutWidth callback) {
        // The target need not be this layout; the listener goes on the target's own tree observer.
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first limits the callback to one call; otherwise every
                // later layout pass would report again.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayoutWidth(target.getWidth(), target.getHeight());
            }
        });
    }
}
