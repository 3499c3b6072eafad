/*
 * Fills the header from the intent's extras and, when there is an address, prepares an
 * IjkMediaPlayer in the background, which starts itself once ready. The button pauses and resumes
 * it and swaps its image to match. The player is released when the activity is destroyed.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.livelib.R;
import com.evnedor.base.utils.LoadImageTool;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The radio room: the channel's name, picture and introduction, and its stream (RTMPUrl, else
 * VideoUrl) played as sound, with a play/pause button.
 */
public class LiveAudioActivity extends BaseFragmentActivity implements IMediaPlayer.OnPreparedListener {
    /**
     * Null when the intent has no address or setting up the player failed; onClick and onDestroy
     * check this.
     */
    private IjkMediaPlayer mMediaPlayer;
    private ImageView iv_start;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_live_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("channelName"));
        ((TextView) findViewById(R.id.tv_jianjie)).setText(getIntent().getStringExtra("jianjie"));
        LoadImageTool.loadimage(getIntent().getStringExtra("picUrl"), (ImageView) findViewById(R.id.iv_logo));
        iv_start = (ImageView) findViewById(R.id.iv_start);
        // Clicks go to onClick, which first lets BaseFragmentActivity handle them.
        iv_start.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        String url = getIntent().getStringExtra("RTMPUrl");
        // RTMPUrl is preferred; a missing or empty one falls back to VideoUrl. With neither, no
        // player is made and the button does nothing.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("VideoUrl");
        }
        if (!TextUtils.isEmpty(url)) {
            mMediaPlayer = new IjkMediaPlayer();
            try {
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.setOnPreparedListener(this);
                // prepareAsync returns at once; playback starts later in onPrepared.
                mMediaPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // On a failed setup the player is released and dropped, so the button and
                // onDestroy skip it.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.start();
        // live_play_btn is the image shown while playing, as in onClick's resume branch.
        iv_start.setImageResource(R.drawable.live_play_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_start && mMediaPlayer != null) {
            // Pausing shows live_new_pause and resuming shows live_play_btn, so the image always
            // follows the player's state.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                iv_start.setImageResource(R.drawable.live_new_pause);
            } else {
                mMediaPlayer.start();
                iv_start.setImageResource(R.drawable.live_play_btn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // Releasing frees the native player; the field is cleared so it is not released twice.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
