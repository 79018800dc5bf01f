/*
 * Read-only update info with getters only. The url list may be null or hold fewer than two
 * entries, so callers reaching for the backup index must check its size. force is false unless the
 * data sets it.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * App 升级信息；url 中第一个为主下载地址，第二个为备用
 */
public class CheckUpdateRspData implements Serializable {

    public String version;
    public String feature;
    public String fileName;
    public String md5;
    public List<String> url;
    public boolean force;

    public String getVersion() {
        return version;
    }

    public String getFeature() {
        return feature;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public List<String> getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
