/*
 * Compresses a chosen short video, uploads a cover image for it, and separately uploads video
 * files, reporting every outcome through an UpLoadVideoListen. compressVideo copies and compresses
 * the source on worker threads. If the result is under the size limit, it takes a cover from the
 * album path or from a video frame and uploads it with a blocking call. It then passes the
 * compressed path and the server cover name to the listener's compression callback. upLoadVideo
 * sends a file asynchronously with the same multipart shape. Whenever a LocalMedia carries its own
 * listener, that one is called instead of the one passed in.
 */
package com.selralix.network.upload;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.util.BitmaptoCard;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.fenvirio.util.FilesKt;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance holds the fixed folders and size limit used by every upload.
 */
public class UpLoadSmallVideo {

    Context context = Global.CONTEXT;
    String tag = "UpLoadSmallVideo";

    /**
     * These prefixes are never sent to the server; upLoadVideoContent joins one with the file name
     * to build the dest value handed to onUploadSucceed.
     */
    String videoDestPath = "/ChatVideo/";
    String TopiceDestPath = "/TopiceVideo/";
    /**
     * Counted in megabytes and compared in bytes, so the limit is 2 * 1024 * 1024 = 2,097,152
     * bytes, and a file must be strictly smaller.
     */
    int maxSize = 2;//最大上传2M。
    static UpLoadSmallVideo instance;
    /**
     * The instance is built on the first call and then returned on every later call.
     */
    public static UpLoadSmallVideo getInstance() {
        if (instance == null) {
            instance = new UpLoadSmallVideo();
        }
        return instance;
    }

    /**
     * A null media returns with no callback at all, so the caller hears nothing.
     */
    public void upLoadVideo(LocalMedia localMedia, UpLoadVideoListen upLoadVideoListen, UpLoadVideoType type, String operationType) {
        if (localMedia == null) {
            return;
        }
        if (localMedia.getUpLoadVideoListen() != null) {
            upLoadVideoContent(localMedia, (UpLoadVideoListen) localMedia.getUpLoadVideoListen(), type, operationType);
            return;
        }
        upLoadVideoContent(localMedia, upLoadVideoListen, type, operationType);

    }




    //压缩视频.
    public void compressVideo(final LocalMedia localMedia, final UpLoadVideoListen upLoadVideoListen, final UpLoadVideoType type, String otherNo, final String operationType) {
        // All work runs off the calling thread, so listener callbacks from here arrive on
        // background threads.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Loger.i(tag,"压缩视频前--LocalMedia："+"-" + localMedia.toString());
                // Output goes to the chat session cache; for CHAT with a non-empty otherNo it goes
                // to a subfolder, for example cache + "/" + otherNo.
                String compressFilePath = FilesKt.getCHAT_SESSION_CACHE();
                if (type == UpLoadVideoType.CHAT && !StringUtils.isStringNull(otherNo)) {
                    compressFilePath = compressFilePath + "/" + otherNo;
                }
                String videoName = FileUtils.getInstance().getVideoName(localMedia);
                File file = new File(localMedia.getPath());
                Loger.i(tag,"--LocalMedia.getPath():" + localMedia.getPath());
                long fileSize = FileUtils.getInstance().getFileSizes(file);
                Loger.i(tag,"视频原始大小:" + fileSize / 1024 + "K");
                // The original is first copied to the target path, and the compressor then writes
                // its output to that same path, reading from the original source.
                FileUtils.getInstance().copyFile(file, compressFilePath, videoName);
                Loger.i(tag,"--compressFilePath:" + compressFilePath + "/" + videoName);

                // The compress path is recorded before compression runs, so it stays set even when
                // onFailure fires.
                localMedia.setCompressPath(compressFilePath + "/" + videoName);
                final String newFilePath = compressFilePath + "/" + videoName;

                final long time = System.currentTimeMillis();
                new EpEditor().compressVideo(localMedia.getPath(), newFilePath, new OnEditorListener() {

                    @Override
                    public void onSuccess() {
                        Loger.i(tag, (System.currentTimeMillis() - time)/1000 +"------epEditor-压缩成功-onSuccess--:>>>>:" + newFilePath );

                        // A further thread is needed because the cover upload below uses a
                        // blocking network call and file writes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // From here on the media points at the compressed file, so the
                                // frame grab and any later upload use the smaller copy.
                                localMedia.setPath(newFilePath);
                                long newSize = FileUtils.getInstance().getFileSizes(new File(newFilePath));
                                // The division is done on longs before widening, so the logged
                                // value is whole kilobytes: 1,500 bytes logs as 1.0.
                                float newMb = newSize / 1024;
                                Loger.i(tag, "压缩后视频大小:" + newMb + "K");

                                //小于最大限制才上传.
                                if ((newSize > 0 && newSize < maxSize * 1024 * 1024)) {
                                    //上传
                                    String destPath = null;
                                    // Only a size above zero and below 2,097,152 bytes reaches
                                    // this branch; a missing output file (size 0) or one of
                                    // exactly 2,097,152 bytes goes to the else branch.
                                    String albumName = null;
                                    //相册为空时，先截取视频帧生成封面图片
                                    if (StringUtils.isStringNull(localMedia.getAlbum())) {
                                        // The millisecond timestamp keeps generated cover names
                                        // apart between runs.
                                        albumName = System.currentTimeMillis() + "VideoThumbnail.jpg";
                                        // The frame comes from the compressed video and is written
                                        // as a JPEG at quality 80 into the thumbnail folder.
                                        BitmaptoCard.saveBmpToSd(FilesKt.getVIDEO_THUMBNAIL()+"/", getVideoThumbnail(localMedia), albumName, 80, true);// 保存到sd卡上（需要压缩成jpg格式）
                                        destPath = FilesKt.getVIDEO_THUMBNAIL() + "/" + albumName;
                                    } else {
                                        // An existing album value is treated as a local file path,
                                        // and its absolute path and name are reused as the cover.
                                        File file = new File(localMedia.getAlbum());
                                        destPath = file.getAbsolutePath();
                                        albumName = file.getName();
                                    }
                                    // This second LocalMedia only carries the cover's path and
                                    // name into the multipart body.
                                    LocalMedia lc = new LocalMedia();
                                    //视频封面
                                    lc.setPath(destPath);
                                    lc.setName(albumName);

                                    Loger.i(tag, "----VideoThumbnail----:" + destPath);

                                    //上传视频封面
                                    String albumStr = upLoadAlbum(lc, upLoadVideoListen, localMedia, newFilePath, operationType);

                                    //保存视频封面地址路径
                                    localMedia.setAlbum(albumStr);

                                }else{
                                    // A file that is too large or empty is reported as compression
                                    // with no album and down false, and no cover is uploaded.
                                    if (localMedia.getUpLoadVideoListen() != null) {
                                        ((UpLoadVideoListen) localMedia.getUpLoadVideoListen()    ).compression(newFilePath, null, false, operationType);
                                        return;
                                    }
                                    if(upLoadVideoListen != null){
                                        upLoadVideoListen.compression(newFilePath, null, false,operationType);
                                    }
                                }
                            }

                        }).start();


                    }

