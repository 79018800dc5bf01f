/*
 * A WebView subclass that adds no behaviour of its own; its three constructors only pass the
 * context, attributes and default style attribute to WebView, so it can be inflated from layouts.
 */
package com.minonix.rtoyapp.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内通用 WebView。
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
