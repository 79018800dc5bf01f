/*
 * Request holding the favBind value and a list of CollectionResourceReq entries, handed to
 * ResourceModelImpl.addFavorite.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class CollectionAddReq extends JuanReqData{

    public String favBind;
    public ArrayList<CollectionResourceReq> ids;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    public void setIds(ArrayList<CollectionResourceReq> ids) {
        this.ids = ids;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this request.
     */
    public ArrayList<CollectionResourceReq> getIds() {
        return ids;
    }
}
