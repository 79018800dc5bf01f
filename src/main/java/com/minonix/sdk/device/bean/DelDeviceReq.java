/*
 * Request body for removing a device. Its single flag is serialized by Gson under the JSON key
 * clear_moment, not under the field name.
 */
package com.minonix.sdk.device.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

public class DelDeviceReq extends JuanReqData {

    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1L;

    @SerializedName("clear_moment")
    public boolean isClearBabyInfo;

    public boolean isClearBabyInfo() {
        return isClearBabyInfo;
    }

    public void setClearBabyInfo(boolean clearBabyInfo) {
        isClearBabyInfo = clearBabyInfo;
    }
}
