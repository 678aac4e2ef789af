package com.garlator.sharelogin.wechat;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * A plain stand-in for the share library's WeChat sign-in (sign-in services are not rebuilt
 * here): it receives the answers to sign-in requests, and as the app starts no sign-in, an answer
 * is only logged.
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
