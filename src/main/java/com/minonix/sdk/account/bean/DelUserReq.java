/*
 * Carries one user id. setUserId stores the value as given, without checks.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 删除成员请求
 */
public class DelUserReq extends JuanReqData {

    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
