package com.garlator.sharelogin.wechat;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Receives the answers to WeChat sign-in requests. The app starts no sign-in, so an answer is
 * only logged.
 */
public class WeChatLoginManager {

    private static final String TAG = "WeChatLoginManager";

    public static void handleAuthResp(SendAuth.Resp resp) {
        Log.d(TAG, "auth code:" + resp.code + " state:" + resp.state);
    }

    public static void onLoginResult(SendAuth.Resp resp) {
        Log.d(TAG, "login result:" + resp.errCode + ";" + resp.errStr);
    }
}
