/*
 * A serializable holder for a device's logo, nickname and list of network types; the accessors
 * read and write the fields directly.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

public class Custom implements Serializable {
    public static final long serialVersionUID = 1;

    public String devLogo;

    /**
     * The getter returns the stored list object itself, so a caller that edits it changes this
     * instance.
     */
    public List<String> netType;

    public String nickName;

    public String getDevLogo() {
        return devLogo;
    }

    public List<String> getNetType() {
        return netType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setDevLogo(String devLogo) {
        this.devLogo = devLogo;
    }

    public void setNetType(List<String> netType) {
        this.netType = netType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
