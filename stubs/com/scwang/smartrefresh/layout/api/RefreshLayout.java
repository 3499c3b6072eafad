// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface
// (com.scwang.smartrefresh.layout.api), which is not served by Maven Central: the members the
// project calls through this type.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content on a pull-down and loads more on a pull-up.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Starts loading more as if pulled up; false when a refresh or load is already running. */
    boolean autoLoadMore();

    /** Ends the running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more and hides the footer. */
    RefreshLayout finishLoadmore();
}
