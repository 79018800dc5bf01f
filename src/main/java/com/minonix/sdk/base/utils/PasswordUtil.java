/*
 * Hashes and checks credentials with MD5Util, putting a fixed string in front of the input before
 * hashing. getJuanPassword hashes a password, checkToken hashes twice over phone, token and myid,
 * and checkVCode compares a code with a hash of domain, phone and type.
 */
package com.minonix.sdk.base.utils;

import android.text.TextUtils;

import com.minonix.appcommon.util.MD5Util;

/**
 * desc: 密码util
 */
public class PasswordUtil {

	public static PasswordUtil instance;


	public static String getJuanPassword(String password) {
		String ret = null;
		// A null or empty password returns null instead of a hash.
		if (!TextUtils.isEmpty(password)) {
			String s = "geG^_s[3Kl" + password;
			ret = MD5Util.getInstance().getStringHash(s);
		}
		return ret;
	}
	
	public static boolean checkToken(String hashStr, String phone, String token, String myid){
		if(TextUtils.isEmpty(hashStr)){
			return false;
		}
		String s = MD5Util.getInstance().getStringHash("=i*KE;6:jh5:N=Ix0~" + phone + token + myid);
		// The first hash gets a second fixed prefix and is hashed again; hashStr must equal this
		// result exactly, letter case included.
		s = ";E4`^e@V.g" + s;
		s = MD5Util.getInstance().getStringHash(s);
		return hashStr.equals(s);
	}
	
	public static boolean checkVCode(String vCode, String phone, String juanDomain, int vCodeType){
		if(TextUtils.isEmpty(vCode) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(juanDomain) || vCodeType <= 0){
			return false;
		}
		
		// The int type is appended in decimal, so domain "a", phone "b" and type 3 give "ab3".
		String temp = juanDomain + phone + vCodeType;
		String hash = MD5Util.md5("/1E8S7ErwRl8o2GS/" + temp);
		
		return vCode.equals(hash);
	}
}
