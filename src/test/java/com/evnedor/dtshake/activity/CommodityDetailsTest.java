/*
 * Robolectric tests for exchanging points for a prize on the details screen. open() passes the
 * prize's id, cost ("num"), count already exchanged ("people"), stock ("surplus"), rule and
 * description as intent extras. Each test logs in a user with a given point balance, clicks
 * exchange and runs the started services. It then checks the toast and labels, the stored user
 * and, through server(), what the stub server now holds.
 */
package com.evnedor.dtshake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtshake.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    /** What the server answers to a request of the given query. */
    public static String server(String query) throws Exception {
        // Sends a GET to the base URL in the "api.url" system property. The \A delimiter makes
        // Scanner return the whole body as a single token. The stream is closed even when reading
        // fails, and an empty body makes next() throw.
        InputStream in = new URL(System.getProperty("api.url") + "Interface/x.ashx?" + query).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    private CommodityDetails open(String id, String num, String people, String surplus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class)
                .putExtra("id", id).putExtra("num", num).putExtra("people", people)
                .putExtra("surplus", surplus).putExtra("rule", "<p>规则</p>").putExtra("description", "说明");
        return Robolectric.buildActivity(CommodityDetails.class, intent).setup().get();
    }

    private String text(CommodityDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Before
    public void reset() throws Exception {
        // Clears server state, so points and stock start at the same values in every test.
        ServiceHost.resetServer();
    }

    @Test
    public void enoughPointsExchangeThePrize() throws Exception {
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        // Prize p-1 costs 300 points, has 12 people who exchanged it and 8 left.
        CommodityDetails screen = open("p-1", "300", "12", "8");
        assertEquals("300", text(screen, R.id.tv_gold));
        screen.findViewById(R.id.btn_exchange).performClick();
        // One exchange request ran.
        assertEquals(1, ServiceHost.runStartedServices());

        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Worked result: stock 8 − 1 = 7, exchanges 12 + 1 = 13, and points 500 − 300 = 200 both
        // on the device and on the server.
        assertEquals("7剩余", text(screen, R.id.tv_shengyu));
        assertEquals("13人已兑换", text(screen, R.id.integral));
        assertTrue(text(screen, R.id.random_tv).startsWith("DH"));
        assertEquals("200", Assistant.getUserInfoByOrm(screen).getUserScore());
        // The server's own view, read through server(), shows the deduction and the prize record.
        assertTrue(server("action=GetUserInfo&UserGUID=u-1001").contains("\"UserScore\":\"200\""));
        assertTrue(server("action=MyPrize&UserGUID=u-1001").contains("保温杯"));
    }

    @Test
    public void tooFewPointsOrNoStockAreRefused() throws Exception {
        TestUsers.logIn("1", "u-1002", "wangwu", "", "20");
        CommodityDetails screen = open("p-1", "300", "12", "8");
        screen.findViewById(R.id.btn_exchange).performClick();
        // 20 points is below the 300 cost, so the screen refuses with no request.
        assertEquals(0, ServiceHost.runStartedServices());
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());

        // the stored score is out of date: the server still refuses
        TestUsers.logIn("1", "u-1002", "wangwu", "", "999");
        // Now the local score passes the check, so a request goes out. The server still holds 20
        // and refuses, and stock stays at 8.
        screen.findViewById(R.id.btn_exchange).performClick();
        assertEquals(1, ServiceHost.runStartedServices());
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals("8剩余", text(screen, R.id.tv_shengyu));
        assertTrue(server("action=GetUserInfo&UserGUID=u-1002").contains("\"UserScore\":\"20\""));

        // Prize p-2 has surplus "0". The toast is read after any started service has run.
        open("p-2", "100", "30", "0").findViewById(R.id.btn_exchange).performClick();
        ServiceHost.runStartedServices();
        assertEquals("奖品已兑完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        CommodityDetails screen = open("p-1", "300", "12", "8");
        screen.findViewById(R.id.btn_exchange).performClick();
        // When no one is logged in, exchange sends the login action, starts no service and leaves
        // no user stored.
        assertEquals("com.evnedor.jinrilinwu.login", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(0, ServiceHost.runStartedServices());
        assertNull(Assistant.getUserInfoByOrm(screen));
    }
}
