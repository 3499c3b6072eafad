/*
 * Checks StringOper's helpers: splitting a string of image URLs, showing counts of ten thousand or
 * more in units of 万, and cutting a timestamp down to its date.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringOperTest {

    @Test
    public void cutsCommaSeparatedAndRunTogetherAddresses() {
        // URLs are split at commas and also where a new scheme starts inside a run. Spaces are
        // trimmed and empty pieces dropped, giving three URLs from this input.
        assertArrayEquals(new String[]{"http://a/1.jpg", "http://a/2.jpg", "https://b/3.jpg"},
                StringOper.CutStringWithURL(" http://a/1.jpg,,http://a/2.jpghttps://b/3.jpg,"));
        assertArrayEquals(new String[]{"http://a/1.jpg"}, StringOper.CutStringWithURL("http://a/1.jpg"));
        // Null input gives an empty array rather than null.
        assertEquals(0, StringOper.CutStringWithURL(null).length);
    }

    @Test
    public void countsFromTenThousandShowInWan() {
        assertEquals("9999", StringOper.getNumString("9999", ""));
        // Counts of ten thousand or more are divided by ten thousand and given one decimal place,
        // so 12345 becomes 1.2, followed by 万 and then the unit. Smaller counts and text that is
        // not a number come back unchanged.
        assertEquals("1.2万次", StringOper.getNumString("12345", "次"));
        assertEquals("abc", StringOper.getNumString("abc", ""));
    }

    @Test
    public void dateKeepsTheDayOnly() {
        assertEquals("2017-05-03", StringOper.getDate2("2017/5/3 8:00:00"));
        // Input that is not a date is returned as is.
        assertEquals("明天", StringOper.getDate2("明天"));
    }
}
