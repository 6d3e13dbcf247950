/*
 * Shows a full-screen popup that previews one share item for a chosen friend or group chat and, on
 * confirm, turns it into chat messages. The constructor fills the header from a FriendInfo (chat
 * type 0) or a GroupInfo (chat type 1) and writes a summary line from the Share. The confirm
 * button calls send, which picks one of three paths by share type. Image shares are uploaded first
 * and sent from uploadImageListen, and video shares are copied, compressed and uploaded through
 * sendVideoInBackground. Every other type is stored and sent at once as a share record plus
 * optional text; the upload callbacks read the chatUtil and messageSend fields that send sets, so
 * send must run before any of them fire.
 */
package com.selralix.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.model.VideoMessageBody;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.message.others.util.MessageSend;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.network.upload.UpLoadSmallVideo;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.GroupImage;
import com.fenvirio.util.FilesKt;

import java.io.File;
import java.util.List;

public class ShareChatDialog extends PopupWindow {
    private final View mMenuView;
    /**
     * 0 means a one-to-one chat with toChatInfo as FriendInfo, and 1 a group chat with toChatInfo
     * as GroupInfo; other values leave the header unset and make send create no message.
     */
    int chatType;
    Share share;
    Context context;
    MessageSend messageSend;
    /**
     * Assigned on each send call and read later by uploadImageListen to build the image and text
     * records.
     */
    ChatActUtil chatUtil;
    ChatSession chatSession;
    Object toChatInfo;
    private FrameLayout ivImageRel;
    private ImageView userAvatar;
    private TextView userName;
    private ImageView  vipIcon;
    private TextView btnReSend;
    private TextView content;
    private FrameLayout groupFlay;
    private GroupImage groupImages;
    private EditText editText;
    private TextView btnCancel;
    /**
     * Bound to the looper of the thread that builds the dialog, so the send-result toasts posted
     * through it run there.
     */
    private final Handler handler = new Handler();
    public ShareChatDialog(Context context,Object toChatInfo, int chattype, Share share,ChatSession session) {
        super(context);
        this.chatType=chattype;
        this.share=share;
        this.context=context;
        this.chatSession=session;
        this.toChatInfo=toChatInfo;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_chat_dialog, null);

        initView(mMenuView);

