package com.evnedor.dttraffic.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnedor.dttraffic.R;

import java.io.IOException;

/**
 * A player for a camera's live stream: built with new, it hands out the view to place in the
 * screen (the picture and a full-screen button) and plays a stream URL through MediaPlayer.
 * start may be called again to switch to another stream.
 */
public class VideoView implements SurfaceHolder.Callback {
	/** Height of the picture in portrait, in dp. */
	private static final int PORTRAIT_HEIGHT = 220;

	private MediaPlayer player;
	private FrameLayout root;
	private SurfaceView surface;
	private ImageView iv_full;
	private boolean surfaceReady;
	private boolean isLand;
	private int portraitHeight;

	/**
	 * Makes the player's view. Tapping its button turns an Activity to landscape, or back to
	 * portrait.
	 */
	public View getVideoView(final Context context) {
		portraitHeight = (int) (PORTRAIT_HEIGHT * context.getResources().getDisplayMetrics().density);
		root = new FrameLayout(context);
		root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				portraitHeight));
		root.setBackgroundColor(0xff000000);
		surface = new SurfaceView(context);
		surface.getHolder().addCallback(this);
		root.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		iv_full = new ImageView(context);
		iv_full.setId(R.id.iv_full);
		iv_full.setImageResource(R.drawable.video_fullscreen);
		iv_full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof Activity) {
					((Activity) context).setRequestedOrientation(isLand
							? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
							: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		root.addView(iv_full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		return root;
	}

	/** Plays the stream at url, stopping what played before. An empty url only stops. */
	public void start(String url) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} else {
			player.reset();
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			player.setDataSource(url);
			if (surfaceReady) {
				player.setDisplay(surface.getHolder());
			}
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			// A stream that can't be opened leaves the picture black.
			e.printStackTrace();
		}
	}

	/**
	 * Landscape fills the screen with the picture and shows the button that leaves full screen;
	 * portrait gives the picture its normal height again.
	 */
	public void changeImageSate(boolean isLand) {
		this.isLand = isLand;
		iv_full.setImageResource(isLand ? R.drawable.video_shrink : R.drawable.video_fullscreen);
		ViewGroup.LayoutParams params = root.getLayoutParams();
		params.height = isLand ? ViewGroup.LayoutParams.MATCH_PARENT : portraitHeight;
		root.setLayoutParams(params);
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
