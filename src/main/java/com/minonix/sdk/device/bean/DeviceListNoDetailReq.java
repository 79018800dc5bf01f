/*
 * Request body for listing devices without detail. Unlike the other beans here, it extends
 * JuanReqBaseData. The constructor fills production from AccountUtil.getDeviceType(), so a new
 * instance already carries it; the setter can override it.
 */
package com.minonix.sdk.device.bean;

import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.base.bean.JuanReqBaseData;

public class DeviceListNoDetailReq extends JuanReqBaseData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public String production;

    public DeviceListNoDetailReq() {
        setProduction(AccountUtil.getDeviceType());
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
