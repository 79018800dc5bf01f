/*
 * Registration fields passed as requestData to AccountModel.register. Unlike most requests here,
 * it extends JuanReqBaseData rather than JuanReqData. Every setter only assigns its public field,
 * so a field left unset stays null.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqBaseData;

/**
 * 注册请求
 */
public class RegisterReq extends JuanReqBaseData {

    public String phone;
    /**
     * This class stores passwd exactly as the caller sets it.
     */
    public String passwd;
    public String validCode;
    public String pushid;
    public String name;
    public String tm;
    public String lang;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
