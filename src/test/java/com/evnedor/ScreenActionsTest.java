/*
 * Checks that each screen action the app starts is declared in the manifest, reaches the expected
 * activity class, and that push messages become notifications whose intents open the right screen.
 * The helper opens() resolves an intent through the package manager, builds the activity from it
 * and then runs services the screen started, so their results are in place before assertions. The
 * helper pushed() broadcasts a push, drains the main looper and returns the intent saved in the
 * posted notification. The push tests feed that intent back through opens() or straight into the
 * screen.
 */
package com.evnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.activity.CommonActivity;
import com.evnedor.testing.ServiceHost;
import com.evnedor.testing.TestUsers;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen the code starts by action is answered, and opens with its caller's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    /**
     * Robolectric's application, shared by all helpers for package lookup, broadcasts and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Resolves the intent as the system would, checks the screen it reaches and opens it. */
    @SuppressWarnings("unchecked")
    private Activity opens(Intent intent, String screen) throws Exception {
        // Flags 0 asks for the best match among the manifest's intent filters; a null result means
        // no activity answers the action.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.getAction() + " is not answered", info);
        // The action string is the failure message, so a mismatch names the action that reached
        // the wrong class.
        assertEquals(intent.getAction(), screen, info.activityInfo.name);
        // The screen is built from its class name with the tested intent as its starting intent,
        // then driven through create, start and resume by setup().
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent)
                .setup().get();
        // Services the screen started while being created are run here, so their results reach the
        // screen before the caller asserts.
        ServiceHost.runStartedServices();
        return activity;
    }

    /**
     * Extras come as key and value pairs; an odd last key is dropped, e.g. ("a", "1", "b") stops
     * after i = 0 because 2 + 1 is not less than 3.
     */
    private static Intent action(String name, String... extras) {
        Intent intent = new Intent("com.evnedor.jinrilinwu." + name);
        for (int i = 0; i + 1 < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** Sends a push as the push service does; returns the intent of the notification it posted. */
    private Intent pushed(String title, String activity, String customContent) {
        // The broadcast carries the push action with title, activity and custom_content extras,
        // the fields the receiver turns into a notification.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("title", title)
                .putExtra("activity", activity).putExtra("custom_content", customContent));
        // Draining the main looper delivers the broadcast, so the notification exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under id 110; checking the title first confirms that the notification
        // read next is this push's own.
        assertEquals(title, shadowOf(shadowOf(manager).getNotification(110)).getContentTitle());
        // The intent saved in the notification's PendingIntent is the one a tap would start.
        return shadowOf(shadowOf(manager).getNotification(110).contentIntent).getSavedIntent();
    }

    @Test
    public void eachActionOpensItsScreen() throws Exception {
        // Each call fails on the first action that is not answered or that resolves to a different
        // class than the one named.
        opens(action("commonActivity", "name", "我的"), "com.evnedor.newslib3.activity.CommonActivity");
        opens(action("liveVideo", "ID", "1", "livename", "新闻直播", "RTMPUrl", "rtmp://127.0.0.1/live/1"),
                "com.evnedor.base.livelib.activtity.LiveMainActivity");
        opens(action("newsTheme", "title", "防汛专题", "TopicsID", "1"),
                "com.evnedor.newslib3.activity.NewTopiceMoreActivity");
        opens(action("baoliaoDetail", "ID", "1"), "com.evnedor.dtbaoliao.activity.BaoliaoDetailActivity");
        opens(action("NewsWeb", "PageUrl", "about:blank", "Title", "网页"),
                "com.evnedor.newslib3.activity.NewsWebView");
        opens(action("NewsDetail", "ID", "101"), "com.evnedor.newslib3.activity.NewsDetailActivity");
        opens(action("login"), "com.evnedor.dtlogin.activity.LoginActivity");
        opens(action("lead", "isSetting", "True"), "com.evnedor.dtflash.activity.LeadActivity");
        opens(action("videoList", "id", "p1", "ProgramName", "新闻联播回看", "VODType", "1"),
                "com.evnedor.dtvoc.activity.VideoListActivity");
        opens(action("bus", "title", "实时路况"), "com.evnedor.dttraffic.activity.TrafficNewActivity");
        opens(action("newsSeach", "type", "3"), "com.evnedor.newslib3.activity.NewsSearchActivity");
        opens(action("home"), "com.evnedor.jinrichenzhou.activity.HomeActivity");
        opens(action("videoPlay", "video_url", "http://127.0.0.1/1.mp4"),
                "com.evnedor.base.activity.VideoPlayActivity");
    }

    @Test
    public void pushOfEachTypeOpensTheScreenItNamesWithItsExtras() throws Exception {
        // Indexed by push type minus one, so type 1 maps to the news detail screen and type 6 to
        // the live room.
        String[] screens = {
                "com.evnedor.newslib3.activity.NewsDetailActivity",
                "com.evnedor.newslib3.activity.NewsWebView",
                "com.evnedor.newslib3.activity.TuJiActivity",
                "com.evnedor.newslib3.activity.NewTopiceMoreActivity",
                "com.evnedor.dtbaoliao.activity.BaoliaoDetailActivity",
                "com.evnedor.base.livelib.activtity.LiveMainActivity"};
        for (int type = 1; type <= 6; type++) {
            // For type 3 the custom content is {"type":"3","ID":"103"}, so the intent must carry
            // ID 103 and open the gallery screen.
            Intent intent = pushed("推送" + type, "", "{\"type\":\"" + type + "\",\"ID\":\"10" + type + "\"}");
            assertEquals("10" + type, intent.getStringExtra("ID"));
            Activity screen = opens(intent, screens[type - 1]);
            // The gallery for type 3 opens at its first picture of three, so the counter reads
            // 1/3.
            if (type == 3)
                assertEquals("1/3", ((TextView) screen.findViewById(R.id.txt_count)).getText().toString());
        }
    }

    @Test
    public void pushBroadcastPostsANotificationOpeningTheScreenItNames() throws Exception {
        // A logged-in user is needed so the screen named in the push can load that user's records.
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        Intent intent = pushed("中奖记录", "com.evnedor.newslib3.activity.CommonActivity",
                "{\"name\":\"读报\",\"packgeName\":\"com.evnedor.dtshake.activity.MyPrizeActivity\"}");

        // The screen is built straight from the notification's intent, so it sees the same extras
        // a tap would deliver.
        Activity screen = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        ListView rows = ((PullToRefreshListView) screen.findViewById(com.evnedor.dtshake.R.id.pull_refresh_listview))
                .getRefreshableView();
        // The adapter count includes the list's header and footer views; subtracting them leaves
        // the data rows, two records here.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
