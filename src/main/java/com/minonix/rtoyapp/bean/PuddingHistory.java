/*
 * Serializable playback-history record with a getter and setter for every field, plus two derived
 * checks that turn raw numeric flags into booleans. The flags are independent of each other:
 * favAble is its own stored boolean and is not derived from fid, and available is kept as an int
 * rather than a boolean.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 一条播放历史；fid 大于 0 表示已收藏
 */
public class PuddingHistory implements Serializable {

    public long id;
    public String name;
    public String resDb;
    public long time;
    public int curerntLength;
    public long length;
    public int resId;
    public int albumId;
    public String albumImage;
    public int fid;
    public int available;
    public boolean favAble;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResDb() {
        return resDb;
    }

    public void setResDb(String resDb) {
        this.resDb = resDb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurerntLength() {
        return curerntLength;
    }

    public void setCurerntLength(int curerntLength) {
        this.curerntLength = curerntLength;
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

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public boolean isFavAble() {
        return favAble;
    }

    public void setFavAble(boolean favAble) {
        this.favAble = favAble;
    }

    /**
     * Only the exact value 1 counts as available; 0, 2 or any other number returns false, so code
     * setting available must use 1 to mean available.
     */
    public boolean isAvailable() {

        return available == 1;

    }

    

    /**
     * Any strictly positive fid counts as favorited; for example fid 12 returns true, while 0 and
     * any negative value return false.
     */
    public boolean isFavoride() {

        return fid > 0;

    }
}
