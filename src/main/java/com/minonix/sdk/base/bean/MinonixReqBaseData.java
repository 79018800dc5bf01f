/*
 * Standalone request payload, not a subclass of JuanReqBaseData, holding the same account fields
 * plus mainctl, production and packageid. All of them are filled from AccountUtil in the
 * constructor. It has getters and setters but no toMap. Unlike JuanReqBaseData, it stores the
 * package id even when that id is empty.
 */
package com.minonix.sdk.base.bean;

import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

/**
 * desc: MinonixReqBaseData类
 */

public class MinonixReqBaseData implements Serializable {
    public static final long serialVersionUID = 1L;

    public MinonixReqBaseData() {
        setApp(new ReqApp());

        setMyid(AccountUtil.getUserId());

        setToken(AccountUtil.getToken());
        setAppid(AccountUtil.getAppId());

        setMainctl(AccountUtil.getMasterId());
        // Field initializers run before this body, so the "storybox" default on production is
        // always replaced here, even by a null device type.
        setProduction(AccountUtil.getDeviceType());
        setPackageid(AccountUtil.getPackageId());
    }

    public ReqApp app;

    public String myid;

    public String token;

    public String appid;

    public String mainctl;

    public String production = "storybox";

    public String packageid;

    public ReqApp getApp() {
        return app;
    }

    public String getAppid() {
        return appid;
    }

    public String getMainctl() {
        return mainctl;
    }

    public String getMyid() {
        return myid;
    }

    public String getPackageid() {
        return packageid;
    }

    public String getProduction() {
        return production;
    }

    public String getToken() {
        return token;
    }

    public void setApp(ReqApp app) {
        this.app = app;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
