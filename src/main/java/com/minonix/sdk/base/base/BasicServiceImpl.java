/*
 * Implements PlusBaseService by handing each request to HttpRequest, using the Context given at
 * construction. Both post overloads first wrap the method name and JuanReqData in a BaseHttp.
 * postForm passes the form map through unchanged.
 */
package com.minonix.sdk.base.base;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.bean.JuanReqData;

import java.util.Map;

/**
 * desc: PlusBaseService的实现类，网络请求时的具体实现
 */

public class BasicServiceImpl implements PlusBaseService {
    public static final String TAG = "BasicServiceImpl";

    /**
     * Set once in the constructor and passed to every HttpRequest call made by the three methods.
     */
    public Context context;

    public BasicServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void post(String url, String method, JuanReqData reqData, HttpRequest.ResultBuilder resultBuilder, ResultListener resultListener) {
        BaseHttp http = new BaseHttp(method, reqData);
        HttpRequest.post(context, url, http, resultBuilder, resultListener);
    }

    @Override
    public void postForm(String url, Map<String, String> body, HttpRequest.ResultBuilder resultBuilder, ResultListener resultListener) {
        HttpRequest.postForm(context, url, body, resultBuilder, resultListener);
    }

    /**
     * Same as the five-argument post but with no ResultBuilder, so it calls the HttpRequest.post
     * overload that takes only a listener.
     */
    @Override
    public void post(String url, String method, JuanReqData reqData, ResultListener resultListener) {
        BaseHttp http = new BaseHttp(method, reqData);
        HttpRequest.post(context, url, http, resultListener);
    }
}
