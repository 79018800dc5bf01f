/*
 * Request body holding a list of integer type codes. DeviceInfoModelImpl.getAlarmList posts it as
 * its request bean.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

public class ShutdownListReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;
    public ArrayList<Integer> type;

    public void setType(ArrayList<Integer> type) {
        this.type = type;
    }
}
