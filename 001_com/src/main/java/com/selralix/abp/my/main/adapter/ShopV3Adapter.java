/*
 * Displays picked LocalMedia images as square tiles, each half the screen width minus 20dp. The
 * tile side mW is computed once in the constructor and set on every ImageView's layout params. A
 * resized WebP URL is then built from the media path, logged and loaded with Glide.
 */
package com.selralix.abp.my.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

public class ShopV3Adapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private static final String TAG = "ShopV3Adapter";

    private final int mW;

    public ShopV3Adapter(Context context) {
        super(R.layout.item_shop_pic);
        // e.g. a 1080px screen at 3x density gives (1080 - 60) / 2 = 510px per side.
        mW= (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 20f))/2;
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        final ImageView ivImage = holder.getView(R.id.ivImage);
        ivImage.getLayoutParams().height=mW;
        ivImage.getLayoutParams().width=mW;

        // Media with no path are skipped and make no request.
        if (!StringUtils.isStringNull(item.getPath())) {

            String imgUrl = "";
            if (!TextUtils.isEmpty(item.getPath())) {
                imgUrl = (item.getPath().trim().contains("http") ? "" : "http://cdn.photos.example/")
                        + item.getPath().trim()
                        + (item.getPath().contains("?") ? "&" : "?")
                        + "x-oss-process=image"
                        + (mW > 0&&mW>0 ? ("/resize,m_fill,w_"+mW+",h_"+mW) :
                        (mW>0? "/resize,w_" + mW :(mW>0?"/resize,h_"+mW:"")))
                        + "/format,webp";
            }

            Loger.i(TAG,"url : "+imgUrl);

            Glide.with(ivImage)
                    .load(imgUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }
    }
}
