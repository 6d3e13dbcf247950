/*
 * Previews a captured bitmap taken from AppCache in a screen-wide square, with the remaining
 * height split between top and bottom bars in a 1:3 ratio. Confirming saves that bitmap to the
 * "output" path from the intent, posts a ShotPicEvent carrying the returned path on the default
 * EventBus, and finishes. The bitmap is recycled when the activity is destroyed while finishing.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.BitmapUtils;
import com.lorvedex.base.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class PicNextActV3_3 extends BasicActivity {

    private ImageView picView;
    private RelativeLayout botRel;
    private LinearLayout rootLin;
    private RelativeLayout topRel;

    int screenW;
    int h;
    Bitmap bitmap;

    /**
     * Event carrying the path returned by the save; subscribers on the default EventBus receive
     * it.
     */
    public static class ShotPicEvent {
        public String path;

        public ShotPicEvent(String path) {
            this.path = path;
        }
    }

    String path;

    @Override
    protected int getContentView() {
        return R.layout.act_pic_nextv3_3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        screenW = DensityUtils.getScreenW(this);
        h = DensityUtils.getScreenH(this);
        // Height left over after the square preview: on a 1080x2340 screen h = 1260, so the top
        // bar gets 315 and the bottom bar 945.
        h = h - screenW;

        bitmap = AppCache.getInstance().getBitmap();
        if (bitmap != null) {
            picView.setImageBitmap(bitmap);
        }

        // getExtras() is dereferenced directly, so the intent must carry extras.
        path = getIntent().getExtras().getString("output");
    }

    private void initView() {
        picView = findViewById(R.id.picView);
        botRel = findViewById(R.id.botRel);
        rootLin = findViewById(R.id.rootLin);
        topRel = findViewById(R.id.topRel);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // Saves the same bitmap that was previewed, writing to the path passed in as "output".
            String picPath = BitmapUtils.saveExifBitmap(bitmap,PicNextActV3_3.this,true,path);
            EventBus.getDefault().post(new ShotPicEvent(picPath));
            finish();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, reapplying the same sizes each time; rootLin is made visible
        // only after the sizes are set.
        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(screenW, screenW);
        pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        picView.setLayoutParams(pParams);

        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(screenW, h / 4);
        topRel.setLayoutParams(tParams);

        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(screenW, 3 * h / 4);
        bParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        botRel.setLayoutParams(bParams);

        rootLin.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checking isFinishing skips recycling when the activity is destroyed but not finishing.
        // The bitmap is the same object AppCache returned, so recycling it also affects that
        // cached reference.
        if (isFinishing() && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
