/*
 * Binds picture URLs into square cells of a three-column grid and reports taps by position through
 * CallBack. The cell size is computed once from the screen width in the constructor. convert sizes
 * the cell, loads the URL with Glide, and fits the loaded drawable inside the cell while keeping
 * its aspect ratio. Empty URLs load the placeholder drawable instead.
 */
package com.selralix.abp.other.camera.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FishMoreAdpter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static final int COL = 3;
    int dp6;
    private int imgWidth;

    public FishMoreAdpter(List<String> data, CallBack mOnItemClick) {
        super(R.layout.layout_fish_pic_item, data);
        dp6 = DensityUtils.dip2px(Global.CONTEXT, 6);
        // Screen width less two 6dp margins, split across COL columns. On a 1080px screen at
        // density 3, dp6 is 18 and each cell is (1080 - 36) / 3 = 348px.
        imgWidth = (Global.screenWidth - dp6 * 2) / COL;
        setOnItemClickListener((adapter, view, position) -> {
            if (mOnItemClick != null) {
                mOnItemClick.onCallBack(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.ivOnePic);
        FrameLayout rootFra = helper.getView(R.id.rootFra);

        // Keep the image square: height follows the measured width
        if (imageView.getWidth() > 0) {
            ViewGroup.LayoutParams headerParams = imageView.getLayoutParams();
            int itemHeight = Math.round(imageView.getWidth() / 1f);
            if (headerParams.height != itemHeight) {
                headerParams.height = itemHeight;
                imageView.setLayoutParams(headerParams);
            }
        } else {
            // A view not yet laid out has width 0, so a one-shot listener waits for the first
            // layout with a positive width, sets the height from that width and then removes
            // itself.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right <= left) return;
                    v.removeOnLayoutChangeListener(this);
                    ViewGroup.LayoutParams headerParams = v.getLayoutParams();
                    int itemHeight = Math.round((right - left) / 1f);
                    headerParams.height = itemHeight;
                    v.setLayoutParams(headerParams);
                }
            });
        }
        if (!StringUtils.isStringNull(url)) {
            // The drawable is fitted into a box 15px smaller than the cell; a 348px cell gives a
            // 333 x 333 box.
            int width = imgWidth - 15;
            int height = imgWidth - 15;
            String picUrl = url;
            Glide.with(imageView).load(picUrl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    final int w = resource.getIntrinsicWidth(), h = resource.getIntrinsicHeight();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (w > 0 && h > 0 && params != null) {
                        if (width > 0 && height > 0) {
                            // Scales by the tighter side: an 800 x 600 image gives s =
                            // min(333/800, 333/600) ≈ 0.416, so the view becomes about 333 x 250.
                            float s = Math.min(width / ((float) w), height / ((float) h));
                            params.width = Math.round(s * w);
                            params.height = Math.round(s * h);
                        } else if (width > 0) {
                            params.width = width;
                            params.height = Math.round(width * ((float) h) / w);
                        } else if (height > 0) {
                            params.height = height;
                            params.width = Math.round(height * ((float) w) / h);
                        }
                        imageView.setLayoutParams(params);
                    }
                    // Returning false lets Glide still set the drawable into the view after the
                    // size change.
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
        }
        // The image then gets fixed cell-sized FrameLayout params, centred with 6dp side margins,
        // which replace any params set earlier in this call.
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(imgWidth, imgWidth);
        relativeParams.leftMargin = DensityUtils.dip2px(Global.CONTEXT, 6);
        relativeParams.rightMargin = DensityUtils.dip2px(Global.CONTEXT, 6);
        relativeParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(relativeParams);
        rootFra.setBackgroundResource(R.drawable.bg_fish_pic_item);


        // The cast requires the item to sit in a RecyclerView with a GridLayoutManager. The cell
        // is made imgWidth square with a 2dp top gap.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootFra.getLayoutParams();
        layoutParams.height = imgWidth;
        layoutParams.width = imgWidth;
        layoutParams.topMargin = DensityUtils.dip2px(Global.CONTEXT, 2);
    }

    public interface CallBack {
        void onCallBack(int position);
    }
}
