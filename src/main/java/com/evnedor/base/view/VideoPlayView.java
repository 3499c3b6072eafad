package com.evnedor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A frame holding a VideoView, moved between the page and the full-screen frame while it plays.
 */
public class VideoPlayView extends FrameLayout {
    private final VideoView videoView;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** True while the video plays. */
    public boolean isPlay() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }
}
