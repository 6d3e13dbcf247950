/*
 * Runs a sectioned short-video recorder screen: the user taps or holds a shot button to record
 * sections, can delete the last section or pick a local video, and moves on to an edit activity
 * once the sections are joined. `mShortVideoRecorder` does the capture, and its state, focus and
 * save callbacks come back into this class. `mDurationRecordStack` holds the running total in
 * milliseconds after each kept section, and the top of that stack drives the 5-second minimum, the
 * 30-second cap and which bottom controls are shown. `onCreateView` must run before any other
 * member uses the recorder or the views, because it creates the recorder, installs the touch
 * handling and prepares the camera.
 */
package com.selralix.abp.other.cameraV3_3.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.cameraV3_3.act.VideoEditActV3_3;
import com.selralix.abp.other.cameraV3_3.util.RecordSettings;
import com.selralix.abp.other.cameraV3_3.view.FocusIndicator;
import com.selralix.abp.other.cameraV3_3.view.MSquareGLSurfaceView;
import com.selralix.abp.other.cameraV3_3.view.SectionProgressBar;
import com.selralix.abp.other.cameraV3_3.view.ShapeImageView;
import com.selralix.abp.other.cameraV3_3.view.ShotView;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.Stack;

public class ShotVideoFrag extends Fragment implements PLRecordStateListener
        , SectionProgressBar.CallBack, PLVideoSaveListener, PLFocusListener
        , ShotView.OnCameraShotViewTouchListener {

    @Bind(R.id.preview)
    MSquareGLSurfaceView preview;
    @Bind(R.id.record_progressbar)
    SectionProgressBar recordProgressbar;
    @Bind(R.id.progressbarFra)
    FrameLayout progressbarFra;
    @Bind(R.id.cameraCloseIv)
    ImageView cameraCloseIv;
    @Bind(R.id.cameraFlashIv)
    ImageView cameraFlashIv;
    @Bind(R.id.cameraSwitchIv)
    ImageView cameraSwitchIv;
    @Bind(R.id.topRel)
    RelativeLayout topRel;
    @Bind(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;
    @Bind(R.id.picHolderIm)
    ShapeImageView picHolderIm;
    @Bind(R.id.shtPic)
    ShotView shotViewPic;
    @Bind(R.id.picHolderLin)
    LinearLayout picHolderLin;
    @Bind(R.id.picHolderLin2)
    LinearLayout picHolderLin2;
    @Bind(R.id.leftTv2)
    TextView leftTv2;
    @Bind(R.id.rightLin)
    LinearLayout rightLin;

    @Bind(R.id.cameraDelIv)
    ImageView cameraDelIv;
    @Bind(R.id.leftTv)
    TextView leftTv;
    @Bind(R.id.cameraNextIv)
    ImageView cameraNextIv;
    @Bind(R.id.cameraNextTv)
    TextView cameraNextTv;

    /**
     * Tag for log lines, taken from the runtime class name.
     */
    private final String TAG = this.getClass().getName();
    /**
     * Created in onCreateView and released in onDestroy; every recording, focus, flash and join
     * call goes through this one instance.
     */
    private PLShortVideoRecorder mShortVideoRecorder;
    /**
     * Optional value passed in by newInstance and forwarded to the edit screen when it is not
     * empty.
     */
    String activityno;

    PLCameraSetting mCameraSetting;
    PLMicrophoneSetting mMicrophoneSetting;
    PLVideoEncodeSetting mVideoEncodeSetting;
    PLAudioEncodeSetting mAudioEncodeSetting;
    PLRecordSetting mRecordSetting;
    PLFaceBeautySetting mFaceBeautySetting;
    /**
     * Toggled by each tap on the flash icon; it starts false, so the first tap turns the flash on.
     */
    boolean mFlashEnabled;


    /**
     * The value travels in the argument bundle under "activityno", which is where onCreateView and
     * onSaveVideoSuccess read it back.
     */
    public static ShotVideoFrag newInstance(String activityno) {
        ShotVideoFrag fragment = new ShotVideoFrag();
        Bundle args = new Bundle();
        args.putString("activityno", activityno);
        fragment.setArguments(args);
        return fragment;
    }

    private void initCameraPermission() {
        // The camera and audio requests are chained: the audio request starts only after camera
        // permission succeeds, so a camera denial never leads to an audio prompt.
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.CAMERA, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(TAG, "initCameraPermission---onSuccess----");
                initRecordAndAudioPermission();
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "---onFail----");
                MyToast.error(StringUtils.getString(R.string.public_General_CameraAuth));
                // Inside HomeAct, a denial moves the pager to item 1, away from this page; in any
                // other host the screen stays put after the toast.
                if (getActivity() instanceof HomeAct) {
                    ((HomeAct) getActivity()).setCurrentItem(1);
                }
            }
        });
    }

    private void initRecordAndAudioPermission() {
        // Success only logs, because the recorder is already set up in onCreateView whatever the
        // permission result.
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.RECORD_AUDIO, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(TAG, "---onSuccess----");
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "---onFail----");
                MyToast.error(StringUtils.getString(R.string.public_General_CameraAuth), 0, Gravity.CENTER);
                if (getActivity() instanceof HomeAct) {
                    ((HomeAct) getActivity()).setCurrentItem(1);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed to inflate, so the layout's root layout params are not applied from
        // a container.
        View view = inflater.inflate(R.layout.frag_shot_video, null);
        ButterKnife.bind(this, view);
        activityno = getArguments().getString("activityno");
        // The permission request runs alongside the setup below and does not block it; prepare is
        // called whether or not the grant has arrived.
        initCameraPermission();
        // A recorder left over from an earlier view is destroyed before the new one is made, so
        // only one camera session stays open.
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.destroy();
        }
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        mShortVideoRecorder.setFocusListener(this);
        // Records when the top bar was touched and returns false so the bar's own children still
        // receive the event; the preview listener uses this time to drop the same gesture.
        topRel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                topRelTouchTime = System.currentTimeMillis();
                return false;
            }
        });


        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // ignore taps that just landed on the top bar
                if (System.currentTimeMillis() - topRelTouchTime < 100) {
                    return false;
                }
                // Stores the top-left corner for the focus ring so that its centre lands on the
                // tap; for example, a tap at x 300 with an 80 px wide indicator gives a left
                // margin of 260, which onManualFocusStart applies.
                mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        // The preview listener is attached only after mGestureDetector exists, because that
        // listener calls it on every touch.
        preview.setOnTouchListener(onTouchListenerInplace);
        shotViewPic.setOnCameraShotViewTouchListener(this);
        initCamera();
        // Shows the last saved thumbnail, or the placeholder if there is none.
        this.blindThumbnail(RecordSettings.getThumb(getContext()));
        // Zero with an empty stack hides the next button until a section is kept.
        setNextLin(0);
        return view;
    }

    /**
     * Ends any open section, discards every recorded section and returns the controls to the empty
     * state. Any exception thrown along the way is caught and printed, so a caller never sees a
     * failure.
     */
    public void clearAll() {
        try {

            if (mShortVideoRecorder != null) {
                if (recordProgressbar != null)
                    recordProgressbar.setCurrentState(SectionProgressBar.State.PAUSE);
                mShortVideoRecorder.endSection();
                // Sections are deleted and the stack cleared together, so the stack stays in step
                // with what the recorder holds.
                if (!mDurationRecordStack.isEmpty()) {
                    mShortVideoRecorder.deleteAllSections();
                    mDurationRecordStack.clear();
                    recordProgressbar.clear();
                }
                if (recordProgressbar != null)
                    recordProgressbar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordProgressbar.reset();
                        }
                    }, 100);
                isRecording = false;
                setNextLin(0);
                setDelLin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a 45dp square thumbnail of the given media's video. It falls back to the placeholder
     * when the media is null, when no frame can be read from the path, or when scaling the frame
     * fails.
     */
    void blindThumbnail(LocalMedia data) {
        if (data != null) {
            int size = (int) getResources().getDimension(R.dimen.dp_45);
            Bitmap thumb1 = RecordSettings.getVideoThumbnail(data.getPath());
            if (thumb1 != null) {
                Bitmap thumb = BitmapUtils.saveExifBitmaps(thumb1, size, size);
                if (thumb != null) {
                    picHolderIm.setImageBitmap(thumb);
                    return;
                }
            }
        }
        picHolderIm.setImageResource(R.drawable.ic_placeholder);
    }

    void initCamera() {
        mCameraSetting = new PLCameraSetting();
        mCameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        // The preview ratio, preview level, bitrate and speed are picked by index from
        // RecordSettings arrays, so a change to those arrays changes these settings too.
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[1]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3]);

        mMicrophoneSetting = new PLMicrophoneSetting();

        mVideoEncodeSetting = new PLVideoEncodeSetting(getActivity());

        mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[4]);
        mVideoEncodeSetting.setEncodingFps(30);
        mVideoEncodeSetting.setHWCodecEnabled(true);

        mAudioEncodeSetting = new PLAudioEncodeSetting();

        mRecordSetting = new PLRecordSetting();
        double recordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];
        // The cap grows with the recording speed: at a speed entry of 1.0 it would be 30000 ms, at
        // 2.0 it would be 60000 ms.
        mRecordSetting.setMaxRecordDuration((long) (1000 * 30 * recordSpeed));
        mRecordSetting.setVideoCacheDir(RecordSettings.VIDEO_STORAGE_DIR);
        mRecordSetting.setVideoFilepath(RecordSettings.RECORD_FILE_PATH);


        // The first marker on the bar uses the same speed factor on 5 s, the minimum length
        // gotoNext enforces.
        recordProgressbar.setFirstPointTime((long) (1000 * 5 * recordSpeed));
        recordProgressbar.setTotalTime(getActivity(), mRecordSetting.getMaxRecordDuration());
        recordProgressbar.setmCallBack(this);

        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);


        // Prepare binds the recorder to the preview surface. It must come after every setting
        // above is built, because the settings are passed in here.
        mShortVideoRecorder.prepare(preview, mCameraSetting, mMicrophoneSetting,
                mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);
        mShortVideoRecorder.setRecordSpeed(recordSpeed);

    }

    @Override
    public void onResume() {
        super.onResume();
        int currentItam;
        // Inside HomeAct the recorder is resumed only while the pager's current item is 0; in any
        // other host the item is treated as 0, so it always resumes.
        if (getActivity() instanceof HomeAct) {
            currentItam = ((HomeAct) getActivity()).getCurrentItem();
        } else {
            currentItam = 0;
        }
        if (currentItam == 0)
            resumeShortVideoRecorder();

    }

    /**
     * Public so the host can resume the camera when it brings this page back into view.
     */
    public void resumeShortVideoRecorder() {
        if (mShortVideoRecorder != null) {
            Loger.e(TAG, "============onResume");
            mShortVideoRecorder.resume();
        }
    }


    /**
     * Public so the host can release the camera preview when it switches away from this page.
     */
    public void pauseShortVideoRecorder() {
        if (mShortVideoRecorder != null) {
            Loger.e(TAG, "============onPause");
            mShortVideoRecorder.pause();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Loger.e(TAG, "=======Override=====onPause");
        // Mirrors onResume: outside HomeAct the item stays 0, so the recorder is always paused.
        int currentItam = 0;
        if (getActivity() instanceof HomeAct) {
            currentItam = ((HomeAct) getActivity()).getCurrentItem();
        }
        if (currentItam == 0) {
            pauseShortVideoRecorder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Loger.e(TAG, "============onDestroy");
        ButterKnife.unbind(this);

        // The recorder is released here and not in onDestroyView, so it lives as long as the
        // fragment instance.
        mShortVideoRecorder.destroy();
    }


    public void onCameraSwitch(View v) {
        mShortVideoRecorder.switchCamera();
        // Cancels any focus ring shown for the previous camera.
        mFocusIndicator.focusCancel();
    }

    public void onCameraClose(View v) {
        if (getActivity() instanceof HomeAct) {
            ((HomeAct) getActivity()).setCurrentItem(1);
        } else {
            getActivity().finish();
        }
    }

    public void onCameraFlash(View v) {
        mFlashEnabled = !mFlashEnabled;
        mShortVideoRecorder.setFlashEnabled(mFlashEnabled);
        // The activated state lets the icon show whether the flash is on.
        cameraFlashIv.setActivated(mFlashEnabled);
    }

    /**
     * Deletes the last section in two taps. With delCount at 1, the first tap only drops it to 0
     * and recolours the last breakpoint to mark it. The next tap sets delCount back to 1 and asks
     * the recorder to remove the section; the stack and the bar are then updated in
     * onSectionDecreased. If the delete fails, everything is cleared.
     */
    public void onClickDelete() {
        if (delCount == 1) {
            delCount--;
            recordProgressbar.setDelPiontColor();
        } else if (delCount == 0) {
            delCount = 1;
            boolean deleteSuccess = mShortVideoRecorder.deleteLastSection();
            if (!deleteSuccess) {
                MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_Fail), 0, Gravity.CENTER);
                clearAll();
            } else {
                Loger.e(TAG, "回删视频段成功");
            }
        }
        Loger.e(TAG, "------delCount----:" + delCount);


    }

    public void selectPic(View view) {
        // Picking a local video is allowed only before any section is recorded, which matches
        // setDelLin hiding the picker once the stack is non-empty.
        if (mDurationRecordStack.isEmpty()) {
            MediaChooseLocal.pictureSelector(getActivity(), MediaChooseLocal.MediaType.TYPE_VIDEO, 1, new ArrayList(), 60, 2, false);
        }
    }

    public void gotoNext(View view) {
        long curDiationTmp = 0;
        // The stack top is the running total, so one peek gives the whole length. For example,
        // sections of 2000 ms and 4000 ms leave 6000 on top, which passes the 5000 ms check.
        if (!mDurationRecordStack.isEmpty()) {
            curDiationTmp = mDurationRecordStack.peek();
        }
        if (curDiationTmp < 1000 * 5) {
            MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_NoShorterThan), 0, Gravity.CENTER);
            return;
        }
        // The next button stays disabled while sections are joined and is enabled again by the
        // save success, failed and cancelled callbacks, so a second tap cannot start a second
        // join.
        rightLin.setEnabled(false);
        mShortVideoRecorder.concatSections(ShotVideoFrag.this);
    }

    @OnClick({R.id.cameraCloseIv, R.id.cameraCloseLin, R.id.cameraFlashIv, R.id.cameraSwitchIv, R.id.picHolderLin2, R.id.picHolderLin, R.id.rightLin})
    public void onClick(View view) {
        // Routes the bound clicks by id: cameraCloseIv and cameraCloseLin both close the page, and
        // picHolderLin is the delete area, not the picker.
        switch (view.getId()) {
            case R.id.cameraCloseIv:
            case R.id.cameraCloseLin:
                onCameraClose(view);
                break;
            case R.id.cameraFlashIv:
                onCameraFlash(view);
                break;
            case R.id.cameraSwitchIv:
                onCameraSwitch(view);
                break;
            case R.id.picHolderLin2:
                selectPic(view);
                break;
            case R.id.picHolderLin:
                onClickDelete();
                break;
            case R.id.rightLin:
                gotoNext(view);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onManualFocusStart(boolean result) {
        if (result) {
            Log.i(TAG, "manual focus begin success");
            // The cast assumes the indicator sits in a FrameLayout; the margins store the corner
            // worked out at the tap, so the ring moves only when the recorder accepts the focus
            // request.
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
    public void onManualFocusStop(boolean result) {
        Log.i(TAG, "manual focus end result: " + result);
        if (result) {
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

    @Override
    public void onAutoFocusStart() {

    }

    @Override
    public void onAutoFocusStop() {

    }

    @Override
    public void onProgressUpdate(float percent) {


    }

    /**
     * Recorder callbacks can come in off the main thread, so the view updates are posted to the UI
     * thread. They are skipped when the fragment has no activity.
     */
    private void onSectionCountChanged(final int count, final long totalTime) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNextLin(totalTime);
                setDelLin();
            }
        });
    }

    private void updateRecordingBtns(boolean isRecording) {
        // Camera switching is turned off for as long as a section is recording.
        cameraSwitchIv.setEnabled(!isRecording);
        shotViewPic.setActivated(isRecording);
    }


    @Override
    public void onReady() {
        Log.i(TAG, "onReady");
    }

    @Override
    public void onError(int code) {
        Log.i(TAG, "onError" + code);
    }

    @Override
    public void onDurationTooShort() {
        // The toast is posted to the UI thread and skipped when the fragment is detached.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_TooShort), 0, Gravity.CENTER);
            }
        });
    }

    @Override
    public void onRecordStarted() {
        Loger.i(TAG, "record start time: " + System.currentTimeMillis());
    }

    @Override
    public void onRecordStopped() {
        Loger.i(TAG, "record stop time: " + System.currentTimeMillis());
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Recording stopped, so the switch button is turned back on and the shot button
                // leaves its active state.
                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, final long totalDuration, final int sectionCount) {
        Loger.i(TAG, "section increased incDuration: " + incDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);

        // The stack was already pushed in endRecording, so this only refreshes the next and delete
        // controls.
        onSectionCountChanged(sectionCount, totalDuration);

    }

    @Override
    public void onSectionDecreased(long decDuration, final long totalDuration, final int sectionCount) {
        Loger.i(TAG, "section decreased decDuration: " + decDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String.format(StringUtils.getString(R.string.NewCamera_Photo_Second), "" + totalDuration / 1000L);
                }
            });
        // Each decrease removes one breakpoint and pops one running total, so the stack top is
        // again the total before the deleted section.
        if (recordProgressbar != null) {
            recordProgressbar.removeLastBreakPoint();
            mDurationRecordStack.pop();
            onSectionCountChanged(sectionCount, totalDuration);
        }
    }

    @Override
    public void onRecordCompleted() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_MaximumDuration), 0, Gravity.CENTER);
                // Records the full 30000 ms as the running total. STOP is set only afterwards, so
                // this call is not cut short by its own STOP check, while later endRecording calls
                // return at once.
                endRecording(1000 * 30);
                isRecording = false;
                recordProgressbar.setCurrentState(SectionProgressBar.State.STOP);
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {

        Loger.i(TAG, "------concat sections success filePath: " + filePath);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment can detach between
                // posting and running.
                if (getActivity() == null) return;
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(filePath);
                localMedia.setVedio(true);
                // The clip length passed on is the running total on top of the stack, or 0 if the
                // stack is empty.
                localMedia.setDuration(mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek());

                Bundle bundle = new Bundle();
                bundle.putSerializable("object", localMedia);
                // Read again from the arguments so the bundle always carries the value given to
                // newInstance.
                activityno = getArguments().getString("activityno");
                if (!StringUtils.isStringNull(activityno)) {
                    bundle.putString("ACTIVITY_NO", activityno);
                }
                // Inside HomeAct the editor is opened with a plain intent; other hosts go through
                // the editor's own startAc helper.
                if (getActivity() instanceof HomeAct) {
                    Intent intent = new Intent(getActivity(), VideoEditActV3_3.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    VideoEditActV3_3.startAc(getActivity(), VideoEditActV3_3.class, bundle);
                }
                rightLin.setEnabled(true);

            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightLin.setEnabled(true);
                MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_FailSplice) + "(" + errorCode + ")", 0, Gravity.CENTER);
            }
        });


    }

    @Override
    public void onSaveVideoCanceled() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Loger.e(TAG, "==onSaveVideoCanceled");
                rightLin.setEnabled(true);
                MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_SpliceCancel), 0, Gravity.CENTER);
            }
        });
    }

    /**
     * A touch that starts within 100 ms of a top-bar touch is not consumed, so it is left to other
     * handlers. Any other touch goes to the gesture detector and is always consumed, so only the
     * detector's single tap acts on the preview.
     */
    private View.OnTouchListener onTouchListenerInplace = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (System.currentTimeMillis() - topRelTouchTime < 100) {
                return false;
            }

            mGestureDetector.onTouchEvent(event);
            return true;
        }
    };

    private GestureDetector mGestureDetector;
    /**
     * Top-left margins for the focus ring, set at the tap and applied when focus starts.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;
    /**
     * Time of the last top-bar touch in ms; 0 means none yet.
     */
    long topRelTouchTime = 0;

    /**
     * Wall-clock start of the section being recorded; endRecording and the shot-button handlers
     * subtract it from the current time.
     */
    long mSectionBeginTSMs;

    @Override
    public void onClick(ShotView view) {
        if (isEndRecording()) return;
        isRecording = !isRecording;
        if (isRecording) {
            startRecording();
        } else {
            long currentDuration = (System.currentTimeMillis() - mSectionBeginTSMs);
            if (!mDurationRecordStack.isEmpty())
                currentDuration = currentDuration + mDurationRecordStack.peek();
            endRecording(currentDuration);
        }
    }

    /**
     * Two-tap delete state: 1 means the next tap arms the delete, 0 means the next tap performs
     * it.
     */
    int delCount = 1;

    @Override
    public void onLongClick(ShotView view) {
        if (isEndRecording()) return;
        // A long press while already recording is ignored. onLongClickUp ends the section if one
        // is recording.
        if (isRecording) return;
        isRecording = true;
        startRecording();
    }

    @Override
    public void onLongClickUp(ShotView view) {
        // Releasing the hold does nothing if no section was started, for example when the long
        // press was refused at the cap.
        if (!isRecording) return;
        isRecording = false;
        long currentDuration = (System.currentTimeMillis() - mSectionBeginTSMs);
        if (!mDurationRecordStack.isEmpty())
            currentDuration = currentDuration + mDurationRecordStack.peek();
        endRecording(currentDuration);
    }

    /**
     * One running total in ms for each kept section, in order, so the top is always the full
     * recorded length.
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    boolean isRecording = false;

    /**
     * Returns true, and shows the maximum-length toast, once the recorded total has reached 30000
     * ms; with an empty stack the total counts as 0.
     */
    boolean isEndRecording() {
        long currentDuration = 0;
        if (!mDurationRecordStack.isEmpty()) {
            currentDuration = mDurationRecordStack.peek();
        }
        if (currentDuration >= 1000 * 30) {
            Loger.e(TAG, "==========1");
            MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_MaximumDuration), 0, Gravity.CENTER);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the next button to one of three states: hidden with no sections, visible and clickable
     * in white at 5000 ms or more, or visible but not clickable in grey below that. Null checks
     * cover calls made after the views are cleared.
     */
    void setNextLin(long totalTime) {
        if (mDurationRecordStack.isEmpty()) {
            if (rightLin != null) {
                rightLin.setVisibility(View.GONE);
            }
        } else if (totalTime >= 1000 * 5) {
            if (rightLin != null) {
                rightLin.setVisibility(View.VISIBLE);
                rightLin.setClickable(true);
            }
            if (cameraNextIv != null) {
                cameraNextIv.setImageResource(R.drawable.ic_ok_white);
                cameraNextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

        } else {
            if (rightLin != null) {
                rightLin.setVisibility(View.VISIBLE);
                rightLin.setClickable(false);
            }
            if (cameraNextTv != null) {
                cameraNextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.c707070));
                cameraNextIv.setImageResource(R.drawable.ic_ok_helf_white);
            }
        }
    }

    /**
     * Shows the picker and thumbnail when there are no sections, and the delete control when there
     * are any; the two groups are never visible together.
     */
    void setDelLin() {

        if (mDurationRecordStack.isEmpty()) {
            if (picHolderLin2 != null)
                picHolderLin2.setVisibility(View.VISIBLE);
            if (picHolderIm != null)
                picHolderIm.setVisibility(View.VISIBLE);
            if (leftTv2 != null)
                leftTv2.setVisibility(View.VISIBLE);

            if (cameraDelIv != null)
                cameraDelIv.setVisibility(View.GONE);
            if (leftTv != null)
                leftTv.setVisibility(View.GONE);
        } else {
            if (cameraDelIv != null)
                cameraDelIv.setVisibility(View.VISIBLE);
            if (leftTv != null) {
                leftTv.setVisibility(View.VISIBLE);
                leftTv.setText(StringUtils.getString(R.string.Home_LocationList_Delete));
            }

            if (picHolderLin2 != null)
                picHolderLin2.setVisibility(View.GONE);
            if (picHolderIm != null)
                picHolderIm.setVisibility(View.GONE);
            if (leftTv2 != null)
                leftTv2.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the current section. A section shorter than 100 ms by the wall clock pushes no total
     * and adds no breakpoint, but the recorder section is still ended and the bar paused. After
     * the cap, the STOP state makes this method return at once.
     */
    void endRecording(long currentDuration) {
        if (recordProgressbar.getCurrentState() == SectionProgressBar.State.STOP) return;
        long curTmMsTmp = System.currentTimeMillis();
        long durationTmp = (curTmMsTmp - mSectionBeginTSMs);

        picHolderLin.setVisibility(View.VISIBLE);
        shotViewPic.setReState(ShotView.RecordingState.DEFAULT);
        // For example, a 60 ms tap pushes nothing, while a 150 ms section pushes the total it was
        // given.
        if (durationTmp > 100) {
            mDurationRecordStack.push(currentDuration);
            recordProgressbar.addBreakPointTime(currentDuration);
            setNextLin(currentDuration);
            setDelLin();
        }
        recordProgressbar.setCurrentState(SectionProgressBar.State.PAUSE);
        mShortVideoRecorder.endSection();
    }

    void startRecording() {
        // UI changes and the start time happen only if the recorder begins a section. On refusal,
        // isRecording is reset so the next tap or press tries to start again.
        if (mShortVideoRecorder.beginSection()) {
            if (picHolderLin2 != null)
                picHolderLin2.setVisibility(View.GONE);
            picHolderLin.setVisibility(View.GONE);
            rightLin.setVisibility(View.GONE);
            shotViewPic.setReState(ShotView.RecordingState.CLICK_RECORDING);
            // The bar gets the current totals so its breakpoints match the kept sections before it
            // starts drawing the new one.
            recordProgressbar.setBreakPointInfoList(mDurationRecordStack);
            recordProgressbar.setStartPiontColor();
            mSectionBeginTSMs = System.currentTimeMillis();
            recordProgressbar.setCurrentState(SectionProgressBar.State.START);
        } else {
            MyToast.error(StringUtils.getString(R.string.NewCamera_Photo_SectionRecording), 0, Gravity.CENTER);
            Loger.e(TAG, "==========0");
            isRecording = false;
        }
    }

    @Override
    public void callBack(long time) {

    }
}
