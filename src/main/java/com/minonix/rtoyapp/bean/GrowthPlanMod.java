/*
 * Holds one module's name, description, val score, tags and recommended resources. checked is the
 * only field with a setter, so it is the changeable selection state and is false by default. The
 * rest is read through getters.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

/**
 * 成长计划的一个能力模块
 */
public class GrowthPlanMod {

    public String name;
    public String des;
    public int val;
    public boolean checked;
    public List<GrowthPlanTag> tags;
    public List<GrowthPlanResource> resources;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public int getVal() {
        return val;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<GrowthPlanTag> getTags() {
        return tags;
    }

    public List<GrowthPlanResource> getResources() {
        return resources;
    }
}
