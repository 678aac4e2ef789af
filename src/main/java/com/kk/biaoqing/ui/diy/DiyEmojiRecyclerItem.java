/*
 * Shows one DIY template's thumbnail in a list cell. On a tap it downloads the full template
 * picture to a new file in the cache folder and starts the editor on that file. bind must run
 * before a tap, because the click handler reads the stored template. The helpers are injected from
 * the activity's object graph only after the views exist. The download and the editor start are
 * separate methods so the generated subclass can run the first on a background thread and the
 * second on the UI thread.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.storage.beans.DiyTemplate;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.kk.biaoqing.utils.FrescoUtil;
import com.kk.biaoqing.utils.OkHttpUtil;

import java.io.File;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * One DIY template cell. A click copies the template picture into the cache folder and opens the
 * editor on the copy, which the editor deletes when it closes.
 */
@EViewGroup(R.layout.ap_diy_emoji_item)
public class DiyEmojiRecyclerItem extends RelativeLayout {

    @ViewById
    SimpleDraweeView thumbView;
    @Inject
    OkHttpUtil okHttpUtil;
    @Inject
    ConfigHelper configHelper;
    @Inject
    ToastHelper toastHelper;

    /**
     * Set by bind and read on click; a tap before any bind reaches downloadTemplate with null.
     */
    private DiyTemplate template;

    public DiyEmojiRecyclerItem(Context context) {
        super(context);
    }

    /**
     * Requires a MainActivity context whose object graph already exists.
     */
    @AfterViews
    protected void initActivity() {
        ((MainActivity) getContext()).getObjectGraph().inject(this);
    }

    public void bind(DiyTemplate template, String name) {
        this.template = template;
        FrescoUtil.loadImage(thumbView, template.Thumb);
    }

    @Click(R.id.thumbView)
    void onTemplateClick() {
        downloadTemplate(template);
    }

    @Background
    void downloadTemplate(DiyTemplate template) {
        // The millisecond timestamp gives each download its own file name, so a second tap writes
        // a new file instead of overwriting the first one.
        File file = new File(configHelper.getCacheDir(), "diy_template_" + System.currentTimeMillis() + ".jpg");
        // download blocks until the body is written or the call fails; on false no editor opens
        // and only the network-error toast shows.
        if (okHttpUtil.download(template.Url, file)) {
            openEditor(Uri.fromFile(file));
        } else {
            toastHelper.show(R.string.ap_base_net_error);
        }
    }

    @UiThread
    void openEditor(Uri uri) {
        WeChatDiyEditActivity_.intent(getContext()).cropUri(uri).start();
    }
}
