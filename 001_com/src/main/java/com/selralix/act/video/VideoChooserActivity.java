/*
 * Lists device videos in a grid and routes a chosen one to clipping or to a type dialog. Videos
 * are read on a background thread through VideoData, then the handler builds the grid adapter on
 * the main thread. Clips over two minutes open VideoClipActivity_ with the info under "object",
 * and shorter ones open SelectTopicTypeDialog. A "finishchooservideo" broadcast closes this
 * screen; the receiver is registered in init and unregistered in onDestroy.
 */
package com.selralix.act.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.VideoGridAdapter;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.SelectTopicTypeDialog;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.video_list)
public class VideoChooserActivity extends Activity {
    private String tag = "VideoChooserActivity";

    @ViewById
    ImageView titleBack;
    @ViewById
    public GridView videoGridview;
    @ViewById
    TextView titleText, videoText;
    private VideoGridAdapter adapter;
    private ArrayList<VideoInfo> videoList = new ArrayList<>();

    private int HANDLER_VIDEODATA = 1;
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and can touch the grid.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_VIDEODATA) {
                adapter = new VideoGridAdapter(
                        getApplicationContext(), videoList);
                videoGridview.setAdapter(adapter);
            }
        }

    };



    private SelectTopicTypeDialog typeDialog;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("finishchooservideo")) {
                finish();
            }
        }
    };

    @AfterViews
    public void init() {
        titleText.setText(StringUtil.getString(R.string.video_title));
        videoText.setText(StringUtil.getString(R.string.video_show));
        registerBoradcastReceiver();
        getVideoData();
        videoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Position indexes videoList, the same list the adapter was given once loading
                // finished.
                VideoInfo info = videoList.get(position);


                // 超过两分钟的视频先进入剪辑页面
                if (info.getVideoDuration()>120*1000) {
                    // The drawable is cleared before the info is serialized into the Bundle, since
                    // Android Drawable objects are not Serializable.
                    info.setDrawable(null);
                    Intent intent = new Intent(VideoChooserActivity.this,VideoClipActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    typeDialog = new SelectTopicTypeDialog(VideoChooserActivity.this,info);
                    typeDialog.show();
                }
            }

        });

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getVideoData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the video list off the main thread and replaces the field; the message
                // sent next tells the handler to show it.
                VideoData getMediaData = new VideoData();
                videoList = getMediaData
                        .getVideoData(VideoChooserActivity.this);



                // Passes HANDLER_VIDEODATA and the handler to SendMessageUtil; the handler reacts
                // to that code by building the adapter from videoList.
                SendMessageUtil.sendMessage("", handler,
                        HANDLER_VIDEODATA);
            }
        }).start();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finishchooservideo");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in init; typeDialog exists only if an item shorter than
        // two minutes was tapped.
        unregisterReceiver(mBroadcastReceiver);
        if(typeDialog!=null){
            typeDialog.destroy();
        }
    }

}
