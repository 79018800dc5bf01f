/*
 * A request payload whose constructor fills the token, user id and product type from the current
 * login and selected master through AccountUtil, leaving mainctl for the caller to set.
 */
package com.minonix.rtoyapp.model.data;

import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

/**
 * Master的命令
 */

public class JuanReqMasterCmdData implements Serializable {
    public static final long serialVersionUID = -1L;

    public String token;
    public String myid;
    public String production;
    public String mainctl;


    public JuanReqMasterCmdData(){
        // Each part is filled only if AccountUtil returns non-null. Any exception is printed, and
        // the object is still built with whatever fields were set before it.
        try {
            LoginData data = AccountUtil.getLoginData();
            if (data != null) {
                setToken(data.getToken());
                setMyid(data.getUserId());
            }

            MasterDetail masterDetail = AccountUtil.getCurrentMaster();
            if (masterDetail != null) {
                setProduction(masterDetail.getDeviceType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMainctl() {
        return mainctl;
    }

    public String getMyid() {
        return myid;
    }

    public String getProduction() {
        return production;
    }

    public String getToken() {
        return token;
    }


    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
