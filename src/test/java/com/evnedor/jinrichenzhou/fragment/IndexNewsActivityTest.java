package com.evnedor.jinrichenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.activity.HomeActivity;
import com.evnedor.newslib3.activity.PinDaoActivity;
import com.evnedor.testing.ServiceHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNewsActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        home = HomeTesting.start();
    }

    private List<String> tabs() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.index_tabs);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(tabs.getTabAt(i).getText().toString());
        return names;
    }

    @Test
    public void channelsFromServerAreTabsAndTheEditorChangesThem() throws Exception {
        assertEquals("[推荐, 要闻, 本地]", tabs().toString());
        ((TabLayout) home.findViewById(R.id.index_tabs)).getTabAt(1).select();
        ServiceHost.runStartedServices();
        RecyclerView list = current();
        assertTrue(list.getAdapter().getItemCount() > 0);
        lay(list);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(com.evnedor.newslib3.R.id.news_title);
            shown |= title != null && "城区新修三条道路通车".equals(title.getText().toString());
        }
        assertTrue(shown);

        home.findViewById(R.id.mPinDaoIv).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PinDaoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("index", editor.getStringExtra("other"));
        DataBaseHelper helper = OpenHelperManager.getHelper(home, DataBaseHelper.class);
        RuntimeExceptionDao<UserChannelModel, String> dao = helper.getMode(UserChannelModel.class);
        dao.deleteById("2");
        UserChannelModel sport = new UserChannelModel();
        sport.setID("6");
        sport.setChannelName("体育");
        sport.setStID("0");
        dao.create(sport);
        OpenHelperManager.releaseHelper();
        shadowOf(home).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertEquals("[推荐, 本地, 体育]", tabs().toString());
    }

    @Test
    public void scrollingOffTheTopTurnsHomeTabIntoBackToTop() throws Exception {
        ((TabLayout) home.findViewById(R.id.index_tabs)).getTabAt(2).select();
        ServiceHost.runStartedServices();
        RecyclerView list = current();
        lay(list);
        list.scrollBy(0, 400);
        TextView tab = (TextView) home.findViewById(R.id.tv_home);
        assertEquals("回到首页", tab.getText().toString());
        tab.performClick();
        assertEquals("首页", tab.getText().toString());
        lay(list);
        assertEquals(false, list.canScrollVertically(-1));
    }

    private static void lay(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    /** The list of the page the pager shows. */
    private RecyclerView current() {
        for (android.support.v4.app.Fragment page : home.indexnews.getChildFragmentManager().getFragments())
            if (page.getUserVisibleHint())
                return (RecyclerView) page.getView();
        throw new AssertionError("no page shown");
    }
}
