/*
 * Binds group members into avatar items, with BaseQuickAdapter inflating the item layout and
 * calling convert for each bound item. Each bind either loads a resized image built from the
 * member's photo, with a VIP badge decided by Utility.isVip, or falls back to the default account
 * drawable with the badge hidden.
 */
package com.selralix.abp.message.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

/**
 * 新创群组的组员adapter
 */

public class GroupMembersAdapter extends BaseQuickAdapter<GroupMemberInfo,BaseViewHolder> {
    String tag="GroupMembersAdapter";
    public GroupMembersAdapter(List<GroupMemberInfo> data){
        super(R.layout.new_group_member_item,data);
        // Logs the starting item count; passing a null list fails here on size().
        Loger.i("GroupMembersAdapter","data:"+data.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView userImage=helper.getView(R.id.userImage);
        ImageView vipIcon=helper.getView(R.id.vipIcon);
        String avatar=item.getPhoto();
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
                // Photos without "http" get the fixed host prefix, and parameters join with '&' if
                // a '?' is already present; e.g. "p.jpg?v=1" ends in
                // "p.jpg?v=1&x-oss-process=image/resize,m_fill,w_100,h_100/format,webp".
                photo += (avatar.trim().contains("http")?"":"http://p.lorvedex.com/");
                photo += avatar.trim();
                photo += (avatar.contains("?")?"&":"?");
                photo += "x-oss-process=image";
                photo += "/resize,m_fill,w_100,h_100";
                photo += "/format,webp";
            }
            Glide.with(userImage).load(photo).timeout(30*1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImage);
        }else{
            // With no photo, the default account drawable itself is loaded, and the no-picture
            // drawable serves as placeholder and error image.
            Glide.with(userImage).load(R.drawable.default_account)
                    .timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userImage);
            vipIcon.setVisibility(View.GONE);
        }
    }
}
