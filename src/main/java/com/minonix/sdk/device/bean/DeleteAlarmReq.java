/*
 * Request body listing the string ids of alarms to delete. The setter stores the given list
 * reference as is.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class DeleteAlarmReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public ArrayList<String> alarmIds;

    public void setAlarmIds(ArrayList<String> alarmIds) {
        this.alarmIds = alarmIds;
    }
}
