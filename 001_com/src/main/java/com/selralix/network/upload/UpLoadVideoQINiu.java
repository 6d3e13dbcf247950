/*
 * Uploads a picked video to Qiniu storage. It asks the server for a signature by file name and
 * skips the upload when the reply already carries a vid; otherwise it copies the video into the
 * chat session cache, re-encodes it above a bitrate threshold, uploads a cover image and then
 * uploads the video. Control runs from compressVideo on a background thread through
 * startCompressVideo, upLoadThumbnail and getQiniuSign to uploadVideo, each step starting the next
 * from a thread or callback. Results return through the UpLoadVideoQINiuListen stored on the
 * LocalMedia. getInstance must run first because it builds the static UploadManager, and the
 * static uploadQueue lets a second listener on the same path follow progress and completion.
 */
package com.selralix.network.upload;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.network.HttpUtil;
import com.selralix.util.BitmaptoCard;
import com.selralix.util.FileUtils;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.fenvirio.util.FilesKt;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UpLoadVideoQINiu {
    /**
     * Shared by every instance and rebuilt by each getInstance call; it stays null until a call
     * has built it without an IOException.
     */
    static UploadManager uploadManager;
    // 视频封面key
    public static String UPDATE_VIDEO_THUMBNAIL = "UpdateVideoThumbnail";
    // 视频压缩key
    public static String COMPRESS_VIDEO = "compressVideo";
    /**
     * Holds the object most recently returned by getInstance; each call replaces it with a new
     * one.
     */
    static UpLoadVideoQINiu instance;
    static String tag = "UpLoadVideoQINiu";

    /**
     * Failure kinds passed to UpLoadVideoQINiuListen.Error; the code here reports Fail when a
     * cover upload fails and UploadaFiled for failed sign requests, bad server replies and failed
     * video uploads.
     */
    public enum UpLoadVideoQINiuError {
        Fail,//失败
        compressionFail,//压缩失败
        VideoLarge,//视频太大
        ThumbnailFail,//封面上传失败
        SignFail,// 签名失败
        UploadaFiled,// 上传失败
    }

    /**
     * Callbacks for one video's progress through the pipeline, read from
     * LocalMedia.getUpLoadVideoQINiuListen and, for a second observer, getUpLoadVideoQINiuListen2.
     * Calls come from the worker threads started here and from the EpEditor and Qiniu callbacks.
     */
    public interface UpLoadVideoQINiuListen {
        void complete(String key, ResponseInfo info, JSONObject response);

        /**
         * key is COMPRESS_VIDEO for re-encoding, UPDATE_VIDEO_THUMBNAIL for the cover, or the
         * Qiniu object key for the video itself; COMPRESS_VIDEO is sent with 1 once the compressed
         * or fallback copy is ready.
         */
        void progress(String key, double percent);

        void Error(UpLoadVideoQINiuError error);

        void startUpLoad();

        /**
         * Called when the signature reply already carries a vid, so the video is not uploaded
         * again; when a cover was chosen it comes only after the cover upload ends, with the new
         * URL set as thumb only on success.
         */
        void haveUploaded(QiniuSignModel mQiniuSignModel);
    }

    /**
     * Each call creates a new object and rebuilds the shared UploadManager; it must run before
     * uploadVideo, which reports UploadaFiled while uploadManager is null.
     */
    public static UpLoadVideoQINiu getInstance() {
        instance = new UpLoadVideoQINiu();
        initShardToUpload();
        return instance;
    }


    /**
     * Builds an UploadManager that records resumable upload progress as files in the chat session
     * cache, so an interrupted upload of the same key and file can continue.
     */
    private static void initShardToUpload() {
        String dir = FilesKt.getCHAT_SESSION_CACHE();

        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The record name joins the object key and the reversed absolute path, e.g. key
                // "v1.mp4" with file /a/b.mp4 gives "v1.mp4_._4pm.b/a/", so one key uploaded from
                // different files gets separate records.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }

            public String gen(String keyPrefix, String filePath) {
                return null;
            }
        };

        try {
            // Resume records are kept in the chat session cache directory. If FileRecorder throws,
            // uploadManager keeps its earlier value, and if it is still null, uploadVideo uploads
            // nothing and reports UploadaFiled.
            FileRecorder recorder = new FileRecorder(dir);
            Configuration config = new Configuration.Builder()
                    .recorder(recorder, keyGen)
                    .build();
            uploadManager = new UploadManager(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for one video. On a new thread it asks the server, by the name from
     * getVideoName, whether this video already has a vid. Without one it goes on to copying,
     * compression and a fresh upload. With one it skips the video upload: it calls haveUploaded
     * directly, or first uploads only the cover when getAlbum holds one. A non-200 status, a
     * nonzero model code or an IOException become Error(UploadaFiled).
     */
    public void compressVideo(final LocalMedia LocalMedia) {
        //获取签名，判断有没有上传过
        new Thread(() -> {
            String mRootPath = FilesKt.getCHAT_SESSION_CACHE();
            String name = FileUtils.getInstance().getVideoName(LocalMedia);

            // execute() blocks until the reply arrives, which is why this runs on its own thread.
            Call<QiniuSignModel> mSignModelCall = HttpUtil.getInstance().apiNews().qiniuSign(name);
            try {
                Response<QiniuSignModel> response = mSignModelCall.execute();

                QiniuSignModel mQiniuSignModel = response.body();
                Loger.i(tag, "上传-：" + response.code());
                if (response.code() == 200 && mQiniuSignModel.getCode() == 0) {
                    if (StringUtils.isStringNull(mQiniuSignModel.getVid())) {
                        Loger.i(tag, "未上传");

                        startCompressVideo(LocalMedia, mRootPath, name);
                    } else {
                        Loger.i(tag, "已经上传过");
                        if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                            if (StringUtils.isStringNull(LocalMedia.getAlbum())) {
                                ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).haveUploaded(mQiniuSignModel);
                            } else {
                                upLoadThumbnail(LocalMedia, false, mQiniuSignModel);
                            }
                        }
                    }
                } else {
                    if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                        ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                    ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
                }

            }
        }).start();

    }

    /**
     * Prepares the file to upload at mRootPath/name and chooses whether to re-encode it by its
     * average bitrate in KB per second. Every branch ends by pointing path and compressPath at
     * that copy and calling upLoadThumbnail with newUpLoad true, which continues to the signature
     * request and the video upload.
     */
    private void startCompressVideo(final LocalMedia LocalMedia, String mRootPath, final String name) {
        final String scretPath = LocalMedia.getPath();
        final File srcFile = new File(scretPath);
        Loger.i(tag, "--LocalMedia.getPath():" + LocalMedia.getPath());
        long length = FileUtils.getInstance().getFileSizes(srcFile);
        Loger.i(tag, "视频原始大小:" + length / 1024 + "K");
        //复制到另一个文件
        FileUtils.getInstance().copyFile(srcFile, mRootPath, name);


        Loger.i(tag, "-开始压缩-compressFilePath:" + mRootPath + "/" + name);
        LocalMedia.setCompressPath(mRootPath + "/" + name);
        Loger.i(tag, "-----------srcFile:" + srcFile.getAbsolutePath());
        Loger.i(tag, "-----------compressFilePath:" + mRootPath + "/" + name);


        // Falls back to reading the duration from the file when LocalMedia has none; index 2 of
        // getPlayWHTime's result is treated as milliseconds, matching the division by 1000 below.
        long du = LocalMedia.getDuration();
        if (du <= 0) {
            du = FileUtils.getPlayWHTime(LocalMedia.getPath())[2];
        }
        // Example: a 60,000 KB file lasting 12,000 ms gives 60000 / 12 = 5000 KB/s, above 2500, so
        // it is re-encoded; 20,000 KB over 10,000 ms gives 2000 and is only copied. A duration
        // still at 0 makes this float division yield Infinity for a non-empty file, which also
        // selects compression.
        float codeRate = (length / 1024.f) / (du / 1000.f);
        Loger.i(tag, du + "------视频码率----codeRate：" + codeRate);
        // The original path is saved before path is switched to the cache copy; uploadVideo
        // compares compressPath with it to decide whether to delete the copy after a successful
        // upload.
        LocalMedia.setOldPath(LocalMedia.getPath());
        final long time = System.currentTimeMillis();
        final long finalDu = du;
        final String dstPath = mRootPath + "/" + name;
        // EpEditor writes its output to dstPath, the same file the copy above created.
        if (codeRate > 2500) {//使用epEditor 压缩
            new EpEditor().compressVideo(LocalMedia.getPath(), dstPath, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Loger.i(tag, (System.currentTimeMillis() - time) / 1000 + "------epEditor-压缩成功-onSuccess--:>>>>:" + dstPath);

                    long length = FileUtils.getInstance().getFileSizes(new File(dstPath));
                    Loger.i(tag, "压缩后视频大小:" + (float) (length / 1024) + "K");
                    float codeRate1 = (length / 1024.f) / (finalDu / 1000.f);
                    Loger.i(tag, finalDu + "------压缩后视频视频码率----codeRate：" + codeRate1);
                    // The rest of the chain reaches getQiniuSign, which blocks on Call.execute, so
                    // it runs on a new thread instead of inside the editor callback;
                    // progress(COMPRESS_VIDEO, 1) is sent only after upLoadThumbnail returns.
                    new Thread(() -> {
                        LocalMedia.setPath(dstPath);
                        LocalMedia.setCompressPath(dstPath);
                        upLoadThumbnail(LocalMedia, true, null);
                        if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                            ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).progress(COMPRESS_VIDEO, 1);
                        }
                    }).start();

                }

                @Override
                public void onFailure() {
                    Loger.i(tag, "------epEditor--压缩失败onFailure--:>>>>");
                    Loger.i(tag, "------epEditor--上传原图--:>>>>");
                    new Thread(() -> {
                        // Copies the source to dstPath again so the unmodified video is uploaded
                        // instead of the failed encoder output; compression progress is still
                        // reported as finished.
                        FileUtils.getInstance().copyFile(srcFile, mRootPath, name);
                        LocalMedia.setPath(dstPath);
                        LocalMedia.setCompressPath(dstPath);
                        upLoadThumbnail(LocalMedia, true, null);
                        if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                            ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).progress(COMPRESS_VIDEO, 1);
                        }
                    }).start();
                }

                @Override
                public void onProgress(float cpprogress) {
                    Loger.i(tag, "------epEditor--压缩onProgress--:>>>>" + cpprogress);

                    if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                        ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).progress(COMPRESS_VIDEO, cpprogress);
                    }
                }
            });
        } else {//不压缩
            // Low-bitrate videos are uploaded as the copied original; this branch sends no
            // COMPRESS_VIDEO progress.
            new Thread(() -> {
                Loger.i(tag, "------epEditor-不需要-压缩--:>>>>");
                FileUtils.getInstance().copyFile(srcFile, mRootPath, name);
                LocalMedia.setPath(dstPath);
                LocalMedia.setCompressPath(dstPath);
                upLoadThumbnail(LocalMedia, true, null);
            }).start();

        }
    }


    /**
     * 上传视频封面
     */
    public void upLoadThumbnail(final LocalMedia LocalMedia, final boolean newUpLoad, final QiniuSignModel mQiniuSignModel) {
        // Picks the cover: either the chosen image from getAlbum, converted to JPG unless its
        // lower-cased path ends with "jpg" (so "a.JPG" is kept while "a.jpeg" or "a.png" is
        // converted), or a frame from the video saved as <millis>VideoThumbnail.jpg in the
        // thumbnail directory.
        String path = "";
        String imgname = "";
        Loger.i(tag, "----LocalMedia.getAlbum():" + LocalMedia.getAlbum());
        if (!TextUtils.isEmpty(LocalMedia.getAlbum())) {//选择封面
            path = LocalMedia.getAlbum();
            if (!path.toLowerCase().endsWith("jpg")) {
                path = BitmapUtil.toJPG(path);
            }
            File file = new File(path);
            imgname = file.getName();
        } else {//自动生成
            imgname = System.currentTimeMillis() + "VideoThumbnail.jpg";
            BitmaptoCard.saveBmpToSd(FilesKt.getVIDEO_THUMBNAIL() + "/", getVideoThumbnail(LocalMedia), imgname, 80, true);
            path = FilesKt.getVIDEO_THUMBNAIL() + "/" + imgname;
        }
        Loger.i(tag, "------封面地址：" + path);
        // The cover is uploaded as a separate LocalMedia that carries only its path, its name and
        // the listener below.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(path);
        localMedia.setName(imgname);
        localMedia.setUploadImageListen(LocalMedia.getUploadImageListen());
        // With newUpLoad true, a cover success stores the URL as "x:thumb" among the upload params
        // and continues to getQiniuSign, while a failure ends the chain with Error(Fail) and the
        // video is never uploaded. With newUpLoad false the video already exists, so haveUploaded
        // is called either way, with the new URL as thumb only on success, and a failure also
        // reports Error(Fail).
        localMedia.setUploadImageListen(new UpLoadImage.UploadImageListen() {
            @Override
            public void retUpLoadOneImage(LocalMedia media, String key, boolean isSuccess) {
                Loger.i(tag, "上传封面：" + isSuccess);
                Loger.i(tag, "图片封面：" + media.getRetimageUrl());
                if (isSuccess) {//上传成功
                    if (newUpLoad) {
                        Loger.i(tag, "上传封面isSuccess：");
                        LocalMedia.setRetVideoThumbnail(media.getRetimageUrl());

                        Loger.i(tag, "上传封面isSuccess1：");

                        // addLocal later copies this value into the VideoBean's thumb.
                        LocalMedia.getQiNiuMap().put("x:thumb", media.getRetimageUrl());
                        getQiniuSign(LocalMedia);

                    } else {
                        LocalMedia.setRetVideoThumbnail(media.getRetimageUrl());
                        mQiniuSignModel.setThumb(media.getRetimageUrl());
                        if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                            ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).haveUploaded(mQiniuSignModel);
                        }
                    }
                } else {
                    if (!newUpLoad) {
                        ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).haveUploaded(mQiniuSignModel);
                    }
                    if (LocalMedia.getUpLoadVideoQINiuListen() != null) {//上传失败
                        Loger.i(tag, "上传封面失败：");
                        ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.Fail);
                    }
                }
            }

            @Override
            public void retUpPress(float percent) {
                Loger.i(tag, "上传封面press：[" + percent + "]");
                if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                    ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).progress(UPDATE_VIDEO_THUMBNAIL, percent);
                }
            }

            @Override
            public void retUpLoadMoreImages(List<LocalMedia> mediaList, String key, int successNum, int failNum) {

            }
        });
        UpLoadImage mUpLoadImage = new UpLoadImage(null);
        mUpLoadImage.uploadOnePictures2(localMedia,LocalMedia.getPath(), null,false);
    }


    /**
     * Asks for the upload signature by the compressed copy's file name, which equals the name used
     * in compressVideo because the copy is mRootPath/name; it blocks the calling thread. Without a
     * vid the video is uploaded with the returned key and token, with a vid only haveUploaded is
     * called, and any other reply or an IOException gives Error(UploadaFiled).
     */
    public void getQiniuSign(final LocalMedia LocalMedia) {
        String name = new File(LocalMedia.getCompressPath()).getName();
        Loger.i(tag, LocalMedia.getCompressPath() + "获取上传签名 getQiniuSign-key：" + name);

        Call<QiniuSignModel> mSignModelCall = HttpUtil.getInstance().apiNews().qiniuSign(name);
        try {
            Response<QiniuSignModel> response = mSignModelCall.execute();

            QiniuSignModel mQiniuSignModel = response.body();
            Loger.i(tag, "上传-：" + response.code());
            if (response.code() == 200 && mQiniuSignModel.getCode() == 0) {
                Loger.i(tag, "获取上传key:" + mQiniuSignModel.toString());
                if (StringUtils.isStringNull(mQiniuSignModel.getVid())) {
                    Loger.i(tag, "未上传");
                    uploadVideo(LocalMedia, mQiniuSignModel);
                } else {
                    Loger.i(tag, "已经上传过");
                    if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                        ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).haveUploaded(mQiniuSignModel);

                    }
                }
            } else {
                if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                    ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
            }
        }
    }

    /**
     * Videos with an upload in progress, keyed by compressPath and guarded by synchronizing on the
     * map itself. A later upload of the same path replaces the entry, so only the latest
     * LocalMedia's second listener hears about progress and completion.
     */
    public static HashMap<String, LocalMedia> uploadQueue = new HashMap<>();

    /**
     * Starts the Qiniu upload of LocalMedia.getPath() and relays its progress and result to the
     * LocalMedia's listener and to listener2 of the queued entry that shares its path.
     */
    public void uploadVideo(final LocalMedia LocalMedia, final QiniuSignModel mQiniuSignModel) {
        Loger.i(tag, "map参数", LocalMedia.getQiNiuMap());
        Loger.i(tag, "--上传视频");
        synchronized (uploadQueue) {
            uploadQueue.put(LocalMedia.getCompressPath(), LocalMedia);
        }
        // A pending VideoBean is built only when a listener is set, and startUpLoad is called
        // before the upload begins.
        VideoBean bean = null;
        if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
            bean = addLocal(LocalMedia, mQiniuSignModel);
            if (bean != null) {
                Loger.i(tag, "--添加本地");
            }
            ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).startUpLoad();
        }
        VideoBean finalBean = bean;
        // On success the entry is removed by getPath, which matches the compressPath it was stored
        // under because both were set to dstPath earlier. The server's JSON reply is parsed as a
        // QiniuSignModel, and code 0 marks the bean done (flag 0) with the new vid.
        UpCompletionHandler handler = (key, info, response) -> {
            if (info.isOK()) {
                Loger.i(tag, "上传成功后更新:" + key);
                Loger.i(tag, "上传成功后更新response:" + response.toString());
                LocalMedia queued;
                synchronized (uploadQueue) {
                    queued = uploadQueue.remove(LocalMedia.getPath());
                }
                if (finalBean != null) {
                    QiniuSignModel signModel = (QiniuSignModel) JsonParserHelper.getInstance().gsonObj(response.toString(), QiniuSignModel.class);
                    if (signModel.getCode()==0) {
                        finalBean.setFlag(0);
                        finalBean.setVid(StringUtils.toInt(signModel.getVid()));
                    }
                }

                if (LocalMedia.getUpLoadVideoQINiuListen() != null) {

                    ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).complete(key, info, response);
                }
                if (queued != null) {
                    if (queued.getUpLoadVideoQINiuListen2() != null) {
                        Loger.i(tag, "---map---LocalMedia.getUpLoadVideoQINiuListen2()!=null");
                        ((UpLoadVideoQINiuListen) queued.getUpLoadVideoQINiuListen2()).complete(key, info, response);
                    }
                }
                // Deletes the cache copy only when it differs from the original, so the original
                // file is not removed here, and then resets compressPath to the original path;
                // after a failed upload the copy is kept.
                String oldPath = LocalMedia.getOldPath();//原始的路径
                String compressPath = LocalMedia.getCompressPath();//压缩后的路径
                if (!StringUtils.isStringNull(compressPath))
                {
                    if (!compressPath.equals(oldPath)) {//上传成功后，删除压缩后的
                        File file = new File(compressPath);
                        file.delete();
                        LocalMedia.setCompressPath(oldPath);
                    }
                }
            } else {
                Loger.i(tag, "上传失败:" + key);
                if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                    ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
                }
            }
        };
        // Progress goes first to the LocalMedia's listener, then, under the queue lock, to
        // listener2 of the entry queued under the same compressPath.
        UpProgressHandler progressHandler = (key, percent) -> {
            Loger.i(tag, "更新进度key:" + key);
            Loger.i(tag, "更新进度:" + percent);

            if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).progress(key, percent);
            }
            synchronized (uploadQueue) {
                if (uploadQueue.containsKey(LocalMedia.getCompressPath())) {
                    if (uploadQueue.get(LocalMedia.getCompressPath()).getUpLoadVideoQINiuListen2() != null) {
                        Loger.i(tag, "---map---LocalMedia.getUpLoadVideoQINiuListen2()!=null");
                        ((UpLoadVideoQINiuListen) uploadQueue.get(LocalMedia.getCompressPath()).getUpLoadVideoQINiuListen2()).progress(key, percent);
                    }
                }
            }
        };
        // Always returns false, so nothing here cancels the upload.
        UpCancellationSignal cancellationSignal = () -> false;

        // In Qiniu's UploadOptions order: the QiNiuMap as custom params (title, summary, tags,
        // thumb), no mime type, CRC check off, then the progress and cancellation handlers.
        UploadOptions opts = new UploadOptions(LocalMedia.getQiNiuMap(), null, false, progressHandler, cancellationSignal);
        if (uploadManager != null) {
            // Qiniu's put takes the local file, the object key (getFile) and the upload token
            // (getSign).
            uploadManager.put(LocalMedia.getPath(), mQiniuSignModel.getFile(), mQiniuSignModel.getSign(), handler, opts);
        } else {
            Loger.i(tag, "uploadManager!=null");
            if (LocalMedia.getUpLoadVideoQINiuListen() != null) {
                ((UpLoadVideoQINiuListen) LocalMedia.getUpLoadVideoQINiuListen()).Error(UpLoadVideoQINiuError.UploadaFiled);
            }

        }
    }

    /**
     * Builds the record of a video being uploaded from compressPath, the current time, flag 100
     * and whichever "x:" params QiNiuMap holds; it returns null when there is no map, and the
     * completion handler then skips the bean update.
     */
    private VideoBean addLocal(LocalMedia LocalMedia, QiniuSignModel mSignModel) {

        VideoBean bean = new VideoBean();
        bean.setLocPath(LocalMedia.getCompressPath());
        bean.setUpdatetime(System.currentTimeMillis());
        bean.setFlag(100);//正在上传

        Map<String, String> map = LocalMedia.getQiNiuMap();
        if (map != null) {
            if (map.containsKey("x:title"))
                bean.setTitle(map.get("x:title"));
            if (map.containsKey("x:summary"))
                bean.setSummary(map.get("x:summary"));
            if (map.containsKey("x:tags"))
                bean.setTagStr(map.get("x:tags"));
            if (map.containsKey("x:thumb"))
                bean.setThumb(map.get("x:thumb"));
        } else {
            return null;
        }
        return bean;
    }

    /**
     * 获取视频的第一帧图片
     */
    public Bitmap getVideoThumbnail(LocalMedia LocalMedia) {
        // The retriever reads the video's current path and is released before the frame is
        // processed; any error from release is ignored.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(LocalMedia.getPath());
        Bitmap bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (Exception e) {
        }
        if (bitmap != null) {
            int W = bitmap.getWidth();
            int H = bitmap.getHeight();
            Loger.i(tag, "-111111-getVideoThumbnail--W:" + W + "---height:" + H);
            // Zero or negative sizes fall back to 100 px; otherwise the thumbnail keeps the
            // frame's own size, e.g. a 1920x1080 frame yields a 1920x1080 thumbnail.
            if (W <= 0) {
                W = 100;
            }
            if (H <= 0) {
                H = 100;
            }

            Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, W, H);
            // The source frame is recycled once the thumbnail has been extracted, unless the
            // thumbnail is that same bitmap, so only bitmap1 may be used after this line.
            if (bitmap1 != bitmap) {
                bitmap.recycle();
            }


            Loger.i(tag, "-000000-getVideoThumbnail--W:" + W + "---height:" + H);
            Loger.i(tag, "-000000-bitmap1--W:" + bitmap1.getWidth() + "---height:" + bitmap1.getHeight());

            return bitmap1;
        }
        // Returns null when no frame could be read, and upLoadThumbnail passes that result
        // straight to saveBmpToSd.
        return null;
    }

}
