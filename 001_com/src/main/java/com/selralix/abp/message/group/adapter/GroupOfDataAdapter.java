/*
 * Turns the member list of a group data bean into avatar items, with BaseQuickAdapter inflating
 * the item layout and calling convert for each bound item. Each avatar becomes a resized image
 * request with a VIP badge decided by Utility.isVip, or is replaced by the default account
 * drawable when the avatar is empty.
 */
package com.selralix.abp.message.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.group.bean.GroupOfDataBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class GroupOfDataAdapter extends BaseQuickAdapter<GroupOfDataBean.DataBean.GroupMemberListBean,BaseViewHolder> {
    public GroupOfDataAdapter(List<GroupOfDataBean.DataBean.GroupMemberListBean> data){
        super(R.layout.item_groupofdata,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupOfDataBean.DataBean.GroupMemberListBean item) {
        ImageView userImage=helper.getView(R.id.userImage);
        ImageView vipIcon=helper.getView(R.id.vipIcon);
        String avatar=item.getAvatar();
        // The badge is set both ways on each bind because recycled holders keep their last
        // visibility.
        if(!StringUtils.isStringNull(avatar)){
            if(Utility.isVip(avatar)){
                vipIcon.setVisibility(View.VISIBLE);
            }else{
                vipIcon.setVisibility(View.GONE);
            }
            String photo="";
            if(!TextUtils.isEmpty(avatar)){
                // Relative avatars get the image host prefix; e.g. "a.jpg" gains that prefix and
                // "?x-oss-process=image/resize,m_fill,w_100,h_100/format,webp", while a value
                // already containing '?' joins with '&'.
                photo += (avatar.trim().contains("http")?"":"http://p.lorvedex.com/");
                photo += avatar.trim();
                photo += (avatar.contains("?")?"&":"?");
                photo += "x-oss-process=image";
                photo += "/resize,m_fill,w_100,h_100";
                photo += "/format,webp";
            }
            // 30-second timeout; the default account drawable covers both loading and failure.
            Glide.with(userImage).load(photo).timeout(30*1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImage);
        }else{
            // With no avatar, the default drawable is loaded as the image, with the no-picture
            // drawable as placeholder and error image.
            Glide.with(userImage).load(R.drawable.default_account)
                    .timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userImage);
            vipIcon.setVisibility(View.GONE);
        }
    }
}
