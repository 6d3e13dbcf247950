/*
 * Shows a video for publishing and lets the user set its cover and title. onCreate reads the video
 * path, a camera flag and an activity number from the intent. It then takes the frame at time 0,
 * scales it, saves it as a PNG and shows it as the cover. Picking a new cover opens
 * SelectCoverAct, whose CoverEvent comes back over EventBus and replaces coverPath. Publishing
 * checks the title, builds a StoriesModel holding one LocalMedia, passes it to NewHttpUtilsV3_3,
 * posts EVENT_SEND_VIDEO and closes the page.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.other.cameraV3_3.util.RecordSettings;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.SystemTool;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import videoedit.PictureUtils;

public class VideoEditActV3_3 extends BaseActivity {

    /**
     * Posted as a plain string on EventBus once a story has been passed to the uploader, so other
     * subscribers can react to a publish.
     */
    public static final String EVENT_SEND_VIDEO = "sendVideo";
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

    /** Opened by the shooting pages as their BasicActivity neighbours are. */
    public static void startAc(Activity activity, Class<?> cls, Bundle bundle) {
        // Delegates to BasicActivity's launcher; unlike start, it takes any target class and a
        // bundle and puts none of this class's extras.
        BasicActivity.startAc(activity, cls, bundle);
    }
    private static final String EXTRA_IS_CAMERA = "EXTRA_IS_CAMERA";
    private static final String EXTRA_ACTIVITY_NO = "EXTRA_ACTIVITY_NO";
    private String mVideoUrl;
    private boolean mIsCamera;
    private String mActivityNo;
    private ImageView ivIcon;
    private EditText etTitle;
    private String coverPath;
    private NewHttpUtilsV3_3 mNewHttpUtils;

    /**
     * The three extras put here are the ones getBundleInfo reads back, so the keys must stay in
     * step.
     */
    public static void start(Activity activity, String url, boolean isCamera, String activityNo) {
        Intent intent = new Intent(activity, VideoEditActV3_3.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_IS_CAMERA, isCamera);
        intent.putExtra(EXTRA_ACTIVITY_NO, activityNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_video_editv3_3);
        // Registered before any cover can be picked, so a CoverEvent posted by SelectCoverAct
        // reaches this page while it sits behind that one.
        EventBus.getDefault().register(this);

        getBundleInfo();

        initView();

        // loadCover needs mVideoUrl from getBundleInfo and ivIcon from initView, so it must run
        // after both.
        loadCover();

        mNewHttpUtils = new NewHttpUtilsV3_3();
    }

    private void getBundleInfo() {
        mVideoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // Defaults to false when the extra is absent, which skips the media scan on publish.
        mIsCamera = getIntent().getBooleanExtra(EXTRA_IS_CAMERA, false);
        mActivityNo = getIntent().getStringExtra(EXTRA_ACTIVITY_NO);
    }

    private void initView() {

        ivIcon = findViewById(R.id.ivIcon);
        etTitle = findViewById(R.id.etTitle);
        View rlBack = findViewById(R.id.rlBack);
        TextView tvSelectCover = findViewById(R.id.tvSelectCover);
        TextView tvPublish = findViewById(R.id.tvPublish);

        rlBack.setOnClickListener(v -> {
            finish();
        });

        tvSelectCover.setOnClickListener(v -> {
            SelectCoverAct.start(this, mVideoUrl);
        });

        tvPublish.setOnClickListener(v -> {
            clickSendVideo();
        });

    }

    private void clickSendVideo() {
        // saveData shows a toast and returns null when the title fails its checks, which leaves
        // the page open for correction.
        StoriesModel model = saveData();
        if (model != null) {
            // An empty or missing activity number leaves the model's field untouched.
            if (!TextUtils.isEmpty(mActivityNo)) {
                model.setActivityno(mActivityNo);
            }
            if (mIsCamera) {
                // Camera captures are scanned so the new file is registered with the media store.
                SystemTool.scanPhotosVideo(mVideoUrl, VideoEditActV3_3.this);
            }
            mNewHttpUtils.sendStories(model);
            // Posted right after sendStories returns, without waiting for any upload result.
            EventBus.getDefault().post(EVENT_SEND_VIDEO);
            finish();
        }
    }

    private void loadCover() {
        // If no frame can be read, coverPath stays null until the user picks a cover.
        Bitmap bitmap = RecordSettings.getVideoThumbnail(mVideoUrl, 0);
        if (bitmap != null) {
            // w is used as the target height: screen height minus the dp_300 dimension. The next
            // line turns it into a width with the frame's aspect ratio. Example: screen 2000 px,
            // dimension 900 px gives w = 1100; for a 720x1280 frame, 1100 * 720 / 1280 = 618 in
            // integer math.
            int w = (int) (DensityUtils.getScreenH(VideoEditActV3_3.this) - getResources().getDimension(R.dimen.dp_300));
            coverPath = savePic(bitmap, w * bitmap.getWidth() / bitmap.getHeight());
            Glide.with(ivIcon.getContext()).load(coverPath).into(ivIcon);
        }
    }

    private StoriesModel saveData() {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, getString(R.string.TopicsHome_Post_TitleCantEmpty), Toast.LENGTH_SHORT).show();
            return null;
        }
        // Titles of 25 or more characters are rejected, so at most 24 pass.
        if (title.length() >= 25) {
            Toast.makeText(this, getString(R.string.MyTopic_LongVideo_CannotExceed), Toast.LENGTH_SHORT).show();
            return null;
        }

        // The model is marked with type 4 and carries the video as a single LocalMedia. That
        // media's album field holds the cover path, which is also set on the model itself.
        StoriesModel storiesModel = new StoriesModel();
        storiesModel.setType(4);
        storiesModel.setTitle(title);
        storiesModel.setmLocalMedias(new ArrayList<>());
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(mVideoUrl);
        localMedia.setAlbum(coverPath);
        storiesModel.getmLocalMedias().add(localMedia);
        storiesModel.setCover(coverPath);

        return storiesModel;
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof SelectCoverAct.CoverEvent) {
            coverPath = ((SelectCoverAct.CoverEvent) object).url;
            Glide.with(ivIcon.getContext()).load(coverPath).into(ivIcon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private String savePic(Bitmap bitmap, int w) {
        // scaleImage recycles the thumbnail passed in unless it returns that same bitmap.
        Bitmap bitmap2 = scaleImage(bitmap, w);
        // The file name joins two millisecond timestamps with an underscore and ends in .png. It
        // is written under FilesKt's video thumbnail directory.
        String path = PictureUtils.saveImageToSDForEdit(bitmap2, FilesKt.getVIDEO_THUMBNAIL(), System.currentTimeMillis() + "_" + System.currentTimeMillis() + ".png");
        // The scaled copy is freed once saved, because the cover is shown from the saved path and
        // not from this bitmap.
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
        return path;
    }

    /**
     * Returns null for a null source; otherwise the source bitmap is recycled unless it is itself
     * returned, and must not be used by the caller afterwards.
     */
    private Bitmap scaleImage(Bitmap bitmap, int w) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) w) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The same factor is used on both axes to keep the aspect ratio. For example, 720 scaled
        // to 618 gives about 0.858, so a height of 1280 becomes about 1099.
        matrix.postScale(scaleWidth, scaleWidth);

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source itself, and recycling it then would destroy the
        // returned bitmap.
        if (newbm != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbm;
    }
}
