/*
 * Binds RecommendFriend entries into item_recommend_friend rows showing the nickname, a
 * common-friend count line, add and hide buttons, and the avatar with a VIP badge. Button labels
 * come from string resources on each bind. Both buttons are registered so the host's child-click
 * listener receives their taps.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.contact.bean.RecommendFriend;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class RecommendFriendAdapter extends BaseQuickAdapter<RecommendFriend, BaseViewHolder> {

    public RecommendFriendAdapter(List<RecommendFriend> data) {
        super(R.layout.item_recommend_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFriend item) {
        helper.setText(R.id.tvName,item.getNickname());
        helper.setText(R.id.btAddFriend,mContext.getString(R.string.Chat_Contact_AddFriend));
        helper.setText(R.id.btHide,mContext.getString(R.string.Chat_Contact_Hide));
        // The count is turned into a string and fills the resource's format placeholder, so a
        // count of 3 appears in the line as "3".
        String tipString=String.format(mContext.getString(R.string.Focus_FocusDynamic_CommenFriend),"" + item.getCommonFriendCount());
        helper.setText(R.id.tvCommonFriends,tipString);
        helper.setVisible(R.id.tvCommonFriends,true);
        ImageView iv = helper.getView(R.id.ivHeader);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        helper.addOnClickListener(R.id.btAddFriend);
        helper.addOnClickListener(R.id.btHide);
        // An empty avatar hides the badge and shows the local default_account image. Otherwise the
        // badge follows Utility.isVip and a 100x100 webp thumbnail is requested, prefixed with the
        // fixed host when the path lacks http and joined with & when it already has a query.
        if (!StringUtils.isStringNull(item.getAvatar())) {
            if (Utility.isVip(item.getAvatar())) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                imageUrl = (item.getAvatar().trim().contains("http") ? "" : "http://p.imagehost.example/")
                        + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&"
                        : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }
            Glide.with(iv).load(imageUrl)
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(iv);
        } else {
            vipIcon.setVisibility(View.GONE);
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(iv);
        }
    }
}
