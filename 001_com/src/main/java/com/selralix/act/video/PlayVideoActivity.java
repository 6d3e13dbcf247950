/*
 * Full-screen, portrait-locked screen that plays the video named by the "fileUrl" intent extra in
 * a VideoViewLayPlay and closes when the surrounding layout is tapped; onDestroy clears the view's
 * flags and releases it before the activity is torn down.
 */
package com.selralix.act.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selralix.R;

public class PlayVideoActivity extends Activity {
    VideoViewLayPlay mVideoViewLay;

    String tag = "PlayVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.play_video);

        mVideoViewLay = (VideoViewLayPlay) findViewById(R.id.videoViewLay);
        // A missing extra yields null, which is passed on to setVideoPath unchanged.
        String fileUrl = getIntent().getStringExtra("fileUrl");
        Log.i(tag, "fileUrl:" + fileUrl);


        mVideoViewLay.setVideoPath(fileUrl, true);

        LinearLayout videoViewRel = (LinearLayout) findViewById(R.id.videoViewRel);
        videoViewRel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        mVideoViewLay.setFlag(false);
        mVideoViewLay.setIsplay(false);
        mVideoViewLay.release(true);
        super.onDestroy();
    }
}
