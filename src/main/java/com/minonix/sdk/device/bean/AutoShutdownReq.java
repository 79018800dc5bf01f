/*
 * Passed to DeviceInfoModel.autoShutdown. It has the same timer, name, repeat, status, extra and
 * timezone fields as AddAlarmReq, but no alarmId or type. Unset ints stay 0 and unset strings stay
 * null.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 定时关机请求
 */
public class AutoShutdownReq extends JuanReqData {

    public int timer;
    public String name;
    public String repeat;
    public int status;
    public String extra;
    public String timezone;

    public void setTimer(int timer) {
        this.timer = timer;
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
