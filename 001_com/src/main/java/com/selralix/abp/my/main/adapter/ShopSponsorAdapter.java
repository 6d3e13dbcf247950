/*
 * Shows sponsor brand logos in a RecyclerView that scrolls endlessly once there are more than
 * three brands. In that case getItemCount reports Integer.MAX_VALUE, and onBindViewHolder maps
 * each adapter position back into the list, so the logos repeat in a cycle. Logo requests are
 * sized from a 100x45dp box converted to pixels once in the constructor.
 */
package com.selralix.abp.my.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ShopSponsorAdapter  extends RecyclerView.Adapter<ShopSponsorAdapter.ViewHolder>{


    List<SponsorBrands> data;
    Activity activity;
    int w;
    int h;
    int lineW;

    public ShopSponsorAdapter(List<SponsorBrands> data,Activity activity){
        this.activity=activity;
        this.data=data;
        // w and h bound the requested logo size in pixels, e.g. 300 by 135 at 3x density.
        w= DensityUtils.dip2px(Global.CONTEXT,100);
        h=DensityUtils.dip2px(Global.CONTEXT,45);
        lineW=DensityUtils.dip2px(Global.CONTEXT,1);
    }



    @Override
    public ShopSponsorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.shop_brand, parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopSponsorAdapter.ViewHolder holder, int position) {
        // positions wrap around the data for endless scrolling
        int pos = position % data.size();

        SponsorBrands bean=data.get(pos);
            ImageView ivImage = holder.brandImage;
            if (!StringUtils.isStringNull(bean.getLogo())) {

                String imgUrl = "";
                if (!TextUtils.isEmpty(bean.getLogo())) {
                    imgUrl = (bean.getLogo().trim().contains("http") ? "" : "http://cdn.photos.example/")
                            + bean.getLogo().trim()
                            + (bean.getLogo().contains("?") ? "&" : "?")
                            + "x-oss-process=image"
                            + (w > 0&&h>0 ? ("/resize,m_lfit,w_" + w + ",h_"+h) : (w>0? "/resize,w_" + w :(h>0?"/resize,h_"+h:"")))
                            + "/format,webp";
                }

                Glide.with(ivImage)
                        .load(imgUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            }else{
                // A brand without a logo gets the separate place_holder4 drawable instead of the
                // usual fallback.
                Glide.with(ivImage)
                        .load(R.drawable.place_holder4)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);

            }

    }

    @Override
    public int getItemCount() {
        // Up to three brands are shown once each without wrapping; above three the count is
        // effectively unbounded.
        return (data.size()>3)?Integer.MAX_VALUE:data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView brandImage;
        public ViewHolder(View itemView) {
            super(itemView);
            brandImage=itemView.findViewById(R.id.brandImage);

        }
    }
}
