// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (com.scwang.smartrefresh.layout.api),
// which is not served by Maven Central: only the members the stand-in layout calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader {
    /** The view the layout puts above its content. */
    View getView();

    /** Called when refreshing starts, the header being shown at the given height. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when the refresh ends; returns a delay in ms the layout may wait before hiding. */
    int onFinish(RefreshLayout layout, boolean success);
}
