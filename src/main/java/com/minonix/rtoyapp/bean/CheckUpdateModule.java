/*
 * Filled through its three setters only; with no getters, its values are read from the public
 * fields.
 */
package com.minonix.rtoyapp.bean;

/**
 * 检查升级时上报的模块（包名与版本）
 */
public class CheckUpdateModule {

    public String name;
    public String vname;
    public int vcode;

    public void setName(String name) {
        this.name = name;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }
}
