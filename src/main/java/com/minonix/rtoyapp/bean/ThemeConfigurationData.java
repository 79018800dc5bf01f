/*
 * Serializable theme colors: the main theme color, the navigation color and the text color, each
 * held as a string.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 主题颜色（#RRGGBB）
 */
public class ThemeConfigurationData implements Serializable {

    public String themeColor;
    public String navColor;
    public String characterColor;

    public String getThemeColor() {
        return themeColor;
    }

    public String getNavColor() {
        return navColor;
    }

    public String getCharacterColor() {
        return characterColor;
    }
}
