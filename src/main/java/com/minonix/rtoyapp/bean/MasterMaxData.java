/*
 * The version a device can upgrade to, with the list of UpdateModules whose feature texts describe
 * that upgrade.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 设备可升级到的最新版本
 */
public class MasterMaxData {

    public String version;
    public List<UpdateModules> modules;

    public String getVersion() {
        return version;
    }

    public List<UpdateModules> getModules() {
        return modules;
    }
}
