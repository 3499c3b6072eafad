// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which
// is not served by Maven Central: a small working pull-to-refresh / pull-up-to-load-more layout
// with the members the project calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child in XML). Pulling the content down while it is at its
 * top shows the header; released past the header height it refreshes and calls the
 * OnRefreshListener. Pulling up at the bottom does the same with the footer and the
 * OnLoadmoreListener. finishRefresh/finishLoadmore hide them again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final int DRAG_NONE = 0, DRAG_DOWN = 1, DRAG_UP = 2;

    private final int touchSlop;
    private final int triggerHeight;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    /**
     * Off by default here. In the library auto load-more is on and starts loading as the content
     * scrolls to its end. Here it only cuts short a pull-up.
     */
    private boolean enableAutoLoadMore = false;
    private int state = IDLE;
    private int drag = DRAG_NONE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    /** When on, a pull-up at the end of the content loads more at once, without a release. */
    public RefreshLayout setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
        return this;
    }

    @Override
    public boolean autoLoadMore() {
        // Only the state is checked, and loading starts at once. The library also needs load-more
        // enabled and opens the footer after a short delay.
        if (state != IDLE) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            if (header != null) {
                // The header hides at once and the delay onFinish returns is ignored, while the
                // library waits that delay before closing the header; finishLoadmore does the same
                // with the footer.
                header.onFinish(this, true);
                setHeight(header.getView(), 0);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            if (footer != null) {
                footer.onFinish(this, true);
                setHeight(footer.getView(), 0);
            }
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                drag = startDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = startDrag(dy);
                }
                if (drag == DRAG_DOWN && header != null) {
                    setHeight(header.getView(), (int) (dy / 2));
                } else if (drag == DRAG_UP) {
                    if (enableAutoLoadMore) {
                        drag = DRAG_NONE;
                        startLoadMore();
                    } else if (footer != null) {
                        setHeight(footer.getView(), (int) (-dy / 2));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (drag == DRAG_DOWN) {
                    if (released && dy / 2 >= triggerHeight) {
                        startRefresh();
                    } else if (header != null) {
                        // A pull that falls short snaps shut at once, where the library animates
                        // the header back.
                        setHeight(header.getView(), 0);
                    }
                } else if (drag == DRAG_UP) {
                    if (released && -dy / 2 >= triggerHeight) {
                        startLoadMore();
                    } else if (footer != null) {
                        setHeight(footer.getView(), 0);
                    }
                }
                drag = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Which pull a move of dy pixels starts: down at the content's top, up at its end. */
    private int startDrag(float dy) {
        if (state != IDLE || Math.abs(dy) <= touchSlop) {
            return DRAG_NONE;
        }
        if (dy > 0 && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_DOWN;
        }
        if (dy < 0 && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    private void startRefresh() {
        state = REFRESHING;
        if (header != null) {
            setHeight(header.getView(), triggerHeight);
            header.onStartAnimator(this, triggerHeight, 0);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        if (footer != null) {
            setHeight(footer.getView(), triggerHeight);
            footer.onStartAnimator(this, triggerHeight, 0);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Math.max(0, height);
        view.setLayoutParams(lp);
    }
}
