/*
 * Passed to DeviceInfoModel.getMasterMaxVersion. clientId and appId are stored exactly as set, and
 * stay null otherwise.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 查询设备可升级的最新版本
 */
public class GetMasterMaxVersionReq extends JuanReqData {

    public String clientId;
    public String appId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
