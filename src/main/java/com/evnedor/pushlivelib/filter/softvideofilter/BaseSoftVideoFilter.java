package com.evnedor.pushlivelib.filter.softvideofilter;

/**
 * A filter of the soft path: it works on the camera's NV21 frames on the CPU.
 */
public abstract class BaseSoftVideoFilter {
    protected int SIZE_WIDTH;
    protected int SIZE_HEIGHT;

    /** Called by the client with the size of the camera frames. */
    public void onInit(int frameWidth, int frameHeight) {
        SIZE_WIDTH = frameWidth;
        SIZE_HEIGHT = frameHeight;
    }

    /**
     * Filters one frame. Returns true when the result was written to targetBuff, false when the
     * original frame is to be used as it is.
     */
    public abstract boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum);
}
