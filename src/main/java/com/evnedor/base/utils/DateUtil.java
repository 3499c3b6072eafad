package com.evnedor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server date-times ("2017/5/3 8:05:00" or "2017-05-03 08:05:00") for display.
 */
public class DateUtil {

    /** The day of a live post, as "05月03日"; text that is not a date comes back unchanged. */
    public static String formatLiveDate(String str) {
        Date date = parse(str);
        return date == null ? str : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * A comment time as "2017-05-03 08:05"; text that is not a date comes back unchanged.
     */
    public static String formatDate(String str) {
        Date date = parse(str);
        return date == null ? str
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** Parses either server form (also date only, or without seconds); null when neither fits. */
    static Date parse(String str) {
        if (str == null)
            return null;
        String text = str.trim().replace('/', '-').replace('T', ' ');
        String[] patterns = {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
