/*
 * ViewPager whose touch paging depends on swipeEnabled; while it is false the pager neither
 * intercepts nor handles touches, so its children still receive them.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description: 自定义ViewPage 参数设置成false 可以禁用viewpage左右滑动
 */
public class MyViewPage extends ViewPager {

    /**
     * Defaults to false, so swiping stays off until set to true.
     */
    public boolean swipeEnabled;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {


        if (!swipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
