/*
 * Records microphone audio to AMR-NB files in a cache directory, uploads them, and plays voice
 * clips through a single MediaPlayer. A recording runs from startRecording to stopRecording, or to
 * whenPause. stopRecording measures its length in whole seconds into diff and renames the file to
 * carry that length. audioUpload then sends the file at mFileName and reports the outcome to a
 * Handler as a message holding the ChatRecord. A TimeCount countdown runs alongside each recording
 * and posts the last ten seconds to the same Handler. Because mRecorder, mPlayer, mFileName and
 * diff are shared fields, these calls must run in that order on one instance.
 */
package com.selralix.act.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selralix.adapter.ChatAdapter2;
import com.selralix.model.im.ChatRecord;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.tool.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 语音工具类
 */
@SuppressLint("SimpleDateFormat")
public class AudioUtils {

    /**
     * Shared instance, created lazily by getInstance; the constructor is public, so other
     * instances can exist beside it.
     */
    static AudioUtils instance;
    private final String tag = "AudioUtils";
    public MediaRecorder mRecorder = null;
    // 录音文件保存路径
    private String mFileName;
    private FileCompressAndUpload fileUpload;
    public MediaPlayer mPlayer = null;
    private boolean isRecording = false;
    private Context context;
    // 音频时长
    private Date curDate = null, endDate = null;
    /**
     * Recording limit in milliseconds (60 000 = 60 s), used both as the recorder's max duration
     * and as the countdown length.
     */
    private int maxDuration = 60 * 1000;
    /**
     * Length of the last recording in whole seconds; set by stopRecording and the error listener,
     * and used in the renamed file name and the upload name.
     */
    private int diff;
    /**
     * Message what codes for the caller's Handler: 112 when the recorder reaches its limit, 113 on
     * each countdown tick; 18 and 2 below report upload failure and success.
     */
    private final int RECORDING_TIMEOUT = 112;
    private final int COUNT_DOWN = 113;
    private final int SEND_VOICE_FAIL = 18;
    private final int SEND_VOICE = 2;

    /**
     * Row whose clip was last started through playMedia; getViewHolder returns it.
     */
    public ChatAdapter2.ViewHolder tempViewHolder = null;

    private String fileCacheDir;// 文件路径
    String result = null;

    public AudioUtils(Context context) {
        this.context = context;
        // Cache directory from Universal Image Loader's StorageUtils; recordings and downloaded
        // clips both live here, which lets findSource reuse an uploaded recording without
        // downloading it.
        fileCacheDir = StorageUtils.getCacheDirectory(context)
                .getAbsolutePath();
    }

    public static AudioUtils getInstance(Context context) {
        if (instance == null)
            instance = new AudioUtils(context);
        return instance;
    }


    /**
     * 开始录音
     */
    @SuppressLint("InlinedApi")
    public void startRecording(final Handler handler)
            throws IllegalStateException, IOException {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Name is a 14-digit timestamp from year to second plus ".amr", so two starts within one
        // second share a path; an existing file is deleted first for that reason.
        mFileName = fileCacheDir + "/" + sdf.format(date) + ".amr";

        File file = new File(mFileName);
        if (file.exists()) {
            file.delete();
        }
        // The countdown starts before the recorder is prepared, so every failure path below
        // cancels it to stop further ticks.
        timeCount = new TimeCount(maxDuration, 1000, handler);
        timeCount.start();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置所有android设备都支持的通道数
        mRecorder.setAudioChannels(1);
        // 4750 bps is the lowest AMR-NB bit rate and 8000 Hz is AMR-NB's sampling rate, which
        // keeps voice files small.
        mRecorder.setAudioEncodingBitRate(4750);
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setOutputFile(mFileName);

        mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // Marks the countdown failed so onTick stops posting, then tears the recorder down
                // as whenPause does; stop() can throw when no valid data was recorded, so that
                // exception is swallowed.
                timeCount.setSendSuccessful(false);
                timeCount.cancel();
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                }
                mRecorder.release();
                mRecorder = null;
                isRecording = false;
                Log.e(tag, "\u5f55\u97f3\u53d1\u751f\u9519\u8bef");
                endDate = new Date();
                // Whole seconds since start, floored at 1; this path does not cap at 60, does not
                // rename the file and posts nothing to the handler.
                diff = (int) ((endDate.getTime() - curDate.getTime()) / 1000);
                if (diff < 1) {
                    diff = 1;
                }

