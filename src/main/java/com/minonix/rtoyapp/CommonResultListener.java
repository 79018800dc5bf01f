/*
 * Adapts ResultListener for screens: a result code of 0 has its data converted to T, any other
 * code goes to onError, and both outcomes reach the subclass on the main thread. Parse failures
 * are logged and also sent to onError, so onResultFailed is the single failure path for
 * subclasses.
 */
package com.minonix.rtoyapp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.minonix.appcommon.util.JsonUtil;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ResultListener that turns the "data" of a successful result into T (Gson) and reports on the
 * main thread: onResultSuccess(T) or onResultFailed(code). T is read from the anonymous subclass,
 * e.g. new CommonResultListener&lt;AlarmEntity&gt;(){}; String/Object get the raw JSON text.
 */
public abstract class CommonResultListener<T> extends ResultListener<T> {

    private static final String TAG = "CommonResultListener";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onResultSuccess(T result);

    public abstract void onResultFailed(int code);

    @Override
    public void onSuccess(ResultSupport result) {
        // A non-zero code skips parsing and passes the server's message on to onError.
        if (result.getResult() != 0) {
            onError(result.getResult(), result.getMsg());
            return;
        }
        // Only the direct superclass is checked, so T must be bound where the subclass extends
        // this class; otherwise the data is handed over as the raw JSON string.
        Type dataType = getClass().getGenericSuperclass();
        if (dataType instanceof ParameterizedType) {
            dataType = ((ParameterizedType) dataType).getActualTypeArguments()[0];
        } else {
            dataType = Object.class;
        }
        Object raw = result.getModels().get(ResultSupport.JSON_KEY);
        // Missing data gives a null json, which reaches String or Object listeners as null.
        String json = raw == null ? null : raw.toString();
        final T data;
        try {
            if (dataType == String.class || dataType == Object.class) {
                data = (T) json;
            } else {
                data = JsonUtil.createGson().fromJson(json, dataType);
            }
        } catch (Exception e) {
            Log.e(TAG, "parse data failed", e);
            // The code passed here is 0, so onResultFailed(0) means the data could not be parsed.
            onError(result.getResult(), e.getMessage());
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onResultSuccess(data);
            }
        });
    }

    @Override
    public void onError(final int errCode, String errMessage) {
        Log.d(TAG, "onError code:" + errCode + " msg:" + errMessage);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onResultFailed(errCode);
            }
        });
    }

    /**
     * Runs the callback inline when already on the main thread, otherwise posts it to the shared
     * main-looper Handler.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
