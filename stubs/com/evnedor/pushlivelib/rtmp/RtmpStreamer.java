/*
 * Stand-in for the video encoder and the native RTMP publishing connection of the live push
 * library, which can't be had here. It reaches no server: it opens for a well-formed rtmp://
 * address, takes the frames it is given and reports results the way the native side does (0 for
 * success). A test's own call to failNextWrite makes the next write fail with that error number.
 */
package com.evnedor.pushlivelib.rtmp;

import java.util.regex.Pattern;

public class RtmpStreamer {
    private static final Pattern RTMP_URL = Pattern.compile("rtmps?://[^/\\s]+/\\S+");
    private static int nextWriteErrno;

    private boolean open;
    private int videoBitrate;
    private int videoFps;

    /** Makes the next write of any streamer return errno (tests only). */
    public static void failNextWrite(int errno) {
        nextWriteErrno = errno;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoFps(int fps) {
        videoFps = fps;
    }

    /** 0 when the connection opened, 1 when the address can't be published to. */
    public int open(String url) {
        open = url != null && RTMP_URL.matcher(url.trim()).matches();
        return open ? 0 : 1;
    }

    /** 0 when the frame was taken, else an error number. */
    public int writeVideo(byte[] frame, long presentationTimeMs) {
        if (!open) return 1;
        if (nextWriteErrno != 0) {
            int errno = nextWriteErrno;
            nextWriteErrno = 0;
            return errno;
        }
        return 0;
    }

    /** 0 when an open connection was closed, 1 when none was open. */
    public int close() {
        if (!open) return 1;
        open = false;
        return 0;
    }

    public boolean isOpen() {
        return open;
    }
}
