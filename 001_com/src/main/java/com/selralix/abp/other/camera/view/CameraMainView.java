/*
 * Runs a full-screen camera screen with a horizontal mode strip (identify, photo, amount) and a
 * shutter control: a tap takes a still and a long press records video in the photo and video
 * modes. createView builds a black FrameLayout, initView registers for the cameraInitied
 * notification and inflates the control panel, and checkCamera and showCamera add a CameraView
 * that the panel is then brought back above. A still is handed to SysAscTask, which rotates it and
 * either crops it or measures it off the UI thread, then posts a Message to the host's handler
 * whose what depends on the camera type held in mGalleryConfig. Shared flags (isRecording,
 * isShoting, takingPhoto, cameraOpened) keep captures from overlapping, and the orientation
 * listener's rotationFlag feeds both recording and still processing. The host must call setHandler
 * before any capture, because every result is sent through that handler.
 */
package com.selralix.abp.other.camera.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dhc.gallery.GalleryConfig;
import com.dhc.gallery.actionbar.BaseFragment;
import com.dhc.gallery.camera.CameraController;
import com.dhc.gallery.camera.CameraView;
import com.dhc.gallery.components.BaseDialog;
import com.dhc.gallery.proxy.PhotoViewer;
import com.dhc.gallery.utils.AndroidUtilities;
import com.dhc.gallery.utils.LayoutHelper;
import com.dhc.gallery.utils.MediaController;
import com.dhc.gallery.utils.NotificationCenter;
import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.network.Url;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;
import com.selralix.util.system.WidgetController;
import com.lorvedex.base.DensityUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the notification delegate so it hears cameraInitied and can open the camera and
 * restack the panel once the controller is ready.
 */
