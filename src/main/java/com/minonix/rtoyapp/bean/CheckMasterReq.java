/*
 * Request body for checking a master device. Building one runs the JuanReqData and JuanReqBaseData
 * constructors first, which fill the app info, user id, token, master id and model from the
 * signed-in account. Callers then set the client id, mId, module list and version code through the
 * setters.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

public class CheckMasterReq extends JuanReqData {
    public static final long serialVersionUID = 1L;

    public String clientId;

    public String mId;

    public String module;

    public List<ProductionData> modules;

    public int vcode;

    public String getClientId() {
        return clientId;
    }

    public String getModule() {
        return module;
    }

    public List<ProductionData> getModules() {
        return modules;
    }

    public int getVcode() {
        return vcode;
    }

    public String getmId() {
        return mId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModules(List<ProductionData> modules) {
        this.modules = modules;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
