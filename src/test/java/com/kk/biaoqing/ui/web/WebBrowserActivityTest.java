/*
 * Drives the in-app browser with no real engine behind its WebView. open starts
 * WebBrowserActivity_ with a url and keeps the WebView and its Robolectric shadow in fields. load
 * replays what the engine would do for the last loaded url by calling the WebViewClient and
 * WebChromeClient the screen installed, with the title read from the page the test server serves.
 * The tests cover the progress bar, title, JavaScript dialogs, downloads, back through history,
 * saving a long-pressed image, and the error view with retry. open must run before load or
 * saveImage, since both use the fields it sets.
 */
package com.kk.biaoqing.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.ServerRule;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser; the test plays the WebView's part through the clients the screen installs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebBrowserActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private WebBrowserActivity_ web;
    private WebView webView;
    private ShadowWebView shadow;

    private void open(String url) {
        web = Robolectric.buildActivity(WebBrowserActivity_.class, WebBrowserActivity_.intent(
                RuntimeEnvironment.getApplication()).url(url).get()).setup().get();
        webView = web.findViewById(R.id.webView);
        shadow = shadowOf(webView);
        // The screen loads the given url as it starts, so that url must be the shadow's last
        // loaded one.
        assertEquals(url, shadow.getLastLoadedUrl());
    }

    /** What the WebView does with the url last given to it: fetch it, report progress, title and the finish. */
    private void load() throws Exception {
        String url = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        // Pushing the url into the shadow's history is what later lets back go back a page instead
        // of finishing.
        shadow.pushEntryToHistory(url);
        // The page is really fetched from the test server, and the text of its first title tag is
        // handed to the chrome client. The screen's title therefore comes from the served page.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(IOUtils.toString(new URL(url), StandardCharsets.UTF_8));
        assertTrue(title.find());
        shadow.getWebChromeClient().onReceivedTitle(webView, title.group(1));
        // Reporting 100 marks the load complete, and the bar is then expected to be hidden.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void aPageLoadsItsScriptsAskThroughDialogsAndBackWalksTheHistory() throws Exception {
        String page = rule.server.getEndpoint() + "/page.html";
        open(page);
        View progress = web.findViewById(R.id.progress);
        // Progress under 100 must show the bar.
        shadow.getWebChromeClient().onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        load();
        assertEquals("Emotion page", web.getTitle().toString());
        assertEquals(View.GONE, progress.getVisibility());

        boolean[] answered = new boolean[2];
        // The alert is answered as soon as its dialog shows, so answered[0] is already set. The
        // confirm below stays open until a button is pressed.
        shadow.getWebChromeClient().onJsAlert(webView, page, "你好", new JsResult(r -> answered[0] = true));
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("你好", alert.getContentView().getText().toString());
        assertTrue(answered[0]);
        shadow.getWebChromeClient().onJsConfirm(webView, page, "确定吗", new JsResult(r -> answered[1] = true));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(answered[1]);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(answered[1]);
        // a confirm dismissed by back is answered as cancel
        JsResult dismissed = new JsResult(r -> { });
        shadow.getWebChromeClient().onJsConfirm(webView, page, "确定吗", dismissed);
        ShadowDialog.getLatestDialog().cancel();
        ServerRule.idle();
        // The JsResult shadow records cancel(), so this shows dismissing the dialog answered the
        // page's confirm with cancel.
        assertTrue(shadowOf(dismissed).wasCancelled());
        // a download no app can view is dropped
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadow.getDownloadListener().onDownloadStart("blob:" + page, "", "", "image/png", 0);

        String other = rule.server.getEndpoint() + "/page.html?2";
        // Returning true means the screen loads the link into the WebView itself, so load then
        // replays that second page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, other));
        load();
        // Two pages are in history, so the first back calls goBack once and keeps the screen open.
        // Only one entry is left afterwards, so the second back finishes.
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongPressOnAnImageSavesItToTheGalleryFolder() throws Exception {
        open(rule.server.getEndpoint() + "/page.html");
        // The missing image must give the failure toast and leave the Pictures subfolder named
        // after the app empty. The served image must then add exactly one file.
        saveImage(rule.server.getEndpoint() + "/img/missing.gif", "保存失败");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), web.getString(R.string.app_name));
        assertEquals(0, folder.listFiles().length);
        saveImage(rule.server.getEndpoint() + "/img/page.png", "保存成功");
        assertEquals(1, folder.listFiles().length);
    }

    private void saveImage(String url, String toast) throws Exception {
        WebView.HitTestResult image = new WebView.HitTestResult();
        image.setType(WebView.HitTestResult.IMAGE_TYPE);
        image.setExtra(url);
        // The hit test result tells the long-press listener an image is under the press, with its
        // url in the extra.
        shadow.setHitTestResult(image);
        shadow.getOnLongClickListener().onLongClick(webView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvSaveImg).performClick();
        // Saving finishes asynchronously, so the test waits for the expected toast text instead of
        // reading it right after the click.
        ServerRule.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryReloadsOnceOnline() throws Exception {
        String page = rule.server.getEndpoint() + "/page.html";
        open(page);
        shadow.getWebViewClient().onPageStarted(webView, page, null);
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", page);
        View error = web.findViewById(R.id.llError);
        assertEquals(View.VISIBLE, error.getVisibility());
        // A load error swaps the content area out for the error view.
        assertEquals(View.GONE, web.findViewById(R.id.rlContent).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is saved before it is cleared, so the retry sees no connection and
        // the network can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        webView.loadUrl("about:blank"); // so a reload would show
        web.findViewById(R.id.btRetry).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        // Offline, retry keeps the error view and loads nothing, so the last url is still
        // about:blank.
        assertEquals("about:blank", shadow.getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        web.findViewById(R.id.btRetry).performClick();
        // Online, retry hides the error and loads the page again, which load then replays to bring
        // the content back.
        assertEquals(View.GONE, error.getVisibility());
        load();
        assertEquals(View.VISIBLE, web.findViewById(R.id.rlContent).getVisibility());

        web.findViewById(R.id.btClose).performClick();
        // The close button finishes the screen.
        assertTrue(web.isFinishing());
    }
}
