/*
 * Shows the locally recorded .mp4 clips as a grid with an extra first cell for recording a new
 * one, and passes the picked clip on. init() starts getFiles, which scans the video folder on a
 * worker thread, deletes files that are empty, too old or not named as expected, and builds
 * thumbnails into lstFile. It then posts HANDLER_FILE, and the handler builds a VideolistAdapter
 * over that same list. The adapter reports taps, long presses and deletes back through the
 * handler, which calls onItemClick or changes lstFile and the adapter.
 */
package com.selralix.act.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.TopicActivity;
import com.selralix.util.Global;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideolistActivity extends Activity implements View.OnClickListener {

    String tag = "VideolistActivity";
    ImageView titleBack;
    TextView titleText;
    TextView videoText;
    GridView videoGridview;

    VideolistAdapter adapter;
    LinearLayout gridViewLay;

    /**
     * Read from the "flag" extra; decides whether a chosen clip is broadcast back to chat or
     * opened in TopicActivity, and is passed on to the recorder.
     */
    boolean isChat;
    /**
     * The values 9, 8 and 7 must match the adapter's own constants, because the adapter posts
     * these codes to this handler.
     */
    final int HANDLER_FILE = 10;
    final int HANDLER_DEL = 9;
    final int SHOW_DEL_POSITION = 8;
    final int HANDLER_SEL = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.video_list);

        isChat = getIntent().getBooleanExtra("flag", false);
        init();
    }

    private void init() {

        titleBack = (ImageView) findViewById(R.id.titleBack);
        titleText = (TextView) findViewById(R.id.titleText);
        videoText = (TextView) findViewById(R.id.videoText);
        gridViewLay = (LinearLayout) findViewById(R.id.gridViewLay);
        videoGridview = (GridView) findViewById(R.id.videoGridview);

        titleBack.setOnClickListener(this);
        gridViewLay.setOnClickListener(this);

        getFiles(Global.VIDEO_FLLE, ".mp4");
    }

    /**
     * Created on the main thread along with the activity, so messages posted from the scan thread
     * run here on the UI thread, where views and the adapter can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DEL:
                    // For deletes the adapter already sends the list index, not the grid position:
                    // tapping delete on grid cell 3 removes lstFile[2].
                    int pos = msg.getData().getInt("flag");
                    VideoInfo videoInfo = lstFile.get(pos);
                    File file = new File(videoInfo.getPath());
                    file.delete();
                    // The adapter holds this same list object, so removing the entry and notifying
                    // is enough to redraw the grid without this clip.
                    lstFile.remove(pos);
                    adapter.notifyDataSetChanged();
                    Log.i(tag, "HANDLER_DEL");
                    break;
                case SHOW_DEL_POSITION:
                    adapter.setShowDel(true);
                    Log.i(tag, "SHOW_DEL_POSITION");
                    break;
                case HANDLER_FILE:
                    videoText.setText(getString(R.string.recent_shooting));


                    titleText.setText(getString(R.string.small_video) + "(" + lstFile.size() + ")");
                    // A fresh adapter is built after each scan with sel -1, so no cell starts
                    // playing.
                    adapter = new VideolistAdapter(
                            getApplicationContext(), lstFile, -1, handler);
                    videoGridview.setAdapter(adapter);
                    break;
                case HANDLER_SEL:
                    Log.i(tag, "HANDLER_SEL");
                    int position = msg.getData().getInt("flag");
                    onItemClick(position);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.gridViewLay:

                // The adapter is null until the first HANDLER_FILE message arrives.
                if (adapter != null) {
                    // -1 matches no cell, which clears the selection; setSel also stops any inline
                    // preview.
                    adapter.setSel(-1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void onItemClick(int position) {
        // Grid position 0 is the record cell; every other position n maps to lstFile index n - 1.
        if (position > 0) {
            Log.i(tag, "adapter.getSel():" + adapter.getSel() + " position:"
                    + position);
            // Two taps are needed to pick a clip: tapping cell 2 once selects it and plays it
            // inline; tapping cell 2 again sends lstFile[1] on and closes this screen.
            if (adapter.getSel() != position) {
                adapter.setSel(position);
                adapter.notifyDataSetChanged();
            } else {
                if (isChat) {
                    Intent mIntent23 = new Intent("intent_chat_vide");
                    Bundle bundle = new Bundle();
                    bundle.putString("str", lstFile.get(position - 1).getPath());
                    mIntent23.putExtras(bundle);
                    sendBroadcast(mIntent23);
                } else {
                    Intent intent = new Intent(this,
                            TopicActivity.class);
                    intent.putExtra("newTopic","newTopic");
                    // Only the file name is passed to TopicActivity, while the chat broadcast
                    // carries the full path.
                    intent.putExtra("VIDEOURL", new File(lstFile.get(position - 1).getPath()).getName());
                    intent.putExtra("isLocalVideo",true);
                    startActivity(intent);

                }
                finish();
            }
        } else {
            // The record cell opens RecordVideoActivity with the same chat flag and finishes this
            // screen.
            Intent intent = new Intent(this, RecordVideoActivity.class);
            intent.putExtra("flag", isChat);
            startActivity(intent);
            overridePendingTransition(R.anim.open_next, R.anim.close_main);
            finish();
        }

    }

    // 获取当前某路径下的所有文件
    List<VideoInfo> lstFile = new ArrayList<VideoInfo>();

    public void getFiles(final String Path, final String Extension) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Uses the same formula as the adapter so thumbnails fit the cells: if the width is 1080
        // px and 40 dp is 120 px, itemW = 960 / 3 = 320 and itemH = 320 / 4 * 3 = 240. Dividing by
        // 4 first truncates, so 321 also gives 240.
        int itemW = (screenWidth - DensityUtils.dip2px(getApplicationContext(), 40)) / 3;
        int itemH = itemW / 4 * 3;


        // Cleared before the worker thread starts, so a rescan never duplicates entries.
        lstFile.clear();
        final File[] files = new File(Path).listFiles();
        // With a missing or empty folder, HANDLER_FILE is posted at once, and the grid shows only
        // the record cell.
        if (files == null || files.length == 0) {// 没有文件时直接刷新列表
            sendMessage(HANDLER_FILE);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Walks the array from last to first and pauses 10 ms before each file.
                for (int i = files.length - 1; i >= 0; i--) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    File f = files[i];
                    // 判断是否是文件，并检查扩展名
                    if (f.isFile()
                            && f.getPath()
                            .substring(
                                    f.getPath().length()
                                            - Extension.length())
                            .equals(Extension)) {
                        // Files that are empty or fail isMyVideo are deleted from disk, not just
                        // left out of the list.
                        if (f.length() > 0 && isMyVideo(f)) {
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.setPath(f.getPath());
                            Bitmap bitmap = getVideoThumbnail(
                                    f.getPath(), itemW, itemH);
                            // A file whose thumbnail comes back null is left out of the grid but
                            // stays on disk.
                            if (bitmap != null) {
                                videoInfo
                                        .setDrawable(new BitmapDrawable(
                                                getResources(), bitmap));
                                lstFile.add(videoInfo);
                            }
                        } else {
                            f.delete();
                        }
                    }
                }
                // Posted once after the whole folder is processed, so the grid appears only when
                // every thumbnail is ready.
                sendMessage(HANDLER_FILE);
            }
        }).start();
    }

    /**
     * A file counts as kept only if it was modified within 14 days (1209600000 ms = 14 × 24 × 3600
     * × 1000) and its name equals what FileUtil.getVideoName returns for its path with 480 and
     * 360.
     */
    private boolean isMyVideo(File f) {
        boolean isMyVideo = false;
        long time = System.currentTimeMillis()
                - Long.parseLong(f.lastModified() + "");
        // 超过14天的视频不再保留
        if (time > 1209600000L) {
            return false;
        }
        String name = FileUtil.getVideoName(f.getAbsolutePath(),
                480, 360);
        if (name.equals(f.getName())) {
            isMyVideo = true;
        }
        return isMyVideo;
    }

    /**
     * Posts a bare code with no data; it is used only for HANDLER_FILE.
     */
    private void sendMessage(int key) {
        Message message = handler.obtainMessage();
        message = handler.obtainMessage();
        message.what = key;
        handler.sendMessage(message);
    }

    private Bitmap getVideoThumbnail(String videoPath, int w, int h) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
        // Scales the frame to the cell size; OPTIONS_RECYCLE_INPUT recycles the full-size frame
        // once the scaled copy exists.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

}
