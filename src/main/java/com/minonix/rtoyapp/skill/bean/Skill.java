package com.minonix.rtoyapp.skill.bean;

import java.io.Serializable;

/**
 * One entry of the skill center: its name, description, example voice commands and the drawables
 * it is shown with. Entries with only a name are section titles.
 */
public class Skill implements Serializable {
    /**
     * Kept fixed because instances travel serialized in intent extras; changing it stops older
     * serialized data from being read.
     */
    public static final long serialVersionUID = 1L;

    public String name;
    public String des;
    public String query1;
    public String query2;
    public String query3;
    /** Drawable resource of the icon, or null. */
    public Integer icon;
    /** Drawable resource of the background, or null. */
    public Integer bg;
}
