/*
 * Robolectric tests for the user-center tab, a fragment added to a bare FragmentActivity host.
 * showTab commits it at once and returns its view; tap clicks an entry and returns the intent the
 * host was asked to start. Logged out, the tab offers login and sends the score-task entry to
 * login; logged in, it shows the name and score and opens the store and score-task screens.
 */
package com.evnedor.dtusercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.dtusercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityUserCenterTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    private FragmentActivity host;

    private View showTab() {
        // A plain host activity is enough because the fragment is added to its content view
        // directly.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityUserCenter tab = new ActivityUserCenter();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private Intent tap(View tab, int id) {
        tab.findViewById(id).performClick();
        // The started intent is recorded on the host, not on the fragment.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedOutOffersLogin() {
        View tab = showTab();
        assertEquals("未登录", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_user_score).getVisibility());
        assertEquals("com.evnedor.jinrilinwu.login", tap(tab, R.id.tv_login).getAction());
        // Logged out, the score-task entry also leads to login instead of the task list.
        assertEquals("com.evnedor.jinrilinwu.login", tap(tab, R.id.rl_score_task).getAction());
    }

    @Test
    public void loggedInShowsNameAndScoreAndEntriesOpenTheirScreens() {
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        View tab = showTab();
        assertEquals("lisi", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        // The score shown is the fifth value passed to logIn, prefixed with 积分.
        assertEquals("积分 500", ((TextView) tab.findViewById(R.id.tv_user_score)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_login).getVisibility());
        assertEquals(StoreActivity.class.getName(), tap(tab, R.id.rl_store).getComponent().getClassName());
        assertEquals(RegisterUserScoreTask.class.getName(),
                tap(tab, R.id.rl_score_task).getComponent().getClassName());
    }
}
