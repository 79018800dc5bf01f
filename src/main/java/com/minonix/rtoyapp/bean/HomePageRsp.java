/*
 * Holds only a nested subclass that adds nothing to the top-level HomePageCateItem.
 */
package com.minonix.rtoyapp.bean;

/**
 * 首页接口返回；其中的条目即 {@link com.minonix.rtoyapp.bean.HomePageCateItem}
 */
public class HomePageRsp {

    public static class HomePageCateItem extends com.minonix.rtoyapp.bean.HomePageCateItem {
    }
}
