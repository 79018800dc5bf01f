/*
 * Carries one name string. AccountModel.updateUserName accepts any JuanReqData, so this type fits
 * there.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改用户昵称请求
 */
public class UpdateUserNameReq extends JuanReqData {

    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
