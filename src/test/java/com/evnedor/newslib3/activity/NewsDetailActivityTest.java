/*
 * Checks that the news detail screen shows a server item when it is reached in two ways: by
 * tapping a row in a channel list, and by the intent carried in a push notification. The open
 * helper first resolves the intent through the package manager, so each route must reach
 * NewsDetailActivity through its manifest entry. It then builds the activity and runs started
 * services so the loaded item is on screen before any text is read.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnedor.base.xinge.MessageNotification;
import com.evnedor.base.xinge.XGNotification;
import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen the intent resolves to, as the system would, and lets it load. */
    private Activity open(Intent intent) throws Exception {
        // Resolving the intent, rather than building the activity straight away, proves that the
        // intent itself maps to the detail screen. If nothing matched, resolveActivity would
        // return null and the field access would throw before the assertion.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(NewsDetailActivity.class.getName(), name);
        Activity screen = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listRowOpensTheServersItem() throws Exception {
        CommonActivity channel = CommonActivityTest.open("要闻", "2");
        // Index 3 of the bound rows is the item whose title, time, source and content are asserted
        // after the click.
        RecyclerView.ViewHolder row = NewsTesting.rows(CommonActivityTest.list(channel)).get(3);
        row.itemView.performClick();

        Activity screen = open(shadowOf(channel).getNextStartedActivity());
        assertEquals("城区新修三条道路通车", text(screen, R.id.news_detail_title));
        assertEquals("2026-12-01 09:30", text(screen, R.id.news_detail_time));
        assertEquals("本报", text(screen, R.id.news_detail_source));
        assertEquals("城区新修的三条道路今天上午正式通车，沿线居民出行更加便捷。", text(screen, R.id.news_detail_content));
    }

    @Test
    public void pushOpensTheItemAndAnUnknownIdSaysSo() throws Exception {
        XGNotification message = new XGNotification();
        message.setTitle("突发新闻");
        // The custom content carries ID 999, and the final assertion expects the screen's
        // not-found text, so the server has no item under that ID.
        message.setCustomContent("{\"type\":\"1\",\"ID\":\"999\"}");
        MessageNotification.showNotifycation(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under ID 110. The saved intent inside its content
        // PendingIntent is what a tap on the notification would send.
        Intent intent = shadowOf(shadowOf(manager).getNotification(110).contentIntent).getSavedIntent();

        Activity screen = open(intent);
        assertEquals("该新闻不存在", text(screen, R.id.news_detail_content));
    }
}
