/*
 * Holds a MediaPlayer and an ImageButton together as two public fields.
 */
package com.evnedor.dtliverb.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

public class HolderMediaPlayer {
	public MediaPlayer mediaPlayer;
	public ImageButton button;
}
