/*
 * Generic server reply: an int result, a msg string and a payload of type T. Serializing it needs
 * T to be Serializable too.
 */
package com.minonix.rtoyapp.network;

import java.io.Serializable;

/**
 * 通用返回：result、msg 与数据
 */
public class BaseResponse<T> implements Serializable {

    public int result;
    public String msg;
    public T data;

    public static final long serialVersionUID = 1L;

    public void setResult(int result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
