/*
 * Holds one alarm in plain Serializable fields read and written through getters and setters.
 * alarmId and timezone have no setters, and copyValues is the method here that updates them. isOn
 * reduces status to a boolean, and copyValues overwrites every field from another alarm, so an
 * existing object and its holders see the new values in place.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 一个闹钟；status 为 1 表示开启
 */
public class AlarmEntity implements Serializable {

    public String alarmId;
    public int timer;
    public int type;
    public String name;
    public String repeat;
    public int status;
    public String extra;
    public String timezone;
    public String bellMusic;
    public String meta;
    public String fromDate;

    /**
     * Fixed at 1L so serialized alarms keep the same stream identity while the class is unchanged.
     */
    public static final long serialVersionUID = 1L;

    public String getAlarmId() {
        return alarmId;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getBellMusic() {
        return bellMusic;
    }

    public void setBellMusic(String bellMusic) {
        this.bellMusic = bellMusic;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public boolean isOn() {

        // Example: status 1 gives true, while status 0, the default, or 2 gives false.
        return status == 1;

    }

    

    /** 用另一闹钟的内容覆盖本闹钟 */

    public void copyValues(AlarmEntity other) {

        // A null source is ignored, and every field stays as it was.
        if (other == null) {

            return;

        }

        // All eleven fields are copied, alarmId included, so afterwards this object stands for the
        // other alarm.
        alarmId = other.alarmId;

        timer = other.timer;

        type = other.type;

        name = other.name;

        repeat = other.repeat;

        status = other.status;

        extra = other.extra;

        timezone = other.timezone;

        bellMusic = other.bellMusic;

        meta = other.meta;

        fromDate = other.fromDate;

    }
}
