/*
 * Holds the settings of one push as plain fields with getters and setters. The private constructor
 * means instances come only from obtain(), which fills every field except the push address. No
 * setter checks or copies its value: each stores what it is given, and getTargetVideoSize returns
 * the same Size object that was set.
 */
package com.evnedor.pushlivelib.model;

import android.hardware.Camera;

/**
 * Push settings handed to RESClient.prepare. obtain() gives the defaults: soft filter mode,
 * native-window rendering, 1280x720 at 15 fps and 2,000,000 bps from the back camera, both
 * cameras unrotated.
 */
public class RESConfig {

    /**
     * These are plain ints, so setFilterMode also stores any other value without complaint.
     */
    public static class FilterMode {
        public static final int HARD = 1;
        public static final int SOFT = 2;
    }

    /**
     * As with FilterMode, setRenderingMode accepts any int; these are just the two named values.
     */
    public static class RenderingMode {
        public static final int NativeWindow = 1;
        public static final int OpenGLES = 2;
    }

    /** Direction flags: flips may be combined with exactly one rotation. */
    public static class DirectionMode {
        /**
         * Flips use the low four bits and rotations the high four, so one value is built by OR-ing
         * them. For example, FLAG_DIRECTION_FLIP_HORIZONTAL | FLAG_DIRECTION_ROATATION_90 gives
         * 0x21.
         */
        public static final int FLAG_DIRECTION_FLIP_HORIZONTAL = 0x01;
        public static final int FLAG_DIRECTION_FLIP_VERTICAL = 0x02;
        public static final int FLAG_DIRECTION_ROATATION_0 = 0x10;
        public static final int FLAG_DIRECTION_ROATATION_90 = 0x20;
        public static final int FLAG_DIRECTION_ROATATION_180 = 0x40;
        public static final int FLAG_DIRECTION_ROATATION_270 = 0x80;
    }

    /**
     * Every int field is 0 until obtain() sets it, and 0 matches no FilterMode or RenderingMode
     * value.
     */
    private int filterMode;
    private Size targetVideoSize;
    private int bitRate;
    private int videoFPS;
    private int renderingMode;
    private int defaultCamera;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;
    /**
     * This stays null after obtain() until setRtmpAddr is called.
     */
    private String rtmpAddr;

    /**
     * Being private, it makes obtain() the only way to get an instance, so every instance starts
     * from the defaults.
     */
    private RESConfig() {
    }

    /**
     * Each call builds a new instance, so changes to one config never reach the next one obtained.
     */
    public static RESConfig obtain() {
        RESConfig res = new RESConfig();
        res.setFilterMode(FilterMode.SOFT);
        res.setRenderingMode(RenderingMode.NativeWindow);
        // Width over height is 1280 / 720, a 16:9 landscape frame.
        res.setTargetVideoSize(new Size(1280, 720));
        res.setVideoFPS(15);
        // At the default 15 fps this budget comes to about 133,333 bits per frame (2,000,000 /
        // 15).
        res.setBitRate(2000000);
        res.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        res.setFrontCameraDirectionMode(DirectionMode.FLAG_DIRECTION_ROATATION_0);
        res.setBackCameraDirectionMode(DirectionMode.FLAG_DIRECTION_ROATATION_0);
        return res;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    /**
     * Only the reference is stored, which is harmless because Size has no setters and cannot
     * change afterwards.
     */
    public void setTargetVideoSize(Size targetVideoSize) {
        this.targetVideoSize = targetVideoSize;
    }

    public int getBitRate() {
        return bitRate;
    }

    /** Bits per second. */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public int getRenderingMode() {
        return renderingMode;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    /** The facing (Camera.CameraInfo.CAMERA_FACING_*) of the camera opened first. */
    public int getDefaultCamera() {
        return defaultCamera;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public int getFrontCameraDirectionMode() {
        return frontCameraDirectionMode;
    }

    public void setFrontCameraDirectionMode(int frontCameraDirectionMode) {
        this.frontCameraDirectionMode = frontCameraDirectionMode;
    }

    public int getBackCameraDirectionMode() {
        return backCameraDirectionMode;
    }

    public void setBackCameraDirectionMode(int backCameraDirectionMode) {
        this.backCameraDirectionMode = backCameraDirectionMode;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }

    /**
     * The address is stored as given, with no check of its form; it may be null.
     */
    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }
}
