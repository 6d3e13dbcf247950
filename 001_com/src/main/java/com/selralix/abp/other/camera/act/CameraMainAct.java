/*
 * Runs a full-screen camera screen that hosts a CameraMainView fragment inside an ActionBarLayout
 * and sends each captured or album-picked item to the next screen for its mode. Launch extras pick
 * the starting mode (identify/match, photo, video or measure) and store it in a GalleryConfig. The
 * fragment receives that config through a bundle, and onSilder and initFirstType keep mCameraType
 * and the config in step. The fragment reports results through the shared Handler. Photo and video
 * captures go to gotoNextAct, match captures to NewMatchFishAct, and measure results to
 * CameraMeasureAct or a help prompt. Album picks come from the system photo picker, become a
 * LocalMedia and follow the same per-mode routes; portrait match images are cropped with UCrop
 * first.
 */
package com.selralix.abp.other.camera.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dhc.gallery.GalleryConfig;
import com.dhc.gallery.actionbar.ActionBarLayout;
import com.dhc.gallery.actionbar.BaseFragment;
import com.dhc.gallery.proxy.PhotoViewer;
import com.dhc.gallery.ui.PhotoAlbumPickerActivity;
import com.dhc.gallery.utils.Gallery;
import com.dhc.gallery.utils.ImageLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.camera.dialog.CameraMeasureHelpDialog;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.camera.util.CameraType;
import com.selralix.abp.other.camera.view.CameraMainView;
import com.selralix.abp.other.cameraV3_3.act.NewMatchFishAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.utils.YQFileUriUtils;
import com.lorvedex.base.PermissionDesDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CameraMainAct extends BasicActivity implements ActionBarLayout.ActionBarLayoutDelegate,
    com.selralix.abp.other.camera.view.CameraMainView.CameraMainViewDelegate {
  private static final String TAG = "com.selralix.abp.other.camera.act.CameraMainAct";
  private static final int REQUEST_ALBUM_OK = 500;
  private static final long DEAFULT_TIME = 60000L;
  private static final String MIME_TYPE = "vedio/*";

  public static final int REQUEST_PHOTO = 0x200;
  public static final int REQUEST_VIDEO = 0x201;
  /**
   * 514 is 0x202, which continues the 0x200 and 0x201 codes above.
   */
  public static final int REQUEST_ALL = 514;

  /**
   * Camera modes held in mCameraType and in the config; initUi maps showType 0, 1, 2, 3 to MATCH,
   * PHOTO, VEDIO and MEASURE in that order.
   */
  public static final int INT_CAMERATYPE_VEDIO_FISH = 0;
  public static final int INT_CAMERATYPE_PHOTO_FISH = 1;
  public static final int INT_CAMERATYPE_MEASURE_FISH = 2;
  public static final int INT_CAMERATYPE_MATCH_FISH = 3;
  public static final int RESULT_PIXES = 2;

  public static final String GALLERY_CONFIG = "GALLERY_CONFIG";
  public static final String DATA = "DATA";
  public static final String PHOTOS = "PHOTOS";
  public static final String VIDEO = "VIDEOS";
  /**
   * Handler message codes; the handler's literal cases 1 and 2 have the same values as
   * SHOW_LOADING_DIALOG and RESULT_PIXES.
   */
  public static final int SHOW_LOADING_DIALOG = 1;
  public static final int SHOW_TAKING_PIC = 5;
  public static final int STOP_RECORD = 6;
  public static final int MSG_PIC_NEXT = 7;
  public static final int MSG_VEDIO_NEXT = 8;
  public static final int DISMISS_LOADING_DIALOG = 9;
  public static final int DISMISS_VIDEOMSG = 10;
  public static final int MSG_SET_VIEW_WH = 11;
  public static final int MSG_DISS_TEXTMSG = 13;
  public static final int MSG_PIC_MATCH = 12;
  /**
   * Created once by showContent and null before that, which is why the handler, focus and resume
   * paths check it.
   */
  CameraMainView mCameraMainView;

  private ActionBarLayout actionBarLayout;
  private Context mContext;

  /**
   * The layout receives this same list in init; onDestroy clears it and drops the reference.
   */
  private ArrayList<BaseFragment> mainFragmentsStack = new ArrayList<>();
  private GalleryConfig config = new GalleryConfig();
  /**
   * Defaults to 60 s, can be overridden by the "recordingTimeout" extra, and is copied into the
   * config as the record time limit.
   */
  private long recordingTimeout = 60 * 1000;


  private PhotoAlbumPickerActivity albumPickerActivity;

  private LoadingDialog mLoadingDialog;
  private PermissionDesDialog mPermissionDesDialog;

  /**
   * Carries the parceled config into the CameraMainView constructor, so initUi must fill it before
   * showContent runs.
   */
  Bundle bundle;
  /**
   * Taken from the "flag" extra; it chooses CameraNextAct or CameraCompleteAct and is forwarded to
   * every next screen.
   */
  private boolean isRequest;
  private String RequestKey;
  private int showType;
  private String fishLatin;
  /**
   * Current camera mode; the "camera_type" extra is kept only when showType is outside 0–3, and
   * without extras it stays 0, which is video.
   */
  private int mCameraType;
  /**
   * When false, onSilder ignores swipes and resumeCamera hides the buttons for the other modes.
   */
  boolean isOtherMuneShow = true;

  @Override
  protected int getContentView() {
    return com.dhc.gallery.R.layout.activity_gallery;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    initUi();
    // Starts a poll that repeats every 800 ms until the fragment exists, then sizes the view and
    // applies the start mode.
    handler.sendEmptyMessageDelayed(MSG_SET_VIEW_WH, 800);
  }

  private void initUi() {
    mContext = this;
    mLoadingDialog = new LoadingDialog(this);
    // Lets the first window-focus gain queue SHOW_TAKING_PIC exactly once.
    isFirst = true;
    dissTopView();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      isRequest = extras.getBoolean("flag", false);
      recordingTimeout = extras.getLong("recordingTimeout", 60 * 1000);
      showType = extras.getInt("type", 0);
      mCameraType = extras.getInt("camera_type", 0);
      RequestKey = extras.getString("request_key");
      isOtherMuneShow = extras.getBoolean("BOOLEAN", true);
      fishLatin = extras.getString("fishlatin");
    }
    // the requested page type decides which camera mode opens first
    switch (showType) {
      // Example: a launch with type 0 opens in match mode (3) whatever camera_type said.
      case 0:
        mCameraType = INT_CAMERATYPE_MATCH_FISH;
        break;
      case 1:
        mCameraType = INT_CAMERATYPE_PHOTO_FISH;
        break;
      case 2:
        mCameraType = INT_CAMERATYPE_VEDIO_FISH;
        break;
      case 3:
        mCameraType = INT_CAMERATYPE_MEASURE_FISH;
        break;
    }
    // Type 1 is among the types showContent accepts (0, 1, 2, 4), so the camera fragment gets
    // created.
    config.setType(1);

    config.setLimitRecordTime(recordingTimeout);
    config.setmCameraType(mCameraType);
    // Uses the same value as the MSG_PIC_MATCH handler message.
    config.setRequestCode(MSG_PIC_MATCH);
    bundle = new Bundle();
    bundle.putParcelable(CameraMainAct.GALLERY_CONFIG, config);
    Gallery.init(this.getApplication());
    FrameLayout frameLayout = findViewById(com.dhc.gallery.R.id.mian);
    actionBarLayout = new ActionBarLayout(this);
    frameLayout.addView(actionBarLayout);
    actionBarLayout.init(mainFragmentsStack);
    actionBarLayout.setDelegate(this);
    // Creating the fragment before the permission check keeps mCameraMainView non-null when the
    // granted path calls checkCamera.
    showContent(config);
    requestCameraPermission();

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled crop or other result with no data is ignored here.
    if (data == null) {
      return;
    }
    // Only a successful UCrop result started by startCrop is handled; the cropped file's path goes
    // to the match screen.
    if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
      Uri resultUri = UCrop.getOutput(data);
      gotMatchFishAc(resultUri.getPath());
    }
  }


  /**
   * Registered as a field initializer because the Activity Result API requires registration before
   * the activity starts.
   */
  private final ActivityResultLauncher<PickVisualMediaRequest> systemAlbumPickerLauncher =
      registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
          this::handleSystemAlbumPickerResult);

  /**
   * Only the first item is used; a null or empty list does nothing.
   */
  private void handleSelectedAlbumMedia(ArrayList<LocalMedia> medias) {
    if (medias == null || medias.isEmpty()) {
      return;
    }
    Bundle bundle = new Bundle();
    // The compressed copy replaces the path and name only when that file actually exists on disk.
    if (!StringUtils.isStringNull(medias.get(0).getCompressPath())) {
      File f = new File(medias.get(0).getCompressPath());
      if (f.exists()) {
        medias.get(0).setPath(medias.get(0).getCompressPath());
        medias.get(0).setName(f.getName());
      }
    }

    // Match mode: when p[0] > p[1] (e.g. 4000 vs 3000) the image goes straight to matching;
    // otherwise (3000 vs 4000, or equal) it is cropped first.
    if (config.getmCameraType() == INT_CAMERATYPE_MATCH_FISH) {
      int[] p = BitmapUtil.getImageWidthHeight(medias.get(0).getPath());
      if (p[0] > p[1]) {
        gotMatchFishAc(medias.get(0).getPath());

      } else {
        startCrop(medias.get(0).getPath());
      }
    } else if (config.getmCameraType() == INT_CAMERATYPE_MEASURE_FISH) {
      mLoadingDialog.show();
      // Decoding and area detection run off the UI thread; the loading dialog is dismissed after
      // the try whether or not it threw.
      new Thread(() -> {
        try {
          Bitmap bitmap = BitmapUtil.setRotaing(medias.get(0).getPath(), 0);
          double areaPixs = BitmapUtil.addOpenCv(bitmap);
          // A positive pixel area opens the measure screen with the same keys the handler's case 2
          // uses; zero or less falls back to the help prompt on the UI thread.
          if (areaPixs > 0) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("resultPixes", areaPixs + "");
            bundle1.putString("object", medias.get(0).getPath());
            bundle1.putString("request_key", RequestKey);
            bundle1.putSerializable("flag", isRequest);
            bundle1.putInt("type", showType);
            bundle1.putInt("int", 1);
            CameraMeasureAct.startAc(this, CameraMeasureAct.class, bundle1);
          } else {
            runOnUiThread(this::showHelpDialog);
          }
          // The decoded bitmap is recycled once the area is known, since only the path travels on.
          if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        mLoadingDialog.dismiss();
      }).start();
    } else {

      // Only a non-empty type that isPictureType reports as 1 counts as a photo; an empty or other
      // type is sent on as video with mMediaType 2.
      if (!TextUtils.isEmpty(medias.get(0).getPictureType())
          && PictureMimeType.isPictureType(medias.get(0).getPictureType()) == 1) {
        bundle.putBoolean("flag", false);
        medias.get(0).setVedio(false);
        bundle.putInt("mMediaType", 1);

      } else {
        bundle.putBoolean("flag", true);
        bundle.putInt("mMediaType", 2);
        medias.get(0).setVedio(true);
      }
      bundle.putSerializable("object", medias.get(0));

      // Album picks always use the fixed "AddNotes" key, unlike camera captures, which forward
      // RequestKey.
      bundle.putString("request_key", "AddNotes");
      bundle.putBoolean("delPic", false);
      if (isRequest) {
        CameraNextAct.startAc(this, CameraNextAct.class, bundle);
      } else {
        CameraCompleteAct.startAc(this, CameraCompleteAct.class, bundle);
      }
    }
  }

  /**
   * Match and measure need a still image, so those modes restrict the picker to images; the others
   * allow video too.
   */
  private void launchSystemAlbumPicker() {
    ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
        config.getmCameraType() == INT_CAMERATYPE_MATCH_FISH
            || config.getmCameraType() == INT_CAMERATYPE_MEASURE_FISH
            ? ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE
            : ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
    systemAlbumPickerLauncher.launch(
        new PickVisualMediaRequest.Builder().setMediaType(mediaType).build());
  }

  private void handleSystemAlbumPickerResult(@Nullable Uri uri) {
    // The picker contract delivers null when the user leaves without choosing.
    if (uri == null) {
      return;
    }

    LocalMedia media = createLocalMediaFromPickerUri(uri);
    if (media == null) {
      Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
      return;
    }

    ArrayList<LocalMedia> medias = new ArrayList<>();
    medias.add(media);
    handleSelectedAlbumMedia(medias);
  }

  private LocalMedia createLocalMediaFromPickerUri(Uri uri) {
    String mimeType = getContentResolver().getType(uri);
    // When the resolver reports no MIME type the item is treated as a JPEG image.
    if (TextUtils.isEmpty(mimeType)) {
      mimeType = "image/jpeg";
    }
    // Videos are copied into the cache so later screens get a real file path; the media type 2
    // matches mMediaType 2 used for videos above.
    if (mimeType.startsWith("video/")) {
      try {
        File videoFile = YQFileUriUtils.copyPickedVideoToCache(this, uri);
        if (videoFile == null) {
          return null;
        }
        LocalMedia media = new LocalMedia(
            videoFile.getName(),
            videoFile.getAbsolutePath(),
            YQFileUriUtils.getPickedVideoDuration(this, uri),
            2,
            mimeType
        );
        // Keeps the picker's content URI string next to the cached file path.
        media.setOldPath(uri.toString());
        media.setSize(videoFile.length());
        media.setVedio(true);
        return media;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
    }
    // Images, including those with the JPEG fallback type, are built by the utility directly from
    // the URI.
    return YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
  }

  /**
   * Bound to the looper of the thread that builds the activity, so every case below runs on the UI
   * thread.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:

          mLoadingDialog.show();
          break;
        // Measure result from the fragment: "num" holds the pixel area and "jsonStr" the image
        // path.
        case 2:
          double areaPixs = msg.getData().getDouble("num");
          String path = msg.getData().getString("jsonStr");
          if (areaPixs > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("resultPixes", areaPixs + "");
            bundle.putString("object", path);
            bundle.putString("request_key", RequestKey);
            bundle.putSerializable("flag", isRequest);
            bundle.putInt("type", showType);
            bundle.putInt("int", 1);
            CameraMeasureAct.startAc(CameraMainAct.this, CameraMeasureAct.class, bundle);
          } else {
            showHelpDialog();
          }
          mLoadingDialog.dismiss();
          break;

        // Sets the mode before gotoNextAct because that method branches on mCameraType.
        case MSG_PIC_NEXT:
          mCameraType = INT_CAMERATYPE_PHOTO_FISH;
          mLoadingDialog.dismiss();
          Bundle bundle = msg.getData();
          if (bundle != null) {
            gotoNextAct(bundle.getString("jsonStr"));
          }
          break;
        // Same as the photo case, but the video overlay is also dismissed first.
        case MSG_VEDIO_NEXT:
          mCameraType = INT_CAMERATYPE_VEDIO_FISH;
          mLoadingDialog.dismiss();
          mCameraMainView.dissVideo();
          bundle = msg.getData();
          if (bundle != null) {
            gotoNextAct(bundle.getString("jsonStr"));
          }
          break;
        case DISMISS_LOADING_DIALOG:
          mLoadingDialog.dismiss();
          break;
        case DISMISS_VIDEOMSG:
          mCameraMainView.dissVideo();
          break;
        // Keeps re-posting itself every 800 ms until the fragment exists; once it does it sizes
        // the view, applies the start mode and queues SHOW_TAKING_PIC 500 ms later.
        case MSG_SET_VIEW_WH:
          if (mCameraMainView != null) {
            mCameraMainView.setViewWH();
            initFirstType();
            handler.sendEmptyMessageDelayed(SHOW_TAKING_PIC, 500);
          } else {
            handler.sendEmptyMessageDelayed(MSG_SET_VIEW_WH, 800);
          }
          break;
        // A match capture goes straight to NewMatchFishAct with the captured path; no crop step
        // applies here.
        case MSG_PIC_MATCH:
          mCameraType = INT_CAMERATYPE_MATCH_FISH;
          mLoadingDialog.dismiss();
          bundle = msg.getData();
          if (bundle != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(bundle.getString("jsonStr"));
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("object", media);
            bundle1.putString("request_key", RequestKey);
            bundle1.putSerializable("flag", isRequest);
            bundle1.putInt("showType", showType);
            bundle1.putString("fishlatin", fishLatin);
            NewMatchFishAct.startAc(CameraMainAct.this, NewMatchFishAct.class, bundle1);
          }
          break;


      }
    }
  };

  /**
   * Shared by landscape album picks and successful crop results; delPic is false so the source
   * image is treated as one to keep.
   */
  void gotMatchFishAc(String path) {
    LocalMedia media = new LocalMedia();
    media.setPath(path);
    media.setVedio(false);
    Bundle bundle1 = new Bundle();
    bundle1.putSerializable("object", media);
    bundle1.putString("request_key", RequestKey);
    bundle1.putSerializable("flag", isRequest);
    bundle1.putBoolean("delPic", false);
    bundle1.putInt("showType", showType);
    bundle1.putString("fishlatin", fishLatin);
    NewMatchFishAct.startAc(CameraMainAct.this, NewMatchFishAct.class, bundle1);
  }

  /**
   * Crops with a free-style frame whose start aspect and maximum output size come from the
   * fragment's config width and height, so the result matches the camera frame.
   */
  protected void startCrop(String uri) {
    UCrop.Options options = new UCrop.Options();
    int toolbarColor = ContextCompat.getColor(this, R.color.bar_grey_90);
    int statusColor = ContextCompat.getColor(this, R.color.bar_grey_90);
    int mToolbarWidgetColor = ContextCompat.getColor(this, R.color.white);
    options.setToolbarColor(toolbarColor);
    options.setStatusBarColor(statusColor);
    options.setToolbarWidgetColor(mToolbarWidgetColor);
    options.setCircleDimmedLayer(false);
    options.setShowCropFrame(true);
    options.setShowCropGrid(true);
    options.setCompressionQuality(100);
    options.setHideBottomControls(true);
    options.setFreeStyleCropEnabled(true);
    // Paths starting with http are parsed as URIs; any other path is treated as a local file.
    Uri sourceUri = PictureMimeType.isHttp(uri) ? Uri.parse(uri) : Uri.fromFile(new File(uri));
    File file = YQFileUriUtils.getCacheFile(this, "catches_image");
    // Without a cache directory no crop is started and the pick is dropped silently.
    if (file == null) {
      return;
    }
    // The current time in milliseconds makes each crop output file name distinct.
    Uri destinationUri =
        Uri.fromFile(new File(file, "catches_image_".concat(System.currentTimeMillis() + ".jpg")));
    UCrop.of(sourceUri, destinationUri)
        .withAspectRatio(mCameraMainView.getmGalleryConfig().getW(),
            mCameraMainView.getmGalleryConfig().getH())
        .withMaxResultSize(mCameraMainView.getmGalleryConfig().getW(),
            mCameraMainView.getmGalleryConfig().getH())
        .withOptions(options)
        .start(this);
  }

  public static final String RULER_HELP = "help/angler/rule.html";
  public static final String CAMERA_HELP = "help/angler/camera.html";

  /**
   * Once the ruler-help preference is set, a failed measurement shows only a centred toast; before
   * that the help dialog opens.
   */
  void showHelpDialog() {

    if (MyPreferences.isRulerHelp()) {
      Toast toast = Toast.makeText(mContext,
          StringUtils.getString(R.string.Camera_MeasurePhoto_NotRecogTip), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else {
      CameraMeasureHelpDialog.newInstance(CameraMainAct.this).showDialog();
    }
  }


  /**
   * Builds the fragment only on the first call, so the later call from the permission grant adds
   * no second fragment; the callback opens the album picker.
   */
  private void showContent(GalleryConfig config) {
    if (config.getType() == 2
        || config.getType() == 1
        || config.getType() == 0
        || config.getType() == 4) {
      if (mCameraMainView == null) {
        mCameraMainView = new CameraMainView(bundle);
        mCameraMainView.setCallBack(() -> requestImagesVideoPermission());

        mCameraMainView.setHandler(handler);
        actionBarLayout.presentFragment(mCameraMainView, false, true, true);
        mCameraMainView.setDelegate(this);
        mCameraMainView.addFlash(this);
      }

    }
  }

  /**
   * Relies on mCameraType having been set by the handler case that called it; delPic is true for
   * camera captures.
   */
  void gotoNextAct(String path) {
    LocalMedia media = new LocalMedia();
    media.setPath(path);
    Bundle bundle = new Bundle();
    bundle.putSerializable("object", media);
    if (isRequest) {
      // For request flows the media kind travels as an integer "type", 2 for video and 1 for
      // photo.
      if (mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
        bundle.putSerializable("type", 2);
      } else if (mCameraType == INT_CAMERATYPE_PHOTO_FISH) {
        bundle.putSerializable("type", 1);
      }

    } else {
      // Outside request flows a recorded video is flagged and passed to SystemTool.scanPhotos.
      if (mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
        media.setVedio(true);
        SystemTool.scanPhotos(media.getPath(), this);
      }
    }
    bundle.putString("request_key", RequestKey);
    bundle.putSerializable("flag", isRequest);
    bundle.putInt("showType", showType);
    bundle.putBoolean("delPic", true);

    if (mCameraType == INT_CAMERATYPE_PHOTO_FISH) {
      if (isRequest) {
        CameraNextAct.startAc(this, CameraNextAct.class, bundle);
      } else {
        // putString replaces any earlier "type" value, so CameraCompleteAct always receives the
        // pictures name as a string.
        bundle.putString("type", CameraType.pictures.name());

        CameraCompleteAct.startAc(this, CameraCompleteAct.class, bundle);
      }
    } else {
      bundle.putString("type", CameraType.pictures.name());
      CameraCompleteAct.startAc(this, CameraCompleteAct.class, bundle);
    }
  }

  /**
   * Every fragment is stacked and presented, with no filtering.
   */
  @Override
  public boolean needAddFragmentToStack(BaseFragment fragment, ActionBarLayout layout) {
    return true;
  }

  @Override
  public boolean needPresentFragment(BaseFragment fragment, boolean removeLast,
      boolean forceWithoutAnimation, ActionBarLayout layout) {
    return true;
  }

  @Override
  public void onRebuildAllFragments(ActionBarLayout layout) {

  }

  private boolean isFirst;

  /**
   * Each focus change re-sizes the preview and re-applies the mode from the config;
   * SHOW_TAKING_PIC is queued only on the first.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (mCameraMainView != null) {
      mCameraMainView.setViewWH();
      initFirstType();
    }
    if (isFirst) {
      handler.sendEmptyMessageDelayed(SHOW_TAKING_PIC, 500);
      isFirst = false;
    }

  }

  /**
   * Reads the mode from the config, which onSilder keeps current, so coming back restores the last
   * chosen mode; measure maps to cameraMatchFish and match to cameraIdentify.
   */
  void initFirstType() {
    // The null check covers calls after onDestroy has cleared the config.
    if (config != null) {
      mCameraType = config.getmCameraType();
      if (mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
        mCameraMainView.cameraVideo();
      } else if (mCameraType == INT_CAMERATYPE_PHOTO_FISH) {
        mCameraMainView.cameraPhoto();
      } else if (mCameraType == INT_CAMERATYPE_MEASURE_FISH) {
        mCameraMainView.cameraMatchFish();
      } else if (mCameraType == INT_CAMERATYPE_MATCH_FISH) {
        mCameraMainView.cameraIdentify();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The config is saved under the same key the fragment's bundle uses.
    if (config != null) {
      outState.putParcelable(GALLERY_CONFIG, config);
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    actionBarLayout.onLowMemory();
  }

  @Override
  public void onBackPressed() {
    // An open photo viewer takes back presses before the fragment stack does.
    if (PhotoViewer.getInstance().isVisible()) {
      PhotoViewer.getInstance().closePhoto(true, false);
    } else {
      actionBarLayout.onBackPressed();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    actionBarLayout.onPause();
    if (PhotoViewer.getInstance().isVisible()) {
      PhotoViewer.getInstance().onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumeCamera();
  }

  /**
   * Lets an open photo viewer consume the event and close first.
   */
  public boolean onPreIme() {
    if (PhotoViewer.getInstance().isVisible()) {
      PhotoViewer.getInstance().closePhoto(true, false);
      return true;
    }
    return false;
  }

  /**
   * Closing the last remaining fragment finishes the activity instead of emptying the layout.
   */
  public boolean needCloseLastFragment(ActionBarLayout actionBarLayout) {
    if (actionBarLayout.fragmentsStack.size() <= 1) {
      finish();
      return false;
    }
    return true;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      actionBarLayout.onKeyUp(keyCode, event);
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    // Shared singletons are released before the layout and stack are cleared; config is nulled
    // last, which initFirstType guards against.
    PhotoViewer.getInstance().destroyPhotoViewer();
    ImageLoader.getInstance().clearMemory();
    if (albumPickerActivity != null) {
      albumPickerActivity.removeSelfFromStack();
    }
    actionBarLayout.clear();
    mainFragmentsStack.clear();
    mainFragmentsStack = null;
    actionBarLayout = null;
    albumPickerActivity = null;
    config = null;
    super.onDestroy();
  }

  /**
   * Swipe type 1 goes match→photo and photo/video→measure; type 2 goes measure→photo and
   * photo/video→match. Example: photo with type 2 becomes match, and a second type 2 changes
   * nothing. Other values leave the mode as it is.
   */
  @Override
  public void onSilder(int type) {
    if (!isOtherMuneShow) {
      return;
    }
    switch (type) {
      case 1:
        if (mCameraType == INT_CAMERATYPE_MATCH_FISH) {
          mCameraType = INT_CAMERATYPE_PHOTO_FISH;
          mCameraMainView.cameraPhoto();
        } else if (mCameraType == INT_CAMERATYPE_PHOTO_FISH
            || mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
          mCameraType = INT_CAMERATYPE_MEASURE_FISH;
          mCameraMainView.cameraMatchFish();
        }
        break;
      case 2:
        if (mCameraType == INT_CAMERATYPE_MEASURE_FISH) {
          mCameraType = INT_CAMERATYPE_PHOTO_FISH;
          mCameraMainView.cameraPhoto();
        } else if (mCameraType == INT_CAMERATYPE_PHOTO_FISH
            || mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
          mCameraType = INT_CAMERATYPE_MATCH_FISH;
          mCameraMainView.cameraIdentify();
        }
        break;
    }
    // Written back so initFirstType keeps the swiped mode after later focus changes.
    config.setmCameraType(mCameraType);
  }

  private PermissionDesDialog getPermissionDesDialog() {
    if (mPermissionDesDialog == null) {
      mPermissionDesDialog = new PermissionDesDialog(this);
    }
    return mPermissionDesDialog;
  }

  /**
   * Closes the explanation dialog first; a grant then runs the same steps as an already-granted
   * permission, and a refusal only shows a toast.
   */
  private final ActivityResultLauncher<String> mLauncher =
      registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        getPermissionDesDialog().dismiss();
        if (granted) {
          showContent(config);
          resumeCamera();
          mCameraMainView.checkCamera();
        } else {
          Toast.makeText(this, getString(R.string.public_General_CameraAuth), Toast.LENGTH_SHORT)
              .show();
        }
      });

  /**
   * Shows the explanation dialog alongside the system prompt; the launcher result closes it again.
   */
  private void requestCameraPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      showContent(config);
      resumeCamera();
      mCameraMainView.checkCamera();
    } else {
      getPermissionDesDialog().show();
      mLauncher.launch(Manifest.permission.CAMERA);
    }
  }

  /**
   * Tells the fragment that album selection is starting, then opens the system picker.
   */
  private void requestImagesVideoPermission() {
    if (mCameraMainView != null) {
      mCameraMainView.toSelectAlum();
      launchSystemAlbumPicker();
    }
  }

  @Override
  public void onRequestCameraPermission() {
    requestCameraPermission();
  }

  /**
   * Runs on every resume and after a permission grant; it forwards isOtherMuneShow to the fragment
   * and sets up the mode controls.
   */
  private void resumeCamera() {
    actionBarLayout.onResume();
    if (PhotoViewer.getInstance().isVisible()) {
      PhotoViewer.getInstance().onResume();
    }
    if (mCameraMainView != null) {
      mCameraMainView.isOtherMuneShow = isOtherMuneShow;
    }
    // In single-mode launches the buttons for the other modes are hidden and made unclickable, and
    // the title shows the current mode's name.
    if (!isOtherMuneShow) {
      if (mCameraType == INT_CAMERATYPE_PHOTO_FISH
          || mCameraType == INT_CAMERATYPE_VEDIO_FISH) {
        if (mCameraMainView != null) {
          mCameraMainView.radioBtnCameraPhoto.setVisibility(View.INVISIBLE);
          mCameraMainView.textView
              .setText(StringUtils.getString(R.string.MessagesHome_ChatPage_Camera));
          mCameraMainView.radioBtnCameraIdentify.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraIdentify.setClickable(false);

          mCameraMainView.radioBtnCameraAmount.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraAmount.setClickable(false);
        }

      } else if (mCameraType == INT_CAMERATYPE_MEASURE_FISH) {
        if (mCameraMainView != null) {
          mCameraMainView.radioBtnCameraAmount.setVisibility(View.INVISIBLE);
          mCameraMainView.textView
              .setText(StringUtils.getString(R.string.public_StartPage_Measure));
          mCameraMainView.radioBtnCameraPhoto.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraIdentify.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraIdentify.setClickable(false);
          mCameraMainView.radioBtnCameraPhoto.setClickable(false);
          mCameraMainView.textMsg.setVisibility(View.GONE);
        }
      } else if (mCameraType == INT_CAMERATYPE_MATCH_FISH) {
        if (mCameraMainView != null) {
          mCameraMainView.radioBtnCameraIdentify.setVisibility(View.INVISIBLE);
          mCameraMainView.textView
              .setText(StringUtils.getString(R.string.Encyclopedia_Homepage_Recognize));
          mCameraMainView.radioBtnCameraAmount.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraPhoto.setVisibility(View.INVISIBLE);
          mCameraMainView.radioBtnCameraPhoto.setClickable(false);
          mCameraMainView.radioBtnCameraAmount.setClickable(false);
        }
      }
    } else {
      // With all modes available the single-mode title is cleared.
      if (mCameraMainView != null) {
        mCameraMainView.textView.setText("");
      }

    }
  }
}
