/*
 * Serializable request bean that tags each call with the client's OS, app name, API version,
 * version code and channel number. The constructor copies the current AppConfig static values, so
 * an instance keeps what was set when it was built, and later config changes do not reach it.
 */
package com.minonix.basic.bean;

import com.minonix.basic.AppConfig;

import java.io.Serializable;

public class ReqApp implements Serializable {
    public static final long serialVersionUID = 1L;
    
    /**
     * 类型
     */
    public String via;
    /**
     * 应用号
     */
    public String app;
    /**
     * api版本
     */
    public String aver;

    /**
     * 版本号
     */
    public String cver;
    /**
     *  渠道号
     */
    public int ch;
    
    public ReqApp() {
        setVia(AppConfig.APP_OS);
        setApp(AppConfig.APP_NAME);
        setAver(AppConfig.APP_API_VER);
        // The numeric code is sent, so 1300 becomes "1300"; the version name "1.3.0" is not used.
        setCver(String.valueOf(AppConfig.CLIENT_VERSION_CODE));
        setCh(AppConfig.APP_CHANNEL_NUMBER);
    }

    public String getApp() {
        return app;
    }

    public String getAver() {
        return aver;
    }

    public int getCh() {
        return ch;
    }

    public String getCver() {
        return cver;
    }

    public String getVia() {
        return via;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public void setVia(String via) {
        this.via = via;
    }
}
