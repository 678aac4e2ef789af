package com.garlator.sharelogin.wechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garlator.sharelogin.base.share.ShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatShareManagerTest {

    private final StringBuilder heard = new StringBuilder();

    /** Hands WeChat's answer with the given code to the listener of the last share. */
    private String answer(int errCode) throws Exception {
        Field listener = WeChatShareManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, new ShareListener() {
            @Override
            public void onSuccess() {
                heard.append("success");
            }

            @Override
            public void onFail(String message) {
                heard.append("fail:").append(message);
            }

            @Override
            public void onCancel() {
                heard.append("cancel");
            }
        });
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        heard.setLength(0);
        WeChatShareManager.handleResponse(resp);
        return heard.toString();
    }

    @Test
    public void eachAnswerReachesItsCallback() throws Exception {
        assertEquals("success", answer(BaseResp.ErrCode.ERR_OK));
        assertEquals("cancel", answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("fail:发送失败", answer(BaseResp.ErrCode.ERR_SENT_FAILED));
    }
}
