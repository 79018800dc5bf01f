/*
 * Groups two callback types: one receives the parsed response, the other an error code and
 * message.
 */
package com.minonix.rtoyapp.network;

/**
 * 请求结果回调：成功时给出解析后的数据，失败时给出错误码与信息
 */
public interface CommonResponseCallback {

    interface Listener<T> {
        void onResponse(T response);
    }

    interface ErrorListener {
        void onErrorResponse(int errorCode, String errorMsg);
    }
}
