package com.evnedor.dtusercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.dtusercenter.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUserCenterTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    @After
    public void logOut() {
        logIn(null, null, null);
    }

    /** Empties the local cache and, given a GUID, stores that user as login does. */
    public static void logIn(String guid, String name, String score) {
        DataBaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataBaseHelper.class);
        try {
            helper.clearDataBase();
            if (guid != null)
                helper.getMode(UserInfoModel.class).create(
                        new UserInfoModel("1", guid, name, "", "", "", "", "", "", score));
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    private FragmentActivity host;

    private View showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityUserCenter tab = new ActivityUserCenter();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private Intent tap(View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Before
    public void loggedOut() {
        logIn(null, null, null);
    }

    @Test
    public void loggedOutOffersLogin() {
        View tab = showTab();
        assertEquals("未登录", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_user_score).getVisibility());
        assertEquals("com.evnedor.jinrilinwu.login", tap(tab, R.id.tv_login).getAction());
        assertEquals("com.evnedor.jinrilinwu.login", tap(tab, R.id.rl_score_task).getAction());
    }

    @Test
    public void loggedInShowsNameAndScoreAndEntriesOpenTheirScreens() {
        logIn("u-1001", "lisi", "500");
        View tab = showTab();
        assertEquals("lisi", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("积分 500", ((TextView) tab.findViewById(R.id.tv_user_score)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_login).getVisibility());
        assertEquals(StoreActivity.class.getName(), tap(tab, R.id.rl_store).getComponent().getClassName());
        assertEquals(RegisterUserScoreTask.class.getName(),
                tap(tab, R.id.rl_score_task).getComponent().getClassName());
    }
}
