/*
 * Downloads an image or a video to the device while a progress dialog is shown, then registers the
 * saved file with the media scanner and shows a toast. downImageBitmap and down each create a
 * DownLoadingDialog and start a DownLoadUtils task that reports back through myHandler. That
 * handler runs on the main looper and updates or closes the dialog. down first asks the video API
 * for the file's address and starts the download only after a successful reply. The dialog and
 * context fields are shared by the handler and the most recent call, so a new call replaces the
 * dialog the handler acts on.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.R;
import com.selralix.abp.news.main.util.VideoUtility;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.main.update.DownLoadUtils;
import com.selralix.network.HttpUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.DownLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDownloadUtil {
    String tag="VideoDownloadUtil";
    DownLoadingDialog loadingDialog;
    Context mContext;
    String userName;
    /**
     * Runs on the main thread whatever thread the download posts from. what 1 carries the percent
     * in arg1. what 4 marks completion, with the saved path under "jsonStr" and an optional
     * "type". what 2 marks failure.
     */
    Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 进度
                    Loger.i(tag,"---------DOWN_PROGRESS_MSG-------:"+msg.arg1);
                    // At 100 or more the dialog is finished and closed; lower values move the
                    // progress display.
                    if (msg.arg1>=100){
                        loadingDialog.finishProgress();
                        loadingDialog.dismiss();
                    }else {
                        if (loadingDialog!=null)
                            loadingDialog.showProgress(msg.arg1);
                    }
                    break;
                case 4:// 完成
                    Loger.i(tag,"---------MSG_FINISH-------:");
                    String str = msg.getData().getString("jsonStr");
                    // A completion message with no path does nothing and leaves the dialog open.
                    // Only type ".mp4" takes the video scan; ".jpg" and any other type take the
                    // photo scan. Every branch shows the same saved toast.
                    if (!StringUtils.isStringNull(str)){
                        Loger.i(tag,"---------MSG_FINISH-------:"+str);
                        String type = msg.getData().getString("type");
                        if (!StringUtils.isStringNull(type) && type.equals(".jpg")) {
                            SystemTool.scanPhotos(str, mContext);
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
                        } else if (!StringUtils.isStringNull(type) && type.equals(".mp4")) {
                            SystemTool.scanPhotosVideo(str, mContext);
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
                        } else {
                            SystemTool.scanPhotos(str, mContext);
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
                        }
                      if (loadingDialog!=null)
                            loadingDialog.dismiss();
                    }
                    break;
                case 2:// 下载失败
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_DownloadFailed));
                    break;

                default:
                    break;
            }
        }
    };
    // Requests the image resized to a fixed width through the OSS process parameter
    public void downImageBitmap(String imgUrl, Context context,String userName) {
        this.userName=userName;
        mContext = context;
        loadingDialog = new DownLoadingDialog(mContext,StringUtils.getString(R.string.public_General_Saving)+"...",true);
        loadingDialog.show();
        // A relative imgUrl gets the CDN host in front. The processing parameter is joined with
        // "&" if the URL already has a query, otherwise with "?", and asks for width 720 in webp
        // format.
        int w = 720;
        // The millisecond timestamp gives each saved image a time-based name. An empty imgUrl
        // leaves url empty, and that empty url is still passed to the downloader.
        String saveFileName = "catches_" + System.currentTimeMillis() + ".jpg";
        String url = "";
        if (!TextUtils.isEmpty(imgUrl)){
            url = (imgUrl.trim().contains("http") ? "" : "http://p.cdn.example/") +
                    imgUrl.trim() +
                    (imgUrl.contains("?")?"&":"?")+ "x-oss-process=image/resize,w_"+w+"/format,webp";
        }
        DownLoadUtils download = new DownLoadUtils(context, myHandler, url,
                saveFileName);
        download.start();
    }

    public void down(long vid,Context mContext){
        this.mContext=mContext;
        // Non-positive ids stop here, after the context is stored but before any dialog or request
        // is created.
        if (vid<=0){
            return;
        }
        // The dialog is created now but shown only after the address request succeeds, so a failed
        // request produces just a toast.
        loadingDialog = new DownLoadingDialog(mContext,StringUtils.getString(R.string.public_General_Saving)+"...",true);
        Map<String, Object> params = new HashMap<>();
        params.put("ogi",1);
        HttpUtil.getInstance().apiVideo().getRealUrl(vid,params).enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                Log.i(tag, "请求视频地址response.code():" + response.code());
                // Success needs a body, HTTP 200 and a body code of 0; any other reply is turned
                // into a toast message by ErrorUtil.
                if (response.body() != null && response.code() == 200 && response.body().getCode() ==0) {
                    loadingDialog.show();
                    VideoUrlModel model = response.body();
                    String prex_url =model.getDomain();
                    String time_s =model.getExpire()+"";
                    String fileName = ""+vid+".mp4";
                    // The download address is built from the reply's domain, its expiry as text,
                    // and the value VideoUtility takes from the model. The file is saved as the id
                    // followed by ".mp4".
                    String url_s= VideoUtility.convertToRealUrl(prex_url,time_s, VideoUtility.getVidP(model));
                    DownLoadUtils download = new DownLoadUtils(mContext, myHandler, url_s, fileName);
                    download.start();
                    Loger.i(tag, "url:"+ url_s);
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<VideoUrlModel> call, Throwable t) {
                Log.i(tag, "请求视频地址onFailure:" + t);
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
            }
        });

    }

}
