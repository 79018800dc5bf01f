/*
 * Singleton that sends the app's HTTP requests through Retrofit and OkHttp and reports results to
 * a ResultListener. init must run first: it stores the Context used for connectivity checks,
 * builds the client and the ApiService, and creates the subscription map. post, postForm and
 * update each build a request body and pass the Observable to doSubscribe. doSubscribe parses the
 * response with a ResultBuilder on an IO thread and reports on the main thread. Live subscribers
 * are grouped by tag in mSubscriptionMap so the stop methods can cancel them. Failures become
 * ERROR_NET or ERROR_JSON in doFailure, and non-zero result codes go through dealCommonError.
 */
package com.minonix.basic.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.LogUtils;
import com.minonix.appcommon.util.NetUtils;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.NetworkError;
import com.minonix.basic.error.RequestError;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RetrofitRequest {

    /**
     * Used for parse failures, an empty path and unrecognised errors, and as the starting code in
     * commonCheck and doFailure.
     */
    public static final int ERROR_JSON = -1;
    /**
     * Used for no connectivity, HTTP error responses and timeouts.
     */
    public static final int ERROR_NET = -5001;
    public static final String TAG = "RetrofitRequest";
    /**
     * Created when the class loads; mApi, mContext and mSubscriptionMap stay null until init is
     * called.
     */
    public static RetrofitRequest ourInstance = new RetrofitRequest();
    public ApiService mApi;
    public Context mContext;
    /**
     * Keyed by the tag string; each group holds that tag's live subscribers, added in onStart and
     * removed on completion or error.
     */
    public Map<Object, CompositeSubscription> mSubscriptionMap;

    private void addSubscription(Object object, Subscription subscription) {
        // stopHttpRequest takes a group out of the map before unsubscribing it, so a later request
        // with the same tag gets a fresh group here instead of joining an unsubscribed one, which
        // RxJava would cancel at once.
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(object);
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            mSubscriptionMap.put(object, compositeSubscription);
        }
        compositeSubscription.add(subscription);
    }

    /**
     * Code 1 moves subscription and upstream work to the IO scheduler, code 2 moves downstream
     * delivery to the Android main thread, and any other code leaves the stream unchanged.
     */
    private <T> Observable.Transformer<T, T> applyScheduler(final int schedulerContentType) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                switch (schedulerContentType) {
                    case 1:
                        return observable.subscribeOn(Schedulers.io());
                    case 2:
                        return observable.observeOn(AndroidSchedulers.mainThread());
                    default:
                        return observable;
                }
            }
        };
    }

    /**
     * 通用检查
     */
    private boolean commonCheck(String reqPath, ResultListener resultListener) {
        // Connectivity is checked first, so a request made while offline with an empty path
        // reports ERROR_NET, not ERROR_JSON; returning false means the listener has already been
        // told.
        boolean netState = NetUtils.isNetworkAvailable(mContext);
        int errorCode = ERROR_JSON;
        RuntimeException netError = null;
        if (!netState) {
            errorCode = ERROR_NET;
            netError = new NetworkError("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
        } else if (TextUtils.isEmpty(reqPath)) {
            netError = new RequestError("\u8bf7\u6c42\u8fde\u63a5\u4e3a\u7a7a!");
        }
        if (netError != null) {
            deliverError(resultListener, errorCode, netError.getMessage());
            return false;
        }
        return true;
    }

    public MultipartBody.Part createFileBody(String filePath, String mimeType) {
        // Sent as form field "file" with the path's last segment as the file name, for example
        // "photo.jpg" for "/sdcard/a/photo.jpg"; OkHttp reads the file only when the body is
        // written.
        File imageFile = new File(filePath);
        RequestBody imageBody = RequestBody.create(MediaType.parse(mimeType), imageFile);
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", imageFile.getName(), imageBody);
        return imageBodyPart;
    }

    public void init(Context context) {
        mContext = context;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d(TAG, message, false);
            }
        });
        // BODY level logs headers and full bodies of both requests and responses.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect and read time out after 30 seconds and writes after 60; a timeout reaches
        // doFailure as ERROR_NET.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in order, so JSONObject and Bitmap responses go to
        // MyConverters and every other type falls through to Gson. Each ApiService method takes
        // its URL through @Url: a relative path is resolved against this base, and an absolute URL
        // replaces it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.github.com/")
                .client(okHttpClient)
                .addConverterFactory(new MyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mApi = retrofit.create(ApiService.class);

        // Created only here, so doSubscribe or the stop methods called before init throw a
        // NullPointerException.
        mSubscriptionMap = new HashMap<>();
    }

    //创建实体
    private MultipartBody.Part createReqJsonBody(Object object) {
        // The object's JSON text travels as a form-data field named json, next to the file part.
        MultipartBody.Part part = MultipartBody.Part.createFormData("json", JsonUtil.toJsonString(object));
        return part;
    }

    private void dealCommonError(ResultSupport resultSupport, ResultListener resultListener) {
        // A message known locally for the code is preferred; when ErrorCodeManager has none, the
        // server's msg is passed on.
        String msg = ErrorCodeManager.getErrorMsg(resultSupport.getResult());
        if (msg == null) {
            msg = resultSupport.getMsg();
        }
        resultListener.onError(resultSupport.getResult(), msg);
    }

    /**
     * 公共回调错误处理
     */
    private void deliverError(ResultListener resultListener, int errorCode, String errorMsg) {
        // Logged before the null check, so errors are recorded even when no listener was given.
        LogUtils.d(TAG, "deliverError code: " + errorCode + "; message:" + errorMsg);
        if (resultListener != null) {
            resultListener.onError(errorCode, errorMsg);
        }
    }

    /**
     * 网络连接异常处理
     */
    private void doFailure(Throwable e, ResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        // Branch order matters. An HTTP error or timeout gives ERROR_NET with the default message.
        // A JsonParseException from JsonObjectConverter keeps ERROR_JSON. A NetError thrown by a
        // ResultBuilder keeps ERROR_JSON with a second message, and anything else gets a third. A
        // null throwable reports ERROR_JSON with the default message.
        int errorCode = ERROR_JSON;
        String errorMsg = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        if (e != null) {
            if (e instanceof HttpException) {
                errorCode = ERROR_NET;
            } else if (e instanceof JsonParseException) {
                errorCode = ERROR_JSON;
            } else if (e instanceof SocketTimeoutException || isTimeout(e.getMessage())) {
                errorCode = ERROR_NET;
            } else if (e instanceof NetError) {
                errorMsg = "\u5185\u90e8\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
            } else {
                errorMsg = "\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
            }
        }
        deliverError(resultListener, errorCode, errorMsg);
    }

    private boolean isError(ResultSupport result) {
        // Zero is the only success code; a null ResultSupport counts as an error.
        return (result == null || result.getResult() != 0);
    }

    private boolean isTimeout(String error) {
        if (TextUtils.isEmpty(error)) {
            return false;
        }

        // Case-sensitive: "connect timed out" matches, but "read timeout" does not, because only
        // "Timeout" with a capital T is checked.
        return error.contains("timed out") || error.contains("Timed Out") || error.contains("Timeout");
    }

    public static RetrofitRequest getInstance() {
        return ourInstance;
    }

    private <T> void doSubscribe(final Object object, Observable<T> observable, boolean isOutterThread,
                                 final HttpRequest.ResultBuilder<T> builder, final ResultListener resultListener) {
        // With isOutterThread false, the request and buildResult run on an IO thread and the
        // subscriber callbacks on the main thread; with true, no scheduler is applied and
        // everything runs where the source emits.
        observable.compose(applyScheduler(isOutterThread ? 0 : 1))
                .map(new Func1<T, ResultSupport>() {
                    @Override
                    public ResultSupport call(T t) {
                        // Any exception from the builder ends the stream and arrives in onError
                        // below.
                        return builder.buildResult(t);
                    }
                })
                .compose(applyScheduler(isOutterThread ? 0 : 2))
                .subscribe(new Subscriber<ResultSupport>() {

                    @Override
                    public void onCompleted() {
                        // Only the bookkeeping entry is dropped here; the listener has already
                        // been told in onNext.
                        removeSubscription(object, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once a subscriber is unsubscribed, no listener callback runs; an
                        // exception from the listener is caught so that the removal below still
                        // happens.
                        if (!isUnsubscribed()) {
                            try {
                                doFailure(e, resultListener);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        removeSubscription(object, this);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs on the thread calling subscribe, before the request starts,
                        // so the subscriber is registered before it can complete or be removed.
                        addSubscription(object, this);
                    }

                    @Override
                    public void onNext(ResultSupport reponseJson) {
                        if (isUnsubscribed()) {
                            return;
                        }
                        if (resultListener == null) {
                            return;
                        }
                        // For example, result 0 goes to onSuccess, while result 3 goes to
                        // dealCommonError with that code.
                        if (isError(reponseJson)) {
                            dealCommonError(reponseJson, resultListener);
                        } else {
                            resultListener.onSuccess(reponseJson);
                        }
                    }
                });
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers fall back to the platform's default certificate checks
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

    private void removeSubscription(Object object, Subscription subscription) {
        // If stopHttpRequest or stopAllHttpRequest has already dropped the group, nothing is found
        // and nothing happens.
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(object);
        if (compositeSubscription != null) {
            compositeSubscription.remove(subscription);
        }
    }

    /**
     * 发送post请求
     */
    public void post(Object tag, String reqPath, Object reqJson,
                     HttpRequest.ResultBuilder<JSONObject> resultBuilder, ResultListener resultListener) {
        // Offline calls and empty paths stop here after the listener is told, so they never reach
        // the API.
        if (!commonCheck(reqPath, resultListener)) {
            return;
        }
        // The body is sent as application/json text built by JsonUtil.
        String body = JsonUtil.toJsonString(reqJson);
        Log.d(TAG, "reqJson = " + body + "; url = " + reqPath);
        doSubscribe(tag, mApi.post(reqPath, RequestBody.create(MediaType.parse("application/json"), body)),

                false, resultBuilder, resultListener);
    }

    /**
     * 发送post请求
     */
    public void postForm(Object tag, String reqPath, Map<String, String> postMap,
                         HttpRequest.ResultBuilder<JSONObject> resultBuilder, ResultListener resultListener) {
        StringBuffer sb = new StringBuffer();
        // Builds key=value pairs joined by "&", each side percent-encoded with Uri.encode; for
        // example, {"a b":"c&d"} becomes "a%20b=c%26d". Pair order follows the map's iteration
        // order, and a null or empty map sends an empty body.
        if (postMap != null && !postMap.isEmpty()) {
            Iterator<String> iterator = postMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = postMap.get(key);

                sb.append(Uri.encode(key) + "=" + Uri.encode(value));
                if (iterator.hasNext()) {
                    sb.append("&");

                }

            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), sb.toString());
        doSubscribe(tag, mApi.post(reqPath, body), false, resultBuilder, resultListener);

    }

    /**
     * 停止所有请求
     */
    public void stopAllHttpRequest() {
        // The map is emptied before the groups are cancelled, so requests started afterwards get
        // new groups; cancelled subscribers skip their listener callbacks.
        List<CompositeSubscription> subscriptions = new ArrayList<>(mSubscriptionMap.values());
        mSubscriptionMap.clear();
        for (CompositeSubscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 停止http请求
     */
    public void stopHttpRequest(Object object) {
        // Takes the group out of the map first, so a new request with the same tag starts a fresh
        // group.
        CompositeSubscription subscription = mSubscriptionMap.remove(object);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 上传文件
     */
    public void update(Object tag, String reqPath, String filePath, String mimeType, Object reqJson,
                       HttpRequest.ResultBuilder<JSONObject> resultBuilder, ResultListener resultListener) {

        // The JSON part is built before the file part; both go out as one multipart request.
        doSubscribe(tag, mApi.update(reqPath, createReqJsonBody(reqJson), createFileBody(filePath, mimeType)),
                false, resultBuilder, resultListener);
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

    public static final class MyConverters extends Converter.Factory {

        /**
         * Only this class can create instances; init registers the one it creates.
         */
        private MyConverters() {
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == JSONObject.class) {
                return JsonObjectConverter.INSTANCE;
            } else if (type == Bitmap.class) {
                return BitmapConverter.INSTANCE;
            }
            // Returning null makes Retrofit try the next factory, which is Gson.
            return null;
        }

        public static final class JsonObjectConverter implements Converter<ResponseBody, JSONObject> {
            public static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

            @Override
            public JSONObject convert(ResponseBody body) throws IOException {
                try {
                    // Reads the whole body as text; a body that is not valid JSON is rethrown as a
                    // Gson JsonParseException so doFailure reports ERROR_JSON.
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    throw new JsonParseException(e.getMessage());
                }
            }
        }

        public static final class BitmapConverter implements Converter<ResponseBody, Bitmap> {
            public static final BitmapConverter INSTANCE = new BitmapConverter();

            @Override
            public Bitmap convert(ResponseBody body) throws IOException {
                byte[] content = body.bytes();
                if (content == null) {
                    throw new IOException("response is null");
                }
                // decodeByteArray returns null for data it cannot decode, which is reported as an
                // IOException.
                Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
                if (bitmap == null) {
                    throw new IOException("fail to decode response");
                }
                return bitmap;
            }
        }
    }
}
