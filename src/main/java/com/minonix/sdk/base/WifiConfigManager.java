/*
 * Requests Wi-Fi provisioning audio from a server. getSoundwave trims the network name and
 * password, appends "#" plus the current user id to the name, and URL-encodes both in UTF-8 into a
 * query string. postAsynHttp appends that string to AppConfig.URL_WIFI_SOUND and sends an
 * asynchronous OkHttp GET. The response body goes to the listener on success, or ERROR_CODE and a
 * message on failure. One instance is shared through getInstance, and each request overwrites
 * mListener, so a late callback from an earlier request reaches the most recent listener.
 */
package com.minonix.sdk.base;

import android.util.Base64;
import android.util.Log;

import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.basic.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无线配置捆绑
 *
 */
public class WifiConfigManager {
    /**
     * Sent to onError both for network failures and for non-2xx HTTP replies, so callers tell them
     * apart only by the message.
     */
    public static final int ERROR_CODE = 1;
    public static final String TAG = "ConfigNetworkHelper";
    public static WifiConfigManager instance;
    /**
     * Zero-length array used only as a monitor for getInstance.
     */
    public static final byte[] LOCK = new byte[0]; // 同步锁
    /**
     * Volatile so that a thread reading true here also sees the instance written before the flag
     * was set.
     */
    public static volatile boolean isInited = false;

    public WifiConfigListener mListener;
    public OkHttpClient mOkHttpClient;

    /**
     * Double-checked creation: the unlocked read returns quickly once set up, and the locked
     * re-check stops two threads from each creating an instance.
     */
    public static WifiConfigManager getInstance() {
        if (isInited) {
            return instance;
        }
        synchronized (LOCK) {
            if (isInited) {
                return instance;
            }
            instance = new WifiConfigManager();
            // Set only after instance is assigned; the reverse order would let the unlocked check
            // return null.
            isInited = true;
            return instance;
        }
    }

    /**
     * Builds "v1#ssid#pwd#lat#lon#userId" with each null field left empty, so there are always six
     * fields. For example ssid "Home", pwd "a#b" and the rest null give "v1#SG9tZQ==#a\#b###".
     */
    private String generateSoundwaveStr(String ssidStr, String psdStr, String lat, String lon,
                                        String userId) {
        StringBuilder builder = new StringBuilder();
        builder.append("v1").append("#");
        if (ssidStr != null) {
            // Base64.DEFAULT output can contain line breaks, which the regex strips; Base64 never
            // yields '#' or '\', so encode leaves the SSID unchanged.
            builder.append(encode(Base64.encodeToString(ssidStr.getBytes(), Base64.DEFAULT).
                    replaceAll("[\\s*\t\n\r]", "")));
        }
        builder.append("#");
        if (psdStr != null) {
            builder.append(encode(psdStr));
        }
        builder.append("#");
        if (lat != null) {
            builder.append(encode(lat));
        }
        builder.append("#");
        if (lon != null) {
            builder.append(encode(lon));
        }
        builder.append("#");
        if (userId != null) {
            builder.append(encode(userId));
        }
        return builder.toString();
    }

    /**
     * 对'#'和'\'加反斜杠转义
     */
    private String encode(String str) {
        // Prefixes each '#' and '\' with a backslash, so "a#b\c" becomes "a\#b\\c". Escaping the
        // backslash too keeps field separators unambiguous.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); ++i) {
            char chr = str.charAt(i);
            if (chr == '#') {
                builder.append('\\');
            } else if (chr == '\\') {
                builder.append('\\');
            }
            builder.append(chr);
        }
        return builder.toString();
    }

    /**
     * Both arguments must be non-null because trim is called on them. For name "Home ", password
     * "p w" and user id "42", the query carries ssid=Home%2342 and pwd=p+w; openId and deviceId
     * are always sent empty.
     */
    public void getSoundwave(String wifiName, String wifiPwd, WifiConfigListener listener) {
        this.mListener = listener;
        String soundwaveStr = null;
        try {
            soundwaveStr = String.format("openId=&deviceId=&mode=v1&ssid=%s&pwd=%s",
                    URLEncoder.encode(wifiName.trim().replaceAll("[\t\n\r]", "") + "#"
                                    + AccountUtil.getUserId(),
                            "utf-8"), URLEncoder.encode(wifiPwd.trim().replaceAll("[\t\n\r]", ""),
                            "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch does not run in practice; if it
            // did, a null query string would be passed on.
            e.printStackTrace();
        }
        postAsynHttp(soundwaveStr);
    }

    /**
     * okhttp开始交互网络请求
     */
    private void postAsynHttp(String params) {
        // The query string has no leading '?' and is concatenated onto the base URL as-is.
        final String url = AppConfig.URL_WIFI_SOUND + params;
        // Only the base URL is logged, so the password in the query string is not written to the
        // log.
        Log.d(TAG, "url = " + AppConfig.URL_WIFI_SOUND);
        // A new client is created for every request and stored in the field.
        mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        // OkHttp runs these callbacks on a background thread, so the listener must switch threads
        // before touching UI.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mListener.onError(ERROR_CODE, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check so error bodies are logged too; string() consumes
                // the body and can be called only once.
                String result = response.body().string();
                Log.d(TAG, "onResponse = " + result);
                // Any non-2xx status goes to onError with the HTTP code, and the body is logged
                // but not passed on.
                if (!response.isSuccessful()) {
                    mListener.onError(ERROR_CODE, "HTTP " + response.code());
                    return;
                }
                mListener.onSuccess(result);
            }
        });
    }

}
