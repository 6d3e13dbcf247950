package com.selralix.abp.message.chat.chatrow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

/**
 * Plays one voice message when its bubble is clicked; a click on the playing message stops it.
 * Only one message plays at a time: the static fields name the one playing.
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {
    private static final String TAG = "VoicePlayClickListener";

    public static boolean isPlaying = false;
    public static String playMsgId;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;

    private final ChatRecord message;
    private final ImageView voiceIconView;
    private final ImageView iv_read_status;
    private final EaseMessageAdapter adapter;
    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;

    public EaseChatRowVoicePlayClickListener(ChatRecord message, ImageView v, ImageView iv_read_status, EaseMessageAdapter adapter, Activity context) {
        this.message = message;
        this.voiceIconView = v;
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            String wasPlaying = playMsgId;
            if (currentPlayListener != null) {
                currentPlayListener.stopPlayVoice();
            }
            if (wasPlaying != null && wasPlaying.equals(message.getMsgId())) {
                return;
            }
        }
        // A sent voice plays from its local file, a received one from the address in its text.
        String source = message.getDirect() == EMMessageEnum.Direct.SEND && !StringUtils.isStringNull(message.getLocalAddress())
                ? message.getLocalAddress() : message.getMessage();
        if (!StringUtils.isStringNull(source)) {
            playVoice(source);
        }
    }

    public void playVoice(String source) {
        playMsgId = message.getMsgId();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnCompletionListener(mp -> stopPlayVoice());
            mediaPlayer.prepare();
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
            if (message.getDirect() == EMMessageEnum.Direct.RECEIVE && iv_read_status != null) {
                iv_read_status.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Loger.i(TAG, "play voice failed: " + e);
            stopPlayVoice();
        }
    }

    private void showAnimation() {
        voiceIconView.setImageResource(message.getDirect() == EMMessageEnum.Direct.RECEIVE
                ? com.selnoto.ease.R.drawable.voice_from_icon : com.selnoto.ease.R.drawable.voice_to_icon);
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
            voiceAnimation.start();
        }
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        voiceIconView.setImageResource(message.getDirect() == EMMessageEnum.Direct.RECEIVE
                ? com.selnoto.ease.R.drawable.ease_chatfrom_voice_playing : com.selnoto.ease.R.drawable.ease_chatto_voice_playing);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
        if (currentPlayListener == this) {
            currentPlayListener = null;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
