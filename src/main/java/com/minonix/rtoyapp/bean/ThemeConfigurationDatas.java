/*
 * Theme settings parsed by Gson: one theme configuration object and a list of icon entries. Their
 * JSON keys, themeList and iconList, are the same as the field names.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ThemeConfigurationDatas implements Serializable {

    @SerializedName("themeList")
    public ThemeConfigurationData themeList;

    @SerializedName("iconList")
    public List<IconList> iconList;

    public List<IconList> getIconList() {
        return iconList;
    }

    public ThemeConfigurationData getThemeList() {
        return themeList;
    }

    public void setIconList(List<IconList> iconList) {
        this.iconList = iconList;
    }

    public void setThemeList(ThemeConfigurationData themeList) {
        this.themeList = themeList;
    }

    /**
     * Relies on the toString of ThemeConfigurationData and of the list. String concatenation
     * prints a null field as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "ThemeConfigurationDatas: {themeList:" + themeList +
                ",iconList:" + iconList +
                "}";
    }
}
