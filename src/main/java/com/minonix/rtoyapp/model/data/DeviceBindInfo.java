/*
 * Read-only bind status: an isBinded flag plus bindtel and mainctl strings. With getters only, the
 * values come from the public fields being set directly.
 */
package com.minonix.rtoyapp.model.data;

/**
 * 设备绑定状态
 */
public class DeviceBindInfo {

    public boolean isBinded;
    public String bindtel;
    public String mainctl;

    public String getBindtel() {
        return bindtel;
    }

    public String getMainctl() {
        return mainctl;
    }

    public boolean isIsBinded() {

        return isBinded;

    }
}