        if(chattype==0) {
            ivImageRel.setVisibility(View.VISIBLE);
            FriendInfo friendInfo = (FriendInfo) toChatInfo;
            userName.setText(friendInfo.getNickname());
            // The avatar waits up to 30 * 1000 ms, that is 30 seconds, and shows the default
            // account image both while loading and on error.
            Glide.with(userAvatar).load(friendInfo.getPhoto()).
                    timeout(30 * 1000).
                    placeholder(R.drawable.default_account).
                    error(R.drawable.default_account).
                    into(userAvatar);
            Utility.showVip(vipIcon,friendInfo.getPhoto());
        }else if(chattype==1){
            ivImageRel.setVisibility(View.GONE);
            groupFlay.setVisibility(View.VISIBLE);
            GroupInfo groupInfo=(GroupInfo)toChatInfo;
            // A null GroupInfo still shows the group frame but leaves the name and the image
            // mosaic unset.
            if(groupInfo !=null) {
                userName.setText(ChatNameUtil.getGroupName(groupInfo));
                groupImages.setImage(groupInfo.getGroupNo());
            }
        }
        if(share.getShareType()== ShareType.ImgShare) {
            content.setText("[" + StringUtils.getString(R.string.Share_RecentContact_Image) + "]");
        }else if(share.getShareType()==ShareType.video){
            content.setText("[" + StringUtils.getString(R.string.Home_Camera_Video) + "]");
        }else {
            // Index 0 is the bracketed type label and index 1 the suggested text; both are read,
            // so the list needs at least two entries.
            List<String> list = ShareUtil.getShareTitleCont(share.getShareType());
            content.setText("[" + list.get(0) + "]"+(StringUtils.isStringNull(share.getTitle())?"":share.getTitle()));
            // Preset text is offered only when isSendText allows it; for example a magazine share
            // always starts with an empty field and the hint.
            if(!StringUtils.isStringNull(list.get(1))&&isSendText()) {
                editText.setText(list.get(1));
                editText.setSelection(list.get(1).length());
            }else {
                editText.setText("");
                editText.setHint(StringUtils.getString(R.string.Catch_Certification_ShareToText));
            }
        }
        //取消按钮
        btnCancel.setOnClickListener(v -> dismiss());
        //重新发送
        btnReSend.setOnClickListener(v -> {
            // The field text is trimmed before it reaches send.
            send(toChatInfo,editText.getText().toString().trim());
            SyncUtil.getInstance().shareStatistics("angler_chat");
            // Dismissed right after send starts; image and video sends finish later in their
            // upload callbacks.
            dismiss();
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(-1);
        //设置弹出窗体的高
        this.setHeight(-1);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener((v, event) -> {

            // Touches above the top edge of pop_layout close the popup on finger up; every touch
            // is consumed by returning true.
            int height = mMenuView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
    }
    private void initView(View view){
        userAvatar=(ImageView)view.findViewById(R.id.userAvatar);
        vipIcon=(ImageView)view.findViewById(R.id.vipIcon);
        ivImageRel=(FrameLayout) view.findViewById(R.id.ivImageRel);
        groupImages = (GroupImage) view.findViewById(R.id.groupImages);
        userName=(TextView)view.findViewById(R.id.userName);
        content=(TextView)view.findViewById(R.id.content);
        editText=(EditText)view.findViewById(R.id.editText);
        btnCancel=(TextView)view.findViewById(R.id.btnCancel);
        btnReSend=(TextView)view.findViewById(R.id.btnReSend);
        groupFlay=(FrameLayout)view.findViewById(R.id.groupFlay);
    }
    /**
     * Returns false for stories, video, magazine and stories_c. The constructor only calls it
     * outside the image and video branches, so there it keeps preset text out for stories,
     * magazine and stories_c.
     */
    private boolean isSendText(){
        if(share.getShareType()==ShareType.stories||share.getShareType()==ShareType.video
                ||share.getShareType()==ShareType.magazine||share.getShareType()==ShareType.stories_c)
            return false;
        return true;
    }

    private void send(Object chatInfo,String text){
        // A new MessageSend is made per call, and its listener toasts success or the failure text
        // through handler.
        messageSend = new MessageSend(context, null);
        messageSend.setMsgSendEvent(new MessageSend.MessageSendEvent() {
            @Override
            public void sendMessageSuc() {
                handler.post(() -> ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteSendSucc)));
            }

            @Override
            public void sendMessageFail(String s) {
                handler.post(() -> ToastHelper.getInstance().showToast(s));
            }
        });
        if(chatType==0){
                FriendInfo friendInfo=(FriendInfo)chatInfo;
                chatUtil = new ChatActUtil(context,friendInfo.getUserno() , chatType, friendInfo, chatSession);
                // Nothing is sent here: the image path is uploaded, and uploadImageListen sends
                // the image and any typed text when the upload returns, so the text argument goes
                // unused on this path.
                if(share.getShareType()==ShareType.ImgAmountfish||share.getShareType()==ShareType.ImgShare){
                    LocalMedia media = new LocalMedia();
                    media.setLocal(true);
                    media.setPath(share.getImageUrl());
                    UpLoadImage upLoadImage = new UpLoadImage(uploadImageListen);
                    upLoadImage.uploadOnePictures(media, "share");
                }else if(share.getShareType()==ShareType.video){
                    LocalMedia media = getVideo();
                    ChatRecord record    = chatUtil.createVideo(media);
                    // Typed text is not sent on the video path.
                    sendVideoInBackground(record,friendInfo.getUserno()+"",friendInfo);
                }else {
                    ChatRecord record = chatUtil.createShare(share);
                    // Each record is stored locally first and then sent; the same two steps repeat
                    // for the optional text message.
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(record);
                    messageSend.sendMsg(record, friendInfo);

                    if (!StringUtils.isStringNull(text)) {
                        ChatRecord record2 = chatUtil.createTxtMessage(text, null);
                        DBChatRecordDaoHelper.getInstance().insertOrReplace(record2);
                        messageSend.sendMsg(record2, friendInfo);
                    }
                }
        }else if(chatType==1){
                GroupInfo groupInfo=(GroupInfo)chatInfo;
                chatUtil = new ChatActUtil(context, groupInfo.getGroupNo(), chatType, groupInfo, chatSession);
                if(share.getShareType()==ShareType.ImgAmountfish||share.getShareType()==ShareType.ImgShare){
                    LocalMedia media = new LocalMedia();
                    media.setLocal(true);
                    media.setPath(share.getImageUrl());
                    UpLoadImage upLoadImage = new UpLoadImage(uploadImageListen);
                    upLoadImage.uploadOnePictures(media, "share");
                }else if(share.getShareType()==ShareType.video){
                    LocalMedia media = getVideo();
                    ChatRecord record = chatUtil.createVideo(media);
                    // Group sends pass null instead of a FriendInfo to sendMsg, as in every group
                    // branch here.
                    sendVideoInBackground(record,groupInfo.getGroupNo()+"",null);
                }else {
                    ChatRecord record = chatUtil.createShare(share);
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(record);
                    messageSend.sendMsg(record, null);
                    if (!StringUtils.isStringNull(text)) {
                        ChatRecord record2 = chatUtil.createTxtMessage(text, null);
                        DBChatRecordDaoHelper.getInstance().insertOrReplace(record2);
                        messageSend.sendMsg(record2, null);
                    }
                }
        }
        // Broadcast right away, even on the image and video paths whose messages are sent later;
        // those callbacks broadcast again when they send.
        Intent intent = new Intent("updata_chat_num");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    private LocalMedia getVideo() {
        // The returned media supplies the name for the copy. The source file is copied into the
        // chat video directory, and the media ends up pointing at that copy rather than at the
        // share's own path.
        LocalMedia media= FileUtils.getInstance().getVideoName(share.getImageUrl());
        media.setPath(share.getImageUrl());
        media.setLocal(true);
        media.setVedio(true);
        File file=new File(share.getImageUrl());
        File toFile =new FileUtils().createFile(FilesKt.getCHAT_VIDEO(), media.getName());
        FileUtils.getInstance().copyFile(file, FilesKt.getCHAT_VIDEO(), media.getName());
        media.setPath(toFile.getAbsolutePath());
        return media;
    }

    private final UpLoadImage.UploadImageListen uploadImageListen = new UpLoadImage.UploadImageListen() {

        @Override
        public void retUpPress(float v) {

        }

        @Override
        public void retUpLoadOneImage(LocalMedia localMedia, String s, boolean b) {
            //发消息
            ChatRecord record = chatUtil.createImageMessage(localMedia);
            // The message body is replaced by the uploaded image address taken from the media the
            // uploader returned.
            record.setMessage(localMedia.getRetimageUrl());
            DBChatRecordDaoHelper.getInstance().insertOrReplace(record);

            if (chatType == 0) {
                FriendInfo friendInfo=(FriendInfo)toChatInfo;
                messageSend.sendMsg(record, friendInfo);
            }else {
                messageSend.sendMsg(record, null);
            }
            // The text is read from editText when the upload returns, after the dialog was
            // dismissed, rather than from the value that was passed to send.
            if (!StringUtils.isStringNull(editText.getText().toString().trim())) {
                ChatRecord record2 = chatUtil.createTxtMessage(editText.getText().toString().trim(), null);
                DBChatRecordDaoHelper.getInstance().insertOrReplace(record2);
                if (chatType == 0) {
                    FriendInfo friendInfo=(FriendInfo)toChatInfo;
                    messageSend.sendMsg(record2, friendInfo);
                }else {
                    messageSend.sendMsg(record2, null);
                }
            }
            Intent intent = new Intent("updata_chat_num");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        }

        @Override
        public void retUpLoadMoreImages(List<LocalMedia> list, String s, int i, int i1) {

        }
    };

    private void sendVideoInBackground(ChatRecord message,String targetNo,FriendInfo friendInfo) {
        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_Post_Sending));
        // Cache folder per target; for example a target number of 42 gives the chat session cache
        // root followed by /42.
        String dir = FilesKt.getCHAT_SESSION_CACHE()+"/"+targetNo ;
        String sName = message.getLocalAddress();
        UtilityImage.copyFile(sName, dir);
        // Chain: compressVideo below reports to compression, which on success starts the upload.
        // onUploadSucceed then writes the JSON body and stores and sends the record. A failure at
        // either step only shows a toast.
        message.getImageModel().setUpLoadVideoListen(new UpLoadSmallVideo.UpLoadVideoListen() {
            @Override
            public void compression(String address, String cover, boolean isSucceed, String code) {
                if (isSucceed) {
                    message.setLocalAddress(address);
                    message.getImageModel().setPath(address);
                    message.getImageModel().setRetVideoThumbnail(cover);
                    UpLoadSmallVideo.getInstance().upLoadVideo(message.getImageModel()
                            , null, UpLoadSmallVideo.UpLoadVideoType.CHAT, "ddd");
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteSendFail));
                }
            }

            @Override
            public void onUploadProgress(long progress, long total) {

            }

            @Override
            public void onUploadSucceed(String s, String s1, LocalMedia localMedia, String s2) {
                // The body holds the thumbnail taken from the returned media and the uploaded
                // video address passed as s.
                VideoMessageBody videoMessageBody = new VideoMessageBody();
                videoMessageBody.setImg(localMedia.getRetVideoThumbnail());
                videoMessageBody.setVide(s);

                String message_str = new Gson().toJson(videoMessageBody);
                message.setMessage(message_str);
                // The send state is set to 1 before the record is stored and sent.
                message.setSendState(1);
                DBChatRecordDaoHelper.getInstance().insertOrReplace(message);
                messageSend.sendMsg(message, friendInfo);
                Intent intent = new Intent("updata_chat_num");
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteSendSucc));
            }

            @Override
            public void onUploadFailed(int resultCode, String code) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteSendFail));
            }

            @Override
            public void FileNull() {

            }
        });
        // This starts the chain, so the listener above must be attached first because compression
        // reports to it.
        UpLoadSmallVideo.getInstance().compressVideo(message.getImageModel()
                , null, UpLoadSmallVideo.UpLoadVideoType.CHAT, targetNo, "");
        // The send state is set to 1 as soon as compression starts, before any callback has run.
        message.setSendState(1);

    }
}
