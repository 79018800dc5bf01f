/*
 * An in-app browser that opens the URL passed in the launch intent and keeps each navigation
 * inside its own WebView. onCreate finds the views, readIntent stores the URL in outUrl, and
 * initWebView sets up the WebView, attaches both callbacks and loads it. The callbacks share
 * currentUrl and pageTitles: the chrome client records each title by URL, and the view client
 * shows it again when that page finishes, while both drive the progress bar. Back walks the
 * WebView history through handleBack, and destroying the activity ends its process.
 */
package com.minonix.rtoyapp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.webview.CommonWebChromeClientEx;
import com.minonix.rtoyapp.common.webview.CommonWebView;
import com.minonix.rtoyapp.common.webview.CommonWebViewClientEx;

import java.util.HashMap;
import java.util.Map;

/**
 * webViewActivity
 */

public class MinonixH5WebViewActivity extends PlusBaseActivity {
    public static final String KEY_FROM = "key_from";
    public static final String KEY_FROM_AWARD_DIALOG = "key_from_award_dialog";
    public static final String KEY_FROM_SHOW_OUT_URL = "key_from_show_outurl";
    public static final String KEY_OUT_URL = "key_out_url";
    public static final int SELECT_OPENED_CONTACT = 99;

    public CommonWebView webView;
    public ProgressBar progressBar;

    public String outUrl;
    public String currentUrl;
    /**
     * Title for each URL. onReceivedTitle fills it, onPageFinished reads it, and onDestroy clears
     * it.
     */
    public Map<String /** url **/,String /** title **/> pageTitles = new HashMap<>();

    /**
     * A Context that is not an Activity has no task, so Android requires FLAG_ACTIVITY_NEW_TASK
     * here or startActivity throws.
     */
    public static void startActivity(Context context, String outUrl) {
        Intent intent = new Intent(context, MinonixH5WebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_OUT_URL, outUrl);
        intent.putExtra(KEY_FROM, KEY_FROM_SHOW_OUT_URL);
        context.startActivity(intent);
    }

    public final CommonWebChromeClientEx chromeClient = new CommonWebChromeClientEx() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Shows the bar again on every update; onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                setActionBarTitle(title);
                // Keys the title by the WebView's current URL, because this callback receives no
                // URL.
                String url = webView.getUrl();
                pageTitles.put(url, title);
            }
            super.onReceivedTitle(view, title);
        }
    };

    public final CommonWebViewClientEx webViewClient = new CommonWebViewClientEx() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips view updates once the activity is closing.
            if (isFinishing()) {
                return;
            }
            setCurrentUrl(url);
            // For example, going back to a page whose title was stored earlier puts that title
            // back even if onReceivedTitle does not fire again.
            String title = pageTitles.get(currentUrl);
            if (!TextUtils.isEmpty(title)) {
                setActionBarTitle(title);
            }
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setCurrentUrl(url);
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Empties the document body through a javascript: URL and then clears the view, so no
            // content from the failed load stays visible. currentUrl still records the failing
            // address.
            view.loadUrl("javascript:document.body.innerHTML=null");
            view.clearView();
            setCurrentUrl(failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The result from super is ignored. This method returns true on every path, so the
            // WebView never navigates by itself, and only the final branch loads the URL, in this
            // same view.
            super.shouldOverrideUrlLoading(view, url);
            setCurrentUrl(url);
            if(url.startsWith("tel:")){
                String[] info = url.split(":");
                if(info.length>1){
                    String moblie = info[1];
                }
            }else if(url.startsWith("sms:") || url.startsWith("smsto:")){
                String[] info = url.split("\\?body=");
                if(info.length>1) {
                    String[] snInfo = info[0].split(":");
                    int length = snInfo.length;
                }
            }else {
                // A link ending in .apk goes to whatever app handles ACTION_VIEW for that URI. If
                // no app does, startActivity throws and the catch only prints the stack trace.
                if (url.endsWith(".apk")) {
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri == null) return true;
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    };
    @Override
    public int getLayoutResID() {
        return R.layout.minonix_webview;
    }

    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        // Needed both by the pages and by the javascript: URL used in onReceivedError.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Loads whatever readIntent stored, so readIntent must run first.
        currentUrl = outUrl;
        webView.loadUrl(currentUrl);
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onBackPressed() {
        // Consumes the back press without calling super, so the activity closes only through
        // finish in handleBack.
        if (webView != null) {
            handleBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageTitles.clear();
        Log.d("MinonixWebViewActivity","Process.myPid: "+Process.myPid());
        // Ends the whole process this activity runs in after teardown, so all in-memory state of
        // that process is lost.
        Process.killProcess(Process.myPid());
    }

    /**
     * Steps back through the WebView history and closes the activity only when no earlier page
     * remains.
     */
    public final void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public final void readIntent() {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra(KEY_FROM);
            outUrl = getIntent().getStringExtra(KEY_OUT_URL);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//处理返回的按钮，让WebView也回退
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView != null) {
                handleBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (CommonWebView) findViewById(R.id.minonix_webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        // Both calls need the views found above, and readIntent must set outUrl before initWebView
        // loads it.
        readIntent();
        initWebView();
    }

    private void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
