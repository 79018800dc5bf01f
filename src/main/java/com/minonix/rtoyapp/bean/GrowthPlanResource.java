/*
 * A recommended item with getters for its text, image and keywords. id and pid have no getters and
 * leave the class only through buildHomePageCenterData.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 成长计划推荐的资源
 */
public class GrowthPlanResource {

    public int id;
    public int pid;
    public String title;
    public String des;
    public String img;
    public List<String> keywords;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImg() {
        return img;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public HomePageCenterData buildHomePageCenterData() {

        HomePageCenterData data = new HomePageCenterData();

        // Always built with act leaf, so the result counts as a single resource. img fills thumb,
        // while url stays unset.
        data.setAct("leaf");

        data.setId(id);

        data.setPid(pid);

        data.setTitle(title);

        data.setThumb(img);

        data.setDescription(des);

        return data;

    }
}
