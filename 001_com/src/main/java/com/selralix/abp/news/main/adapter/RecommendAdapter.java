/*
 * Binds user rows with an avatar, a VIP mark, the nickname and a follow button styled from the
 * item's isSubscribe value. The adapter changes no data itself. Taps on the avatar area, name,
 * follow button and close button all go to the base adapter's child-click listener. The listener's
 * owner has to update the item and refresh the row before the button changes.
 */
package com.selralix.abp.news.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<StoriesBean.RecommendBean, BaseViewHolder> {

    public RecommendAdapter(List<StoriesBean.RecommendBean> data) {
        super(R.layout.item_item_user, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, StoriesBean.RecommendBean item) {
        // The ids are registered on every bind, which is how their taps reach the child-click
        // listener.
        helper.addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.tvName)
                .addOnClickListener(R.id.btSubscribe)
                .addOnClickListener(R.id.btClose);
        ImageView iv = helper.getView(R.id.ivAvatar);
        // The avatar URL follows the same rule as the other adapters here: a 50dp square fill
        // resize in webp, with the fixed prefix only when the value lacks "http".
        if(!StringUtils.isStringNull(item.getAvatar())){
            int w = DensityUtils.dip2px(mContext, 50);

            // Build the image URL with OSS resize and webp parameters
            String url;
            if (TextUtils.isEmpty(item.getAvatar())) {
                url = "";
            } else {
                String ha = item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/";
                String WH = "x-oss-process=image";
                if (w > 0 || w > 0) {
                    String resize;
                    if (w > 0 && w > 0) {
                        resize = "/resize,m_fill,w_" +w +",h_" + w;
                    }else if(w>0){
                        resize = "/resize,w_" +w;
                    }else {
                        resize = "/resize,h_"  + w;
                    }
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + resize + "/format,webp";
                } else {
                    url = ha + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + WH + "/format,webp";
                }
            }
            Glide.with(iv).load(url).timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(iv);
        }else {
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(iv);
        }

        Utility.showVip(helper.getView(R.id.ivVip),item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        TextView tv = helper.getView(R.id.btSubscribe);
        // INVISIBLE rather than GONE keeps the button's space on the user's own entry, so that row
        // lines up with the others.
        tv.setVisibility(item.getUserno() != MyPreferences.getUserNo()?View.VISIBLE:View.INVISIBLE);


        // Text, colour and background are set on both branches because recycled views keep the
        // last row's look. A value of 1 gives the grey followed style, and anything else gives the
        // blue follow style.
        if(item.getIsSubscribe()==1){
            tv.setText(tv.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            tv.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            tv.setBackgroundResource(R.drawable.selector_public_button_bg_white_radius);
        }else{
            tv.setText(tv.getContext().getString(R.string.Mine_Focus_Concern));
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.selector_public_button_bg_blue_radius);
        }



    }
}
