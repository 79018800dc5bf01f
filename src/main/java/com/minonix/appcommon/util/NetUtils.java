/*
 * Static network helpers: whether an active connection exists, and the wifi MAC address as text.
 */
package com.minonix.appcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtils {

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing ConnectivityManager counts as no network instead of
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The network must be connected, not merely connecting, for true.
        return info != null && info.isConnected();
    }

    /** 本机 wifi 的 MAC 地址，取不到时返回空串 */
    public static String getMac(Context context) {
        // Any failure, including a null context, is caught, so callers only ever see the empty
        // string.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
