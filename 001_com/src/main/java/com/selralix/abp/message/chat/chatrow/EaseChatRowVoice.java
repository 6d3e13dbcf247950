/*
 * Renders one chat voice message. It shows the duration taken from the file name, the playing
 * animation if this message is the one playing, the unread dot for received messages, and send
 * status with upload for outgoing ones. Playback state is shared through static fields of
 * EaseChatRowVoicePlayClickListener (playMsgId, isPlaying, currentPlayListener). onSetUpView reads
 * them to restore the animation, onBubbleClick starts playback through a new listener, and
 * onDetachedFromWindow stops the current player. A sent CREATE message triggers
 * sendMsgInBackground. That method uploads the audio file and on success replaces the message text
 * with the uploaded address before sending.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * 语音
 */
public class EaseChatRowVoice extends EaseChatRow {
     String tag = EaseChatRowVoice.class.getSimpleName();
    private ImageView voiceImageView;
    private TextView  voiceLengthView;
    private ImageView readStutausView;
    private TextView  voiceHintTextView;
    private ImageView msgStatus;
    FriendInfo        friendInfo;

    public EaseChatRowVoice(FriendInfo friendInfo, Context context, ChatRecord message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
        this.friendInfo=friendInfo;
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ?
                R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
    }

    @Override
    protected  void onFindViewById() {
        voiceImageView = ((ImageView) findViewById(R.id.iv_voice));
        voiceHintTextView = (TextView) findViewById(R.id.text_hint);
        voiceLengthView = (TextView) findViewById(R.id.tv_length);
        readStutausView=(ImageView)findViewById(R.id.iv_unread_voice);
        msgStatus = (ImageView) findViewById(R.id.msg_status);
    }

