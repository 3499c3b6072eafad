package com.evnedor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and the times shown on refresh labels and activity countdowns.
 */
public class DateTool {

    /** "yyyy-MM-dd HH:mm:ss" to a date, or null when the text does not match. */
    public static Date convertStrToDate(String str) {
        return parse("yyyy-MM-dd HH:mm:ss", str);
    }

    /** "yyyy/MM/dd HH:mm:ss" to a date, or null when the text does not match. */
    public static Date convertStrToDate2(String str) {
        return parse("yyyy/MM/dd HH:mm:ss", str);
    }

    private static Date parse(String pattern, String str) {
        if (str == null)
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Minutes since 1970, so two readings differ by the minutes between them. */
    public static int getMinute() {
        return (int) (System.currentTimeMillis() / 60000L);
    }

    /**
     * The time from now until a "yyyy-MM-dd HH:mm:ss" date, as days, hours and minutes
     * ("2天3小时5分钟"; leading zero units left out, "0分钟" once the date has passed); "" when the
     * text is not such a date.
     */
    public static String getTimeInterval(String date) {
        Date end = convertStrToDate(date);
        if (end == null)
            return "";
        long minutes = Math.max(0L, (end.getTime() - System.currentTimeMillis()) / 60000L);
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0)
            text.append(days).append("天");
        if (days > 0 || hours > 0)
            text.append(hours).append("小时");
        return text.append(minutes % 60).append("分钟").toString();
    }
}
