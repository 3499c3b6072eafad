package com.evnedor.base.pullrefresh;

/**
 * The labels of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {
    /** The small second line, e.g. the time of the last update; empty hides it. */
    void setLastUpdatedLabel(CharSequence label);

    /** Shown while pulling, before the pull is far enough to refresh. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once the pull is far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);
}
