/*
 * Shows a video with a play/pause icon, a seek bar, and elapsed and total time labels. Local paths
 * play directly; any other path is first downloaded into a cache directory. Both routes end in
 * initVideoPlayer, which wires the player listeners. Download results and failures reach the UI
 * through mySendMessage and the handler, and a failed remote play triggers one fresh download
 * before giving up. Once the player is prepared, a background thread posts the position every 100
 * ms. The flags isplay and flag and the counter pollGen are shared between that thread and the UI
 * and decide whether positions are posted and when the thread ends.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.selralix.R;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.PlayVideoView;

import java.io.File;

import org.apache.http.Header;

public class VideoViewLayPlay extends LinearLayout{


    String tag = "VideoViewLayPlay";

    Context context;
    ImageView playIcon;
    TextView textLeft,textRight;
    SeekBar seekBar;
    /**
     * Codes set as Message.what by mySendMessage and the poller thread; handler switches on them.
     */
    final int HANDLER_KEY_PLAY =1;
    final int HANDLER_KEY_PROGRESS =2;
    String path;

    private final int HANDLER_FAIL=5;
    private final int HANDLER_UI=6;
    DownloadUtil downloadUtil;
    /**
     * Target of the current network download, kept so release can delete it.
     */
    File file;
    RoundProgressBar progressBar;
    PlayVideoView videoView;
    /**
     * Handed to the video view together with each path.
     */
    boolean soundFlag=false;
    /**
     * True from the start of a network download until its success, so release deletes a partial
     * file only while it is still being written.
     */
    boolean isDown = false;
    /**
     * Limits failure recovery to one re-download per path; setVideoPath resets it for each new
     * path.
     */
    boolean retried = false;
    /**
     * Read by the poller thread, hence volatile; when false the thread keeps looping but posts no
     * positions.
     */
    volatile boolean isplay=true;
    /**
     * Each call to start and each release bumps this counter, and a poller thread runs only while
     * the value it captured still matches.
     */
    private volatile int pollGen;
    /**
     * Setting false makes downLoad do nothing and ends the poller at its next check; setting it
     * back to true does not restart a poller that has already exited.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    volatile boolean flag=true;

    /**
     * Passing false pauses and swaps the icon only when the video is playing; passing true lets
     * positions flow again but does not resume playback.
     */
    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
        if(this.isplay==false){
            if (videoView.isPlaying()) {
                videoView.pause();
                playIcon.setImageResource(R.drawable.seekbar_play);
            }
        }
    }


    public VideoViewLayPlay(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public VideoViewLayPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public VideoViewLayPlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }

    /**
     * Inflates the layout into this view and hooks up the play icon, which stays unclickable until
     * initVideoPlayer has a path to play.
     */
    private void init() {
        downloadUtil = DownloadUtil.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.play_videoview_loading2, this,true);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        videoView = (PlayVideoView)findViewById(R.id.videoView);
        playIcon = (ImageView)findViewById(R.id.playIcon);
        textLeft = (TextView)findViewById(R.id.textLeft);
        textRight = (TextView)findViewById(R.id.textRight);
        seekBar= (SeekBar)findViewById(R.id.seekBar);
        videoView.setHandler(handler);
        videoView.setLooping(false);
        playIcon.setClickable(false);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    isplay=false;
                    videoView.pause();
                    playIcon.setImageResource(R.drawable.seekbar_play);
                    Log.i(tag, "停止-----");
                } else {
                    Log.i(tag, "开始-----getProgress:"+seekBar.getProgress()+"  CurrentPosition:"+videoView.getCurrentPosition());
                    isplay=true;
                    videoView.start();
                    // Resumes from wherever the seek bar points, so a drag made while paused takes
                    // effect on play.
                    videoView.seekTo(seekBar.getProgress());
                    playIcon.setImageResource(R.drawable.seekbar_stop);
                }
            }
        });
    }
    public PlayVideoView getVideoView(){
        return videoView;
    }
    /**
     * Bumping pollGen ends any poller thread. A download that has not yet succeeded leaves isDown
     * true, so its partial file is deleted, with any delete error ignored.
     */
    public void release( boolean cleartargetstate){
        pollGen++;
        videoView.release(cleartargetstate);
        if(isDown&&file!=null){
            try {
                file.delete();
            }catch (Exception e){

            }
        }
    }
    public void setVideoPath(String path){
       setVideoPath(path,false);
    }

    public void setVideoPath(String path,boolean soundFlag){
        setVideoPath(path,soundFlag,true);
    }
    /**
     * A path containing storage/emulated is treated as a local file; any other is treated as a
     * name relative to the media host and must be downloaded first.
     */
    public void setVideoPath(String path,boolean soundFlag,boolean isLoop){
        this.soundFlag=soundFlag;
        this.retried=false;
        this.path=path;
        Log.i(tag,"path:"+path);
        // A path that StringUtil.isStringNull flags is ignored and nothing changes on screen.
        if(!StringUtil.isStringNull(path)) {
            if (path.indexOf("storage/emulated")>-1) {
                initVideoPlayer(path);
            } else {
                downLoad(path);
            }
        }
    }


    /**
     * Does nothing while flag is false. A cached copy reported by downloadUtil is posted for
     * playback at once. Otherwise the progress bar replaces the video until the download ends,
     * with url serving both as the cache file name under DownloadUtil.VIDEOCACH and as the suffix
     * of the request URL.
     */
    private void downLoad(String url){
        if(flag){
            String fileStr= downloadUtil.isDownloadCompletedCach(url);
            if(!StringUtil.isStringNull(fileStr)){
                Log.i(tag,"加载缓存");
                mySendMessage(fileStr,HANDLER_KEY_PLAY);
            }else{
                progressBar.setVisibility(VISIBLE);
                videoView.setVisibility(GONE);
                file = createRecordDirMini(DownloadUtil.VIDEOCACH,url);
                isDown=true;
                HttpHelper.getInstance(false).downLoad(context,"http://v.media-host.example/"+url, new FileAsyncHttpResponseHandler(file) {
                    @Override
                    public void onSuccess(int statusCode, Header[] hander, File file) {
                        // Only a 200 status clears isDown and posts the downloaded file for
                        // playback.
                        if(statusCode==200){
                            Log.i(tag,"下载成功");
                            isDown=false;
                            mySendMessage(file.getAbsolutePath(),HANDLER_KEY_PLAY);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] hander, Throwable throwable, File file) {
                        Log.i(tag,"下载失败");
                        // The partial file is removed, and HANDLER_FAIL then decides between one
                        // retry and giving up.
                        file.delete();
                        mySendMessage("",HANDLER_FAIL);
                    }

                    @Override
                    public void onFinish() {
                        Log.i(tag,"下载完成");
                        super.onFinish();
                    }
                });
            }
        }

    }
    /**
     * Runs on the UI thread, either from setVideoPath for local paths or from the HANDLER_KEY_PLAY
     * case. Preparation starts playback and the poller and sizes the seek bar to the duration in
     * milliseconds, so seek bar progress and player position share one unit.
     */
    private void initVideoPlayer(String path) {
        videoView.setVideoPath(path,soundFlag);
        textLeft.setText(Utility.getTimeForTrackFormat(0, true));
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        playIcon.setClickable(true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                start();
                int duration = videoView.getDuration();
                Log.i(tag,"时间："+duration/1000);
                textRight.setText(Utility.getTimeForTrackFormat(mp.getDuration(), true));
                seekBar.setMax(mp.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(tag,"OnCompletionListener");
                // Rewinds the player but leaves the seek bar and the left label showing the full
                // duration.
                mp.seekTo(0);
                playIcon.setImageResource(R.drawable.seekbar_play);
                seekBar.setProgress(mp.getDuration());
                textLeft.setText(Utility.getTimeForTrackFormat(mp.getDuration(), true));
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(tag,"OnErrorListener");
                // Only remote sources are retried through HANDLER_FAIL; returning true marks the
                // error as handled either way.
                if (VideoViewLayPlay.this.path.indexOf("storage/emulated")==-1) {
                    mySendMessage("",HANDLER_FAIL);
                }
                return true;
            }
        });
    }

    /**
     * Polls the playback position every 100 ms and posts it as HANDLER_UI, but only while isplay
     * is true. The loop stops when flag becomes false, so flag governs both this thread and
     * downLoad, and also when release() is called or a newer poller starts.
     */
    private void start() {
        // For example, the first start captures gen 1; if a later preparation calls start again,
        // pollGen becomes 2 and the first thread exits at its next loop check, within about 100
        // ms.
        final int gen = ++pollGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
               while (flag && gen==pollGen){
                   if (isplay) {
                       Log.i(tag,"videoView.getCurrentPosition()0:"+videoView.getCurrentPosition());
                       // The position is posted, but the HANDLER_UI case reads the position again
                       // on the UI thread.
                       SendMessageUtil.sendMessageInt(videoView.getCurrentPosition(), handler, HANDLER_UI);
                   }
                   try {
                       Thread.sleep(100);
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }
               }

            }
        }).start();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
        // Touching the bar seeks at once to its current progress, before any drag.
        public void onStartTrackingTouch(SeekBar seekBar) {
            videoView.seekTo(seekBar.getProgress());
            textLeft.setText(Utility.getTimeForTrackFormat(seekBar.getProgress(), true));


        }
        // Releasing the bar pauses playback and clears isplay, so the user must tap the play icon
        // to continue from the new point.
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoView.isPlaying()) {
                isplay=false;
                videoView.pause();
                playIcon.setImageResource(R.drawable.seekbar_play);
            }
            videoView.seekTo(seekBar.getProgress());
            textLeft.setText(Utility.getTimeForTrackFormat(seekBar.getProgress(), true));
        }
    };

    /**
     * Created without a Looper, so it handles messages on the thread that constructs this view;
     * the download callbacks and the poller reach the UI through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_KEY_PLAY:
                    videoView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    String fileUrl = msg.getData().getString("str");
                    Log.i(tag, "播放URL：" + fileUrl);
                    initVideoPlayer(fileUrl);
                    break;
                case HANDLER_KEY_PROGRESS:
                    String fileUrl2 = msg.getData().getString("str");
                    break;
                case HANDLER_FAIL:
                    Log.i(tag,"[[[[[[[HANDLER_FAIL");
                    // Trace: the first failure finds retried false, sets it, deletes the cached
                    // file for path and downloads again; a second failure finds it true and only
                    // hides the progress bar.
                    if (retried) {
                        progressBar.setVisibility(GONE);
                        break;
                    }
                    retried=true;
                    createRecordDirMini(DownloadUtil.VIDEOCACH, path).delete();
                    downLoad(path);
                    break;
                case HANDLER_UI:
                    //进度条处理
                    Log.i(tag,"videoView.getCurrentPosition():"+videoView.getCurrentPosition());
                    // Seek bar max was set to the duration, so the position in milliseconds maps
                    // straight onto progress.
                    seekBar.setProgress(videoView.getCurrentPosition());
                    textLeft.setText(Utility.getTimeForTrackFormat(videoView.getCurrentPosition(), true));
                    break;
            }
        }
    };


    private File createRecordDirMini(String Path,String fileName){
        File mVecordFile=null;
        mVecordFile = creatFile(Path,fileName);
        return mVecordFile;
    }
    /**
     * Creates the directory if absent and returns a File for the name inside it without creating
     * the file itself.
     */
    public File creatFile(String Path, String Name) {
        File dir = new File(Path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(Path, Name);
    }

    /**
     * Wraps str in a Bundle under the key str, which the HANDLER_KEY_PLAY case reads back as the
     * file path; failures send an empty string.
     */
    private void mySendMessage(String str, int handlerKey){
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("str" , str);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
