/*
 * Static entry point that forwards each call to the RetrofitRequest singleton. It converts the
 * Context tag to a string with String.valueOf, so cancelling with the same Context matches the key
 * used when the request was sent. init must run before any request, because RetrofitRequest builds
 * its API and subscription map there.
 */
package com.minonix.basic.net;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;

import java.util.Map;

public class HttpRequest {

    /**
     * Cancels only requests sent with a tag that has the same string form; a null Context becomes
     * the key "null", which every null-tagged request shares.
     */
    public static void stopHttpRequest(Context object) {
        RetrofitRequest.getInstance().stopHttpRequest(String.valueOf(object));
    }

    public static void stopAllHttpRequest() {
        RetrofitRequest.getInstance().stopAllHttpRequest();
    }

    public static void init(Context context) {
        RetrofitRequest.getInstance().init(context);
    }

    /**
     * 发送post请求，返回的数据中必须有result字段
     */
    public static void post(Context tag, String reqPath, Object reqJson, ResultListener resultListener) {
        // The default builder expects data, when present, to be a JSON object.
        post(tag, reqPath, reqJson, DataBuilder.getObjectDataBuilder(), resultListener);
    }

    /**
     * 发送post请求
     */
    public static void post(Context tag, String reqPath, Object reqJson,
                            ResultBuilder resultBuilder, ResultListener resultListener) {
        RetrofitRequest.getInstance().post(String.valueOf(tag), reqPath, reqJson, resultBuilder, resultListener);
    }

    public static void postForm(Context tag, String reqPath, Map<String, String> postMap,
                                ResultBuilder resultBuilder, ResultListener resultListener) {
        RetrofitRequest.getInstance().postForm(String.valueOf(tag), reqPath, postMap, resultBuilder, resultListener);
    }

    /**
     * 上传文件
     */
    public static void update(Context tag, String reqPath, String filePath, String mimeType, Object reqJson,
                              ResultBuilder resultBuilder, ResultListener resultListener) {
        RetrofitRequest.getInstance().update(String.valueOf(tag), reqPath, filePath, mimeType, reqJson,
                resultBuilder, resultListener);
    }

    /**
     * T is the parsed response type; a NetError thrown here runs inside the Rx map step and
     * reaches the listener through doFailure.
     */
    public static abstract class ResultBuilder<T> {

        public abstract ResultSupport buildResult(T result) throws NetError;
    }
}
