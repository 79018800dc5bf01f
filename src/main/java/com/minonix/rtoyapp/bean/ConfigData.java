/*
 * Config request body. The inherited constructor fills the app info, user id and token, and then
 * this class copies the current master's id into mainctl.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public class ConfigData extends JuanReqBaseData implements Serializable {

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
     * Runs after JuanReqBaseData's constructor. With no current master, mainctl stays null, and
     * production stays null here until setProduction is called.
     */
    public ConfigData() {
    	MasterDetail mt = AccountUtil.getCurrentMaster();
    	if(mt != null)
    		setMainctl(mt.getId());
    }
    
    public String getMainctl() {
        return mainctl;
    }

    public String getProduction() {
        return production;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
