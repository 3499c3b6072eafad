/*
 * Exercises the channel editor, which keeps subscribed channels in one grid and the remaining
 * channels in another. Helpers read a grid's names through its adapter, tap a cell and then drain
 * the main looper, read the rows stored with StID 0 from the ORMLite database, and send raw touch
 * events. The single test must run in this order: the first open takes channels from the server,
 * then taps and a long-press drag change the grids, then back saves the order. A second open then
 * reads that saved order back.
 */
package com.evnedor.newslib3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.newslib3.R;
import com.evnedor.testing.ServiceHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PinDaoActivityTest {

    /**
     * The other extra decides what back does: with "other" the screen finishes with a result, and
     * with "index" it starts the home action, as the test's two opens show.
     */
    private static PinDaoActivity open(String other) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinDaoActivity.class);
        intent.putExtra("other", other);
        PinDaoActivity activity = Robolectric.buildActivity(PinDaoActivity.class, intent).setup().get();
        ServiceHost.runStartedServices();
        return activity;
    }

    /** The channel names a grid shows, in order. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        // Each cell is built by getView with a null convertView, so names are read from freshly
        // made views, not from the cells laid out on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title_names))
                    .getText().toString());
        return names;
    }

    private static void tap(GridView grid, String name) {
        // indexOf gives -1 for a name the grid doesn't show, so callers must pass a name that is
        // present. The position is also passed as the item id.
        int position = names(grid).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Draining the looper lets any work the click posted run before the caller reads the
        // grids.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> stored() {
        DataBaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataBaseHelper.class);
        try {
            List<String> names = new ArrayList<String>();
            // Only rows with StID 0 are collected, in query order, and the test expects them to
            // match the saved subscribed order.
            for (UserChannelModel u : helper.getMode(UserChannelModel.class).queryForEq("StID", "0"))
                names.add(u.getChannelName());
            return names;
        } finally {
            // Each getHelper is paired with releaseHelper in finally, so the helper's reference
            // count is given back even if the query throws.
            OpenHelperManager.releaseHelper();
        }
    }

    private static void touch(View view, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // The events go to the decor view, so the coordinates are window coordinates and the view
        // tree routes each event to the cell under that point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editorMovesChannelsBetweenGridsAndSavesTheOrder() throws Exception {
        PinDaoActivity activity = open("other");
        GridView mine = (GridView) activity.findViewById(R.id.mGridView);
        GridView more = (GridView) activity.findViewById(R.id.listView);
        assertEquals("订阅频道", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        // The server's home channels became the subscribed ones, the fixed one first.
        assertEquals("[推荐, 要闻, 本地, 区县]", names(mine).toString());
        assertEquals("[视频, 政务, 体育]", names(more).toString());

        // The first channel is the fixed one. Tapping it only shows a refusal toast and leaves
        // both grids as they were.
        tap(mine, "推荐");
        assertEquals("该频道不能取消", ShadowToast.getTextOfLatestToast());
        tap(more, "体育");
        // The fifth channel opens a second row, shown in the scroll view, and is dragged up
        // over 要闻 there.
        ShadowLooper.idleMainLooper();
        assertEquals(5, mine.getChildCount());
        View sport = mine.getChildAt(4), news = mine.getChildAt(1);
        int[] from = new int[2], to = new int[2];
        sport.getLocationInWindow(from);
        news.getLocationInWindow(to);
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, from[0] + 5, from[1] + 5);
        // Advancing the clock past the long-press timeout, plus 50 ms, holds the press long enough
        // to begin the drag. The MOVE and UP that follow drop the cell at the position of 要闻.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        touch(window, MotionEvent.ACTION_MOVE, to[0] + 5, to[1] + 5);
        touch(window, MotionEvent.ACTION_UP, to[0] + 5, to[1] + 5);
        // Dropping 体育 at index 1 inserts it there and shifts 要闻 and the channels after it one
        // place right, while the fixed channel keeps index 0.
        assertEquals("[推荐, 体育, 要闻, 本地, 区县]", names(mine).toString());
        // Tapping a subscribed channel removes it from this grid and adds it at the end of the
        // other grid.
        tap(mine, "要闻");
        assertEquals("[推荐, 体育, 本地, 区县]", names(mine).toString());
        assertEquals("[视频, 政务, 要闻]", names(more).toString());

        activity.findViewById(R.id.rela_titl_back).performClick();
        // Back, after an open with "other", sets result code 20 and finishes the screen, and by
        // then the database already holds the new order.
        assertEquals(20, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("[推荐, 体育, 本地, 区县]", stored().toString());

        // Opened again, the stored channels come back without asking the server; the more grid
        // lists the other stored parent channels in their order.
        PinDaoActivity again = open("index");
        assertEquals("[推荐, 体育, 本地, 区县]", names((GridView) again.findViewById(R.id.mGridView)).toString());
        // 要闻 was last in the other grid when the order was saved, yet it comes first here, so
        // after reopening this grid follows the stored order rather than the last session's order.
        assertEquals("[要闻, 视频, 政务]", names((GridView) again.findViewById(R.id.listView)).toString());
        again.findViewById(R.id.rela_titl_back).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        // After an open with "index", back instead starts the home action carrying a CHI extra.
        assertEquals("com.evnedor.jinrilinwu.home", home.getAction());
        assertEquals("CHI", home.getStringExtra("CHI"));
    }
}
