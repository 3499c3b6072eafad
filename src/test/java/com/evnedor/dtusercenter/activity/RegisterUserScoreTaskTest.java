/*
 * Checks the score-task screen for a logged-in user after the test server has recorded one share
 * for that user today. Opening the screen starts one service, after which the list shows each
 * task's score rule and today's completion count in one of two colours, and the shared
 * UserScoreConstant.ScoreMap holds each task's score.
 */
package com.evnedor.dtusercenter.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.dtusercenter.R;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserScoreTaskTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    private TextView line(ListView list, int row, int id) {
        // A null recycled view inflates a fresh row, so the text and colour can be read without a
        // layout pass.
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
    }

    @Test
    public void tasksWithScoreAndTodaysProgress() throws Exception {
        // Resets the server so the share count below starts from zero.
        ServiceHost.resetServer();
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        // the user shared once today (what ShowJiFen tells the server)
        InputStream in = new URL(System.getProperty("api.url")
                + "Interface/UserScoreAPI.ashx?action=AddUserScore&TaskCode=100103&UserGUID=u-1001").openStream();
        // Opening the stream already sent the request, so nothing needs to be read back.
        in.close();

        RegisterUserScoreTask screen = Robolectric.buildActivity(RegisterUserScoreTask.class).setup().get();
        // Exactly one service runs to load the task list.
        assertEquals(1, ServiceHost.runStartedServices());
        ListView list = (ListView) screen.findViewById(R.id.user_score_list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("新注册用户+20分/次", line(list, 0, R.id.user_score_task1).getText().toString());
        assertEquals("分享+5分/次，每天允许3次", line(list, 2, R.id.user_score_task1).getText().toString());
        TextView shared = line(list, 2, R.id.user_score_task2);
        assertEquals("当天已完成1次", shared.getText().toString());
        // A task done at least once today uses one text colour, and a task done zero times, like
        // the login row, uses another.
        assertEquals(Color.parseColor("#31c37c"), shared.getCurrentTextColor());
        TextView login = line(list, 1, R.id.user_score_task2);
        assertEquals("当天已完成0次", login.getText().toString());
        assertEquals(Color.parseColor("#808080"), login.getCurrentTextColor());
        // Loading the list also fills the shared map from task code to score: 100101 maps to "20",
        // matching row 0's +20分.
        assertEquals("20", UserScoreConstant.ScoreMap.get("100101"));
    }
}
