package com.evnedor.pushlivelib.filter.hardvideofilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs several hardware filters one after another, in list order.
 */
public class HardVideoGroupFilter extends BaseHardVideoFilter {
    private final List<BaseHardVideoFilter> filters;

    public HardVideoGroupFilter(List<BaseHardVideoFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            throw new IllegalArgumentException("can not create empty GroupFilter");
        }
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public void onInit(int videoWidth, int videoHeight) {
        super.onInit(videoWidth, videoHeight);
        for (BaseHardVideoFilter filter : filters) {
            filter.onInit(videoWidth, videoHeight);
        }
    }

    /** The filters in the order they run. */
    public List<BaseHardVideoFilter> getFilters() {
        return Collections.unmodifiableList(filters);
    }
}
