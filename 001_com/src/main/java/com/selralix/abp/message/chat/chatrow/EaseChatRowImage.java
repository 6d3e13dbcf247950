/*
 * Shows one image message in the chat list and, for outgoing images, drives their upload and send.
 * Setup picks a received or sent layout. It sizes the image view from the local file's bounds or
 * from the remote image URL, then loads the image with Glide, appending a resize-and-webp query
 * for remote images. handleTextMessage then reflects the send status. For a new outgoing message
 * it either sends an already-uploaded URL at once or copies, uploads and then sends the local
 * file. The w_h field carries the display size from the sizing helpers to the layout params and
 * the remote URL, so sizing must run before either is used.
 */
package com.selralix.abp.message.chat.chatrow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.bitmap.UtilityImage;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import java.io.File;
import java.util.List;

/**
 * 图片消息
 */
public class EaseChatRowImage extends EaseChatRow {

  String tag = "EaseChatRowImage";
  protected ImageView imageView;
  LinearLayout loadLay;
  /**
   * Display width and height in pixels, index 0 width and index 1 height; the sizing helpers
   * replace this array, so these starting values only apply until one of them runs.
   */
  int[] w_h = new int[]{150, 250};

  /**
   * Null for group chats, in which case getNo falls back to the message's group number; it is also
   * handed to every send call.
   */
  FriendInfo friendInfo;

  public EaseChatRowImage(FriendInfo friendInfo, Context context, ChatRecord msg, int position, EaseMessageAdapter adapter) {
    super(context, msg, position, adapter);
    this.friendInfo = friendInfo;
  }

