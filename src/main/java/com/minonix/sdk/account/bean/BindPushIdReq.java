/*
 * Holds the push id passed to AccountModel.setPushId. setPushid assigns it unchanged.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 绑定推送id请求
 */
public class BindPushIdReq extends JuanReqData {

    public String pushid;

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
