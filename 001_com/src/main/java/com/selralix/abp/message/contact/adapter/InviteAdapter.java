/*
 * Binds PhoneInfo entries into item_invite rows showing a name, a cleaned phone number, an invite
 * button and an avatar with an optional VIP badge. The list passed to the constructor or to updata
 * is kept in the data field and handed to the base adapter. Taps on the invite button reach the
 * host through the adapter's child-click listener.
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

public class InviteAdapter extends BaseQuickAdapter<PhoneInfo, BaseViewHolder> {
    /**
     * Holds the list most recently given to the constructor or to updata.
     */
    List<PhoneInfo> data;

    public InviteAdapter(List<PhoneInfo> data) {
        super(R.layout.item_invite, data);
        this.data = data;
    }

    /**
     * Replaces both the stored list and the adapter's backing list, and setNewData then redraws
     * the rows.
     */
    public void updata(List<PhoneInfo> data){
        this.data = data;
        setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PhoneInfo item) {
        helper.setText(R.id.tvName, item.getPhoneName());
        helper.setText(R.id.tvInvite, StringUtils.getString(R.string.MessagesHome_AddFriend_Invite));
        ImageView iv = helper.getView(R.id.ivHeader);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        helper.addOnClickListener(R.id.tvInvite);
        String mobile = item.getOldMobile().trim();
        // Strips parentheses, hyphens and whitespace, so "(555) 123-4567" shows as "5551234567".
        mobile = mobile.replaceAll("[\\(\\)\\-\\s]", "");
        helper.setText(R.id.tvMobile, mobile);
        helper.setVisible(R.id.tvMobile,true);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            int width=DensityUtils.dip2px(mContext,50);
            int height=width;
            // The badge visibility is set in both branches because recycled rows would otherwise
            // keep the previous item's badge.
            if (Utility.isVip(item.getAvatar())) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                StringBuffer isFull = new StringBuffer();
                if (!(item.getAvatar().trim().contains("http"))) {
                    isFull.append("http://p.imagehost.example/");
                }
                isFull.append(item.getAvatar().trim());
                isFull.append(item.getAvatar().contains("?") ? "&"
                        : "?");
                isFull.append("x-oss-process=image");
                String resize="";
                // Width and height are both the 50dp size in pixels, so when the conversion gives,
                // say, 150, the first branch produces "/resize,m_fill,w_150,h_150".
                if(width>0&&height>0){
                    resize = "/resize,m_fill,w_" + width + ",h_" + height;
                }else if(width>0){
                    resize = "/resize,w_" + width;
                }else if(width>0){
                    resize = "/resize,h_" + height;
                }
                isFull.append(resize);
                isFull.append("/format,webp");
                imageUrl = isFull.toString();
            }
            Glide.with(iv).load(imageUrl)
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(iv);
        } else {
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(iv);
            vipIcon.setVisibility(View.GONE);
        }
    }
}
