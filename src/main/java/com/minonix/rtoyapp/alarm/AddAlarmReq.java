/*
 * Extends the SDK alarm request with bell music, meta and start-date string fields.
 */
package com.minonix.rtoyapp.alarm;

public class AddAlarmReq extends com.minonix.sdk.device.bean.AddAlarmReq {
    public String bellMusic;
    public String meta;
    public String fromDate;
}
