package com.evnedor.pushlivelib.filter.softvideofilter;

/**
 * Leaves every frame as it is.
 */
public class DoNothingFilterSoft extends BaseSoftVideoFilter {

    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        return false;
    }
}
