/*
 * Drives one camera-to-RTMP session whose state lives in shared fields. prepare validates the
 * config, opens the camera and creates the streamer; startPreview binds the surface and queues
 * frame buffers; startStreaming opens the connection. From then on, each preview frame is
 * optionally filtered into a reused buffer and written to the streamer. The streaming flag gates
 * the writing, so frames arriving before startStreaming or after stopStreaming are only handed
 * back to the camera. Camera swaps rewrite previewSize and reinitialise the filters, and
 * connection results and size changes reach the listeners as posted tasks.
 */
package com.evnedor.pushlivelib.client;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import com.evnedor.pushlivelib.core.listener.RESConnectionListener;
import com.evnedor.pushlivelib.core.listener.RESVideoChangeListener;
import com.evnedor.pushlivelib.filter.hardvideofilter.BaseHardVideoFilter;
import com.evnedor.pushlivelib.filter.softvideofilter.BaseSoftVideoFilter;
import com.evnedor.pushlivelib.model.RESConfig;
import com.evnedor.pushlivelib.model.Size;
import com.evnedor.pushlivelib.rtmp.RtmpStreamer;
import com.evnedor.pushlivelib.tools.BuffSizeCalculator;

import java.io.IOException;
import java.util.List;

/**
 * The push client: opens the camera, previews it on the screen's surface and hands its frames,
 * through the filter of the config's filter mode, to the encoder and RTMP connection. Listeners
 * are called on the main thread through CallbackDelivery. Call prepare first; it must succeed
 * before any other call.
 */
public class RESClient {
    private static final String TAG = "RESClient";
    /**
     * This is the mask of the four rotation flags, and checkDirection ignores any bits of a
     * direction mode outside it.
     */
    private static final int DIRECTION_ROTATIONS = RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_0
            | RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_90
            | RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_180
            | RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_270;
    /**
     * These are the 90 and 270 rotations; a direction holding either one makes the pushed video
     * tall by swapping the target width and height.
     */
    private static final int DIRECTION_PORTRAIT = RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_90
            | RESConfig.DirectionMode.FLAG_DIRECTION_ROATATION_270;

    private final CallbackDelivery callbackDelivery;
    private RESConfig config;
    private Camera camera;
    private int cameraFacing;
    private Camera.Size previewSize;
    private Size videoSize;
    private int videoBitrate;
    private int videoFPS;
    private BaseHardVideoFilter hardVideoFilter;
    private BaseSoftVideoFilter softVideoFilter;
    /**
     * Output buffer handed to the filter. It is kept between frames and reallocated only when a
     * frame of another length arrives, such as after a swap to a camera with a different preview
     * size.
     */
    private byte[] filteredFrame;
    /**
     * Sequence number passed to the filter; it advances only for frames that reach a filter and is
     * never reset.
     */
    private int frameSequence;
    private RESConnectionListener connectionListener;
    private RESVideoChangeListener videoChangeListener;
    private RtmpStreamer streamer;
    /**
     * True only from a streamer.open that returned 0 until stopStreaming, and the preview callback
     * writes frames only while it is set.
     */
    private boolean streaming;
    private SurfaceTexture previewTexture;

    public RESClient() {
        callbackDelivery = CallbackDelivery.i();
    }

    /**
     * Checks the config and opens its default camera. Returns false when a setting is out of
     * range or the camera can't be opened; throws IllegalArgumentException when a camera's
     * direction flags don't hold exactly one rotation or the two cameras disagree on portrait.
     */
    public boolean prepare(RESConfig resConfig) {
        // This runs before the range checks, so a bad direction mode throws even when prepare
        // would otherwise return false.
        checkDirection(resConfig.getFrontCameraDirectionMode(), resConfig.getBackCameraDirectionMode());
        Size size = resConfig.getTargetVideoSize();
        // && binds tighter than ||, so each pair rejects a mode equal to neither allowed value.
        // Any single failing test returns false before the camera or the streamer is touched.
        if (resConfig.getFilterMode() != RESConfig.FilterMode.HARD
                && resConfig.getFilterMode() != RESConfig.FilterMode.SOFT
                || resConfig.getRenderingMode() != RESConfig.RenderingMode.NativeWindow
                && resConfig.getRenderingMode() != RESConfig.RenderingMode.OpenGLES
                || size == null || size.getWidth() <= 0 || size.getHeight() <= 0
                || resConfig.getBitRate() <= 0 || resConfig.getVideoFPS() <= 0) {
            Log.e(TAG, "prepare: config out of range");
            return false;
        }
        // config and videoFPS must be set before openCamera, which reads the target size from
        // config and passes videoFPS to the camera.
        config = resConfig;
        videoBitrate = resConfig.getBitRate();
        videoFPS = resConfig.getVideoFPS();
        if (!openCamera(resConfig.getDefaultCamera())) {
            return false;
        }
        // The streamer exists only once a camera has opened, which is why the later calls need a
        // successful prepare.
        streamer = new RtmpStreamer();
        streamer.setVideoBitrate(videoBitrate);
        streamer.setVideoFps(videoFPS);
        return true;
    }

