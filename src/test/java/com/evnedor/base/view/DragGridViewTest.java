/*
 * Checks DragGridView's drag to reorder: a long press on a cell followed by moves over other cells
 * reorders the items through DragGridBaseAdapter, and a quick swipe does not. The grid is 300 ×
 * 600 with three columns and 100 px tall cells, so the first row has "a", "b" and "c" at x 0–100,
 * 100–200 and 200–300. Every touch is followed by a main looper idle, and the long-press wait is
 * run with idleFor.
 */
package com.evnedor.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnedor.base.adapter.DragGridBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragGridViewTest {

    /** Moves items like the channel grid's adapter does and records the hidden cells. */
    static class Adapter extends BaseAdapter implements DragGridBaseAdapter {
        final List<String> items = new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e"));
        final List<Integer> hidden = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = new TextView(parent.getContext());
            // A fixed 100 px height together with the 300 px width and three columns gives 100 ×
            // 100 cells, which the touch coordinates rely on.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            cell.setText(items.get(position));
            return cell;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {
            items.add(newPosition, items.remove(oldPosition));
        }

        @Override
        public void setHideItem(int hidePosition) {
            hidden.add(hidePosition);
            notifyDataSetChanged();
        }
    }

    /**
     * All events share this down time, and each is dispatched with event time equal to it.
     */
    private final long t = SystemClock.uptimeMillis();

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        // Idling after each event runs whatever the grid posted, so the next event sees the
        // updated state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressThenMoveReordersThroughTheAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragGridView grid = new DragGridView(activity);
        grid.setNumColumns(3);
        Adapter adapter = new Adapter();
        grid.setAdapter(adapter);
        activity.setContentView(grid, new FrameLayout.LayoutParams(300, 600));
        shadowOf(Looper.getMainLooper()).idle();
        // 50 ms past the platform long-press timeout, so a held finger counts as a long press.
        Duration longPress = Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50);

        // A quick swipe from "a" over "c" moves nothing.
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        touch(grid, MotionEvent.ACTION_MOVE, 250, 50);
        touch(grid, MotionEvent.ACTION_UP, 250, 50);
        // Waiting past the long-press time only after the finger is up shows that a released touch
        // does not start a drag.
        shadowOf(Looper.getMainLooper()).idleFor(longPress);
        assertEquals("[a, b, c, d, e]", adapter.items.toString());

        // Held on "a", then dragged over "b" and "c": "a" ends third, its cell hidden on the way.
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        // The finger is held past the long-press time before any move, so the drag starts on "a".
        shadowOf(Looper.getMainLooper()).idleFor(longPress);
        touch(grid, MotionEvent.ACTION_MOVE, 150, 50);
        touch(grid, MotionEvent.ACTION_MOVE, 250, 50);
        touch(grid, MotionEvent.ACTION_UP, 250, 50);
        // Over "b", "a" moves to index 1, and over "c" it moves to index 2, giving [b, c, a, d,
        // e].
        assertEquals("[b, c, a, d, e]", adapter.items.toString());
        // The hidden cell follows the dragged item through positions 0, 1 and 2, then -1 once the
        // finger lifts.
        assertEquals("[0, 1, 2, -1]", adapter.hidden.toString());
    }
}
