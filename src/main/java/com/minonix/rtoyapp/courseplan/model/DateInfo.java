package com.minonix.rtoyapp.courseplan.model;

import java.io.Serializable;

/**
 * One date column of the course table.
 */
public class DateInfo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable across compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    /** "yyyy-MM-dd" */
    public String completeDayString;
    /** "MM-dd" */
    public String dayString;
    /** "周一" ... "周日" */
    public String weekString;
}
