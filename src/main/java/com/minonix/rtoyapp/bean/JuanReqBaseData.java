/*
 * Base class for request bodies. Constructing one captures the app descriptor plus the signed-in
 * user's id and token at that moment, so subclasses inherit fields that are already filled. A
 * later login change does not update an existing instance.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public class JuanReqBaseData implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 应用信息
     */
    public ReqApp app;

    /**
     * 应用id
     */
    public String appid;

    /**
     * 用户id
     */
    public String myid;

    /**
     * 用户token
     */
    public String token;

    /**
     * appid is never set here and stays null unless a caller sets it. The token stays null when
     * there is no login data.
     */
    public JuanReqBaseData() {
        setApp(new ReqApp());
        setMyid(AccountUtil.getUserId());
        LoginData ld = AccountUtil.getLoginData();
        if (ld != null)
            setToken(ld.getToken());
    }

    public ReqApp getApp() {
        return this.app;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getMyid() {
        return this.myid;
    }

    public String getToken() {
        return this.token;
    }

    public void setApp(final ReqApp app) {
        this.app = app;
    }

    public void setAppid(final String appid) {
        this.appid = appid;
    }

    public void setMyid(final String myid) {
        this.myid = myid;
    }

    public void setToken(final String token) {
        this.token = token;
    }

}
