/*
 * Receives a captcha step's outcomes as strings: success, failure with error text, or loaded.
 */
package com.minonix.rtoyapp.account.presenter;

public interface TencentCaptchaListener {

    /**
     * 回调结果
     */
    void onSuccess(String result);

    void onFail(String errorInfo);

    /**
     * 回调结果
     */
    void onLoaded(String result);

}
