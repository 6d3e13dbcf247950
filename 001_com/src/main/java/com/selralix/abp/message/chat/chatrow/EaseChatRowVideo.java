/*
 * Renders one chat video message, either received or sent, and for a locally recorded outgoing
 * video runs the compress, upload and send steps. onSetUpView picks the cover source. When the
 * sent message's local file exists and is non-empty, the cover comes from that file. Otherwise it
 * comes from the JSON VideoMessageBody stored in the message text. It then calls
 * handleTextMessage, which either starts sendMsgInBackground or sends an already uploaded body
 * directly. The LocalMedia listeners set in sendMsgInBackground chain compression into upload.
 * Upload success rewrites the message text as JSON and sends it on the UI thread, while any
 * failure path ends in failed.
 */
package com.selralix.abp.message.chat.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.VideoMessageBody;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.library.Media.MediaPreview;
import com.selralix.network.upload.UpLoadSmallVideo;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.bitmap.UtilityImage;
import com.fenvirio.util.FilesKt;

import java.io.File;

/**
 * 视频
 */
public class EaseChatRowVideo extends EaseChatRow{
     String            tag = EaseChatRowVideo.class.getSimpleName();
     private ImageView imageView;
     private TextView videoLength;
     private LinearLayout uploadLay;
     private ProgressBar uploadProg;
     /**
      * Bubble size in pixels as {width, height}. It starts at 480x360 and is replaced by the
      * measured cover size; addNetWork falls back to 480x360 when either side is 0.
      */
     int[]  w_h={480,360};
     FriendInfo friendInfo;
     /**
      * Conversation number passed to compressVideo: the friend's user number in one-to-one chat,
      * otherwise the message's group number.
      */
     String chatNo;
    public EaseChatRowVideo(FriendInfo friendInfo, Context context, ChatRecord message, int position, EaseMessageAdapter adapter){
        super(context, message, position, adapter);
        Loger.i(tag,"----------------------message:"+message);
        this.friendInfo=friendInfo;
        if(friendInfo!=null)
            chatNo = friendInfo.getUserno()+"";
        else
            chatNo = message.getGroupNo()+"";
    }

