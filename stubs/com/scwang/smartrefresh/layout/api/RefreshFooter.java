// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (com.scwang.smartrefresh.layout.api),
// which is not served by Maven Central: only the members the stand-in layout calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown below the content while it is pulled up or loading more.
 */
public interface RefreshFooter {
    /** The view the layout puts below its content. */
    View getView();

    /** Called when loading more starts, the footer being shown at the given height. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when loading more ends; returns a delay in ms the layout may wait before hiding. */
    int onFinish(RefreshLayout layout, boolean success);
}