    private static void checkDirection(int frontDirectionMode, int backDirectionMode) {
        int front = frontDirectionMode & DIRECTION_ROTATIONS;
        int back = backDirectionMode & DIRECTION_ROTATIONS;
        // Example: a front mode holding both the 0 and the 90 flag counts two bits and throws, and
        // a mode with no rotation flag counts zero and throws as well.
        if (Integer.bitCount(front) != 1 || Integer.bitCount(back) != 1) {
            throw new IllegalArgumentException("each camera needs exactly one rotation flag");
        }
        // Example: front 90 with back 270 passes, since both are portrait, while front 0 with back
        // 90 throws.
        if (((front & DIRECTION_PORTRAIT) != 0) != ((back & DIRECTION_PORTRAIT) != 0)) {
            throw new IllegalArgumentException("front and back camera must both be portrait or landscape");
        }
    }

    /** The id of the first camera facing that way, or -1. */
    private static int cameraIdOf(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo object is reused while ids are scanned upward from 0.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return -1;
    }

    private boolean openCamera(int facing) {
        int id = cameraIdOf(facing);
        if (id < 0) {
            Log.e(TAG, "no camera facing " + facing);
            return false;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            // This may be null when the camera lists no sizes, in which case the camera keeps its
            // own default and that default is read back below.
            previewSize = nearestPreviewSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewFrameRate(videoFPS);
            camera.setParameters(parameters);
            // The size is read back from the camera because the buffer size and the filter
            // initialisation depend on the preview size actually in use.
            previewSize = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            // Any RuntimeException from opening or from setting parameters lands here, and the
            // opened camera is released before false is returned.
            Log.e(TAG, "open camera " + id + " failed", e);
            if (camera != null) camera.release();
            camera = null;
            return false;
        }
        // The facing is recorded only on success, so swapCamera can still reopen the previous
        // facing after a failed open.
        cameraFacing = facing;
        // Filters are reinitialised with this camera's preview size, which can differ between
        // cameras.
        if (softVideoFilter != null) softVideoFilter.onInit(previewSize.width, previewSize.height);
        if (hardVideoFilter != null) hardVideoFilter.onInit(previewSize.width, previewSize.height);
        updateVideoSize();
        return true;
    }

