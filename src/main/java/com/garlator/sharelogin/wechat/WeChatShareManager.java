/*
 * Sends share requests to WeChat for text, picture, webpage, music and emoji content, and reports
 * the outcome to one static listener. shareToScene checks that WeChat is installed, stores the
 * listener and dispatches on the content type code. Text, picture and emoji requests are built and
 * sent on the calling thread. Webpage and music requests go through sendMediaMessage, which loads
 * thumbnail bytes on a new thread before sending. When WeChat replies, the handler activity calls
 * the static handleResponse, which maps the error code to onSuccess, onCancel or onFail on the
 * stored listener.
 */
package com.garlator.sharelogin.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlator.sharelogin.R;
import com.garlator.sharelogin.ShareBlock;
import com.garlator.sharelogin.base.share.IShareManager;
import com.garlator.sharelogin.base.share.ShareContent;
import com.garlator.sharelogin.base.share.ShareContentEmoji;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.util.BitmapUtil;
import com.garlator.sharelogin.util.ShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WeChatShareManager implements IShareManager {

    private Context context;
    private String appId;
    private IWXAPI api;
    /**
     * Static so that the static handleResponse can reach it. Every instance shares it, and each
     * shareToScene call overwrites it, so a response goes to the listener that was set last. It is
     * null until the first share.
     */
    private static ShareListener listener;
    private static final int THUMB_SIZE = 150;
    private static final String TAG = "WeChatShareManager";

    public WeChatShareManager(Context context) {
        this.context = context;
        this.appId =  ShareBlock.getInstance().getAppId();
        // With an empty app id, api stays null; isWXAppInstalled then returns false, and
        // shareToScene shows the install tip instead of sending.
        if (TextUtils.isEmpty(appId)){
            return;
        }
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        // The app id is registered with WeChat once here, before any sendReq call from this
        // instance.
        this.api.registerApp(appId);
    }


    /**
     * resp is dereferenced at once, so it must not be null; the handler activity checks for null
     * before calling.
     */
    public static void handleResponse(BaseResp resp) {

        Log.d("shareLogin", "resp:" + resp.errStr + ";" + resp.errCode);
        if (listener != null) {
            // This default covers any error code the switch does not list; such a code falls
            // through to onFail with this text.
            String errorMsg = "未知错误";
            switch (resp.errCode) {
                // Success and cancel return early, so onFail is reached only for the other codes.
                case BaseResp.ErrCode.ERR_OK:
                    listener.onSuccess();
                    return;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    return;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    errorMsg = "发送失败";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    errorMsg = "用户拒绝授权";
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errorMsg = "一般错误";
                    break;
            }
            listener.onFail(errorMsg);
        }
    }


    /**
     * 分享表情
     *
     * @param shareContent
     * @param scene
     */
    private void shareEmoji(ShareContent shareContent, int scene) {
        Log.d(TAG, "share Emoji " + shareContent.getImagePath());
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = shareContent.getImagePath();

        WXMediaMessage msg = new WXMediaMessage(emoji);

        msg.title = "表情标题";
        msg.description = "表情描述";

        // The image file is opened and decoded on the calling thread to build the thumbnail.
        FileInputStream fis = null;
        try {
            fis =  new FileInputStream(shareContent.getImagePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file is missing, the listener is told the share failed and no request is
            // sent.
            listener.onFail("发送失败");
            return;
        }
        // The full decoded bitmap is compressed to JPEG at quality 10 and then recycled.
        msg.thumbData = compressBitmap(BitmapFactory.decodeStream(fis), true);
        try {
            // A failure to close is only logged; the request is still sent.
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("send_motion");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    /**
     * 分享音乐、分享网页
     *
     * @param req
     */
    private void sendMediaMessage(final ShareContent content, final SendMessageToWX.Req req) {
        // Thumbnail loading and sending run on a new thread, so the share methods return before
        // the request is sent. A Throwable thrown anywhere in the run is caught, and the failure
        // is posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean contains = false;
                    byte[] bytes = null;
                    // The thumbnail source is chosen in this order: a ShareContentPic's non-empty
                    // thumbData, then its thumbUrl, then the content's image path. For example, a
                    // ShareContentPic with empty thumbData and a thumbUrl set loads from thumbUrl,
                    // while plain ShareContent always loads from getImagePath.
                    if (content instanceof ShareContentPic) {
                        Log.d(TAG,"shareContent instanceof ShareContentPic");
                        final ShareContentPic pic = (ShareContentPic) content;
                        if (pic.thumbData != null && pic.thumbData.length != 0) {
                            Log.d(TAG,"pic.thumbData not null");
                            contains = true;
                            bytes = pic.thumbData;
                        }
                        if (!contains && !TextUtils.isEmpty(pic.thumbUrl)) {
                            Log.d(TAG,"pic.thumbUrl not null");
                            contains = true;
                            bytes = BitmapUtil.loadBytes(context, pic.thumbUrl);
                        }
                    }
                    Log.d(TAG,"contains:" + contains);
                    if (!contains) {
                        bytes = BitmapUtil.loadBytes(context, content.getImagePath());
                    }
                    // If no bytes were found, the request is sent without a thumbnail.
                    if (bytes != null && bytes.length != 0) {
                        Log.d(TAG,"sendReq thumbData.length:" + bytes.length);
                        // The loaded bytes are re-encoded by BitmapUtil.compressThumb before they
                        // become the message's thumbnail.
                        req.message.thumbData = BitmapUtil.compressThumb(bytes, 32);
                        Log.d(TAG,"sendReq req.message.thumbData.length:" + req.message.thumbData.length);
                    }else {
                        Log.d(TAG,"thumbData is null");
                    }
                    // Image and emoji media objects are replaced with fresh ones. The music and
                    // webpage requests from this class match neither branch, so the object their
                    // caller built is kept.
                    if (req.message.mediaObject instanceof WXImageObject) {//分享图片
                        req.message.mediaObject = new WXImageObject();
                        ((WXImageObject) req.message.mediaObject).setImagePath(content.getImagePath());
                    } else if (req.message.mediaObject instanceof WXEmojiObject) {
                        req.message.mediaObject = new WXEmojiObject();
                        if (content instanceof ShareContentEmoji) {
                            ShareContentEmoji emojiContent = (ShareContentEmoji) content;
                            // Emoji data comes from imageData when it is non-empty; otherwise it
                            // is loaded from the image path.
                            if (emojiContent.imageData == null || emojiContent.imageData.length == 0) {
                                ((WXEmojiObject) req.message.mediaObject).setEmojiData(BitmapUtil.loadBytes(context, content.getImagePath()));
                            } else {
                                ((WXEmojiObject) req.message.mediaObject).setEmojiData(emojiContent.imageData);
                                Log.d(TAG,"sendReq emoji.imageData:" + emojiContent.imageData.length);
                            }
                        }
                    }
                    // The result is only logged; the share outcome arrives later through
                    // handleResponse.
                    boolean result = api.sendReq(req);
                    Log.d(TAG, "sendReq " + result);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The request was not sent: the waiting listener is told on the main thread.
                    final ShareListener failed = listener;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            failed.onFail("发送失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Compresses in memory at JPEG quality 10. When needRecycle is true, the bitmap is recycled
     * and must not be used afterwards.
     */
    private byte[] compressBitmap(Bitmap bitmap,boolean needRecycle){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享音乐
     */
    private void shareMusic(ShareContent shareContent, int scene) {
        // 网页链接后附带音频链接
        WXMusicObject music = new WXMusicObject();
        // The music URL is added to the page URL as a fragment; for a page URL P and a music URL M
        // the result is P#wechat_music_url=M.
        music.musicUrl = shareContent.getUrl() + "#wechat_music_url=" + shareContent.getMusicUrl();
        WXMediaMessage msg = new WXMediaMessage(music);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("music");
        req.message = msg;
        req.scene = scene;

        // Sent asynchronously so that a thumbnail can be loaded first.
        sendMediaMessage(shareContent, req);
    }


    /**
     * 分享图片
     *
     * @param shareContent
     * @param scene
     */
    private void sharePicture(ShareContent shareContent, int scene) {
        Log.d(TAG, "share Picture " + shareContent.getImagePath());
        // Pictures are sent as an emoji message built from the same image path.
        shareEmoji(shareContent, scene);
    }

    /**
     * 分享文本
     *
     * @param shareContent
     * @param scene
     */
    private void shareText(ShareContent shareContent, int scene) {
        // 初始化一个WXTextObject对象
        String text = shareContent.getDescription();
        WXTextObject textObj = new WXTextObject();
        // The description is used as the text and is also set on msg.description.
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;

        // Text is sent directly on the calling thread, with no thumbnail.
        api.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param shareContent
     * @param scene
     */
    private void shareWebpage(ShareContent shareContent, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareContent.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        // Sent asynchronously, like music, so that a thumbnail can be loaded first.
        sendMediaMessage(shareContent, req);
    }

    public boolean isWXAppInstalled() {
        // False when api was never created because of an empty app id, or when WeChat is not
        // installed.
        return api != null && api.isWXAppInstalled();
    }

    public boolean shareToScene(ShareContent shareContent, int scene, ShareListener listener) {
        // Returns false only here, and the listener is stored only after this check, so on false
        // the previously stored listener stays in place.
        if (!isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.share_install_wechat_tips), Toast.LENGTH_SHORT).show();
            return false;
        }
        WeChatShareManager.listener = listener;
        // 1 文本, 2 图片, 3 网页, 4 音乐, 5 表情
        switch (shareContent.getType()) {
            // A type code without a case sends nothing, but the method still returns true.
            case 1:
                shareText(shareContent, scene);
                break;
            case 2:
                sharePicture(shareContent, scene);
                break;
            case 4:
                shareMusic(shareContent, scene);
                break;
            case 3:
                shareWebpage(shareContent, scene);
                break;
            case 5:
                shareEmoji(shareContent, scene);
                break;
        }
        return true;
    }

    @Override
    public boolean share(ShareContent shareContent, ShareListener listener) {
        // Plain share targets the WeChat chat session scene.
        return shareToScene(shareContent, SendMessageToWX.Req.WXSceneSession, listener);
    }
}
