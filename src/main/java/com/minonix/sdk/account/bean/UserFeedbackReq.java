/*
 * Feedback fields passed to AccountModel.userFeedback. Like RegisterReq, it extends
 * JuanReqBaseData. The setters assign the public fields as given, and fields never set stay null.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqBaseData;

/**
 * 意见反馈请求
 */
public class UserFeedbackReq extends JuanReqBaseData {

    public String contract;
    public String description;
    public String model;
    public String sver;
    public String clientId;

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
