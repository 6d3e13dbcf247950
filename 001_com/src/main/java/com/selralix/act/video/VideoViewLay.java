/*
 * Wraps a PlayVideoView and a RoundProgressBar so a caller can pass either a local file path or a
 * remote path and have it played. A remote path is first looked up in the DownloadUtil cache. If
 * it is not cached, it is downloaded into the cache directory while the progress bar shows percent
 * done. Both routes end by posting a play message to the shared handler. Download failures and
 * player errors post a fail message, which downloads the file again once per path. Call
 * setVideoPath after construction, and call release when done so an unfinished download file is
 * removed.
 */
package com.selralix.act.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.selralix.R;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.PlayVideoView;

import java.io.File;

import org.apache.http.Header;

public class VideoViewLay extends LinearLayout {
    PlayVideoView videoView;
    RoundProgressBar progressBar;
    DownloadUtil downloadUtil;
    String path;
    String tag = "VideoViewLay";
    Context context;
    final int HANDLER_KEY_PLAY = 1;
    final int HANDLER_KEY_PROGRESS = 2;
    private final int HANDLER_FAIL = 5;
    boolean soundFlag = false;
    File file;

    public VideoViewLay(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VideoViewLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VideoViewLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        downloadUtil = DownloadUtil.getInstance(context);
        // Inflating with attachToRoot true has to happen before the findViewById calls, since both
        // child views come from this layout.
        LayoutInflater.from(context).inflate(R.layout.play_videoview_loading, this, true);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        videoView = (PlayVideoView) findViewById(R.id.videoView);
        // Giving the video view this handler lets it post messages into the same switch that the
        // download callbacks use.
        videoView.setHandler(handler);
    }

    public PlayVideoView getVideoView() {
        return videoView;
    }

    /**
     * The cached file is deleted only while isDown is still true, meaning a download started but
     * onSuccess with status 200 has not run yet. A completed cache file therefore survives
     * release.
     */
    public void release(boolean cleartargetstate) {
        videoView.release(cleartargetstate);
        if (isDown && null != file) {
            try {
                file.delete();
            } catch (Exception e) {
            }
        }

    }

    /**
     * isDown marks a download in flight. retried limits the fail path to one re-download and is
     * cleared on each new setVideoPath.
     */
    boolean isDown = false;
    boolean retried = false;

    public void setVideoPath(String path) {
        setVideoPath(path, false);
    }

    public void setVideoPath(String path, boolean soundFlag) {
        this.soundFlag = soundFlag;
        this.retried = false;
        this.path = path;
        Log.i(tag, "path:" + path);
        if (!StringUtil.isStringNull(path)) {
            // Any path containing "storage/emulated" is treated as local and played directly.
            // Every other non-empty path goes through the cache or a download, and a null or empty
            // path does nothing.
            if (path.indexOf("storage/emulated") <= -1) {
                downLoad(path);
            } else {
                //本地文件
                initVideoPlayer(path);
            }

        }
    }

    private void downLoad(final String url) {
        // A non-empty result is the path of a finished cached copy, which is played without any
        // network request.
        String fileStr = downloadUtil.isDownloadCompletedCach(url);
        if (!StringUtil.isStringNull(fileStr)) {
            Log.i(tag, "加载缓存");
            mySendMessage(fileStr, HANDLER_KEY_PLAY);
        } else {
            progressBar.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            // The remote path itself is used as the file name inside the cache directory, and the
            // same path is appended to the fixed host to form the download URL.
            file = createRecordDirMini(DownloadUtil.VIDEOCACH, url);
            isDown = true;
            HttpHelper.getInstance(false).downLoad(context, "http://v.media.example/" + url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onSuccess(int statusCode, Header[] hander, File file) {
                    if(statusCode== 200){
                        Log.i(tag, "下载成功");
                        isDown = false;
                        mySendMessage(file.getAbsolutePath(), HANDLER_KEY_PLAY);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] hander, Throwable throwable, File file) {
                    Log.i(tag, "下载失败");
                    file.delete();
                    // The failure handler deletes the cache file for the current path and starts
                    // the download again, once per path.
                    mySendMessage("",HANDLER_FAIL);
                }

                @Override
                public void onFinish() {
                    Log.i(tag, "下载完成");
                    super.onFinish();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Multiplying by 1.0f forces float division; for example, 512 of 2048 bytes
                    // gives 0.25 * 100 = 25.
                    int currentProgress = (int) (1.0f * bytesWritten / totalSize * 100);
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(currentProgress);
                    Log.i(tag, "---currentProgress:" + currentProgress);
                }
            });
        }
    }

    public int getDurationTime() {
        return duration;
    }

    int duration;

    /**
     * onPrepared starts playback and records the duration in milliseconds, so getDurationTime
     * returns 0 until the player is prepared.
     */
    private void initVideoPlayer(String path) {
        videoView.setVideoPath(path,soundFlag);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                duration = videoView.getDuration();
                Log.i(tag, "时间：" + duration / 1000);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(tag, "OnCompletionListener");
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(tag, "OnErrorListener");
                // Returning true marks the error as handled. The fail message then deletes the
                // cached copy and downloads it again, so a bad cache file gets one fresh attempt.
                mySendMessage("",HANDLER_FAIL);
                return true;
            }
        });
    }

    /**
     * Built without a looper argument, the handler binds to the looper of the thread that
     * constructs the view, so handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_PLAY:
                    videoView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    String str = msg.getData().getString("str");
                    Log.i(tag, "播放URL：" + str);
                    initVideoPlayer(str);
                    break;
                case HANDLER_KEY_PROGRESS:

                    String progress = msg.getData().getString("str");
                    break;
                case HANDLER_FAIL:
                    // 删除缓存文件后重新下载
                    Log.i(tag, "[[[[[[[HANDLER_FAIL");
                    // Local paths are never re-downloaded, and a second failure for the same path
                    // only hides the progress bar.
                    if (retried || path.indexOf("storage/emulated") > -1) {
                        progressBar.setVisibility(GONE);
                        break;
                    }
                    retried = true;
                    createRecordDirMini(DownloadUtil.VIDEOCACH, path).delete();
                    downLoad(path);
                    break;
            }
        }
    };

    /**
     * The string travels in a Bundle under the key "str", which is the key handleMessage reads
     * back.
     */
    private void mySendMessage(String str, int handlerKey) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * 创建缓存文件（目录不存在时先创建目录）
     *
     * @return File
     */
    private File createRecordDirMini(String Path, String fileName) {
        File mVecordFile = creatFile(Path, fileName);
        return mVecordFile;
    }

    /**
     * Only the parent directory is created, and the result of mkdirs is not checked. The returned
     * File is not created on disk; the downloader writes to it, or the fail path deletes it.
     */
    public File creatFile(String Path, String Name) {
        File dir = new File(Path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(Path, Name);
    }


}
