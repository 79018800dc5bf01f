/*
 * Plain holder for one banner page; data is handed unchanged to the image loader.
 */
package com.minonix.rtoyapp.common.pageview;

/**
 * 轮播的一页：data 为使用方的数据对象，title 为标题。
 */
public class BannerInfo {
    public Object data;
    public String title;

    public BannerInfo(Object data, String title) {
        this.data = data;
        this.title = title;
    }
}