public class CameraMainView extends BaseFragment implements NotificationCenter.NotificationCenterDelegate{
    public LinearLayout videoLin;
    /**
     * Minimum clip length in seconds, compared with curRecordingTime, which the record timer
     * raises once per second; a clip ending below it is not delivered with message 8. Being
     * public, static and non-final, other code can change it.
     */
    public static  int MIN_RECORD_TIME = 3;
    private ImageView photoIv, switchCameraButton,bangzhuIv;
    private CameraShotView btnTakingRecord;
    public RadioButton radioBtnCameraIdentify, radioBtnCameraPhoto;
    public RadioButton radioBtnCameraAmount
            ;
    private View cameraPanel;
    /**
     * Supplied by the host through setHandler and used with no null check for every capture
     * result, so it must be set before the shutter is used.
     */
    private Handler handler;
    /**
     * Rebuilt with one PhotoEntry after each finished capture, either a video entry from the
     * record callback or a still entry from tackingPic.
     */
    private ArrayList<Object> cameraPhoto;
    private CameraMainViewDelegate delegate;
    private CameraView cameraView;
    /**
     * Holds the value returned by CameraController.takePicture and is cleared in its completion
     * callback; while true, camera switching, recording, closeCamera and vedioReleased all return
     * early.
     */
    private boolean takingPhoto;
    private boolean cameraOpened;
    public HorizontalProgressView horizontalProgressView;
    private BaseDialog mBaseDialog;
    private HorizontalScrollView scrollview;
    private GalleryConfig mGalleryConfig;
    private  int screenH;
    private Runnable videoRecordRunnable;
    /**
     * Recording limit in milliseconds, taken from the config's limit each time recording starts;
     * the timer compares it after dividing by 1000.
     */
    private long videoRecordTime;
    /**
     * Whole seconds recorded so far, reset to 0 when a recording starts and raised by one on each
     * timer tick.
     */
    private int curRecordingTime;
    /**
     * True from the start of a long press recording until dissVideo or a record callback clears
     * it; the orientation listener and the tap handler both ignore input while it is set.
     */
    private boolean isRecording;
    private TextView recordTime;
    public TextView textMsg;
    public TextView videoMsg;
    public TextView textView;//提示文字
    /**
     * Set when a still capture starts and cleared by tackingPic, or at once if the capture
     * callback finds no file, so a second tap cannot start an overlapping capture.
     */
    private boolean isShoting;//正在拍照
    private File cameraFile;
    private Context mContext;
    private FrameLayout topRightFra;
    private CallBack mCallBack;
    /**
     * Result of CameraController.isCameraInitied after checkCamera; hideCamera and
     * onFragmentDestroy act on cameraView only when it is true.
     */
    private boolean deviceHasGoodCamera;
    /**
     * Set in onPause so that the next onResume runs checkCamera again and restacks the panel.
     */
    private boolean paused;
    /**
     * When true, onPause keeps the camera open and only resets the shutter button, then clears the
     * flag for the next pause.
     */
    private boolean requestingPermissions;//录制时，权限请求权限
    String tag = "CameraMainView";
    public CameraMainView(Bundle args) {
        super(args);
    }
    /**
     * True while the two flash icons are swapping; setflashButton and setDeafultFlash refuse to
     * act until the swap animation ends.
     */
    private boolean flashAnimationInProgress;
    /**
     * Reused buffer for getLocationOnScreen in tap-to-focus, so no array is allocated per touch.
     */
    private final int[] viewPosition = new int[2];
    public GalleryConfig getmGalleryConfig() {
        return mGalleryConfig;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onFragmentCreate() {
        // The config travels in the fragment arguments under GALLERY_CONFIG; onResume reloads it
        // from the same key if it is null.
        mGalleryConfig = (GalleryConfig) getArguments().getParcelable("GALLERY_CONFIG");
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Unregisters first so a late cameraInitied cannot reach a fragment whose views are being
        // torn down.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.cameraInitied);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // An opened camera only gets closeCamera, which hides the panel; otherwise the CameraView
        // is destroyed and removed and the dialog is dismissed.
        if (deviceHasGoodCamera&&cameraView!=null) {
            if (cameraOpened) {
                closeCamera();
            }else {
                // hideCamera already destroys, removes and nulls cameraView when
                // deviceHasGoodCamera is true, so the block below acts only if a view is still
                // attached.
                hideCamera(true);
                if (cameraView != null) {
                    cameraView.destroy(true, null);
                    ((FrameLayout)fragmentView).removeView(cameraView);
                    cameraView = null;
                }
                fragmentView=null;
                if (mBaseDialog!=null){
                    mBaseDialog.dismiss();
                }
                mBaseDialog=null;
            }
        }

    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Fires when the controller finishes initializing; checkCamera may add the CameraView on
        // top, so the panel, flash frame and timer text are raised above it in that order.
        if (id == NotificationCenter.cameraInitied) {
            checkCamera();
            cameraPanel.bringToFront();
            topRightFra.bringToFront();
            recordTime.bringToFront();
        }
    }

    @Override
    public View createView(final Context context) {
        mContext=context;
        // Half the screen width in pixels, the target centre line that smoothScrollBy scrolls each
        // mode button to.
        screenHalf= DensityUtils.getScreenW(context)/2;
        // Full screen height, later reduced by the bottom bar and status bar height to size the
        // preview area in setViewWH and toSelectAlum.
        screenH= DensityUtils.getScreenH(mContext);
        actionBar.setVisibility(View.GONE);
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout=(FrameLayout)fragmentView;
        frameLayout.setBackgroundColor(0xff000000);
        frameLayout.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        initView(context);
        return fragmentView;
    }

    /**
     * Order matters here: checkCamera runs before the panel is inflated, so if it opens the camera
     * the CameraView is added to fragmentView first and the panel added next lies above it.
     */
    private void initView(final Context context){
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.cameraInitied);
        checkCamera();
        if (deviceHasGoodCamera) {
            // A second initCamera call after checkCamera, made only once a usable camera was
            // found.
            CameraController.getInstance().initCamera();
        }
        ((FrameLayout) fragmentView).addView(cameraPanel =LayoutInflater.from(context).inflate(R.layout.act_camera_main, null));
        ((FrameLayout) cameraPanel.findViewById(R.id.centerLin)).setOnTouchListener(new TouchListener());
        topRightFra=(FrameLayout)cameraPanel.findViewById(R.id.topRightFra);
        ImageView imageView = (ImageView) cameraPanel.findViewById(R.id.topLeftImgae);
        RelativeLayout top_rel1 = (RelativeLayout) cameraPanel.findViewById(R.id.topLeftRel);
        RelativeLayout bot_rel = (RelativeLayout) cameraPanel.findViewById(R.id.botRel);
        switchCameraButton = (ImageView) cameraPanel.findViewById(R.id.btnSwitchCamera);
        photoIv = (ImageView) cameraPanel.findViewById(R.id.photoIv);
        radioBtnCameraIdentify = (RadioButton) cameraPanel.findViewById(R.id.radioBtnCameraIdentify);
        radioBtnCameraPhoto = (RadioButton) cameraPanel.findViewById(R.id.radioBtnCameraPhoto);
        radioBtnCameraAmount = (RadioButton) cameraPanel.findViewById(R.id.radioBtnCameraAmount);
        horizontalProgressView=(HorizontalProgressView)cameraPanel.findViewById(R.id.horizontalProgressView);
        textMsg =(TextView) cameraPanel.findViewById(R.id.textMsg);
        videoLin=(LinearLayout) cameraPanel.findViewById(R.id.videoLin);
        recordTime =(TextView) cameraPanel.findViewById(R.id.recordTime);
        videoMsg =(TextView) cameraPanel.findViewById(R.id.videoMsg);

        bangzhuIv =(ImageView) cameraPanel.findViewById(R.id.bangzhuIv);
        textView =(TextView) cameraPanel.findViewById(R.id.textView);
        bangzhuIv.setOnClickListener(mOnClickListener);
        photoIv.setOnClickListener(mOnClickListener);
        imageView.setOnClickListener(mOnClickListener);
        top_rel1.setOnClickListener(mOnClickListener);
        radioBtnCameraIdentify.setOnClickListener(mOnClickListener);
        radioBtnCameraPhoto.setOnClickListener(mOnClickListener);
        radioBtnCameraAmount.setOnClickListener(mOnClickListener);
        bot_rel.setOnClickListener(mOnClickListener);
        // The bottom bar gets the shared click listener but is made non-clickable, and
        // mOnClickListener has no branch for its id.
        bot_rel.setClickable(false);
        scrollview=(HorizontalScrollView)cameraPanel.findViewById(R.id.scrollview);
        // Swallows every touch on the mode strip so the user cannot scroll it by hand; it moves
        // only through smoothScrollBy.
        scrollview.setOnTouchListener((v, event) -> true);
        btnTakingRecord=(CameraShotView)cameraPanel.findViewById(R.id.btnTakingRecord);
        btnTakingRecord.setOnCameraShotViewTouchListener(OnCameraShotViewTouchListener);
        // In camera type 2 this button opens the web page with type 9 and the help URL instead of
        // switching cameras; in other modes it flips the camera and squeezes the icon to scaleX 0
        // and back to 1, 100 ms each way.
        switchCameraButton.setOnClickListener(v -> {
            if (mGalleryConfig.getmCameraType()==2){
                Intent intent=new Intent(mContext, MallPublicWebAct.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type",9);
                bundle.putString("url", Url.fish_help_url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
            // Switching is refused during a still capture or before the CameraView has finished
            // initializing.
            if (takingPhoto || cameraView == null || !cameraView.isInitied()) {
                return;
            }
            cameraView.switchCamera();
            ObjectAnimator animator=ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 0f).setDuration(100);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 1f).setDuration(100).start();
                }
            });
            animator.start();
        });
        // The top-right frame repeats the switch button's behaviour, so a tap on the flash area
        // outside the flash icons acts the same as the switch icon.
        topRightFra.setOnClickListener(v -> {
            if (mGalleryConfig.getmCameraType()==2){
                Intent intent=new Intent(mContext, MallPublicWebAct.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type",9);
                bundle.putString("url", Url.fish_help_url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
            if (takingPhoto || cameraView == null || !cameraView.isInitied()) {
                return;
            }
            cameraView.switchCamera();
            ObjectAnimator animator=ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 0f).setDuration(100);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(switchCameraButton, "scaleX", 1f).setDuration(100).start();
                }
            });
            animator.start();
        });

        // addFlash must run before the camera's onCameraInit callback, which reads both entries of
        // flashModeButton.
        rotationUIListener();
        frontCameraRotate();
        addFlash(context);
    }
    public boolean isOtherMuneShow=true;
    OrientationEventListener orientationEventListener;
    /**
     * Maps sensor degrees to a rotationFlag and rotationRecord pair: 10 gives flag 0 and record
     * 90, 270 gives flag 90 and record 0, 60 gives flag 270 and record 180. Angles in 95 to 229
     * and 311 to 329 keep the previous pair, and the listener's -1 for a flat device matches no
     * branch. Nothing changes while recording, so a clip keeps the pair it started with.
     */
    private void rotationUIListener() {
        orientationEventListener=new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isRecording){
                    return;
                }
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {//竖屏0度
                    // Each branch writes only when the flag changes, so the pair is updated once
                    // per region crossing instead of on every sensor event.
                    if (rotationFlag != 0) {//保证只执行一次
                        rotationRecord = 90;
                        rotationFlag = 0;
                        Loger.e("ContentValues", "===========0竖屏拍摄"+orientation);
                    }
                } else if ((orientation >= 230 && orientation <= 310)) {//横屏90度
                    if (rotationFlag != 90) {
                        rotationRecord = 0;
                        rotationFlag = 90;
                        Loger.e("ContentValues", "===========1横屏拍摄"+orientation);
                    }
                } else if ((orientation > 30 && orientation < 95)) {//反向横屏90度
                    if (rotationFlag != 270){
                        rotationRecord = 180;
                        rotationFlag = 270;
                        Loger.e("ContentValues", "===========3反横屏拍摄"+orientation);}
                }
            }
        };
        // Disabled when a capture starts and enabled again by dissVideo and by
        // SysAscTask.onPostExecute, so the rotation used for a capture stays fixed until it is
        // handled.
        orientationEventListener.enable();
    }

    /**
     * Called when the long press is released and when the timer reaches the limit.
     * resetRecordState cancels the tick first, the controller stop follows, vedioReleased repeats
     * the reset and stop only if the button still shows RECORDING, and dissVideo then restores the
     * idle UI.
     */
    private void stopRecord(){
        horizontalProgressView.stopProgress();
        resetRecordState();
        if (cameraView!=null&&cameraView.getCameraSession()!=null)
            CameraController.getInstance().stopVideoRecording(cameraView.getCameraSession(), false);
        vedioReleased();
        AndroidUtilities.unlockOrientation(getParentActivity());
        recordTime.setText("");
        dissVideo();
    }
    /**
     * Returns the screen to the idle state after a recording: progress at 0, switch button back,
     * video hints hidden, orientation tracking on and isRecording cleared.
     */
    public void dissVideo(){
        orientationEventListener.enable();
        horizontalProgressView.stopProgress();
        horizontalProgressView.setProgress(0);
        switchCameraButton.setVisibility(View.VISIBLE);
        textMsg.setVisibility(View.GONE);
        videoLin.setVisibility(View.INVISIBLE);
        videoMsg.setVisibility(View.GONE);
        isRecording=false;
    }
    /**
     * Two stacked icons so that one can slide out while the other, already showing the next flash
     * mode, slides in.
     */
    private final ImageView[] flashModeButton = new ImageView[2];
    /**
     * Both icons sit at the right of topRightFra. Tapping the visible one asks setflashButton for
     * the other one already set to the next mode, then over 200 ms moves the old icon down 48 dp
     * while fading it out and brings the new one from minus 48 dp to 0 while fading it in.
     */
    public void addFlash(Context context){
        for (int a = 0; a < 2; a++) {
            flashModeButton[a] = new ImageView(context);
            flashModeButton[a].setScaleType(ImageView.ScaleType.CENTER);
            topRightFra.addView(flashModeButton[a], LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            flashModeButton[a].setOnClickListener(view -> {
                View b = setflashButton(view);
                if (b == null) {
                    return;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "translationY", 0, AndroidUtilities.dp(48)),
                        ObjectAnimator.ofFloat(b, "translationY", -AndroidUtilities.dp(48), 0),
                        ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(b, "alpha", 0.0f, 1.0f));
                animatorSet.setDuration(200);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag only at the end keeps a second tap from starting a
                        // swap with half-moved icons.
                        flashAnimationInProgress = false;
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                animatorSet.start();
            });
        }
    }

    /**
     * Puts the session into auto flash and shows the auto icon on the first button; onCameraInit
     * calls it 800 ms after the camera is ready, and it does nothing unless the camera is open and
     * initialized.
     */
    public void setDeafultFlash(){
        ImageView imageView = flashModeButton[0];
        if (flashAnimationInProgress || cameraView == null || !cameraView.isInitied() || !cameraOpened) {
            return;
        }
        cameraView.getCameraSession().setCurrentFlashMode("auto");
        imageView.setVisibility(View.VISIBLE);
        setCameraFlashModeIcon(imageView, "auto");
    }
    /**
     * Returns the icon to show next, or null when a swap is running, the camera is not ready, or
     * the session offers only one mode (current equals next). On success the session already uses
     * the next mode and flashAnimationInProgress stays true until addFlash's animation ends.
     */
    View setflashButton(View view) {
        if (flashAnimationInProgress || cameraView == null || !cameraView.isInitied() || !cameraOpened) {
            return null;
        }
        String current = cameraView.getCameraSession().getCurrentFlashMode();
        String next = cameraView.getCameraSession().getNextFlashMode();
        if (current.equals(next)) {
            return null;
        }
        cameraView.getCameraSession().setCurrentFlashMode(next);
        flashAnimationInProgress = true;

        // Picks whichever of the two icons was not tapped, so the pair alternates on each swap.
        View new_icon = flashModeButton[0];
        if (new_icon == view) {
            new_icon = flashModeButton[1];
        }
        new_icon.setVisibility(View.VISIBLE);
        setCameraFlashModeIcon((ImageView) new_icon, next);
        return new_icon;
    }
    /**
     * Handles the shutter: a tap takes a still, a long press starts a recording in camera types 0
     * or 1, and releasing the press stops it.
     */
    CameraShotView.OnCameraShotViewTouchListener OnCameraShotViewTouchListener = new CameraShotView.OnCameraShotViewTouchListener() {
        @Override
        public void onClick(CameraShotView cameraShotView) {
            // Without camera permission the tap only asks the delegate to request it; with no
            // delegate nothing happens.
            if (!hasCameraPermission()) {
                if (delegate != null) {
                    delegate.onRequestCameraPermission();
                }
                return;
            }
            Loger.e("ContentValues", "=========照相");
            // Types 2 and 3 keep their special handling in SysAscTask, and any other type becomes
            // 1 for a still; for example a tap while in type 0 switches the config to 1.
            if (mGalleryConfig.getmCameraType() != 2 && mGalleryConfig.getmCameraType() != 3) {
                mGalleryConfig.setmCameraType(1);//照相
            }
            if (isRecording || isShoting) {
                return;
            }
            if (cameraView == null) {
                return;
            }
            // A missing session is created on demand with the current facing before the picture is
            // taken.
            if (cameraView.getCameraSession() == null) {
                cameraView.initCamera(cameraView.isFrontface);
            }
            //拍照
            isShoting = true;
            orientationEventListener.disable();
            textMsg.setVisibility(View.GONE);
            // Message 1 is sent to the host before the capture starts.
            handler.sendEmptyMessage(1);
            cameraFile = AndroidUtilities.generatePicturePath(cameraView.getContext());
            // takePicture returns whether a capture began and runs the callback when it ends. A
            // null cameraFile clears isShoting and sends message 9; otherwise SysAscTask processes
            // the file and tackingPic later clears isShoting.
            takingPhoto = CameraController.getInstance().takePicture(cameraFile, cameraView.getCameraSession(), new Runnable() {
                @Override
                public void run() {
                    takingPhoto = false;
                    if (cameraFile == null) {
                        isShoting = false;
                        handler.sendEmptyMessage(9);
                        return;
                    } else {
                        PhotoViewer.getInstance().setParentActivity(getParentActivity());
                        new SysAscTask(mContext, cameraFile.getAbsolutePath()).execute();
                    }
                }
            });


        }

        @Override
        public void onLongClick(CameraShotView cameraShotView) {
            if (!hasCameraPermission()) {
                if (delegate != null) {
                    delegate.onRequestCameraPermission();
                }
                return;
            }
            if (mGalleryConfig.getmCameraType() == 0 || mGalleryConfig.getmCameraType() == 1) {
                if (cameraView == null) {
                    return;
                }
                if (cameraView.getCameraSession() == null) {
                    cameraView.initCamera(cameraView.isFrontface);
                }
                Camera.CameraInfo info = new Camera.CameraInfo();
                orientationEventListener.disable();
                // The session is given the rotation pair chosen by the orientation listener, which
                // is then disabled so the pair cannot change during the recording.
                cameraView.getCameraSession().setCameraType(info.orientation);
                cameraView.getCameraSession().setRotationFlag(rotationFlag);
                cameraView.getCameraSession().setRotationRecord(rotationRecord);
                // These guards run after the session has been configured, so a refused recording
                // leaves the orientation listener disabled.
                if (takingPhoto || getParentActivity() == null || cameraView == null) {
                    return;
                }
                if (isRecording) {//录制中
                    return;
                }
                //录像
                cameraFile = AndroidUtilities.generateVideoPath(cameraView.getContext());
                recordTime.setAlpha(1.0f);
                isRecording = true;
                curRecordingTime = 0;
                mGalleryConfig.setmCameraType(0);
                videoLin.setVisibility(View.VISIBLE);
                textMsg.setVisibility(View.GONE);
                horizontalProgressView.setIsLoading(true);
                switchCameraButton.setVisibility(View.GONE);
                videoRecordTime=mGalleryConfig.getLimitRecordTime();
                // Ticks once per second while recording. With a 15000 ms limit it stops after the
                // tick that finds curRecordingTime at 15, and the text shows minutes and seconds,
                // so 75 seconds reads 01:15. A null runnable means resetRecordState ran, so the
                // tick just clears isRecording and stops.
                videoRecordRunnable = () -> {
                    if (videoRecordRunnable == null) {
                        isRecording = false;
                        return;
                    }
                    if (curRecordingTime >= videoRecordTime / 1000) {
                        stopRecord();
                    } else {

                        curRecordingTime++;
                        recordTime.setText(String.format("%02d:%02d", curRecordingTime / 60, curRecordingTime % 60));
                        AndroidUtilities.runOnUIThread(videoRecordRunnable, 1000);
                    }
                };
                // Screen orientation stays locked until stopRecord or onPause unlocks it.
                AndroidUtilities.lockOrientation(getParentActivity());
                // The first callback runs when recording ends and the second when it has started;
                // the timer's first tick is posted only from that start callback, so time counts
                // from the real start.
                CameraController.getInstance().recordVideo(cameraView.getCameraSession(), cameraFile, bitmap -> {
                    if (cameraFile == null || getParentActivity() == null) {
                        isRecording = false;
                        return;
                    }
                    cameraPhoto = new ArrayList<>();
                    cameraPhoto.add(new MediaController.PhotoEntry(0, 0, 0, cameraFile.getAbsolutePath(), 0, true));
                    Loger.i(tag, "---cameraFile.getAbsolutePath():" + cameraFile.getAbsolutePath());
                    // Clips of at least MIN_RECORD_TIME seconds go to the host as message 8 with
                    // the file path under jsonStr; shorter ones, for example 2 seconds, show
                    // videoMsg and send message 10 after 1500 ms.
                    if (curRecordingTime >= MIN_RECORD_TIME) {
                        isRecording = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", cameraFile.getAbsolutePath());
                        Message message = handler.obtainMessage();
                        message.what = 8;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        videoMsg.setVisibility(View.VISIBLE);
                        horizontalProgressView.stopProgress();
                        handler.sendEmptyMessageDelayed(10, 1500);
                    }
                    if (cameraView != null) {
                        // Preview is restarted after every finished recording, delivered or too
                        // short.
                        CameraController.getInstance().startPreview(cameraView.getCameraSession());
                    }
                }, () -> {
                    AndroidUtilities.runOnUIThread(videoRecordRunnable, 1000);
                },false);
                btnTakingRecord.setState(CameraShotView.State.RECORDING, true);
                mGalleryConfig.setmCameraType(0);

            }
        }

        @Override
        public void onLongClickUp(CameraShotView cameraShotView) {
            // Releasing the long press always goes through stopRecord, even when no recording was
            // started.
            stopRecord();
        }
    };
    /**
     * Raw screen coordinates of the first finger, the origin for swipe detection in ACTION_MOVE.
     */
    private int mDownX = 0;
    private int mDownY;
    /**
     * Swipe result for the current gesture: 0 none, 1 left, 2 right; it is reset on ACTION_DOWN
     * and passed to the delegate on ACTION_UP.
     */
    int silding=0;
    /**
     * Touch handling for the centre area: a horizontal swipe is reported to the delegate, a
     * two-finger gesture tracks pinch distance, and a plain tap focuses the camera at the touch
     * point.
     */
    private final class TouchListener implements View.OnTouchListener {
        private final static int MODE_INIT = 0;//初始状态
        private final static int MODE_ZOOM = 1;//缩放模式
        private float startDis;
        private int mode = MODE_INIT;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                //手指压下屏幕
                case MotionEvent.ACTION_DOWN:
                    silding=0;
                    mode = MODE_INIT;
                    mDownX = (int) event.getRawX();//获取X坐标
                    mDownY = (int) event.getRawY();//获取Y坐标
                    break;
                //当屏幕上已经有一个点被按住，此时再按下其他点时触发
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = MODE_ZOOM;

                    /**计算两个手指间的距离*/
                    startDis = distance(event);

                    break;
                case MotionEvent.ACTION_MOVE:
                    //活动距离的获取
                    int mLastMotionX2 = (int) event.getRawX();//获取X坐标
                    int mLastMotionY2 = (int) event.getRawY();

                    // A move counts as a swipe when it has gone more than 120 px sideways and less
                    // than 120 px up or down; from x 500 to x 300 is 200 px left, so silding
                    // becomes 1.
                    if (Math.abs(mLastMotionX2 - mDownX) > 120 && Math.abs(mLastMotionY2 - mDownY) < 120) {
                        if (mLastMotionX2 > mDownX) {//右

                            silding = 2;
                            Log.i("ContentValues", "---右-移动---:");
                        } else {//左
                            silding = 1;
                            Log.i("ContentValues", "--左--移动---:");
                        }
                    }

                    // Pinch distance is tracked in 10 px steps: a spread of 25 px gives step 2,
                    // and startDis moves only once at least one whole step has passed, so slow
                    // movement still adds up.
                    if (mode == MODE_ZOOM) {
                        //只有两点同时触屏
                        if (event.getPointerCount() < 2) return true;
                        float newDist = distance(event);
                        int scale = (int) ((newDist - startDis) / 10f);
                        if (scale != 0) {

                            startDis = newDist;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A swipe takes priority and skips focusing; a gesture that entered zoom mode
                    // also skips it.
                    if (silding > 0) {//进行目的视屏切换
                        if (delegate != null) delegate.onSilder(silding);
                        break;
                    } else if (mode != MODE_ZOOM) {
                        // Raw coordinates are turned into view coordinates; a tap at raw 540,960
                        // on a view placed at 0,0 focuses at 540,960.
                        if (viewPosition.length >= 2 && cameraView!=null) {
                            cameraView.getLocationOnScreen(viewPosition);
                            float x = event.getRawX() - viewPosition[0];
                            float y = event.getRawY() - viewPosition[1];
                            cameraView.focusToPoint((int) x, (int) y);
                        }
                    }
                    break;
                //手指离开屏幕
                case MotionEvent.ACTION_POINTER_UP:
                default:
                    break;
            }
            return true;
        }

        /**
         * 计算两个手指间的距离
         */
        private float distance(MotionEvent event) {
            // Uses pointers 0 and 1 only, so callers need at least two pointers; POINTER_DOWN
            // guarantees that and ACTION_MOVE checks the count first.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }
    }
    /**
     * Stops the controller only while the shutter button still shows RECORDING, then returns the
     * button to DEFAULT; it does nothing during a still capture or without a CameraView.
     */
    private void vedioReleased() {
        if (takingPhoto || cameraView == null) {
            return;
        }
        if (btnTakingRecord.getState() == CameraShotView.State.RECORDING) {
            resetRecordState();
            CameraController.getInstance().stopVideoRecording(cameraView.getCameraSession(), false);
            btnTakingRecord.setState(CameraShotView.State.DEFAULT, true);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // A null button means the view was never built, so there is nothing to stop.
        if (btnTakingRecord==null){
            return;
        }
        if (!requestingPermissions) {
            if (cameraView != null && btnTakingRecord.getState() == CameraShotView.State.RECORDING) {
                resetRecordState();
                CameraController.getInstance().stopVideoRecording(cameraView.getCameraSession(), false);
                btnTakingRecord.setState(CameraShotView.State.DEFAULT, true);
                AndroidUtilities.unlockOrientation(getParentActivity());
            }
            if (cameraOpened) {
                hideCamera(true);
            }
        } else {
            if (cameraView != null && btnTakingRecord.getState() == CameraShotView.State.RECORDING) {
                btnTakingRecord.setState(CameraShotView.State.DEFAULT, true);
            }
            requestingPermissions = false;
        }
        paused = true;
    }
    @Override
    public void onResume() {
        // Only a resume that follows onPause reopens the camera and restacks the panel; the first
        // resume after creation relies on initView and the cameraInitied notification.
        if (paused) {
            if (mGalleryConfig==null){
                mGalleryConfig = (GalleryConfig) getArguments().getParcelable("GALLERY_CONFIG");
            }
            checkCamera();
            cameraPanel.bringToFront();
            topRightFra.bringToFront();
        }
        paused = false;


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns quietly without an activity or camera permission. cameraOpened is set before
     * showCamera, so later calls from the notification or onResume do not add a second CameraView.
     */
    public void checkCamera() {
        if (getParentActivity() == null || !hasCameraPermission()) {
            return;
        }
        CameraController.getInstance().initCamera();
        deviceHasGoodCamera = CameraController.getInstance().isCameraInitied();
        if (deviceHasGoodCamera && !cameraOpened) {
            cameraOpened = true;
            showCamera();
        }
    }

    /**
     * 相机权限
     */
    private boolean hasCameraPermission() {
        // False as well while mContext is still null, which is the case until createView runs.
        return mContext != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 显示相机
     */
    public void showCamera() {
        if (cameraView == null) {
            cameraView = new CameraView(getParentActivity(), false);
            ((FrameLayout) fragmentView).addView(cameraView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            cameraView.setDelegate(new CameraView.CameraViewDelegate() {
                @Override
                public void onCameraCreated(Camera camera) {

                }

                @Override
                public void onCameraInit() {

                    if (cameraPanel != null) {
                        cameraPanel.setAlpha(1);
                        cameraPanel.setVisibility(View.VISIBLE);
                    }
                    if (topRightFra != null) {
                        cameraPanel.setAlpha(1);
                        topRightFra.setVisibility(View.VISIBLE);
                    }
                    String current = cameraView.getCameraSession().getCurrentFlashMode();
                    String next = cameraView.getCameraSession().getNextFlashMode();
                    if (current.equals(next)) {
                        for (int a = 0; a < 2; a++) {
                            flashModeButton[a].setVisibility(View.INVISIBLE);
                            flashModeButton[a].setAlpha(0.0f);
                            flashModeButton[a].setTranslationY(0);
                        }
                    } else {
                        setCameraFlashModeIcon(flashModeButton[0], cameraView.getCameraSession().getCurrentFlashMode());
                        for (int a = 0; a < 2; a++) {
                            flashModeButton[a].setVisibility(a == 0 ? View.VISIBLE : View.INVISIBLE);
                            flashModeButton[a].setAlpha(a == 0 && cameraOpened ? 1.0f : 0.0f);
                            flashModeButton[a].setTranslationY(0);
                        }
                    }
                    handler.postDelayed(()->{
                        setDeafultFlash();
                    },800);


                }
            });
        }
    }

    /**
     * Destroys and removes the CameraView and marks the camera closed; async is passed through to
     * CameraView.destroy, and nothing happens without a usable camera or view.
     */
    public void hideCamera(boolean async) {
        if (deviceHasGoodCamera&&cameraView!=null) {
            cameraView.destroy(async, null);
            ((FrameLayout) fragmentView).removeView(cameraView);
            cameraView = null;
            cameraOpened = false;
        }
    }

    /**
     * Only on, off and auto have icons; any other mode string, such as torch, leaves the button's
     * previous image.
     */
    private void setCameraFlashModeIcon(final ImageView button, final String mode) {
        switch (mode) {
            case Camera.Parameters.FLASH_MODE_ON:
                button.setImageResource(R.drawable.camera_title_lamp_on);
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                button.setImageResource(R.drawable.camera_title_lamp_off);
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                button.setImageResource(R.drawable.camera_title_lamp_auto);
                break;
            default:
                break;
        }

    }
    /**
     * Hides the panel and fades out the first visible flash icon but keeps the CameraView
     * attached, unlike hideCamera; it does nothing while a picture is being taken.
     */
    public void closeCamera() {
        if (takingPhoto || cameraView == null) {
            return;
        }
        cameraPanel.setAlpha(0.0f);
        cameraPanel.setVisibility(View.GONE);
        for (int a = 0; a < 2; a++) {
            if (flashModeButton[a].getVisibility() == View.VISIBLE) {
                flashModeButton[a].setAlpha(0.0f);
                break;
            }
        }
        cameraOpened = false;
    }
    /**
     * Shows both flash icons again, hides the timer and cancels any queued tick. Nulling the
     * runnable also makes a tick that is already running stop through its null check instead of
     * posting again.
     */
    private void resetRecordState() {
        for (int a = 0; a < 2; a++) {
            flashModeButton[a].setAlpha(1.0f);
            flashModeButton[a].setVisibility(View.VISIBLE);
        }
        recordTime.setAlpha(0.0f);
        AndroidUtilities.cancelRunOnUIThread(videoRecordRunnable);
        videoRecordRunnable = null;
    }

    /**
     * 点击事件处理
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.topLeftImgae==view.getId()||R.id.topLeftRel==view.getId()){//关闭
                ((Activity) mContext).finish();
            }else if (R.id.photoIv==view.getId()){//选取相册
                if (mCallBack!=null) mCallBack.requestAlumPermission();
            }else if (R.id.radioBtnCameraIdentify==view.getId()){//鱼获道
                cameraIdentify();
            }else if (R.id.radioBtnCameraAmount==view.getId()){//鱼获录
                cameraMatchFish();
            }else if (R.id.radioBtnCameraPhoto==view.getId()) {//照相
                cameraPhoto();
            }
        }
    };
    public void setDelegate(CameraMainViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Selects photo mode: type 1, the photo button enlarged and checked, the strip centred on it,
     * and the hint shown for 2 s. The first call in a pair schedules a click on the same button
     * 100 ms later, which runs this method again with the count at 1 and no further click, so each
     * user tap sets the mode up twice before the count wraps to 0.
     */
    public void cameraPhoto(){
        mGalleryConfig.setmCameraType(1);
        btnTakingRecord.setImageResource(R.drawable.ic_carmera_shot1);
        radioBtnCameraIdentify.setChecked(false);
        radioBtnCameraIdentify.setTextSize(16);
        radioBtnCameraPhoto.setTextSize(20);
        radioBtnCameraPhoto.setChecked(true);
        radioBtnCameraAmount.setChecked(false);
        radioBtnCameraAmount.setTextSize(16);
        switchCameraButton.setVisibility(View.VISIBLE);
        switchCameraButton.setImageResource(R.drawable.ic_camera_switch);
        smoothScrollBy(radioBtnCameraPhoto);
        textMsg.setVisibility(View.VISIBLE);
        bangzhuIv.setVisibility(View.GONE);
        photoIv.setVisibility(View.VISIBLE);
        if (photoClickCount==0){
            radioBtnCameraPhoto.postDelayed(()->{
                radioBtnCameraPhoto.performClick();
            },100);
        }
        photoClickCount++;
        if (photoClickCount>=2){
            photoClickCount=0;
        }
        textMsg.postDelayed(()->{
            textMsg.setVisibility(View.GONE);
        },2*1000);
    }
    /**
     * Gives the same UI as photo mode but sets type 0. When photoClickCount is 0 the delayed click
     * goes through mOnClickListener to cameraPhoto, which sets type 1 again.
     */
    public void cameraVideo(){
        mGalleryConfig.setmCameraType(0);
        btnTakingRecord.setImageResource(R.drawable.ic_carmera_shot1);
        radioBtnCameraIdentify.setChecked(false);
        radioBtnCameraIdentify.setTextSize(16);
        radioBtnCameraPhoto.setTextSize(20);
        radioBtnCameraPhoto.setChecked(true);
        radioBtnCameraAmount.setChecked(false);
        radioBtnCameraAmount.setTextSize(16);
        switchCameraButton.setVisibility(View.VISIBLE);
        switchCameraButton.setImageResource(R.drawable.ic_camera_switch);
        smoothScrollBy(radioBtnCameraPhoto);
        textMsg.setVisibility(View.VISIBLE);
        bangzhuIv.setVisibility(View.GONE);
        photoIv.setVisibility(View.VISIBLE);
        if (photoClickCount==0){
            radioBtnCameraPhoto.postDelayed(()->{
                radioBtnCameraPhoto.performClick();
            },100);
        }
        photoClickCount++;
        if (photoClickCount>=2){
            photoClickCount=0;
        }
        textMsg.postDelayed(()->{
            textMsg.setVisibility(View.GONE);
        },2*1000);
    }
    /**
     * Shared by cameraPhoto and cameraVideo, so one call of either affects whether the other
     * schedules its delayed repeat.
     */
    int photoClickCount=0;
  /**
   * Selects identify mode, type 3, using the same repeat-click pairing as photo mode with
   * identifyClickCount; the hint stays hidden and the switch icon changes to the camera-switch
   * image.
   */
  public void cameraIdentify(){
      mGalleryConfig.setmCameraType(3);
      radioBtnCameraIdentify.setChecked(true);
      radioBtnCameraIdentify.setTextSize(20);
      radioBtnCameraPhoto.setTextSize(16);
      radioBtnCameraPhoto.setChecked(false);
      radioBtnCameraAmount.setChecked(false);
      radioBtnCameraAmount.setTextSize(16);
      switchCameraButton.setVisibility(View.VISIBLE);
      switchCameraButton.setImageResource(R.drawable.camera_title_switchcamera);
      smoothScrollBy(radioBtnCameraIdentify);
      textMsg.setVisibility(View.GONE);
      bangzhuIv.setVisibility(View.GONE);
      photoIv.setVisibility(View.VISIBLE);
      if (identifyClickCount==0){
          radioBtnCameraIdentify.postDelayed(()->{
              radioBtnCameraIdentify.performClick();
          },100);
      }
      identifyClickCount++;
      if (identifyClickCount>=2){
          identifyClickCount=0;
      }
  }

    /**
     * Pairing counters for amount and identify modes; each runs 0, 1 and back to 0.
     */
    int matchClickCount=0;
    int identifyClickCount=0;
  /**
   * Selects amount mode, type 2; the switch button gets the help icon because its click listener
   * opens the help page in this type instead of switching cameras.
   */
  public void cameraMatchFish(){
      textMsg.setVisibility(View.GONE);
      radioBtnCameraIdentify.setChecked(false);
      radioBtnCameraIdentify.setTextSize(16);
      radioBtnCameraPhoto.setTextSize(16);
      radioBtnCameraPhoto.setChecked(false);
      radioBtnCameraAmount.setChecked(true);
      radioBtnCameraAmount.setTextSize(20);
      switchCameraButton.setVisibility(View.VISIBLE);
      textMsg.setVisibility(View.GONE);
      switchCameraButton.setImageResource(R.drawable.ic_help_v3_3);
      mGalleryConfig.setmCameraType(2);
      smoothScrollBy(radioBtnCameraAmount);
      bangzhuIv.setVisibility(View.GONE);
      photoIv.setVisibility(View.VISIBLE);
      if (matchClickCount==0){
          radioBtnCameraAmount.postDelayed(()->{
              radioBtnCameraAmount.performClick();
          },100);
      }
      matchClickCount++;
      if (matchClickCount>=2){
          matchClickCount=0;
      }
  }


    /**
     * Set in createView from the screen width before any call to smoothScrollBy.
     */
    int screenHalf;
    /**
     * 居中
     */
    void smoothScrollBy(RadioButton radioButton) {
        int dx_view = scrollview.getScrollX();
        int width = WidgetController.getWidth(radioButton);
        int dx = radioButton.getLeft() - dx_view + width / 2;
        int dx_self = dx - screenHalf;
        scrollview.smoothScrollBy(dx_self, 0);
        scrollview.postInvalidate();
    }


    /**
     * 计算剪切位置
     */
    public class SysAscTask extends AsyncTask<Void, Integer, String> {
        /**
         * Read in onPreExecute because that runs on the UI thread, where the view's measured
         * height can be read.
         */
        int botH;//底部距离
        /**
         * Value from BitmapUtil.addOpenCv, filled only in camera type 2 and sent under num.
         */
        double resultPixes;
        int topH;
        Context mContext;
        String path;

        @Override
        protected void onPreExecute() {
            botH=cameraPanel.findViewById(R.id.botRel).getHeight();
        }

        public SysAscTask(Context mContext, String path) {
            this.mContext = mContext;
            this.path = path;
        }

        @Override
        protected String doInBackground(Void... params) {
            String filePath = "";
            Bitmap bitmap=BitmapUtil.setRotaing(path,rotationFlag);
            if (mGalleryConfig.getmCameraType() == 2) {
                int width = DensityUtils.getScreenW(mContext);
                int heigh=DensityUtils.getScreenH(mContext);
                filePath = BitmapUtils.saveExifBitmap(bitmap, mContext, width, heigh,true, null, false);
                resultPixes = BitmapUtil.addOpenCv(BitmapUtils.saveExifBitmaps(bitmap, width, heigh));
            }else {
                Bitmap resultBitmap= BitmapUtil.cutScreen(bitmap);
                filePath=BitmapUtils.saveExifBitmap(resultBitmap, mContext,true);

                //裁剪
                int screenHeight=DensityUtils.getScreenH(mContext);
                int PicHeight=resultBitmap.getHeight();
                // Edges are scaled from screen to picture pixels; with botH 300, status bar 60,
                // picture and screen both 1920 high, position2 is 360, so the crop keeps a
                // full-width area from 0,0 that is 1560 px high.
                int position=topH*PicHeight/screenHeight;
                int position2=(botH+getStutasHeight())*PicHeight/screenHeight;
                Loger.e("ContentValues","=====topPanel"+topH+"::"+PicHeight+"::"+botH+"::"+resultBitmap.getWidth()+"::"+position+":"+position2+":");
                Bitmap resultBitmap2=BitmapUtil.ImageCrop(resultBitmap,0,0,resultBitmap.getWidth(),PicHeight-position-position2);
                File file1=new File(filePath);
                if (file1.exists())file1.delete();
                File file2=new File(path);
                if (file2.exists())file2.delete();

                filePath=BitmapUtils.saveExifBitmap(resultBitmap2, mContext,true);
                SystemTool.scanPhotos(filePath, mContext);
                if (!resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                    System.gc();
                }
            }
            // The rotated bitmap is recycled in both branches once its files are written.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            return filePath;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String s) {

            orientationEventListener.enable();
            Bundle bundle = new Bundle();
            bundle.putString("jsonStr", s);
            Message message = handler.obtainMessage();
            if (mGalleryConfig.getmCameraType() == 2) {
                bundle.putDouble("num",  resultPixes);
                message.what = 2;
            } else if (mGalleryConfig.getmCameraType() == 3) {
                message.what = 12;
            } else {
                message.what = 7;
            }
            message.setData(bundle);
            handler.sendMessage(message);
            // Runs after the message is sent, so isShoting is cleared and the preview restarted
            // only after the host has been told.
            tackingPic(s);
            SystemTool.scanPhotos(s, mContext);
        }
    }

    /**
     * 拍摄完响应
     */
    public void tackingPic(String path) {
        int degree=0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;
            }
        } catch (Exception e) {
            Log.d("ContentValues", "run " + e);
            degree=0;
        }
        cameraPhoto = new ArrayList<>();
        isShoting = false;
        cameraPhoto.add(new MediaController.PhotoEntry(0, 0, 0, path, degree, false));
        if (cameraView != null) {
            CameraController.getInstance().startPreview(cameraView.getCameraSession());
        }
    }
    /**
     * Both start at 90 until the orientation listener writes its first pair; rotationFlag rotates
     * stills in SysAscTask and both go to the session before recording.
     */
    int rotationFlag = 90;
    int rotationRecord = 90;


    /**
     * Fills a CameraInfo for the front camera and, if that call throws, for the back camera
     * instead.
     */
    private void frontCameraRotate() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        } catch (Exception e) {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        }
    }
    /**
     * 获取状态栏高度方法1
     */
    int getStutasHeight() {

        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("DevLog", "状态栏-方法1:" + statusBarHeight1);
        return statusBarHeight1;
    }
    /**
     * The callback receives requestAlumPermission when the album button is tapped; without one
     * that tap does nothing.
     */
    public void setCallBack(CallBack callBack){
        mCallBack=callBack;
    }

    /** Gives the config the preview area once the panel is laid out: screen width, height above the bottom bar. */
    public void setViewWH() {
        if (cameraPanel == null || mGalleryConfig == null) {
            return;
        }
        mGalleryConfig.setW(DensityUtils.getScreenW(mContext));
        mGalleryConfig.setH(screenH - (cameraPanel.findViewById(R.id.botRel).getHeight() + getStutasHeight()));
    }

    /**
     * Applies the same width and height as setViewWH, but only in amount (2) and identify (3)
     * modes, leaving the config unchanged in photo and video modes.
     */
    public void toSelectAlum() {
        if (mGalleryConfig.getmCameraType() == 3 || mGalleryConfig.getmCameraType() == 2) {
            int screenW = DensityUtils.getScreenW(mContext);
            int height = cameraPanel.findViewById(R.id.botRel).getHeight();
            int screen = screenH-(height+getStutasHeight());
            mGalleryConfig.setH(screen);
            mGalleryConfig.setW(screenW);
        }
    }

    /**
     * Implemented by the host: a permission request when the shutter is used without camera
     * permission, and onSilder with 1 for a left swipe or 2 for a right swipe.
     */
    public interface CameraMainViewDelegate {
        void onRequestCameraPermission();

        void onSilder(int type);
    }

    /**
     * Lets the host handle the album button, for example by asking for storage permission before
     * opening the album.
     */
    public interface CallBack{
        void requestAlumPermission();
    }
}
