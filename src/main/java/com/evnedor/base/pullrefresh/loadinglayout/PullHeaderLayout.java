package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;

import com.evnedor.base.baselibrary.R;

/**
 * The header shown above the content while it is pulled down or refreshing.
 */
public class PullHeaderLayout extends LoadingLayout {

    public PullHeaderLayout(Context context) {
        super(context, R.layout.pull_header_layout, R.string.pull_to_refresh_pull_label,
                R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label);
    }
}
