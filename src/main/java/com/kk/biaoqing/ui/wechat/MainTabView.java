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

/**
 * Bottom-bar tab with an icon and a label. Color and icon switch between the selected and
 * unselected pairs.
 */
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

    public MainTabView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Default label colors as ARGB with full alpha, used when a tab is not styled.
        unselectedColor = 0xff888888;
        selectedColor = 0xffffb900;
        // The indexes 0, 1 and 2 are positions in R.styleable.MainTabView and must match the
        // attribute order there. Each missing attribute falls back to the default resource.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, com.kk.biaoqing.R.styleable.MainTabView);
        titleResId = typedarray.getResourceId(2, com.kk.biaoqing.R.string.app_name);
        selectedIconResId = typedarray.getResourceId(1, com.kk.biaoqing.R.mipmap.ap_wechat_collect);
        unselectedIconResId = typedarray.getResourceId(0, com.kk.biaoqing.R.mipmap.ap_wechat_uncollect);
        typedarray.recycle();
    }

    /**
     * Every tab starts out unselected.
     */
    @AfterViews
    public void setupViews()
    {
        label.setText(titleResId);
        label.setTextColor(unselectedColor);
        icon.setImageResource(unselectedIconResId);
    }

    /**
     * Needs icon and label to be bound, so it must not be called before the views are set up.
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
