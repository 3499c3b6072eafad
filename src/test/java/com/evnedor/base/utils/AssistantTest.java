/*
 * Checks that Assistant.getUserInfoByOrm gives null with nobody logged in and returns the stored
 * fields once TestUsers.logIn has stored a user.
 */
package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    @Test
    public void loggedInUserIsTheStoredRowOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        // With no stored user the lookup gives null rather than an empty model.
        assertNull(Assistant.getUserInfoByOrm(context));

        TestUsers.logIn("7", "guid-7", "lisi", "13800000000", "0");
        UserInfoModel user = Assistant.getUserInfoByOrm(context);
        // The GUID, name and phone read back are the second, third and fourth arguments given to
        // logIn.
        assertEquals("guid-7", user.getUserGUID());
        assertEquals("lisi", user.getUserName());
        assertEquals("13800000000", user.getUserPhone());
    }
}
