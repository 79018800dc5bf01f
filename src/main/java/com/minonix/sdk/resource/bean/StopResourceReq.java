/*
 * Passed to ResourceModel.stopResource. resId stays 0 until setResId is called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 停止播放请求
 */
public class StopResourceReq extends JuanReqData {

    public int resId;

    public void setResId(int resId) {
        this.resId = resId;
    }
}
