/*
 * An EventBus event that carries the device's new MasterStatusData; getPlayInfoData returns its
 * play info, or null when the event holds no status.
 */
package com.minonix.rtoyapp.event;

import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.model.data.PlayInfoData;

/**
 * 设备状态变化（EventBus 事件）
 */
public class MasterStatusChangeEvent {

    public MasterStatusData masterStatusData;

    public MasterStatusChangeEvent(MasterStatusData masterStatusData) {
        this.masterStatusData = masterStatusData;
    }

    public MasterStatusData getMasterStatusData() {
        return masterStatusData;
    }

    public PlayInfoData getPlayInfoData() {
        return masterStatusData != null ? masterStatusData.getPlayinfo() : null;
    }
}
