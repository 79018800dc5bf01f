/*
 * App descriptor that JuanReqBaseData attaches to every request it builds, filled entirely at
 * construction.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.basic.AppConfig;

import java.io.Serializable;

public class ReqApp implements Serializable {

    public static final long serialVersionUID = 1L;

    public String app;
    public String aver;
    public int ch;
    public String cver;
    public String via;

    /**
     * aver is fixed at 1.0 instead of coming from AppConfig. The version code is turned into a
     * string with String.valueOf, so a code of 12 is sent as "12", whereas NewReqApp keeps it as
     * an int.
     */
    public ReqApp() {
    	setVia("android");
    	setApp(AppConfig.APP_NAME);
    	setAver("1.0");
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
