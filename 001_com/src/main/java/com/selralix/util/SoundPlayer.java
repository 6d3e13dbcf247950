/*
 * Plays one short sound effect through a singleton that wraps a SoundPool. The constructor loads
 * one raw resource and records the current music-stream volume. playSound plays that resource only
 * for type 1 and only while the static on/off flag is set, and the pause, resume and release
 * methods act on the whole pool.
 */
package com.selralix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selralix.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
	// 操作声音
	static SoundPlayer instance;
	Context context;
	static int streamVolume = 10; // 当前音量

	/**
	 * This flag is static, so it is shared by every instance. It starts as true, and setSoundSt
	 * changes it.
	 */
	private static boolean soundSt = true;
	/**
	 * The first call fixes the Context; later calls ignore their argument and return the same
	 * instance.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	// 构造初始化
	public SoundPlayer(Context context) {

		this.context = context;
		initSound();
	}

	private SoundPool soundPool;

	private int soundId_long;

	private Map<Integer, Integer> soundMap;

	public Integer soundId;

	// 设置音频流的合适的属性
	private void initSound() {

		// With a limit of one stream, only one sound plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		// SoundPool loads sounds asynchronously, so a play that starts before loading finishes may
		// be silent.
		soundId_long = soundPool.load(context, R.raw.sound_msg, 1);

		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(R.raw.sound_msg, soundId_long);

		// 获取当前音量
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The recorded volume is not used by playSound, which passes a fixed volume of 1 for each
		// channel.
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
	}

	/**
	 * 播放声音
	 * 
	 * @param type
	 */
	public void playSound(int type) {
      if (isSoundSt()) {
		switch (type) {
		case 1:
			soundPool.play(soundMap.get(R.raw.sound_msg), (float) 1, // 左声道
					(float) 1, // 右声道
					1, // 优先级，0为最低
					0, // 循环次数，0无不循环，-1无永远循环
					(float) 1);
			break;
		default:
			break;
		}
      }
	}

	public static boolean isSoundSt() {
		return soundSt;
	}

	public void setSoundSt(boolean soundSt) {
		SoundPlayer.soundSt = soundSt;
	}

	/**
	 * 暂停音频
	 */
	public void pauseSound() {
		soundPool.autoPause();
	}

	/**
	 * 关闭音频
	 */
	public void closeSound() {
		soundPool.autoPause();
		soundPool.release();
	}

	/**
	 * 开启音频
	 */
	public void startSound() {
		soundPool.autoResume();
	}

}
