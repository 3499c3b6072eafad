/*
 * Robolectric tests of the page behind the fourth bottom tab, which setUp opens after a reset
 * server and HomeTesting.start. They check the city weather the page shows and what each shortcut
 * starts. The helper tap clicks a view and returns the next activity the home screen started, so
 * each shortcut check reads that intent's component and extras.
 */
package com.evnedor.jinrichenzhou.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.evnedor.jinrichenzhou.HomeTesting;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.activity.HomeActivity;
import com.evnedor.newslib3.activity.CommonActivity;
import com.evnedor.newslib3.activity.NewsWebView;
import com.evnedor.testing.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MinFragmentTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ServiceHost.resetServer();
        home = HomeTesting.start();
        // tv_activity is the fourth tab, whose page holds the weather and the shortcuts.
        home.findViewById(R.id.tv_activity).performClick();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void weatherOfTheCityFromTheServer() {
        assertEquals("12℃~20℃", text(R.id.tv_wendu));
        assertEquals("多云转小雨", text(R.id.tv_qihou));
        assertEquals("郴州", text(R.id.tv_dizhi));
        // The page background takes the colour of R.drawable.duoyun for this forecast; colours are
        // compared because the two drawable objects differ.
        assertEquals(((ColorDrawable) home.getResources().getDrawable(R.drawable.duoyun)).getColor(),
                ((ColorDrawable) home.findViewById(R.id.background).getBackground()).getColor());
    }

    @Test
    public void shortcutsOpenTheirPages() {
        // Web shortcuts open NewsWebView with the address as PageUrl and the caption as Title.
        Intent web = tap(R.id.tv_gongjijin);
        assertEquals(NewsWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://czzfgjj.cn/", web.getStringExtra("PageUrl"));
        assertEquals("公积金查询", web.getStringExtra("Title"));
        Intent wrap = tap(R.id.mLuKuangIv);
        assertEquals(WrapFragmentActivity.class.getName(), wrap.getComponent().getClassName());
        assertEquals(WrapFragmentActivity.LU_KUANG, wrap.getStringExtra("type"));
        assertEquals("实时路况", wrap.getStringExtra("title"));
        // Made again (turned, or restored), the page holds its one fragment.
        ActivityController<WrapFragmentActivity> page = Robolectric.buildActivity(WrapFragmentActivity.class, wrap).setup();
        // recreate destroys and rebuilds the activity, so counting the fragments in mContentFl
        // afterwards catches a second copy added on top of the restored one.
        page.recreate();
        int pages = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments())
            if (fragment.getId() == R.id.mContentFl)
                pages++;
        assertEquals(1, pages);
        Intent common = tap(R.id.tv_huodong);
        assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("活动", common.getStringExtra("name"));
        Intent bus = tap(R.id.tv_jongjiao);
        // The intent is checked by the activity it resolves to, which belongs to another package
        // and is named here only by its class name.
        assertEquals("com.evnedor.dttraffic.activity.TrafficNewActivity",
                home.getPackageManager().resolveActivity(bus, 0).activityInfo.name);
        tap(R.id.tv_zhibo);
        // This shortcut switches the home pager to page 0 instead of starting an activity.
        assertEquals(0, home.mViewPager.getCurrentItem());
    }
}
