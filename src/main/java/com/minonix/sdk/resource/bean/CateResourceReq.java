/*
 * Holds pid and page ints. Both default to 0 until their setters are called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 分类资源请求
 */
public class CateResourceReq extends JuanReqData {

    public int pid;
    public int page;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
