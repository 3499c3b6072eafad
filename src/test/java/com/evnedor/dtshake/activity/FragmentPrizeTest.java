/*
 * Robolectric tests for the prize mall page, which is the first fragment of StoreActivity. With a
 * user logged in, the page first lists prizes cached in the database and the user's stored points.
 * After the started services run, the delayed main-thread work runs and any services it started
 * run too, which brings server prizes, points and an ad. Tapping a prize opens its details with
 * the prize fields as extras, and the records row opens MyGift.
 */
package com.evnedor.dtshake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.model.ScoreExchange;
import com.evnedor.dtusercenter.activity.StoreActivity;
import com.evnedor.testing.ServiceHost;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FragmentPrizeTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    private StoreActivity store;

    private View openMall() {
        store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The mall page is taken to be the first fragment StoreActivity adds.
        Fragment page = store.getSupportFragmentManager().getFragments().get(0);
        return page.getView();
    }

    @Before
    public void reset() throws Exception {
        ServiceHost.resetServer();
    }

    @Test
    public void prizesFromCacheThenServerWithPointsAndAds() throws Exception {
        // The stored user has 450 points, while the server has 500 for the same GUID. This
        // difference shows when the server answer has arrived.
        TestUsers.logIn("1", "u-1001", "lisi", "", "450");
        // A single cached prize is written before the page opens, so the first listing must come
        // from the database.
        DataBaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataBaseHelper.class);
        helper.getMode(ScoreExchange.class).create(new Gson().fromJson(
                "{\"ID\":\"old\",\"ExchangeName\":\"旧奖品\",\"ExchangeScore\":\"9\"}", ScoreExchange.class));
        OpenHelperManager.releaseHelper();

        View page = openMall();
        GridView grid = (GridView) page.findViewById(R.id.gv_prize);
        assertEquals(1, grid.getAdapter().getCount());
        TextView points = (TextView) page.findViewById(R.id.tv_jifen);
        assertEquals("积分 450", points.getText().toString());

        ServiceHost.runStartedServices();
        // Moves the main looper clock on one second so delayed tasks run. The next call then runs
        // any services those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ServiceHost.runStartedServices();
        assertEquals("积分 500", points.getText().toString());
        // The three server prizes replace the one cached entry rather than adding to it.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("保温杯", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_ad).getVisibility());
        assertEquals("积分换好礼", ((TextView) page.findViewById(R.id.adtitle)).getText().toString());

        // Item 0, the 保温杯, carries its id, cost, stock, rule and description to CommodityDetails.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(CommodityDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("p-1", intent.getStringExtra("id"));
        assertEquals("300", intent.getStringExtra("num"));
        assertEquals("8", intent.getStringExtra("surplus"));
        assertEquals("<p>每人限兑一次</p>", intent.getStringExtra("rule"));
        assertEquals("304不锈钢保温杯", intent.getStringExtra("description"));

        page.findViewById(R.id.rlayout_jilu).performClick();
        assertEquals(MyGift.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsPrizesWithoutPointsAndAdsWithThePlainRefresh() throws Exception {
        // Switches the page to the refresh path used when RefreshVersion is 1, and finally puts
        // back 0 for other tests.
        MyApplication.RefreshVersion = 1;
        try {
            View page = openMall();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // Exactly one service runs for a logged-out page. It still brings three prizes and the
            // ad, while the points label stays empty.
            assertEquals(1, ServiceHost.runStartedServices());
            assertEquals(3, ((GridView) page.findViewById(R.id.gv_prize)).getAdapter().getCount());
            assertEquals("", ((TextView) page.findViewById(R.id.tv_jifen)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.rel_ad).getVisibility());
        } finally {
            MyApplication.RefreshVersion = 0;
        }
    }
}