    @Override
    protected void onSetUpView() {
        // Sent rows read the local recording path, while received rows read the message text,
        // which holds the uploaded file address set in retUpLoadOneImage.
        String str= message.getMessage();
        if(message.getDirect() == EMMessageEnum.Direct.SEND){
            str=message.getLocalAddress();
        }

        // Duration is the text between the first '_' and the first '.' of the last path segment.
        // For example, ".../rec_12.amr" gives "12", shown as 12". A segment without that shape
        // leaves a as the text "null".
        if(!StringUtils.isStringNull(str)&&str.contains("/")){
            String[] strings=str.split("/");
            String a="null";
            if(strings.length>1){
                String last=strings[strings.length-1];
                if(last.contains("_") && last.indexOf(".") > last.indexOf("_"))
                    a=last.substring(last.indexOf("_") + 1, last.indexOf("."));
            }
            voiceLengthView.setVisibility(View.VISIBLE);
            if(StringUtils.isStringNull(a))    voiceLengthView.setText("");
            else voiceLengthView.setText(a + "\"");
        }

        // The animation resumes only when this row's message id equals the static playMsgId and
        // playback is active. The cast assumes both voice drawables are animation lists.
        if (EaseChatRowVoicePlayClickListener.playMsgId != null && EaseChatRowVoicePlayClickListener.playMsgId.equals(message.getMsgId())
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            AnimationDrawable voiceAnimation;
            if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
                voiceImageView.setImageResource(com.selnoto.ease.R.drawable.voice_from_icon);
            } else {
                voiceImageView.setImageResource(com.selnoto.ease.R.drawable.voice_to_icon);
            }
            voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
            voiceAnimation.start();
        } else {
            Log.i(tag, "----1--------");
            if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
                voiceImageView.setImageResource(com.selnoto.ease.R.drawable.ease_chatfrom_voice_playing);
            } else {
                voiceImageView.setImageResource(com.selnoto.ease.R.drawable.ease_chatto_voice_playing);
            }

        }

        // The unread dot is for received messages only. isPlay above 0 means the message was
        // already played, which onBubbleClick sets.
        if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
            if(message.getIsPlay()>0){
                readStutausView.setVisibility(View.INVISIBLE);
            }else {
                readStutausView.setVisibility(View.VISIBLE);
            }
        }


        if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
            if (message.getStatus() == EMMessageEnum.Status.INPROGRESS) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Within this received branch, both isPlay cases show the voice icon and hide the hint
            // text.
            if(message.getDirect() ==  EMMessageEnum.Direct.RECEIVE){
                if(message.getIsPlay()>0){
                    voiceImageView.setVisibility(View.VISIBLE);
                    voiceHintTextView.setVisibility(View.GONE);

                }else {
                    voiceHintTextView.setVisibility(View.GONE);
                    voiceImageView.setVisibility(View.VISIBLE);

                }
            }else{
                voiceHintTextView.setVisibility(View.GONE);
                voiceImageView.setVisibility(View.VISIBLE);

            }

        }
        else {
            // Sent rows take their progress and status visibility from handleTextMessage instead.
            handleTextMessage();
        }
    }

    protected void handleTextMessage() {
        if (message.getDirect() == EMMessageEnum.Direct.SEND) {
            switch (message.getStatus()) {
                // A newly created message starts its upload as soon as the row is set up with
                // CREATE status.
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    msgStatus.setVisibility(View.GONE);
                    // 发送消息
                    sendMsgInBackground();
                    break;
                case SUCCESS: // 发送成功
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    msgStatus.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    msgStatus.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    msgStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * It first makes sure a LocalMedia points at the recording and registers the upload listener.
     * It then persists send state 1 before the upload starts. On success the text becomes the
     * uploaded address with state 2 and is sent, while a failure stores state 3.
     */
    private void sendMsgInBackground(){
            if (message.getImageModel() == null) {
                LocalMedia imageModel = new LocalMedia();
                imageModel.setPath( message.getLocalAddress());
                message.setImageModel(imageModel);
            }
            message.getImageModel().setProgressRequestListener((com.selralix.network.okhttpprogress.ProgressRequestListener) (bytesWritten, contentLength, done) -> {
            });
        message.getImageModel().setUploadImageListen(new UpLoadImage.UploadImageListen() {
            @Override
            public void retUpLoadOneImage(LocalMedia imageModel, String volleyMsg, boolean success) {
                if(success){
                    message.setMessage(imageModel.getRetimageUrl());
                    message.setSendState(2);
                    MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
                    MessageFragmentUtil.getInstance().getMessageSend().sendMsg(message,friendInfo);
                }else {
                    message.setSendState(3);
                    MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
                }
            }

            @Override
            public void retUpLoadMoreImages(List<LocalMedia> imageModelList, String volleyMsg, int succeedCount, int failCount) {

            }

            @Override
            public void retUpPress(float progress) {

            }
        });

        message.setSendState(1);
        MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
        // The other party of the chat. If the owner sent the message it is the recipient,
        // otherwise the sender. For example, owner 100, from 100, to 200 gives 200.
        long no = message.getFrom()== message.getOwner()?message.getToUser():message.getFrom();
        UpLoadImage upLoadImage=new UpLoadImage(null);
        // The voice file goes through the chat picture upload, tagged with the other party's
        // number.
        upLoadImage.uploadChatPictures(message.getImageModel(),"ddd",no+"",true);
    }

    @Override
    protected void onUpdateView() {
        // Only reloads the adapter's data, without the notifyDataSetChanged call the video row
        // makes.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onBubbleClick() {
        // 开始播放动画
        if (message.getDirect() ==EMMessageEnum.Direct.RECEIVE) {
            voiceImageView.setVisibility(View.VISIBLE);
            voiceHintTextView.setVisibility(View.GONE);
            onUpdateView();
            Log.i(tag, "------onBubbleClick()1-----");

        }
        Log.i(tag, "------onBubbleClick()2-----");

        // The message is marked played in memory and in the database before playback starts, so
        // later renders hide the unread dot.
        message.setIsPlay(1);
        DBChatRecordDaoHelper.getInstance().setPlay(message);
        voiceImageView.setVisibility(View.VISIBLE);
        // A new listener is built on each click with this row's icon and unread view; it takes
        // over playback through the shared static state.
        EaseChatRowVoicePlayClickListener voicePlay = new EaseChatRowVoicePlayClickListener(message, voiceImageView,readStutausView, adapter, activity);
        voicePlay.onClick(bubbleLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        // It stops whatever voice is playing when any voice row leaves the window, because it
        // checks the static current player without comparing message ids.
        super.onDetachedFromWindow();
        // 停止语音播放动画
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null && EaseChatRowVoicePlayClickListener.isPlaying)
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
    }

}
