/*
 * Response wrapper holding the device-information entries as a list of InfoItem key/value pairs.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 设备信息列表
 */
public class PuddingInfoData {

    public List<InfoItem> list;

    public List<InfoItem> getList() {
        return list;
    }
}
