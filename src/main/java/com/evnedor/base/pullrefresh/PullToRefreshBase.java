package com.evnedor.base.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;

/**
 * A vertical layout around a scrollable view T: pulling T down at its top shows the header,
 * pulling it up at its end shows the footer; let go far enough and the matching
 * OnRefreshListener2 method is called while the header or footer shows "refreshing", until
 * onRefreshComplete. Child views given in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    /** Told when a pull-down (refresh) or a pull-up (load more) starts. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull moves the header by the finger's distance divided by this. */
    static final float FRICTION = 2.0f;

    private static final int RESET = 0, PULL_FROM_START = 1, PULL_FROM_END = 2,
            REFRESHING_START = 3, REFRESHING_END = 4;

    private final int mTouchSlop;
    private final T mRefreshableView;
    private final FrameLayout mHeaderContainer;
    private final FrameLayout mFooterContainer;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    // BOTH: the screens that never call setMode still answer pull-ups.
    private Mode mMode = Mode.BOTH;
    private boolean mHasPullUpFriction = true;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mState = RESET;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderContainer = new FrameLayout(context);
        mFooterContainer = new FrameLayout(context);
        addHeaderContainer(mHeaderContainer);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderLayout(new PullHeaderLayout(context));
        setFooterLayout(new LoadingFooterLayout(context, Mode.PULL_FROM_END));
    }

    /** Makes the view that scrolls and is pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its top, so a pull down refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its end, so a pull up loads more. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the header's container above T; the list version puts it in the list instead. */
    protected void addHeaderContainer(FrameLayout container) {
        super.addView(container, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Views from XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setHeaderLayout(LoadingLayout header) {
        mHeaderLayout = header;
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                header.getContentSize(), Gravity.BOTTOM));
    }

    public void setFooterLayout(LoadingLayout footer) {
        mFooterLayout = footer;
        mFooterContainer.removeAllViews();
        mFooterContainer.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                footer.getContentSize(), Gravity.TOP));
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** False lets a pull-up follow the finger one to one instead of at half its distance. */
    public void setHasPullUpFriction(boolean hasPullUpFriction) {
        mHasPullUpFriction = hasPullUpFriction;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** The labels of both the header and the footer. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    private boolean isRefreshing() {
        return mState == REFRESHING_START || mState == REFRESHING_END;
    }

    /** Shows the header refreshing and calls onPullDownToRefresh, as a full pull-down would. */
    public void setRefreshing() {
        if (!isRefreshing()) {
            startRefreshing(true);
        }
    }

    /** Ends a refresh or load-more and hides the header and footer. */
    public void onRefreshComplete() {
        mState = RESET;
        setHeight(mHeaderContainer, 0);
        setHeight(mFooterContainer, 0);
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                if (!isRefreshing()) {
                    mState = RESET;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - mInitialY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == RESET) {
                    startPull(dy);
                }
                if (mState == PULL_FROM_START) {
                    pullTo(mHeaderContainer, mHeaderLayout, dy / FRICTION);
                } else if (mState == PULL_FROM_END) {
                    pullTo(mFooterContainer, mFooterLayout, mHasPullUpFriction ? -dy / FRICTION : -dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mState == PULL_FROM_START) {
                    if (up && dy / FRICTION >= mHeaderLayout.getContentSize()) {
                        startRefreshing(true);
                    } else {
                        onRefreshComplete();
                    }
                } else if (mState == PULL_FROM_END) {
                    float pulled = mHasPullUpFriction ? -dy / FRICTION : -dy;
                    if (up && pulled >= mFooterLayout.getContentSize()) {
                        startRefreshing(false);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull when the move passes the slop in a direction the mode and T allow. */
    private boolean startPull(float dy) {
        if (mState != RESET || Math.abs(dy) <= mTouchSlop) {
            return mState == PULL_FROM_START || mState == PULL_FROM_END;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mState = PULL_FROM_START;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mState = PULL_FROM_END;
        }
        return mState != RESET;
    }

    private void pullTo(FrameLayout container, LoadingLayout layout, float distance) {
        setHeight(container, (int) distance);
        if (distance >= layout.getContentSize()) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }

    private void startRefreshing(boolean fromStart) {
        mState = fromStart ? REFRESHING_START : REFRESHING_END;
        FrameLayout container = fromStart ? mHeaderContainer : mFooterContainer;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        setHeight(container, layout.getContentSize());
        layout.refreshing();
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Math.max(0, height);
        view.setLayoutParams(lp);
    }
}
