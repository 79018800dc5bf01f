/*
 * Static helpers for device identity, storage paths and request ids. genUUID derives an id from
 * telephony and Android-ID values. The three directory getters return a path, or an empty string
 * when Android gives no directory. getPhone strips spaces. getOnceId hashes the user id, or a
 * genUUID fallback, together with the current time.
 */
package com.minonix.sdk.base.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.File;
import java.util.UUID;

/**
 * desc: 工具类
 */
public class Util {

    /**
     * 生成UUID
     *
     * @param context 当前Context
     * @return 返回UUID
     */
    public static String genUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so hashCode is never
        // called on null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // androidId's hash fills the high 64 bits, and the low 64 bits take the device id hash
        // shifted left 32 and OR-ed with the serial hash.
        UUID deviceUuid = new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();
    }

    /**
     * 获取缓存目录
     *
     * @param context the current context
     * @return the file path
     */
    public static String getCacheDir(Context context) {
        File file = null;
        String state = Environment.getExternalStorageState();
        // External cache is used when storage is mounted or built in; otherwise it falls back to
        // internal cache.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            file = context.getExternalCacheDir();
        } else {
            file = context.getCacheDir();
        }

        if (file != null) {
            return file.getPath();
        }

        return "";
    }

    /**
     * 获取files目录
     *
     * @param context the current context
     * @return the files dir
     */
    public static String getFileDirPath(Context context) {
        File file = null;
        file = context.getFilesDir();
        if (file != null) {
            return file.getPath();
        }

        return "";
    }

    /**
     * 获取SD卡路径
     *
     * @param context  the current context
     * @return the file path
     */
    public static String getSDCardDir(Context context) {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            // When external storage is unavailable, this returns the internal cache directory
            // rather than an SD-card path.
            file = context.getCacheDir();
        }

        if (file != null) {
            return file.getPath();
        }

        return "";
    }

    /**
     * 获取手机号码
     *
     * @param phone 手机号码
     * @return 去掉空格后的手机号码，为空时返回null
     */
    public static String getPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }

        // Only plain spaces are removed, so "138 0000" becomes "1380000".
        return phone.replaceAll(" ", "");
    }

    public static String getOnceId() {
        String userId = AccountUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = genUUID(BaseApplication.mApp);
        }

        String s = userId + System.currentTimeMillis();
        s = MD5Util.md5(s);
        String ret = null;

        // Only a hash longer than 16 characters gives a result, namely its first 16 characters; a
        // shorter one makes this return null.
        if (s.length() > 16) {
            ret = s.substring(0, 16);
        }

        return ret;
    }
}
