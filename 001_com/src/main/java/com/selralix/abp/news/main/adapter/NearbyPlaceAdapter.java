/*
 * Binds nearby places to a BaseQuickAdapter cell with an image and a name. The image URL is built
 * with image-processing query parameters that ask for a square fill crop 150 dp wide, converted to
 * webp, and loaded with Glide. When a place has no image URL, the empty string goes to Glide, and
 * since the placeholder and error drawables are the same, the cell shows that drawable.
 */
package com.selralix.abp.news.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class NearbyPlaceAdapter  extends BaseQuickAdapter<AreaNearHomeBean.NearbyPlace, BaseViewHolder> {


    public NearbyPlaceAdapter(List<AreaNearHomeBean.NearbyPlace> data) {
        super(R.layout.item_item_nearby_place, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaNearHomeBean.NearbyPlace item) {
        ImageView ivImage = holder.getView(R.id.ivImage);

        int widthHeight = DensityUtils.dip2px(mContext, 150);
        String imageUrl ="";
        if(!TextUtils.isEmpty(item.getImageUrl())){
            StringBuilder sb = new StringBuilder();
            // Relative paths get the CDN host prefix. The processing parameter is joined with "&"
            // if the URL already has a query, otherwise with "?".
            sb.append(item.getImageUrl().trim().contains("http") ? "": "http://img.cdn.example/")
                    .append(item.getImageUrl().trim())
                    .append(item.getImageUrl().contains("?") ? "&" : "?")
                    .append("x-oss-process=image");
            if (widthHeight > 0 && widthHeight > 0) {
                // With a positive size the result ends, for example,
                // "?x-oss-process=image/resize,m_fill,w_300,h_300/format,webp" when dip2px returns
                // 300.
                sb.append("/resize,m_fill,w_").append(widthHeight).append(",h_").append(widthHeight);
            } else if (widthHeight > 0) {
                sb.append("/resize,w_").append(widthHeight);
            } else if (widthHeight > 0) {
                sb.append("/resize,h_").append(widthHeight);
            }
            sb.append("/format,webp");
            imageUrl = sb.toString();
        }
        Glide.with(ivImage).load(imageUrl).timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivImage);
        holder.setText(R.id.tvName,item.getName());
    }
}
