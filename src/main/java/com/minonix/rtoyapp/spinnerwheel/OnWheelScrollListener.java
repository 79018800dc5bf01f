/*
 * Callbacks for when a wheel starts and stops scrolling.
 */
package com.minonix.rtoyapp.spinnerwheel;

/**
 * 滚轮开始/停止滚动的回调。
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
