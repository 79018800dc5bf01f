/*
 * Serializable holder for a home-page operation entry: an id, a product model string and a list of
 * image items, exposed through plain getters and setters.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageOperateData implements Serializable {

    public String id;
    public String production;
    public List<HomePageOperateImg> imgs;

    public void setId(String id) {
        this.id = id;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public void setImgs(List<HomePageOperateImg> imgs) {
        this.imgs = imgs;
    }

    public String getId() {
        return id;
    }

    public String getProduction() {
        return production;
    }

    public List<HomePageOperateImg> getImgs() {
        return imgs;
    }
}
