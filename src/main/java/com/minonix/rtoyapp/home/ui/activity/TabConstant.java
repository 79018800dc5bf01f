/*
 * Integer ids for the home screen's tabs, from 0 to 6, one constant per tab; the trailing comments
 * name the feature each tab stands for.
 */
package com.minonix.rtoyapp.home.ui.activity;

public class TabConstant {

    public static final int TAB_MESSAGE = 0;    // 消息中心
    public static final int TAB_CLOUD = 1;              // 云中心
    public static final int TAB_VIDEO = 2;          // 视频中心
    public static final int TAB_REMOTE_CONTROL = 3;     // 远程守护
    public static final int TAB_DEVICE = 4;             // 设备功能

    public static final int TAB_PICTURE_BOOK = 5;        // 绘本功能tab
    public static final int TAB_ALARM = 6;        // 闹钟功能tab

}
