/*
 * Holds one favourite in boxed fields with getters only. Because Integer and Long are used, any of
 * them can be null when absent, and unboxing one, as in int x = getId(), then throws a
 * NullPointerException.
 */
package com.minonix.rtoyapp.bean;

/**
 * 一条收藏
 */
public class CollectionResponse {

    public Integer id;
    public Integer rid;
    public Integer cid;
    public String pic;
    public String title;
    public Long length;
    public String cateName;
    public Integer available;
    public String resDb;

    public Integer getId() {
        return id;
    }

    public Integer getRid() {
        return rid;
    }

    public Integer getCid() {
        return cid;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public Long getLength() {
        return length;
    }

    public String getCateName() {
        return cateName;
    }

    public Integer getAvailable() {
        return available;
    }

    public String getResDb() {
        return resDb;
    }
}
