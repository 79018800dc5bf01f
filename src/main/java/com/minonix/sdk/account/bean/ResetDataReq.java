/*
 * Password reset request body holding the phone number, verification code and new password, plus
 * language and pcode, each behind a plain getter and setter. Gson serializes phone under the key
 * phonenum.
 */
package com.minonix.sdk.account.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 重置密码数据类
 */
public class ResetDataReq extends JuanReqData {

    public static final long serialVersionUID = 1L;
    public String            lang;         // 语言
    public String            newpasswd;    // 新密码
    public String            pcode;
    /**
     * Same phonenum key as in LoginReq, so both requests send the number under one name.
     */
    @SerializedName("phonenum")
    public String            phone;        // 手机号
    public String            validcode;    // 验证码

    public String getLang() {
        return lang;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }
}
