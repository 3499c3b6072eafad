package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * A filter of the hardware (OpenGL ES) path. Here it holds its settings and the frame size it
 * was set up for; the GL drawing itself needs a GPU and is not part of this build.
 */
public abstract class BaseHardVideoFilter {
    protected int SIZE_WIDTH;
    protected int SIZE_HEIGHT;

    /** Called by the client with the size of the pushed video. */
    public void onInit(int videoWidth, int videoHeight) {
        SIZE_WIDTH = videoWidth;
        SIZE_HEIGHT = videoHeight;
    }
}
