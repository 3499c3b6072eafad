/*
 * Turns the programme list into an audio list. One MediaPlayer, created in initPlayer, plays
 * whichever row is tapped. The static VideoListAdapter.isStart flag and btn_play's background are
 * kept in step with play and pause.
 */
package com.evnedor.dtvoc.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.adapter.VideoListAdapter;
import com.evnedor.dtvoc.model.VODChannelsContent;

import java.io.IOException;

/**
 * The broadcasts of one programme: a tapped row plays its audio in the one player, whose play
 * button (and each row's) pauses and resumes it.
 */
public class BroadCastListActivity extends VideoListActivity {

    @Override
    protected String vodType() {
        // VideoListActivity.onCreate hands this to adapter.setData in place of the videos' "1".
        return "2";
    }

    @Override
    protected void initPlayer() {
        // The player has to exist by now, because onCreate calls initPlayer before it builds the
        // VideoListAdapter and passes player to its constructor.
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only when the prepareAsync started in open has finished, so a
                // tap returns at once while the stream loads.
                mp.start();
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static VideoListAdapter.isStart is set along with the icon, so the adapter
                // sees the same play or pause state as this button.
                if (player.isPlaying()) {
                    player.pause();
                    btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_pause);
                    VideoListAdapter.isStart = false;
                } else {
                    player.start();
                    btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
                    VideoListAdapter.isStart = true;
                }
            }
        });
    }

    @Override
    protected void open(VODChannelsContent item) {
        try {
            // reset puts the player back in its idle state, which setDataSource requires, so a
            // second tapped row replaces the first.
            player.reset();
            player.setDataSource(item.ProgramContentUrl);
            player.prepareAsync();
            // The flag and icon show playing before preparation ends; if setDataSource throws, the
            // jump to the catch skips both.
            VideoListAdapter.isStart = true;
            btn_play.setBackgroundResource(R.drawable.dt_standard_live_radio_play);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in initPlayer; it can't be used again after this.
        player.release();
    }
}
