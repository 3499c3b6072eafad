/*
 * Checks that a LazyLoadFragment subclass builds its views and reads its cache when it is added
 * while hidden, then loads data only on the first visible hint and stops on the next hidden one.
 * Page writes each hook name into one string in call order, so a single equality check covers both
 * which hooks ran and the order they ran in.
 */
package com.evnedor.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;

import com.evnedor.base.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {

    public static class Page extends LazyLoadFragment {
        /**
         * Log of hook names, each followed by a space, compared whole against the expected
         * sequence.
         */
        String calls = "";

        @Override
        protected int setContentView() {
            return R.layout.zdy_progress_dialog;
        }

        @Override
        protected void initFragmentView() {
            // Asserting here proves the layout returned by setContentView is already inflated when
            // initFragmentView runs.
            assertNotNull(findViewById(R.id.zdy_progress_message));
            calls += "init ";
        }

        @Override
        protected void loadData() {
            calls += "load ";
        }

        @Override
        protected void loadCache() {
            calls += "cache ";
        }

        @Override
        protected void stopLoad() {
            calls += "stop ";
        }
    }

    @Test
    public void loadsOnceWhenFirstShownAndStopsWhenHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // As a pager does for a page off screen: views and cache, no load yet.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("init cache ", page.calls);

        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        // Showing the page a second time must not load again: the log ends with one "load " and
        // one "stop ".
        page.setUserVisibleHint(true);
        assertEquals("init cache load stop ", page.calls);
    }
}
