/*
 * Holds old and new password strings. The setters assign them as given, and this class does no
 * comparing or checking.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改密码请求
 */
public class UpdatePasswordReq extends JuanReqData {

    public String oldPasswd;
    public String newPasswd;

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }
}
