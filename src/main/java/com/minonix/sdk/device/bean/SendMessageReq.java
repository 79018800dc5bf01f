/*
 * Request body wrapping a free-form map of parameters, sent as the params field of the request.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.HashMap;

/**
 * 发送消息
 */

public class SendMessageReq extends JuanReqData {

    public HashMap<String, Object> params;

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
