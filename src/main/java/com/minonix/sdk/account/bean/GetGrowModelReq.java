/*
 * Request body carrying a single baby id, sent by AccountModelImpl when fetching growth plan data.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetGrowModelReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String            babyId;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }
}
