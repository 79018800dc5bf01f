package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;

/**
 * Callback of RetrofitRequest: onSuccess for result 0, onError with the code and message otherwise.
 * T names the data a subclass reads out of the result (see CommonResultListener).
 */
public abstract class ResultListener<T> {

    /**
     * The whole result is passed. CommonResultListener still checks the code and sends nonzero
     * codes to onError.
     */
    public abstract void onSuccess(ResultSupport result);

    public abstract void onError(int errCode, String errMessage);
}
