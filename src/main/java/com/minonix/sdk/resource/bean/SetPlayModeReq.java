/*
 * Request carrying a play mode number, which stays 1 unless setMode changes it.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SetPlayModeReq extends JuanReqData {

    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
