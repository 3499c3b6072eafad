/*
 * Turns a push message into a posted notification and checks how the notification's content intent
 * is built. push fills an XGNotification and hands it to MessageNotification.showNotifycation. It
 * then reads back the notification posted under id 110 from Robolectric's shadow
 * NotificationManager, and intentOf recovers the Intent saved in its PendingIntent. The tests pin
 * the order in which the target is chosen. The activity name from the message decides the action
 * before the JSON type does, and with neither the action falls back to a default. A class name
 * that can be loaded also makes the intent explicit.
 */
package com.evnedor.base.xinge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification push(String activity, String customContent) {
        XGNotification message = new XGNotification();
        message.setTitle("突发新闻");
        message.setContent("市区今晚有雨");
        message.setActivity(activity);
        message.setCustomContent(customContent);
        MessageNotification.showNotifycation(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each push in a test is read under the same id, so a later push replaces the earlier
        // notification and this returns the latest one.
        return shadowOf(manager).getNotification(110);
    }

    private Intent intentOf(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushBecomesNotificationOpeningTheScreenItsTypeSelects() {
        // The named class does not exist, so the intent stays implicit and its action comes from
        // type "2". NewsID and url become extras, and type itself is not copied.
        Notification notification = push("com.example.NoSuchActivity",
                "{\"type\":\"2\",\"NewsID\":\"42\",\"url\":\"http://x/1.html\"}");

        assertEquals("突发新闻", shadowOf(notification).getContentTitle());
        assertEquals("市区今晚有雨", shadowOf(notification).getContentText());
        assertEquals(Notification.DEFAULT_ALL, notification.defaults);
        Intent intent = intentOf(notification);
        assertEquals("com.evnedor.jinrilinwu.NewsWeb", intent.getAction());
        assertEquals("42", intent.getStringExtra("NewsID"));
        assertEquals("http://x/1.html", intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("isPush", false));
        assertNull(intent.getStringExtra("type"));
        assertNull(intent.getComponent());
    }

    @Test
    public void activityNameWinsOverTypeAndLoadableClassMakesIntentExplicit() {
        // The name ending in BaoliaoDetailActivity picks the action even though type "6" alone
        // leads to liveVideo, as the next line shows.
        Intent byName = intentOf(push("x.BaoliaoDetailActivity", "{\"type\":\"6\"}"));
        assertEquals("com.evnedor.jinrilinwu.baoliaoDetail", byName.getAction());

        assertEquals("com.evnedor.jinrilinwu.liveVideo",
                intentOf(push("x.Other", "{\"type\":\"6\"}")).getAction());
        // With no activity name and no custom content, the action falls back to NewsDetail.
        assertEquals("com.evnedor.jinrilinwu.NewsDetail", intentOf(push(null, null)).getAction());

        // The test class itself can be loaded, so its name becomes the intent's component.
        Intent explicit = intentOf(push(MessageNotificationTest.class.getName(), "{}"));
        assertEquals(MessageNotificationTest.class.getName(), explicit.getComponent().getClassName());
    }
}
