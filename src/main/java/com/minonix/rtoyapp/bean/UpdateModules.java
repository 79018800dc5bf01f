/*
 * One module of an upgrade, carrying only the text that describes its feature.
 */
package com.minonix.rtoyapp.bean;

/**
 * 升级模块说明
 */
public class UpdateModules {

    public String feature;

    public String getFeature() {
        return feature;
    }
}
