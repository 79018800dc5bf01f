/*
 * Adds the master id as mainctl and the device type as production to the account request data.
 * Both are read from AccountUtil at construction and appended by toMap.
 */
package com.minonix.sdk.base.bean;

import com.minonix.rtoyapp.utils.AccountUtil;

import java.util.Map;

public class JuanReqData extends JuanReqBaseData {
	public static final long serialVersionUID = 1L;
	
	public JuanReqData(){
		setMainctl(AccountUtil.getMasterId());
		setProduction(AccountUtil.getDeviceType());
	}
	
	public String mainctl;

	public String production;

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
	
	@Override
	public Map<String, Object> toMap() {
		// Starts from the base map so these two keys sit beside app, myid, token, appid and the
		// optional package id.
		Map<String,Object> map = super.toMap();
		map.put("mainctl", this.mainctl);
		map.put("production", this.production);
		return map;
	}
	
}
