/*
 * Runs a camera preview screen that takes one still photo and passes it to the next screen. init
 * wires the views and creates the short-video recorder and a tap gesture detector. initCamera then
 * prepares the recorder on the preview surface, and the lifecycle callbacks resume, pause and
 * destroy that same recorder. A tap on the preview requests manual focus, and the focus callbacks
 * move and animate the indicator at the tapped point. The shutter captures a frame, caches the
 * bitmap in AppCache and opens PicNextActV3_3 with the output path from the launching intent; any
 * non-null EventBus event then ends this screen with RESULT_OK.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.app.Activity;
import android.media.AudioFormat;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.util.RecordSettings;
import com.selralix.abp.other.cameraV3_3.view.FocusIndicator;
import com.selralix.abp.other.cameraV3_3.view.SquareGLSurfaceView;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.BitmapUtils;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShotPicActV3_3 extends BasicActivity implements PLFocusListener {

    private final String TAG = this.getClass()
            .getName();
    private FocusIndicator mFocusIndicator;
    private SquareGLSurfaceView preview;
    private RelativeLayout topRel,botRel;
    private ImageView cameraFlashIv;
    private LinearLayout rootLin;

    PLMicrophoneSetting mMicrophoneSetting;
    PLCameraSetting mCameraSetting;
    PLVideoEncodeSetting mVideoEncodeSetting;
    PLAudioEncodeSetting mAudioEncodeSetting;
    PLRecordSetting mRecordSetting;
    PLFaceBeautySetting mFaceBeautySetting;

    private PLShortVideoRecorder mShortVideoRecorder;
    private GestureDetector mGestureDetector;
    /**
     * Top-left margin for the focus indicator, computed at tap time so the indicator is centred on
     * the tap, and applied later in onManualFocusStart.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;

    /**
     * User's flash toggle; the flash itself is lit only briefly during manual focus and capture,
     * never while simply previewing.
     */
    boolean mFlashEnabled;
    private Activity mActivity;

    /**
     * Output path taken from MediaStore.EXTRA_OUTPUT; it is only forwarded to the next screen and
     * never written here.
     */
    String cameraPhotoPath;
    @Override
    protected int getContentView() {
        return R.layout.act_shot_picv_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are looked up first because the preview and focus indicator used below stay null
        // until initView runs.
        initView();
        // Registered here and unregistered in onDestroy, so the subscriber below lives exactly as
        // long as the activity.
        EventBus.getDefault().register(this);
        dissTopView();
        // mActivity must be set before initCamera, which passes it to the video encode setting,
        // and before the gesture detector is built.
        mActivity=ShotPicActV3_3.this;
        cameraPhotoPath= getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);

        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setFocusListener(this);
        mGestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Offset by half the indicator size so its centre lands on the tap; for a 100x100
                // indicator tapped at (300, 400) the margins become 250 and 350.
                mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;

                // The focus area is the indicator's size around the raw tap point; the outcome
                // arrives asynchronously through the PLFocusListener callbacks below.
                mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());

                return false;
            }
        });
        // Returning true consumes every touch, so the detector sees the full down/up sequence it
        // needs to recognise a single tap.
        preview.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        // Runs last because prepare needs the recorder, the preview and mActivity already in
        // place.
        initCamera();

    }

    private void initView(){
        cameraFlashIv = (ImageView)findViewById(R.id.cameraFlashIv);
        topRel=(RelativeLayout)findViewById(R.id.topRel);
        preview = (SquareGLSurfaceView) findViewById(R.id.preview);
        mFocusIndicator = (FocusIndicator)findViewById(R.id.focus_indicator);
        botRel=(RelativeLayout)findViewById(R.id.botRel);
        rootLin=(LinearLayout)findViewById(R.id.rootLin);
        cameraFlashIv.setOnClickListener(this::onCameraFlash);
        findViewById(R.id.cameraSwitchIv).setOnClickListener(this::onCameraSwitch);
        findViewById(R.id.cameraCloseIv).setOnClickListener(this::onCameraClose);
        findViewById(R.id.shtPic).setOnClickListener(view -> {
            shotPic();
        });

    }

    /**
     * Builds each setting object and hands them to prepare; the back camera is used first, and the
     * RecordSettings array indices select preset preview, encoding-size and bitrate levels.
     */
    private void initCamera(){
        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID mCurrentCamFacingIndex = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        mCameraSetting.setCameraId(mCurrentCamFacingIndex);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[0]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[2]);
        mMicrophoneSetting = new PLMicrophoneSetting();
        // Mono only when the chosen channel count is 1, otherwise stereo; the audio encoder below
        // takes its channel count from index 0 of the same array.
        mMicrophoneSetting.setChannelConfig(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[1] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        mVideoEncodeSetting = new PLVideoEncodeSetting(mActivity);
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[7]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2]);
        mVideoEncodeSetting.setEncodingFps(25);
        mVideoEncodeSetting.setHWCodecEnabled(true);
        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(true);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);
        mRecordSetting = new PLRecordSetting();
        // Recording limit in milliseconds: 30 * 1000 = 30 seconds.
        mRecordSetting.setMaxRecordDuration(30 * 1000);
        mRecordSetting.setVideoCacheDir(FilesKt.getVIDEO_STORAGE_DIR());
        mRecordSetting.setVideoFilepath(FilesKt.getRECORD_FILE_PATH());
        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        // Binds the recorder to the preview view with these settings; onResume then resumes it.
        mShortVideoRecorder.prepare(preview, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeShortVideoRecorder();
    }
    /**
     * Null-checked so it is harmless if called while no recorder has been created.
     */
    public void resumeShortVideoRecorder() {
        if(mShortVideoRecorder != null) {
            mShortVideoRecorder.resume();
        }
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null) return;
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void pauseShortVideoRecorder() {
        if(mShortVideoRecorder != null) {
            mShortVideoRecorder.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseShortVideoRecorder();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sizes the top and bottom bars to share the height the preview leaves free: the leftover c =
     * screen height - preview height - top base - bottom base is halved and added to each bar. For
     * example, a 1920 px screen, a 1080 px preview and bases of 66 and 250 px give c = 524, so jt
     * = 262 and the bars become 328 and 512 px tall. When c is zero or negative, both bars keep
     * only their base heights.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int H= DensityUtils.getScreenH(mActivity);
        int preH= preview.getHeight();
        int js=(int) mActivity.getResources().getDimension(R.dimen.dp_25);
        int jb=(int) mActivity.getResources().getDimension(R.dimen.dp_95);
        int c=H-preH-js-jb;
        int jt=0;
        if(c>0)
            jt=c/2;
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,js+jt);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin=(int) getResources().getDimension(R.dimen.dp_15);
        topRel.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParam2s=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,jb+jt);
        layoutParam2s.addRule(RelativeLayout.CENTER_IN_PARENT);
        botRel.setLayoutParams(layoutParam2s);
        rootLin.setVisibility(View.VISIBLE); // shown only after the top and bottom bars are sized

    }




    /**
     * Only flips the stored flag and the icon's activated state; the flash is switched on later
     * around focus and capture.
     */
    public void onCameraFlash(View v) {
        mFlashEnabled = !mFlashEnabled;
        cameraFlashIv.setActivated(mFlashEnabled);
    }
    public void onCameraSwitch(View v) {
        // Cancels any focus animation, since the indicator's position belonged to the previous
        // camera.
        mShortVideoRecorder.switchCamera();
        mFocusIndicator.focusCancel();
    }
    public void onCameraClose(View v) {
        finish();
    }


    @Override
    public void onAutoFocusStart() {

    }

    @Override
    public void onAutoFocusStop() {

    }

    @Override
    public void onManualFocusStart(boolean b) {
        if(b) {
            Log.i(TAG, "manual focus begin success");
            if(mFlashEnabled) {
                mShortVideoRecorder.setFlashEnabled(true);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            layoutParams.leftMargin = mFocusIndicatorX;
            layoutParams.topMargin = mFocusIndicatorY;
            mFocusIndicator.setLayoutParams(layoutParams);
            mFocusIndicator.focus();

        } else {
            mFocusIndicator.focusCancel();
            Log.i(TAG, "manual focus not supported");

        }
    }

    @Override
    public void onManualFocusStop(boolean b) {
        Log.i(TAG, "manual focus end result: " + b);
        if(mFlashEnabled) {
            mShortVideoRecorder.setFlashEnabled(false);
        }

        if(b) {
            mFocusIndicator.focusSuccess();

        } else {
            mFocusIndicator.focusFail();

        }
    }

    @Override
    public void onManualFocusCancel() {
        Log.i(TAG, "manual focus canceled");
        mFocusIndicator.focusCancel();
    }
    /**
     * Time in milliseconds of the last accepted capture callback, used to drop repeat callbacks
     * within one second.
     */
    long lastTime=0;
    /**
     * Lights the flash if enabled, then requests one frame asynchronously; the callback saves and
     * caches the bitmap and opens the next screen.
     */
    private void shotPic()
    {
        if(mFlashEnabled) {
            mShortVideoRecorder.setFlashEnabled(true);
        }
        mShortVideoRecorder.captureFrame(frame ->{
            try {
                // ignore captures that arrive within a second of the previous one
                if (System.currentTimeMillis() - lastTime > 1000) {
                    // The timestamp is updated before the null check, so even a null frame starts
                    // a new one-second window.
                    lastTime = System.currentTimeMillis();
                }else{
                    return;
                }

                if(null==frame){
                    return;
                }

                // Falls back to the screen width when the frame yields no bitmap; w is then passed
                // as both size arguments to saveExifBitmaps.
                int w= DensityUtils.getScreenW(mActivity);
                if(null!=frame.toBitmap())
                    w=frame.toBitmap().getWidth();
                BitmapUtils.saveExifBitmaps(frame.toBitmap(),w,w);


                    Bundle bundle = new Bundle();
                    bundle.putString(MediaStore.EXTRA_OUTPUT,cameraPhotoPath);
                    // The bitmap travels through the AppCache singleton rather than the bundle,
                    // which carries only the output path.
                    AppCache.getInstance().setBitmap(BitmapUtils.saveExifBitmaps(frame.toBitmap(),w,w));
                    PicNextActV3_3.startAc(mActivity, PicNextActV3_3.class, bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs on every path: after a throttled or null frame as well as when saving
                // succeeds or throws.
                mShortVideoRecorder.setFlashEnabled(false);
            }
        });
    }


}