                Log.i(tag, "\u97f3\u9891\u65f6\u957f\uff1a" + diff);
            }
        });
        // When this limit is hit the recorder stops by itself and onInfo posts RECORDING_TIMEOUT;
        // stopRecording still has to run to release it and rename the file.
        mRecorder.setMaxDuration(maxDuration);
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    Log.i(tag, "\u5df2\u8fbe\u5230\u6700\u5927\u5f55\u5236\u65f6\u95f4");
                    Message msg = new Message();
                    msg.what = RECORDING_TIMEOUT;
                    handler.sendMessage(msg);
                }
            }
        });

        // If prepare or start fails, the countdown is cancelled and the recorder released before
        // rethrowing, so isRecording stays false and mRecorder ends null.
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            timeCount.setSendSuccessful(false);
            timeCount.cancel();
            mRecorder.release();
            mRecorder = null;
            throw e;
        }

        Log.i(tag, "\u5f00\u59cb\u5f55\u97f3");
        isRecording = true;
        // Start time for the duration in stopRecording; it is set only after start succeeded.
        curDate = new Date();

    }

    /**
     * Posts a string under the key "jsonStr" in the message Bundle; TimeCount uses it to send the
     * seconds left.
     */
    public void sendMessage(String message, int handlerKey, Handler handler) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 声音大小
     *
     * @return
     */
    public double getAmplitude() {
        // Peak amplitude since the previous call (0 to 32767) divided by 2700, giving about 0 to
        // 12; returns 0 when nothing is recording.
        if (mRecorder != null)
            return (mRecorder.getMaxAmplitude()) / 2700.0;
        else
            return 0;

    }

    /**
     * 页面焦点丢失时，自动执行
     */
    public void whenPause() {
        // Drops an active recording without computing its length or renaming the file, then stops
        // and frees any player.
        if (isRecording && mRecorder != null) {
            if (timeCount != null) {
                timeCount.setSendSuccessful(false);
                timeCount.cancel();
            }
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
            }
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
        }

        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 结束录音
     */
    public String stopRecording() {
        // When nothing is recording this block is skipped, and diff and mFileName keep their
        // previous values for the rename below.
        if (isRecording && mRecorder != null) {

            if (timeCount != null) {
                timeCount.setSendSuccessful(false);
                timeCount.cancel();
            }
            try {
                mRecorder.stop();
            }catch (Exception e){

            }
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
            endDate = new Date();
            // Example: 7.9 s gives 7; 0.4 s gives 0 and is raised to 1; 65 s is capped at 60.
            diff = (int) ((endDate.getTime() - curDate.getTime()) / 1000);
            if (diff < 1) {
                diff = 1;
            }
            if(diff>60){
                diff=60;
            }
        }
        String tempName = mFileName;
        // The length check makes sure ".amr" can be cut off, e.g. "…/x.amr" with diff 7 becomes
        // "…/x-7.amr"; mFileName takes the new name whatever renameTo returns.
        if (!StringUtil.isStringNull(tempName)
                && mFileName.length() > 4) {
            tempName = mFileName.substring(0, mFileName.length() - 4);
            tempName=tempName + "-" + diff + ".amr";
            File from = new File(mFileName);
            File to = new File(tempName);
            from.renameTo(to);
            mFileName = tempName;
        }
        return mFileName;
    }


    /**
     * 上传语音
     */
    public String audioUpload(final Handler handler,final ChatRecord beforeRecord) {
        // Uploads the file at mFileName under the name diff + ".amr" (e.g. "7.amr"), so it must
        // follow stopRecording for both values to belong to the same clip.
        result = null;
        fileUpload = new FileCompressAndUpload(context);
        String tempName = mFileName;
        try {
            result = fileUpload.uploadAudio(mFileName, diff + ".amr");
            // An empty result as judged by StringUtil.isStringNull, the "no sdcard" marker and a
            // FileNotFoundException all post SEND_VOICE_FAIL.
            if (StringUtil.isStringNull(result)) {
                // 上传错误
                Log.i(tag, "\u4e0a\u4f20\u5931\u8d25 0 result = " + result);
                sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);

            } else if (result.equals("no sdcard")) {//无sd卡
                sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);
                Log.i(tag, "\u4e0a\u4f20\u5931\u8d25 no sdcard = " + result);
            } else {
                // On success the local file is renamed to the last path segment of the returned
                // string, so findSource later finds it in the cache; the record's content becomes
                // that string.
                File from = new File(tempName);
                String saveName = result.substring(result.lastIndexOf("/") + 1,
                        result.length());
                File to = new File(fileCacheDir + "/" + saveName);
                from.renameTo(to);
                beforeRecord.setMsgContent(result);
                Log.i(tag, "\u4e0a\u4f20\u6210\u529f:" + result);
                sendMessage(beforeRecord, handler, SEND_VOICE);
            }
        } catch (FileNotFoundException e) {
            sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Posts the ChatRecord as a Serializable under "object"; the what code alone tells success
     * from failure.
     */
    public void sendMessage(ChatRecord record, Handler handler, int flag) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = flag;
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", record);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * 播放语音
     */
    public MediaPlayer playMedia(String dataSource, ChatAdapter2.ViewHolder viewHolder)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Remembers the row so getViewHolder can report which row is playing; playMedia2 called
        // directly does not update it.
        tempViewHolder = viewHolder;
        return playMedia2(dataSource, viewHolder);

    }

    public ChatAdapter2.ViewHolder getViewHolder() {
        return tempViewHolder;
    }

    public MediaPlayer playMedia2(String dataSource, ChatAdapter2.ViewHolder viewHolder)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        Log.i(tag, "mediaplay-->" + dataSource);
        // Only one player exists: any previous one is stopped and released first. prepare() is
        // synchronous, so the caller waits until the source is ready.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }

            mPlayer.release();
            mPlayer = null;
        }

        mPlayer = new MediaPlayer();
        mPlayer.setDataSource(dataSource);
        mPlayer.prepare();
        mPlayer.start();

        return mPlayer;
    }

    public boolean isPlaying() {
        if (mPlayer != null && mPlayer.isPlaying())
            return true;
        else
            return false;

    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Stops without releasing; the next playMedia2 or whenPause releases the player.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }

    }


    /**
     * 记录录制时间
     */
    TimeCount timeCount;

    /**
     * Countdown over the recording limit that ticks once a second; setting sendSuccessful to false
     * whenever a recording ends or fails silences further ticks.
     */
    class TimeCount extends CountDownTimer {
        private boolean sendSuccessful = true;
        final Handler handler;

        public TimeCount(long millisInFuture, long countDownInterval,
                         Handler handler) {
            super(millisInFuture, countDownInterval);
            this.handler = handler;
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            Log.i(tag, "sendSuccessful:" + sendSuccessful);
            if (!sendSuccessful) {
                Log.i(tag, "\u5b9a\u65f6\u5668\u8d85\u65f6");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Whole seconds left, e.g. 9 400 ms gives 9; only the final ten seconds are posted as
            // COUNT_DOWN with the number as text.
            int countDown = (int) (millisUntilFinished / 1000);
            if (countDown <= 10 && sendSuccessful) {
                Log.i(tag, "\u8ba1\u65f6\u5668\uff1a" + countDown);
                sendMessage(countDown + "", COUNT_DOWN, handler);
            }
        }

        public void setSendSuccessful(boolean sendSuccessful) {
            this.sendSuccessful = sendSuccessful;
            Log.i(tag, "sendSuccessful0:" + this.sendSuccessful);
        }
    }

    /**
     * 下载文件
     */
    public String findSource(String fileName) {
        // Looks for the part after the last "/" in the cache directory and downloads it there if
        // absent. Returns the local path, or "downFall" for every download code except 1.
        String saveName = fileName.substring(fileName.lastIndexOf("/") + 1,
                fileName.length());

        String net = "downFall";
        File file = new File(fileCacheDir + "/" + saveName);
        if (file.exists()) {
            net = fileCacheDir + "/" + saveName;
        } else {
            fileUpload = new FileCompressAndUpload(context);
            int resultInt = fileUpload.downloadAudio(fileCacheDir, fileName);
            if (resultInt == -2) {
                net = "downFall";
            } else if (resultInt == -1) {
                net = "downFall";
            } else if (resultInt == 1) {
                net = fileCacheDir + "/" + saveName;
            } else if (resultInt == 3) {
                net = "downFall";
            } else {
                net = "downFall";
            }
        }
        return net;
    }

}
