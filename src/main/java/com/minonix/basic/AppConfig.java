package com.minonix.basic;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 应用名称
     */
    public static final String APP_NAME             = "com.minonix.pudding.android";
    /**
     * 系统
     */
    public static final String APP_OS               = "android";
    public static final String APP_API_VER          = "1.0";

    public static int CLIENT_VERSION_CODE       = 1300;

    public static int APP_DEFAULT_CHANNEL_NUMBER = 10000;
    /**
     * Starts at the default and stays a mutable static, so it can be reassigned later; only ReqApp
     * objects built after a change pick up the new value.
     */
    public static int APP_CHANNEL_NUMBER = AppConfig.APP_DEFAULT_CHANNEL_NUMBER;
}
