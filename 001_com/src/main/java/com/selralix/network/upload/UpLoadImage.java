/*
 * Uploads LocalMedia files and reports results, counts and progress through UploadImageListen.
 * uploadMorePictures walks the list on a background thread, treats http paths as already hosted
 * and sends the rest through OssManager, whose callbacks update the shared success and fail
 * counters and report the batch once they cover the list or on the first failure. The single-item
 * methods run uploadOnePictures2 on a new thread, which sends .amr files and non-chat user uploads
 * through a synchronous Retrofit multipart call after an md5 check, and everything else through
 * OssManager. Per-item listeners on a LocalMedia take precedence over the instance listener for
 * results.
 */
package com.selralix.network.upload;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UpLoadImage {
    /**
     * Instance listener; may be null, and every use checks it.
     */
    UploadImageListen uploadImageListen;
    String tag = "UpLoadImage";
    /**
     * Counters and the failure flag are shared by the loop thread and the upload callbacks, and
     * reset at the start of each batch that has network.
     */
    int success;//成功个数
    int fail;
    /**
     * Set once the first failure is reported; later loop items are skipped and later failures
     * report only when the counts cover the list.
     */
    boolean isFailureReturn = false;

    public UpLoadImage(UploadImageListen uploadImageListen) {
        this.uploadImageListen = uploadImageListen;
    }

    /**
     * 上传多张图片
     *
     * @param LocalMedias
     */
    public void uploadMorePictures(final List<LocalMedia> LocalMedias, final String key) {
        // With no network, reports every item as failed (success 0, fail equal to the list size)
        // on the calling thread without starting any upload.
        if (!SystemTool.getNetOpen(Global.CONTEXT)) {
            if (uploadImageListen != null) {
                uploadImageListen.retUpLoadMoreImages(LocalMedias, key, 0, LocalMedias.size());
            }
        } else {
            isFailureReturn = false;
            success = 0;
            fail = 0;
            Loger.i(tag, "--上传图片个数--LocalMedias" + LocalMedias.size());
            // Single-element array so the anonymous callbacks can update the last reported
            // progress value.
            final float[] tempAllCurrent = new float[1];
            new Thread(new Runnable() {
                public void run() {
                    // Each item is worth 100 units, so completed units / allPross * 100 is a
                    // percentage; with 4 items allPross is 400 and one finished item gives 100 /
                    // 400 * 100 = 25.
                    final int allPross = LocalMedias.size() * 100;
                    for (int i = 0; i < LocalMedias.size(); i++) {
                        // A remote http path is copied into the result URL so the item counts as
                        // already hosted.
                        if (LocalMedias.get(i).getPath().startsWith("http")) {
                            LocalMedias.get(i).setRetimageUrl(LocalMedias.get(i).getPath());
                        }
                        // After a failure has been reported, the remaining items are neither
                        // uploaded nor counted.
                        if (!isFailureReturn) {
                            Loger.i(tag, "--i=" + i + LocalMedias.get(i).toString());
                            // Every local path is uploaded even if it already has a result URL;
                            // only http paths, given a URL just above, take the else branch.
                            if (StringUtils.isStringNull(LocalMedias.get(i).getRetimageUrl()) || !LocalMedias.get(i).getPath().startsWith("http")) {
                                Loger.i(tag, "---------上传图片:" + LocalMedias.get(i).getPath());
                                // Copy of the index for use inside the callbacks.
                                final int finalI = i;
                                OssManager.getInstance().multipartUpload(LocalMedias.get(i), new OssManager.OssEvent() {
                                    @Override
                                    public void onSuccess(PublicRetCode publicRetCode) {
                                        // The filename returned by the upload becomes the item's
                                        // result URL.
                                        LocalMedias.get(finalI).setRetimageUrl(publicRetCode.getFilename());
                                        success++;
                                        Loger.i(tag, "--onSuccess----------success:" + success + "-----fail:" + fail);
                                        float progress = success * 100.0F / (allPross * 1.0F) * 100.0F;
                                        if (uploadImageListen != null)
                                            uploadImageListen.retUpPress(progress);
                                        // Whichever callback makes success plus fail equal the
                                        // list size sends the batch result.
                                        if (success + fail == LocalMedias.size()) {
                                            if (uploadImageListen != null)
                                                uploadImageListen.retUpLoadMoreImages(LocalMedias, key, success, fail);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        // The first failure reports at once, counting every item
                                        // not yet succeeded as failed: with 5 items and 2
                                        // successes it reports success 2, fail 3. Later callbacks
                                        // can still send a second batch result when the counts
                                        // reach the list size.
                                        fail = fail + 1;
                                        if (!isFailureReturn) {
                                            Loger.i(tag, "-onFailure------");
                                            if (uploadImageListen != null)
                                                uploadImageListen.retUpLoadMoreImages(LocalMedias, key, success, LocalMedias.size() - success);
                                            isFailureReturn = true;
                                        } else {
                                            Loger.i(tag, "-onFailure------success:" + success + "-----fail:" + fail);
                                            if (success + fail == LocalMedias.size()) {
                                                if (uploadImageListen != null)
                                                    uploadImageListen.retUpLoadMoreImages(LocalMedias, key, success, fail);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onProgress(long currentSize, long totalSize) {
                                        // Current is this file's percentage; adding 100 per
                                        // finished item gives the batch percentage. With 2 items,
                                        // one finished and the second at half, progress = (50 +
                                        // 100) / 200 * 100 = 75.
                                        float Current = currentSize * 1.0F / totalSize * 1.0F * 100.0F;
                                        float progress = (Current + success * 100.0F) / (allPross * 1.0F) * 100.0F;
                                        // Progress is only forwarded when it moves by at least one
                                        // point from the last value sent, limiting listener calls.
                                        if (Math.abs(progress - tempAllCurrent[0]) >= 1) {
                                            tempAllCurrent[0] = progress;
                                            if (uploadImageListen != null) {
                                                Loger.i(tag, System.currentTimeMillis() + "-----------更新-----onProgress:" + progress);
                                                uploadImageListen.retUpPress(progress);
                                            }
                                        }
                                    }
                                });

                            } else {
                                // An already hosted item counts as a success without any network
                                // call; the batch result is sent before this item's progress
                                // value.
                                success = success + 1;

                                Loger.i(tag, "----------------0-------success:" + success + "-----fail:" + fail);
                                if (success + fail == LocalMedias.size()) {
                                    if (uploadImageListen != null)
                                        uploadImageListen.retUpLoadMoreImages(LocalMedias, key, success, fail);
                                }
                                float progress = success * 100.0F / (allPross * 1.0F) * 100.0F;
                                if (uploadImageListen != null)
                                    uploadImageListen.retUpPress(progress);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 上传一张图片
     *
     * @param LocalMedia
     */
    public void uploadOnePictures(final LocalMedia LocalMedia, String key) {
        // With no userNo and no chat flag, only .amr paths take the server route; others go to
        // OSS.
        uploadOnePictures(LocalMedia, key, null, false);
    }

    /**
     * 上传用户头像
     *
     * @param LocalMedia
     */
    public void uploadUserAvatar(final LocalMedia LocalMedia, String key, final String userNo) {
        // A non-empty userNo with isChat false sends the file through the avatar endpoint.
        uploadOnePictures(LocalMedia, key, userNo, false);
    }

    /**
     * 上传聊天图片
     *
     * @param LocalMedia
     */
    public void uploadChatPictures(final LocalMedia LocalMedia, String key, final String userNo, final boolean isChat) {

        // With isChat true, .amr files use the chat endpoint and other files go to OSS, whatever
        // userNo is.
        uploadOnePictures(LocalMedia, key, userNo, isChat);
    }

    /**
     * 上传图片
     *
     * @param LocalMedia
     */
    public void uploadOnePictures(final LocalMedia LocalMedia, final String key, final String userNo, final boolean isChat) {
        // Runs on a new thread because uploadOnePictures2 may block on a synchronous HTTP call.
        new Thread(new Runnable() {
            public void run() {
                uploadOnePictures2(LocalMedia, key, userNo, isChat);
            }
        }).start();

    }

    /**
     * 上传图片
     *
     * @param LocalMedia
     */
    public void uploadOnePictures2(final LocalMedia LocalMedia, final String key, final String userNo, final boolean isChat) {

        // Stays false for the offline and empty-path cases, which report failure.
        boolean isSuccess = false;
        if (SystemTool.getNetOpen(Global.CONTEXT) && !StringUtils.isStringNull(LocalMedia.getPath())) {
            if (new File(LocalMedia.getPath()) != null) {
                // Server route: the path contains .amr, or userNo is non-empty and isChat is
                // false. Example: an avatar call with userNo set and a .jpg path takes this route;
                // a chat call with a .jpg path goes to OSS.
                if (LocalMedia.getPath().contains(".amr") || !(StringUtils.isStringNull(userNo) || isChat)) {
                    // May fill the result URL if the server already holds a file with the same
                    // md5, so the upload is skipped.
                    checkImages(LocalMedia);
                    if (!StringUtils.isStringNull(LocalMedia.getRetimageUrl())) {
                        isSuccess = true;
                        if (LocalMedia.getUploadImageListen() != null) {
                            ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                        } else if (uploadImageListen != null) {
                            uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                        }
                        Loger.i(tag, "---已经上传--");
                    } else {
                        Loger.i(tag, "上传用户头像:" + userNo);
                        Call<PublicRetCode> call = null;
                        if (LocalMedia.getPath().contains(".amr")) {
                            Loger.i(tag, "聊天发语音");
                            // The progress listener stored on the LocalMedia is passed to the
                            // client that performs the upload.
                            call = HttpUtil.getInstance().apiImage((ProgressRequestListener) LocalMedia.getProgressRequestListener()).uploadImagesChat(getRequestBody(LocalMedia));
                        } else {
                            Loger.i(tag, "上传头像");
                            call = HttpUtil.getInstance().apiImage((ProgressRequestListener) LocalMedia.getProgressRequestListener()).uploadImagesUserAvatar(getRequestBody(LocalMedia), userNo);
                        }
                        try {
                            // execute blocks this thread until the response arrives.
                            Response<PublicRetCode> response = call.execute();
                            Loger.i(tag, "上传图片--code:" + response.code());
                            // Success needs HTTP 200, a body code of 0 and a non-empty filename;
                            // the filename becomes the result URL.
                            if (response.code() == 200 && response.body().getCode() == 0 && !StringUtils.isStringNull(response.body().getFilename())) {
                                Loger.i(tag, "上传成功--code:" + response.body().getFilename());
                                LocalMedia.setRetimageUrl(response.body().getFilename());
                                isSuccess = true;
                            } else {
                                Loger.i(tag, "上传失败--code:" + ErrorUtil.getErrorStr(response));
                                isSuccess = false;
                            }
                        } catch (IOException e) {
                            // An IOException counts as a failed upload and is still reported to
                            // the listener below.
                            e.printStackTrace();
                            isSuccess = false;
                        }
                        // The LocalMedia's own listener, when set, is used instead of the instance
                        // listener.
                        if (LocalMedia.getUploadImageListen() != null) {
                            ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                        } else if (uploadImageListen != null) {
                            uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                        }
                    }
                } else {
                    Loger.i(tag, "其他图片:");

                    // Uploads through OSS only when there is no result URL yet; otherwise success
                    // is reported straight away.
                    if (StringUtils.isStringNull(LocalMedia.getRetimageUrl())) {
                        OssManager.getInstance().multipartUpload(LocalMedia, new OssManager.OssEvent() {
                            @Override
                            public void onSuccess(PublicRetCode publicRetCode) {
                                Loger.i(tag, "-----onSuccess---单张图片------retCode:");
                                LocalMedia.setRetimageUrl(publicRetCode.getFilename());
                                boolean isSuccess = true;
                                if (LocalMedia.getUploadImageListen() != null) {
                                    ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                                } else {
                                    if (uploadImageListen == null)
                                        return;
                                    uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                                }
                            }

                            @Override
                            public void onFailure() {
                                Loger.i(tag, "-----onFailure---单张图片------retCode:");
                                boolean isSuccess = false;
                                if (LocalMedia.getUploadImageListen() != null) {
                                    ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                                } else {
                                    if (uploadImageListen == null)
                                        return;
                                    uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                                }
                            }

                            @Override
                            public void onProgress(long currentSize, long totalSize) {
                                // Single-file percentage; for progress the instance listener takes
                                // precedence, the reverse of the result callbacks.
                                float progress = currentSize * 100.0F / totalSize;
                                if (uploadImageListen != null) {
                                    uploadImageListen.retUpPress(progress);
                                } else {
                                    if (LocalMedia.getUploadImageListen() == null)
                                        return;
                                    ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpPress(progress);
                                }
                            }
                        });
                        // Results for this branch arrive later through the OSS callbacks.
                        return;
                    } else {
                        isSuccess = true;
                        if (LocalMedia.getUploadImageListen() != null) {
                            ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                        } else {
                            if (uploadImageListen == null)
                                return;
                            uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                        }
                    }
                }
            } else {
                if (LocalMedia.getUploadImageListen() != null) {
                    ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
                } else {
                    if (uploadImageListen == null)
                        return;
                    uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
                }
            }
        } else {
            // No network or an empty path: failure is reported without any upload.
            if (LocalMedia.getUploadImageListen() != null) {
                ((UploadImageListen) LocalMedia.getUploadImageListen()).retUpLoadOneImage(LocalMedia, key, isSuccess);
            } else {
                if (uploadImageListen == null)
                    return;
                uploadImageListen.retUpLoadOneImage(LocalMedia, key, isSuccess);
            }
        }
    }


    /**
     * 检测图片是否已经上传
     */
    public LocalMedia checkImages(LocalMedia LocalMedia) {
        Loger.i(tag, "---LocalMedia:" + LocalMedia.toString());
        // The md5 is reused from the LocalMedia when present, otherwise computed from the file and
        // cached on it.
        String md5 = "";
        if (!StringUtils.isStringNull(LocalMedia.getMd5())) {
            md5 = LocalMedia.getMd5();
        } else {
            md5 = FileUtils.getInstance().getFileMD5(new File(LocalMedia.getPath()));
            LocalMedia.setMd5(md5);
        }
        Loger.i(tag, "---0-md5:" + md5);
        // An empty hash becomes 32 zeros, which the contains check below then excludes from the
        // server lookup.
        if (TextUtils.isEmpty(md5)) {
            md5 = "";
            for (int i = 0; i < 32; i++)
                md5 += "0";
        }
        // Shorter hashes are left-padded with zeros to 32 characters: "abc" becomes 29 zeros
        // followed by "abc".
        if (md5.length() < 32) {
            String before = "";
            for (int i = 0; i < 32 - md5.length(); i++)
                before += "0";
            md5 = before + md5;
        }

        // Any hash containing twelve zeros in a row, including empty and heavily padded ones,
        // skips the server check and leaves the result URL unchanged.
        if (!md5.contains("000000000000")) {
            Loger.i(tag, "----md5:" + md5);
            // No progress listener is needed for this lookup.
            Call<checkBean> call = HttpUtil.getInstance().apiImage(null).checkImages(md5);
            try {
                Response<checkBean> execute = call.execute();
                if (execute.code() == 200) {
                    // Each non-empty value in the data map overwrites the result URL, so the last
                    // one in the map's iteration order wins; an IOException leaves it unchanged.
                    final Map<String, String> stringMap = ((checkBean) execute.body()).getData();
                    Loger.i(tag, "stringMap:" + stringMap.size());
                    for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                        Loger.i(tag, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        if (!StringUtils.isStringNull(entry.getValue()))
                            LocalMedia.setRetimageUrl(entry.getValue());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the same instance it was given, mutated in place.
        return LocalMedia;
    }

    public interface UploadImageListen {
        /**
         * Default no-op, so implementers need only the two result callbacks.
         */
        default void retUpPress(float press) {
        }

        /**
         * @param LocalMedias
         * @param key
         * @param success     图片上传成功个数
         * @param fail        失败个数
         */
        void retUpLoadMoreImages(List<LocalMedia> LocalMedias, String key, int success, int fail);

        void retUpLoadOneImage(LocalMedia LocalMedia, String key, boolean isSuccess);


    }

    /**
     * 封装请求Body信息
     */
    private Map<String, RequestBody> getRequestBody(LocalMedia localMedia) {
        // Builds a single-entry part map; the key embeds a filename attribute after the field name
        // image, so a part header written as name="key" reads name="image"; filename="<name>".
        Map<String, RequestBody> pathFileRequest = new HashMap<>();
        File path = new File(localMedia.getPath());
        Loger.i(tag, "file:" + path.getAbsolutePath());
        // The part body streams the file at the media's path with type multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), path);
        pathFileRequest.put("image\"; filename=\"" + localMedia.getName(), requestBody);
        return pathFileRequest;
    }
}
