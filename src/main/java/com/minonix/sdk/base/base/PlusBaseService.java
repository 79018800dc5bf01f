/*
 * Declares the network calls the SDK managers use. There are two posts built from a method name
 * plus JuanReqData, one with and one without a ResultBuilder, and a form post taken from a string
 * map.
 */
package com.minonix.sdk.base.base;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;

import java.util.Map;

/**
 * desc: 网络请求Plus
 */
public interface PlusBaseService {
    void post(String url, String method, JuanReqData reqData, HttpRequest.ResultBuilder resultBuilder, ResultListener resultListener);

    void postForm(String url, Map<String, String> body, HttpRequest.ResultBuilder resultBuilder, ResultListener resultListener);

    void post(String url, String method, JuanReqData reqData, ResultListener resultListener);
}
