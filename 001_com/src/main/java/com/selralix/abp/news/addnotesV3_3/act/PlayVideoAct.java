/*
 * Shows one local video in a player sized to the video's aspect ratio. On init it reads a
 * PlayVideoModel from the intent extras under "data", points the player and its Glide thumbnail at
 * the file, and takes a frame with MediaMetadataRetriever to work out the player's height. It
 * starts playback only when the model asks for it. The close icon finishes the activity, and
 * onDestroy releases every player.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;

public class PlayVideoAct extends BasicActivity {

    private ImageView closeIm;
    private JCVideoPlayerStandard videoJcv;
    @Override
    protected int getContentView() {
        return R.layout.act_play_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        Bundle bundle =getIntent().getExtras();
        if(bundle!=null){
            PlayVideoModel model= (PlayVideoModel) bundle.getSerializable("data");
            videoJcv.setmType(1);
            videoJcv.setUp(model.url, 1);
            videoJcv.backButton.setVisibility(View.GONE);
            videoJcv.tinyBackImageView.setVisibility(View.GONE);
            String port = "file://";
            String path = port + model.url;
            Glide.with(videoJcv.ivThumb.getContext())
                    .load(path)
                    .into(videoJcv.ivThumb);

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(model.url);
            // With no argument this returns a representative frame. It can be null, so the height
            // keeps its 300dp default unless a frame is found.
            Bitmap bmp = mmr.getFrameAtTime();
            // Any failure while releasing is swallowed, so sizing and playback still go ahead.
            try {
                mmr.release();
            }catch (Exception e){

            }

            // Scale the player height to the video's aspect ratio at full screen width
            int imHeight= (int) getResources().getDimension(R.dimen.dp_300);
            if(bmp!=null) {
                 // Multiplying before dividing keeps integer precision: a 1920x1080 frame on a
                 // 1080px-wide screen gives 1080*1080/1920 = 607.
                 int newHeight = DensityUtils.getScreenW(this) * bmp.getHeight()/ bmp.getWidth();
                 imHeight=newHeight;
             }
            // A tall frame is clamped: a 1080x1920 frame on that screen gives 1920, which is cut
            // to the screen height.
            if(imHeight>DensityUtils.getScreenH(this)){
                  imHeight=DensityUtils.getScreenH(this);
             }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width=DensityUtils.getScreenW(this);
            params.height=imHeight;
            videoJcv.setLayoutParams(params);
            if(model.isPlay){
                videoJcv.startVideo();
            }


        }
        // Registered outside the extras check, so closing works even when no model was passed.
        closeIm.setOnClickListener((v)->{
            finish();
        });
    }

    private void initView() {
        closeIm=findViewById(R.id.closeIm);
        videoJcv=findViewById(R.id.videoJcv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Serializable so it can travel in a Bundle through putSerializable/getSerializable.
     */
    public static class PlayVideoModel implements Serializable{
        public String url;
        public boolean isPlay;
        public long playAtTime;

        public PlayVideoModel(String url, boolean isPlay, long playAtTime) {
            this.url = url;
            this.isPlay = isPlay;
            this.playAtTime = playAtTime;
        }
    }



}
