/*
 * Plays a local video passed in the intent and lets the user scrub to a frame to save as a cover
 * image. init wires the Cancel and Done title buttons, starts the player, and fills a horizontal
 * strip with preview frames. Those frames come either from the "object2" extra or from a worker
 * thread whose messages reach MyHandler on the main looper. The seek bar maps its progress onto
 * the media duration and seeks the shared JZMediaManager player. Done grabs the frame at the
 * player's current position with MediaMetadataRetriever, writes it as a JPEG and returns its path.
 * onPause releases all videos, and onDestroy rewinds the player and clears the media listener that
 * init set.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.adapter.LongPicVideoAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.BitmaptoCard;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import videoedit.ExtractFrameWorkThread;
import videoedit.ExtractVideoInfoUtil;
import videoedit.VideoEditInfo;

/**
 * Plays a local video and lets the user pick a cover frame. It always returns result code
 * Global.REQUESRCODE.AddVedioSelectCover (5007) with a "url" extra: the saved frame's path on
 * Done, or an empty string on Cancel or back.
 */
public class  AddVedioSelectCover extends BasicActivity{
    private JZVideoPlayerStandard videoJcv;
    private RecyclerView mRecyclerView;
    private SeekBar seekBar;
    LongPicVideoAdapter longPicVideoAdapter;
    /**
     * Frames extracted by cutPic are written under this temp directory, which is separate from the
     * VIDEO_THUMBNAIL directory that Done saves the chosen cover into.
     */
    public final String OutPutFileDirPath = FilesKt.getVIDEO_THUMBNAIL_TEMP();//所有参数全局
    ExtractVideoInfoUtil mExtractVideoInfoUtil;//所有参数全局
    ExtractFrameWorkThread mExtractFrameWorkThread;//所有参数全局
    /**
     * onSelectPos indexes this list by adapter position, so it has to stay in step with the
     * adapter's items; that is why MyHandler adds each frame to both.
     */
    List<VideoEditInfo> videoEditInfoList = new ArrayList<>();//所有参数全局
    LocalMedia mLocalMedia;//所有参数全局

    @Override
    protected int getContentView() {
        return R.layout.vediov3_3_selectcover;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        
        initView();
        init();
    }

    private void initView(){
        videoJcv=(JZVideoPlayerStandard)findViewById(R.id.videoJcv);
        mRecyclerView=(RecyclerView)findViewById(R.id.id_rv_id);
        seekBar=(SeekBar)findViewById(R.id.seekBar);
    }

    private void init(){
        lineTopView.setVisibility(View.GONE);
        setTitleBg(Color.BLACK);
        StatusBarUtils.setStatusBarColor(this, R.color.black);
        ivLeft.setTextColor(Color.WHITE);
        ivRight.setTextColor(Color.WHITE);

        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> {
           finishAc();
        });
        setRight(StringUtils.getString(R.string.Home_General_Done), view -> {
            // The millisecond timestamp prefix keeps cover file names distinct across repeated
            // saves.
            String bmpName=System.currentTimeMillis()+"VideoThumbnail.jpg";
            // getCurrentPosition is in milliseconds and getVideoThumbnail converts it to
            // microseconds. If no frame decodes, Done returns early and the screen stays open.
            Bitmap cover = getVideoThumbnail(mLocalMedia, JZMediaManager.getCurrentPosition());
            if (cover == null) {
                return;
            }
            BitmaptoCard.saveBmpToSd(FilesKt.getVIDEO_THUMBNAIL()+"/",
                    cover,
                    bmpName, 80,true);

            // This path must match the directory and name passed to saveBmpToSd above, because the
            // caller receives only this string.
            String filePath=FilesKt.getVIDEO_THUMBNAIL()+"/"+bmpName;

            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putString("url", filePath);
            i.putExtras(b);
            setResult(Global.REQUESRCODE.AddVedioSelectCover, i);    //result功能
            finish();


        });

        // getExtras() is dereferenced directly, so the launching intent must carry a bundle with
        // the media under "object".
        mLocalMedia= (LocalMedia) getIntent().getExtras().getSerializable("object");

        // A precomputed frame list is accepted only when it has exactly five entries; otherwise
        // the empty default list stays and frames are extracted by cutPic.
        List<VideoEditInfo> lists= (List<VideoEditInfo>) getIntent().getExtras().getSerializable("object2");
        if (lists!=null&&lists.size()==5){
           this. videoEditInfoList=lists;
        }

