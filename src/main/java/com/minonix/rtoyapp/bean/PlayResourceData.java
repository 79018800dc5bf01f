/*
 * Serializable album model with its title, cover image, favorite id and resource count, plus the
 * PlayResourceEntity items it holds.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑及其资源列表
 */
public class PlayResourceData implements Serializable {

    /**
     * count is stored apart from list and has its own setter, so it need not equal list.size().
     */
    public int count;
    public int favId;
    public String img;
    public String title;
    public List<PlayResourceEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFavId() {
        return favId;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public List<PlayResourceEntity> getList() {
        return list;
    }
}
