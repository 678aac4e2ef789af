package com.kk.biaoqing.ui.plaza;

import android.os.Bundle;
import android.view.View;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;
import com.kk.biaoqing.ui.detail.WeChatDetailTitleView;
import com.kk.biaoqing.ui.detail.WeChatDetailTitleView_;
import com.kk.biaoqing.ui.wechat.MainActivityModule;

import dagger.ObjectGraph;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

/**
 * Hosts TopHotFragment under a title bar with both actions hidden.
 */
@EActivity(R.layout.ap_base_content_empty)
public class TopHotActivity extends BaseActionBarActivity {

    @App
    MyApplication app;

    @Override
    public View createActionBarView() {
        WeChatDetailTitleView titleView = WeChatDetailTitleView_.create(this);
        titleView.iconLayout.setVisibility(View.GONE);
        titleView.shareLayout.setVisibility(View.GONE);
        titleView.setTitle("最热表情TOP 100");
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extends the app graph with MainActivityModule, because this screen has no MainActivity
        // graph to take it from.
        ObjectGraph objectGraph = app.getObjectGraph().plus(new MainActivityModule());
        // On recreation the fragment restored by super.onCreate is taken, so it is injected too.
        TopHotFragment fragment = (TopHotFragment) getSupportFragmentManager().findFragmentByTag("TopHotFragment");
        if (fragment == null) {
            fragment = TopHotFragment_.builder().build();
        }
        // Injected before its view is created, so its fields are set when initViews runs.
        objectGraph.inject(fragment);
        // Replacing a fragment with itself leaves it in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "TopHotFragment").commit();

    }
}
