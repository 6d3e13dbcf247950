/*
 * Hosts a full-screen camera that either takes a photo or records a video and returns the result
 * to the calling screen. Camera permission is asked for first and then audio permission. The
 * JCameraView is built only once both are granted, and each refusal ends the activity with a
 * toast. The photo callback and the video callback each wrap their file in a LocalMedia under the
 * "request_data" extra. Each then finishes with REQUESTCODE_IMAGE or REQUESTCODE_VIDEO as the
 * result code, so the caller can tell a photo from a video by that code.
 */
package com.selralix.abp.message.chat.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.util.FileUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.bitmap.UtilityImage;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.PermissionDesDialog;

import java.io.File;

public class ChatCameraActivity extends BaseActivity {

    /**
     * Empty container that the camera view is added to in init(); it stays empty until both
     * permissions are granted.
     */
    private FrameLayout flParent;
    /**
     * Used as the result code, not a request code, when a photo is returned.
     */
    final int REQUESTCODE_IMAGE = 3001;
    /**
     * Used as the result code when a recorded video is returned.
     */
    final int REQUESTCODE_VIDEO = 3002;


    /**
     * Null until init() runs, which is why onResume and onPause check it before forwarding.
     */
    private JCameraView jCameraView;
    /**
     * Created lazily by getPermissionDesDialog(). It is shown while the system permission prompt
     * is up and dismissed in either launcher callback.
     */
    private PermissionDesDialog mPermissionDesDialog;
    /**
     * Registered in a field initializer so that it exists before the activity is started, as the
     * Activity Result API requires. After camera is granted, audio is still needed: if it is
     * already granted the camera starts, otherwise the audio request follows. A null or false
     * result shows the rejection toast and closes the screen.
     */
    private final ActivityResultLauncher<String> mLaunchersCamera = registerForActivityResult(new ActivityResultContracts.RequestPermission(),isGranted -> {
        getPermissionDesDialog().dismiss();
        if (null != isGranted && isGranted.equals(true)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                requestRecordPermission();
            }
        } else {
            Toast.makeText(ChatCameraActivity.this,getString(R.string.text_camera_permission_reject),Toast.LENGTH_LONG).show();
            finish();
        }
    });
    /**
     * Second step of the permission chain; camera is already granted when this runs, so a grant
     * here goes straight to init().
     */
    private final ActivityResultLauncher<String> mLaunchersRecord = registerForActivityResult(new ActivityResultContracts.RequestPermission(),isGranted -> {
        getPermissionDesDialog().dismiss();
        if (null != isGranted && isGranted.equals(true)) {
            init();
        } else {
            Toast.makeText(ChatCameraActivity.this,getString(R.string.text_record_permission_reject),Toast.LENGTH_LONG).show();
            finish();
        }
    });

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_camera_act);
        flParent = (FrameLayout) findViewById(R.id.flParent);
        // Camera is checked before audio, mirroring the launcher chain: with both granted the
        // camera starts immediately, and with only camera granted just audio is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED) {
                init();
            }else{
                requestRecordPermission();
            }
        }else{
            requestCameraPermission();
        }

    }
    String videoPath;
    /**
     * Builds the camera view and wires its callbacks; it must run only after both permissions are
     * granted. videoPath is read here and reused later by recordSuccess as the target folder for
     * the recorded file.
     */
    private void init(){
        videoPath = FilesKt.getCHAT_VIDEO();
        //初始化CameraView
        jCameraView = new JCameraView(this);
        flParent.addView(jCameraView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(videoPath);

        // BUTTON_STATE_BOTH lets the single capture button take a photo or record a video.
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        jCameraView.setTip("");

        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        jCameraView.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                // Any camera error closes the screen without setting a result.
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // An audio permission error only shows a toast and leaves the camera open.
                Toast.makeText(ChatCameraActivity.this, StringUtils.getString(com.luck.picture.lib.R.string.picture_audio), Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String  path = UtilityImage.saveMyBitmap(bitmap);
                    SystemTool.scanPhotos(path,ChatCameraActivity.this);
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setLocal(true);
                // The media type is stored as the ordinal of TYPE_IMAGE, so the receiver must
                // compare against the same enum ordinal.
                media.setMimeType(MediaChooseLocal.MediaType.TYPE_IMAGE.ordinal());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("request_data",media);

                intent.putExtras(bundle);
                setResult(REQUESTCODE_IMAGE,intent);
                finish();

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String bitmap = FileUtil.saveBitmap(ChatCameraActivity.this,"JCamera",firstFrame);
                Log.i("CJT", "url = " + url + ", Bitmap = "  + bitmap );
                Log.i("CJT", "firstFrame  Width " + firstFrame.getWidth() + ", Height = " + firstFrame.getHeight());
                // The frame's width and height are passed in so that the LocalMedia built for the
                // video carries the video's dimensions and a generated name.
                LocalMedia mLocalMedia = FileUtils.getInstance().getVideoName(url, firstFrame.getWidth(), firstFrame.getHeight());
                mLocalMedia.setPath(url);
                mLocalMedia.setLocal(true);
                mLocalMedia.setVedio(true);
                mLocalMedia.setAlbum(bitmap);
                mLocalMedia.setPath(url);
                Loger.i("CJT","mLocalMedia:"+ mLocalMedia.toString());

                File old = new File(url);
                Loger.i("CJT","old:"+ old.getAbsolutePath());

                // The recorded file is moved into videoPath under the name generated by
                // getVideoName. The returned path is then replaced with the new location, so the
                // caller gets the moved file, not the recorder's original url.
                File newFile = fileUtils.createFile(videoPath,mLocalMedia.getName());
                Loger.i("CJT","newFile:"+ newFile.getAbsolutePath());
                old.renameTo(newFile);
                mLocalMedia.setPath(newFile.getAbsolutePath());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("request_data",mLocalMedia);

                intent.putExtras(bundle);
                setResult(REQUESTCODE_VIDEO,intent);
                finish();
            }

            @Override
            public void quit() {
                //退出
                finish();
            }
        });
        Log.i("CJT", DeviceUtil.getDeviceModel());
    }

    /**
     * Instance field initialized at construction, so it is already set when the recordSuccess
     * callback uses it, even though it is declared after init().
     */
    FileUtils fileUtils = new FileUtils();

    @Override
    protected void onStart() {
        super.onStart();

            // Re-applied on every start because the system can clear these flags while the
            // activity is hidden. The combination hides the status and navigation bars, and
            // IMMERSIVE_STICKY lets a swipe show them only briefly.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        Log.i("CJT", "onResume");
        super.onResume();
        // The camera view is resumed only when both permissions are held and init() has created
        // it. A resume that happens while a permission prompt is still open therefore does
        // nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                if (jCameraView != null) {
                    jCameraView.onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        Log.i("CJT", "onPause");
        super.onPause();
        // Same guard as onResume, so pause is forwarded only to a camera view that was actually
        // started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                if (jCameraView != null) {
                    jCameraView.onPause();
                }
            }
        }

    }

    private PermissionDesDialog getPermissionDesDialog(){
        if (mPermissionDesDialog == null){
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

    /**
     * The explanation dialog is shown before the system prompt is launched, and the launcher
     * callback dismisses it.
     */
    private void requestCameraPermission() {
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(com.lorvedex.base.R.string.text_camera_permission_dec));
        mLaunchersCamera.launch(Manifest.permission.CAMERA);
    }
    /**
     * Audio counterpart of requestCameraPermission; its result goes to mLaunchersRecord, which
     * starts the camera on a grant.
     */
    private void requestRecordPermission(){
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(R.string.text_record_permission_dec));
        mLaunchersRecord.launch(Manifest.permission.RECORD_AUDIO);
    }
}
