/*
 * Binds a list of image path strings to square thumbnail cells. For each item, convert first makes
 * the ImageView's height match its width, either at once or after the first layout. It then builds
 * a resized WebP request URL from the path and hands it to Glide, which shows a fallback drawable
 * while loading and on failure.
 */
package com.selralix.abp.my.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class MerchantImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MerchantImagesAdapter(List<String> data) {
        super(R.layout.item_merchant_image, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.ivImage);

        // keep the image square: height follows the measured width
        if (ivImage.getWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            int height = Math.round(ivImage.getWidth() / 1f);
            // Skipping an unchanged height avoids asking for another layout pass on every rebind.
            if (layoutParams.height != height) {
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
            }
        } else {
            ivImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layouts with no width are ignored and the listener stays attached; after the
                    // first real width it removes itself, so later layouts don't resize again.
                    if (right <= left)
                        return;
                    v.removeOnLayoutChangeListener(this);
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = Math.round((right - left) / 1f);
                    v.setLayoutParams(layoutParams);
                }
            });
        }

        String imgUrl = "";
        if (!TextUtils.isEmpty(item)) {
            // A path without "http" gets the CDN host prefixed, and the parameters are joined with
            // & if a query exists, else ?; e.g. "a/b.jpg" becomes host +
            // "a/b.jpg?x-oss-process=..." asking for a 200x200 fill.
            imgUrl = (item.trim().contains("http") ? "" : "http://cdn.photos.example/")
                    + item.trim()
                    + (item.contains("?") ? "&" : "?")
                    + "x-oss-process=image/resize,m_fill,w_200,h_200/format,webp";
        }

        // Glide is always called, even with an empty imgUrl, and waits up to 30000 ms.
        Glide.with(ivImage)
                .load(imgUrl)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivImage);
    }
}
