/*
 * Passed to DeviceInfoModel.sendDeviceTtsCmd. setText stores the text unchanged, with no length
 * check.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 让设备说一段话
 */
public class SendTTSTextDataReq extends JuanReqData {

    public String text;

    public void setText(String text) {
        this.text = text;
    }
}
