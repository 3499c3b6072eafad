/*
 * Exercises the pull-to-refresh widgets with synthetic finger drags: a list view with a header, a
 * scroll view with a footer, and a SmartRefreshLayout whose header and footer come from
 * RefreshHeaderAndFooterFactory. Every listener appends to the shared calls list, so one assertion
 * checks both which callbacks fired and their order. The label text each loading layout shows is
 * checked for each state, and onRefreshComplete or finishRefresh must be called to get back to the
 * idle label. JUnit builds a new instance per test, so activity and calls start fresh each time.
 */
package com.evnedor.base.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    /**
     * A field initializer, so each test method gets its own running Activity to host the view
     * under test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    /**
     * Shared by the list and scroll view tests: a start pull records "down" and an end pull
     * records "up".
     */
    private final PullToRefreshBase.OnRefreshListener2 recorder = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            calls.add("down");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            calls.add("up");
        }
    };

    /** Drags a finger on the view from y=fromY to y=toY and lets go. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Two moves are sent, a tenth of the way first and then the end point. For drag(view, 10,
        // 400) the finger goes 10, 49, 400 and is released at 400. All events share the same down
        // time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static CharSequence label(View root) {
        // Finds the first view with the label id under root. For the list test that is the
        // header's label.
        return ((TextView) root.findViewById(R.id.pull_to_refresh_text)).getText();
    }

    @Test
    public void listPullDownRefreshesUntilCompleteAndHeaderTakesRowZero() {
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.setHeaderLayout(new PullHeaderLayout(activity));
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        view.setOnRefreshListener(recorder);
        activity.setContentView(view);

        // A 390 px pull past the header fires onPullDownToRefresh once. The header keeps the
        // refreshing label until onRefreshComplete.
        drag(view, 10, 400);
        assertEquals("[down]", calls.toString());
        assertEquals("正在刷新", label(view).toString());

        view.onRefreshComplete();
        assertEquals("下拉刷新", label(view).toString());

        // A pull shorter than the header does not refresh.
        drag(view, 10, 60);
        assertEquals(1, calls.size());
        // Screens read listdata.get(position - 1): the header is row 0.
        ListView list = view.getRefreshableView();
        // Position 1 is the adapter's first item "a", because the header occupies row 0.
        assertEquals("a", list.getItemAtPosition(1));
    }

    @Test
    public void scrollViewRefreshingAndPullUpFollowTheMode() {
        PullToRefreshScrollView view = new PullToRefreshScrollView(activity);
        // The footer is built for PULL_FROM_END and is what label(footer) reads later.
        LoadingFooterLayout footer = new LoadingFooterLayout(activity, PullToRefreshBase.Mode.PULL_FROM_END);
        view.setFooterLayout(footer);
        view.addView(new TextView(activity));
        view.setOnRefreshListener(recorder);
        activity.setContentView(view);

        // setRefreshing() triggers the start-side callback without a drag, as a pull down would.
        view.setRefreshing();
        assertEquals("[down]", calls.toString());
        view.onRefreshComplete();

        // The proxy carries the refreshing label to the footer, which shows it during the next
        // pull up.
        view.getLoadingLayoutProxy().setRefreshingLabel("加载中");
        // Dragging upward by 390 px fires onPullUpToRefresh, recorded as "up".
        drag(view, 400, 10);
        assertEquals("[down, up]", calls.toString());
        assertEquals("加载中", label(footer).toString());
        view.onRefreshComplete();
        assertEquals("上拉加载更多", label(footer).toString());

        // With the mode limited to PULL_FROM_START, the same upward drag no longer fires, so the
        // count stays at 2.
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(view, 400, 10);
        assertEquals(2, calls.size());
    }

    @Test
    public void smartRefreshLayoutCallsListenersUntilFinished() {
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        // The factory is given the test class. Its header and footer views are used as TextViews,
        // so their text is the whole state label.
        RefreshHeader refreshHeader = RefreshHeaderAndFooterFactory.getInstance().getHeader(activity, getClass());
        RefreshFooter refreshFooter = RefreshHeaderAndFooterFactory.getInstance().getFooter(activity, getClass());
        layout.setRefreshHeader(refreshHeader);
        layout.setRefreshFooter(refreshFooter);
        TextView header = (TextView) refreshHeader.getView();
        TextView footer = (TextView) refreshFooter.getView();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }
        });
        layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                calls.add("loadmore");
            }
        });
        activity.setContentView(layout);

        drag(layout, 10, 400);
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新", header.getText().toString());
        // autoLoadMore() answers false while a refresh is still running and fires nothing.
        assertFalse(layout.autoLoadMore());
        layout.finishRefresh();
        assertEquals("下拉刷新", header.getText().toString());

        // Once the refresh has finished, autoLoadMore() succeeds, calls the load-more listener and
        // puts the footer in its loading label until finishLoadmore.
        assertTrue(layout.autoLoadMore());
        assertEquals("[refresh, loadmore]", calls.toString());
        assertEquals("正在加载", footer.getText().toString());
        layout.finishLoadmore();
        assertEquals("上拉加载更多", footer.getText().toString());
    }
}
