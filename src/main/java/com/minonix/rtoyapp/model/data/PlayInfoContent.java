/*
 * Describes the item a device is playing: ids, category, titles, image and media addresses, length
 * and three children flags. Getters match the field names, including farorite through isFarorite.
 * It is not Serializable, unlike the message classes, so Java serialization cannot store it.
 */
package com.minonix.rtoyapp.model.data;

/**
 * 正在播放的资源
 */
public class PlayInfoContent {

    public int id;
    public int catid;
    public String title;
    public String cname;
    public String cateImageUrl;
    public String url;
    public String src;
    public long length;
    /**
     * An int, so it is 0 until set.
     */
    public int favoriteId;
    public boolean farorite;
    public boolean favAble;
    public boolean childrenHistory;
    public boolean childrenMorning;
    public boolean childrenNight;

    public int getId() {
        return id;
    }

    public int getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String getCname() {
        return cname;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSrc() {
        return src;
    }

    public long getLength() {
        return length;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public boolean isFarorite() {
        return farorite;
    }

    public boolean isFavAble() {
        return favAble;
    }

    public boolean isChildrenHistory() {
        return childrenHistory;
    }

    public boolean isChildrenMorning() {
        return childrenMorning;
    }

    public boolean isChildrenNight() {
        return childrenNight;
    }
}
