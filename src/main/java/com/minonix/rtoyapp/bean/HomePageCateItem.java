/*
 * One entry with getters for every field and setters for id, act, title and img. isResource tests
 * act, and buildHomePageCenterData copies the display fields into the Parcelable type that pages
 * pass around.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 首页/分类中的一个条目；act 为 leaf 时是单个资源，否则是专辑
 */
public class HomePageCateItem implements Serializable {

    public int id;
    public String act;
    public String title;
    public String img;
    public String thumb;
    public String content;
    public String description;
    public int total;
    public boolean hots;
    public boolean news;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHots() {
        return hots;
    }

    public boolean isNews() {
        return news;
    }

    public boolean isResource() {

        // Calling equals on the literal keeps a null act from throwing; null counts as not a
        // resource.
        return "leaf".equals(act);

    }

    

    public HomePageCenterData buildHomePageCenterData() {

        HomePageCenterData data = new HomePageCenterData();

        data.setId(id);

        data.setAct(act);

        data.setTitle(title);

        data.setThumb(thumb);

        // url prefers thumb and falls back to img when thumb is null or empty. Example: thumb ""
        // and img "a.png" give "a.png". total, content, img, hots and news are not carried over on
        // their own.
        data.setUrl(thumb != null && thumb.length() > 0 ? thumb : img);

        data.setDescription(description);

        return data;

    }
}
