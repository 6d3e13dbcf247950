/*
 * Binds phone contacts (PhoneInfo) to rows with a name, an avatar and a VIP badge, then switches
 * the row by status. Non-users get an add-friend button and their mobile number; users get an
 * added marker and their nickname. The action button and the avatar are registered for child
 * clicks that are handled outside the adapter.
 */
package com.selralix.abp.message.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.model.PhoneInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

/**
 * 联系人适配器
 */

public class ContactsFragmentAdapter extends BaseQuickAdapter<PhoneInfo, BaseViewHolder> {



    public ContactsFragmentAdapter(List<PhoneInfo> data) {
        super(R.layout.item_address, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PhoneInfo item) {

        helper.setText(R.id.tvName, item.getPhoneName());

        ImageView headView = helper.getView(R.id.ivHeader);
        ImageView vipIcon = helper.getView(R.id.vipIcon);

        if (!StringUtils.isStringNull(item.getAvatar())) {
            // 50dp converted to pixels for this screen and used as both the resize width and
            // height; for example, at density 3 it is 150, which gives
            // "/resize,m_fill,w_150,h_150".
            int targetW= DensityUtils.dip2px(mContext,(float)50.0);

            if (Utility.isVip(item.getAvatar())){
                vipIcon.setVisibility(View.VISIBLE);
            }else {
                vipIcon.setVisibility(View.GONE);
            }
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                String deashing = "?";
                if (item.getAvatar().contains("?")) {
                    deashing = "&";
                }
                // A path without "http" gets the image host as a prefix, and the query joins with
                // "&" if the path already has "?". A targetW of zero or less leaves out the resize
                // part and keeps only "/format,webp".
                url = (item.getAvatar().trim().contains("http") ? "" : "http://p.images.example/") + item.getAvatar().trim()
                        + deashing
                        + "x-oss-process=image"
                        +  (targetW > 0 && targetW > 0 ? "/resize,m_fill,w_" + targetW + ",h_" + targetW : targetW > 0 ? "/resize,w_" + targetW : targetW > 0 ? "/resize,h_" + targetW : "")
                        + "/format,webp";
            }

            Glide.with(headView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(headView);
        } else {
            // The VIP badge is hidden here too, because row views are reused.
            vipIcon.setVisibility(View.GONE);
            Glide.with(headView)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(headView);
        }

        //是否是用户 0身份未知 1是用户 2是非用户
        if (item.getStatus() == 0 || item.getStatus() == 2) {//非用户
            helper.setVisible(R.id.btAction, true);
            helper.setVisible(R.id.added, false);
            helper.setVisible(R.id.tvMessage, true);
            helper.setText(R.id.btAction, StringUtils.getString(R.string.Chat_Contact_AddFriend));
            String title = StringUtils.getString(R.string.MeProfile_ProfileHome_MobileNumTitle)+": ";
            StringBuilder sb =new StringBuilder(title);
            // replaceFirst reads the country code as a regular expression and removes its first
            // match from the mobile number; getMobile and getCountryCode must not return null.
            sb.append(item.getMobile().replaceFirst(item.getCountryCode(),""));
            helper.setText(R.id.tvMessage, sb.toString());

        } else if (item.getStatus() == 1) {//是用户
            helper.setVisible(R.id.btAction, false);
            helper.setVisible(R.id.added, true);
            helper.setVisible(R.id.tvMessage, true);
            helper.setText(R.id.btAction, StringUtils.getString(R.string.Share_ToList_Chat));
            String  title = StringUtils.getString(R.string.MeProfile_ProfileHome_Nickname)+": ";
            StringBuilder sb =new StringBuilder(title);
            sb.append(item.getNickname());
            helper.setText(R.id.tvMessage, sb.toString());

        }


        // Button and avatar taps reach the item-child click listener set on this adapter; the
        // button is registered on every row, including rows where it is hidden.
        helper.addOnClickListener(R.id.btAction);

        helper.addOnClickListener(R.id.ivHeader);


    }
}
