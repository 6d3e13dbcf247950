/*
 * Lists users seen at a fishing spot through BaseQuickAdapter with the field_appera_item layout.
 * For each row, convert sets the gender icon, nickname, avatar, VIP badge, location text converted
 * from the item's hasc code, and relative last-seen time. The nested ViewHolder finds the same six
 * views by id in its constructor.
 */
package com.selralix.abp.find.fishfield.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldFriendsModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.HascUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class FishFieldApperaAdapter extends BaseQuickAdapter<FishFieldFriendsModel.DataBean,BaseViewHolder> {

    public FishFieldApperaAdapter(List<FishFieldFriendsModel.DataBean> list){
        super(R.layout.field_appera_item,list);
    }
    @Override
    protected void convert(BaseViewHolder helper, FishFieldFriendsModel.DataBean item) {

        // Gender 0 hides the icon, 1 shows the man icon and 2 shows the woman icon. Any other
        // value leaves the icon as a recycled row last set it.
        ImageView ivSex = helper.getView(R.id.iv_sex);
        int gender = item.getGender();
        if(gender==0){
            ivSex.setImageResource(R.drawable.ic_man);
            ivSex.setVisibility(View.GONE);
        }else if (gender==1){
            ivSex.setImageResource(R.drawable.ic_man);
            ivSex.setVisibility(View.VISIBLE);
        }else if (gender==2){
            ivSex.setImageResource(R.drawable.ic_women);
            ivSex.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name,item.getNickname());
        SimpleDraweeView ivFish = helper.getView(R.id.ivFish);
        String url = item.getAvatar();
        DisplayImage.getInstance().displayAvatarImage(ivFish, url);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        // Whether the VIP badge shows is decided by Utility.showVip from the avatar URL, not from
        // a separate field.
        Utility.showVip(vipIcon,url);
        helper.setText(R.id.tv_location,HascUtil.hascToStrAllSPC(item.getHasc()));
        // getLastTime is turned into text relative to now by RelativeDateFormat.
        helper.setText(R.id.tv_time,RelativeDateFormat.format(item.getLastTime()));

    }


    /**
     * Caches the six row views by id in its constructor, matching the ids that convert reads
     * through BaseViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView ivFish;
        TextView tvName;
        ImageView ivSex,vipIcon;
        TextView tvLocation,tvTime;

        public ViewHolder(View itemView) {
            super(itemView);

            ivFish = (SimpleDraweeView) itemView.findViewById(R.id.ivFish);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
            vipIcon = (ImageView) itemView.findViewById(R.id.vipIcon);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
