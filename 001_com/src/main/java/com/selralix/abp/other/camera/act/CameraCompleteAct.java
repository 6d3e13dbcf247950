/*
 * Shows the result of a camera capture (a photo, a video, or a fish recognition or measurement
 * result) and lets the user delete it, keep it, share it, send it to a chat or turn it into a
 * post. The capture and its mode arrive in the intent extras. initData reads them, and initUi
 * builds one or more pager pages from the mode, with dots and arrows only when there is more than
 * one page. In matchFish mode the image that is shared or posted is a screenshot of the current
 * page, which getBitmap captures once per page and caches by page index.
 */
package com.selralix.abp.other.camera.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.others.act.ShareRecentContactAct;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.other.camera.adapter.CompletePageAdapter;
import com.selralix.abp.other.camera.fragment.MatchFishFiveFragment;
import com.selralix.abp.other.camera.fragment.MatchFishFourFragment;
import com.selralix.abp.other.camera.fragment.MatchFishOneFragment;
import com.selralix.abp.other.camera.fragment.MatchFishThreeFragment;
import com.selralix.abp.other.camera.fragment.MatchFishTwoFragment;
import com.selralix.abp.other.camera.fragment.MeasureFishFragment;
import com.selralix.abp.other.camera.fragment.PicturesFragment;
import com.selralix.abp.other.camera.util.CameraType;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.BitmapUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.act.YQFishCatchPostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraCompleteAct extends BasicActivity {
    private final String tag = CameraCompleteAct.class.getSimpleName();
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    LocalMedia imageModel;
    /**
     * Defaults to pictures and is replaced only when the "type" extra names a known CameraType.
     */
    CameraType cameraType = CameraType.pictures;
    List<Fragment> fragmentList = new ArrayList<>();
    private ImageView del, ok, left, right;
    private TextView share, textHint;
    CompletePageAdapter adapter;

    private final List<View> dotViewsList = new ArrayList<>();
    /**
     * When false, the delete button only closes the screen and leaves the file on disk.
     */
    boolean isDel = true;
    /**
     * Maps a pager index to the screenshot file saved for that page, so repeated share, send or
     * confirm taps on one page reuse a single file.
     */
    Map<Integer, String> saveBitmapMaps = new HashMap<>();
    String latinName, originalImg;
    float lenght;

    @Override
    protected int getContentView() {
        return R.layout.camera_complete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must come first because initUi changes the views it finds, and initData must
        // run before initUi because the page set depends on cameraType and imageModel.
        initView();
        dissTopView();
        initData();
        initUi();
    }

    private void initView() {
        textHint = findViewById(R.id.textHint);
        share = findViewById(R.id.share);
        viewPager = findViewById(R.id.viewPager);
        dotLayout = findViewById(R.id.dotLayout);
        del = findViewById(R.id.del);
        ok = findViewById(R.id.ok);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        // In matchFish mode the shared image is a screenshot of the current page; in the other
        // modes it is the captured file's path.
        share.setOnClickListener(v -> {
            SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(
                    CameraCompleteAct.this, new Share(ShareType.ImgShare, cameraType == CameraType.matchFish ? getBitmap() : imageModel.getPath()),
                    mShareCall);
            // With no navigation bar, clipping is turned off so the popup may extend to the
            // screen's bottom edge.
            if (!StatusBarUtils.checkDeviceHasNavigationBar(CameraCompleteAct.this)) {
                menuWindow.setClippingEnabled(false);
            }
            menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        // The file is deleted only when delPic allowed it and the file still exists, and the media
        // scan afterwards lets the gallery drop it; the screen closes either way.
        del.setOnClickListener(v -> {
            File file = new File(imageModel.getPath());
            if (isDel)
                if (file.exists()) {
                    Log.i(tag, "--------------删除照片-----------：");
                    file.delete();
                    SystemTool.scanPhotos(imageModel.getPath(), CameraCompleteAct.this);
                }
            finish();
        });
        // The toast appears before any work. A video goes through saveVedio, a matchFish result is
        // saved as a screenshot by getBitmap, and a plain photo is left as it is.
        ok.setOnClickListener(v -> {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            if (imageModel.isVedio()) {
                saveVedio(imageModel.getPath());
            } else if (cameraType == CameraType.matchFish) {
                getBitmap();
            }
            finishLeaveActivty(1);
        });
        // ViewPager clamps the requested index to its page range, so taps past either end change
        // nothing.
        left.setOnClickListener(v -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        });
        right.setOnClickListener(v -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });

        // Videos go to AddNotes through sendVoid; photos and recognition results follow the mode
        // switch in send.
        findViewById(R.id.send).setOnClickListener(v -> {
            if (imageModel.isVedio()) {
                sendVoid();
            } else send();
        });
        findViewById(R.id.friends).setOnClickListener(v -> {
            // The Share is passed serialized under "object"; matchFish images use the per-page
            // screenshot, as the share button does.
            Share share = imageModel.isVedio() ? new Share(ShareType.video, imageModel.getPath()) : new Share(ShareType.ImgShare, cameraType == CameraType.matchFish ? getBitmap() : imageModel.getPath());
            Intent intent = new Intent();
            intent.setClass(CameraCompleteAct.this, ShareRecentContactAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", share);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The capture must be present under "object", because every button handler reads
        // imageModel.
        imageModel = (LocalMedia) bundle.getSerializable("object");
        String type = bundle.getString("type");
        // Missing extras fall back to an empty name, a length of 0 and deletion allowed.
        originalImg = bundle.getString("original_img", "");
        lenght = bundle.getFloat("lenght", 0);
        latinName = bundle.getString("fishlatin", "");
        isDel = bundle.getBoolean("delPic", true);
        // contains is checked first because Enum.valueOf throws IllegalArgumentException for an
        // unknown name.
        if (!StringUtils.isStringNull(type) && CameraType.contains(type)) {
            cameraType = CameraType.valueOf(type);
        }
    }

    private void initUi() {
        // Cleared so the page list never holds pages from an earlier build.
        fragmentList.clear();
        switch (cameraType) {
            case pictures:
                del.setVisibility(View.VISIBLE);
                textHint.setVisibility(View.GONE);
                PicturesFragment photoFragment = PicturesFragment.getInstance();
                photoFragment.setData(imageModel);
                fragmentList.add(photoFragment);
                if (imageModel.isVedio()) {
                    share.setVisibility(View.GONE);
                }
                break;
            case matchFish:
                del.setVisibility(View.VISIBLE);
                // Pages appear in the order One, Two, Five, Three, Four, so index 2 shows the Five
                // fragment, and cached screenshots are keyed by these positions.
                MatchFishOneFragment matchFishFragmentOne = MatchFishOneFragment.getInstance();
                matchFishFragmentOne.setData(imageModel, latinName);
                fragmentList.add(matchFishFragmentOne);
                MatchFishTwoFragment MatchFishTwoFragment = com.selralix.abp.other.camera.fragment.MatchFishTwoFragment.getInstance();
                MatchFishTwoFragment.setData(imageModel, latinName);
                fragmentList.add(MatchFishTwoFragment);

                MatchFishFiveFragment matchFishFiveFragment = MatchFishFiveFragment.getInstance();
                matchFishFiveFragment.setData(imageModel, latinName);
                fragmentList.add(matchFishFiveFragment);
                MatchFishThreeFragment matchFishThreeFragment = MatchFishThreeFragment.getInstance();
                matchFishThreeFragment.setData(imageModel, latinName);
                fragmentList.add(matchFishThreeFragment);
                MatchFishFourFragment matchFishFourFragment = MatchFishFourFragment.getInstance();
                matchFishFourFragment.setData(imageModel, latinName);
                fragmentList.add(matchFishFourFragment);

                break;
            case measureFish:
                del.setVisibility(View.VISIBLE);
                MeasureFishFragment measureFishFragment = MeasureFishFragment.getInstance();
                measureFishFragment.setData(imageModel, originalImg);
                fragmentList.add(measureFishFragment);

                break;
            default:
                break;
        }
        // With one page there are no dots and no page listener, and the arrows stay hidden.
        if (fragmentList.size() > 1) {
            addDot();
            viewPager.addOnPageChangeListener(onPageChangeListener);
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }
        // The adapter gets the list only after it is filled, so the pager shows every page from
        // the start.
        adapter = new CompletePageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    private void addDot() {
        for (int i = 0; i < fragmentList.size(); i++) {
            // One dot per page, with 8-pixel margins on each side, since LayoutParams margins are
            // in pixels.
            ImageView childAt = new ImageView(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = 8;
            param.rightMargin = 8;
            param.gravity = Gravity.BOTTOM;
            dotLayout.addView(childAt, param);
            dotViewsList.add(childAt);
        }
        // Highlights the first dot to match the pager's initial page.
        showDot(0);
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Keeps the arrows and dots in step with the page and resets the delete and confirm icons
        // to their black versions.
        @Override
        public void onPageSelected(int pos) {
            showUi(pos);
            showDot(pos);
            del.setImageResource(R.drawable.ic_close_black);
            ok.setImageResource(R.drawable.ic_ok_black);
        }
    };

    /**
     * Only the dot at index gets the black shape; for an index outside the list, every dot turns
     * white.
     */
    private void showDot(int index) {
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == index) {
                dotViewsList.get(index).setBackgroundResource(R.drawable.shape_oval_dot_black);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.drawable.shape_oval_dot_ffffffff);
            }
        }
    }

    /**
     * For five pages, position 0 hides the left arrow, 4 hides the right one and 2 shows both;
     * with a single page, 0 is both first and last, so both stay hidden.
     */
    private void showUi(int pos) {
        left.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        right.setVisibility(pos == fragmentList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the pictures case keeps this screen open; the other two modes finish it after starting
     * the next screen.
     */
    private void send() {
        switch (cameraType) {
            case pictures:
                Intent intent = new Intent(this, AddNotes.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo", imageModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case matchFish:
                // The screenshot path is wrapped in a one-item LocalMedia list because the picture
                // NotesInentModel is built from a media list.
                ArrayList<LocalMedia> list = new ArrayList<>();
                String bitmapFile = getBitmap();
                LocalMedia media = new LocalMedia();
                media.setPath(bitmapFile);
                list.add(media);

                Intent intentNote = new Intent(this, AddNotesV3_3.class);
                Bundle bundleNote = new Bundle();
                NotesInentModel model = new NotesInentModel(NotesInentModel.NoteType.TYPE_PIC, list);
                bundleNote.putSerializable("object", model);
                intentNote.putExtras(bundleNote);
                startActivity(intentNote);
                finishActivty();
                break;
            case measureFish:

                // Measurement results open the catch-post screen with no capture data passed
                // along.
                YQFishCatchPostActivity.start(this);
                finishActivty();
                break;
            default:
                break;
        }
    }

    private void sendVoid() {
        // The video goes under the key "vedio", while send passes a photo under "photo".
        Intent intent = new Intent(this, AddNotes.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vedio", imageModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the cached path when this page was captured before. Otherwise it hides the buttons,
     * arrows and dots so they stay out of the shot, grabs the window's drawing cache and crops it
     * with the status bar height and pager height. It then saves the result, disables the cache,
     * recycles the bitmap and restores the controls. A failed capture caches and returns an empty
     * path.
     */
    private String getBitmap() {
        if (saveBitmapMaps.containsKey(viewPager.getCurrentItem())) {
            return saveBitmapMaps.get(viewPager.getCurrentItem());
        }
        Bitmap bitmap = null;
        String pathBitmap = "";
        ok.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        dotLayout.setVisibility(View.GONE);
        bitmap = captureScreen(this);
        if (bitmap != null) {
            bitmap = BitmapUtils.getCameraCompleteBitmap(bitmap, getStartH(), viewPager.getHeight());
            pathBitmap = BitmapUtils.saveExifBitmap(bitmap, this, false, true);
            getWindow().getDecorView().setDrawingCacheEnabled(false);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Dots come back only when they were created, so a single-page screen keeps its dot strip
        // hidden.
        if (dotViewsList != null && !dotViewsList.isEmpty()) {
            dotLayout.setVisibility(View.VISIBLE);
        }

        del.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);
        // Arrows are restored from the page position instead of simply being shown, so a single
        // page keeps both hidden.
        showUi(viewPager.getCurrentItem());
        saveBitmapMaps.put(viewPager.getCurrentItem(), pathBitmap);
        return pathBitmap;
    }

    // 获取Activity的截屏
    public Bitmap captureScreen(Activity activity) {
        // The drawing cache stays enabled after this returns; getBitmap turns it off once the
        // bitmap is processed, and it checks the result for null.
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
        return bmp;
    }

    /**
     * The top of the visible frame is where content starts below the status bar; for example, a
     * frame starting at 72 px gives 72.
     */
    public int getStartH() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * Reads width, height, rotation and duration from the file. Any failure is logged and leaves
     * those values at 0, and release is always attempted with its own errors ignored.
     */
    private void saveVedio(String path) {
        LocalMedia media = new LocalMedia();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration = 0;
        int width = 0, height = 0, rotation = 0;
        try {
            mediaMetadataRetriever.setDataSource(path);
            String strWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String strHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String strRotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String strDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = StringUtils.toInt(strWidth);
            height = StringUtils.toInt(strHeight);
            duration = StringUtils.toInt(strDuration);
            // Rotation is parsed only when the key is present; otherwise it stays 0.
            if (!StringUtils.isStringNull(strRotation))
                rotation = StringUtils.toInt(strRotation);
            Log.i(tag, "playtime:" + duration + "w=" + width + "h=" + height + "rotation:" + rotation);
        } catch (Exception ex) {
            Log.i(tag, "MediaMetadataRetriever exception " + ex);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
            }
        }
        // Duration is in milliseconds, so 4200 returns here, as does 0 after a failed read.
        if (duration < 5000) {//小于5秒的不要
            return;
        }
        media.setWidth(width);
        media.setHeight(height);
        media.setDuration(duration);
        media.setSize(StringUtils.getFilesSize(path));
        media.setRotation(rotation);
    }

    /**
     * Save actions from the share popup, each handed to VideoDownloadUtil with this activity as
     * context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        /**
         * 保存视频
         * @param videoId
         */
        @Override
        public void saveVideo(long videoId) {
            new VideoDownloadUtil().down(videoId, CameraCompleteAct.this);
        }

        /**
         * 保存图片
         *
         * @param img_dir
         * @param path
         */
        @Override
        public void savePhoto(String img_dir, String path) {
            new VideoDownloadUtil().downImageBitmap(img_dir, CameraCompleteAct.this, path);
        }
    };
}
