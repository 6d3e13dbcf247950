/*
 * Uploads the story's first local media as a video and appends the resulting video entry to the
 * story content. upLoadVideo attaches callback parameters and a listener to that media and starts
 * compression; the uploader then reports errors, progress, start, completion or an earlier upload
 * through the listener. A completed or earlier upload goes through savaData, which records the
 * upload locally, appends a content entry and calls callBack. Errors and status codes are posted
 * to a main-thread Handler, which turns most of them into onFail messages.
 */
package com.selralix.abp.news.addnotes.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.selralix.R;
import com.selralix.abp.news.addnotes.inter.CallBack;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostVideoUtil {
    CallBack mCallBack;
    public String tag = PostVideoUtil.class.getName();
    StoriesModel mStoriesModel;

    /**
     * Codes posted to handler. Being final ints with constant initializers, they can serve as case
     * labels in handleMessage, and every code must stay distinct.
     */
    final int ERROR = 0;
    final int COMPRESSIONFAIL = 100;
    final int VIDEOLARGE = 101;
    final int THUMBNAILFAIL = 102;
    final int SIGNFAIL = 103;
    final int Video_upload_fails = 104;


    /**
     * Status codes: START_UPLOAD is only logged, while HAVE_UPLOADED maps to a tip text passed to
     * onFail when posted.
     */
    final int HAVE_UPLOADED = 1;
    final int START_UPLOAD = 2;

    /**
     * Only the first local media is used as the video; when the model has none, mImageModel stays
     * null, and upLoadVideo needs it set.
     */
    public PostVideoUtil(StoriesModel model, CallBack callBack) {
        this.mStoriesModel = model;
        this.mCallBack = callBack;
        if (mStoriesModel != null && mStoriesModel.getmLocalMedias() != null && mStoriesModel.getmLocalMedias().size() > 0) {

            mImageModel = mStoriesModel.getmLocalMedias().get(0);
            mImageModel.setLocal(true);
        }
    }

    /**
     * Carries the callback params and the listener into the uploader; its paths and thumbnail are
     * read again on completion and in savaData.
     */
    private LocalMedia mImageModel;

    public void upLoadVideo() {
        // A new listener is built per call and attached to the media; it reads mStoriesModel and
        // mImageModel when each callback fires.
        UpLoadVideoQINiu.UpLoadVideoQINiuListen listen = new UpLoadVideoQINiu.UpLoadVideoQINiuListen() {
            // The posted code is handled on the main thread, where every code but
            // Video_upload_fails calls onFail; Video_upload_fails only shows a toast, so onFail is
            // called here for it alone. Fail is reported like compressionFail.
            public void Error(UpLoadVideoQINiu.UpLoadVideoQINiuError error) {
                Loger.i(tag, "-------------------------------error:" + error.name());
                String errorInfo = "";
                switch (error) {
                    case Fail:
                        errorInfo = StringUtils.getFishTypeRes("500015", "error_code");
                        SendMessageUtil.sendMessage("", handler, COMPRESSIONFAIL);
                        break;
                    case compressionFail:
                        errorInfo = StringUtils.getFishTypeRes("500015", "error_code");
                        SendMessageUtil.sendMessage("", handler, COMPRESSIONFAIL);
                        break;
                    case VideoLarge:
                        errorInfo = StringUtils.getFishTypeRes("400042", "error_code");
                        SendMessageUtil.sendMessage("", handler, VIDEOLARGE);
                        break;
                    case ThumbnailFail:
                        errorInfo = StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote);
                        SendMessageUtil.sendMessage("", handler, THUMBNAILFAIL);
                        break;
                    case SignFail:
                        errorInfo = StringUtils.getFishTypeRes("400020", "error_code");
                        SendMessageUtil.sendMessage("", handler, SIGNFAIL);
                        break;
                    case UploadaFiled:
                        errorInfo = StringUtils.getString(R.string.Android_New_VideoUploadFail);
                        SendMessageUtil.sendMessage("", handler, Video_upload_fails);
                        break;
                    default:
                        break;
                }

                if (mCallBack != null) {
                    if (!TextUtils.isEmpty(errorInfo) && error == UpLoadVideoQINiu.UpLoadVideoQINiuError.UploadaFiled) {
                        mCallBack.onFail(errorInfo, mStoriesModel);
                    }
                } else {
                    Loger.i(tag, "---------------------mCallBack----------null:");
                }
            }

            // Passes the uploader's own key, not a fixed one, to onPress along with the
            // percentage.
            public void progress(String key, double percent) {
                if (mCallBack != null) {
                    mCallBack.onPress(mStoriesModel, key, percent);
                }
            }

            // The thumbnail comes from the media model, not from the response. If the response
            // cannot be parsed, ERROR is posted and nothing is saved.
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

                Log.e(tag, "=======" + mImageModel);
                StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                contentModel.setThumb(mImageModel.getRetVideoThumbnail());
                try {
                    Log.e("", "====upLoadVideo1:" + responseInfo.toString());
                    Log.e("", "====upLoadVideo2:" + jsonObject.toString());
                    // A null jsonObject throws inside the try and is reported the same way as an
                    // unparsable response.
                    QiniuSignModel qiniu = JsonParserHelper.getInstance().gsonObj(jsonObject.toString(), QiniuSignModel.class);
                    if (qiniu != null) {
                        contentModel.setVid(qiniu.getVid());
                        contentModel.setType("v");
                    } else {
                        SendMessageUtil.sendMessage("", handler, ERROR);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    SendMessageUtil.sendMessage("", handler, ERROR);
                    return;
                }
                // Reached only when a vid was parsed; both failure paths return before it.
                savaData(contentModel);
            }

            // START_UPLOAD is only logged by the handler, so no callback follows it.
            public void startUpLoad() {
                SendMessageUtil.sendMessage("", handler, START_UPLOAD);
            }

            // A video the server already holds is saved with the vid and thumbnail from the sign
            // model instead of the media model; no HAVE_UPLOADED message is posted on this path.
            @Override
            public void haveUploaded(QiniuSignModel qiniuSignModel) {
                StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
                contentModel.setVid(qiniuSignModel.getVid());
                contentModel.setType("v");

                contentModel.setThumb(qiniuSignModel.getThumb());
                savaData(contentModel);


            }
        };
        // The params are built from the content as it is now, so the title is taken from the first
        // content entry before savaData appends the video.
        mImageModel.setQiNiuMap(getVideoMap());
        mImageModel.setUpLoadVideoQINiuListen(listen);
        // Compression starts the whole sequence; every later result arrives through the listener
        // set just above.
        UpLoadVideoQINiu.getInstance().compressVideo(mImageModel);
    }

    /**
     * Records the vid against the local file, preferring oldPath when it is set and falling back
     * to path, then appends the entry and reports success.
     */
    private void savaData(StoriesModel.ContentModel contentModel) {
        DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.video, contentModel.getVid(),StringUtils.isStringNull(mImageModel.getOldPath())?mImageModel.getPath():mImageModel.getOldPath());//保存上传的视频

        if (mStoriesModel.getContent() != null) {
            mStoriesModel.getContent().add(contentModel);
        } else {
            mStoriesModel.setContent(new ArrayList<StoriesModel.ContentModel>());
            mStoriesModel.getContent().add(contentModel);

        }

        if (mCallBack != null) {
            mCallBack.callBack(mStoriesModel);
        }
    }

    /**
     * Builds the custom callback fields sent with the upload: user number, title and summary (the
     * same text, "text" when content is empty), device, fixed type 1, configured language, stored
     * location and, if any, tags.
     */
    private Map<String, String> getVideoMap() {
        String imei = Build.MANUFACTURER;
        String brand = Build.MODEL;
        String deviceName = "";
        // The manufacturer is prefixed only when the model string does not already contain it,
        // compared case-sensitively. Example: manufacturer M with model M-9 gives M-9; with model
        // K9 it gives M K9.
        if (brand.indexOf(imei) != -1) {

            deviceName = Build.MODEL;

            System.out.println("包含该字符串");
        } else {
            deviceName = imei + " " + Build.MODEL;
        }

        String tilte = "text";
        if (mStoriesModel.getContent() != null && !mStoriesModel.getContent().isEmpty()) {
            tilte = mStoriesModel.getContent().get(0).getText();
        }
        Map<String, String> callbackParams = new HashMap<String, String>();
        callbackParams.put("x:userno", MyPreferences.getUserNo() + "");
        callbackParams.put("x:title", tilte);
        callbackParams.put("x:summary", tilte);
        callbackParams.put("x:device", deviceName + "");
        callbackParams.put("x:type", "1");
        callbackParams.put("x:language", LanguageUtil.getInstance().getConfigLanguage());
        callbackParams.put("x:poslocation", MyPreferences.getMyLocation());

        if (mStoriesModel.getTags() != null && !mStoriesModel.getTags().isEmpty()) {
            // Tags are joined through List.toString with the brackets removed, so [a, b] becomes
            // a, b; brackets inside a tag are removed as well.
            String array = mStoriesModel.getTags().toString();
            if (!StringUtils.isStringNull(array)) {
                array = array.replace("[", "");
                array = array.replace("]", "");
                Loger.i(array, "---array---" + array);
                callbackParams.put("x:tags", array);
            }


        }


        return callbackParams;
    }


    /**
     * Bound to the main looper, so onFail and the toast run on the main thread whichever thread
     * posts the message.
     */
    Handler handler = new Handler(Global.CONTEXT.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String errorInfo = "";
            switch (msg.what) {
                case ERROR:
                    Loger.i(tag, "上传失败");
                    errorInfo = "Fail";
                    break;
                case COMPRESSIONFAIL:
                    errorInfo = StringUtils.getFishTypeRes("500015", "error_code");
                    break;
                case VIDEOLARGE:
                    errorInfo = StringUtils.getFishTypeRes("400042", "error_code");
                    break;
                case THUMBNAILFAIL:
                    errorInfo = StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote);
                    break;
                case SIGNFAIL:
                    errorInfo = StringUtils.getFishTypeRes("400020", "error_code");
                    break;
                // An earlier upload is reported through onFail with a tip text, not as success.
                case HAVE_UPLOADED:
                    Loger.i(tag, "已上传过该视频");
                    errorInfo = StringUtils.getString(R.string.TopicsHome_VideoPost_VideoPreTip);
                    break;
                case START_UPLOAD:
                    Loger.i(tag, "开始上传视频");
                    break;
                case Video_upload_fails:
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Android_New_VideoUploadFail));
                    break;
                default:
                    break;
            }

            // Only a non-empty message reaches onFail: START_UPLOAD and Video_upload_fails leave
            // it empty, the latter having shown a toast instead.
            if (mCallBack != null) {
                if (!TextUtils.isEmpty(errorInfo)) {

                    mCallBack.onFail(errorInfo, mStoriesModel);
                }
            }
        }
    };
}
