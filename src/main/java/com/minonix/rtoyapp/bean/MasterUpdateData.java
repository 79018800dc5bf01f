/*
 * Master firmware update policy as parsed by Gson. The force and unforce entries each hold a
 * Pudding, whose updateProduction list names the product models that policy applies to.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 主控升级数据
 */
public class MasterUpdateData implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * unforce为不强制升级（区分型号）force为强制升级（区分型号）
     */
    public Force force;
    /**
     * The JSON key is lowercase unforce, while force matches its field name and needs no
     * annotation. The expected shape is
     * {"force":{"pudding":{"pudding1s.android":[...]}},"unforce":{"pudding":{...}}}.
     */
    @SerializedName("unforce")
    public UnForce unForce;

    public Force getForce() {
        return force;
    }

    public UnForce getUnForce() {
        return unForce;
    }

    public void setForce(Force force) {
        this.force = force;
    }

    public void setUnForce(UnForce unForce) {
        this.unForce = unForce;
    }

    /**
     * Force and UnForce have identical bodies; callers pick the policy by which getter they call.
     */
    public static class Force implements Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * pudding1s.android 升级产品型号列表
         */
        public Pudding pudding;

        public Pudding getPudding() {
            return pudding;
        }

        public void setPudding(Pudding pudding) {
            this.pudding = pudding;
        }

    }

    public static class UnForce implements Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * pudding1s.android 升级产品型号列表
         */
        public Pudding pudding;

        public Pudding getPudding() {
            return pudding;
        }

        public void setPudding(Pudding pudding) {
            this.pudding = pudding;
        }

    }

    /**
     * The dotted key pudding1s.android is not a legal Java name, so SerializedName maps it onto
     * updateProduction. If the key is absent, the list stays null.
     */
    public static class Pudding implements Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * 升级的产品
         */
        @SerializedName(value = "pudding1s.android")
        public List<String> updateProduction;

        public List<String> getUpdateProduction() {
            return updateProduction;
        }

        public void setUpdateProduction(List<String> updateProduction) {
            this.updateProduction = updateProduction;
        }

    }
}
