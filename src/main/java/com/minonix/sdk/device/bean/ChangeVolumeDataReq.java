/*
 * Passed to DeviceInfoModel.sendDeviceVolumeCmd. setVolume stores the int with no range check.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 调节音量请求
 */
public class ChangeVolumeDataReq extends JuanReqData {

    public int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
