package com.minonix.rtoyapp.common.webview;

import android.webkit.WebViewClient;

/**
 * 通用 WebViewClient，页面回调由使用方覆写。
 */
public class CommonWebViewClientEx extends WebViewClient {
}
