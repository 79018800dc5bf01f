/*
 * Carries a single newname string. setNewname assigns it without any check.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改设备名称请求
 */
public class UpdateMasterName extends JuanReqData {

    public String newname;

    public void setNewname(String newname) {
        this.newname = newname;
    }
}
