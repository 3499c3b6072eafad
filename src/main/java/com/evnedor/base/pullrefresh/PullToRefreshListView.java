/*
 * Plugs a ListView into PullToRefreshBase: it builds the list, places the header container inside
 * the list as its header row, and judges from the rows on screen whether the list is at its top or
 * its end. setAdapter and setOnItemClickListener pass straight through to the list.
 */
package com.evnedor.base.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The header sits in the list as its first row, so item
 * positions handed to the OnItemClickListener start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected void addHeaderContainer(FrameLayout container) {
        // A list header needs AbsListView.LayoutParams; height 0 keeps the row hidden until a pull
        // sets its height.
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The false makes the header row neither selectable nor clickable.
        getRefreshableView().addHeaderView(container, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // An empty list counts as being at its top, and likewise at its end below, so pulls still
        // work with no rows.
        if (list.getChildCount() == 0) {
            return true;
        }
        // At the top only when the first row, the header, is visible and its top has not scrolled
        // above the padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(count - 1);
        // getCount includes the header row, so this checks that the last row is on screen and that
        // its bottom fits inside the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
