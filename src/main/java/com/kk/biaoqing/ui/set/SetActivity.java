/*
 * Settings screen. It shows the cache size, a fixed version label and a token text that the user
 * can copy by tapping the row that holds it. Click handlers clear the cache after a confirmation
 * dialog, open feedback, share, open an about page in WebBrowserActivity_, and copy a fixed
 * account name before launching an external app. onCreate sets the title and then builds an object
 * graph that extends the application's graph with SetActivityModule and injects this activity's
 * fields. initViews and the click handlers depend on those injected helpers.
 */
package com.kk.biaoqing.ui.set;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.DateCleanHelper;
import com.kk.biaoqing.base.DeviceHelper;
import com.kk.biaoqing.base.SocialHelper;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;
import com.kk.biaoqing.ui.feedback.FeedBackActivity_;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_set_activity)
public class SetActivity
        extends BaseActionBarActivity {

    @ViewById
    TextView cacheSizeView;
    @ViewById
    TextView versionView;
    @ViewById(R.id.U_token)
    TextView tokenView;

    @App
    MyApplication app;

    @Inject
    Context context;
    @Inject
    SocialHelper socialHelper;
    @Inject
    DateCleanHelper dateCleanHelper;
    @Inject
    DeviceHelper deviceHelper;

    /**
     * Child graph built in injectDependencies, holding the application graph's bindings plus the
     * ones from SetActivityModule.
     */
    private ObjectGraph graph;

    private SetTitleView titleView;

    @UiThread
    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View createActionBarView() {

        // The custom title view is kept in titleView as well as being returned as the action bar
        // view.
        titleView = SetTitleView_.build(this);
        return titleView;
    }

    @AfterViews
    void initViews() {

        // Needs context and dateCleanHelper to be injected already; the size text is computed on
        // the calling thread.
        cacheSizeView.setText(dateCleanHelper.getCacheSizeText(context));
        // The version label is a fixed string and is not read from the installed package.
        versionView.setText("v2.1.0");

        ((ViewGroup) tokenView.getParent()).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(tokenView.getText().toString())) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(tokenView.getText().toString());
            }
        });
    }


    void injectDependencies() {

        // plus adds the module's bindings on top of the application graph, so this activity can be
        // injected from the combined graph.
        graph = app.getObjectGraph().plus(new SetActivityModule(this));
        graph.inject(this);
    }

    @Click
    void onClearClick() {

        new MaterialDialog.Builder(SetActivity.this)
                .title(R.string.ap_set_clear)
                .content(R.string.ap_base_clear_content)
                .positiveText(R.string.ap_base_tip_ok)
                .negativeText(R.string.ap_base_tip_cancel)
                .callback(new MaterialDialog.ButtonCallback() {


                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Clears the cache only when the positive button is pressed; cancelling
                        // changes nothing.
                        dateCleanHelper.clearCache(context);
                        // The label is set to a fixed "0.0MB" rather than being recomputed through
                        // getCacheSizeText.
                        cacheSizeView.setText("0.0MB");
                    }
                })
                .show();
    }

    @Click
    void onFeedbackClick() {
        FeedBackActivity_.intentBuilder(SetActivity.this).start();
        // Called right after start so the custom enter and exit animations apply to this
        // transition.
        overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
    }

    @Click
    void onShareClick() {
        socialHelper.share(SetActivity.this);
    }

    @Click
    void onAboutClick() {
        WebBrowserActivity_.intent(this).url("http://www.stickers.example/bq.html").start();
        overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
    }

    @Click
    void onWeChatClick() {

        // Only when the package is installed: copy a fixed id to the clipboard, show a toast, then
        // start that package's launcher activity in a new task. Otherwise only a "not installed"
        // toast is shown.
        if (deviceHelper.isPackageInstalled(this, "com.tencent.mm")) {
            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clip.setText("sticker_fans");
            Toast.makeText(this, getString(R.string.ap_wechat_copy), Toast.LENGTH_SHORT).show();


            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // Request code 0 identifies this launch if a result comes back.
            startActivityForResult(intent, 0);
        } else {
            showToast(getString(R.string.ap_wechat_not_install));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.ap_main_set));
        injectDependencies();
    }
}
