package com.evnedor.base.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers for server fields.
 */
public class StringOper {

    /**
     * Cuts a field holding several addresses into one address each. Addresses are separated by
     * commas, or follow one another directly (each starting with http:// or https://); blank
     * pieces are dropped.
     */
    public static String[] CutStringWithURL(String str) {
        List<String> urls = new ArrayList<String>();
        if (str != null) {
            for (String piece : str.split(",")) {
                String rest = piece.trim();
                int next = nextUrlStart(rest, 1);
                while (next > 0) {
                    urls.add(rest.substring(0, next).trim());
                    rest = rest.substring(next);
                    next = nextUrlStart(rest, 1);
                }
                if (rest.trim().length() > 0)
                    urls.add(rest.trim());
            }
        }
        return urls.toArray(new String[urls.size()]);
    }

    private static int nextUrlStart(String s, int from) {
        int http = s.indexOf("http://", from);
        int https = s.indexOf("https://", from);
        if (http < 0)
            return https;
        if (https < 0)
            return http;
        return Math.min(http, https);
    }

    /**
     * The date part of a date-time as yyyy-MM-dd ("2017/5/3 8:00:00" gives "2017-05-03"); text
     * that is not a date comes back unchanged.
     */
    public static String getDate2(String str) {
        Date date = DateUtil.parse(str);
        return date == null ? str : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A count for display followed by unit: counts from 10000 on in 万 with one decimal
     * ("12345" gives "1.2万"), smaller ones as they are. Text that is not a number comes back
     * unchanged.
     */
    public static String getNumString(String num, String unit) {
        if (unit == null)
            unit = "";
        try {
            long n = Long.parseLong(num.trim());
            if (n >= 10000)
                return String.format(Locale.CHINA, "%.1f万", n / 10000.0) + unit;
            return n + unit;
        } catch (RuntimeException e) {
            return num + unit;
        }
    }
}
