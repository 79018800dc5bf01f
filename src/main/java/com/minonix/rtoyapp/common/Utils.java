/*
 * Debounces taps app-wide: returns true when 1000 ms or more have passed since the previous call,
 * and every call updates the timestamp.
 */
package com.minonix.rtoyapp.common;

public class Utils {

    public static long lastClickTime;

    /**
     * 过滤快速点击
     *
     * @return true不是快速点击 false是快速点击
     */
    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean isNotFastClick = time - lastClickTime >= 1000;
        lastClickTime = time;
        return isNotFastClick;
    }

}
