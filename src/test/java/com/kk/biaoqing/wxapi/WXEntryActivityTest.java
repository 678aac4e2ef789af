/*
 * Tests that WXEntryActivity passes each WeChat answer on to the share listener that
 * WeChatShareManager holds and then finishes, and that sharing a missing picture fails at once.
 * setUp puts a recording listener into WeChatShareManager's static field. answer() builds the
 * activity, feeds it a SendMessageToWX.Resp and returns what the listener recorded.
 */
package com.kk.biaoqing.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.soloader.SoLoader;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.wechat.WeChatShareManager;
import com.kk.biaoqing.ui.detail.PackDetailTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** WeChat's answer to a share, handed to the started WXEntryActivity as the WeChat SDK hands it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WXEntryActivityTest {

    /**
     * Records each callback as text: success, cancel, or fail: followed by the message; JUnit
     * makes a new instance per test, so it starts empty.
     */
    private final StringBuilder heard = new StringBuilder();
    private final ShareListener listener = new ShareListener() {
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
    };

    /** The listener of the share waiting for WeChat's answer. */
    @Before
    public void setUp() throws Exception {
        SoLoader.setInTestMode();
        // The field is private and static, so it is opened by reflection and set with a null
        // receiver.
        Field waiting = WeChatShareManager.class.getDeclaredField("listener");
        waiting.setAccessible(true);
        waiting.set(null, listener);
    }

    private String answer(int errCode) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The activity is still open before the answer, so the finishing seen afterwards comes
        // from onResp.
        assertFalse(activity.isFinishing());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Cleared so the result holds only this answer's callbacks.
        heard.setLength(0);
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        return heard.toString();
    }

    @Test
    public void eachAnswerReachesItsCallbackAndTheActivityFinishes() {
        assertEquals("success", answer(BaseResp.ErrCode.ERR_OK));
        assertEquals("cancel", answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("fail:发送失败", answer(BaseResp.ErrCode.ERR_SENT_FAILED));
    }

    @Test
    public void aPictureWhoseFileIsGoneIsAFailedShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackDetailTest.installWeChat(app);
        new WeChatShareManager(app).share(new ShareContentPic(new File(app.getCacheDir(), "gone.png").getPath()), listener);
        // No waiting is needed: the missing file reaches the listener during share itself.
        assertEquals("fail:发送失败", heard.toString());
    }
}