                    @Override
                    public void onFailure() {
                        // Compression failure is reported as upload failure code 0 with an empty
                        // message.
                        Loger.i(tag, "------epEditor--压缩失败onFailure--:>>>>");
                        if (localMedia.getUpLoadVideoListen() != null) {
                            ((UpLoadVideoListen) localMedia.getUpLoadVideoListen()    ).onUploadFailed(0, "");
                            return;
                        }
                        if(upLoadVideoListen != null){
                            upLoadVideoListen.onUploadFailed(0, "");
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                        Loger.i(tag, "------epEditor--压缩onProgress--:>>>>"+progress);

                    }

                });

            }
        }).start();
    }



    //===========================================================================================
    //  上传视频封面---------------------------------------------------------------------------------
    //===========================================================================================
    private String upLoadAlbum(LocalMedia localMedia, UpLoadVideoListen upLoadVideoListen, LocalMedia localMediaVideo, String newFilePath, String operationType) {

        // Returns the server file name of the cover, or "" on any failure; the listener is told
        // the outcome before it returns.
        String albumStr = "";
        // No progress listener is attached for the cover, and it goes to the same upload endpoint
        // as the video.
        Call<PublicRetCode> call = (HttpUtil.getInstance().apiImage(null).uploadImagesChat(getRequestAlbumBody(localMedia)));

        try {
            // execute blocks until the server answers, which is why this runs on the worker thread
            // started in onSuccess.
            Response<PublicRetCode> bodyResponse = call.execute();
            Loger.i(tag, "bodyResponse.code():" + bodyResponse.code());

            // Success needs both HTTP 200 and a body code of 0.
            if (bodyResponse.code() == 200&& bodyResponse.body().getCode()==0) {
                // A 200 response with an empty file name is still handled as a failure below.
                if(!StringUtils.isStringNull(bodyResponse.body().getFilename())) {

                    albumStr = bodyResponse.body().getFilename();
                    Loger.i(tag, "上传视频封面成功:" + albumStr);
                    if (localMediaVideo.getUpLoadVideoListen() != null) {
                        ((UpLoadVideoListen) localMediaVideo.getUpLoadVideoListen()    ).compression(newFilePath, albumStr, true, operationType);
                        return albumStr;
                    }
                    if(upLoadVideoListen != null){
                        upLoadVideoListen.compression(newFilePath, albumStr, true, operationType);
                    }
                    return albumStr;
                }

            }
            // Every non-success response falls through to here and reports compression with a null
            // album.
            Loger.i(tag, "上传视频封面失败");
            if (localMediaVideo.getUpLoadVideoListen() != null) {
                ((UpLoadVideoListen) localMediaVideo.getUpLoadVideoListen()    ).compression(newFilePath, null, false, operationType);
                return "";
            }
            if(upLoadVideoListen != null){
                upLoadVideoListen.compression(newFilePath, null, false, operationType);
            }
            return "";

        } catch (IOException e) {
            e.printStackTrace();

            // On a network error the same failure callback fires, and albumStr is still "" when
            // returned.
            if (localMediaVideo.getUpLoadVideoListen() != null) {
                ((UpLoadVideoListen) localMediaVideo.getUpLoadVideoListen()).compression(newFilePath, null, false, operationType);

            }else if(upLoadVideoListen != null){
                upLoadVideoListen.compression(newFilePath, null, false, operationType);
            }

            Loger.i(tag, "上传视频封面异常");
        }
        return albumStr;

    }
    //上传视频封面 封装数据
    private Map<String, RequestBody> getRequestAlbumBody(LocalMedia localMedia) {
        // The map key closes the quoted part name early, so a Retrofit part map produces a header
        // like form-data; name="image"; filename="cover.jpg".
        Map<String, RequestBody> mapBody = new HashMap<>();
        File file = new File(localMedia.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        mapBody.put("image\"; filename=\"" + localMedia.getName(), requestBody);
        return mapBody;
    }

    //获取视频封面
    private Bitmap getVideoThumbnail(LocalMedia localMedia) {
        // The frame is read from whatever path the media holds at call time.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(localMedia.getPath());
        Bitmap bitmap = media.getFrameAtTime();
        try {
            // Errors while releasing the retriever are ignored so the frame already read can still
            // be used.
            media.release();
        }catch (Exception e){}

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // A dimension that is not positive falls back to 100 pixels.
        width = width > 0 ? width : 100;
        height = height > 0 ? height : 100;
        // The thumbnail is taken at the frame's own size, and the source is recycled only when
        // extraction returned a separate bitmap.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        if (thumbnail != bitmap) {
            bitmap.recycle();
        }
        Loger.i(tag, "--getVideoThumbnail--W:" + width+"---height:"+height);
        return thumbnail;
    }





    //======================================================================
    //  上传视频
    //======================================================================
    private void upLoadVideoContent(final LocalMedia localMedia, final UpLoadVideoListen upLoadVideoListen, final UpLoadVideoType type, final String operationType) {

        // A missing file triggers FileNull on the passed listener and no request is made.
        File file = new File(localMedia.getPath());
        if (!file.exists()) {
            upLoadVideoListen.FileNull();
            return;
        }
        // CHAT is the default prefix; TOPICE switches to the topic folder.
        String destPath = videoDestPath;
        switch (type) {
            case CHAT:
                destPath = videoDestPath;
                break;
            case TOPICE:
                destPath = TopiceDestPath;
                break;

        }
        Log.i(tag, "--开始上传视频---filePath:" + file.getAbsolutePath());

        // For example "/ChatVideo/" + "clip.mp4" gives "/ChatVideo/clip.mp4".
        final String path = destPath + file.getName();
        // The progress listener stored on the media is handed to the client so upload progress can
        // be reported during this call.
        Log.i(tag, "文件名字：" + path);


        (HttpUtil.getInstance().apiImage((ProgressRequestListener) localMedia.getProgressRequestListener())
                .uploadImagesChat(getRequestBody(localMedia))).
                enqueue(new Callback<PublicRetCode>() {
                    @Override
                    public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                        Log.i(tag, "response.code():" + response.code());
                        // Both the HTTP status and the body code are checked here.
                        if (response.code() == 200 && response.body().getCode() == 0) {
                            Log.i(tag, "上传文件名字:" + response.body().getFilename());
                            // The server's file name and the locally built dest path are both
                            // passed back with the original media.
                            upLoadVideoListen.onUploadSucceed(response.body().getFilename(), path, localMedia, operationType);
                        } else {
                            // Any non-success response becomes code 0 with a message derived from
                            // the response.
                            upLoadVideoListen.onUploadFailed(0, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<PublicRetCode> call, Throwable t) {
                        // Transport errors become code 0 with a message derived from the
                        // throwable.
                        upLoadVideoListen.onUploadFailed(0, ErrorUtil.getErrorStr(t));
                    }


                });
    }

    //封装数据
    private Map<String, RequestBody> getRequestBody(LocalMedia localMedia) {
        // Builds the same single "image" part as the cover body, using the media's current path
        // and name.
        Map<String, RequestBody> mapBody = new HashMap<>();
        File file = new File(localMedia.getPath());
        Loger.i(tag, "file:" + file.getAbsolutePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        mapBody.put("image\"; filename=\"" + localMedia.getName(), requestBody);
        return mapBody;
    }
    //===========================================================================================
    //  上传视频end---------------------------------------------------------------------------------
    //===========================================================================================


    //===========================================================================================
    //  上传层
    //===========================================================================================

    public interface UpLoadVideoListen {
        /**
         * Called after a video upload with the server file name and the prefixed local name.
         */
        void onUploadSucceed(String server, String dest, LocalMedia localMedia, String operationType);

        void onUploadFailed(int code, String e);

        void onUploadProgress(long totalLen, long writeLen);

        void FileNull();

        /**
         * down is true only when the cover uploaded and album holds its server name; otherwise
         * album is null.
         */
        void compression(String compressPath, String album, boolean down, String operationType);

    }

    /**
     * Chooses which destination prefix a video upload reports.
     */
    public enum UpLoadVideoType {
        CHAT, TOPICE,
    }

}
