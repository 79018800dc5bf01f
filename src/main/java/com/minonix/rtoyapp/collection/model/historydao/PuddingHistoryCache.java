/*
 * Plain data holder for one history row, read and written by PuddingHistoryCacheDao. Only id is a
 * wrapper type that may be null. Every other number and the flag are primitives, so an unset value
 * is 0 or false, matching the NOT NULL columns of the table. Fields are public and also have
 * getter and setter pairs, which the DAO calls.
 */
package com.minonix.rtoyapp.collection.model.historydao;

/**
 * Entity mapped to table PUDDING_HISTORY_CACHE: one cached row of the device's play history.
 */
public class PuddingHistoryCache {

    /**
     * Local row key, separate from histroryId; it is null before insert until the DAO fills it
     * with the new rowid.
     */
    public Long id;
    /** Id of the history entry on the server. */
    public long histroryId;
    public String name;
    public String resdb;
    public long time;
    public int currentLength;
    public long length;
    public int resId;
    public int albumId;
    public String albumImg;
    public int favoriteId;
    public int available;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any non-zero value.
     */
    public boolean favable;

    /**
     * Leaves id null, every number at 0 and favable false until the setters fill them in.
     */
    public PuddingHistoryCache() {
    }

    public PuddingHistoryCache(Long id) {
        this.id = id;
    }

    /**
     * The argument order equals the table's column order, which readEntity relies on when it calls
     * this constructor.
     */
    public PuddingHistoryCache(Long id, long histroryId, String name, String resdb, long time, int currentLength, long length, int resId, int albumId, String albumImg, int favoriteId, int available, boolean favable) {
        this.id = id;
        this.histroryId = histroryId;
        this.name = name;
        this.resdb = resdb;
        this.time = time;
        this.currentLength = currentLength;
        this.length = length;
        this.resId = resId;
        this.albumId = albumId;
        this.albumImg = albumImg;
        this.favoriteId = favoriteId;
        this.available = available;
        this.favable = favable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHistroryId() {
        return histroryId;
    }

    public void setHistroryId(long histroryId) {
        this.histroryId = histroryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResdb() {
        return resdb;
    }

    public void setResdb(String resdb) {
        this.resdb = resdb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(int currentLength) {
        this.currentLength = currentLength;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    /**
     * Named getFavable rather than isFavable; bindValues calls it under this name.
     */
    public boolean getFavable() {
        return favable;
    }

    public void setFavable(boolean favable) {
        this.favable = favable;
    }

}
