/*
 * Binds InviteJoinGroup invitations into item_add_friend rows showing the group name and the group
 * photo, with a VIP badge decided by Utility.isVip on the photo value. Close, accept and header
 * taps are registered as child clicks, so the host's child-click listener can tell which control
 * was pressed on which row.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

/**
 * 受邀请加入群
 */
public class InviteJoinGroupAdapter extends BaseQuickAdapter<InviteJoinGroup, BaseViewHolder> {

    public InviteJoinGroupAdapter(List<InviteJoinGroup> data) {
        super(R.layout.item_add_friend, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, InviteJoinGroup item) {
        helper.setText(R.id.tvName, item.getGroupName());
        ImageView iv = helper.getView(R.id.ivHeader);
        // An empty photo hides the badge and loads the local default_account image; otherwise the
        // badge follows the photo value and a 50x50 webp thumbnail URL is requested.
        if (!StringUtils.isStringNull(item.getGroupPhoto())) {
            if (Utility.isVip(item.getGroupPhoto())) {
                helper.setVisible(R.id.vipIcon,true);
            } else {
                helper.setVisible(R.id.vipIcon,false);
            }
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getGroupPhoto())) {
                // Relative paths get the fixed host prefix, and a photo that already has a query
                // string gets & instead of ?.
                imageUrl = (item.getGroupPhoto().trim().contains("http") ? "" : "http://p.imagehost.example/")
                        + item.getGroupPhoto().trim()
                        + (item.getGroupPhoto().contains("?") ? "&"
                        : "?") + "x-oss-process=image/resize,m_fill,w_50,h_50/format,webp";
            }
            Glide.with(iv).load(imageUrl)
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(iv);
        } else {
            helper.setVisible(R.id.vipIcon,false);
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(iv);
        }
        helper.addOnClickListener(R.id.btClose);
        helper.addOnClickListener(R.id.btAccept);
        helper.addOnClickListener(R.id.ivHeader);
    }
}
