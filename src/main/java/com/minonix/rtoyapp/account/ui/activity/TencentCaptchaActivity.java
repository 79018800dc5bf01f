/*
 * Shows the captcha page in a WebView that fills the window, with JavaScript and DOM storage on
 * and a JsBridge registered under jsBridge. The bridge's dismiss callback calls finish, which
 * closes without a transition, and onDestroy unregisters the bridge and destroys the WebView.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.account.presenter.JsBridge;
import com.minonix.rtoyapp.common.webview.CommonWebView;

/**
 * 图形验证码页面：透明窗口里用 WebView 打开云端的验证码页（AppConfig.URL_HOST + CAPTCHA_PATH）。
 * 页面通过 window.jsBridge 回调 onLoaded / onSuccess(JSON，含 ticket、randstr) / onFail，
 * JsBridge 把结果交给 TencentCaptchaSender 的监听者，成功或失败后关闭本页。
 */
public class TencentCaptchaActivity extends Activity {

    public static final String CAPTCHA_PATH = "/captcha";
    public static final String JS_BRIDGE_NAME = "jsBridge";

    public CommonWebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CommonWebView(this);
        // A transparent WebView lets the window behind show through around the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge calls this dismiss listener to close the page once the captcha has an
        // outcome.
        webView.addJavascriptInterface(new JsBridge(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }), JS_BRIDGE_NAME);
        setContentView(webView);
        webView.loadUrl(AppConfig.URL_HOST + CAPTCHA_PATH);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the page close without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The bridge is removed before destroy, and webView is set to null so a second
            // onDestroy does nothing.
            webView.removeJavascriptInterface(JS_BRIDGE_NAME);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
