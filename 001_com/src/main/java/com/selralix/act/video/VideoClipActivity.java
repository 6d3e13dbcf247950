/*
 * Lets the user mark a slice of a local video, at most two minutes long, with a two-thumb seek
 * bar, play it back, and then cut it into a smaller file. After the player is prepared, the seek
 * bar listener keeps the slice within bounds, using startTimeTemp and endTimeTemp to tell which
 * thumb moved. On tvClip, clipThread runs on a background thread. It builds a space-separated
 * command, passes it to MyApplicaton's ffmpegcore and reports back through handler, which either
 * opens TopicActivity or shows a toast. While the cut runs, the source file is renamed, and both
 * clipThread and onDestroy rename it back.
 */
package com.selralix.act.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selralix.R;
import com.selralix.TopicActivity;
import com.selralix.service.MyApplicaton;
import com.selralix.util.Global;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.VideoSliceSeekBar;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.video_clip)
public class VideoClipActivity extends Activity{
    private String tag = "VideoClipActivity";

    @ViewById
    VideoView videoView;
    @ViewById
    VideoSliceSeekBar seekBar;
    @ViewById
    TextView tvLeft,tvRight,tvClip;

    @ViewById
    ImageView ivVideoControl;

    /**
     * Read from the launching intent; clipThread replaces it with the object VideoUtil.getPlayTime
     * returns, carrying width, height and rotation from the file.
     */
    VideoInfo videoInfo;
    /**
     * Used by StateObserver so that tvLeft is rewritten at most once every 500 ms during playback.
     */
    long currentTime,lastUpdateTime;

    /**
     * Longest slice in milliseconds, 2*60*1000 = 120000.
     */
    int maxTime=2*60*1000;
    /**
     * Thumb positions in ms accepted on the previous callback; comparing new values with them
     * shows which thumb the user dragged.
     */
    int startTimeTemp,endTimeTemp;
    /**
     * Formatted slice start; clipThread later overwrites start and end from the seek bar itself.
     */
    String start="0";
    String end="0";
    private ProgressDialog loading;
    /**
     * oldFile is the source's real location and toFile the fixed temporary name it is moved to
     * while the command runs.
     */
    File oldFile;
    File toFile;
    boolean isinit;

    long compressStartTime,compressEndTime;
    final int HANDLER_COMPRESSION_OK = 1;
    final int HANDLER_COMPRESSION_FAIL = 2;
    /**
     * True from the start of a cut until the source is renamed back, so onDestroy knows whether a
     * restore is needed.
     */
    boolean isCompression = false;
    /**
     * Runs after view binding; the intent must carry extras holding a Serializable VideoInfo under
     * "object", or this throws.
     */
    @AfterViews
    public void init(){
        videoInfo = (VideoInfo) getIntent().getExtras().getSerializable("object");
        initVideoView();
    }

