/*
 * Wraps one lazily created ExoPlayer that loops its media item, handles audio focus and pauses
 * when audio becomes noisy. getInstance builds it with the application context on first use.
 * playMediaItem loads, prepares and starts an item and binds it to a PlayerView. playerRelease
 * frees the player and clears the instance, so the next getInstance builds a new player.
 */
package com.fenvirio.com;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selralix.main.MyApplication;

public class PlayerManager {
    private static PlayerManager instance = null;
    private ExoPlayer exoPlayer;
    private PlayerManager(Context context){
        exoPlayer = new ExoPlayer.Builder(context)
                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                .setHandleAudioBecomingNoisy(true)
                .build();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

    }
    public static PlayerManager getInstance(){
        if(instance == null){
            instance = new PlayerManager(MyApplication.getApp());
        }
        return instance;
    }

    public long getCurrentPosition(){
        return exoPlayer.getCurrentPosition();
    }
    public long getDuration(){
        return exoPlayer.getDuration();
    }
    public boolean isPlaying(){
        return exoPlayer.isPlaying();
    }
    public void seekTo(long millisecond){
        exoPlayer.seekTo(millisecond);
    }

    public void removeListener(Player.Listener listener){
        exoPlayer.removeListener(listener);
    }

    public void playerPlay(){
        exoPlayer.play();
    }
    public void playerPause(){
        if(exoPlayer.isPlaying()){
            exoPlayer.pause();
        }
    }
    /**
     * After release this object's exoPlayer is null, so callers must fetch a new instance instead
     * of reusing a held reference.
     */
    public void playerRelease(){
        exoPlayer.release();
        exoPlayer = null;
        instance = null;
    }

    public void playMediaItem(MediaItem mediaItem, Player.Listener listener,  PlayerView view){
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        view.setPlayer(exoPlayer);
        // Each call adds listener again, so pair it with removeListener.
        exoPlayer.addListener(listener);
    }
}
