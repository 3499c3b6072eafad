package com.evnedor.base.view;

import android.content.Context;

import com.evnedor.base.baselibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The footer every screen's SmartRefreshLayout gets: a label that says
 * "pull up to load more" and switches to "loading" while the load runs.
 */
public class DefaultSmartRefreshLayoutFooter extends RefreshLabelView implements RefreshFooter {

    public DefaultSmartRefreshLayoutFooter(Context context) {
        super(context, R.string.pull_to_load_pull_label, R.string.pull_to_load_refreshing_label);
    }
}
