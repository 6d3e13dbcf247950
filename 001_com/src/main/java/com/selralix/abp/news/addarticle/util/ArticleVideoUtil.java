/*
 * Compresses and uploads one article video through the UpLoadVideoQINiu singleton and reports back
 * through CallBack. upLoadVideo attaches upload metadata and a listener to the media item and then
 * calls compressVideo. The listener turns errors into handler messages and passes progress
 * straight through. It hands either an already-uploaded sign model or one parsed from the upload
 * response to callBack, together with the stored latch. The handler runs on the main looper, so
 * failure messages posted from the listener reach onFail on the main thread.
 */
package com.selralix.abp.news.addarticle.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.selralix.R;
import com.selralix.abp.news.addarticle.inter.CallBack;
import com.selralix.network.upload.QiniuSignModel;
import com.selralix.network.upload.UpLoadVideoQINiu;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class ArticleVideoUtil {
    public String tag = ArticleVideoUtil.class.getName();

    CallBack mCallBack;
    private LocalMedia mImageModel;
    private int mType;
    private CountDownLatch latch;

    /**
     * Marks the given media as local before any upload starts; upLoadVideo later sets more fields
     * on the same object.
     */
    public ArticleVideoUtil(LocalMedia imageModel, CallBack callBack, int type) {
        this.mCallBack = callBack;
        this.mType = type;
        this.mImageModel = imageModel;
        mImageModel.setLocal(true);

    }

    /**
     * Message codes passed from the upload listener to the handler below.
     */
    final int ERROR = 0;
    final int COMPRESSIONFAIL = 100;
    final int VIDEOLARGE = 101;
    final int THUMBNAILFAIL = 102;
    final int SIGNFAIL = 103;
    final int Video_upload_fails = 104;
    final int HAVE_UPLOADED = 1;
    final int START_UPLOAD = 2;
    /**
     * Maps each code to a user-facing message and calls onFail only when that message is
     * non-empty. START_UPLOAD only logs and Video_upload_fails only shows a toast, so neither
     * reaches onFail from here.
     */
    Handler handler = new Handler(Global.CONTEXT.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String error = "";
            switch (msg.what) {
                case ERROR:
                    error = "Fail";
                    Loger.i(tag, "上传失败");
                    break;
                case HAVE_UPLOADED:
                    error = StringUtils.getString(R.string.TopicsHome_VideoPost_VideoPreTip);
                    Loger.i(tag, "已上传过该视频");
                    break;
                case COMPRESSIONFAIL://视频压缩失败
                    error = StringUtils.getFishTypeRes("500015", "error_code");
                    break;
                case VIDEOLARGE:
                    //该视频太大无法上传
                    error = StringUtils.getFishTypeRes("400042", "error_code");
                    break;
                case THUMBNAILFAIL://缩略图生成失败
                    error = StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote);
                    break;
                case SIGNFAIL:
                    //七牛签名错误
                    error = StringUtils.getFishTypeRes("400020", "error_code");
                    break;
                case START_UPLOAD:
                    Loger.i(tag, "开始上传视频");
                    break;
                case Video_upload_fails:
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Android_New_VideoUploadFail));
                    break;
            }
            if (mCallBack != null && !TextUtils.isEmpty(error))
                mCallBack.onFail(error);
        }
    };

    /**
     * Stores the latch so that both callBack paths can pass it on; nothing in this class counts it
     * down.
     */
    public void upLoadVideo(CountDownLatch latch) {
        this.latch = latch;
        UpLoadVideoQINiu.UpLoadVideoQINiuListen upLoadVideoQINiuListen = new UpLoadVideoQINiu.UpLoadVideoQINiuListen() {
            @Override
            public void Error(UpLoadVideoQINiu.UpLoadVideoQINiuError error) {
                String error_code = "";
                // Fail and compressionFail both map to the compression-failure message. Every case
                // except UploadaFiled relies on the handler to call onFail. UploadaFiled is
                // reported directly below, because its handler case leaves the message empty, so
                // each listed error leads to one onFail call.
                switch (error) {
                    case Fail:
                    case compressionFail:
                        error_code = StringUtils.getFishTypeRes("500015", "error_code");
                        SendMessageUtil.sendMessage("", handler, COMPRESSIONFAIL);
                        break;
                    case VideoLarge:
                        //该视频太大无法上传
                        error_code = StringUtils.getFishTypeRes("400042", "error_code");
                        SendMessageUtil.sendMessage("", handler, VIDEOLARGE);
                        break;
                    case ThumbnailFail:
                        error_code = StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote);
                        SendMessageUtil.sendMessage("", handler, THUMBNAILFAIL);
                        break;
                    case SignFail:
                        error_code = StringUtils.getFishTypeRes("400020", "error_code");
                        SendMessageUtil.sendMessage("", handler, SIGNFAIL);
                        break;
                    case UploadaFiled:
                        error_code = StringUtils.getString(R.string.Android_New_VideoUploadFail);
                        SendMessageUtil.sendMessage("", handler, Video_upload_fails);
                        break;
                }
                if (mCallBack != null && !TextUtils.isEmpty(error_code)
                        && error == UpLoadVideoQINiu.UpLoadVideoQINiuError.UploadaFiled)
                    mCallBack.onFail(error_code);
            }

            @Override
            public void haveUploaded(QiniuSignModel qiniuSignModel) {
                // An already-uploaded video skips the upload and goes straight to callBack with
                // the existing sign model.
                savaData(qiniuSignModel);
            }

            @Override
            public void startUpLoad() {

                SendMessageUtil.sendMessage("", handler, START_UPLOAD);
            }

            @Override
            public void progress(String key, double percent) {
                // Progress keeps the uploader's own key, unlike the picture uploader, which builds
                // its key from the type.
                if (mCallBack != null)
                    mCallBack.onPress(key, percent);
            }

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Parses the response JSON into a sign model and attaches the thumbnail kept on
                // the media item. If anything in the block throws, the callback still fires, with
                // null when parsing did not finish.
                Log.e(tag, "=======" + mImageModel);
                QiniuSignModel qiniuSignModel = null;
                try {
                    Log.e("", "====upLoadVideo1:" + info.toString());
                    Log.e("", "====upLoadVideo2:" + response.toString());
                    qiniuSignModel = JsonParserHelper.getInstance().gsonObj(response.toString(), QiniuSignModel.class);
                    qiniuSignModel.setThumb(mImageModel.getRetVideoThumbnail());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                savaData(qiniuSignModel);
            }
        };
        // The metadata map and the listener travel on the media item rather than as arguments, so
        // both must be set before compressVideo is called with it.
        mImageModel.setQiNiuMap(getVideoMap());
        mImageModel.setUpLoadVideoQINiuListen(upLoadVideoQINiuListen);
        UpLoadVideoQINiu.getInstance().compressVideo(mImageModel);
    }


    private void savaData(QiniuSignModel qiniuSignModel) {
        if (mCallBack != null)
            mCallBack.callBack(qiniuSignModel, mType, latch);
    }

    /**
     * Builds the custom upload fields, keyed with the "x:" prefix Qiniu uses for user variables,
     * describing the user, post text, device, language and location.
     */
    private Map<String, String> getVideoMap() {
        Map<String, String> qiNiuMap = new HashMap<>();
        String manufacturer = Build.MANUFACTURER; //手机厂商
        String model = Build.MODEL; //手机型号
        String device;
        // Avoids repeating the maker. With maker "ABC", model "ABC X1" gives "ABC X1", and model
        // "X1" is joined into "ABC X1". The check is case-sensitive.
        if (model.indexOf(manufacturer) != -1) {//如果包含
            device = model;
            System.out.println("包含该字符串");
        } else {
            device = manufacturer + " " + model;//拼接
        }
        String content = "";
        // Title and summary both get the description, or the placeholder "text" when it is empty.
        if (!TextUtils.isEmpty(mImageModel.getDescription())) {
            content = mImageModel.getDescription();
        } else {
            content = "text";
        }

        qiNiuMap.put("x:userno", MyPreferences.getUserNo() + "");
        qiNiuMap.put("x:title", content);
        qiNiuMap.put("x:summary", content);
        qiNiuMap.put("x:device", device);
        qiNiuMap.put("x:type", "1");
        qiNiuMap.put("x:language", LanguageUtil.getInstance().getConfigLanguage());
        qiNiuMap.put("x:poslocation", MyPreferences.getMyLocation());
        return qiNiuMap;
    }
}
