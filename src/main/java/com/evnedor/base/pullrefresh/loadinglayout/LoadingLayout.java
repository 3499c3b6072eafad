/*
 * Holds the views and the three labels of one pull header or footer and switches among the pull,
 * release and refreshing states. PullToRefreshBase calls pullToRefresh or releaseToRefresh as the
 * pull crosses getContentSize, refreshing when a refresh starts, and reset when it ends. show
 * records the state in mShowing, so a label setter can redraw whatever is on screen.
 */
package com.evnedor.base.pullrefresh.loadinglayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnedor.base.baselibrary.R;
import com.evnedor.base.pullrefresh.ILoadingLayout;

/**
 * A header or footer of PullToRefreshBase: an arrow, a progress spinner, a label that follows
 * the pull (pull / release / refreshing) and an optional last-updated line.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final View mArrow;
    private final View mProgress;
    private final TextView mText;
    private final TextView mSubText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    /** The label now showing: one of the three above. */
    private int mShowing;

    protected LoadingLayout(Context context, int layoutId, int pullLabel, int releaseLabel, int refreshingLabel) {
        super(context);
        // Inflates into this layout; the four ids below must exist in layoutId's XML, since show
        // uses the views without null checks.
        LayoutInflater.from(context).inflate(layoutId, this);
        mArrow = findViewById(R.id.pull_to_refresh_image);
        mProgress = findViewById(R.id.pull_to_refresh_progress);
        mText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        mPullLabel = context.getString(pullLabel);
        mReleaseLabel = context.getString(releaseLabel);
        mRefreshingLabel = context.getString(refreshingLabel);
        // Starts on the pull label, with the arrow shown and the spinner hidden.
        reset();
    }

    /** The height the layout takes once fully shown. */
    public int getContentSize() {
        // Every header and footer uses the same dimension; PullToRefreshBase compares the pull
        // distance against it and sizes the container to it while refreshing.
        return getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_height);
    }

    public void pullToRefresh() {
        show(0);
    }

    public void releaseToRefresh() {
        show(1);
    }

    public void refreshing() {
        show(2);
    }

    public void reset() {
        show(0);
    }

    /**
     * which is 0 for pull, 1 for release and 2 for refreshing; only state 2 swaps the arrow for
     * the spinner.
     */
    private void show(int which) {
        mShowing = which;
        mText.setText(which == 0 ? mPullLabel : which == 1 ? mReleaseLabel : mRefreshingLabel);
        mArrow.setVisibility(which == 2 ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(which == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubText.setText(label);
        // A null label hides the line too, since TextUtils.isEmpty treats null as empty.
        mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // Redrawing the current state makes a new label appear at once when it is the one on
        // screen.
        show(mShowing);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        show(mShowing);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        show(mShowing);
    }
}
