/*
 * Holds str and mode strings. Both setters store their argument unchanged, and unset fields stay
 * null.
 */
package com.minonix.sdk.bind.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 生成配网声波请求
 */
public class GenerateAudioReq extends JuanReqData {

    public String str;
    public String mode;

    public void setStr(String str) {
        this.str = str;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
