/*
 * Read-only popup image: pic, url, width, height and nativePage as an OperationType value. It has
 * getters only, and each value is null or 0 when absent.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 运营弹窗的一张图
 */
public class HomePageOperateImg implements Serializable {

    public String pic;
    public String url;
    public int width;
    public int height;
    public OperationType nativePage;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public OperationType getNativePage() {
        return nativePage;
    }
}
