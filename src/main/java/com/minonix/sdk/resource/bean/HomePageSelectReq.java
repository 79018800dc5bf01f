/*
 * Holds a string id plus page and pagesize ints. The ints default to 0 when unset, and every
 * setter stores its value unchanged.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 首页模块更多请求
 */
public class HomePageSelectReq extends JuanReqData {

    public String id;
    public int page;
    public int pagesize;

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
