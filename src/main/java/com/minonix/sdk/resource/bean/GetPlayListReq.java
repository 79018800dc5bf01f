/*
 * Passed to ResourceModel.getResourceList. cid, page and count are ints that default to 0 when
 * unset. favBind stays null unless setFavBind is called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 专辑资源列表请求
 */
public class GetPlayListReq extends JuanReqData {

    public int cid;
    public int page;
    public int count;
    public String favBind;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
