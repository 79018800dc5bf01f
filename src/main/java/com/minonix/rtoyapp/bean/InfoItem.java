/*
 * Serializable key/value pair for one device-information entry; the key can be replaced with
 * setKey, while val only has a getter.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 设备信息的一项（键、值）
 */
public class InfoItem implements Serializable {

    public String key;
    public String val;

    public static final long serialVersionUID = 1L;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }
}
