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

    /** Each filter takes the result of the one before it. */
    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        boolean filtered = false;
        for (BaseHardVideoFilter filter : filters) {
            if (filter.onFrame(filtered ? targetBuff : orignBuff, targetBuff, presentationTimeMs, sequenceNum)) {
                filtered = true;
            }
        }
        return filtered;
    }

    /** The filters in the order they run. */
    public List<BaseHardVideoFilter> getFilters() {
        return Collections.unmodifiableList(filters);
    }
}
