package com.minonix.rtoyapp.courseplan.model;

import com.minonix.rtoyapp.bean.AlarmEntity;

import java.io.Serializable;

/**
 * One cell of the course table: its position (row * 7 + column) and the alarm planned there; an
 * empty cell holds an AlarmEntity without alarm id.
 */
public class CoursePlan implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Column is position % 7 (the day) and row is position / 7 (the time slot). For example, 16 is
     * row 2, column 2.
     */
    public int position;
    public AlarmEntity alarmEntity;
}
