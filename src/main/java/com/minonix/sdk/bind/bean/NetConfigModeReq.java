package com.minonix.sdk.bind.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Request body for the network configuration call; info and scan_type are public fields and are
 * serialized as they stand.
 */
public class NetConfigModeReq extends JuanReqData {

    public static final long serialVersionUID = 1L;

	/**
	 * 配网信息
	 */
	public String info;
	/**
	 * 扫描类型
	 */
	public int scan_type;
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @return the scan_type
	 */
	public int getScan_type() {
		return scan_type;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @param scan_type the scan_type to set
	 */
	public void setScan_type(int scan_type) {
		this.scan_type = scan_type;
	}



}
