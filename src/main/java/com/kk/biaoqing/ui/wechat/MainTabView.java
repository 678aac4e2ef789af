/*
 * A tab item for the main screen: a RelativeLayout holding an icon and a label. The title and the
 * two icons come from XML attributes. The constructor reads those attributes, setupViews shows the
 * unselected look once icon and label have been bound, and setSelected switches both the icon and
 * the text colour between the two states.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_main_tab)
public class MainTabView extends RelativeLayout
{

    @ViewById
    ImageView icon;
    @ViewById
    TextView label;
    private int selectedColor;
    private int selectedIconResId;
    private int titleResId;
    private int unselectedColor;
    private int unselectedIconResId;

    public MainTabView(Context context)
    {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // These are opaque ARGB colours, grey for unselected and orange-yellow for selected. They
        // are fixed here, not read from attributes.
        unselectedColor = 0xff888888;
        selectedColor = 0xffffb900;
        // Each missing attribute falls back to the default resource.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
        titleResId = attributes.getResourceId(R.styleable.MainTabView_tabTitle, R.string.app_name);
        selectedIconResId = attributes.getResourceId(R.styleable.MainTabView_tabIconSelected, R.mipmap.ap_wechat_collect);
        unselectedIconResId = attributes.getResourceId(R.styleable.MainTabView_tabIconNormal, R.mipmap.ap_wechat_uncollect);
        attributes.recycle();
    }

    @AfterViews
    public void setupViews()
    {
        label.setText(titleResId);
        label.setTextColor(unselectedColor);
        icon.setImageResource(unselectedIconResId);
    }

    /**
     * icon and label must be bound first, or this throws NullPointerException. It does not call
     * super, so the View's own selected flag stays as it was.
     */
    public void setSelected(boolean flag)
    {
        if (flag)
        {
            icon.setImageResource(selectedIconResId);
            label.setTextColor(selectedColor);
            return;
        } else
        {
            icon.setImageResource(unselectedIconResId);
            label.setTextColor(unselectedColor);
            return;
        }
    }
}
