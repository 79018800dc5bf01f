/*
 * Request body pairing one baby id with a tags string, used by AccountModelImpl when adding baby
 * tags.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class EditBabyTagReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String            babyId;
    public String            tags;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
