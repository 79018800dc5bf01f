/*
 * Request body holding one otherid string, read and written through a getter and setter.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class TransManagerReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String            otherid;

    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

}
