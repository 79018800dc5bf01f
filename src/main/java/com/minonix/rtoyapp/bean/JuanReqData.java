/*
 * Adds the current master's id and model to the base request fields, reading both once when the
 * object is built.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;

public class JuanReqData extends JuanReqBaseData {

    public static final long serialVersionUID = 1L;

    /**
     * 主控id
     */
    public String mainctl;

    /**
     * 主控型号
     */
    public String production;

    /**
     * Runs after the JuanReqBaseData constructor. With no current master, both mainctl and
     * production stay null; ConfigData differs in that it fills only mainctl.
     */
    public JuanReqData() {
    	MasterDetail mt = AccountUtil.getCurrentMaster();
    	if(mt != null){
            setMainctl(mt.getId());
            setProduction(mt.getDeviceType());
        }
    }

    public String getMainctl() {
        return this.mainctl;
    }

    public String getProduction() {
        return this.production;
    }

    public void setMainctl(final String mainctl) {
        this.mainctl = mainctl;
    }

    public void setProduction(final String production) {
        this.production = production;
    }

}
