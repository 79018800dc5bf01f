/*
 * Passed to ResourceModel.searchResource. keyword and favBind are strings stored as given. page
 * and type are ints that default to 0 until set.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 搜索资源请求
 */
public class SearchResourceReq extends JuanReqData {

    public String keyword;
    public int page;
    public int type;
    public String favBind;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
