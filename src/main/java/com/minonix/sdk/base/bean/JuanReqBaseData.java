/*
 * Request payload base that fills itself from the current account when constructed: a new ReqApp
 * plus user id, token and app id, with the package id added only when it is non-empty. toMap turns
 * those fields into a HashMap and again skips an empty package id. Subclasses add to that map.
 */
package com.minonix.sdk.base.bean;

import android.text.TextUtils;

import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JuanReqBaseData implements Serializable{

	public static final long serialVersionUID = 1L;

	/**
	 * Each instance reads AccountUtil when it is created, so a later login change affects only
	 * objects created afterwards.
	 */
	public JuanReqBaseData() {
		setApp(new ReqApp());
		setMyid(AccountUtil.getUserId());
		setToken(AccountUtil.getToken());
		setAppid(AccountUtil.getAppId());

		if (!TextUtils.isEmpty(AccountUtil.getPackageId())) {
			setApp_package_id(AccountUtil.getPackageId());
		}
	}

	public ReqApp app;

	public String myid;

	public String token;

	public String appid;

	public String app_package_id;

	public ReqApp getApp() {
		return app;
	}

	public String getApp_package_id() {
		return app_package_id;
	}

	public String getAppid() {
		return appid;
	}

	public String getMyid() {
		return myid;
	}

	public String getToken() {
		return token;
	}

	public void setApp(ReqApp app) {
		this.app = app;
	}

	public void setApp_package_id(String app_package_id) {
		this.app_package_id = app_package_id;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<>();
		map.put("app", this.app);
		map.put("myid", this.myid);
		map.put("token", this.token);
		map.put("appid", this.appid);
		// A null or empty package id leaves the key out of the map entirely, while the other four
		// keys are always present, even with null values.
		if (!TextUtils.isEmpty(app_package_id)) {
			map.put("app_package_id", this.app_package_id);
		}
		return map;
	}
}
