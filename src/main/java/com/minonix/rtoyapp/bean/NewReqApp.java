/*
 * App descriptor for requests, filled at construction from fixed values and AppConfig. Compared
 * with ReqApp, it also carries a locale and an OS version, and it keeps the client version code as
 * an int.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.basic.AppConfig;

import java.io.Serializable;

public class NewReqApp implements Serializable {

    public static final long serialVersionUID = 1L;

    public String app;
    public String aver;
    public int ch;
    public int cver;
    public String local;
    public int osver;
    public String via;

    /**
     * Every field is set here: via is android, osver is 0 and local is zh_CN. The app name,
     * version code, channel and version name come from AppConfig, so aver is the real version name
     * rather than ReqApp's fixed 1.0.
     */
    public NewReqApp() {
    	setVia("android");
    	setOsver(0);
    	setLocal("zh_CN");
    	setApp(AppConfig.APP_NAME);
    	setCver(AppConfig.CLIENT_VERSION_CODE);
    	setCh(AppConfig.APP_CHANNEL_NUMBER);
    	setAver(AppConfig.CLIENT_VERSION_NAME);
    	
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

    public int getCver() {
        return cver;
    }

    public String getLocal() {
        return local;
    }

    public int getOsver() {
        return osver;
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

    public void setCver(int cver) {
        this.cver = cver;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setOsver(int osver) {
        this.osver = osver;
    }

    public void setVia(String via) {
        this.via = via;
    }

}
