/*
 * Hosts one fragment in the mContentFl container, chosen by the "type" extra and titled from the
 * "title" extra. LU_KUANG shows a web fragment on a fixed page and HU_DONG shows a
 * CooperationFragment. A missing, empty or unmatched type leaves the container empty.
 */
package com.evnedor.jinrichenzhou.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.dtmutual.activity.CooperationFragment;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.newslib3.activity.NewsChannelWebView;

public class WrapFragmentActivity extends BaseFragmentActivity {
    public static final String LU_KUANG = "566";
    public static final String HU_DONG = "531";
    private String type;
    private String title;
    private String url;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_pager_read;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        // A switch on a String compares with equals, so type must be exactly "566" or "531". The
        // isEmpty check also keeps a null out of the switch, which would throw on it.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case LU_KUANG:
                    NewsChannelWebView webFragment = new NewsChannelWebView();
                    webFragment.setUrl("http://main.news.example/APP/temp.html");
                    setTitle(title);
                    try {
                        // A failed commit, such as one after the state is saved, is only logged,
                        // and the screen stays without content.
                        getSupportFragmentManager().beginTransaction().replace(R.id.mContentFl, webFragment).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HU_DONG:
                    CooperationFragment cooperationFragment = new CooperationFragment();
                    setTitle(title);
                    try {
                        getSupportFragmentManager().beginTransaction().replace(R.id.mContentFl, cooperationFragment).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
