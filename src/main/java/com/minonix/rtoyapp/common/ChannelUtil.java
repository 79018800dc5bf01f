/*
 * Reads the channel name from the manifest meta-data key UMENG_CHANNEL, caches it in a static
 * field, and derives a channel number from the text after its last underscore.
 */
package com.minonix.rtoyapp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.basic.AppConfig;

/**
 * 渠道号工具类
 * 从apk的meta-data中读取渠道号
 */

public class ChannelUtil  {
    private static final String TAG = "ChannelUtil";
    /**
     * Cache filled by getChannelName; once non-empty, it is returned without reading the manifest
     * again.
     */
    public static String channel;

    /**
     * 从apk的meta-data中读取channel名称
     *
     * @return String
     */
    public static String readChannelFromApk(Context context) {
        ApplicationInfo appInfo = null;
        try {
            // If the package lookup fails, appInfo stays null and the method returns null.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String ret = null;
        if (appInfo != null && appInfo.metaData != null) {
            // A missing key yields the AppConfig default, while missing meta-data yields null.
            ret = appInfo.metaData.getString("UMENG_CHANNEL", AppConfig.APP_CHANNEL_NAME);
            Log.d(TAG, "getChannelFromApk ret: " + ret);
        }
        return ret;

    }

    /**
     * 获取渠道名称
     * @param context Context
     * @return 渠道名称
     */
    public static String getChannelName(Context context) {
        return getChannelName(context, AppConfig.APP_CHANNEL_NAME);
    }
    /**
     * 获取渠道编码
     * @param context Context
     * @return 渠道编码
     */
    public static int getChannelNumber(Context context) {
        int number = AppConfig.APP_CHANNEL_NUMBER;
        try {
            String channel = getChannelName(context);
            if(!TextUtils.isEmpty(channel)){
                String[] numbers = channel.split("_");
                // For example, market_12 splits into market and 12, giving 12; a name like
                // official has no numeric tail, so parseInt throws and the default number stays.
                number = Integer.parseInt(numbers[numbers.length -1]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return number;
    }

    //获取渠道名称 读取不到时返回默认值
    public static String getChannelName(Context context, String defValue) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = readChannelFromApk(context);
        // Empty results aren't cached, so a later call reads the manifest again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return defValue;
    }

}
