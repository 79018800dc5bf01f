package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Request whose only field of its own is favBind, which stays null until setFavBind runs.
 */
public class GetPlayStateReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String favBind;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }
}
