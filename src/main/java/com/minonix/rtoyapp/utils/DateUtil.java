/*
 * Formats and parses dates and times for display: yyyy-MM-dd date text, second or millisecond
 * timestamps as text, "HH:mm" or "HH:mm-HH:mm" time sections split into hour and minute numbers,
 * and a birthday turned into age text. Every formatter is built fresh per call through format(),
 * always with the China locale.
 */
package com.minonix.rtoyapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。时段字符串形如 "08:30" 或 "08:30-20:00"；消息时间戳以秒计
 */
public class DateUtil {

    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads; SimpleDateFormat keeps mutable parse state.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** yyyy-MM-dd 解析为日期，失败返回 null */
    public static Date parseDate(String date) {
        try {
            return format(PATTERN_DATE).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 毫秒时间戳按 pattern 格式化 */
    public static String parseDate(long timestamp, String pattern) {
        return format(pattern).format(new Date(timestamp));
    }

    public static String formatDate(Date date) {
        return format(PATTERN_DATE).format(date);
    }

    /** 秒级时间戳转日期 */
    public static Date getDate(long seconds) {
        // Seconds are scaled to milliseconds, e.g. 90 becomes 90000 ms.
        return new Date(seconds * 1000L);
    }

    /** 秒级时间戳转 HH:mm */
    public static String getTime(long seconds) {
        return format("HH:mm").format(getDate(seconds));
    }

    /** 毫秒时间戳转 HH:mm */
    public static String getSimpleTime(long millis) {
        return format("HH:mm").format(new Date(millis));
    }

    /** 用作文件名的当前时间 */
    public static String getSimpleDateFile() {
        return format("yyyyMMdd_HHmmss").format(new Date());
    }

    public static int getStartHour(String section) {
        // For "08:30-20:00" the start part is "08:30", its hour text "08" parses to 8; trim()
        // allows spaces around the dash such as "08:30 - 20:00".
        return Integer.parseInt(startPart(section).split(":")[0].trim());
    }

    public static int getStartMin(String section) {
        return Integer.parseInt(startPart(section).split(":")[1].trim());
    }

    public static int getEndHour(String section) {
        return Integer.parseInt(endPart(section).split(":")[0].trim());
    }

    public static int getEndMin(String section) {
        return Integer.parseInt(endPart(section).split(":")[1].trim());
    }

    private static String startPart(String section) {
        return section.split("-")[0];
    }

    /**
     * Takes the last dash-separated part, so a single time with no dash such as "08:30" is its own
     * end and getEndHour returns 8.
     */
    private static String endPart(String section) {
        String[] parts = section.split("-");
        return parts[parts.length - 1];
    }

    /** 两个 "H:m" 组成补零的时段 "HH:mm-HH:mm" */
    public static String getSecTime(String start, String end) {
        return pad(start) + "-" + pad(end);
    }

    /**
     * Each field is parsed as an int and zero-padded, e.g. getSecTime("8:5", "20:0") gives
     * "08:05-20:00".
     */
    private static String pad(String time) {
        String[] hm = time.split(":");
        return String.format(Locale.CHINA, "%02d:%02d", Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim()));
    }

    /**
     * 由生日（yyyy-MM-dd 或秒级时间戳）算出年龄文字，如 "2岁3个月"；无法解析时返回空串
     */
    public static String getBabyAge(String birthday) {
        // The date form is tried first; if it yields null, the text is read as a seconds
        // timestamp, and text that is neither (or null) gives the empty string.
        Date birth = parseDate(birthday);
        if (birth == null) {
            try {
                birth = getDate(Long.parseLong(birthday));
            } catch (NumberFormatException | NullPointerException e) {
                return "";
            }
        }
        Calendar b = Calendar.getInstance(Locale.CHINA);
        b.setTime(birth);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // Whole months between the two dates; Calendar.MONTH is zero-based on both sides, so the
        // offset cancels out.
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        // A month not yet completed is dropped, e.g. born 2020-05-20, today 2022-08-10: 24 + 7 - 4
        // = 27, and day 10 < 20 gives 26, so "2岁2个月".
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A birthday in the future is clamped, giving "0个月" instead of a negative age.
        if (months < 0) {
            months = 0;
        }
        int years = months / 12;
        int rest = months % 12;
        if (years == 0) {
            return rest + "个月";
        }
        // Exactly whole years omit the month part, e.g. 24 months gives "2岁".
        return rest == 0 ? years + "岁" : years + "岁" + rest + "个月";
    }
}
