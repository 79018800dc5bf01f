/*
 * Sends GET and POST requests through a Retrofit service and hands each outcome to a
 * ResultListener. A caller gets the shared object from getInstance, then calls get or post. Each
 * of these first runs checkRequest, which reports a missing network or an empty URL through
 * deliverError and stops. Otherwise it builds a call on apiService and passes it to enqueueCall.
 * enqueueCall parses a successful JSON body into a ResultSupport, copies the body's data member
 * into it as text, and calls onSuccess. HTTP errors, transport failures and a null response go to
 * onError.
 */
package com.minonix.rtoyapp.picturebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.minonix.appcommon.util.LogUtils;
import com.minonix.appcommon.util.NetUtils;
import com.minonix.basic.error.NetworkError;
import com.minonix.basic.error.RequestError;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PictureBookRetrofitRequest {

    public static final String TAG = "PBRetrofitRequest";

    /**
     * Created lazily by getInstance, then shared by every later caller.
     */
    public static PictureBookRetrofitRequest instance;
    /**
     * Holds the application context rather than the one passed in, so the long-lived singleton
     * does not keep an activity alive. checkRequest uses it for the network check.
     */
    public Context context;
    /**
     * The Retrofit proxy is built once in the constructor, and get and post issue all their calls
     * through it.
     */
    public ApiService apiService;

    //不对服务器端的证书做校验
    public static SSLSocketFactory createTrustingSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            final TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllCerts()};
            sc.init(null, trustAllCerts, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception ignore) {
            // ignore
        }
        return sslSocketFactory;
    }

    public PictureBookRetrofitRequest(Context context) {
        this.context = context.getApplicationContext();
        //Logging Interceptor
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtils.d("PictureBookRetrofitRequest", message, false);
                    }
                });
        // BODY level writes the headers and full bodies of every request and response to LogUtils.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect and read each wait up to 30 seconds, while writes, which carry POST bodies, get
        // up to 60.
        OkHttpClient mClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Converter factories are asked in the order they are added. MyConverters claims only
        // JSONObject and Bitmap body types, so the JsonObject calls made by get and post fall
        // through to Gson. The RxJava adapter lets service methods return RxJava types as well as
        // Call.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.github.com/")
                .client(mClient)
                .addConverterFactory(new MyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiService = mRetrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops a thread that waited on the lock from building a second one. The context
     * passed on any call after the first is ignored.
     */
    public static PictureBookRetrofitRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (PictureBookManager.class) {
                if (instance == null) {
                    instance = new PictureBookRetrofitRequest(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds and enqueues a GET call only when checkRequest passes. Otherwise the listener has
     * already received the error and nothing is sent.
     */
    public void get(String url, final ResultListener listener) {
        Log.d(TAG, "[onResponse] get请求url：" + url);
        if (checkRequest(url, listener)) {
            //发请求操作
            Call<JsonObject> result = apiService.get(url);

            enqueueCall(result, listener);
        }
    }

    /**
     * Follows the same path as get, but sends jsonStr unchanged as an application/json body.
     */
    public void post(String url, String jsonStr, final ResultListener listener) {
        Log.d(TAG, "[onResponse] post请求url：" + url);
        if (checkRequest(url, listener)) {
            Call<JsonObject> result = apiService.post(url, RequestBody
                    .create(MediaType.parse("application/json"), jsonStr));

            enqueueCall(result, listener);
        }
    }

    /**
     * Runs the call asynchronously. Retrofit on Android delivers these callbacks on the main
     * thread, so listeners may touch UI directly.
     */
    public final void enqueueCall(Call<JsonObject> result, final ResultListener listener) {
        result.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // With no listener the outcome is only logged, so a caller can pass null to send a
                // request without handling the reply.
                if (listener == null) {
                    Log.d(TAG, "[onResponse] listener is null");
                } else if (response == null) {
                    Log.d(TAG, "onResponse] response is null");
                    listener.onError(-1, "无结果返回");
                } else if (!response.isSuccessful()) {
                    // For a non-2xx status the listener gets the HTTP code and its reason phrase,
                    // for example 404, and the body is not read.
                    listener.onError(response.raw().code(), response.raw().message());
                    Log.d(TAG, "{onResponse] http code=" + response.raw().code()
                                + " message=" + response.raw().message());
                } else {
                    Log.d(TAG, "[onResponse] 响应:" + response.body().toString());
                    // The body is turned back into text and parsed twice. Gson fills code and msg;
                    // there is no field named data, so mData keeps its default. org.json then
                    // extracts data.
                    ResultSupport result = new Gson().fromJson(response.body().toString(),
                            ResultSupport.class);

                    try {
                        // data is tried as an array, then as an object, then as a string, and its
                        // text goes into mData. For example, {"code":0,"data":[1,2]} gives
                        // "[1,2]", "data":5 gives "5", and a missing data gives "" because
                        // optString returns an empty string for absent keys.
                        JSONArray jsonArray = new JSONObject(response.body().toString())
                                .optJSONArray("data");
                        if (jsonArray != null) {
                            result.setmData(jsonArray.toString());
                            listener.onSuccess(result);
                        } else {
                            JSONObject jsonObject = new JSONObject(
                                    response.body().toString()).optJSONObject("data");
                            if (jsonObject != null) {
                                result.setmData(jsonObject.toString());
                                listener.onSuccess(result);
                            } else {
                                result.setmData(new JSONObject(response.body()
                                        .toString()).optString("data"));
                                listener.onSuccess(result);
                            }
                        }
                    } catch (JSONException e) {
                        // If org.json cannot parse the body, the call is still reported as a
                        // success, with mData empty and code and msg as Gson read them.
                        e.printStackTrace();
                        result.setmData("");
                        listener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //反馈联网失败的原因
                if (listener != null) {
                    // Transport failures such as timeouts or refused connections arrive here with
                    // code -1 and the exception's message, which may be null.
                    listener.onError(-1, t.getLocalizedMessage());
                }
            }
        });
    }

    //参数合法性检查
    public final boolean checkRequest(String url, ResultListener listener) {
        // Defaults to -1, which is the code an empty URL reports.
        int errCode = -1;
        Exception error = null;

        // The network check runs first, so an empty URL while offline reports -5001 and "no
        // network", not the URL error.
        if (!NetUtils.isNetworkAvailable(context)) {
            error = new NetworkError("当前网络不可用");
            errCode = -5001;
        } else if (TextUtils.isEmpty(url)) {
            error = new RequestError("请求连接为空!");
        }

        // Returning false means the listener has already been told, so callers only need to skip
        // the request.
        if (error != null) {
            deliverError(listener, errCode, error.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Logs every error, then forwards it only when a listener exists.
     */
    public final void deliverError(final ResultListener listener, final int errorCode,
                              final String errorInfo) {
        LogUtils.d("PictureBookRetrofitRequest", "deliverError code: " + errorCode + "; message:" + errorInfo);
        if (listener != null) {
            listener.onError(errorCode, errorInfo);
        }
    }

    public static class TrustAllCerts implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    //解析JSON
    public static final class MyConverters extends Converter.Factory {
        /**
         * Reads the whole body as text. A JSONException becomes Gson's unchecked
         * JsonParseException, which can leave convert even though it declares only IOException.
         */
        public static final class JsonObjectConverter
                implements Converter<ResponseBody, JSONObject> {
            public static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    throw new JsonParseException(e.getMessage());
                }
            }
        }

        public static final class BitmapConverter implements Converter<ResponseBody, Bitmap> {
            public static final BitmapConverter INSTANCE = new BitmapConverter();

            @Override
            public Bitmap convert(ResponseBody value) throws IOException {
                // bytes() loads the whole body into memory. decodeByteArray returns null for data
                // that is not an image, and that null is turned into an IOException so the call
                // fails.
                byte[] bytes = value.bytes();
                if (bytes == null) {
                    throw new IOException("response is null");
                }
                Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (result == null) {
                    throw new IOException("fail to decode response");
                }
                return result;
            }
        }

        public MyConverters() {
        }

        /**
         * Returning null tells Retrofit to ask the next factory, so every other type, including
         * Gson's JsonObject, goes to GsonConverterFactory. Types are matched by identity, so
         * subclasses and generic types are not claimed here.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations,
                                                                Retrofit retrofit) {
            if (type == JSONObject.class) {
                return JsonObjectConverter.INSTANCE;
            } else if (type == Bitmap.class) {
                return BitmapConverter.INSTANCE;
            }
            return null;
        }
    }
}
