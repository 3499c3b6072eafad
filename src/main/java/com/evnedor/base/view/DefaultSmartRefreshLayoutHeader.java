package com.evnedor.base.view;

import android.content.Context;

import com.evnedor.base.baselibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The header every screen's SmartRefreshLayout gets: a label that says
 * "pull down to refresh" and switches to "refreshing" while the refresh runs.
 */
public class DefaultSmartRefreshLayoutHeader extends RefreshLabelView implements RefreshHeader {

    public DefaultSmartRefreshLayoutHeader(Context context) {
        super(context, R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_refreshing_label);
    }
}
