/*
 * Wraps the alarm list of a response; alarms stays null unless set, so callers check before
 * iterating.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闹钟列表
 */
public class AlarmListData implements Serializable {

    public List<AlarmEntity> alarms;

    public List<AlarmEntity> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmEntity> alarms) {
        this.alarms = alarms;
    }
}
