/*
 * Holds newPhone, password, validCode, pcode and lang for a phone change. Each setter assigns its
 * public field directly, with no validation. Fields never set stay null.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 更换手机号请求
 */
public class UpdatePhoneReq extends JuanReqData {

    public String newPhone;
    public String password;
    public String validCode;
    public String pcode;
    public String lang;

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
