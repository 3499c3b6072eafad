/*
 * Tests the poll row in the 要闻 channel list against the test server, which is reset before each
 * test. poll() asks for the bound rows on every call, so counts are read after the latest binding.
 * The first test covers the login prompt, a successful vote and the device-side block on a second
 * vote. The second test deletes the device's DigPai record to show that the server also refuses a
 * repeat vote from the same user.
 */
package com.evnedor.newslib3.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.DigPai;
import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.activity.CommonActivity;
import com.evnedor.testing.ServiceHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class VoteRowTest {
    private CommonActivity activity;
    private RecyclerView list;

    @Before
    public void openChannelWithPoll() throws Exception {
        // Resetting the server first keeps the vote counts from one test out of the next.
        ServiceHost.resetServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("name", "要闻");
        intent.putExtra("id", "2");
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        list = (RecyclerView) activity.findViewById(R.id.news_recycler);
    }

    /** The poll row, bound afresh. */
    private RecyclerView.ViewHolder poll() {
        // Index 11 is the poll item in this channel's server data.
        return NewsTesting.rows(list).get(11);
    }

    private String text(int id) {
        return ((TextView) poll().itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserVotesOnceAndTheRowShowsTheNewCounts() throws Exception {
        poll().itemView.findViewById(R.id.tv_vote1).performClick();
        // When no user is logged in, a vote tap shows a login prompt and starts the login action
        // instead of voting.
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("com.evnedor.jinrilinwu.login", shadowOf(activity).getNextStartedActivity().getAction());

        TestUsers.logIn("7", "guid-7", "lisi", "13800000000", "0");
        poll().itemView.findViewById(R.id.tv_vote1).performClick();
        ServiceHost.runStartedServices();
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After the vote the left side has 4 and the right side 1, making 5 in the centre. Each
        // side shows its share of the total: 4/5 is 80% and 1/5 is 20%, with the percentage placed
        // on the inner side of each count.
        assertEquals("4(80%)", text(R.id.tv_left_count));
        assertEquals("(20%)1", text(R.id.tv_right_count));
        assertEquals("5", text(R.id.tv_center_count));

        poll().itemView.findViewById(R.id.tv_vote2).performClick();
        assertEquals("您已经投了票", ShadowToast.getTextOfLatestToast());
        // runStartedServices returning 0 shows that the second tap was refused on the device, with
        // no service started.
        assertEquals(0, ServiceHost.runStartedServices());
    }

    @Test
    public void serverTakesOneVotePerUserAndPoll() throws Exception {
        TestUsers.logIn("7", "guid-7", "lisi", "13800000000", "0");
        poll().itemView.findViewById(R.id.tv_vote2).performClick();
        ServiceHost.runStartedServices();
        // Without the device's record the tap reaches the server again, which refuses it.
        DataBaseHelper helper = OpenHelperManager.getHelper(activity, DataBaseHelper.class);
        // The record's id is toupiao followed by the poll's ID g-109; the row writes it after a
        // vote.
        helper.getMode(DigPai.class).deleteById("toupiao" + "g-109");
        OpenHelperManager.releaseHelper();
        poll().itemView.findViewById(R.id.tv_vote1).performClick();
        ServiceHost.runStartedServices();
        assertEquals("您已经投了票", ShadowToast.getTextOfLatestToast());
        // Starting from 3 left and 1 right, the accepted vote on the right makes 2 of 5, which is
        // 40%. The refused vote changes nothing.
        assertEquals("5", text(R.id.tv_center_count));
        assertEquals("(40%)2", text(R.id.tv_right_count));
    }
}
