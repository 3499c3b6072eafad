package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * A filter of the hard filter mode. There is no GPU here, so it works as the soft filters do: on
 * the camera's NV21 frames on the CPU, set up for their size.
 */
public abstract class BaseHardVideoFilter {
    protected int SIZE_WIDTH;
    protected int SIZE_HEIGHT;

    /** Called by the client with the size of the camera frames. */
    public void onInit(int videoWidth, int videoHeight) {
        SIZE_WIDTH = videoWidth;
        SIZE_HEIGHT = videoHeight;
    }

    /**
     * Filters one frame. Returns true when the result was written to targetBuff, false when the
     * original frame is to be used as it is. The two may be the same array.
     */
    public abstract boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum);
}
