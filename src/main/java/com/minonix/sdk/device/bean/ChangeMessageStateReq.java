/*
 * Request body carrying a message id and a new state value, set through plain setters and sent
 * with the base request fields.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ChangeMessageStateReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public int mid;
    public int state;

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
