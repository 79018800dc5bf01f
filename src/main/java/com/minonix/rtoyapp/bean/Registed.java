/*
 * Serializable flag telling whether a binding already exists, with no logic beyond its getter and
 * setter.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

public class Registed implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * 是否已经绑定过
     */
    public boolean registed;

    /**
     * @return registed
     */
    public boolean isRegisted() {
        return registed;
    }

    /**
     * @param registed 要设置的 registed
     */
    public void setRegisted(boolean registed) {
        this.registed = registed;
    }

}
