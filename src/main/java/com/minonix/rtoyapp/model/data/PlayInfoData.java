/*
 * A device's play status as a string, with extras holding the current content; getters only.
 */
package com.minonix.rtoyapp.model.data;

/**
 * 设备的播放状态（start/pause/stop）
 */
public class PlayInfoData {

    public String status;
    public PlayInfoExtras extras;

    public String getStatus() {
        return status;
    }

    public PlayInfoExtras getExtras() {
        return extras;
    }
}
