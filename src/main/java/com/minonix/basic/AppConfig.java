/*
 * Holds process-wide client settings as static fields: identity strings sent with each request,
 * mutable version and channel values, the screen size, and the service URLs. The static block
 * builds the URLs from the rtoy.host system property when the class loads, and chooseEnvCfg can
 * rebuild them later.
 */
package com.minonix.basic;

import java.nio.charset.Charset;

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
     * Copied once at class load, so changing the default later does not change this value.
     */
    public static int APP_CHANNEL_NUMBER = AppConfig.APP_DEFAULT_CHANNEL_NUMBER;

    public static final Charset CHARSET_UTF_8 = Charset.forName("UTF-8");

    public static String CLIENT_VERSION_NAME = "1.3.0";

    public static String APP_CHANNEL_NAME = "default";

    /** 屏幕宽高（像素），由 ViewUtil 首次量取时填入 */
    public static int WINDOW_WIDTH;
    public static int WINDOW_HEIGHT;

    /** 云端地址，取自系统属性 rtoy.host */
    public static final String DEFAULT_HOST = "http://service.example";
    public static String URL_HOST;
    public static String URL_UPDATE_HOST;
    public static String URL_WIFI_SOUND;
    public static String URL_USER_FEEDBACK;

    static {
        chooseEnvCfg(2);
    }

    /**
     * 选择环境：0 开发，1 测试，2 线上。各环境都连 rtoy.host 所指的云端。
     */
    public static void chooseEnvCfg(int env) {
        String host = System.getProperty("rtoy.host", DEFAULT_HOST);
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        URL_HOST = host;
        URL_UPDATE_HOST = host + "/update";
        URL_WIFI_SOUND = host + "/wifi/sound?";
        URL_USER_FEEDBACK = host + "/users/feedback";
    }
}
