/*
 * Binds related users into rows that show only a 40dp avatar, a VIP mark and the nickname. No
 * child clicks are registered, so this adapter sends nothing to the base click listeners.
 */
package com.selralix.abp.news.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.anglerDB.model.RelationUserBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class RelationUsersAdapter extends BaseQuickAdapter<RelationUserBean, BaseViewHolder> {

    public RelationUsersAdapter(List<RelationUserBean> data) {
        super(R.layout.item_relation_users, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationUserBean item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Worked URL: if dip2px turns 40dp into 120 px, the avatar "x.png" loads as the prefix +
        // "x.png?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp". An avatar that
        // already holds "?" gets "&" instead.
        if(!StringUtils.isStringNull(item.getAvatar())){
            int w = DensityUtils.dip2px(mContext, 40);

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
            Glide.with(ivAvatar).load(url).timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        }else {
            // A row without an avatar loads the default account drawable through Glide. The
            // generic picture is its placeholder and error image, and the load replaces any
            // request pending on the recycled view.
            Glide.with(ivAvatar).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }

        // The VIP mark is given only the avatar string and the view, so it depends on nothing else
        // in the item.
        Utility.showVip(helper.getView(R.id.ivVip),item.getAvatar());
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getNickname());
    }
}
