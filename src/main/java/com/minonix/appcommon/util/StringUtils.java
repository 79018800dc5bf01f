/*
 * Normalises a colon-separated MAC address: each empty segment becomes 00, each one-character
 * segment gets a leading 0, and the result is lowercased, so "A:1B::3D" becomes "0a:1b:00:3d".
 */
package com.minonix.appcommon.util;

import android.text.TextUtils;

public class StringUtils {
    /**
     * 修改mac地址格式
     * 0A:1B:2C:3D:4E:5F ->0a:1b:2c:3d:4e:5f
     * 空段补为00，单字符段前补0
     * @param mac
     */
    public static String fillMac(String mac) {
        if (TextUtils.isEmpty(mac)) return null;
        String[] split = mac.split(":");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            String kb = split[i];
            if (TextUtils.isEmpty(kb)) kb = "00";
            else if (kb.length() < 2) kb = "0" + kb;
            if (TextUtils.isEmpty(sb)) sb.append(kb);
            else sb.append(":").append(kb);
        }
        return sb.toString().toLowerCase();
    }
}
