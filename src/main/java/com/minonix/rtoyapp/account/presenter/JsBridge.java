/*
 * Receives callbacks from the captcha page's JavaScript in a WebView and relays them to the shared
 * captcha sender on the main thread. Load, success and failure each post a runnable to a
 * main-looper handler. Success and failure also close the captcha through the dismiss listener.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class JsBridge {

    public Handler handler;
    public DialogInterface.OnDismissListener dismissListener;

    public JsBridge(DialogInterface.OnDismissListener dismissListener){
        // The handler is bound to the main looper because WebView invokes @JavascriptInterface
        // methods on a background thread, not the UI thread.
        handler= new Handler(Looper.getMainLooper());
        this.dismissListener = dismissListener;
    }



    @JavascriptInterface
    public void onLoaded(final String message) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                TencentCaptchaSender.getInstance().notifyLoaded(message);
            }
        };
        handler.post(runnable);
    }


    @JavascriptInterface
    public void onSuccess(final String message){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                TencentCaptchaSender.getInstance().notifySuccess(message);
                // This passes null as the dialog, so the listener must not rely on its argument.
                dismissListener.onDismiss(null);
            }
        };
        handler.post(runnable);
    }


    @JavascriptInterface
    public void onFail(final String message){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
        		TencentCaptchaSender.getInstance().notifyFail(message);
        		dismissListener.onDismiss(null);
            }
        };
        handler.post(runnable);
    }

}
