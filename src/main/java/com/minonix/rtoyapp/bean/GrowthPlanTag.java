/*
 * A name and an integer val, read through getters only.
 */
package com.minonix.rtoyapp.bean;

/**
 * 能力雷达图的一项
 */
public class GrowthPlanTag {

    public String name;
    public int val;

    public String getName() {
        return name;
    }

    public int getVal() {
        return val;
    }
}
