package com.selralix.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the video screens: the sound can be off (soundFlag false), playback can loop,
 * and release stops the player.
 */
public class PlayVideoView extends VideoView {

	private boolean soundFlag = true;
	private boolean looping;
	private Handler handler;
	private MediaPlayer.OnPreparedListener preparedListener;

	public PlayVideoView(Context context) {
		this(context, null);
	}

	public PlayVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(looping);
				if (!soundFlag) mp.setVolume(0f, 0f);
				if (preparedListener != null) preparedListener.onPrepared(mp);
			}
		});
	}

	/** Handler of the screen that holds this view. */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler != null ? handler : super.getHandler();
	}

	/** Plays the file or address; with soundFlag false the video is silent. */
	public void setVideoPath(String path, boolean soundFlag) {
		this.soundFlag = soundFlag;
		setVideoPath(path);
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	/** Stops and frees the player; with clearTargetState the view also forgets the path. */
	public void release(boolean clearTargetState) {
		stopPlayback();
		if (clearTargetState) {
			setVideoURI(null);
		}
	}
}
