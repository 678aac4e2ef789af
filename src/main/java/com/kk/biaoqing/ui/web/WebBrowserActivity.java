/*
 * Screen that shows the page named by the url extra in a TuiWebView. onCreate extends the
 * application object graph, injects networkHelper and fetches the input method service. After the
 * views are bound, initWebView configures the WebView, installs the two clients and the download
 * and long-press listeners, and loads url. The WebViewClient switches between contentLayout and
 * errorLayout and stores the failing URL, which the retry button reloads. It also sends non-web
 * links out as intents. The chrome client handles JavaScript dialogs, the progress bar and the
 * page title.
 */
package com.kk.biaoqing.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.NetWorkHelper;
import com.kk.biaoqing.ui.base.BaseActionTitleActivity;
import com.kk.biaoqing.ui.base.TuiWebView;
import com.kk.biaoqing.ui.base.dialog.LongClickedPopWindow;

import dagger.ObjectGraph;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_web_activity)
public class WebBrowserActivity extends BaseActionTitleActivity {

    @Extra
    String url;

    @ViewById
    TuiWebView webView;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    RelativeLayout contentLayout;

    @ViewById
    LinearLayout errorLayout;

    @Inject
    NetWorkHelper networkHelper;

    /**
     * Stays true until the first onPageFinished, so the page script call below runs once per
     * activity instance.
     */
    private boolean firstLoad = true;

    /**
     * Set by onReceivedError and read by onRetryClick; it stays null until a load error occurs.
     */
    private String failingUrl;

    /**
     * Built in onCreate from the application graph plus this activity's module.
     */
    public ObjectGraph objectGraph;

    /**
     * Created on the first image long press and reused for later ones.
     */
    private LongClickedPopWindow longClickedPopWindow;

    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the message, but confirms the result at once, so the page script does not
                // wait for the dialog to close; returning true suppresses the WebView's own alert.
                new MaterialDialog.Builder(WebBrowserActivity.this)
                        .title(R.string.ap_base_tip)
                        .content(message)
                        .positiveText(R.string.ap_base_tip_ok)
                        .show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Here the result is settled only by the user's choice: OK confirms, while Cancel,
                // back or an outside tap cancels.
                new MaterialDialog.Builder(WebBrowserActivity.this)
                        .title(R.string.ap_base_tip)
                        .content(message)
                        .positiveText(R.string.ap_base_tip_ok)
                        .negativeText(R.string.ap_base_tip_cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                result.cancel();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                result.confirm();
                            }
                        })
                        // Back or a tap outside answers as cancel.
                        .cancelListener(dialog -> result.cancel())
                        .show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Only 100 hides the bar; any lower value, for example at the start of the next
                // navigation, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Removes every occurrence of a fixed prefix from the page title before using it
                // as the screen title.
                setTitle(title.replace("熊猫赚钱-",""));
            }
        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {

            // Holds per-load error state: cleared at each page start, set on a load error, and
            // checked when the page finishes.
            private boolean hasError = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (firstLoad) {
                    // Calls getComCount, a function the page defines, through a javascript: URL,
                    // after the first page finishes loading.
                    view.loadUrl("javascript:getComCount();");
                    firstLoad = false;
                }
                // Content is shown only if no error has been reported since the page started;
                // errorLayout is hidden only by onRetryClick.
                if (!hasError) {
                    contentLayout.setVisibility(View.VISIBLE);
                    hasError = false;//reset
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hasError = false;
            }

            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
                hasError = true;
                WebBrowserActivity.this.failingUrl = failingUrl;
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            public void onReceivedSslError (WebView view, SslErrorHandler handler,SslError error){
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load inside this same WebView; returning true tells the WebView that
                // the link has been handled here.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Other schemes are parsed as intent URIs. Clearing the component and selector
                    // and adding BROWSABLE means the URI's action and data decide which app opens
                    // it.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Runs if parsing or starting the intent fails: a plain VIEW intent for the
                    // raw URL is started only if at least one activity resolves it.
                    PackageManager packageManager = getPackageManager();
                    Intent t = new Intent(Intent.ACTION_VIEW);
                    t.setData(Uri.parse(url));
                    List<ResolveInfo> list = packageManager.queryIntentActivities(t, PackageManager.MATCH_DEFAULT_ONLY);
                    if(list.size() > 0)
                    {
                        startActivity(t);
                    }
                    // Returns true on every path, so the WebView never tries to load a non-web
                    // scheme itself.
                    return true;
                }
                return true;
            }
        };
    }

    /**
     * Checks if is honeycomb or later.
     */
    private boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Checks if is jelly bean mr1 or later.
     */
    private boolean isJellyBeanMr1OrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Removes the "searchBoxJavaBridge_" JavaScript interface on API levels 11 to 16.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxJavaBridge() {
        // HONEYCOMB is API 11 and JELLY_BEAN_MR1 is API 17, so the check covers API 11 up to 16.
        if (isHoneycombOrLater() && !isJellyBeanMr1OrLater()) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Click(R.id.btClose)
    void onCloseClick(){
        finish();
    }

    @Click
    void onRetryClick() {
        // Does nothing while offline. Otherwise it hides the error view and reloads; contentLayout
        // reappears when onPageFinished sees no error.
        if (networkHelper.isNetworkAvailable(WebBrowserActivity.this)) {
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(failingUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    void initWebView() {
        // JavaScript must be on for the javascript: call and the dialog handlers above; DOM
        // storage, the database and the app cache are also enabled, with the cache kept in the
        // app's cache directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(this.getCacheDir().toString());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setDatabaseEnabled(true);

        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        // Downloads are not fetched here; the url is handed to any app that can view it, and
        // dropped when none can.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            int type = result.getType();
            // Only plain images and images inside links open the popup; other hit types are
            // ignored.
            if(type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = result.getExtra();
                if (longClickedPopWindow == null) {
                    longClickedPopWindow = new LongClickedPopWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
                longClickedPopWindow.setImageUrl(imageUrl);
                // The popup opens at the last raw touch point recorded by the TuiWebView, 30
                // pixels lower.
                longClickedPopWindow.showAtLocation(v, Gravity.START | Gravity.TOP, webView.lastRawX,
                        webView.lastRawY + 30);
            }
            // Returning false leaves the long press unconsumed, so default handling still runs.
            return false;
        });
        // Runs before the first loadUrl, so the interface is gone before any page script executes.
        removeSearchBoxJavaBridge();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the screen only when no earlier page is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extends the application graph with a module bound to this activity; inject then sets
        // networkHelper through the inject adapter.
        objectGraph = ((MyApplication) getApplication()).getObjectGraph().plus(new WebBrowserActivityModule(this));
        objectGraph.inject(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private InputMethodManager inputMethodManager;

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the soft keyboard is hidden, using the focused view's window token, or null
        // when no view has focus.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
}
