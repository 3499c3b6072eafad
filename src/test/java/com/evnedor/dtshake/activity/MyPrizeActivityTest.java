/*
 * Robolectric tests for the points-record fragment, hosted in a bare FragmentActivity by show().
 * When it is shown for a logged-in user, one service loads the records, and a pull-down refresh
 * runs one more that replaces them. Logged out, it toasts "暂无更多数据". It toasts nothing if the
 * fragment is removed before the answer arrives.
 */
package com.evnedor.dtshake.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.testing.TestUsers;
import com.evnedor.base.pullrefresh.PullToRefreshListView;
import com.evnedor.dtshake.R;
import com.evnedor.testing.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPrizeActivityTest {

    /** Activities keep the shared database helper open, so the next test would see this user. */
    private PullToRefreshListView show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPrizeActivity records = new MyPrizeActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        // Returns the pull-to-refresh wrapper; its inner ListView holds the rows.
        return (PullToRefreshListView) records.getView().findViewById(R.id.pull_refresh_listview);
    }

    @Test
    public void userRecordsAndPullDownReloads() throws Exception {
        TestUsers.logIn("1", "u-1001", "lisi", "", "500");
        PullToRefreshListView list = show();
        assertEquals(1, ServiceHost.runStartedServices());
        ListView rows = list.getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        // The adapter count includes header and footer views, so these are subtracted to get the 2
        // data rows. The first data row sits at the header count.
        assertEquals(2, adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("摇一摇积分", ((TextView) adapter.getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.tv_name)).getText().toString());

        // Triggers the refresh, which starts one more service.
        list.setRefreshing();
        assertEquals(1, ServiceHost.runStartedServices());
        // Still 2 rows after the refresh, so reloaded data replaces the list rather than adding to
        // it.
        assertEquals(2, adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void loggedOutHasNoRecords() throws Exception {
        PullToRefreshListView list = show();
        ServiceHost.runStartedServices();
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        // Left before the answer comes, the page says nothing.
        ShadowToast.reset();
        // The wrapper's context is the host activity, so the fragment can be removed through its
        // manager before the started service runs.
        FragmentActivity host = (FragmentActivity) show().getContext();
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        ServiceHost.runStartedServices();
        // The answer arrives after removal and no toast appears.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
