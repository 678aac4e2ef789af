/*
 * Fills MainTabView in code. Each constructor registers the view on its own notifier.
 * onFinishInflate inflates the tab layout into the view and notifies that notifier, which binds
 * icon and label and then calls setupViews. The inflater calls onFinishInflate for views declared
 * in XML, and create() calls it for views built in code.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.biaoqing.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTabView_ extends MainTabView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier changeNotifier = new OnViewChangedNotifier();
    private boolean initialized;

    public MainTabView_(Context context)
    {
        super(context);
        initialized = false;
        initChangeNotifier();
    }

    public MainTabView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialized = false;
        initChangeNotifier();
    }

    public static MainTabView create(Context context)
    {
        MainTabView_ instance = new MainTabView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static MainTabView create(Context context, AttributeSet attrs)
    {
        MainTabView_ instance = new MainTabView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void initChangeNotifier()
    {
        // registerOnViewChangedListener adds to whichever notifier is current. changeNotifier is
        // installed just for this call, and the previous notifier is put back for the caller.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(changeNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // ivTab and tvTab are looked up in the layout that was just inflated. setupViews then uses
        // the title and the unselected icon that MainTabView's constructor read.
        icon = (ImageView)hasViews.internalFindViewById(R.id.ivTab);
        label = (TextView)hasViews.internalFindViewById(R.id.tvTab);
        setupViews();
    }

    public void onFinishInflate()
    {
        // Inflate the tab layout only once, even when called again after create()
        if (!initialized)
        {
            initialized = true;
            inflate(getContext(), R.layout.ap_main_tab, this);
            changeNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
