/*
 * Maps alarm type codes and comma-separated weekday strings to display text and drawable ids for
 * the alarm screens. Text for a type comes from string resources read through
 * RToyApplication.mApp, so the application object must exist before these methods run. Icons come
 * from two sources: a table of normal and selected pairs, and a switch that returns one icon per
 * type. Repeat strings use the WeekKeys codes "1" to "7". They are turned into Chinese day labels,
 * and the working-day, weekend and every-day sets collapse into one label each.
 */
package com.minonix.rtoyapp.alarm;

import android.text.TextUtils;
import android.util.SparseArray;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class AlarmUtils {

    /**
     * Integer codes that pick an alarm's text and icons; SHUTDOWN has no entry in either lookup
     * table of this class.
     */
    public static interface AlarmType {
        int SHUTDOWN = -128;
        int CUSTOM = 1;
        int GETUP = 2;
        int EAT = 3;
        int DRINK = 4;
        int REST = 5;
        int LOCAL = 6;
    }

    /**
     * Weekday codes, Monday "1" through Sunday "7"; the grouped keys must stay ascending and
     * comma-joined, because getRepeatString matches them against a rebuilt sorted string.
     */
    public static interface WeekKeys {
        String MONDAY = "1";
        String TUESDAY = "2";
        String WEDNESDAY = "3";
        String THURSDAY = "4";
        String FRIDAY = "5";
        String SATURDAY = "6";
        String SUNDAY = "7";
        String WORKDAY = "1,2,3,4,5";
        String WEEKEND = "6,7";
        String EVERYDAY = "1,2,3,4,5,6,7";
    }

    /**
     * Keyed by single day codes and by the three grouped strings, so one lookup serves both a day
     * and a whole set.
     */
    public static HashMap<String, String> mDaysMap = new HashMap<String, String>();

    static {
        mDaysMap.put(WeekKeys.MONDAY, "周一");
        mDaysMap.put(WeekKeys.TUESDAY, "周二");
        mDaysMap.put(WeekKeys.WEDNESDAY, "周三");
        mDaysMap.put(WeekKeys.THURSDAY, "周四");
        mDaysMap.put(WeekKeys.FRIDAY, "周五");
        mDaysMap.put(WeekKeys.SATURDAY, "周六");
        mDaysMap.put(WeekKeys.SUNDAY, "周日");
        mDaysMap.put(WeekKeys.WORKDAY, "工作日");
        mDaysMap.put(WeekKeys.WEEKEND, "周末");
        mDaysMap.put(WeekKeys.EVERYDAY, "每天");
    }

    /**
     * Each value holds the normal icon at index 0 and the selected icon at index 1; the initial
     * capacity of 5 is only a hint, and six entries are put.
     */
    public static SparseArray<Integer[]> mTypeImgRes = new SparseArray<Integer[]>(
            5);
    static {
        Integer[] cusIcons = new Integer[] {R.drawable.icon_customize_nor,
                R.drawable.icon_customize_sel};
        Integer[] getupIcons = new Integer[] {R.drawable.icon_getup_nor,
                R.drawable.icon_getup_sel};
        Integer[] eatIcons = new Integer[] {R.drawable.icon_eat_nor,
                R.drawable.icon_eat_sel};
        Integer[] drinkIcons = new Integer[] {R.drawable.icon_drink_nor,
                R.drawable.icon_drink_sel};
        Integer[] restIcons = new Integer[] {R.drawable.icon_rest_nor,
                R.drawable.icon_rest_sel};
        Integer[] localIcons = new Integer[] {R.drawable.icon_add_alarm_nor,
                R.drawable.icon_add_alarm_sel};
        mTypeImgRes.put(AlarmType.CUSTOM, cusIcons);
        mTypeImgRes.put(AlarmType.GETUP, getupIcons);
        mTypeImgRes.put(AlarmType.EAT, eatIcons);
        mTypeImgRes.put(AlarmType.DRINK, drinkIcons);
        mTypeImgRes.put(AlarmType.REST, restIcons);
        mTypeImgRes.put(AlarmType.LOCAL, localIcons);
    }

    /**
     * Only GETUP, EAT, DRINK and REST have preset content; CUSTOM, LOCAL, SHUTDOWN and unknown
     * codes return null.
     */
    public static String getTypeAlarmContent(int type) {
        String content = null;
        switch (type) {
            case AlarmType.GETUP:
                content = RToyApplication.mApp.getString(R.string.alarm_type_getup_content);
                break;
            case AlarmType.EAT:
                content = RToyApplication.mApp.getString(R.string.alarm_type_eat_content);
                break;
            case AlarmType.DRINK:
                content = RToyApplication.mApp.getString(R.string.alarm_type_drink_content);
                break;
            case AlarmType.REST:
                content = RToyApplication.mApp.getString(R.string.alarm_type_rest_content);
                break;
        }
        return content;
    }

    /**
     * Unknown codes fall back to the custom name; LOCAL returns the literal "本地", the same text
     * AlarmListAdapter compares against an entity's name.
     */
    public static String getTypeName(int type) {
        String name = RToyApplication.mApp.getString(R.string.alarm_type_custom);
        switch (type) {
            case AlarmType.CUSTOM:
                name = RToyApplication.mApp.getString(R.string.alarm_type_custom);
                break;
            case AlarmType.GETUP:
                name = RToyApplication.mApp.getString(R.string.alarm_type_getup);
                break;
            case AlarmType.EAT:
                name = RToyApplication.mApp.getString(R.string.alarm_type_eat);
                break;
            case AlarmType.DRINK:
                name = RToyApplication.mApp.getString(R.string.alarm_type_drink);
                break;
            case AlarmType.REST:
                name = RToyApplication.mApp.getString(R.string.alarm_type_rest);
                break;
            case AlarmType.LOCAL:
                name = "本地";
                break;
        }
        return name;
    }

    /**
     * The tag must be a code from CUSTOM to LOCAL; for any other tag the lookup returns null and
     * the array access throws.
     */
    public static int getNorTypeResId(int tag) {
        return mTypeImgRes.get(tag)[0];
    }

    public static int getSelTypeResId(int tag) {
        return mTypeImgRes.get(tag)[1];
    }

    /**
     * Unlike the pair table, unknown codes here fall back to the customize icon instead of
     * failing.
     */
    public static int getTypeResId(int tag) {
        int id = R.drawable.icon_customize;
        switch (tag) {
            case AlarmType.CUSTOM:
                id = R.drawable.icon_customize;
                break;
            case AlarmType.GETUP:
                id = R.drawable.icon_getup;
                break;
            case AlarmType.DRINK:
                id = R.drawable.icon_drink;
                break;
            case AlarmType.EAT:
                id = R.drawable.icon_eat;
                break;
            case AlarmType.REST:
                id = R.drawable.icon_rest;
                break;
            case AlarmType.LOCAL:
                id = R.drawable.icon_add_alarm_sel;
                break;
        }
        return id;
    }

    /**
     * Returns null for null or empty input; parts are not trimmed, so "1, 2" yields "1" and " 2".
     */
    public static String[] getRepeatDays(String repeat) {
        if (!TextUtils.isEmpty(repeat)) {
            return repeat.split(",");
        }
        return null;
    }

    /**
     * Example: "3,1,2,4,5" sorts to 1..5, rebuilds as "1,2,3,4,5", matches WORKDAY and returns
     * "工作日"; "3,1" matches no group and returns "周一、周三"; empty input returns "".
     */
    public static String getRepeatString(String repeat) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(repeat)) {
            String[] days = repeat.split(",");
            Arrays.sort(days, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    // Codes are compared as numbers, so "10" sorts after "7", and a non-numeric
                    // code throws NumberFormatException.
                    int l = Integer.parseInt(lhs);
                    int r = Integer.parseInt(rhs);
                    return l - r;
                }
            });
            // split never returns null, so only the length check can fail here.
            if (days != null && days.length > 0) {
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < days.length; i++) {
                    buff.append(days[i]);
                    if (i != days.length - 1) {
                        buff.append(",");
                    }
                    // A code missing from the map still goes into buff but adds no label to sb.
                    String string = mDaysMap.get(days[i]);
                    if (!TextUtils.isEmpty(string)) {
                        sb.append(string);
                        if (i != days.length - 1) {
                            sb.append("、");
                        }
                    }
                }
                // Only an exact sorted match to a grouped key collapses; a duplicated day such as
                // "1,1" falls through to the joined labels.
                String string = mDaysMap.get(buff.toString());
                if (TextUtils.isEmpty(string)) {
                    string = sb.toString();
                }
                return string;
            }
        }
        return "";
    }

}
