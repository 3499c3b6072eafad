/*
 * Robolectric tests for the screen listing a user's exchanged gifts. On open with a network and a
 * logged-in user, one service fetches the records. Tapping a record opens MyGiftDetailsActivity
 * with its code, cost and counts. With no network, the records saved by an earlier online load
 * show without any request. With no user, the list is empty and "暂无数据" is toasted.
 */
package com.evnedor.dtshake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.dtshake.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyGiftTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Before
    public void reset() throws Exception {
        // Clears server state, so each test sees the same records.
        ServiceHost.resetServer();
    }

    @Test
    public void recordsFromTheServerOpenTheirDetails() throws Exception {
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        MyGift screen = Robolectric.buildActivity(MyGift.class).setup().get();
        assertEquals(1, ServiceHost.runStartedServices());
        GridView grid = (GridView) screen.findViewById(R.id.gv_prize);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("雨伞", text(cell, R.id.tv_name));
        assertEquals("已兑换", text(cell, R.id.tv_gold));
        // rela_anren is hidden when records are listed.
        assertEquals(View.GONE, screen.findViewById(R.id.rela_anren).getVisibility());

        grid.performItemClick(cell, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyGiftDetailsActivity.class.getName(), intent.getComponent().getClassName());
        View details = Robolectric.buildActivity(MyGiftDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("DH8801", text(details, R.id.random_tv));
        assertEquals("100", text(details, R.id.tv_gold));
        assertEquals("30人已兑换", text(details, R.id.integral));
        // Worked detail for the 雨伞 record: code DH8801, cost 100, 30 people exchanged and none
        // left.
        assertEquals("0剩余", text(details, R.id.tv_shengyu));
    }

    @Test
    public void offlineShowsTheCachedRecordsAndLoggedOutShowsNone() throws Exception {
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        // This first online load stores the records that the offline screen later shows.
        Robolectric.buildActivity(MyGift.class).setup();
        ServiceHost.runStartedServices();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the logged-out case.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MyGift offline = Robolectric.buildActivity(MyGift.class).setup().get();
        // Offline, the screen starts no service and shows the single stored record.
        assertEquals(0, ServiceHost.runStartedServices());
        GridView grid = (GridView) offline.findViewById(R.id.gv_prize);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("雨伞", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        assertEquals(View.GONE, offline.findViewById(R.id.rela_anren).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        TestUsers.logOut();
        MyGift loggedOut = Robolectric.buildActivity(MyGift.class).setup().get();
        ServiceHost.runStartedServices();
        assertEquals(0, ((GridView) loggedOut.findViewById(R.id.gv_prize)).getAdapter().getCount());
        // Logged out with the network back, the list stays empty and the screen toasts "暂无数据".
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
