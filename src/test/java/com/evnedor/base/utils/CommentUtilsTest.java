/*
 * Checks that CommentUtils.getUserName prefers the nickname, falls back to the user name when the
 * nickname is empty or null, and gives an empty string when both are empty.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommentUtilsTest {

    @Test
    public void nicknameFirstThenUserNameThenEmpty() {
        assertEquals("小明", CommentUtils.getUserName("小明", "13800000000"));
        assertEquals("13800000000", CommentUtils.getUserName("", "13800000000"));
        assertEquals("13800000000", CommentUtils.getUserName(null, "13800000000"));
        // With a null nickname and an empty user name the result is the empty string, not null.
        assertEquals("", CommentUtils.getUserName(null, ""));
    }
}
