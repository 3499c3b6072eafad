package com.evnedor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    /** Stores the user as login does. */
    public static void logIn(Context context, String id, String guid, String name) {
        DataBaseHelper helper = OpenHelperManager.getHelper(context, DataBaseHelper.class);
        try {
            helper.getMode(UserInfoModel.class).create(
                    new UserInfoModel(id, guid, name, "", "", "", "13800000000", "", "", "0"));
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Test
    public void loggedInUserIsTheStoredRowOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        OpenHelperManager.getHelper(context, DataBaseHelper.class).clearTable(UserInfoModel.class);
        OpenHelperManager.releaseHelper();
        assertNull(Assistant.getUserInfoByOrm(context));

        logIn(context, "7", "guid-7", "lisi");
        UserInfoModel user = Assistant.getUserInfoByOrm(context);
        assertEquals("guid-7", user.getUserGUID());
        assertEquals("lisi", user.getUserName());
        assertEquals("13800000000", user.getUserPhone());
    }
}
