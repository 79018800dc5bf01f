/*
 * Home list row whose int type tells how to interpret the untyped data object.
 */
package com.minonix.rtoyapp.bean.homepage;

/**
 * 首页列表的一行：类型与其数据
 */
public class HomepageItem {

    public int type;
    public Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