        // Without media, no adapter is bound and longPicVideoAdapter stays null, so playback and
        // frame loading are skipped entirely.
        if (mLocalMedia!=null){
            blindAdapter();
            videoJcv.setVisibility(View.VISIBLE);
            videoJcv.backButton.setVisibility(View.GONE);
            videoJcv.tinyBackImageView.setVisibility(View.GONE);
            videoJcv.setUp(mLocalMedia.getPath(), 0, "");
            videoJcv.setShowUi(false);

            String imagePath = mLocalMedia.getAlbum();
            Glide.with(this).load(imagePath).into(videoJcv.thumbImageView);

            //player event: pause and rewind to the start shortly afterwards
            videoJcv.setEvent(() -> new Handler().postDelayed(() -> {
                JZMediaManager.pause();
                JZMediaManager.seekTo(0);
            }, 100));

            //no-op media listener
            JZMediaManager.instance().jzMediaInterface.setEvent(()->{
            });

            videoJcv.startVideo();

            if (videoEditInfoList!=null&&videoEditInfoList.size()==5) {
                longPicVideoAdapter.setLists(videoEditInfoList);
            }else{
                cutPic();
            }
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try{
                    // The progress runs from 0 to 100 and is scaled to milliseconds. For example,
                    // a duration of 12000 with progress 25 gives 12000*25/100 = 3000 ms. The seek
                    // is posted 100 ms later, and any exception is printed rather than thrown.
                    long time2=mLocalMedia.getDuration()*progress/100;
                    new Handler().postDelayed(() -> {
                        JZMediaManager.seekTo(time2);
                    }, 100);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public Bitmap getVideoThumbnail(LocalMedia localMedia,long timeMs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(localMedia.getPath());
        // getFrameAtTime takes microseconds, hence the *1000. With no option it returns a sync
        // frame near that time, so the saved cover can differ slightly from the shown position.
        Bitmap frame = retriever.getFrameAtTime(timeMs*1000);
        // Errors from release are swallowed so that an already decoded frame is still returned.
        try {
            retriever.release();
        } catch (Exception ex) {}
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            // The 100-pixel size applies only to non-positive dimensions. Otherwise the thumbnail
            // keeps the frame's size, and the source frame is recycled after copying unless the
            // copy is that same frame.
            if (width <= 0) {
                width = 100;
            }
            if (height <= 0) {
                height = 100;
            }
            bitmap = ThumbnailUtils.extractThumbnail(frame, width, height);
            if (bitmap != frame) {
                frame.recycle();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Tapping a strip item marks it selected in the adapter and loads that frame's file into the
     * player's thumbnail view.
     */
    private void blindAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        longPicVideoAdapter = new LongPicVideoAdapter(this, new LongPicVideoAdapter.CallBack() {
            @Override
            public void onSelectPos(int pos) {
                longPicVideoAdapter.setmSelectPos(pos);
                String imagePath = videoEditInfoList.get(pos).path ;
                Glide.with(AddVedioSelectCover.this).load(imagePath).into(videoJcv.thumbImageView);

            }
        });
        mRecyclerView.setAdapter(longPicVideoAdapter);
    }

    private void cutPic() {
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mLocalMedia.getPath());
        // Long.parseLong throws NumberFormatException if getVideoLength returns anything but
        // digits.
        long t = Long.parseLong(mExtractVideoInfoUtil.getVideoLength());
        int w = DensityUtils.getScreenW(this) ;
        // Results come back as messages to MyHandler, with the screen width, video path, temp
        // directory and a 0-to-length span passed in.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(w,
                MyHandler, mLocalMedia.getPath(), OutPutFileDirPath, 0L, t, 5);
        mExtractFrameWorkThread.start();
    }

    /**
     * Bound to the main looper, so the adapter is only touched on the UI thread even though frames
     * arrive from the worker thread. Only what == 0 messages are handled.
     */
    private final Handler MyHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                VideoEditInfo model = (VideoEditInfo) msg.obj;

                longPicVideoAdapter.addItemVideoInfo(model);
                videoEditInfoList.add(model);

            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rewinds the shared player and removes the listener set in init, so it does not outlive
        // this screen.
        JZMediaManager.seekTo(0);
        JZMediaManager.instance().jzMediaInterface.setEvent(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel and back both return an empty "url", which lets the caller tell them apart from a
     * saved cover path.
     */
    private void finishAc(){
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("url", "");
        i.putExtras(b);
        setResult(Global.REQUESRCODE.AddVedioSelectCover, i);    //result功能
        finish();
    }

}