    @Override
    protected void onInflatView(){
        // Both layouts must contain the view ids looked up in onFindViewById, since the same
        // lookups run for either direction.
        inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_video
                : R.layout.ease_row_sent_video, this);
    }

    @Override
    protected void onFindViewById(){
        imageView = (ImageView) findViewById(R.id.chatting_content_iv);
        videoLength = (TextView) findViewById(R.id.times);
        uploadLay=(LinearLayout)findViewById(R.id.uploadLay);
        uploadProg=(ProgressBar)findViewById(R.id.uploadProg);
    }


    @Override
    protected void onSetUpView(){
        // For uploaded videos this text is the JSON written in onUploadSucceed, with img holding
        // the cover thumbnail and vide holding the uploaded video address.
        String str = message.getMessage();
        Loger.i(tag,"———————————视频消息内容-str:"+str);
        //设置显示大小
        if(message.getDirect() == EMMessageEnum.Direct.RECEIVE){
             //接收
             if(!StringUtils.isStringNull(str)){
                 // An empty text or an unparsable body leaves the bubble at its previous size with
                 // no cover and no duration.
                 VideoMessageBody body = (VideoMessageBody) JsonParserHelper.getInstance().gsonObj(str, VideoMessageBody.class);
                 if(body!=null){
                 w_h= UtilityImage.buildWidthAndHight(context,body.getImg(),true);
                 addNetWork(body.getImg());
                 videoLength.setText(Utility.getVideoTime(body.getVide()));
                 Loger.i(tag,"-----网络封面--w_h:"+w_h[0]+"*"+w_h[1]);
                 }
             }
        }else {
            //发送   --本地
            String loc = message.getLocalAddress();
            // The local branch needs a non-empty path and a non-empty file; if the file is gone,
            // the row falls back to the uploaded body in the message text.
            if(!StringUtils.isStringNull(loc)&&isLoc()){
                //本地
                Loger.i(tag,"-----------本地-----:"+loc);
                w_h=UtilityImage.getVideoWHLChat(loc);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(w_h[0],w_h[1]) );
                // Glide is given the video file path itself and draws a frame from it as the
                // cover, giving up after 30 seconds and showing picture_no meanwhile and on error.
                Glide.with(imageView).load(loc)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(imageView);
                videoLength.setText(Utility.getVideoTime(loc));
                Loger.i(tag,"-----本地封面--w_h:"+w_h[0]+"*"+w_h[1]);

            }else{
                //自己发的网络
                if(!StringUtils.isStringNull(str)){
                    VideoMessageBody body = (VideoMessageBody) JsonParserHelper.getInstance().gsonObj(str, VideoMessageBody.class);
                    if(body!=null){
                    w_h= UtilityImage.buildWidthAndHight(context,body.getImg(),true);
                    addNetWork(body.getImg());
                    videoLength.setText(Utility.getVideoTime(body.getVide()));
                    Loger.i(tag,"-------自己发的网络--w_h:"+w_h[0]+"*"+w_h[1]);
                    }
                }
            }
        }
        // Runs after the views are filled, because for a sent CREATE message it may start the
        // upload, which updates uploadLay and uploadProg.
        handleTextMessage();
    }

    /**
     * File.length() is 0 for a missing file, so a deleted or empty local video counts as not
     * local; received messages are never local.
     */
    private boolean isLoc(){
        if(message.getDirect()== EMMessageEnum.Direct.SEND){
            String loc = message.getLocalAddress();
            if(StringUtils.isStringNull(loc)) return false;

            File file = new File(loc);
            if(!StringUtils.isStringNull(loc) && file.length()>0){
                return true;
            }
        }
        return false;
    }


    /**
     * Only sent messages change status views here; received rows keep whatever visibility their
     * layout gives them.
     */
    protected void handleTextMessage(){
        if (message.getDirect() == EMMessageEnum.Direct.SEND) {
            switch (message.getStatus()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    // A local file means the video still has to be compressed and uploaded, so the
                    // upload overlay is shown at 0 percent before the pipeline starts.
                    if(!StringUtils.isStringNull(message.getLocalAddress())&& isLoc()){
                        //若是本地
                        uploadLay.setVisibility(VISIBLE);//loading图
                        uploadProg.setProgress(0);
                        sendMsgInBackground();
                    }else {
                        // Without a usable local file, a parsable body means the video is already
                        // uploaded, so the message is marked sending (1), persisted and sent
                        // without a new upload.
                        String msg=message.getMessage();
                        if(!StringUtils.isStringNull(msg)){
                            VideoMessageBody body= (VideoMessageBody) JsonParserHelper.getInstance().gsonObj(message.getMessage(),VideoMessageBody.class);
                            if(body!=null){
                                message.setSendState(1);
                                MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
                                Loger.i(tag,"发布视频---message:"+message.toString());
                                MessageFragmentUtil.getInstance().getMessageSend().sendMsg(message,friendInfo);
                            }
                        }
                    }
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(VISIBLE);
                    // Hides the upload overlay so a failed row does not keep showing a stalled
                    // progress bar.
                    uploadLay.setVisibility(GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(VISIBLE);
                    statusView.setVisibility(GONE);
                    break;
            }
        }
    }


    /**
     * Does nothing for an empty URL. Otherwise it applies w_h as the cover's layout size before
     * loading, so the bubble gets its size before the image arrives.
     */
    private void addNetWork(String imgUrl){
        if(!StringUtils.isStringNull(imgUrl)){
            if(w_h[0]==0||w_h[1]==0){
                w_h = new int[]{480, 360};
            }
            imageView.setLayoutParams(new FrameLayout.LayoutParams(w_h[0],w_h[1]) );

            Glide.with(imageView).load(imgUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }
    }


    /**
     * Step order matters: it makes sure a LocalMedia exists, copies the file to the cache, and
     * registers both listeners on the LocalMedia before compressVideo runs, because compression
     * and upload report back through them.
     */
    private void sendMsgInBackground(){
        Loger.i(tag,"-----发消息");
        if (message.getImageModel() == null) {
            LocalMedia imageModel = new LocalMedia();
            imageModel.setPath(message.getLocalAddress());
            message.setImageModel(imageModel);
        }
        //缓存
        String cachePath= FilesKt.getCHAT_SESSION_CACHE() +"/"+getNo();
        UtilityImage.copyFile(message.getLocalAddress(),cachePath);

        message.getImageModel().setUpLoadVideoListen(new UpLoadSmallVideo.UpLoadVideoListen() {
            @Override
            public void compression(String newPath, String retVideoThumbnail, boolean success, String imgId) {
                Loger.i(tag,"compression:"+newPath+"  retVideoThumbnail:"+retVideoThumbnail);
                // On success the message and its LocalMedia switch to the compressed file and keep
                // the thumbnail, which onUploadSucceed later puts into the body as img.
                if(success){
                    message.setLocalAddress(newPath);
                    message.getImageModel().setPath(newPath);
                    message.getImageModel().setRetVideoThumbnail(retVideoThumbnail);
                    Loger.i(tag,"newPath:"+newPath);
                    UpLoadSmallVideo.getInstance().upLoadVideo(message.getImageModel(),null, UpLoadSmallVideo.UpLoadVideoType.CHAT,"ddd");
                }else {
                    Loger.i(tag,"压缩失败");

                    failed();
                }
            }

            @Override
            public void FileNull() {
                Loger.i(tag,"FileNull");

                failed();
            }
            @Override
            public void onUploadSucceed(String success, String imgId,LocalMedia imageModel,String tag) {
                Loger.i(EaseChatRowVideo.this.tag,"onUploadSucceed:");
                Loger.i(EaseChatRowVideo.this.tag,"imageModel:"+imageModel.toString());
                // The body pairs the thumbnail from compression with the uploaded video address,
                // which arrives in the parameter named success.
                VideoMessageBody body=new VideoMessageBody();
                body.setImg(imageModel.getRetVideoThumbnail());
                body.setVide(success);
                Gson gson = new Gson();
                String msg = gson.toJson(body);
                message.setMessage(msg);
                message.setSendState(1);
                // Persisting, sending and view changes are posted to the UI thread. The view
                // refresh in onUpdateView rebuilds the list from the adapter.
                activity.runOnUiThread(() -> {
                    MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
                    Loger.i(EaseChatRowVideo.this.tag,"发布视频---message:"+message.toString());
                    MessageFragmentUtil.getInstance().getMessageSend().sendMsg(message,friendInfo);
                    if(uploadLay!=null)
                        uploadLay.setVisibility(GONE);
                    statusView.setVisibility(GONE);
                    onUpdateView();
                });
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength) {

            }

            @Override
            public void onUploadFailed(int errorCode, String errorMsg) {
                Loger.i(EaseChatRowVideo.this.tag,"onUploadFailed:"+errorCode+" errorMsg:"+errorMsg);
                // The percentage and status views are changed on the UI thread. failed() then
                // records the failure and posts its own overlay hide.
                activity.runOnUiThread(() -> {
                    if(percentageView!=null){
                        percentageView.setVisibility(GONE);
                    }
                    statusView.setVisibility(VISIBLE);
                });
                failed();
            }
        });
        message.getImageModel().setProgressRequestListener((com.selralix.network.okhttpprogress.ProgressRequestListener) (bytesWritten, contentLength, done) -> {
            // Percent of bytes written. For example, 2,500,000 of 10,000,000 bytes gives 0.25 ×
            // 100 = 25.
            int i = (int) ((bytesWritten / (double) contentLength)*100);
            activity.runOnUiThread(() -> {

                if(uploadProg!=null)
                    uploadProg.setProgress(i);
            });
            Loger.i(tag,"----进度---"+i);
        });
        if(message!=null) {
            // Send state 1 is persisted right after compression starts, so the stored message
            // shows as sending while compression and upload continue.
            UpLoadSmallVideo.getInstance().compressVideo(message.getImageModel(), null, UpLoadSmallVideo.UpLoadVideoType.CHAT,chatNo,"");
            message.setSendState(1);
            activity.runOnUiThread(() -> {
                MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
            });
        }
    }

    /**
     * Same number as chatNo: the group number when there is no friend, else the friend's user
     * number.
     */
    public  String getNo(){
        if(friendInfo==null){
            return String.valueOf(message.getGroupNo());
        }else {
            return String.valueOf(friendInfo.getUserno());
        }
    }

    /**
     * Send state 3 is the failure value used by both chat rows. It is stored through the message
     * sender and the upload overlay is hidden on the UI thread.
     */
    private void failed(){
        message.setSendState(3);
        MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
        activity.runOnUiThread(() -> {
            if(uploadLay!=null)
                uploadLay.setVisibility(GONE);
        });
    }


    @Override
    protected void onUpdateView(){
        // The adapter's data is reloaded before notifyDataSetChanged, so the list redraws from the
        // updated records.
        if (adapter != null) {
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBubbleClick() {
        Loger.i(tag,"--------onBubbleClick-------------：");
        // A local file plays directly. Otherwise the uploaded URL from the body plays, and an
        // unparsable body makes the click do nothing.
        if(isLoc()) {
            MediaPreview.playLocalVideo((Activity) context,message.getLocalAddress());
        }else {
            String str = message.getMessage();
            VideoMessageBody body = (VideoMessageBody) JsonParserHelper.getInstance().gsonObj(str, VideoMessageBody.class);
            if(body==null) return;
            Loger.i(tag,"--------onBubbleClick-------------："+body.getVide());
            MediaPreview.playUrlVideo((Activity) context,body.getVide(),"");
        }
    }
}
