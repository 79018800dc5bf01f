/*
 * Serializable holder pairing a theme icon's name with its address, exposed read-only through
 * getters.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 主题中的一个图标
 */
public class IconList implements Serializable {

    public String iconName;
    public String iconAddress;

    public String getIconName() {
        return iconName;
    }

    public String getIconAddress() {
        return iconAddress;
    }
}
