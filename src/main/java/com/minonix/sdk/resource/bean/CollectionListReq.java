/*
 * Passed to ResourceModel.getCollectionList. type and page default to 0, and favBind stays null,
 * when their setters are not called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 收藏列表请求
 */
public class CollectionListReq extends JuanReqData {

    public int type;
    public int page;
    public String favBind;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
