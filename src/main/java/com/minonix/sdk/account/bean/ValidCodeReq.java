/*
 * Fields passed to AccountModel.sendValidCode. It extends JuanReqBaseData. Each setter stores its
 * argument unchanged, with no check on phone or usage.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqBaseData;

/**
 * 获取验证码请求
 */
public class ValidCodeReq extends JuanReqBaseData {

    public String phone;
    public String usage;
    public String lang;
    public String production;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
