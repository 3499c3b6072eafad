// Stand-in for SmartRefreshLayout 1.0.x's load-more listener, which is not served by Maven
// Central. The project imports it from the api package.
package com.scwang.smartrefresh.layout.api;

/**
 * Told when the layout starts loading more (pull-up or autoLoadMore).
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