    /** The supported preview size whose area is nearest to the target video size's. */
    private Camera.Size nearestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        // Areas are computed as long so that the multiplication of large sizes cannot overflow
        // int.
        long target = (long) config.getTargetVideoSize().getWidth() * config.getTargetVideoSize().getHeight();
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Example: for a 1280x720 target (921600), 960x720 (691200, off by 230400) beats
            // 1920x1080 (2073600, off by 1152000). On a tie the earlier size in the list stays,
            // because the comparison is strict.
            if (best == null || Math.abs((long) size.width * size.height - target)
                    < Math.abs((long) best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }

    /** The pushed video has the target size, turned upright when the camera is rotated by 90 or 270. */
    private void updateVideoSize() {
        // The direction mode of the camera now in use decides the orientation.
        int direction = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? config.getFrontCameraDirectionMode() : config.getBackCameraDirectionMode();
        Size target = config.getTargetVideoSize();
        // Example: a 1280x720 target with the 90 flag becomes 720x1280.
        Size size = (direction & DIRECTION_PORTRAIT) != 0
                ? new Size(target.getHeight(), target.getWidth()) : target;
        // No change is reported on the first call, while videoSize is still null; a change is
        // reported only when a later open, after a swap, yields other dimensions.
        boolean changed = videoSize != null && (videoSize.getWidth() != size.getWidth()
                || videoSize.getHeight() != size.getHeight());
        videoSize = size;
        if (changed && videoChangeListener != null) {
            final RESVideoChangeListener listener = videoChangeListener;
            // The posted task reads videoSize when it runs, not at the moment it is posted.
            callbackDelivery.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoSizeChanged(videoSize.getWidth(), videoSize.getHeight());
                }
            });
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (streaming && data != null) {
                byte[] frame = data;
                long time = SystemClock.uptimeMillis();
                boolean soft = config.getFilterMode() == RESConfig.FilterMode.SOFT;
                // Filtering happens only when the filter of the config's mode is set, and the
                // other mode's filter is ignored.
                if (soft ? softVideoFilter != null : hardVideoFilter != null) {
                    if (filteredFrame == null || filteredFrame.length != data.length) {
                        filteredFrame = new byte[data.length];
                    }
                    // When the filter returns false, the unchanged camera data is pushed instead
                    // of filteredFrame.
                    if (soft ? softVideoFilter.onFrame(data, filteredFrame, time, frameSequence++)
                            : hardVideoFilter.onFrame(data, filteredFrame, time, frameSequence++)) {
                        frame = filteredFrame;
                    }
                }
                // time is the frame's uptime in milliseconds, shared by the filter and the
                // streamer, and any nonzero write result is reported to the connection listener.
                final int result = streamer.writeVideo(frame, time);
                if (result != 0 && connectionListener != null) {
                    final RESConnectionListener listener = connectionListener;
                    callbackDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWriteError(result);
                        }
                    });
                }
            }
            // This runs whether or not streaming is on and returns the buffer to the camera's
            // queue. With setPreviewCallbackWithBuffer the camera drops frames while no buffer is
            // queued, so frames would stop once the two initial buffers were used.
            if (cam != null && data != null) cam.addCallbackBuffer(data);
        }
    };

    /** The size of the pushed video. */
    public Size getVideoSize() {
        return videoSize;
    }

    public String getVertion() {
        return Constants.VERSION;
    }

    public void setConnectionListener(RESConnectionListener listener) {
        connectionListener = listener;
    }

    public void setVideoChangeListener(RESVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    /** Used in hard filter mode on each camera frame. */
    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        hardVideoFilter = filter;
        // The filter is initialised at once when a preview size is known; otherwise openCamera
        // initialises it when a camera opens.
        if (filter != null && previewSize != null) filter.onInit(previewSize.width, previewSize.height);
    }

    /** Used in soft filter mode on each camera frame. */
    public void setSoftVideoFilter(BaseSoftVideoFilter filter) {
        softVideoFilter = filter;
        if (filter != null && previewSize != null) filter.onInit(previewSize.width, previewSize.height);
    }

    /** Opens the connection to the push address; the listener is told the result. */
    public void startStreaming() {
        // The current bitrate and frame rate are applied to the streamer again before each open.
        if (streaming) return;
        streamer.setVideoBitrate(videoBitrate);
        streamer.setVideoFps(videoFPS);
        final int result = streamer.open(config.getRtmpAddr());
        // A failed open leaves streaming false, but the listener still receives the nonzero
        // result.
        streaming = result == 0;
        if (connectionListener != null) {
            final RESConnectionListener listener = connectionListener;
            callbackDelivery.post(new Runnable() {
                @Override
                public void run() {
                    listener.onOpenConnectionResult(result);
                }
            });
        }
    }

    /** Closes the connection; the listener is told the result. */
    public void stopStreaming() {
        // The flag is cleared before close so the preview callback stops writing to a streamer
        // that is being closed.
        streaming = false;
        final int result = streamer.close();
        if (connectionListener != null) {
            final RESConnectionListener listener = connectionListener;
            callbackDelivery.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCloseConnectionResult(result);
                }
            });
        }
    }

    /** Shows the camera on the surface and starts taking its frames. */
    public void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        // The surface is kept so startCameraPreview can bind it again to a camera reopened by
        // swapCamera.
        previewTexture = surfaceTexture;
        startCameraPreview();
    }

    /** The camera scales itself to the surface, so a new surface size needs no work. */
    public void updatePreview(int visualWidth, int visualHeight) {
    }

    private void startCameraPreview() {
        // This does nothing until prepare has opened a camera and a surface has been given.
        if (camera == null || previewTexture == null) return;
        try {
            camera.setPreviewTexture(previewTexture);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture failed", e);
            return;
        }
        // Two buffers of one NV21 frame's size let the camera fill one while the callback handles
        // the other, and each newly opened camera gets its own pair.
        int bufferSize = BuffSizeCalculator.calculator(previewSize.width, previewSize.height, ImageFormat.NV21);
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.setPreviewCallbackWithBuffer(previewCallback);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera == null) return;
        // The frame callback is removed before the preview stops and the camera is released.
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Stops the push and the preview and frees the camera. */
    public void destroy() {
        // The connection is closed before the camera, so writing stops first.
        if (streaming) stopStreaming();
        closeCamera();
        previewTexture = null;
    }

    /** Switches between the back and front camera; false when there is no other camera. */
    public boolean swapCamera() {
        // Example: from the back camera the other one is front, and any facing other than back
        // switches to back.
        int other = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (cameraIdOf(other) < 0) return false;
        int facing = cameraFacing;
        closeCamera();
        // If the other camera fails to open, the previous facing is reopened and its preview
        // restarted, and false is returned whether or not that reopen works.
        if (!openCamera(other)) {
            openCamera(facing);
            startCameraPreview();
            return false;
        }
        startCameraPreview();
        return true;
    }

    /** Turns the torch on when off and off when on; false when the camera has no torch. */
    public boolean toggleFlashLight() {
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) return false;
        // Example: a torch that is on is turned off, and any other mode, such as auto, switches to
        // torch.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        return true;
    }

    /** Bits per second the encoder aims at. */
    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void reSetVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        // The new bitrate goes to the streamer at once and involves no camera parameter.
        streamer.setVideoBitrate(bitrate);
    }

    /** Changes the camera's frame rate and the encoder's. */
    public void reSetVideoFPS(int fps) {
        videoFPS = fps;
        streamer.setVideoFps(fps);
        // After destroy the camera is null, so only the stored rate and the encoder's rate change.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFrameRate(fps);
            camera.setParameters(parameters);
        }
    }
}
