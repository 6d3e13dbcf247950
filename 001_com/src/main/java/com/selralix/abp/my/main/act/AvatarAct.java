/*
 * Shows a user's avatar full-screen in a zoomable view and, for the signed-in user, lets them
 * replace it with a camera shot or an album pick. Either image is turned into a square,
 * center-cropped JPEG on a background thread and sent as a LocalMedia through the flux dispatcher
 * with an UPLOAD_AVATAR action. AvatarStore answers through onEventMainThread. On success the view
 * reloads from the local file, the cached profile gets the new URL, and a local "CHANGE_AVATAR"
 * broadcast carries it on. The camera temp path survives recreation through the saved-state
 * bundle, and preparingAvatar blocks a second preparation while one runs.
 */
package com.selralix.abp.my.main.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AvatarStore;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.utils.YQFileUriUtils;
import com.lorvedex.base.PermissionDesDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class AvatarAct extends BaseActivity {

    private static final String TAG = "AvatarAct";
    /**
     * Bundle key for cameraPhotoPath, so a camera result that arrives after the activity was
     * recreated can still find its file.
     */
    private static final String STATE_CAMERA_PHOTO_PATH = "avatar_camera_photo_path";
    /**
     * Edge length given to Glide's override; together with centerCrop it makes the square output
     * size.
     */
    private static final int AVATAR_MAX_SIZE = 1024;
    /**
     * JPEG quality on the 0 to 100 scale used by Bitmap.compress.
     */
    private static final int AVATAR_JPEG_QUALITY = 85;

    private PhotoView ivAvatar;
    private RelativeLayout rlTitleBarMyself;
    private RelativeLayout rlBackOthers;

    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main looper; onDestroy empties its queue.
     */
    private final Handler mHandler = new Handler();
    private LoadingDialog loading ;
    /**
     * Describes the last file sent for upload; updateUser reads its cut path, so
     * uploadAvatarByPath must have set it before an UPLOAD_AVATAR result is handled.
     */
    private LocalMedia model = null;
    /**
     * True from the start of prepareAvatar until the background thread reports back on the main
     * thread; showFunctionBtn and prepareAvatar return early while it is set.
     */
    private boolean preparingAvatar;
    /**
     * Absolute path of the pending camera temp file, or null when there is none; the file is
     * deleted whenever this is cleared by clearCameraPhoto.
     */
    private String cameraPhotoPath;
    /**
     * Starts as the "Avatar" intent extra and is replaced by the store's URL after a successful
     * upload.
     */
    private String avatar;
    private String mTakePhotoStr;
    private String mSelectImageStr;
    private String mSaveImageStr;

    private PermissionDesDialog mPermissionDesDialog;
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private AvatarStore store;
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> avatarAlbumPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), this::handleAvatarAlbumPickerResult);
    private final ActivityResultLauncher<Uri> avatarCameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), this::handleAvatarCameraResult);

    private final ActivityResultLauncher<String> avatarCameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                // The rationale dialog was shown next to the system request in toTakePhoto, so it
                // is closed whatever the answer.
                getPermissionDesDialog().dismiss();
                if (granted) {
                    launchAvatarCamera();
                } else {
                    Toast.makeText(this, R.string.public_General_CameraAuthNote, Toast.LENGTH_SHORT).show();
                }
            });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered after recreation sees the
        // path.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString(STATE_CAMERA_PHOTO_PATH);
        }
        setContentView(R.layout.act_avatar);
        initView();
        initDependencies();
        init();
        // The action sheet opens automatically only on first creation, not again after a rotation
        // or other recreation.
        initIntent(savedInstanceState == null);
        initAvatar();
    }

    private void initView() {
        ivAvatar = (PhotoView) findViewById(R.id.ivAvatar);
        rlTitleBarMyself = (RelativeLayout) findViewById(R.id.rlTitleBarMyself);
        rlBackOthers = (RelativeLayout) findViewById(R.id.rlBackOthers);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.rlBackOthers).setOnClickListener(v -> finish());
        findViewById(R.id.rlMore).setOnClickListener(v -> showFunctionBtn());
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new AvatarStore();
        // Paired with the unregister call in onDestroy.
        dispatcher.register(this, store);
    }

    private void init() {
        loading = new LoadingDialog(this);
        mTakePhotoStr = StringUtils.getString(R.string.TopicsHome_BlogDetails_TakePhoto);
        mSelectImageStr = StringUtils.getString(R.string.Moments_MomentsHome_SelectFromAlbum2);
        mSaveImageStr = StringUtils.getString(R.string.MeProfile_ProfilePhoto_SavePhoto);
    }

    private void initIntent(boolean openMenuOnce) {
        Intent intent = getIntent();
        avatar = intent.getStringExtra("Avatar");
        boolean isMySelf = intent.getBooleanExtra("IS_MYSELF", false);
        boolean isShowMenu = intent.getBooleanExtra("IS_SHOW_MENU", false);
        // The menu opens by itself only when the caller asked for it and the avatar is the user's
        // own.
        if (isMySelf && isShowMenu && openMenuOnce){
            showFunctionBtn();
        }
        if (isMySelf) {
            rlTitleBarMyself.setVisibility(View.VISIBLE);
            rlBackOthers.setVisibility(View.GONE);
        } else {
            rlTitleBarMyself.setVisibility(View.GONE);
            rlBackOthers.setVisibility(View.VISIBLE);
        }
    }

    private void initAvatar() {
        if (!StringUtils.isStringNull(avatar)) {
            // The view's tag holds the remote URL being shown.
            ivAvatar.setTag(avatar);
            Glide.with(ivAvatar)
                    .load(avatar)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending UPLOAD_AVATAR posts so updateUser cannot run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null is saved as-is when no camera shot is pending.
        outState.putString(STATE_CAMERA_PHOTO_PATH, cameraPhotoPath);
        super.onSaveInstanceState(outState);
    }
    private void showFunctionBtn(){
        // Ignored while a crop is in progress, so no second camera or album flow can start.
        if (preparingAvatar) return;
        String[] functionItems = new String[]{mTakePhotoStr, mSelectImageStr};
        ActionSheetDialog dialog = new ActionSheetDialog(this, functionItems, null);

        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Items are matched by their text rather than by position, so the array order can
            // change without breaking the handler.
            String item = functionItems[position];
            if (mTakePhotoStr.equals(item)) {
                toTakePhoto();
            } else if (mSelectImageStr.equals(item)) {
                selectPicFromAlbum();
            } else if (mSaveImageStr.equals(item)) {
                toSaveAvatar();
            }
            dialog.dismiss();
        });

    }

    @Subscribe
    public void onEventMainThread(Object action) {
        // Other event types are ignored; the operation type must name an AvatarStoreEvent
        // constant, or valueOf throws IllegalArgumentException.
        if (action instanceof AvatarStore.MainStoreEvent) {
            String actionType = ((AvatarStore.MainStoreEvent) action).getOperationType();
            switch (AvatarStore.AvatarStoreEvent.valueOf(actionType)) {
                case UPLOAD_AVATAR: {
                    // Work is posted to the main-thread handler so updateUser touches views on the
                    // UI thread.
                    mHandler.post(() -> {

                        // The store holds the URL returned by the upload.
                        avatar = AvatarStore.getAvatar();
                        MyInformation.DataBean userBean = new MyInformation.DataBean();
                        userBean.setUserno(MyPreferences.getUserNo());
                        userBean.setAvatar(avatar);
                        MyInformation.DataBean dataBean=MyPreferences.getMyInformationData();
                        if (dataBean!=null){
                            userBean.setSign(dataBean.getSign());
                        }
                        updateUser();
                    });
                    break;
                }
                case UPLOAD_AVATAR_FAIL: {
                    // Dismisses the loading dialog shown in uploadAvatarByPath and reports the
                    // failure.
                    runOnUiThread(() -> {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatSettings_ModifyFail));
                    });
                    break;
                }
            }
        }
    }

    private void updateUser() {
        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));

        // When preferences hold a profile object, its avatar is set to the new URL.
        MyInformation.DataBean bean= MyPreferences.getMyInformationData();
        if (bean!=null){
            bean.setAvatar(avatar);
        }
        // Reloads from the local square file rather than the new remote URL; model must be
        // non-null here.
        Glide.with(ivAvatar)
                .load(model.getCutPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivAvatar);
        // Receivers in this process get the new URL under the "Avatar" extra.
        Intent intent = new Intent("CHANGE_AVATAR");
        intent.putExtra("Avatar" , avatar);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        loading.dismiss();
    }

    private void toSaveAvatar() {
        // Hands the current avatar URL to VideoDownloadUtil to save the image.
        VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
        videoDownloadUtil.downImageBitmap(avatar, this, null);
    }

    private void selectPicFromAlbum() {
        // Opens the system photo picker limited to images.
        avatarAlbumPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void handleAvatarAlbumPickerResult(Uri uri) {
        // A null Uri means the user left the picker without choosing.
        if (uri == null) return;
        prepareAvatar(uri);
    }

    private void prepareAvatar(Uri uri) {
        if (preparingAvatar) return;
        preparingAvatar = true;
        loading.show();
        // Captures the camera file before the field is cleared so the finally block can delete it;
        // for album picks the field is normally null.
        File photoFile = TextUtils.isEmpty(cameraPhotoPath) ? null : new File(cameraPhotoPath);
        // Clearing the field stops clearCameraPhoto or a new camera launch from deleting the file
        // while the thread still reads it.
        cameraPhotoPath = null;
        // Glide's blocking get must not run on the main thread, hence the separate named thread.
        new Thread(() -> {
            try {
                File avatarFile = createSquareAvatar(uri);
                runOnUiThread(() -> {
                    preparingAvatar = false;
                    // If the activity is going away, the square copy is deleted and no upload is
                    // sent.
                    if (isFinishing() || isDestroyed()) {
                        avatarFile.delete();
                        return;
                    }
                    uploadAvatarByPath(avatarFile.getAbsolutePath());
                });
            } catch (Exception e) {
                // Restores the interrupt flag that target.get clears when it throws
                // InterruptedException.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                Log.w(TAG, "Prepare square avatar failed", e);
                runOnUiThread(() -> {
                    preparingAvatar = false;
                    if (isFinishing() || isDestroyed()) return;
                    loading.dismiss();
                    Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
                });
            } finally {
                // the camera temp file is no longer needed once the square copy is made
                if (photoFile != null) {
                    photoFile.delete();
                }
            }
        }, "avatar-crop").start();
    }

    private File createSquareAvatar(Uri uri) throws Exception {
        // With centerCrop, a 3000 by 4000 photo is scaled so its short side becomes 1024 (4000
        // becomes about 1365) and the middle 1024 rows are kept, giving 1024 by 1024. Caches are
        // skipped so each pick is decoded fresh.
        FutureTarget<Bitmap> target = Glide.with(getApplicationContext())
                .asBitmap()
                .load(uri)
                .override(AVATAR_MAX_SIZE, AVATAR_MAX_SIZE)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .submit();
        try {
            // Blocks for at most 30 seconds; a TimeoutException or load failure goes to
            // prepareAvatar's catch.
            Bitmap bitmap = target.get(30, TimeUnit.SECONDS);
            File dir = YQFileUriUtils.getCacheFile(this, "catches_image");
            // A null cache directory is treated as a failure rather than writing elsewhere.
            if (dir == null) {
                throw new IOException("Cannot create avatar directory");
            }
            // createTempFile gives each crop a unique name, so repeated uploads do not overwrite
            // each other.
            File output = File.createTempFile("avatar_crop_", ".jpg", dir);
            try (FileOutputStream stream = new FileOutputStream(output)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_QUALITY, stream)) {
                    throw new IOException("Cannot compress avatar");
                }
            } catch (Exception e) {
                output.delete();
                throw e;
            }
            return output;
        } finally {
            // Runs on success and failure alike, releasing the decoded bitmap back to Glide.
            Glide.with(getApplicationContext()).clear(target);
        }
    }

    private void uploadAvatarByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both path and cut path point at the square file, which updateUser later displays.
        model = new LocalMedia();
        model.setPath(path);
        model.setCutPath(path);
        model.setLocal(true);
        loading.show();
        // The result returns asynchronously through onEventMainThread as UPLOAD_AVATAR or
        // UPLOAD_AVATAR_FAIL.
        actionsCreator.sendMessage(AvatarStore.AvatarStoreEvent.UPLOAD_AVATAR.name(), model);
    }

    private void toTakePhoto() {
        // With the permission already granted, the camera opens without the rationale dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            launchAvatarCamera();
            return;
        }
        // The rationale stays on screen while the system prompt runs; the permission callback
        // dismisses it.
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(com.lorvedex.base.R.string.text_camera_permission_dec));
        avatarCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    private void launchAvatarCamera() {
        // Deletes any earlier pending shot so only one temp file is tracked.
        clearCameraPhoto();
        try {
            File dir = new File(getCacheDir(), "avatar_camera");
            // The directory lives in the app's private cache and is created on first use.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create avatar camera directory");
            }
            File photoFile = File.createTempFile("avatar_", ".jpg", dir);
            cameraPhotoPath = photoFile.getAbsolutePath();
            // The authority is the package name, which must match a FileProvider declared in the
            // manifest; otherwise getUriForFile throws IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(
                    this,
                    getPackageName(),
                    photoFile);
            // The camera app writes the picture into this Uri; the outcome arrives in
            // handleAvatarCameraResult.
            avatarCameraLauncher.launch(uri);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Open system avatar camera failed", e);
            // Removes the temp file that may already have been created before the failure.
            clearCameraPhoto();
            Toast.makeText(this, R.string.text_system_camera_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleAvatarCameraResult(boolean success) {
        // Either the user cancelled or the path was lost, so any leftover file is removed.
        if (!success || TextUtils.isEmpty(cameraPhotoPath)) {
            clearCameraPhoto();
            return;
        }
        File photoFile = new File(cameraPhotoPath);
        // A missing or zero-length file means the camera reported success without writing the
        // image.
        if (!photoFile.isFile() || photoFile.length() == 0L) {
            clearCameraPhoto();
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // cameraPhotoPath stays set here; prepareAvatar takes it over and deletes the file when
        // done.
        prepareAvatar(Uri.fromFile(photoFile));
    }

    private void clearCameraPhoto() {
        if (!TextUtils.isEmpty(cameraPhotoPath)) {
            // The delete result is ignored; the path is cleared either way.
            new File(cameraPhotoPath).delete();
            cameraPhotoPath = null;
        }
    }

    private PermissionDesDialog getPermissionDesDialog() {
        // Created lazily and reused, so the permission callback dismisses the same dialog that
        // toTakePhoto showed.
        if (mPermissionDesDialog == null) {
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }

}
