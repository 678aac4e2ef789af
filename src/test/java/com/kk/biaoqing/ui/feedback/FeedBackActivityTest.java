/*
 * Checks the feedback form's validation and submission. send() fills the content and email fields,
 * clicks send and drains the main looper, so any toast is posted before it is read. Invalid input
 * must stop before anything reaches ServerRule's server, which records each request body per call.
 * Valid input must be sent, toast success and finish the screen, while a stopped server yields a
 * failure toast and leaves the screen open.
 */
package com.kk.biaoqing.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedBackActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private FeedBackActivity_ feedback;

    @Test
    public void badInputIsRefusedAndGoodFeedbackReachesTheServer() throws Exception {
        feedback = Robolectric.buildActivity(FeedBackActivity_.class).setup().get();
        send("", "");
        // Empty content is refused first, whatever the email.
        assertEquals(feedback.getString(R.string.ap_base_feedback_input_content), ShadowToast.getTextOfLatestToast());
        send("  ab  ", "");
        // "  ab  " is six characters long yet fails the five-character minimum, so the surrounding
        // spaces do not count.
        assertEquals("至少要输入5个字才能反馈", ShadowToast.getTextOfLatestToast());
        send("这个应用很好用", "me@");
        // A malformed email is refused even when the content passes; an empty email, as in the
        // second test, is accepted.
        assertEquals(feedback.getString(R.string.ap_base_feedback_input_email), ShadowToast.getTextOfLatestToast());
        // None of the three refusals recorded a request for Applet.ashx?5.
        assertTrue(rule.server.received("Applet.ashx?5").isEmpty());

        send("这个应用很好用", "me@example.com");
        // The send completes off the click, so the test waits for the screen to finish before
        // reading the recorded body.
        ServerRule.waitUntil(feedback::isFinishing);
        JsonObject sent = rule.server.received("Applet.ashx?5").get(0);
        assertEquals("这个应用很好用", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("email").getAsString());
        assertEquals(feedback.getString(R.string.ap_base_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerFailureToastsAndKeepsTheForm() throws Exception {
        feedback = Robolectric.buildActivity(FeedBackActivity_.class).setup().get();
        // With the server stopped, the request fails.
        rule.server.stop();
        send("这个应用很好用", "");
        String failed = feedback.getString(R.string.ap_base_feedback_failed);
        ServerRule.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    private void send(String content, String email) {
        ((EditText) feedback.findViewById(R.id.etContent)).setText(content);
        ((EditText) feedback.findViewById(R.id.etEmail)).setText(email);
        feedback.findViewById(R.id.tvSend).performClick();
        // Draining the main looper lets the click handler and its toast run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
