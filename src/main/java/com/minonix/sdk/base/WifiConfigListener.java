/*
 * Callback with onSuccess for a result string and onError for a code and message.
 */
package com.minonix.sdk.base;

/**
 * 声波配网请求的结果
 */
public interface WifiConfigListener {

    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