  @Override
  protected void onInflatView() {
    inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? com.selralix.R.layout.ease_row_received_picture : com.selralix.R.layout.ease_row_sent_picture, this);
  }

  @Override
  protected void onFindViewById() {
    loadLay = (LinearLayout) findViewById(R.id.ll_loading);
    percentageView = (TextView) findViewById(R.id.percentage);
    imageView = findViewById(R.id.image);
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onSetUpView() {
    Loger.i(tag, position + "=position__________________message:" + message.toString());

    // Received images, and sent images whose local file is missing or unset, are loaded from the
    // remote URL; only a sent image with an existing local file is read from disk.
    if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
      Loger.i(tag, "message.getMessage():" + message.getMessage());
      addNetWork();
      progressBar.setVisibility(View.GONE);
      percentageView.setVisibility(View.GONE);
    } else {//自己
      String filePath = message.getLocalAddress();//要找本地地址
      if (!StringUtils.isStringNull(filePath)) {
        File file = new File(filePath);
        if (file.exists()) {//本地文件存在
          Loger.i(tag, "显示本地filePath:" + filePath);
          // getLocWH must run first, because it replaces w_h, which the layout params on the next
          // line read.
          getLocWH(filePath);
          imageView.setLayoutParams(new RelativeLayout.LayoutParams(w_h[0], w_h[1]));
          Glide.with(imageView).load(filePath).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
        } else {
          addNetWork();
        }
      } else {
        addNetWork();
      }

    }
//    控制提示   重发按钮
    handleTextMessage();
  }

  private void addNetWork() {
    // When the message text is null or empty, neither a size nor an image is set here.
    if (message != null && !StringUtils.isStringNull(message.getMessage())) {
      String str = "";
      getNetWorkWH(message.getMessage());
      imageView.setLayoutParams(new RelativeLayout.LayoutParams(w_h[0], w_h[1]));
      if (!TextUtils.isEmpty(message.getMessage())) {
        // Example: text img/a.jpg with w_h 702x351 contains no http, so the fixed host prefix is
        // added, and no ?, so the query starts with ?. The result is prefix +
        // img/a.jpg?x-oss-process=image/resize,m_fill,w_702,h_351/format,webp. A text that already
        // holds ? gets & instead.
        str = (message.getMessage().trim().contains("http") ? "" : "http://p.example/") + message.getMessage().trim() + (message.getMessage().contains("?") ? "&" : "?") + "x-oss-process=image";
        // A side of zero or less is dropped from the resize step; with both sides non-positive,
        // only /format,webp follows the image parameter.
        if (w_h[0] > 0 && w_h[1] > 0) {
          str = str + "/resize,m_fill,w_" + w_h[0] + ",h_" + w_h[1];
        } else if (w_h[0] > 0) {
          str = str + "/resize,w_" + w_h[0];
        } else if (w_h[1] > 0) {
          str = str + "/resize,h_" + w_h[1];
        }
        str = str + "/format,webp";

      }
      Glide.with(imageView).load(str).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
      Loger.i(tag, "----------str:" + str);
    }
  }

  protected void handleTextMessage() {

    // Only outgoing rows carry upload and status state; received rows keep the visibility set in
    // onSetUpView.
    if (message.getDirect() == EMMessageEnum.Direct.SEND) {
      switch (message.getStatus()) {
        case CREATE:
          progressBar.setVisibility(View.VISIBLE);
          // A text that already contains http is treated as an uploaded URL and sent directly
          // without uploading. Otherwise a local path starts the upload path, and with neither
          // nothing is sent.
          if (!StringUtils.isStringNull(message.getMessage()) && message.getMessage().contains("http")) {

            message.setSendState(1);
            // The stored message is updated before sendMsg, and both run on the UI thread.
            activity.runOnUiThread(() -> {
              MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
              MessageFragmentUtil.getInstance().getMessageSend().sendMsg(message, friendInfo);
            });
          } else if (!StringUtils.isStringNull(message.getLocalAddress())) {//要去压缩上传

            sendMsgInBackground();
          }
          break;
        case SUCCESS:
          progressBar.setVisibility(View.GONE);
          statusView.setVisibility(GONE);
          break;
        case FAIL:
          progressBar.setVisibility(View.GONE);
          statusView.setVisibility(View.VISIBLE);
          break;
        case INPROGRESS:
          progressBar.setVisibility(View.VISIBLE);
          statusView.setVisibility(GONE);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Returns the friend's user number, or the group number when no friend is set;
   * sendMsgInBackground uses it to name the per-conversation cache folder.
   */
  public String getNo() {
    if (friendInfo == null) {
      return message.getGroupNo() + "";
    }
    return friendInfo.getUserno() + "";
  }


  //上传图片
  private void sendMsgInBackground() {
    // The upload works on the message's LocalMedia model, so one is built from the local path when
    // the message has none.
    if (message.getImageModel() == null) {
      LocalMedia localMedia = new LocalMedia();
      localMedia.setPath(message.getLocalAddress());
      message.setImageModel(localMedia);
    }
    loadLay.setVisibility(View.VISIBLE);
    Loger.i(tag, "sendMsgInBackground");
    String p = FilesKt.getCHAT_SESSION_CACHE() + "/" + getNo();
    // A copy of the local file goes into the conversation's cache folder before any listener is
    // set or the upload starts.
    UtilityImage.copyFile(message.getLocalAddress(), p);

    message.getImageModel().setProgressRequestListener((ProgressRequestListener) (bytesRead, contentLength, done) -> {
      // Example: 512 of 2048 bytes gives 0.25 × 100 = 25, shown as 25％.
      int progress = (int) ((bytesRead * 1.0 / contentLength) * 100);
      String str = progress + "％";
      activity.runOnUiThread(() -> {
        if (percentageView != null) {
          percentageView.setText(str);//显示进度条
        }
      });

      Loger.i(tag, "----进度---" + str);
    });

    message.getImageModel().setUploadImageListen(new UpLoadImage.UploadImageListen() {
      @Override
      public void retUpLoadOneImage(LocalMedia imageModel, String name, boolean isSuccess) {
        Loger.i(tag, "isSuccess:" + isSuccess);
        activity.runOnUiThread(() -> {
          if (loadLay != null) {
            loadLay.setVisibility(View.GONE);
          }
          if (isSuccess) {
            Loger.i(tag, "图片上传成功imageModel:" + imageModel.toString());
            // On success the message text becomes the returned URL, so a later setup of this row
            // loads it as a remote image and handleTextMessage treats it as already uploaded.
            message.setMessage(imageModel.getRetimageUrl());
            message.setSendState(2);
            MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
            MessageFragmentUtil.getInstance().getMessageSend().sendMsg(message, friendInfo);
          } else {
            // On failure state 3 is stored and the status view is shown; nothing is sent.
            message.setSendState(3);
            MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
            activity.runOnUiThread(() -> {
              if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
              }

            });
          }
        });
      }

      @Override
      public void retUpLoadMoreImages(List<LocalMedia> list, String type, int fromUserIdfriendId, int msgId) {

      }

      @Override
      public void retUpPress(float progress) {

      }
    });
    // State 1 is posted to the UI thread and stored before the upload below is started.
    activity.runOnUiThread(() -> {
      message.setSendState(1);
      //更新本地状态
      MessageFragmentUtil.getInstance().getMessageSend().upDataMsg(message);
    });
    // The upload target is the other party: the recipient when this user sent the message,
    // otherwise the sender.
    long toId = message.getFrom() == message.getOwner() ? message.getToUser() : message.getFrom();
    UpLoadImage inUtil = new UpLoadImage(null);
    inUtil.uploadChatPictures(message.getImageModel(), "ddd", toId + "", true);
  }

  @Override
  protected void onUpdateView() {
    if (adapter != null) {
      adapter.refresh();
    }
  }

  @Override
  protected void onBubbleClick() {
  }




  /**
   * 获取网络图片的长与宽
   *
   * @param imageUrl 图片路径
   */
  private void getNetWorkWH(String imageUrl) {
    // Example: if dip2px gives 300 for 150 and the screen is 1080 wide, w_1 is 300 and w_2 is 702.
    // An 800x400 image has a side of at least 300, so gaoKuan is 702; the ratio is 2.0 and, being
    // wider than tall, it becomes 702x351. A 200x100 image stays below 300 and becomes 300x150.
    int w_1 = DensityUtils.dip2px(context, 150);
    int w_2 = (int) (DensityUtils.getScreenW(context) * .65);
    // The starting size comes from UtilityImage.buildWidthAndHight for this URL and replaces the
    // field array, which the lines below scale in place.
    w_h = UtilityImage.buildWidthAndHight(context, imageUrl);
    Log.i(tag, "imageUrlWH0:" + w_h[0] + "*" + w_h[1]);
    int gaoKuan = w_1;//宽高都小于150
    if (w_h[0] >= gaoKuan || w_h[1] >= gaoKuan) {//只要有一个大于150   size 就是截屏的w_2
      gaoKuan = w_2;
    }
    double ratio = 1.0 * w_h[0] / w_h[1];
    // Square images take the else branch, so both sides end up equal to gaoKuan.
    if (w_h[0] > w_h[1]) {//横着
      w_h[0] = gaoKuan;
      w_h[1] = (int) (gaoKuan / ratio);
    } else {//竖着
      w_h[1] = gaoKuan;
      w_h[0] = (int) (gaoKuan * ratio);
    }
  }

  /**
   * 获取本地图片的长与宽
   *
   * @param imageUrl 图片路径
   */
  private void getLocWH(String imageUrl) {
    // This local array is assigned to the field before scaling, so the scaled values computed
    // below land in this.w_h.
    int w_h[] = new int[2];

    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the bounds are decoded, so no bitmap memory is allocated. On a decode error Android
    // sets outWidth and outHeight to -1, which the steps below turn into a w_1 by w_1 square.
    options.inJustDecodeBounds = true;//这个参数设置为true
    BitmapFactory.decodeFile(imageUrl, options);//调用后的到一些图片数据
    int w_1 = DensityUtils.dip2px(context, 150);
    int w_2 = (int) (DensityUtils.getScreenW(context) * .65);

    w_h[0] = options.outWidth;
    w_h[1] = options.outHeight;
    this.w_h = w_h;
    Log.i(tag, "本地原始:" + this.w_h[0] + "*" + this.w_h[1]);
    int gaoKuan = w_1;//宽高都小于150
    if (w_h[0] >= gaoKuan || w_h[1] >= gaoKuan) {//只要有一个大于150   size 就是截屏的w_2
      gaoKuan = w_2;
    }
    double ratio = 1.0 * w_h[0] / w_h[1];
    if (w_h[0] > w_h[1]) {//横着
      w_h[0] = gaoKuan;
      w_h[1] = (int) (gaoKuan / ratio);

    } else {//竖着
      w_h[1] = gaoKuan;
      w_h[0] = (int) (gaoKuan * ratio);

    }
    Log.i(tag, "本地显示imageUrlWH:" + this.w_h[0] + "*" + this.w_h[1]);
  }

}
