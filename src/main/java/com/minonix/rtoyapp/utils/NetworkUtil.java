/*
 * Reports connectivity from ConnectivityManager's active network: whether one is connected, and
 * whether it is Wi-Fi, mobile or none, as an int constant or as a string. The boolean, int and
 * string forms all start from getActiveInfo.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：通过 ConnectivityManager 查询当前连接
 */
public class NetworkUtil {

    public static final int STATE_WIFI = 0;
    public static final int STATE_MOBILE = 1;
    public static final int STATE_NONE = 2;

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /** 0 wifi，1 移动网络，2 无网络 */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active network that is present but not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }

    /** "wifi"、"mobile" 或 "none" */
    public static String getNetState(Context context) {
        // Maps the int state to text; any value outside the first two cases reads as "none".
        switch (getNetworkState(context)) {
            case STATE_WIFI:
                return "wifi";
            case STATE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