    /**
     * The seek bar listener and click handler are installed only in onPrepared, because they need
     * the duration the prepared player reports.
     */
    private void initVideoView(){
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                seekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                        Log.i(tag, "getLeftProgress:" + seekBar.getLeftProgress() + " getRightProgress:" + seekBar.getRightProgress());
                        Log.i(tag, "leftThumb:" + leftThumb + " rightThumb:" + rightThumb);

                        // Both thumbs match the last accepted values but the span is too long, for
                        // example startTimeTemp 0 and endTimeTemp 150000 with callback (0,
                        // 150000); the right thumb is pulled to 120000.
                        if ((endTimeTemp - startTimeTemp) > maxTime && startTimeTemp == leftThumb && endTimeTemp == rightThumb) {
                            Log.i(tag, "---2-----");
                            rightThumb = leftThumb + maxTime;
                            endTimeTemp = rightThumb;
                            startTimeTemp = leftThumb;
                            Log.i(tag, "--------");
                            seekBar.setRightProgress(rightThumb);
                        } else {
                            // Here end holds the slice length (right minus left), not the right
                            // position.
                            start = Utility.getTimeForTrackFormat(leftThumb, true);
                            end = Utility.getTimeForTrackFormat(rightThumb - leftThumb, true);

                            // An unchanged right thumb means the left one moved; the span may
                            // exceed maxTime by up to 1000 ms before the right thumb is pulled in,
                            // e.g. left 10000 and right 140000 gives a span of 130000, so right
                            // becomes 130000.
                            if (endTimeTemp == rightThumb) {
                                if((rightThumb - leftThumb)>maxTime+1000){
                                    rightThumb = leftThumb + maxTime;
                                    endTimeTemp = rightThumb;
                                    startTimeTemp = leftThumb;
                                    seekBar.setRightProgress(rightThumb);
                                    seekBar.setLeftProgress(leftThumb);
                                }
                                // The preview shows the frame under the thumb that moved: the left
                                // one here, the right one in the other branch.
                                videoView.seekTo(leftThumb);
                            } else {
                                // The right thumb moved, so the left one follows it: right 150000
                                // and left 0 gives left 30000.
                                if ((rightThumb - leftThumb) > maxTime) {
                                    leftThumb = rightThumb - maxTime;
                                    startTimeTemp = leftThumb;
                                    endTimeTemp = rightThumb;
                                    seekBar.setLeftProgress(leftThumb);
                                }
                                videoView.seekTo(rightThumb);
                            }

                            // After init, a non-empty slice under 1100 ms is widened by one
                            // second, for example left 5000 and right 5500 moves left to 4000,
                            // while left 500 and right 1000 moves right to 2000.
                            if((rightThumb-leftThumb)<1100 && isinit && rightThumb != leftThumb){
                                if(leftThumb>1000){
                                    leftThumb = leftThumb-1000;
                                    seekBar.setLeftProgress(leftThumb);
                                }else {
                                    rightThumb = rightThumb+1000;
                                    seekBar.setRightProgress(rightThumb);
                                }
                            }

                            // Stored only after all clamping, so the next callback compares
                            // against what the bar actually shows.
                            endTimeTemp = rightThumb;
                            startTimeTemp = leftThumb;

                            Log.i(tag, "leftThumb2:" + leftThumb + " rightThumb2:" + rightThumb);
                            // tvLeft shows the slice start; tvRight keeps the whole duration.
                            tvLeft.setText(Utility.getTimeForTrackFormat(leftThumb, true));
                        }

                    }
                });
                seekBar.setMaxValue(mp.getDuration());
                seekBar.setLeftProgress(0);
                startTimeTemp = 0;
                // The initial slice is the first two minutes, or the whole video if shorter: a 90
                // s video gives 90000, a 5 min one gives 120000.
                endTimeTemp = mp.getDuration()>=maxTime?maxTime:mp.getDuration();
                seekBar.setRightProgress(endTimeTemp);

                seekBar.setProgressMinDiff(1000);
                tvRight.setText(Utility.getTimeForTrackFormat(mp.getDuration(), true));

                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       performVideoViewClick();
                    }
                });
            }
        });
        videoView.setVideoURI(Uri.parse("file://" + videoInfo.getPath()));
        videoView.seekTo(1);
        isinit = true;
    }

    /**
     * Toggles playback; playing always restarts from the left thumb and blocks slice editing until
     * paused or the observer reaches the right thumb.
     */
    private void performVideoViewClick(){
        if (videoView.isPlaying()) {
            ivVideoControl.setVisibility(View.VISIBLE);
            videoView.pause();
            seekBar.setSliceBlocked(false);
            seekBar.removeVideoStatusThumb();
        } else {

            videoView.seekTo(seekBar.getLeftProgress());
            videoView.start();
            seekBar.setSliceBlocked(true);
            seekBar.videoPlayingProgress(seekBar.getLeftProgress());
            // Starts the polling loop that moves the status thumb and stops playback at the slice
            // end.
            videoStateObserver.startVideoProgressObserving();

            ivVideoControl.setVisibility(View.INVISIBLE);

        }
    }

    @Click({R.id.cancel, R.id.videoViewRel, R.id.tvClip,R.id.ivVideoControl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // finish returns at once, so the dialog is still dismissed in the same call.
                finish();
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                break;
            case R.id.videoViewRel:
                if (videoView.isPlaying()) {
                    ivVideoControl.setVisibility(View.VISIBLE);
                    videoView.pause();
                    seekBar.setSliceBlocked(false);
                    seekBar.removeVideoStatusThumb();
                }
                break;
            case R.id.tvClip:

                // The cut is done off the player, so preview playback is paused first.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                // Creates the output folder when absent; if it cannot be made, no dialog appears
                // and no cut starts.
                if (isFolderExists(Global.VIDEO_CACH_FLLE)) {
                    loading = new ProgressDialog(this, "");
                    loading.show();
                    // Runs the cut off the main thread; its outcome returns only through handler
                    // messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            clipThread();
                        }
                    }).start();
                }
                break;
            case R.id.ivVideoControl:
                performVideoViewClick();
                break;
        }
    }

    /**
     * Re-reads file metadata, computes slice start and length from the seek bar, and scales the
     * output size by resolution tier. It then runs the command and, on success, moves the result
     * into VIDEO_CACH_FLLE and copies it to VIDEO_FLLE.
     */
    @SuppressLint("InlinedApi")
    private void clipThread() {
        Log.i(tag,"-------获取前："+videoInfo.toString());
       videoInfo = VideoUtil.getPlayTime(videoInfo);
        Log.i(tag,"-------获取后："+videoInfo.toString());

        compressStartTime = System.currentTimeMillis();
        isCompression = true;

        start = Utility.getTimeForTrackFormat(seekBar.getLeftProgress(), true);
        end = Utility.getTimeForTrackFormat(seekBar.getRightProgress(), true);
        // Slice length for the command, while start is the left position; both get a "00:" prefix
        // below.
        String limtTime=Utility.getTimeForTrackFormat2((seekBar.getRightProgress()-seekBar.getLeftProgress()), true);
        Log.i(tag,"start:"+start + " end:"+end+ "  limtTime:"+limtTime);

        oldFile = new File(videoInfo.getPath());
        toFile = FileUtil.creatFile(Global.VIDEO_CACH_TEMP+"/", "sourcefile23.mp4");
        oldFile.renameTo(toFile);
        String path = toFile.getAbsolutePath();

        if(!StringUtil.isStringNull(path)){
            Log.i(tag,"videoInfo.getPath():"+videoInfo.getPath());
            Log.i(tag,"path:"+path);
        }

        // The current time in the name keeps successive temporary outputs apart.
        String tempFullPath = Global.VIDEO_CACH_TEMP + "/temp" + System.currentTimeMillis() + ".mp4";
        File tempFile = new File(tempFullPath);

        int videoW = videoInfo.getWidth();
        int videoH = videoInfo.getHeight();
        int oldVideoW = videoW;
        int oldVideoH = videoH;
        Log.i(tag,"原始 videoW:"+videoW +" videoH:"+videoH);
        // Output size tiers: over 1900 divides by 4, over 1200 by 3, over 700 by 2, otherwise
        // unchanged. Separately, oldVideoW/oldVideoH, used for the file name, divide by 3, 2 and
        // 1.4. For 1920x1080 that gives 480x270 output and 640x360 for the name; for 720x480 it
        // gives 360x240 and 514x342.
        if (videoW > 1900 || videoH > 1900) {
            oldVideoW = videoW / 3;
            oldVideoH = videoH / 3;
            videoW = videoW / 4;
            videoH = videoH / 4;
        } else if ((videoW > 1200 || videoH > 1200)) {
            oldVideoW = (int) ((float) videoW / 2.0f);
            oldVideoH = (int) ((float) videoH / 2.0f);
            videoW = videoW / 3;
            videoH = videoH / 3;
        } else if ((videoW > 700 || videoH > 700)) {
            oldVideoW = (int) ((float) videoW / 1.4f);
            oldVideoH = (int) ((float) videoH / 1.4f);
            videoW = videoW / 2;
            videoH = videoH / 2;
        }
        String aaa = videoW + "x" + videoH;
        Log.i(tag," 比例:"+aaa);
        String cmdline = String.format(Global.interceptionAudio, "00:" + start, path, "00:" + limtTime, aaa, tempFile.getAbsolutePath());

        // For 90 and 270 the size string is swapped, so 1920x1080 becomes 270x480. The name
        // dimensions swap for 90, 180 and 270, and each uses a rotate template with its own
        // trailing argument.
        if(videoInfo.getRotation() == 90){
            aaa = videoH+ "x" + videoW;
            int one = oldVideoW;
            oldVideoW=oldVideoH;
            oldVideoH=one;
            cmdline = String.format(Global.interceptionAudioRotate, "00:" + start, path, "00:" + limtTime, aaa, tempFile.getAbsolutePath(), "1");
        }else if(videoInfo.getRotation() == 180){
            int one = oldVideoW;
            oldVideoW=oldVideoH;
            oldVideoH=one;
            cmdline = String.format(Global.interceptionAudioRotate, "00:" + start, path, "00:" + limtTime, aaa, tempFile.getAbsolutePath(), "2");
        }else if(videoInfo.getRotation() == 270){
            aaa = videoH + "x" + videoW;
            int one = oldVideoW;
            oldVideoW=oldVideoH;
            oldVideoH=one;
            cmdline = String.format(Global.interceptionAudioRotate270,"00:"+ start,path,"00:"+ limtTime,aaa,tempFile.getAbsolutePath(),"3");
        }

        Log.i(tag, "cmdline:" + cmdline);
        // Splitting on single spaces means no template argument or path may contain a space, or
        // argv gets extra entries; argc is their count.
        String[] argv = cmdline.split(" ");
        Integer argc = argv.length;
        try {
            Log.i(tag, "ffmpegcore---000");
            int ret = MyApplicaton.getInstance().ffmpegcore(argc, argv);
            Log.i(tag, "ffmpegcore---:" + ret);
            // Any non-zero return is treated as a failed cut.
            if(ret != 0){
                Log.i(tag, "剪切失败");
                SendMessageUtil.sendMessage("", handler, HANDLER_COMPRESSION_FAIL);
            }else {
                Log.i(tag,"剪切成功---- 时间："+(System.currentTimeMillis()-compressStartTime)/1000+" S");
                // The final name comes from the temporary path and the name dimensions; the same
                // name is sent to handler for TopicActivity.
                String videoName = FileUtil.getVideoName(tempFile.getAbsolutePath(),oldVideoW,oldVideoH);
                Log.i(tag,"videoName:"+videoName+" oldVideoW:"+oldVideoW +" oldVideoH:"+oldVideoH);
                String miniName = Global.VIDEO_CACH_FLLE+"/"+videoName;
                Log.i(tag,"miniName:"+miniName);
                File miniFile = new File(miniName);
                tempFile.renameTo(miniFile);
               boolean flag= FileUtil.copyFile(miniFile,Global.VIDEO_FLLE);
                Log.i(tag,"复制----flag:"+flag +"  tempFile:"+(miniFile.length()/1000)+"K"+" 时间："+(System.currentTimeMillis()-compressStartTime)/1000+" S");
                SendMessageUtil.sendMessage(videoName, handler, HANDLER_COMPRESSION_OK);
            }
        } catch (Exception e) {
            Log.i(tag,"压缩失败eeee");
            SendMessageUtil.sendMessage("", handler, HANDLER_COMPRESSION_FAIL);
        }
        toFile.renameTo(oldFile);
        isCompression = false;
    }

    /**
     * Created with the activity on the main thread, so messages sent from clipThread are handled
     * there, where views and activities may be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_COMPRESSION_OK:
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }

                    // This string is passed on as VIDEOURL to TopicActivity, opened as a new
                    // local-video topic.
                    String path = msg.getData().getString("jsonStr");

                    Intent intent = new Intent(VideoClipActivity.this, TopicActivity.class);
                    intent.putExtra("newTopic", "newTopic");
                    intent.putExtra("VIDEOURL", path);
                    intent.putExtra("isLocalVideo", true);
                    startActivity(intent);

                    // Broadcasts the "finishchooservideo" action before this screen finishes.
                    Intent mIntent = new Intent("finishchooservideo");
                    VideoClipActivity.this.sendBroadcast(mIntent);
                    finish();
                    break;
                case HANDLER_COMPRESSION_FAIL:
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }

                    ToastUtli.getInstance().showToast(R.string.edit_video_fial);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns true if the path already exists, even as a plain file, or if mkdirs created it;
     * false only when creation did not succeed.
     */
    boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true;
            } else
                return false;
        }
        return true;
    }

    /**
     * Self-rescheduling poll: each message updates the status thumb and, while playing before the
     * right thumb, queues observerWork after 50 ms. That calls startVideoProgressObserving again;
     * alreadyStarted keeps at most one pending start message from being queued by it.
     */
    private StateObserver videoStateObserver = new StateObserver();
    private class StateObserver extends Handler {
        private boolean alreadyStarted=false;
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            seekBar.videoPlayingProgress(videoView.getCurrentPosition());
            if (videoView.isPlaying() && videoView.getCurrentPosition() < seekBar.getRightProgress()) {
                currentTime  = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 500) {
                    lastUpdateTime = currentTime;
                    tvLeft.setText(Utility.getTimeForTrackFormat(videoView.getCurrentPosition(), true));
                }
                postDelayed(observerWork, 50);
            } else {
                ivVideoControl.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                tvLeft.setText(Utility.getTimeForTrackFormat(seekBar.getLeftProgress(), true));
                seekBar.setSliceBlocked(false);
                seekBar.removeVideoStatusThumb();
            }
        }
            private Runnable observerWork = new Runnable() {
                @Override
                public void run() {
                    startVideoProgressObserving();
                }
            };
        }

        /**
         * If the screen closes mid-cut, the source is moved back to its original path at once.
         */
        @Override
        protected void onDestroy() {
            if (isCompression && toFile != null && oldFile != null) {
                toFile.renameTo(oldFile);
                Log.i(tag,"-----onDestroy;");
            }
            super.onDestroy();
        }
    }
