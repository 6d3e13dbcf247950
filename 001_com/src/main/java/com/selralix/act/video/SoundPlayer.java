/*
 * Plays the message notification sound from a SoundPool holding one clip, loaded when the instance
 * is built. A static on/off switch gates playSound for every instance. Pause, resume and close act
 * on all streams of the pool, and closeSound also drops the shared instance, so the next
 * getInstance builds a fresh pool.
 */
package com.selralix.act.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selralix.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
    static SoundPlayer instance;

    Context context;
    private SoundPool soundPool;// 声音池
    private int soundId_long;
    private Map<Integer, Integer> soundMap;// 声音Map集合
    public Integer soundId;
    /**
     * Music-stream volume read at construction; playSound plays at a fixed 1.0 and does not use
     * it.
     */
    static int streamVolume = 10;// 当前获得的媒体音量


    public static SoundPlayer getInstance(Context context) {
        if (instance == null)
            instance = new SoundPlayer(context);
        return instance;
    }

    public SoundPlayer(Context context) {
        super();
        this.context = context;
        initSound();
    }

    private static boolean soundSt = true;


    private void initSound() {//初始化封装播放声音元方法
        // At most one stream plays at a time, so starting a sound stops the one already playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        // load() is asynchronous, and a play issued before loading finishes produces no sound.
        soundId_long = soundPool.load(context, R.raw.sound_msg, 1);
        soundMap = new HashMap<Integer, Integer>();
        soundMap.put(R.raw.sound_msg, soundId_long);
        // 获得当前音量
        AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 播放消息提示音
     *
     * @param type
     */
    public void playSound(int type) {
        // Only type 1 plays, at full volume on both channels with priority 1, no loop and normal
        // rate; any other type does nothing.
        if (isSoundSt()) {
            switch (type) {
                case 1:

                    soundPool.play(soundMap.get(R.raw.sound_msg), 1.0F,
                            1.0F, 1, 0, 1.0F);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 判断是否播放语音
     *
     * @return
     */
    public static boolean isSoundSt() {
        return soundSt;
    }

    /**
     * Writes the static flag, so muting through any instance mutes them all.
     */
    public void setSoundSt(boolean soundSt) {
        SoundPlayer.soundSt = soundSt;
    }


    public void pauseSound() {
        soundPool.autoPause();
    }

    public void closeSound() {

        soundPool.autoPause();
        soundPool.release();
        // Clears the shared instance only when it is this one, so closing another instance leaves
        // getInstance's pool alone.
        if (instance == this)
            instance = null;
    }

    public void startSound() {
        soundPool.autoResume();
    }
}
