package com.kk.biaoqing.wxapi;

import com.garlator.sharelogin.wechat.WeChatHandlerActivity;

/**
 * WeChat delivers its answers to the activity of this name in the app's package.
 */
public class WXEntryActivity extends WeChatHandlerActivity {
}
