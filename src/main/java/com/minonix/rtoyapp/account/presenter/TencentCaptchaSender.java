/*
 * Holds one shared instance that forwards captcha results to a single registered listener.
 * listener(...) must be called before any notify method, and each call replaces the previous
 * listener.
 */
package com.minonix.rtoyapp.account.presenter;

public class TencentCaptchaSender {
    public static TencentCaptchaSender instance = new TencentCaptchaSender();
    public TencentCaptchaListener listener;

    public static TencentCaptchaSender getInstance() {
        return instance;
    }

    /**
     * Calls straight through to the registered listener, so calling it before registration throws
     * a NullPointerException.
     */
    public void notifyFail(String errorInfo) {
        listener.onFail(errorInfo);
    }

    public void notifyLoaded(String result) {
        listener.onLoaded(result);
    }

    public void notifySuccess(String result) {
        listener.onSuccess(result);
    }

    public void listener(TencentCaptchaListener listener) {
        this.listener = listener;
    }
}
