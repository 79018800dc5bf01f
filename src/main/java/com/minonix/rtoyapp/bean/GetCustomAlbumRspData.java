/*
 * The albums sit under the field categories; DeviceAlbumAdapter shows each CustomAlbum's title and
 * hands the album to its listener on a tap.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 设备上的自定义专辑列表
 */
public class GetCustomAlbumRspData {

    public List<CustomAlbum> categories;

    public List<CustomAlbum> getCategories() {
        return categories;
    }

    public static class CustomAlbum {
        public int id;
        public String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
