/*
 * Holds des and tips text plus the module list; mod stays null when absent, so check it before
 * iterating.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 成长计划
 */
public class GrowthPlanData {

    public String des;
    public String tips;
    public List<GrowthPlanMod> mod;

    public String getDes() {
        return des;
    }

    public String getTips() {
        return tips;
    }

    public List<GrowthPlanMod> getMod() {
        return mod;
    }
}
