/*
 * Passed to ResourceModel.delFavorite. The constructor keeps the caller's list object itself, so
 * later changes to that list appear in the request.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 删除收藏请求：要删的收藏 id
 */
public class CollectionDeleteReq extends JuanReqData {

    public ArrayList<Integer> ids;
    public String favBind;

    public CollectionDeleteReq(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
