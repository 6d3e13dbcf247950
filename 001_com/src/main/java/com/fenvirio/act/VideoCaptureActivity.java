/*
 * Shows a CameraX preview with a front/back switch and a torch toggle, records a time-limited
 * video to a file, or lets the user pick a video from the gallery, and passes the result path and
 * the activity number to VideoPlayerActivity. On create the activity requests camera permission.
 * Once that is granted it binds the camera and then asks for the microphone, so recording can fall
 * back to video only. A recording begins when the recorder reports its Start event, which switches
 * the controls and starts a one-second timer that stops the recording at the maximum length. The
 * Finalize event resets the UI and checks the minimum length. mRecordStatus is shared by the
 * recorder callback, the timer and onDestroy, and decides whether a finished recording is handled
 * at all.
 */
package com.fenvirio.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.selralix.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.util.FilesKt;
import com.fenvirio.utils.YQFileUriUtils;
import com.fenvirio.view.RecordProgressView;
import com.lorvedex.base.PermissionDesDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on EventBus only between onCreate and onDestroy, so onEvent can close the screen
 * while it is alive.
 */
public class VideoCaptureActivity extends BaseActivity {

    private static final String TAG = VideoCaptureActivity.class.getSimpleName();

    /**
     * Intent key for the activity number, which is forwarded unchanged to VideoPlayerActivity for
     * both recorded and picked videos.
     */
    private static final String EXTRA_ACTIVITY_NO = "EXTRA_ACTIVITY_NO";

    /**
     * Compared against mRecordTime, which counts timer ticks in 1000 ms steps rather than measured
     * duration; a value of 5000 or less discards the recording.
     */
    public static final int MIN_LIMIT_TIME = 5000;//最短录制5秒

    /**
     * Length of the CountDownTimer; when it runs out, onFinish stops the recording.
     */
    public static final int MAX_LIMIT_TIME = 16000;//最长录制16秒

    /**
     * Applies only to gallery picks; the check is strictly less-than, so a clip of exactly 15000
     * ms is accepted.
     */
    private static final long MIN_PICK_VIDEO_DURATION = 15000L;

    /**
     * 视频录制分辨率（宽度）
     */
    public static final int PREVIEW_WIDTH = 1920;

    /**
     * 视频录制分辨率（高度）
     */
    public static final int PREVIEW_HEIGHT = 1080;

    /**
     * 当前摄像头朝向，默认后置
     */
    private int mLensFacing = CameraSelector.LENS_FACING_BACK;

    /**
     * 录制状态 0：不在录制  1：录制中  2：页面已销毁
     */
    private int mRecordStatus;


    /**
     * 闪光灯
     */
    private ImageView ivFlash;

    /**
     * 录制视频的时间
     */
    private int mRecordTime = 0;

    /**
     * 录制完成后的文件路径
     */
    private String mRecordFilePath;

    /**
     * 相机控制器
     */
    private Camera mCamera;

    /**
     * 录制视频
     */
    private Recording mRecording;

    /**
     * PreviewView
     */
    private PreviewView previewView;

    /**
     * Idle control panel; it is hidden while llRecording is shown and the reverse, and
     * reSetBotViewHeight may stretch both panels.
     */
    private View clStartRecord;

    /**
     * Panel shown only between the recorder's Start and Finalize events; its ivRecording button
     * stops recording.
     */
    private View llRecording;

    /**
     * Used only as a height reference for the two control panels.
     */
    private View viewBotHeight;

    /**
     * Its own timer is started and stopped together with mCountDownTimer in showRecordView and
     * hideRecordView.
     */
    private RecordProgressView viewRecordProgress;

    /**
     * 显示录制时间
     */
    private TextView tvTime;

    /**
     * Null until the provider listener in initCamera binds the camera, and replaced on every
     * rebind; requestStartRecording treats null as a camera that is not bound yet.
     */
    private VideoCapture<Recorder> mVideoCapture;

    /**
     * Non-null only while timing; stopCountDownTimer cancels it and sets it back to null.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Assigned asynchronously in initCamera; getRange depends on it being set, and onDestroy
     * unbinds through it.
     */
    private ProcessCameraProvider mProcessCameraProvider;

    /**
     * Created lazily and shared by the camera and microphone requests; each request shows it, and
     * each result callback dismisses it.
     */
    private PermissionDesDialog mPermissionDesDialog;

