/*
 * Robolectric tests of the user's question list. A logged-in user sees two questions, and tapping
 * one opens WenZhengDetailActivity with its ID; with no user logged in the list gets no adapter.
 */
package com.evnedor.jinrichenzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evnedor.dtpolitics.activity.WenZhengDetailActivity;
import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyquestionActivityTest {

    /**
     * Idles the main looper for one second so delayed work runs, then runs the started services so
     * the list holds the server's answer.
     */
    private MyquestionActivity open() throws Exception {
        MyquestionActivity activity = Robolectric.setupActivity(MyquestionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ServiceHost.runStartedServices();
        return activity;
    }

    @Test
    public void theUsersQuestionsOpenTheirDetail() throws Exception {
        // The user must be logged in before open(), since the list is filled during setup.
        HomeTesting.login("5b0e1c52-7a51-4f7e-9d4e-000000000001", "False", "");
        MyquestionActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_question);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second question, whose ID is P2.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WenZhengDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra("ID"));
    }

    @Test
    public void loggedOutShowsNothingAndAsksNothing() throws Exception {
        MyquestionActivity activity = open();
        // With nobody logged in the list never receives an adapter, so it is null rather than
        // empty.
        assertNull(((ListView) activity.findViewById(R.id.lv_question)).getAdapter());
    }
}
