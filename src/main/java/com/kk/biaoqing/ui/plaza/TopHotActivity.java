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
        TopHotFragment fragment = TopHotFragment_.builder().build();
        // Injected before commit so its fields are set when its lifecycle starts.
        objectGraph.inject(fragment);
        // Runs on every onCreate, recreation included, so a restored fragment in the container is
        // replaced by a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "TopHotFragment").commit();

    }
}
