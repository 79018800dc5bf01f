/*
 * Alarm fields passed to DeviceInfoModel.addAlarm for both adding and editing. The int fields
 * timer, type and status default to 0 when their setters are not called. The string fields stay
 * null.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 添加/编辑闹钟请求
 */
public class AddAlarmReq extends JuanReqData {

    /**
     * alarmId is a String, while timer, type and status are ints, so the fields keep different
     * defaults when left unset.
     */
    public String alarmId;
    public int timer;
    public int type;
    public String name;
    public String repeat;
    public int status;
    public String extra;
    public String timezone;

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
