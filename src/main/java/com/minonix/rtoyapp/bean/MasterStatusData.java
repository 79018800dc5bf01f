/*
 * Device status snapshot: whether the device is online, and its current playback information as a
 * PlayInfoData.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.PlayInfoData;

/**
 * 设备状态
 */
public class MasterStatusData {

    public boolean online;
    public PlayInfoData playinfo;

    public boolean isOnline() {
        return online;
    }

    public PlayInfoData getPlayinfo() {
        return playinfo;
    }
}
