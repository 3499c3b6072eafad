/*
 * Checks the date helpers: which input forms DateTool and DateUtil accept, and the text they
 * produce, including the fallbacks for input they cannot parse.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** DateTool and DateUtil: the forms they read and the texts they give. */
public class DateFormatsTest {

    @Test
    public void dateToolReadsDashAndSlashForms() {
        Date date = DateTool.convertStrToDate("2017-05-03 08:05:00");
        assertEquals(date, DateTool.convertStrToDate2("2017/05/03 08:05:00"));
        // Each DateTool parser accepts only its own separator and returns null for the other form.
        assertNull(DateTool.convertStrToDate("2017/05/03 08:05:00"));
        assertNull(DateTool.convertStrToDate2("2017-05-03 08:05:00"));
    }

    @Test
    public void intervalCountsDaysHoursAndMinutesUntilTheDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The target is 3065 minutes ahead ((2 × 24 + 3) × 60 + 5) plus 30 s. The extra half
        // minute keeps the count from truncating to 4 minutes while the test runs.
        long later = System.currentTimeMillis() + ((2 * 24 + 3) * 60 + 5) * 60000L + 30000L;
        assertEquals("2天3小时5分钟", DateTool.getTimeInterval(format.format(new Date(later))));
        // A date in the past gives 0 minutes, and text that is not a date gives an empty string.
        assertEquals("0分钟", DateTool.getTimeInterval("2000-01-01 00:00:00"));
        assertEquals("", DateTool.getTimeInterval("soon"));
    }

    @Test
    public void dateUtilFormatsEitherServerForm() {
        // Both slash and dash forms are read. Unpadded months and days come out zero-padded.
        assertEquals("05月03日", DateUtil.formatLiveDate("2017/5/3 8:05:00"));
        assertEquals("05月03日", DateUtil.formatLiveDate("2017-05-03 23:59:59"));
        assertEquals("2017-05-03 08:05", DateUtil.formatDate("2017/5/3 8:05:00"));
        // Text that is not a date is returned unchanged.
        assertEquals("刚刚", DateUtil.formatDate("刚刚"));
    }
}
