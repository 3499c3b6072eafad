// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener
// (com.scwang.smartrefresh.layout.listener), which is not served by Maven Central.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the layout starts refreshing (pull-down).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