    /**
     * The picker's Uri result, which is null when the user backs out, goes to handlePickedVideo.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> openVideoPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    this::handlePickedVideo);

    /**
     * 注册摄像头授权回调
     */
    private final ActivityResultLauncher<String> mLauncherCamera = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // The explanation dialog is dismissed whether the permission was granted or not.
        getPermissionDesDialog().dismiss();
        // A null result counts as a denial, just as false does.
        if (isGranted != null && isGranted.equals(true)) {
            // The camera is bound first, and the microphone is asked for only when it is not
            // already granted, so the two system prompts come one after the other.
            initCamera();
            if (ContextCompat.checkSelfPermission(VideoCaptureActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            requestRecordPermission();
        } else {
            Toast.makeText(VideoCaptureActivity.this, getString(R.string.text_camera_permission_reject), Toast.LENGTH_SHORT).show();
        }
    });

    /**
     * 注册麦克风授权回调
     */
    private final ActivityResultLauncher<String> mLauncherRecord = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // A denial only shows a toast; startRecord still records, without audio.
        getPermissionDesDialog().dismiss();
        if (isGranted != null && isGranted.equals(true)) {
            return;
        }
        Toast.makeText(VideoCaptureActivity.this, getString(R.string.text_record_permission_reject), Toast.LENGTH_SHORT).show();
    });

    /**
     * activityNo may be null; getIntentInfo then stores null.
     */
    public static void start(Activity activity, String activityNo) {
        Intent intent = new Intent(activity, VideoCaptureActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_NO, activityNo);
        activity.startActivity(intent);
    }

    private String mActivityNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_capture);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
        // Runs after initView because the camera listener uses previewView and the control panels.
        requestPermission();
    }

    private void getIntentInfo() {
        mActivityNo = getIntent().getStringExtra(EXTRA_ACTIVITY_NO);
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.ivClose);
        ImageView ivSwitchCamera = findViewById(R.id.ivSwitchCamera);
        ImageView ivStartRecord = findViewById(R.id.ivStartRecord);
        ImageView ivRecording = findViewById(R.id.ivRecording);
        View llOpenVideo = findViewById(R.id.llOpenVideo);
        ivClose.setOnClickListener(view -> finish());
        ivSwitchCamera.setOnClickListener(view -> switchCamera());
        ivStartRecord.setOnClickListener(view -> requestStartRecording());
        ivRecording.setOnClickListener(view -> stopRecord());
        llOpenVideo.setOnClickListener(view -> openVideoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                .build()));
        previewView = findViewById(R.id.previewView);
        viewBotHeight = findViewById(R.id.viewBotHeight);
        ivFlash = findViewById(R.id.ivFlash);
        clStartRecord = findViewById(R.id.clStartRecord);
        llRecording = findViewById(R.id.llRecording);
        tvTime = findViewById(R.id.tvTime);
        viewRecordProgress = findViewById(R.id.viewRecordProgress);
        // The selected state of ivFlash stores on or off; before the camera is bound, the icon
        // still toggles but no torch call is made.
        ivFlash.setOnClickListener(view -> {
            if (ivFlash.isSelected()) {
                ivFlash.setImageResource(R.drawable.ic_camera_flash_off);
                ivFlash.setSelected(false);
                closeFlash();
            } else {
                ivFlash.setImageResource(R.drawable.ic_camera_flash_on);
                ivFlash.setSelected(true);
                openFlash();
            }
        });
    }

    /**
     * Returns silently without permission; callers such as switchCamera and requestStartRecording
     * make the request themselves.
     */
    private void initCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main thread, so it can touch views and the camera fields
        // without locking.
        cameraProviderFuture.addListener(() -> {
            // Permission is checked again when the provider becomes ready, because that happens
            // later than the first check.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                mProcessCameraProvider = cameraProviderFuture.get();
                // Clears earlier bindings so that a rebind after a camera switch replaces the old
                // preview and recorder.
                mProcessCameraProvider.unbindAll();
            } catch (ExecutionException | InterruptedException e) {
                Log.e(TAG, "e: " + e);
                // On failure mVideoCapture and mCamera keep their earlier values, which are null
                // on the first run.
                return;
            }
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(mLensFacing).build();
            Range<Integer> targetFrameRange = getRange(cameraSelector);
            // These aspect ratio and resolution rules apply only to the preview; recording quality
            // is set separately below through QualitySelector.
            ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                    .setAspectRatioStrategy(new AspectRatioStrategy(AspectRatio.RATIO_16_9, AspectRatioStrategy.FALLBACK_RULE_AUTO))
                    .setResolutionStrategy(new ResolutionStrategy(new Size(PREVIEW_WIDTH, PREVIEW_HEIGHT), ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
                    .build();
            Preview preview = new Preview.Builder().setTargetFrameRate(targetFrameRange).setResolutionSelector(resolutionSelector).build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            //VideoCapture使用Recorder进行编码：
            mVideoCapture = VideoCapture.withOutput(new Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HD))
                    .build());
            //绑定生命周期
            mCamera = mProcessCameraProvider.bindToLifecycle(this, cameraSelector, preview, mVideoCapture);
            reSetBotViewHeight();
        }, ContextCompat.getMainExecutor(this));
    }

    private void reSetBotViewHeight() {
        // Posting waits until layout is done, because getHeight returns 0 before views are
        // measured.
        viewBotHeight.post(() -> {
            int clRecorderHeight = clStartRecord.getHeight();
            int botHeight = viewBotHeight.getHeight();
            // Panels only grow. For example, a spacer of 300 px and a panel of 240 px set both
            // panels to 300 px at full width; a shorter spacer changes nothing.
            if (botHeight > clRecorderHeight) {
                ConstraintLayout.LayoutParams recordParams = (ConstraintLayout.LayoutParams) clStartRecord.getLayoutParams();
                recordParams.height = botHeight;
                recordParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                clStartRecord.setLayoutParams(recordParams);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llRecording.getLayoutParams();
                params.height = botHeight;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                llRecording.setLayoutParams(params);
            }
        });
    }

    /**
     * 打开闪光灯
     */
    private void openFlash() {
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(true);
        }
    }

    /**
     * 关闭闪光灯
     */
    private void closeFlash() {
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(false);
        }
    }

    /**
     * 切换前后置摄像头
     */
    private void switchCamera() {
        // Without permission the lens is not changed, and the camera request is made instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        // Flips the lens and rebinds the camera through initCamera, which also builds a new
        // VideoCapture.
        if (mLensFacing == CameraSelector.LENS_FACING_FRONT) {
            mLensFacing = CameraSelector.LENS_FACING_BACK;
            initCamera();
        } else {
            mLensFacing = CameraSelector.LENS_FACING_FRONT;
            initCamera();
        }
    }

    /**
     * 开始录制
     */
    @SuppressLint("MissingPermission")
    private void startRecord() {
        // Assumes mVideoCapture is non-null; requestStartRecording checks this before calling.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mRecordStatus == 1) {
            return;
        }
        String recordFileDir = FilesKt.getVIDEO_STORAGE_DIR();
        File file = new File(recordFileDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // Kept in a field because the Finalize callback needs the path to open the player.
        mRecordFilePath = FilesKt.getRECORD_FILE_PATH();
        File videoFile = new File(mRecordFilePath);
        FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(videoFile).build();
        PendingRecording pendingRecording = mVideoCapture.getOutput().prepareRecording(this, fileOutputOptions);
        // Audio is added only when the microphone is granted; otherwise the toast warns that the
        // video will have no sound.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pendingRecording = pendingRecording.withAudioEnabled();
        } else {
            Toast.makeText(VideoCaptureActivity.this, R.string.text_record_without_audio, Toast.LENGTH_LONG).show();
        }
        // Events arrive on the main thread, and mRecordStatus becomes 1 only on Start, not when
        // start() returns.
        mRecording = pendingRecording.start(ContextCompat.getMainExecutor(this), videoRecordEvent -> {
            if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                mRecordStatus = 1;
                Log.e(TAG,"VideoRecordEvent.Start: "+videoRecordEvent);
                showRecordView();
            } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                Log.e(TAG,"VideoRecordEvent.Finalize: "+videoRecordEvent);
                mRecording = null;
                // onDestroy sets status 2 after asking the recording to stop, so a Finalize that
                // arrives later skips the UI and the player.
                boolean force = mRecordStatus == 2;//2:页面已销毁，不处理结果
                if (force) {
                    return;
                }
                mRecordStatus = 0;
                hideRecordView();
                // For example, a stop after five ticks leaves 5000 and is rejected, while six
                // ticks leave 6000 and open the player.
                if (mRecordTime <= MIN_LIMIT_TIME) {
                    Toast.makeText(this, getString(R.string.NewCamera_Photo_NoShorterThan), Toast.LENGTH_SHORT).show();
                    return;
                }
                // true marks a freshly recorded file; handlePickedVideo passes false.
                VideoPlayerActivity.start(VideoCaptureActivity.this, mRecordFilePath, true, mActivityNo);
            }
        });
    }

    /**
     * 显示录制视图
     */
    private void showRecordView() {
        // The timers start here, on the Start event, so timing begins when recording actually
        // begins.
        clStartRecord.setVisibility(View.GONE);
        llRecording.setVisibility(View.VISIBLE);
        viewRecordProgress.startCountDownTimer();
        startCountDownTimer();
    }

    /**
     * 隐藏录制视图
     */
    private void hideRecordView() {
        clStartRecord.setVisibility(View.VISIBLE);
        llRecording.setVisibility(View.GONE);
        viewRecordProgress.stopCountDownTimer();
        stopCountDownTimer();
    }

    /**
     * 结束录制
     */
    private void stopRecord() {
        // Only asks the recorder to stop; the cleanup happens later in the Finalize event.
        if (mRecordStatus == 1) {
            if (mRecording != null) {
                mRecording.stop();
            }
        }
    }

    /**
     * 开始录制计时
     */
    private void startCountDownTimer() {
        // Cancelling first ensures that a repeated start never leaves two timers running.
        stopCountDownTimer();
        mRecordTime = 0;
        // Each tick shows the current mRecordTime before adding 1000, so the display reads 00:00,
        // then 00:01, and so on.
        mCountDownTimer = new CountDownTimer(MAX_LIMIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setRecordTextTime();
                mRecordTime = mRecordTime + 1000;
            }

            @Override
            public void onFinish() {
                Log.e(TAG,"onFinish");
                stopRecord();
            }
        }.start();
    }

    /**
     * 设置计时
     */
    private void setRecordTextTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        // UTC keeps the epoch-based Date from being shifted by the local offset; for example,
        // 15000 formats as 00:15.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(mRecordTime);
        String time = sdf.format(date);
        tvTime.setText(time);
    }

    /**
     * 结束录制计时
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 获取最高帧率范围
     *
     * @param cameraSelector 选择器
     */
    private Range<Integer> getRange(CameraSelector cameraSelector) {
        // The first range seeds the choice, and a later one replaces it only when it lies entirely
        // above the current highest. For example, [15,15], [7,30], [30,30] in that order keeps
        // [15,15], skips [7,30] because 7 is not above 15, and then picks [30,30]. The result
        // depends on the set's iteration order, and an empty set returns null.
        CameraInfo cameraInfo = mProcessCameraProvider.getCameraInfo(cameraSelector);
        Set<Range<Integer>> ranges = cameraInfo.getSupportedFrameRateRanges();
        Iterator<Range<Integer>> iterator = ranges.iterator();
        Range<Integer> record = null;
        Integer lowest = 0;
        Integer highest = 0;
        while (iterator.hasNext()) {
            Range<Integer> next = iterator.next();
            Integer lower = next.getLower();
            Integer upper = next.getUpper();

            Log.e(TAG, "lower: " + lower + " upper: " + upper);

            if (lowest == 0 && highest == 0) {
                lowest = lower;
                highest = upper;
                record = next;
            }
            if (upper > highest) {
                if (lower > highest) {
                    lowest = lower;
                    highest = upper;
                    record = next;
                }
            }
        }
        return record;
    }

    /**
     * A null Uri means the picker was cancelled, so nothing happens.
     */
    private void handlePickedVideo(@Nullable Uri uri) {
        if (uri == null) {
            return;
        }
        long durationMs = YQFileUriUtils.getPickedVideoDuration(this, uri);
        // A non-positive duration is treated as an unreadable video.
        if (durationMs <= 0L) {
            Toast.makeText(this, R.string.text_video_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (durationMs < MIN_PICK_VIDEO_DURATION) {
            Toast.makeText(this, R.string.text_video_no_shorter_than_15_seconds, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The copy in the cache gives the player a plain file path instead of a content Uri; a
            // copy failure shows the same toast as an unreadable video.
            File localVideoFile = YQFileUriUtils.copyPickedVideoToCache(this, uri);
            VideoPlayerActivity.start(this, localVideoFile.getAbsolutePath(), false, mActivityNo);
        } catch (IOException e) {
            Log.e(TAG, "copy picked video failed", e);
            Toast.makeText(this, R.string.text_video_read_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Also blocks while a Recording exists but its Start event has not yet set status 1. If the
     * camera is not bound yet, this tap only binds it, and the user must tap again to record.
     */
    private void requestStartRecording() {
        if (mRecordStatus == 1 || mRecording != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        if (mVideoCapture == null) {
            initCamera();
            return;
        }
        startRecord();
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        // The explanation dialog is shown before the system prompt and dismissed in the launcher
        // callback.
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(com.lorvedex.base.R.string.text_camera_permission_dec));
        mLauncherCamera.launch(Manifest.permission.CAMERA);
    }

    /**
     * 请求麦克风权限
     */
    private void requestRecordPermission() {
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(R.string.text_record_permission_dec));
        mLauncherRecord.launch(Manifest.permission.RECORD_AUDIO);
    }

    private PermissionDesDialog getPermissionDesDialog() {
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

    @Override
    protected void onDestroy() {
        // The order matters: unbind the camera, stop the timers, stop the recording while the
        // status is still 1, then set status 2 so the late Finalize is ignored.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mProcessCameraProvider != null) {
            mProcessCameraProvider.unbindAll();
        }
        hideRecordView();
        stopRecord();
        mRecordStatus = 2;
    }

    /**
     * Takes Object, so every posted event reaches this method; only the string sendVideo, in any
     * case, closes the screen.
     */
    @Subscribe
    public void onEvent(Object data) {
        if (data instanceof String) {
            if (((String) data).equalsIgnoreCase("sendVideo")) {
                finish();
            }
        }
    }
}
