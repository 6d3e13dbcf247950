/*
 * Drives a camera screen in which a tap takes a photo, up to ten of them, and a long press records
 * video in sections up to 30 seconds in total. The Next button then either hands the photo paths
 * to the note-composing screen or joins the sections and opens the video editor. The mode field
 * mCameraType decides what each gesture does, and initXmlConfig redraws the controls to match it.
 * mDurationRecordStack keeps the running total of recorded time, while picCount, mPicList and
 * selectPicIndex track the photos. Recorder callbacks may arrive off the main thread, so they post
 * their UI work through runOnUiThread. onCreateView must bind the views and create the recorder
 * before initCamera prepares it and onResume resumes it.
 */
package com.selralix.abp.other.cameraV3_3.fragment;

import android.media.AudioFormat;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.other.cameraV3_3.act.ShotAct;
import com.selralix.abp.other.cameraV3_3.act.VideoEditAct;
import com.selralix.abp.other.cameraV3_3.adapter.PicAdapter;
import com.selralix.abp.other.cameraV3_3.util.RecordSettings;
import com.selralix.abp.other.cameraV3_3.view.FocusIndicator;
import com.selralix.abp.other.cameraV3_3.view.SectionProgressBar;
import com.selralix.abp.other.cameraV3_3.view.ShotView;
import com.selralix.abp.other.cameraV3_3.view.SquareGLSurfaceView;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DensityUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.widget.window.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ShotFrag extends Fragment implements PLRecordStateListener, SectionProgressBar.CallBack, PLVideoSaveListener, PLFocusListener, ShotView.OnCameraShotViewTouchListener {

    /**
     * Cap on photos per session. onClick checks it before a capture, and setShotViewPic shows what
     * remains, e.g. picCount 3 gives the label "7".
     */
    private static final int PIC_MAX_COUNT = 10;
    private static final boolean USE_KIWI = true;

    /**
     * DEFAULT means nothing has been captured, PHOTO means photos are being taken, VIEW_PHOTO
     * means one photo is shown enlarged, and RECORDING means video sections are being recorded.
     * RECORDING_DEL means a delete is armed: the last section is deleted only by a second tap on
     * the delete button.
     */
    public enum CameraType {
        DEFAULT, PHOTO, VIEW_PHOTO, RECORDING,RECORDING_DEL
    }


    /**
     * These views are bound by ButterKnife in onCreateView and unbound in onDestroy, so they are
     * only valid in between.
     */
    @Bind(R.id.preview)
    SquareGLSurfaceView preview;
    @Bind(R.id.shtPic)
    ShotView shotViewPic;
    @Bind(R.id.picRecyclerView)
    RecyclerView picRecyclerView;
    @Bind(R.id.cameraTipTv)
    TextView cameraTipTv;
    @Bind(R.id.record_progressbar)
    SectionProgressBar recordProgressbar;
    @Bind(R.id.cameraDelTv)
    TextView cameraDelTv;
    @Bind(R.id.cameraNextTv)
    TextView cameraNextTv;
    @Bind(R.id.picHolderIm)
    ImageView picHolderIm;
    @Bind(R.id.cameraCloseIv)
    ImageView cameraCloseIv;
    @Bind(R.id.cameraSwitchIv)
    ImageView cameraSwitchIv;
    @Bind(R.id.cameraFlashIv)
    ImageView cameraFlashIv;
    @Bind(R.id.topRel)
    RelativeLayout topRel;
    @Bind(R.id.progressbarFra)
    FrameLayout progressbarFra;
    @Bind(R.id.flickIv)
    ImageView flickIv;
    @Bind(R.id.photoViewIv)
    ImageView photoViewIv;
    /**
     * onManualFocusStart positions this indicator through its FrameLayout margins, using the
     * coordinates stored at tap time.
     */
    @Bind(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;
    @Bind(R.id.progressbarView)
    View progressbarView;
    /**
     * Created in onCreateView, prepared in initCamera, resumed and paused with the lifecycle, and
     * destroyed in onDestroy.
     */
    private PLShortVideoRecorder mShortVideoRecorder;
    private final String TAG = getClass().getName();
    boolean mFlashEnabled;
    /**
     * Wall-clock start of the current section. onLongClickUp and callBack subtract it from the
     * current time to get the length of the section.
     */
    long mSectionBeginTSMs;
    /**
     * True only between a successful beginSection and the end of that section. It keeps
     * onLongClickUp from ending a section twice, for example after callBack has already stopped
     * recording at 30 s.
     */
    private boolean mSectionRecording;
    /**
     * Current mode. It is read by every gesture handler and by initXmlConfig.
     */
    CameraType mCameraType;
    PicAdapter mPicAdapter;
    PLRecordSetting mRecordSetting;
    private GestureDetector mGestureDetector;
    LoadingDialog mLoadingDialog;
    /**
     * Time of the last touch on the top bar. Preview touches within 100 ms of it are ignored, so
     * pressing a top control does not also trigger a focus.
     */
    long topRelTouchTime = 0;
    /**
     * Top-left position for the focus indicator, chosen so that its centre lands on the tap point.
     * It is applied only once the recorder reports that manual focus has started.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;

    /**
     * Attaches an empty arguments bundle; no arguments are read anywhere in this class.
     */
    public static ShotFrag newInstance() {
        ShotFrag fragment = new ShotFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_shot, null);
        Loger.e(TAG, "============onCreateView");
        // Binding must come before any view access below, since initCamera and initXmlConfig touch
        // the bound views.
        ButterKnife.bind(this, view);

        // Camera and audio permissions are handled the same way: success only logs, and failure
        // shows a warning and, when hosted in HomeAct, switches to page 1.
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.CAMERA, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(TAG, "---onSuccess----");
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "---onFail----");
                SnackbarUtil.warning(preview, StringUtils.getString(R.string.public_General_CameraAuth));
                if (getActivity() instanceof HomeAct) {
                    ((HomeAct)getActivity()).setCurrentItem(1);
                }
            }
        });
        PermissionUtil.getInsatance().requestPermission(getActivity(), PermissionUtil.PermissionEnum.RECORD_AUDIO, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(TAG, "---onSuccess----");
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "---onFail----");
                SnackbarUtil.warning(preview, StringUtils.getString(R.string.public_General_CameraAuth));
                if (getActivity() instanceof HomeAct) {
                    ((HomeAct)getActivity()).setCurrentItem(1);
                }
            }
        });

        // The recorder must exist before initCamera calls prepare on it. The listeners are set
        // here so that state and focus callbacks reach this fragment.
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        mShortVideoRecorder.setFocusListener(this);

        // Only stamps the time and returns false, so the top bar's own children still receive the
        // event.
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
                if (System.currentTimeMillis() - topRelTouchTime >= 100) {
                    // Centres the indicator on the tap: with an indicator 60 px wide and a tap at
                    // x=200, leftMargin becomes 170. The recorder receives the indicator size and
                    // the raw tap point.
                    mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                    mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                    mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                }
                return false;
            }
        });

        // Returns true to consume the stream, so the GestureDetector sees the full down/up
        // sequence. It returns false, leaving the touch untouched, for 100 ms after a top-bar
        // touch.
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (System.currentTimeMillis() - topRelTouchTime < 100) {
                    return false;
                }
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Routes shutter gestures to onClick, onLongClick and onLongClickUp below.
        shotViewPic.setOnCameraShotViewTouchListener(this);
        // Called on the main thread, so initXmlConfig's runOnUiThread runs at once, before
        // initAdapter. That is why setSelectPic has to tolerate a null mPicAdapter.
        initCamera();
        mCameraType = CameraType.DEFAULT;
        initXmlConfig(null);
        initAdapter();
        // A null path makes blindThumbnail look up a picture through BitmapUtils.findPic for the
        // gallery button.
        blindThumbnail(null);
        mLoadingDialog = new LoadingDialog(getActivity());
       return view;
    }

    /**
     * One handler for all bound buttons, dispatched on view id.
     */
    @OnClick({R.id.cameraCloseIv, R.id.cameraFlashIv, R.id.cameraSwitchIv, R.id.picHolderIm, R.id.cameraDelTv, R.id.cameraNextTv})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.cameraCloseIv:
                onCameraClose(view);
                break;
            case R.id.cameraFlashIv:
                onCameraFlash(view);
                break;
            case R.id.cameraSwitchIv:
                onCameraSwitch(view);
                break;
            case R.id.picHolderIm:
                selectPic(view);
                break;
            case R.id.cameraDelTv:
                onClickDelete(view);
                break;
            case R.id.cameraNextTv:
                gotoNext(view);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // index stays 0 when the host is not HomeAct, so in that case the recorder is always
        // resumed. Inside HomeAct it resumes only while page 0 is current.
        int index = 0;
        if (getActivity() instanceof HomeAct) {
            index = ((HomeAct)getActivity()).getCurrentItem();
        }

        if (index == 0) {
            resumeShortVideoRecorder();
        }
        // gotoNext disables Next before opening the note screen; coming back in a photo mode
        // re-enables it.
        if (mCameraType == CameraType.PHOTO || mCameraType == CameraType.VIEW_PHOTO) {
            cameraNextTv.setEnabled(true);
        }
    }

    /**
     * Public so the host can resume or pause the camera when paging. The null check covers calls
     * made before onCreateView.
     */
    public  void resumeShortVideoRecorder() {
        if (mShortVideoRecorder != null) {
            Loger.e(TAG, "============onResume");
            mShortVideoRecorder.resume();
        }
    }

    public void pauseShortVideoRecorder() {
        if (mShortVideoRecorder != null) {
            Loger.e(TAG, "============onPause");
            mShortVideoRecorder.pause();
        }
    }

    /**
     * Mirrors onResume: pauses the recorder only when page 0 is current or the host is not
     * HomeAct.
     */
    @Override
    public void onPause() {
        super.onPause();
        int index = 0;
        if (getActivity() instanceof HomeAct) {
            index = ((HomeAct)getActivity()).getCurrentItem();
        }

        if (index == 0) {
            pauseShortVideoRecorder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Loger.e(TAG, "============onDestroy");
        ButterKnife.unbind(this);
        // Releases the recorder after the views are unbound; the recorder was created in
        // onCreateView.
        mShortVideoRecorder.destroy();
    }


    /**
     * These empty methods are required by the listener interfaces; their events need no action
     * here.
     */
    @Override
    public void onReady() {

    }

    /**
     * b reports whether manual focus began. On success the indicator moves to the stored tap
     * position and plays its focus animation; otherwise it is cancelled.
     */
    @Override
    public void onManualFocusStart(boolean b) {
        if (b) {
            Log.i(TAG, "manual focus begin success");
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
        // b is the focus outcome, shown as the indicator's success or failure state.
        Log.i(TAG, "manual focus end result: " + b);
        if (b) {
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
    public void onError(int errorCode) {

    }

    @Override
    public void onDurationTooShort() {
        // The fragment may already be detached when a recorder callback fires. The null check
        // avoids posting to a missing activity.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.warning(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_TooShort));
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
        // Re-enables the camera switch and clears the shutter's activated look once the recorder
        // stops.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(final long incDuration, final long totalDuration, final int sectionCount) {
        Loger.i(TAG, "section increased incDuration: " + incDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        // Both section callbacks end in onSectionCountChanged, which decides from the section
        // count whether the screen falls back to DEFAULT.
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onSectionDecreased(final long decDuration, final long totalDuration, final int sectionCount) {
        Loger.i(TAG, "section decreased decDuration: " + decDuration + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String label = String.format(StringUtils.getString(R.string.NewCamera_Photo_Second), (totalDuration / 1000) + "");
                cameraTipTv.setText(label);
            }
        });
        onSectionCountChanged(sectionCount, totalDuration);
        // Removes the last breakpoint and pops the top total, so the bar and the stack keep one
        // entry per remaining recorder section. It assumes the stack has an entry for the deleted
        // section.
        recordProgressbar.removeLastBreakPoint();
        mDurationRecordStack.pop();
    }

    /**
     * The recorder has reached its maximum duration; this only warns the user.
     */
    @Override
    public void onRecordCompleted() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.warning(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_MaximumDuration));
            }
        });

    }

    @Override
    public void onClick(ShotView view) {
        PLShortVideoRecorder recorder ;
        PLCaptureFrameListener listener;

        // While recording or in delete mode, a tap grabs a still from the preview. The still is
        // saved and its path shown, but it is never added to mPicList.
        if (mCameraType == CameraType.RECORDING || mCameraType == CameraType.RECORDING_DEL) {
            recorder = mShortVideoRecorder;
            listener =new PLCaptureFrameListener() {
                @Override
                public void onFrameCaptured(PLVideoFrame capturedFrame) {
                    if (capturedFrame == null) {
                        Loger.e(TAG, "capture frame failed");
                        return;
                    }


                    try {
                        final BitmapUtils bitmapUtils = new BitmapUtils();
                        // The still is written through BitmapUtils and its path is appended to the
                        // saved-photo message.
                        final String picPath = bitmapUtils.saveExifBitmap(capturedFrame.toBitmap(), getActivity(), true);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String pic = StringUtils.getString(R.string.NewCamera_Photo_PhotoSave);
                                pic += "("+picPath+")";
                                SnackbarUtil.warning(shotViewPic, pic);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showCaptureFailed();
                    }
                }

            };

        } else {
            // Any tap outside RECORDING and RECORDING_DEL switches to photo mode. It first clears
            // the section totals and the progress bar.
            mDurationRecordStack.clear();
            recordProgressbar.reset();

            // A tap while a photo is enlarged only closes the enlarged view and returns to PHOTO;
            // it takes no picture.
            if (mCameraType == CameraType.VIEW_PHOTO) {
                mCameraType = CameraType.PHOTO;
                initXmlConfig(null);
                return;
            }
            mCameraType = CameraType.PHOTO;
            // The mode is already PHOTO when the limit refuses the tap, e.g. at picCount 10 only
            // the warning appears.
            if (picCount >= PIC_MAX_COUNT) {
                SnackbarUtil.warning(view, StringUtils.getString(R.string.NewCamera_Photo_TenPhoto));
                return;
            }
            // picCount is raised before the capture starts, so pending captures are counted and
            // the shutter label computed in initXmlConfig already counts this photo.
            picCount++;
            recorder = mShortVideoRecorder;
            listener =new PLCaptureFrameListener() {
                @Override
                public void onFrameCaptured(PLVideoFrame capturedFrame) {
                    // Undoes the early increment, since no photo was stored.
                    if (capturedFrame == null) {
                        Loger.e(TAG, "capture frame failed");
                        picCount--;
                        return;
                    }
                    Log.i(TAG, "captured frame width: " + capturedFrame.getWidth() + " height: " + capturedFrame.getHeight() + " timestamp: " + capturedFrame.getTimestampMs());

                    try {

                        final BitmapUtils bitmapUtils = new BitmapUtils();
                        final String picPath = bitmapUtils.saveExifBitmap(capturedFrame.toBitmap(), getActivity(), true);
                        Log.i(TAG, "picPath[ " + picPath + "]");
                        // initXmlConfig in PHOTO mode appends the path to mPicList and the
                        // adapter, and posts that to the UI thread.
                        initXmlConfig(picPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        picCount--;
                        showCaptureFailed();
                    }
                }
            };

        }
        recorder.captureFrame(listener);
    }

    /**
     * Release of a long press. A STOP bar means callBack already ended recording at 30 s, so
     * nothing more is done.
     */
    @Override
    public void onLongClickUp(ShotView view) {
        if (recordProgressbar.getCurrentState() == SectionProgressBar.State.STOP) {
            return;
        }
        // Re-enables Del and Next even when no section began, e.g. a long press in photo mode or
        // one refused at the limit.
        setViewClick();
        if (!mSectionRecording) {
            return;
        }
        mSectionRecording = false;
        long sectionDuration = System.currentTimeMillis() - mSectionBeginTSMs;
        // Converts the section length into a running total: a stored 8000 plus a 4500 ms section
        // pushes 12500 and places the breakpoint there.
        long lastDuration = mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek();

        mDurationRecordStack.push(sectionDuration + lastDuration);
        recordProgressbar.addBreakPointTime(sectionDuration + lastDuration);
        recordProgressbar.setCurrentState(SectionProgressBar.State.PAUSE);
        // endSection comes after the bookkeeping; the recorder then reports onSectionIncreased.
        mShortVideoRecorder.endSection();

        stopFlick(flickIv);

    }

    @Override
    public void onLongClick(ShotView view) {
        // Once a photo exists, long presses do nothing until deleting every photo returns the mode
        // to DEFAULT in the adapter's onDel.
        if (mCameraType == CameraType.PHOTO || mCameraType == CameraType.VIEW_PHOTO) {
            return;
        }
        Loger.e(TAG, "onLongClick");
        // Sets the same visibilities as the RECORDING case of initXmlConfig, applied directly
        // here.
        picHolderIm.setVisibility(View.GONE);
        cameraDelTv.setVisibility(View.VISIBLE);
        cameraNextTv.setVisibility(View.VISIBLE);
        photoViewIv.setVisibility(View.GONE);
        cameraTipTv.setVisibility(View.VISIBLE);
        progressbarView.setVisibility(View.GONE);
        flickIv.setVisibility(View.VISIBLE);


        mCameraType = CameraType.RECORDING;

        // Del and Next are dimmed and unclickable while a section records; setViewClick restores
        // them.
        cameraDelTv.setClickable(false);
        cameraNextTv.setClickable(false);

        cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white50));
        cameraDelTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white50));


        long lastDuration = mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek();
        // Refuses a new section once the stored total reaches the maximum record duration, and
        // restores the buttons that were just dimmed.
        if (lastDuration >= mRecordSetting.getMaxRecordDuration()) {
            SnackbarUtil.warning(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_SectionRecording));
            setViewClick();
            return;
        }

        // Only a successful beginSection updates the state. The bar redraws earlier breakpoints
        // from the stack, the start time is stamped, and the progress and blinking start.
        if (mShortVideoRecorder.beginSection()) {
            recordProgressbar.setBreakPointInfoList(mDurationRecordStack);
            recordProgressbar.setStartPiontColor();
            // update shooting status
            mSectionBeginTSMs = System.currentTimeMillis();
            mSectionRecording = true;
            cameraTipTv.setText(String.format(StringUtils.getString(R.string.NewCamera_Photo_Second), "0"));

            recordProgressbar.setCurrentState(SectionProgressBar.State.START);
            updateRecordingBtns(true);
            startFlick(flickIv);
        } else {
            SnackbarUtil.warning(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_SectionRecording));
            return;
        }


    }
    /**
     * Can be called from the capture callback thread because it posts the error to the UI thread.
     */
    private void showCaptureFailed() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.error(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_Fail));
            }
        });
    }

    /**
     * Makes Del and Next clickable and fully white again.
     */
    void setViewClick(){
        cameraDelTv.setClickable(true);
        cameraNextTv.setClickable(true);



        cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        cameraDelTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

    }

    /**
     * The progress bar calls this while it runs. lon is in the same millisecond clock as
     * mSectionBeginTSMs, so t is the total recorded so far: with 20000 stored and lon 7300 ms
     * after the section start, t is 27300 and the label reads "27".
     */
    @Override
    public void callBack(long lon) {

        long t = lon - mSectionBeginTSMs + (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek());
        if (t <= 30000) {
            String label = String.format(StringUtils.getString(R.string.NewCamera_Photo_Second), (t / 1000) + "");
            cameraTipTv.setText(label);
        }

        // At 30000 ms or more, this ends the section itself and marks the bar STOP, which makes
        // onLongClickUp return early. Exactly 30000 updates the label and stops.
        if (t >= 30000) {
            setViewClick();
            mSectionRecording = false;
            mDurationRecordStack.push(t);
            recordProgressbar.addBreakPointTime(t);
            recordProgressbar.setCurrentState(SectionProgressBar.State.STOP);
            mShortVideoRecorder.endSection();
            stopFlick(flickIv);
            // After 400 ms it clicks Next, which starts concatenation through gotoNext, then makes
            // Next unclickable.
            cameraNextTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraNextTv.performClick();
                    cameraNextTv.setClickable(false);
                }
            }, 400);

        }
    }

    /**
     * Result of concatSections. The total from the top of the stack goes to VideoEditAct as "lon"
     * and the output path as "key". The mode is set back to RECORDING.
     */
    @Override
    public void onSaveVideoSuccess(final String s) {
        Loger.i(TAG, "concat sections success filePath: " + s);
        RecordSettings.findFile(new File(RecordSettings.VIDEO_STORAGE_DIR));
        mCameraType = CameraType.RECORDING;

        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment can detach between posting and running.
                if (getActivity() == null) return;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                long  lastDuration = mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek();
                bundle.putLong("lon", lastDuration);
                bundle.putString("key", s);
                VideoEditAct.startAc(getActivity(),VideoEditAct.class,bundle);

                // Re-enables Next, which gotoNext disabled before the concatenation started.
                cameraNextTv.setEnabled(true);

            }
        });
    }

    /**
     * The numeric error code is appended to the message shown to the user.
     */
    @Override
    public void onSaveVideoFailed(final int s) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                cameraNextTv.setEnabled(true);
                SnackbarUtil.error(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_FailSplice)+"("+s+")");
            }
        });
    }

    /**
     * Concatenation was cancelled: dismisses the dialog if showing and re-enables Next.
     */
    @Override
    public void onSaveVideoCanceled() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                cameraNextTv.setEnabled(true);
                SnackbarUtil.error(shotViewPic, StringUtils.getString(R.string.NewCamera_Photo_SpliceCancel));
            }
        });
    }

    @Override
    public void onProgressUpdate(float percentage) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Builds the camera, microphone, encoder and record settings and prepares the recorder on the
     * preview surface. It uses the back camera, 25 fps hardware video encoding and hardware audio
     * encoding. It must run after the recorder is created and before it is resumed.
     */
    void initCamera() {

        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        mCameraSetting.setCameraId(cameraFacingId);

        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[0]);

        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[2]);

        // Set Microphone Setting
        mMicrophoneSetting = new PLMicrophoneSetting();
        // Mono capture when the second channel-count entry is 1, stereo otherwise. The encoder
        // below takes its channel count from the first entry.
        mMicrophoneSetting.setChannelConfig(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[1] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        // Set Video Encode Setting
        mVideoEncodeSetting = new PLVideoEncodeSetting(getActivity());
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[7]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2]);
        mVideoEncodeSetting.setEncodingFps(25);
        mVideoEncodeSetting.setHWCodecEnabled(true);

        // Set Audio Encode Setting
        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(true);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);


        mRecordSetting = new PLRecordSetting();
        // 30 s cap. callBack hard-codes the same 30000, so both have to change together.
        mRecordSetting.setMaxRecordDuration(30 * 1000);
        mRecordSetting.setVideoCacheDir(RecordSettings.VIDEO_STORAGE_DIR);
        mRecordSetting.setVideoFilepath(RecordSettings.RECORD_FILE_PATH);

        // The 5 s mark on the bar matches the 5000 ms minimum enforced in gotoNext and the
        // colouring in onSectionCountChanged.
        recordProgressbar.setFirstPointTime(5 * 1000);
        recordProgressbar.setTotalTime(getActivity(), mRecordSetting.getMaxRecordDuration());
        recordProgressbar.setmCallBack(this);

        // Face beauty setting is created but not passed to the recorder
        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);

        mShortVideoRecorder.prepare(preview, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);
    }

    /**
     * Returns the third camera if present, else the front camera, else the back camera.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    PLMicrophoneSetting mMicrophoneSetting;
    PLVideoEncodeSetting mVideoEncodeSetting;
    PLAudioEncodeSetting mAudioEncodeSetting;
    PLFaceBeautySetting mFaceBeautySetting;
    PLCameraSetting mCameraSetting;
    /**
     * Counts photos including captures still in progress, so it can exceed mPicList's size until a
     * capture completes or fails.
     */
    int picCount = 0;


    /**
     * Toggles the flash and mirrors the state in the icon's activated flag.
     */
    public void onCameraFlash(View view) {
        mFlashEnabled = !mFlashEnabled;
        mShortVideoRecorder.setFlashEnabled(mFlashEnabled);
        cameraFlashIv.setActivated(mFlashEnabled);
    }

    public void onCameraSwitch(View view) {
        // The old focus point no longer applies after switching cameras, so the indicator is
        // cleared.
        mShortVideoRecorder.switchCamera();
        mFocusIndicator.focusCancel();
    }

    private void updateRecordingBtns(boolean isRecording) {
        // The camera cannot be switched while a section records.
        cameraSwitchIv.setEnabled(!isRecording);
        shotViewPic.setActivated(isRecording);
    }

    /**
     * Sets up the horizontal photo strip. Selecting a photo enters VIEW_PHOTO. Deleting one
     * removes the file and list entry and shifts the selection: with index 3 selected, deleting 1
     * gives 2, and deleting 3 moves to 2.
     */
    void initAdapter() {
        picRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mPicAdapter = new PicAdapter(getActivity(), new PicAdapter.CallBack() {
            @Override
            public void onSelectPos(final int pos) {
                mCameraType = CameraType.VIEW_PHOTO;
                selectPicIndex = pos;
                initXmlConfig(null);
            }

            @Override
            public void onDel(final int pos) {
               picCount--;
                // With nothing selected (-1) the index stays -1. Deleting the selected first photo
                // gives -1, which hides the enlarged view.
                if (selectPicIndex >= pos) {
                    selectPicIndex--;
                }
                RecordSettings.deleteFile(new File(mPicList.get(pos)));
                mPicList.remove(pos);
                // Deleting the last photo returns to DEFAULT, which lets long presses record
                // again.
                if (picCount == 0) {
                    mCameraType = CameraType.DEFAULT;
                }

                initXmlConfig(null);

            }
        });


        picRecyclerView.setAdapter(mPicAdapter);
    }

    public void selectPic(final View view) {

        // Opens the media picker for all media types with the arguments shown.
        MediaChooseLocal.pictureSelector(getActivity(), MediaChooseLocal.MediaType.TYPE_ALL,
                 9,new ArrayList<LocalMedia>(), 1, false, false, false);
    }

    /**
     * Two-step delete. The first tap in RECORDING arms it and recolours the last segment; the
     * second deletes the last section. The stack and bar then update in onSectionDecreased. Other
     * modes ignore the button.
     */
    public void onClickDelete(final View view) {
        if (mCameraType == CameraType.RECORDING) {
            mCameraType = CameraType.RECORDING_DEL;
            recordProgressbar.setDelPiontColor();
        } else if (mCameraType == CameraType.RECORDING_DEL) {
            mCameraType = CameraType.RECORDING;
            if (mShortVideoRecorder.deleteLastSection()) {
                Loger.e(TAG, "回删视频段成功");
            } else {
                SnackbarUtil.error(view, StringUtils.getString(R.string.NewCamera_Photo_Fail));
            }

        }
    }


    /**
     * In photo modes, each path is wrapped as a local LocalMedia and passed as a TYPE_PIC model
     * under "object". Next stays disabled until onResume.
     */
    public void gotoNext(final View view) {
        if (mCameraType == CameraType.PHOTO || mCameraType == CameraType.VIEW_PHOTO) {
            cameraNextTv.setEnabled(false);
            final ArrayList<LocalMedia> localMediaList = new ArrayList<>();

            for (String string : mPicList) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(string);
                localMedia.setLocal(true);
                localMediaList.add(localMedia);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC, localMediaList));
            AddNotesV3_3.startAc(getActivity(), AddNotesV3_3.class, bundle);

        } else if (mCameraType == CameraType.RECORDING || mCameraType == CameraType.RECORDING_DEL) {
            long  lastDuration = mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek();

            // Refuses totals under 5 s, e.g. 4800 ms shows an error.
            if (lastDuration < 5 * 1000) {
                SnackbarUtil.error(view, StringUtils.getString(R.string.NewCamera_Photo_NoShorterThan));
                return;
            }

            recordProgressbar.setStartPiontColor();
            // Leaves delete mode before concatenating. Results come back through the onSaveVideo
            // callbacks, since this fragment is the listener.
            mCameraType = CameraType.RECORDING;

            cameraNextTv.setEnabled(false);
            mShortVideoRecorder.concatSections(this);
        }
    }

    /**
     * A count of 0 means every section was deleted, so the screen resets to DEFAULT. Otherwise Del
     * is enabled.
     */
    private void onSectionCountChanged(final int sectionCount, final long totalDuration) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (sectionCount <= 0) {
                    mCameraType = CameraType.DEFAULT;
                    initXmlConfig(null);
                } else {
                    cameraNextTv.setClickable(true);
                    cameraDelTv.setClickable(true);
                    cameraDelTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                }

                cameraNextTv.setClickable(true);

                // Next is always clickable but is white only at 5 s or more, e.g. a 3200 ms total
                // leaves it dimmed.
                if (totalDuration >= 5 * 1000) {
                    cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white50));
                }


            }
        });

    }

    void startFlick(final View view) {
        if (view == null) {
            return;
        }

        // Fades to 40% opacity and back, 300 ms each way, repeating until stopFlick clears it.
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    void stopFlick(final View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Each entry is the running total in ms at the end of a section, so the top is the total so
     * far. Sections of 3000 and 4500 ms give [3000, 7500]. A photo tap clears it.
     */
    private Stack<Long> mDurationRecordStack = new Stack<Long>();
    /**
     * Index into mPicList of the enlarged photo; -1 means none.
     */
    int selectPicIndex = -1;
    /**
     * Paths of saved photos in capture order, kept in step with the adapter's items.
     */
    List<String> mPicList = new ArrayList<>();


    /**
     * Inside HomeAct this goes back to page 1; inside ShotAct it closes the activity.
     */
    public void onCameraClose(View view) {
        if (getActivity() instanceof HomeAct) {
            ((HomeAct)getActivity()).setCurrentItem(1);
        } else if (getActivity() instanceof ShotAct) {
            ((ShotAct)getActivity()).finish();
        }
    }

    /**
     * Redraws the controls for the current mode; pic is used only in PHOTO. RECORDING_DEL has no
     * case, so the view is left as it is. The runnable runs at once when already on the main
     * thread.
     */
    void initXmlConfig(final String pic) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mCameraType) {
                    case DEFAULT:
                        // Resets the photo state so the next photo starts the count at 1 and the
                        // label empties.
                        selectPicIndex = -1;
                        picCount = 0;
                        mPicList.clear();
                        setShotViewPic();
                        setSelectPic();
                        progressbarView.setVisibility(View.VISIBLE);
                        cameraTipTv.setVisibility(View.VISIBLE);
                        picHolderIm.setVisibility(View.VISIBLE);
                        cameraNextTv.setVisibility(View.GONE);
                        cameraDelTv.setVisibility(View.GONE);
                        flickIv.setVisibility(View.GONE);
                        cameraTipTv.setText(StringUtils.getString(R.string.Home_Camera_CameraTip));
                        cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        break;
                    case VIEW_PHOTO:
                        setSelectPic();
                        setShotViewPic();
                        cameraDelTv.setVisibility(View.GONE);
                        flickIv.setVisibility(View.GONE);
                        cameraTipTv.setText(StringUtils.getString(R.string.Home_Camera_CameraTip));
                        cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        break;
                    case PHOTO:
                        selectPicIndex = -1;
                        setSelectPic();
                        setShotViewPic();

                        // A null or empty pic only refreshes the view; a path is appended to both
                        // the list and the adapter.
                        if (!TextUtils.isEmpty(pic)) {
                            mPicList.add(pic);
                            mPicAdapter.addItemVideoInfo(pic);
                        }
                        photoViewIv.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.VISIBLE);
                        cameraTipTv.setVisibility(View.GONE);

                        cameraTipTv.setText(StringUtils.getString(R.string.Home_Camera_CameraTip));
                        picHolderIm.setVisibility(View.GONE);
                        cameraNextTv.setVisibility(View.VISIBLE);
                        cameraDelTv.setVisibility(View.GONE);
                        flickIv.setVisibility(View.GONE);
                        cameraNextTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        break;


                    // Unlike onLongClick, this does not reset the buttons' clickability or
                    // colours.
                    case RECORDING:
                        selectPicIndex = -1;
                        setShotViewPic();
                        picHolderIm.setVisibility(View.GONE);
                        cameraDelTv.setVisibility(View.VISIBLE);
                        cameraNextTv.setVisibility(View.VISIBLE);
                        photoViewIv.setVisibility(View.GONE);
                        cameraTipTv.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.GONE);
                        flickIv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    void blindThumbnail(String path) {
        String picPath;
        if (TextUtils.isEmpty(path)) {
            picPath = BitmapUtils.findPic();
            if (TextUtils.isEmpty(picPath)) {
                picHolderIm.setImageResource(R.drawable.normal_bg);
                return;
            }
        } else {
            picPath = path;
        }
        int tipW = (int) getResources().getDimension(R.dimen.dp_40);
        RequestOptions options = new RequestOptions();
        options.override(tipW, tipW);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        Glide.with(this).asBitmap().load("file://" + picPath).apply(options)
                .transition(new BitmapTransitionOptions().crossFade(500))
                .into(picHolderIm);
    }

    /**
     * Shows how many photos remain: picCount 0 gives an empty label, and 4 gives "6". Counts above
     * 10 leave the label unchanged.
     */
    void setShotViewPic() {
        if (picCount == 0) {
            shotViewPic.setText("");
        } else if (picCount <= PIC_MAX_COUNT) {
            shotViewPic.setText((PIC_MAX_COUNT - picCount) + "");
        }
    }


    /**
     * A selected photo is shown square at screen width; otherwise the view is hidden. The null
     * check covers the first call from onCreateView, which comes before initAdapter.
     */
    void setSelectPic() {
        if (selectPicIndex >= 0) {
            photoViewIv.setVisibility(View.VISIBLE);

            int selectWH = DensityUtil.getScreenW(getActivity());

            RequestOptions options = new RequestOptions();
            options.override(selectWH, selectWH);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            Glide.with(getActivity()).load("file://" + mPicList.get(selectPicIndex)).apply(options)
                    .into(photoViewIv);
        } else {
            photoViewIv.setVisibility(View.GONE);
        }

        if (mPicAdapter != null) {
            mPicAdapter.setmSelectPos(selectPicIndex);
        }
    }
}
