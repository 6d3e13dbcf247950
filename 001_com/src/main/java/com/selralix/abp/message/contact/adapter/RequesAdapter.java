/*
 * Binds a mixed list of friend requests and group invitations into item_add_friend rows.
 * RequestObj's item type picks the branch: type 0 carries an OfflineMod friend request, and any
 * other type carries an InviteJoinGroup invitation. Both branches fill the same name, header, VIP
 * badge and reason views. Close, accept and header taps are registered as child clicks for the
 * host to handle.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.contact.bean.RequestObj;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

/**
 * 新好友邀请 好友通知
 */
public class RequesAdapter extends BaseQuickAdapter<RequestObj, BaseViewHolder> {

    public RequesAdapter(List<RequestObj> data) {
        super(R.layout.item_add_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestObj item) {

        if(item.getItemType()==0){//新好友请求通知
            // The cast requires type-0 objects to be OfflineMod; a different object here throws
            // ClassCastException.
            OfflineMod add = (OfflineMod) item.getObject();
            helper.setText(R.id.tvName, add.getFromNickname());
            ImageView iv = helper.getView(R.id.ivHeader);
            // The badge is set on every path because rows are recycled and would otherwise keep a
            // previous item's badge. With a photo, a 150x150 webp thumbnail URL is built,
            // prefixing the fixed host for relative paths.
            if (!StringUtils.isStringNull(add.getFromPhoto())) {
                if (Utility.isVip(add.getFromPhoto())) {
                    helper.setVisible(R.id.vipIcon,true);
                } else {
                    helper.setVisible(R.id.vipIcon,false);
                }
                String imageUrl = "";
                if (!TextUtils.isEmpty(add.getFromPhoto())) {
                    imageUrl = (add.getFromPhoto().trim().contains("http") ? "" : "http://p.imagehost.example/")
                            + add.getFromPhoto().trim()
                            + (add.getFromPhoto().contains("?") ? "&"
                            : "?") + "x-oss-process=image/resize,m_fill,w_150,h_150/format,webp";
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
            // The reason is cleared when empty so a recycled row does not show another request's
            // text.
            if(!StringUtils.isStringNull(add.getReason())){
                helper.setText(R.id.reason,add.getReason());
            }else {
                helper.setText(R.id.reason,"");
            }
        }else {//群邀请
            // Any non-zero type is treated as a group invitation and cast to InviteJoinGroup.
            InviteJoinGroup add = (InviteJoinGroup) item.getObject();
            ImageView iv = helper.getView(R.id.ivHeader);
            helper.setText(R.id.tvName, add.getGroupName());
            // Group rows never show the VIP badge, whatever the photo.
            helper.setVisible(R.id.vipIcon,false);
            if (!StringUtils.isStringNull(add.getGroupPhoto())) {
                String imageUrl = "";
                if (!TextUtils.isEmpty(add.getGroupPhoto())) {
                    imageUrl = (add.getGroupPhoto().trim().contains("http") ? "" : "http://p.imagehost.example/")
                            + add.getGroupPhoto().trim()
                            + (add.getGroupPhoto().contains("?") ? "&"
                            : "?") + "x-oss-process=image/resize,m_fill,w_150,h_150/format,webp";
                }
                Glide.with(iv).load(imageUrl)
                        .timeout(30000).placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account).into(iv);
            } else {
                Glide.with(iv).load(R.drawable.default_account)
                        .timeout(30000).placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(iv);
            }

            // The reason line joins the localized invite label, a colon and the inviter's
            // nickname, and is cleared when the nickname is empty.
            if (!StringUtils.isStringNull(add.getFromNickname())) {
                helper.setText(R.id.reason, StringUtils.getString(R.string.MessagesHome_ChatPage_InvitePeople)+":"+ add.getFromNickname());
            } else {
                helper.setText(R.id.reason, "");
            }
        }
        // Registered after either branch, so both kinds of row report close, accept and header
        // taps to the child-click listener.
        helper.addOnClickListener(R.id.btClose);
        helper.addOnClickListener(R.id.btAccept);
        helper.addOnClickListener(R.id.ivHeader);
    }
}
