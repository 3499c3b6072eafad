package com.evnedor.jinrichenzhou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.dtflash.activity.LeadActivity;
import com.evnedor.jinrichenzhou.activity.HomeActivity;
import com.evnedor.testing.ServiceHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reaches the home screen as the app does and logs a user in. */
public final class HomeTesting {
    private HomeTesting() {
    }

    /** Taps the guide's start button, opens what its intent resolves to and runs its requests. */
    public static HomeActivity start() throws Exception {
        Activity lead = Robolectric.setupActivity(LeadActivity.class);
        ((ViewPager) lead.findViewById(com.evnedor.dtflash.R.id.viewpager)).setCurrentItem(2, false);
        lead.findViewById(com.evnedor.dtflash.R.id.startBtn).performClick();
        Intent intent = shadowOf(lead).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        return home;
    }

    /** Stores a logged-in user with the given live flag and URL. */
    public static void login(String guid, String isLive, String liveUrl) {
        UserInfoModel user = new UserInfoModel();
        user.setID(guid);
        user.setUserGUID(guid);
        user.setIsLive(isLive);
        user.setLiveUrl(liveUrl);
        TestUsers.logIn(user);
    }

    /** Idles the main looper until the condition holds, for answers from other threads. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
