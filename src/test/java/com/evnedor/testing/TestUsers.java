package com.evnedor.testing;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

/** The tests' logged-in user: the row of the user table that Assistant.getUserInfoByOrm reads. */
public final class TestUsers {
    private TestUsers() {
    }

    /** Stores a user with these fields (the others empty) as the logged-in one. */
    public static UserInfoModel logIn(String id, String guid, String name, String phone, String score) {
        return logIn(new UserInfoModel(id, guid, name, "", "", "", phone, "", "", score));
    }

    /** Stores the user as the logged-in one. */
    public static UserInfoModel logIn(UserInfoModel user) {
        DataBaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataBaseHelper.class);
        try {
            helper.getMode(UserInfoModel.class).createOrUpdate(user);
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return user;
    }

    /** Drops the stored user, as logging out does. */
    public static void logOut() {
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataBaseHelper.class)
                .clearTable(UserInfoModel.class);
        OpenHelperManager.releaseHelper();
    }
}
