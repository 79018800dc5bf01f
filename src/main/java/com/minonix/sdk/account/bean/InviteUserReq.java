/*
 * Holds phone, pcode and lang strings for an invite. Each setter stores its argument unchanged,
 * and fields never set stay null.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 邀请成员请求
 */
public class InviteUserReq extends JuanReqData {

    public String phone;
    public String pcode;
    public String lang;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
