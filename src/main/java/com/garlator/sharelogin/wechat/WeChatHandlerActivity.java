/*
 * Receives WeChat SDK callbacks and closes itself each time. onCreate and onNewIntent pass the
 * incoming intent to the SDK's handleIntent, which calls back onReq or onResp on this activity.
 * Auth responses go to WeChatLoginManager, and send-message responses go to
 * WeChatShareManager.handleResponse. Every path ends in finish(), so the activity never stays on
 * screen.
 */
package com.garlator.sharelogin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlator.sharelogin.ShareBlock;

public class WeChatHandlerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat starts are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            Log.d("shareLogin", "onResp+" + baseResp.getType());
            // An auth response goes to handleAuthResp first and then to
            // WeChatLoginManager.onLoginResult, so both see the same response in that order.
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                 SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                handleAuthResp(authResp);
                WeChatLoginManager.onLoginResult(authResp);
            } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                WeChatShareManager.handleResponse(baseResp);
            }
        }
        // This runs for null responses and for response types not checked above.
        finish();
    }

    /**
     * Subclasses can override this to change how the auth response is handled before onLoginResult
     * runs; by default it forwards to WeChatLoginManager.handleAuthResp.
     */
    protected void handleAuthResp(SendAuth.Resp authResp) {
        WeChatLoginManager.handleAuthResp(authResp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId =  ShareBlock.getInstance().getAppId();
        // Without an app id the API is never created, api stays null and the activity closes.
        // onNewIntent checks for that.
        if (TextUtils.isEmpty(appId)){
            finish();
            return;
        }
        this.api = WXAPIFactory.createWXAPI(this, appId, true);
        // Passing this as the handler makes the SDK deliver the launching intent's request or
        // response to onReq or onResp.
        this.api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
        finish();
    }
}
