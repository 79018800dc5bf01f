/*
 * Carries one phone string. setPhone stores it as given, null included.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 查询手机号是否注册
 */
public class CheckRegisteReq extends JuanReqData {

    public String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
