package com.evnedor.pushlivelib.core.listener;

/**
 * Told on the main thread when the size of the pushed video changes, e.g. after a camera swap.
 */
public interface RESVideoChangeListener {

    void onVideoSizeChanged(int width, int height);
}
