package com.garlator.sharelogin.qq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.garlator.sharelogin.R;
import com.garlator.sharelogin.base.share.IShareManager;
import com.garlator.sharelogin.base.share.ShareContent;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;

import java.io.File;

/**
 * Hands a share to the QQ app (or to QZone) by an intent: a picture as a stream through the
 * app's file provider, anything else as its title and url. QQ answers an intent share with
 * nothing, so the listener hears success once QQ has taken the share over.
 */
public class QQShareManager implements IShareManager {

    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    private final Context context;

    public QQShareManager(Context context) {
        this.context = context;
    }

    @Override
    public boolean share(ShareContent content, ShareListener listener) {
        return send(QQ, content, listener);
    }

    public boolean shareToSns(ShareContent content, ShareListener listener) {
        return send(QZONE, content, listener);
    }

    public boolean shareToQq(ShareContentWebPage content, ShareListener listener) {
        return share(content, listener);
    }

    public boolean shareToQzone(ShareContentWebPage content, ShareListener listener) {
        return shareToSns(content, listener);
    }

    public boolean sharePicToQq(ShareContentPic content, ShareListener listener) {
        return share(content, listener);
    }

    private boolean send(String app, ShareContent content, ShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (content.getType() == 2) {
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(content.getImagePath())));
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.getTitle() + " " + content.getUrl());
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onFail(context.getString(R.string.ap_qq_not_install));
            return false;
        }
        listener.onSuccess();
        return true;
    }
}
