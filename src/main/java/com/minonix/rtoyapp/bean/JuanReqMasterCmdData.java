/*
 * Standalone command request that records the login token, user id and current master model when
 * constructed. Unlike JuanReqBaseData it has no app descriptor, and mainctl is left for the caller
 * to set.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public class JuanReqMasterCmdData implements Serializable {
    public static final long serialVersionUID = -1L;

    public String mainctl;

    public String myid;

    public String production;

    public String token;

    /**
     * The user id comes from LoginData here rather than AccountUtil.getUserId. Any Exception from
     * these lookups is printed and swallowed, so the object is still built with whatever was set
     * before the failure. For example, the token and myid remain set if the master lookup throws.
     */
    public JuanReqMasterCmdData() {
        try {
            LoginData ld = AccountUtil.getLoginData();
            if (ld != null) {
        		setToken(ld.getToken());
                setMyid(ld.getUserId());
        	}
            MasterDetail mt = AccountUtil.getCurrentMaster();
            if(mt != null){
            	this.setProduction(mt.getDeviceType());
            }
        } catch (Exception e) {
        		e.printStackTrace();
        }
    }

    public String getMainctl() {
        return this.mainctl;
    }

    public String getMyid() {
        return this.myid;
    }

    public String getProduction() {
        return this.production;
    }

    public String getToken() {
        return this.token;
    }

    public void setMainctl(final String mainctl) {
        this.mainctl = mainctl;
    }

    public void setMyid(final String myid) {
        this.myid = myid;
    }

    public void setProduction(final String production) {
        this.production = production;
    }

    public void setToken(final String token) {
        this.token = token;
    }

}
