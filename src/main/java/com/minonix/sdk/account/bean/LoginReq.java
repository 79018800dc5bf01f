/*
 * Login request body built on JuanReqBaseData, unlike the other requests here, which extend
 * JuanReqData. Callers fill in credentials, push id, timestamp and Wi-Fi MAC through setters. Gson
 * writes the phone field under the key phonenum.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqBaseData;

/**
 * 登录数据类
 */
public class LoginReq extends JuanReqBaseData {

    public static final long serialVersionUID = 1L;
    public String lang;    // 语言
    public String passwd;  // 用户密码
    public String pcode;
    /**
     * Gson uses phonenum as the JSON key, so renaming the Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("phonenum")
    public String phone;   // 手机号
    public String pushid;
    /**
     * Held as text rather than a number, so the caller formats the timestamp before setting it.
     */
    public String tm;      // 当前时间戳
    public String wifimac; // WIFI MAC
    public String thirdCode; // 第三方登录凭证

    public String getLang() {
        return lang;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPushid() {
        return pushid;
    }

    public String getTm() {
        return tm;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setThirdCode(String thirdCode){this.thirdCode = thirdCode;}
    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }
}
