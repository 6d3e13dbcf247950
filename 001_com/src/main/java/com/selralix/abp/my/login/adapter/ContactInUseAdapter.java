/*
 * Binds a PhoneInfo row of the contacts-in-use list: a 50dp avatar loaded through Glide with a VIP
 * badge, the nickname, the contact's phone name, and an add-friend button whose look and
 * clickability depend on the status. The host screen receives clicks through the base adapter's
 * child-click listener for the views registered here.
 */
package com.selralix.abp.my.login.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.model.PhoneInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ContactInUseAdapter extends BaseQuickAdapter<PhoneInfo, BaseViewHolder> {

    public ContactInUseAdapter(List<PhoneInfo> data) {
        super(R.layout.item_contact_in_use,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneInfo item) {
        ImageView ivHeader = helper.getView(R.id.ivHeader);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        // When there is an avatar, the VIP badge follows Utility.isVip on the avatar value and the
        // URL is built with a resize query; without one, the default account image is loaded.
        if (!StringUtils.isStringNull(item.getAvatar())) {
            int width = DensityUtils.dip2px(mContext, 50);
            int height = DensityUtils.dip2px(mContext, 50);
            String url = "";
            boolean isVip = Utility.isVip(item.getAvatar());
            if(isVip){
                vipIcon.setVisibility(View.VISIBLE);
            }
            else {
                vipIcon.setVisibility(View.GONE);
            }
            String imgUrl = item.getAvatar();
            if (!TextUtils.isEmpty(item.getAvatar()))
            {
                // A path that contains http is used as is; otherwise the image host prefix is
                // added. The query joins with & if the path already has a ?. At 50dp and 3x
                // density, w and h are both 150, and the m_fill branch is taken.
                String http = imgUrl.trim().contains("http") ? "" : "http://img.example/";
                String size = imgUrl.contains("?")?"&":"?";
                if(width > 0 && height > 0) {
                    url = http+imgUrl.trim()+size+"x-oss-process=image/resize,m_fill,w_"+width+",h_"+height+"/format,webp";
                } else if(width > 0) {
                    url = http+imgUrl.trim()+size+"x-oss-process=image/resize,w_"+width +"/format,webp";
                } else if(height > 0) {
                    url = http+imgUrl.trim()+size+"x-oss-process=image/resize,h_"+height +"/format,webp";
                }
            }
            Glide.with(ivHeader).load(url).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivHeader);
        } else {
            Glide.with(ivHeader).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivHeader);
        }
        helper.setText(R.id.tvNickname,item.getNickname());
        helper.setText(R.id.tvContactName,item.getPhoneName());

        TextView btAddFriend = helper.getView(R.id.btAddFriend);
        // Status 100 shows the gray already-sent button and registers no click on it, so only rows
        // with other statuses send add-friend clicks to the host.
        if(item.getStatus() == 100){
            btAddFriend.setText(StringUtils.getString(R.string.Mine_Main_AlreadySend));
            btAddFriend.setTextColor(0xff8d8d92);
            btAddFriend.setBackgroundResource(R.drawable.public_button_bg_gray);
        }else {
            btAddFriend.setText(StringUtils.getString(R.string.Chat_Contact_AddFriend));
            btAddFriend.setBackgroundResource(R.drawable.public_button_bg_blue);
            btAddFriend.setTextColor(0xffffffff);
            helper.addOnClickListener(R.id.btAddFriend);
        }

        // Avatar and nickname clicks are registered for every row, whatever the status.
        helper.addOnClickListener(R.id.ivHeader);
        helper.addOnClickListener(R.id.tvNickname);
    }
}
