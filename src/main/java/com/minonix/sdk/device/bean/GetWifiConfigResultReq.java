/*
 * Request body carrying one string, from, set through its setter.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class GetWifiConfigResultReq extends JuanReqData {
    public String from;

    public void setFrom(String from) {
        this.from = from;
    }
}
