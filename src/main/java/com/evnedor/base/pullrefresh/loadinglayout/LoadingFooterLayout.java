package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.pullrefresh.PullToRefreshBase;

/**
 * The footer shown below the content while it is pulled up or loading. For PULL_FROM_END its
 * labels speak of loading more; for the other modes of refreshing.
 */
public class LoadingFooterLayout extends LoadingLayout {

    public LoadingFooterLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context, R.layout.loading_footer_layout,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? R.string.pull_to_load_pull_label : R.string.pull_to_refresh_pull_label,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? R.string.pull_to_load_release_label : R.string.pull_to_refresh_release_label,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? R.string.pull_to_load_refreshing_label : R.string.pull_to_refresh_refreshing_label);
    }
}
