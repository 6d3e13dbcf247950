/*
 * Shows one photo scaled to fit the screen, together with a horizontal list of filtered versions
 * of it. init reads the image path from the "object" extra, falls back to a fixed file in the
 * video-thumbnail folder, and prepares the layout manager and ImageProcessorUtil. The image itself
 * is loaded on the first window focus, when the root view has been measured. getBitmaps then
 * builds every filtered copy from that one bitmap before the adapter is attached.
 */
package com.selralix.abp.other.camera.act;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.camera.adapter.MeasureFilterAdapter;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.camera.util.ImageProcessorUtil;
import com.selralix.main.act.BasicActivity;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterAct extends BasicActivity {

    private ImageView ivPhoto;
    private FrameLayout rootFra;
    private RecyclerView recyclerView;

    private final List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * Guards onWindowFocusChanged, so the bitmap and its filters are built only on the first focus
     * event and not each time the window regains focus.
     */
    boolean isFirst = true;
    private String path;
    ImageProcessorUtil mImageProcessorUtil;
    Bitmap mBitmap;

    @Override
    protected int getContentView() {
        return R.layout.act_photo_filter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        Bundle bundle = getIntent().getExtras();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (bundle != null) {
            path = bundle.getString("object");
        }
        if (path == null) {
            path = FilesKt.getVIDEO_THUMBNAIL() + "/1529457024221VideoThumbnail.jpg";
        }
        mImageProcessorUtil = new ImageProcessorUtil();

    }

    private void initView() {
        ivPhoto = findViewById(R.id.ivPhoto);
        recyclerView = findViewById(R.id.recyclerView);
        rootFra = findViewById(R.id.rootFra);
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            // The target size is the root height less 100dp; for example, a 1800px root at density
            // 3 gives 1800 - 300 = 1500.
            int w = rootFra.getHeight() - DensityUtils.dip2px(this, 100F);
            mBitmap = BitmapUtil.zoomImgH(path, w);
            ivPhoto.setImageBitmap(mBitmap);
            // The list is filled before the adapter is created on the next line, because no change
            // notification is sent afterwards.
            getBitmaps();
            MeasureFilterAdapter measureFilterAdapter = new MeasureFilterAdapter(mBitmapList);
            recyclerView.setAdapter(measureFilterAdapter);
            isFirst = false;
        }
    }

    /**
     * 滤镜特效
     */
    private void getBitmaps() {
        // Eleven entries in display order: the unfiltered bitmap first, then a highlight with 15
        // and Color.RED, invert, greyscale, gamma 0.6 and gamma 1.8 with the same value for all
        // three arguments, the factor triples (1,0,0), (0,1,0) and (0,0,1), and the uniform
        // factors 0.5 and 1.5.
        mBitmapList.add(mBitmap);
        mBitmapList.add(mImageProcessorUtil.doHighlightImage(mBitmap, 15, Color.RED));

        mBitmapList.add(mImageProcessorUtil.doInvert(mBitmap));

        mBitmapList.add(mImageProcessorUtil.doGreyScale(mBitmap));

        double alpha = 0.6;
        mBitmapList.add(mImageProcessorUtil.doGamma(mBitmap, alpha, alpha, alpha));

        alpha = 1.8;
        mBitmapList.add(mImageProcessorUtil.doGamma(mBitmap, alpha, alpha, alpha));

        mBitmapList.add(mImageProcessorUtil.doColorFilter(mBitmap, 1, 0, 0));


        mBitmapList.add(mImageProcessorUtil.doColorFilter(mBitmap, 0, 1, 0));


        mBitmapList.add(mImageProcessorUtil.doColorFilter(mBitmap, 0, 0, 1));


        mBitmapList.add(mImageProcessorUtil.doColorFilter(mBitmap, 0.5, 0.5, 0.5));


        mBitmapList.add(mImageProcessorUtil.doColorFilter(mBitmap, 1.5, 1.5, 1.5));

    }


}
