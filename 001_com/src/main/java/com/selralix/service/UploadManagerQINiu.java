/*
 * Uploads a chat video to Qiniu storage in two steps and reports the outcome through the caller's
 * Handler. UploadVoide first fetches an upload token from the app's sign endpoint; on success it
 * passes the token to UploadVoide2. UploadVoide2 uploads the file from Global.VIDEO_FLLE under a
 * key equal to its last path segment. Every path ends in mysendMessage: QINIU_UPLOAD_SUCCEED
 * carries the returned storage key after the file is copied to the cache folder, while each
 * failure sends QINIU_UPLOAD_FILE with an empty string. The ChatRecord passed in travels with the
 * message when it is not null.
 */
package com.selralix.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.selralix.model.im.ChatRecord;
import com.selralix.util.Global;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.StringUtil;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

public class UploadManagerQINiu {
    static String tag = UploadManagerQINiu.class.getSimpleName();

    Handler handler;
    Context context;
    /**
     * Values placed in Message.what, so the handler can tell a finished upload from a failed one.
     */
    public static final int QINIU_UPLOAD_SUCCEED = 903;
    public static final int QINIU_UPLOAD_FILE = 904;


    public UploadManagerQINiu(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * path is a file name relative to Global.VIDEO_FLLE, because UploadVoide2 adds that folder in
     * front of it.
     */
    public void UploadVoide(final String path, final ChatRecord beforeRecord2) {
        Log.i(tag, "----getSign");
        RequestParams params = new RequestParams();
        params.put("type", "qiniu");

        HttpHelper.getInstance().get(context, "https://api.fishapp.example/v2/getSign", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200 && response != null && !StringUtil.isStringNull(response.toString())) {

                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<QiniuSign>() {
                        }.getType();
                        // If the reply maps to null, calling getSign throws; the catch turns that
                        // into a failure message.
                        QiniuSign Info = gson.fromJson(response.toString(), listType);
                        UploadVoide2(path, Info.getSign(), beforeRecord2);
                    } catch (Exception e) {
                        mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                    }
                } else {
                    mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                Log.i(tag, "----QINIU_SIGN_FAIL:");
            }
        });

    }

    public void UploadVoide2(String fileName, String token, final ChatRecord beforeRecord2) {
        // Example: fileName "clip.mp4" gives path VIDEO_FLLE + "/clip.mp4" and the key "clip.mp4".
        String path = Global.VIDEO_FLLE + "/" + fileName;

        String key = "";
        String[] temp = path.split("/");
        if (temp != null && temp.length > 0) {
            key = temp[temp.length - 1];
        }
        Log.i(tag, "path：" + path);
        Log.i(tag, "key:" + key);

        UploadManager uploadManager = new UploadManager();
        // The trailing null passes no upload options to the Qiniu SDK.
        uploadManager.put(path, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject json) {
                        Log.i(tag, "key:" + key + " \tResponseInfo" + info.toString() + " \t json:" + json);
                        if (json != null && !StringUtil.isStringNull(json.toString())) {
                            try {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<QiniuUpload>() {
                                }.getType();
                                QiniuUpload Info = gson.fromJson(json.toString(), listType);
                                // Success requires the response JSON to carry a non-empty key, and
                                // that key is what is sent to the handler.
                                if (Info != null && !StringUtil.isStringNull(Info.getKey())) {
                                    File file = new File(path);
                                    // The local file is copied to VIDEO_CACH_FLLE before success
                                    // is reported; if the copy throws, the catch reports a failure
                                    // instead.
                                    FileUtil.copyFile(file, Global.VIDEO_CACH_FLLE);
                                    mysendMessage(Info.getKey(), beforeRecord2, QINIU_UPLOAD_SUCCEED);
                                } else {
                                    mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                                }
                            } catch (Exception e) {
                                mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                            }
                        } else {
                            mysendMessage("", beforeRecord2, QINIU_UPLOAD_FILE);
                        }
                    }
                }, null
        );
    }


    /*
    * 构造返回数据,及返回类型Message
    * */
    public void mysendMessage(String str, ChatRecord beforeRecord2, int handerkey) {

        handler.obtainMessage();
        // The message is obtained from the handler, so it is delivered to that handler. Its bundle
        // holds "jsonStr", which is the storage key or an empty string, and "object", which is set
        // only for a non-null record.
        Message msg = handler.obtainMessage();
        msg.what = handerkey;

        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", str);
        if (beforeRecord2 != null) {
            bundle.putSerializable("object", beforeRecord2);
        }

        msg.setData(bundle);
        handler.sendMessage(msg);

    }


    /**
     * Gson model of the sign endpoint's reply; only sign is read, and it is used as the upload
     * token.
     */
    public class QiniuSign {

        /**
         * code : 0
         * message : success
         * sign : YOUR_UPLOAD_TOKEN
         **/

        private int code;
        private String message;
        private String sign;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }


    /**
     * Gson model of the JSON that Qiniu returns when an upload completes; only key is read, and it
     * is used as the remote file name.
     */
    public class QiniuUpload {

        /**
         * persistentId : z0.57f791b2c8f93500316b1df1
         * hash : FjmTuL95L23jb7LsL5FxIkIJ7Evi
         * key : FjmTuL95L23jb7LsL5FxIkIJ7Evi.jpg
         **/

        private String persistentId;
        private String hash;
        private String key;

        public String getPersistentId() {
            return persistentId;
        }

        public void setPersistentId(String persistentId) {
            this.persistentId = persistentId;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }
}
