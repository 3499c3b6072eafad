/*
 * Robolectric tests of the news tab inside HomeActivity. Channel tabs come from the server, and a
 * change to the saved channels rebuilds them once the editor returns. A county picked on the map
 * filters the county tab, and scrolling the list turns the home tab into a back-to-top button. The
 * helpers read the tab captions, find the shown page's RecyclerView by its user-visible hint, and
 * collect row titles after running started services. The map picker is built from the intent the
 * home screen started, and its result goes back through receiveResult.
 */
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
import com.evnedor.jinrichenzhou.activity.CityHotImgActivity;
import com.evnedor.jinrichenzhou.activity.HomeActivity;
import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.activity.PinDaoActivity;
import com.evnedor.testing.ServiceHost;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /**
     * Tab captions in order, compared as a list string such as [推荐, 要闻, 本地, 区县].
     */
    private List<String> tabs() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.index_tabs);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(tabs.getTabAt(i).getText().toString());
        return names;
    }

    /** The titles the shown page's rows show, a topic group by its header's. */
    private List<String> titles() throws Exception {
        // Runs pending requests first, so the shown page has its answer before its rows are read.
        ServiceHost.runStartedServices();
        List<String> titles = new ArrayList<String>();
        for (RecyclerView.ViewHolder row : NewsTesting.rows(current())) {
            TextView title = (TextView) row.itemView.findViewById(com.evnedor.newslib3.R.id.news_title);
            // Ordinary rows carry news_title and a topic header has only text, so text is tried
            // second and rows with neither are skipped.
            if (title == null)
                title = (TextView) row.itemView.findViewById(com.evnedor.newslib3.R.id.text);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    private void select(int tab) {
        ((TabLayout) home.findViewById(R.id.index_tabs)).getTabAt(tab).select();
    }

    @Test
    public void channelsFromServerAreTabsAndTheEditorChangesThem() throws Exception {
        assertEquals("[推荐, 要闻, 本地, 区县]", tabs().toString());
        List<String> first = titles();
        // The first page opens with its topic header, so item 0 is the topic's name rather than a
        // news title.
        assertEquals("健康生活专题", first.get(0));
        assertTrue(first.contains("全市新增五处口袋公园"));
        select(1);
        assertTrue(titles().contains("城区新修三条道路通车"));

        home.findViewById(R.id.mPinDaoIv).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PinDaoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("index", editor.getStringExtra("other"));
        // Changes the saved channels directly by removing channel 2 and adding 体育 with ID 6;
        // releaseHelper balances this getHelper call.
        DataBaseHelper helper = OpenHelperManager.getHelper(home, DataBaseHelper.class);
        RuntimeExceptionDao<UserChannelModel, String> dao = helper.getMode(UserChannelModel.class);
        dao.deleteById("2");
        UserChannelModel sport = new UserChannelModel();
        sport.setID("6");
        sport.setChannelName("体育");
        sport.setStID("0");
        dao.create(sport);
        OpenHelperManager.releaseHelper();
        // Even a cancelled result from the editor makes the home screen rebuild its tabs: 要闻 is
        // gone and 体育 comes last.
        shadowOf(home).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertEquals("[推荐, 本地, 区县, 体育]", tabs().toString());
        select(3);
        // Selecting the new fourth tab loads that channel's news from the server.
        assertTrue(titles().contains("全民健身运动会开幕"));
    }

    @Test
    public void aCountyPickedOnTheMapIsListedInTheCountyTab() throws Exception {
        // Before a pick the tab lists the whole area's news, as the picker's city title does.
        select(3);
        assertEquals("[区县教育质量提升行动启动, 区县农村公路提质改造完工]", titles().toString());
        // The right quarter of the picture is the eastern area.
        pick(R.id.hotview);
        // x 380 on the 400-wide map lies in the right quarter, picked as 东区; both the area label
        // and the county tab's list follow it.
        assertEquals("东区", ((TextView) home.findViewById(R.id.mAreaTv)).getText().toString());
        assertEquals("[东区产业园签约三个项目, 东区开通便民夜市]", titles().toString());
        // Picking the city title returns the whole area, so the label and the list go back to
        // their first state.
        pick(R.id.title_city);
        assertEquals("区县", ((TextView) home.findViewById(R.id.mAreaTv)).getText().toString());
        assertEquals("[区县教育质量提升行动启动, 区县农村公路提质改造完工]", titles().toString());
    }

    /** Opens the map picker from the area title and taps the map's east or the city title. */
    private void pick(int view) throws Exception {
        home.findViewById(R.id.mAreaTv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CityHotImgActivity picker = Robolectric.buildActivity(CityHotImgActivity.class, intent).setup().get();
        // A map pick depends on where the tap lands, so it is sent as touch events on a laid-out
        // view; the city title only needs a click.
        if (view == R.id.hotview)
            NewsTesting.tapMap(picker.findViewById(view), 380, 200);
        else
            picker.findViewById(view).performClick();
        // Hands the picker's result code and intent back through the intent the home screen
        // started.
        shadowOf(home).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void scrollingOffTheTopTurnsHomeTabIntoBackToTop() throws Exception {
        ((TabLayout) home.findViewById(R.id.index_tabs)).getTabAt(2).select();
        // Runs the third tab's request so the list has rows to scroll.
        ServiceHost.runStartedServices();
        RecyclerView list = current();
        lay(list);
        // Scrolling 400 px in a 300 px high list leaves the top, which renames the home tab to
        // 回到首页.
        list.scrollBy(0, 400);
        TextView tab = (TextView) home.findViewById(R.id.tv_home);
        assertEquals("回到首页", tab.getText().toString());
        // Tapping the renamed tab goes back to the top and restores 首页; the list is laid out again
        // before the check, since a RecyclerView applies a position jump in its next layout.
        tab.performClick();
        assertEquals("首页", tab.getText().toString());
        lay(list);
        assertEquals(false, list.canScrollVertically(-1));
    }

    private static void lay(RecyclerView list) {
        // A fixed 480 x 300 frame, shorter than the rows, so the list can scroll; exact specs make
        // the size independent of the content.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }

    /** The list of the page the pager shows. */
    private RecyclerView current() {
        // The child page whose user-visible hint is set is the one shown, and its root view is the
        // RecyclerView.
        for (android.support.v4.app.Fragment page : home.indexnews.getChildFragmentManager().getFragments())
            if (page.getUserVisibleHint())
                return (RecyclerView) page.getView();
        // Fails the test when no child fragment is marked visible, instead of returning null.
        throw new AssertionError("no page shown");
    }
}
