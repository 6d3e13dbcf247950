/*
 * Fills each layout_friedinfo row from a FriendInfo. The avatar, or the photo when the avatar is
 * empty, is turned into a resized webp image URL and loaded with Glide. The same raw value is
 * passed to Utility.showVip to set the vip icon. BaseQuickAdapter calls convert for every bound
 * row with the item for that position.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FriendInfoAdapter extends BaseQuickAdapter<FriendInfo, BaseViewHolder> {
    public FriendInfoAdapter(List<FriendInfo> data) {
        super(R.layout.layout_friedinfo,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfo item) {

         ImageView  ivAvatar = (ImageView)helper.getView(R.id.userPortrait);
         ImageView  vipIcon = (ImageView)helper.getView(R.id.vipIcon);
        String iconUrl = "";

        iconUrl = item.getAvatar();
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = item.getPhoto();
        }


        // 30dp converted to pixels, used for both the width and the height of the resize request.
        int mSize = DensityUtils.dip2px(ivAvatar.getContext(), 30);

        String url = "";
        if (!TextUtils.isEmpty(iconUrl)) {
            // A relative value is prefixed with the image host, then the processing query is
            // joined with "&" if a "?" is already present, else with "?".
            url = iconUrl.trim().contains("http") ? "" : "http://p.images.example/";
            url = url + iconUrl.trim() + (iconUrl.contains("?") ? "&" : "?") + "x-oss-process=image";

            String wh = "";

            if (mSize > 0 && mSize > 0) {
                wh = "/resize,m_lfit,w_" + mSize + ",h_" + mSize;
            } else if (mSize > 0) {
                wh = "/resize,w_" + mSize;
            } else if (mSize > 0) {
                wh = "/resize,h_" + mSize;
            }
            url = url + wh + "/format,webp";
        } else {
            url = "";
        }

        Glide.with(ivAvatar)
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivAvatar);
        // Receives the unprocessed avatar or photo string, not the built URL.
        Utility.showVip(vipIcon,iconUrl);
    }
}
