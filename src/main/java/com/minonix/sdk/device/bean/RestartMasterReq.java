/*
 * Request body with three string fields, slient, timer and restart, each with a getter and setter.
 * DeviceInfoModelImpl.sendDeviceRestartCmd posts it as is, so callers must put each value in
 * string form before sending.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class RestartMasterReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public String slient;
    public String timer;
    public String restart;

    public String getRestart() {
        return restart;
    }

    public String getSlient() {
        return slient;
    }

    public String getTimer() {
        return timer;
    }

    public void setRestart(String restart) {
        this.restart = restart;
    }

    public void setSlient(String slient) {
        this.slient = slient;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
