/*
 * Shows a just-captured photo or video handed in through the intent extras, lets the user save it
 * from the right-hand top button, and on "next" forwards the media to a follow-up screen. The
 * extras are read at the end of init into mLocalMedia, mType, requestKey and isRequest. The click
 * listeners are installed before that, but they read these fields only when tapped, so they see
 * the loaded values. The next-button target is chosen in a fixed order: the request key first,
 * then the flag, then the media type.
 */
package com.selralix.abp.other.camera.act;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.act.AddFishCount;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CameraNextAct extends BasicActivity {
    private static final String TAG = CameraNextAct.class.getCanonicalName();
    /**
     * MIME type written into the ContentValues that saveVedio assembles.
     */
    private static final String MIME_TYPE = "video/*";

    private LocalMedia mLocalMedia;
    /**
     * 1 means photo and 2 means video; any other value takes the video branch for display but
     * matches no branch of the next button.
     */
    private int mType;
    /**
     * Simple class name of a screen; it selects which screen the next button opens.
     */
    private String requestKey;
    /**
     * When true and the request key matches neither known screen, the media is posted on EventBus
     * instead of opening a screen.
     */
    private boolean isRequest;

    private ImageView ivPhoto;
    private JCVideoPlayerStandard videoJcv;
    private TextView tvNext;

    @Override
    protected int getContentView() {
        return R.layout.dialog_camra_next;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        initView();
        topView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // The back arrow only closes this screen and forwards nothing.
        setLeft(R.drawable.back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remake();
            }
        });
        // Videos (type 2) go through saveVedio, and everything else is media-scanned by path; the
        // success toast is shown after either branch without checking its result.
        setRight(R.drawable.minerecord_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 2) {
                    saveVedio(mLocalMedia.getPath());
                } else {
                    SystemTool.scanPhotos(mLocalMedia.getPath(), getApplicationContext());
                }
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Camera_Photo_SaveSucc));
            }
        });

        // The first matching case wins: AddFishCount key, AddNotes key, isRequest, type 2, type 1.
        // For example, request_key "AddNotes" with type 2 sends a one-item list with mMediaType 2,
        // while type 3 with no key and no flag does nothing.
        tvNext.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(requestKey) && requestKey.equals(AddFishCount.class.getSimpleName())) {
                if(mType == 2){
                    mLocalMedia.setVedio(true);
                }
                Intent intent = new Intent(CameraNextAct.this, AddFishCount.class);
                Bundle bundle = new Bundle();

                // AddFishCount always receives type 2 here, whatever mType is; the path and video
                // flag are added only when the path is non-empty.
                bundle.putInt("type", 2);
                if (!TextUtils.isEmpty(mLocalMedia.getPath())) {
                    bundle.putString("object", mLocalMedia.getPath());
                    bundle.putBoolean("flag", mLocalMedia.isVedio());
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivty();
            } else if (!TextUtils.isEmpty(requestKey) && requestKey.equals(AddNotes.class.getSimpleName())) {
                int mMediaType = 1;//照片
                if(mType == 2){
                    mLocalMedia.setVedio(true);
                    mMediaType = 2;//视频
                }
                // This route wraps the single media in a list under "object" and passes
                // request_key back on.
                ArrayList<LocalMedia> mSelectData = new ArrayList<>();
                mSelectData.add(mLocalMedia);
                Intent intent = new Intent(CameraNextAct.this, AddNotes.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mMediaType", mMediaType);
                bundle.putSerializable("object", mSelectData);
                bundle.putString("request_key", requestKey);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivty();
            } else if (isRequest) {
                if(mType == 2){
                    mLocalMedia.setVedio(true);
                }
                // The LocalMedia itself is the event, so any subscriber receives it; setVedio runs
                // first so the receiver can tell a video from a photo.
                EventBus.getDefault().post(mLocalMedia);
                finishActivty();
            } else if (mType == 2) {
                // With no request key and no flag, AddNotes gets the media under the key "vedio"
                // or "photo" depending on type.
                Intent intent = new Intent(CameraNextAct.this, AddNotes.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("vedio", mLocalMedia);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivty();
            } else if (mType == 1) {
                Intent intent = new Intent(CameraNextAct.this, AddNotes.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo", mLocalMedia);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivty();
            }
        });
        // The listeners above are already registered, so without extras the screen still appears
        // but mLocalMedia stays null.
        if (getIntent().getExtras() == null) {
            return;
        }
        mLocalMedia = (LocalMedia) getIntent().getExtras().getSerializable("object");
        mType = getIntent().getExtras().getInt("type");
        requestKey = getIntent().getExtras().getString("request_key");
        isRequest = getIntent().getExtras().getBoolean("flag", false);

        if (mType == 1) {
            ivPhoto.setVisibility(View.VISIBLE);
            videoJcv.setVisibility(View.GONE);
            Glide.with(ivPhoto).load(mLocalMedia.getPath())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPhoto);
        } else {
            ivPhoto.setVisibility(View.GONE);
            videoJcv.setVisibility(View.VISIBLE);
            // The JC player's back and tiny-back buttons are hidden.
            videoJcv.setUp(mLocalMedia.getPath(), 1);
            videoJcv.backButton.setVisibility(View.GONE);
            videoJcv.tinyBackImageView.setVisibility(View.GONE);

            String thumbnail = "file://" + mLocalMedia.getPath();
            Glide.with(videoJcv.ivThumb.getContext())
                    .load(thumbnail).into(videoJcv.ivThumb);
        }
    }

    private void initView() {
        ivPhoto = findViewById(R.id.ivPhoto);
        videoJcv = findViewById(R.id.videoJcv);
        tvNext = findViewById(R.id.tvNext);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and still hands the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
            remake();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void remake() {
        finish();
    }

    /**
     * Reads width, height, rotation and duration of the file with MediaMetadataRetriever; any
     * failure in the try block leaves the values at 0, and rotation is parsed only when its string
     * is non-null.
     */
    private void saveVedio(String path) {
        LocalMedia localMedia = new LocalMedia();
        //音视频
        long duration = 0;
        int w = 0;
        int h = 0;
        int rotation = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String timeString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String timeString2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            w = StringUtils.toInt(timeString);
            h = StringUtils.toInt(timeString2);
            duration = StringUtils.toInt(time) ;
            if (!StringUtils.isStringNull(rotationString))
                rotation = StringUtils.toInt(rotationString);

            Log.i(TAG, "playtime:" + duration + "w=" + w + "h=" + h + "rotation:" + rotation);
        } catch (Exception ex) {
            Log.i(TAG, "MediaMetadataRetriever exception " + ex);
        } finally {
            try {

                // Release sits in finally so the retriever is freed even when setDataSource
                // throws; errors from release are swallowed.
                mmr.release();
            } catch (Exception e) {

            }
        }
        // METADATA_KEY_DURATION is in milliseconds, so a 4200 ms clip returns here; a failed read
        // leaves 0 and also returns.
        if (duration < 5000) {
            return;
        }

        localMedia.setWidth(w);
        localMedia.setHeight(h);
        localMedia.setDuration(duration);
        localMedia.setSize(StringUtils.getFilesSize(path));
        localMedia.setRotation(rotation);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, localMedia.getPath());
        values.put(MediaStore.Images.Media.TITLE, localMedia.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE);
        values.put(MediaStore.Images.Media.SIZE, localMedia.getSize());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, localMedia.getName());
        values.put(MediaStore.Images.Media.ALBUM, localMedia.getAlbum());
        values.put(MediaStore.Images.Media.TITLE, localMedia.getName());
        values.put(MediaStore.Video.Media.DURATION, localMedia.getDuration());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, localMedia.getDateModified());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases JCVideoPlayer's playback when this screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }
}
