/*
 * Serializable resource entry with its own id, a cid, a display name, the playback address in
 * content, a favoriteId and a length held as a long.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 专辑中的一个资源；content 为播放地址
 */
public class PlayResourceEntity implements Serializable {

    public int id;
    public int cid;
    public String name;
    public String content;
    public int favoriteId;
    public long length;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public long getLength() {
        return length;
    }
}
