/*
 * Lets the user pick a cover frame from a local video. onCreate reads the path, wires views, opens
 * a MediaMetadataRetriever and reads the duration, shows the frame at 0, and starts a worker that
 * extracts nine evenly spaced thumbnails. Dragging dragView or tapping a thumbnail maps the drag
 * box's left edge to a time and shows that frame. Confirming saves the frame as a PNG and posts a
 * CoverEvent with its path. The retriever is shared between the UI thread and the worker; calls
 * synchronize on it, and mRetrieverReleased stops use after release.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.view.DragView;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.util.FilesKt;
import com.fenvirio.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import videoedit.PictureUtils;

public class SelectCoverAct extends BaseActivity {
    private static final String TAG = "SelectCoverAct";
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private LinearLayout addPicLin;
    private ImageView ivIcon;
    private DragView dragView;

    /**
     * Starts this screen for the given video path; the path travels as the EXTRA_VIDEO_URL extra.
     */
    public static void start(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, SelectCoverAct.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        activity.startActivity(intent);
    }

    private View llScrollDrag;
    private String mVideoPath;
    private int mDragWidth42;
    private int mDragHeight52;
    private int mPicWidth38;
    private final MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
    private boolean mRetrieverReleased = false;
    private final int MAX_PIC_NUM = 9;
    private long mVideoTime = 0;
    private int mScrollW = 0;
    private long mCurPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_coverv3_3);
        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        initView();
        initParams();
        loadVideoCover();
        startWorker();

    }

    private void initView() {
        llScrollDrag = findViewById(R.id.llScrollDrag);
        addPicLin = findViewById(R.id.addPicLin);
        ivIcon = findViewById(R.id.ivIcon);
        dragView = findViewById(R.id.dragView);

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectCoverLin).setOnClickListener((v) -> {
            EventBus.getDefault().post(new CoverEvent(savePic(getVideoThumbnail(mCurPos))));
            finish();
        });

        dragView.setOnCallBack(() -> {
            //mCurPos = 播放总时间 * ll 滑动的距离 / ll总宽度
            mCurPos = mVideoTime * dragView.getLeft() / mScrollW;
            seekTo();
        });

        ViewUtils.INSTANCE.clipToRoundView(addPicLin, 1, 10);
    }

    private void initParams() {
        mMediaMetadataRetriever.setDataSource(mVideoPath);
        String timeStr = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration becomes -1.
        mVideoTime = timeStr != null ? Long.parseLong(timeStr) : -1;
        mPicWidth38 = ((int) getResources().getDimension(R.dimen.com_video_pic_width_38));
        // Posted so the widths are read after layout has measured the views.
        llScrollDrag.post(() -> {
            mDragWidth42 = dragView.getWidth();
            mDragHeight52 = dragView.getHeight();
            // The drag box may widen to its own width plus eight thumbnail widths; with 120 and
            // 100 px that gives 920.
            int maxScale = mDragWidth42 + mPicWidth38 * (MAX_PIC_NUM - 1);
            dragView.setDragMaxWidth(maxScale);
            // Range of the drag box's left edge: the strip width minus the box width.
            mScrollW = llScrollDrag.getWidth() - mDragWidth42;
        });
    }

    private void loadVideoCover() {
        Bitmap bitmap = getVideoThumbnail(0);
        if (bitmap != null)
            ivIcon.setImageBitmap(bitmap);
    }

    private void startWorker() {
        new Thread(() -> {
            ArrayList<Bitmap> list = new ArrayList<>();
            // Dividing by eight puts nine frames at 0 up to the full duration: a 16000 ms video
            // gives 0, 2000, and so on up to 16000 ms. A duration of -1 gives 0, so every frame is
            // taken at 0.
            long mPosSpace = mVideoTime / (MAX_PIC_NUM - 1);//毫秒

            for (int i = 0; i < MAX_PIC_NUM; i++)
                list.add(getVideoThumbnail(mPosSpace * i));

            // Views can only be added on the UI thread; frames that came back null after release
            // are still added as empty images.
            runOnUiThread(() -> {
                for (Bitmap s : list) {
                    addPicLin(s);
                }
            });
        }).start();
    }

    private void seekTo() {
        ivIcon.setImageBitmap(getVideoThumbnail(mCurPos));
    }

    /**
     * Counts the thumbnails added so far, giving each one its position.
     */
    int index = 0;

    private void addPicLin(Bitmap bitmap) {
        int height = ((int) getResources().getDimension(R.dimen.com_video_pic_height_48));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPicWidth38, height);

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(params);
        iv.setImageBitmap(bitmap);
        addPicLin.addView(iv);

        // Captures this thumbnail's position for its click handler.
        final int position = index++;
        iv.setOnClickListener(v -> {
            // Snaps the drag box to the tapped thumbnail: position 3 with 100 px thumbnails gives
            // left 300 and right 300 plus the box width.
            int left = mPicWidth38 * position;
            int right = (mPicWidth38 * position) + mDragWidth42;
            Log.e(TAG, "left: " + left + " right: " + right);
            dragView.layout(left, 0, right, mDragHeight52);

            //mCurPos = 播放总时间 * ll 滑动的距离 / ll总宽度
            mCurPos = mVideoTime * dragView.getLeft() / mScrollW;
            seekTo();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMediaMetadataRetriever != null) {
            // Locking here makes release wait for any extraction in progress on the worker; the
            // flag then makes later frame requests return null.
            synchronized (mMediaMetadataRetriever) {
                mRetrieverReleased = true;
                try {
                    mMediaMetadataRetriever.release();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Bitmap getVideoThumbnail(long cur) {
        synchronized (mMediaMetadataRetriever) {
            if (mRetrieverReleased)
                return null;
            // Milliseconds become microseconds; OPTION_CLOSEST_SYNC returns the nearest sync
            // frame, which may not be the exact time.
            Bitmap bitmap = mMediaMetadataRetriever.getFrameAtTime(cur * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return bitmap;
        }
    }

    private String savePic(Bitmap bitmap) {
        // The file name combines the current time in milliseconds with the chosen position, for
        // example 1700000000000_c4000.png.
        return PictureUtils.saveImageToSDForEdit(bitmap, FilesKt.getVIDEO_THUMBNAIL(), System.currentTimeMillis() + "_c" + mCurPos + ".png");
    }


    /**
     * Event carrying the saved cover path to EventBus subscribers.
     */
    public static class CoverEvent {
        public String url;

        public CoverEvent(String url) {
            this.url = url;
        }
    }
}
