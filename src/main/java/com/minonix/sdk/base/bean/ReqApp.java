/*
 * Describes the calling client inside each request, with every value set in the constructor. The
 * package name and the aver and cver versions come from SharedPreferencesUtil, and the channel
 * comes from AppConfig. Platform, locale and OS version are fixed strings.
 */
package com.minonix.sdk.base.bean;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * desc: app
 */
public class ReqApp implements Serializable {

	public static final long serialVersionUID = 1L;

	public ReqApp() {
		setVia("android");
		setApp(SharedPreferencesUtil.getPackageName());
		setAver(SharedPreferencesUtil.getAppVersion());
		setCver(SharedPreferencesUtil.getAppCver());
		setCh(AppConfig.APP_CHANNEL_NUMBER);
		// Locale and OS version are constants rather than values read from the device.
		setLocal("zh_CN");
		setOsver("0");
	}

	public String via;
	
	public String app;
	
	public String aver;
	
	public String cver;
	
	public int ch;
	
	/**
	 * local and osver have setters but no getters, unlike the other fields.
	 */
	public String local;
	
	public String osver;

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

	public void setLocal(String local) {
		this.local = local;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public void setVia(String via) {
		this.via = via;
	}
	
}
