/*
 * Plays one video from a path passed in the launching intent, with a play/pause/replay button, a
 * seek bar, elapsed and total time labels, and a next button that hands the same path, camera flag
 * and activity number on to VideoEditActV3_3. onCreate reads the extras, binds views and
 * listeners, then sets the video path, and the prepared callback sets the seek bar range and
 * starts playback. A handler-driven runnable polls the player every DELAY_TIME ms while it plays
 * and feeds the seek bar, whose change listener updates the elapsed label. mPlayerStatus and
 * mCurrentPosition are shared between the button, the player callbacks and the poller. The screen
 * closes itself when an EventBus event carrying the string sendVideo arrives.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;
import com.fenvirio.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerActivity extends BaseActivity {
    private static final String TAG = "VideoPlayerActivity";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_IS_CAMERA = "EXTRA_IS_CAMERA";
    private static final String EXTRA_ACTIVITY_NO = "EXTRA_ACTIVITY_NO";
    private static final int DELAY_TIME = 100;

    private ImageView ivClose;
    private VideoView videoView;
    private View viewBotHeight;
    private View llBot;
    private ImageView ivPlay;
    private TextView tvStartTime;
    private SeekBar seekTime;
    private TextView tvEndTime;
    private TextView tvNext;

    private String mVideoUrl;
    private boolean mIsCamera;
    private String mActivityNo;

    /**
     * Packs the three values into extras that getIntentInfo reads back; the caller's activity is
     * the context, so the screen opens in the caller's task.
     */
    public static void start(Activity activity, String videoUrl, boolean isCamera, String activityNo) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_URL, videoUrl);
        intent.putExtra(EXTRA_IS_CAMERA, isCamera);
        intent.putExtra(EXTRA_ACTIVITY_NO, activityNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_player);
        // Registered here and unregistered in onDestroy, so onEvent receives posts only between
        // these two calls.
        EventBus.getDefault().register(this);
        // getIntentInfo must run before loadVideo, which passes mVideoUrl to setVideoPath.
        getIntentInfo();
        initView();
        initListener();
        setBotHeight();
        loadVideo();
    }

    private void getIntentInfo() {
        mVideoUrl = getIntent().getStringExtra(EXTRA_URL);
        mIsCamera = getIntent().getBooleanExtra(EXTRA_IS_CAMERA, false);
        mActivityNo = getIntent().getStringExtra(EXTRA_ACTIVITY_NO);
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        videoView = findViewById(R.id.videoView);
        viewBotHeight = findViewById(R.id.viewBotHeight);
        llBot = findViewById(R.id.llBot);
        ivPlay = findViewById(R.id.ivPlay);
        tvStartTime = findViewById(R.id.tvStartTime);
        seekTime = findViewById(R.id.seekTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvNext = findViewById(R.id.tvNext);
    }

    private void initListener() {
        ivClose.setOnClickListener((v -> finish()));
        // Chooses the action from the player state: it pauses if playing, resumes after completion
        // (status 3) and starts again after a pause (status 2); in state 0 or 1 while not playing
        // nothing happens.
        ivPlay.setOnClickListener((v -> {
            if (videoView.isPlaying()) {
                pausePlay();
            } else if (mPlayerStatus == 3) {
                resumePlay();
            } else if (mPlayerStatus == 2) {
                startPlay();
            }
            Log.e(TAG, "setOnClickListener mPlayerStatus: " + mPlayerStatus);
        }));

        tvNext.setOnClickListener((v -> {
            VideoEditActV3_3.start(VideoPlayerActivity.this, mVideoUrl, mIsCamera, mActivityNo);
        }));
    }

    /**
     * Runs after the first layout pass through post, so both views report measured heights; llBot
     * is stretched only when the placeholder is taller, e.g. a 120 px placeholder over an 80 px
     * bar gives a 120 px bar, while a shorter placeholder leaves it unchanged.
     */
    private void setBotHeight() {
        // 获取底部高度
        viewBotHeight.post(() -> {
            int llBotHeight = llBot.getHeight();
            int viewHeight = viewBotHeight.getHeight();
            if (viewHeight > llBotHeight) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBot.getLayoutParams();
                layoutParams.height = viewHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                llBot.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Last position seen by the poller. It is reset to 0 before a replay.
     */
    private int mCurrentPosition;
    private boolean mOnStartTrackingTouch;
    /**
     * Polls the player position; the seek bar is not moved while the user drags it, so the thumb
     * does not jump under the finger. It reschedules itself only while the video is playing, so
     * the loop ends on pause or completion and startPlay must post it again.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPosition = videoView.getCurrentPosition();
            // Skips the UI update when the position has not changed since the last tick.
            if (currentPosition != mCurrentPosition) {
                mCurrentPosition = currentPosition;
                if (!mOnStartTrackingTouch) {
                    seekTime.setProgress(currentPosition);
                }
            }
            if (videoView.isPlaying()) {
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };
    /**
     * Created on the activity's thread, so the runnable runs on the main looper and may touch
     * views.
     */
    private final Handler mHandler = new Handler();
    // 0: none, 1: playing, 2: paused, 3: ended
    private int mPlayerStatus = 0;

    private void loadVideo() {
        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds; formatting it as a Date in UTC gives the elapsed
                // time with no zone offset, e.g. 75000 becomes 01:15. An hour or more shows only
                // its minute and second part.
                final SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String msg = format.format(new Date(progress));
                tvStartTime.setText(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mOnStartTrackingTouch = true;
                Log.e(TAG, "onStartTrackingTouch");
                setMaxSeekBar(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mOnStartTrackingTouch = false;
                Log.e(TAG, "onStopTrackingTouch");
                // The player seeks only when the drag ends, so intermediate positions only update
                // the label.
                videoView.seekTo(seekBar.getProgress());
                setMinSeekBar(seekBar);
            }
        });

        videoView.setOnCompletionListener((mPlayer -> {
            Log.e(TAG, "setOnCompletionListener");
            // Status 3 makes the next play button tap call resumePlay.
            mPlayerStatus = 3;
            ivPlay.setImageResource(R.drawable.ic_replay_video);
        }));

        videoView.setOnPreparedListener((MediaPlayer mediaPlayer) -> {
            Log.e(TAG, "setOnPreparedListener mediaPlayer.getDuration(): " + mediaPlayer.getDuration());
            // The duration in milliseconds becomes the seek bar maximum, so progress values match
            // player positions.
            setVideoMaxViewInfo(mediaPlayer.getDuration());
            mediaPlayer.setOnSeekCompleteListener(mp -> Log.e(TAG, "setOnSeekCompleteListener"));
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                Log.e(TAG, "setOnInfoListener");
                return false;
            });

            // After a pause (status 2) playback continues from the saved position; after
            // completion the saved position is cleared.
            if (mPlayerStatus == 2) {
                videoView.seekTo(mCurrentPosition);
                startPlay();
            } else if (mPlayerStatus == 3) {
                mCurrentPosition = 0;
            }
            startPlay();
        });

        videoView.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "onError what " + what + " extra: " + extra);
            // Returning false lets VideoView go on with its own error handling.
            return false;
        });

        // Starts asynchronous preparation; playback begins in the prepared callback.
        videoView.setVideoPath(mVideoUrl);
    }

    private void setMaxSeekBar(SeekBar seekBar) {

    }

    private void setMinSeekBar(SeekBar seekBar) {

    }

    private void setVideoMaxViewInfo(int duration) {
        seekTime.setMax(duration);
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String time = format.format(new Date(duration));
        tvEndTime.setText(time);
    }

    private void startPlay() {
        mPlayerStatus = 1;
        ivPlay.setImageResource(R.drawable.ic_playing_video);
        videoView.start();
        // Restarts the position poller, which stops itself whenever the player is not playing.
        mHandler.postDelayed(mRunnable, DELAY_TIME);
    }

    private void resumePlay() {
        mCurrentPosition = 0;
        mPlayerStatus = 1;
        videoView.resume();
        ivPlay.setImageResource(R.drawable.ic_playing_video);
    }

    private void pausePlay() {
        videoView.pause();
        // The position is saved after pausing so the prepared callback can seek back to it if the
        // player is prepared again.
        mCurrentPosition = videoView.getCurrentPosition();
        mPlayerStatus = 2;
        ivPlay.setImageResource(R.drawable.ic_replay_video);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on leave records the position and sets status 2, so a tap on return restarts
        // from there.
        if (videoView.isPlaying()) {
            pausePlay();
            Log.e(TAG, "onPause pausePlay");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending runnable keeps the poller from calling into the player after
        // stopPlayback releases it.
        mHandler.removeCallbacks(mRunnable);
        videoView.stopPlayback();
        videoView.suspend();
    }

    @Subscribe
    public void onEvent(Object obj) {
        // Any object posted to the default bus arrives here; only a string equal to sendVideo,
        // ignoring case, closes the screen.
        if (obj instanceof String && ((String) obj).equalsIgnoreCase("sendVideo")) {
            finish();
        }

    }
}
