/*
 * Adapts the raw ResultListener callbacks into typed results that are delivered on the main
 * thread. onSuccess treats code 0 as success and reads the type argument T from the concrete
 * subclass's generic superclass. It then either passes the raw data through or parses it with
 * Gson, and posts the outcome through the main-looper Handler. Failures post only the code to
 * onResultFailed; the message is logged but never delivered.
 */
package com.minonix.rtoyapp.picturebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CommonResultListener<T> extends ResultListener {


    /**
     * Bound explicitly to the main looper, so a listener can be created on any thread and
     * callbacks still arrive on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final void callResultSuccess(final T data) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                onResultSuccess(data);

            }
        });
    }

    /**
     * msg is only logged; subclasses receive just the code.
     */
    public final void callResultFailed(final int code, String msg) {

        Log.d("CommonResultListener", "callResultFailed code:" + code + " msg:" + msg);

        handler.post(new Runnable() {
            @Override
            public void run() {
                onResultFailed(code);
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        callResultFailed(code, msg);
    }

    @Override
    public void onSuccess(ResultSupport result) {


        Log.d("CommonResultListener", "thread main:" + (Looper.myLooper() == Looper.getMainLooper()));
        if (result.getCode() == 0) {
            boolean isString = false;
            // For an anonymous subclass such as new CommonResultListener<Book>(){}, this yields a
            // ParameterizedType whose first argument is Book. A subclass of a subclass exposes the
            // intermediate class instead, which is not parameterized, so the type falls back to
            // Object.
            Type dataType = getClass().getGenericSuperclass();

            if (dataType instanceof ParameterizedType) {
                dataType = ((ParameterizedType) dataType).getActualTypeArguments()[0];
            } else {
                dataType = Object.class;
            }
            // A generic argument such as List<Book> is a ParameterizedType rather than a Class, so
            // isString stays false and Gson parses with the full generic type.
            if (dataType instanceof Class) {
                String clazz = ((Class) dataType).getSimpleName();
                // The match is on the simple name, so a type argument of String or Object passes
                // the raw data through without parsing.
                switch (clazz) {
                    case "String":
                    case "Object":
                        isString = true;
                        break;
                    default:
                        isString = false;
                }
            }
            try {
                Log.d("CommonResultListener", "data result:" + result.getmData());
                if (isString) {
                    // An unchecked cast: the raw data reaches onResultSuccess as it came from
                    // ResultSupport.
                    callResultSuccess((T) result.getmData());
                } else {
                    Gson gson = new Gson();
                    callResultSuccess(gson.fromJson(result.getmData(), dataType));
                }
            } catch (Exception e) {
                Log.e("CommonResultListener", "call back exception!", e);
                // Parse failures reuse result.getCode(), which is 0 on this path, so
                // onResultFailed(0) means the data did not parse rather than that the server
                // reported an error.
                callResultFailed(result.getCode(), e.getMessage());
            }
        } else {
            // Any non-zero server code skips parsing entirely and reports that code.
            callResultFailed(result.getCode(), "");
        }
    }


    public abstract void onResultSuccess(T result);

    public abstract void onResultFailed(int code);

}
