package com.kk.biaoqing.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity whose action bar is the view the subclass makes in createActionBarView (older
 * subclasses name it createTitleView). It is installed in onCreate, before the subclass sets its
 * content.
 */
public class BaseActionBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(createActionBarView(), new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View createActionBarView() {
        return createTitleView();
    }

    public View createTitleView() {
        return null;
    }
}
