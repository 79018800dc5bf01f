package com.minonix.rtoyapp.common.webview;

import android.webkit.WebChromeClient;

/**
 * 通用 WebChromeClient，进度与标题回调由使用方覆写。
 */
public class CommonWebChromeClientEx extends WebChromeClient {
}
