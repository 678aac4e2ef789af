package com.kk.biaoqing.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garlator.sharelogin.base.share.IShareManager;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.qq.QQShareManager;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.utils.OkHttpUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Saves one picture (an http url or a local path) to the gallery or sends it to QQ or WeChat.
 * The picture is first copied off the main thread (to the gallery, or to the cache folder the
 * other app can read); the outcome of a send reaches onShareResult with the emotion set last.
 */
public class ShareHelper {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Emotion emotion;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void onShareStart() {
    }

    public void onShareResult(boolean success, Emotion emotion) {
    }

    public void setEmotion(Emotion emotion) {
        this.emotion = emotion;
    }

    public void saveImage(String url) {
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        copy(url, gallery, null);
    }

    public void shareToQq(String url) {
        copy(url, new ConfigHelper(context).getCacheDir(), new QQShareManager(context));
    }

    public void shareToWeChat(String url) {
        copy(url, new ConfigHelper(context).getCacheDir(), new WeChatShareManager(context));
    }

    /**
     * QQ answers an intent share with nothing; QQShareManager has reported the hand-over already.
     */
    public void onQqActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Copies the picture into dir, then saves it (manager null) or sends it, on the main thread. */
    private void copy(String url, File dir, IShareManager manager) {
        Emotion shared = emotion;
        if (manager != null) {
            onShareStart();
        }
        new Thread(() -> {
            File file = new File(dir, new FormatHelper().getFileName(url));
            boolean copied;
            try {
                dir.mkdirs();
                if (url.startsWith("http")) {
                    copied = new OkHttpUtil().downloadFile(url, file);
                } else {
                    FileUtils.copyFile(new File(url), file);
                    copied = true;
                }
            } catch (IOException e) {
                copied = false;
            }
            boolean ok = copied;
            mainHandler.post(() -> {
                if (manager == null && ok) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    toast(context.getString(R.string.ap_base_detail_save_success));
                } else if (manager == null) {
                    toast(context.getString(R.string.ap_base_detail_save_fail));
                } else if (!ok) {
                    toast(context.getString(R.string.tb_base_share_fail));
                    onShareResult(false, shared);
                } else {
                    send(manager, file, shared);
                }
            });
        }).start();
    }

    private void send(IShareManager manager, File file, Emotion shared) {
        manager.share(new ShareContentPic(file.getPath()), new ShareListener() {
            @Override
            public void onSuccess() {
                onShareResult(true, shared);
            }

            @Override
            public void onFail(String message) {
                toast(message);
                onShareResult(false, shared);
            }

            @Override
            public void onCancel() {
                onShareResult(false, shared);
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
