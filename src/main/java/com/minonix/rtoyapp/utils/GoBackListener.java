/*
 * A callback with a single method, goBack(), that the holder runs for the back action.
 */
package com.minonix.rtoyapp.utils;

/**
 * 标题栏返回键的处理
 */
public interface GoBackListener {

    void goBack();
}
