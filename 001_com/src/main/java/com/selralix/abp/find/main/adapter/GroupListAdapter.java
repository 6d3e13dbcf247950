/*
 * Binds group rows: avatar, name, distance from the user's saved location, member count, and a
 * join button whose look depends on membership. The group position and the user location are both
 * geohashes, decoded to coordinate pairs before the distance is computed. Clicks are not handled
 * here. The button and the whole row are registered as child views, so the owner's item-child
 * click listener receives them.
 */
package com.selralix.abp.find.main.adapter;

import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaGroupListBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.ArrayList;

public class GroupListAdapter extends BaseQuickAdapter<AreaGroupListBean.DataBean,BaseViewHolder> {
    public GroupListAdapter(@Nullable ArrayList<AreaGroupListBean.DataBean> mDataBeans) {
        super(R.layout.item_group_list,mDataBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaGroupListBean.DataBean item) {
        final SimpleDraweeView ivAvatar =  helper.getView(R.id.ivAvatar);
        if(!StringUtils.isStringNull(item.getPhoto())){
            // The 70dp dimension in pixels is used for both width and height, so the requested
            // image matches the square avatar view.
            int width = (int) (mContext.getResources().getDimension(R.dimen.dp_70));
            String url = DisPlayImageOption.getInstance().getImageWH(item.getPhoto(), width, width);
            DisplayImage.getInstance().displayAvatarImage(ivAvatar, url);
        }else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.default_avatar);
        }
        helper.setText(R.id.tvName,item.getGroupname());
        String curGeohash=item.getPoslocation();
        String myGeohash= AnglerPreferences.getMyLocation();
        double[] myLoc= Geohash.decode(myGeohash);
        double[] locArry= Geohash.decode(curGeohash);
        // The distance text is set only when both geohashes decode. Otherwise tvDistance is
        // cleared.
        if(myLoc!=null&&locArry!=null) {
            // The result is treated as kilometres. Under 1 it shows whole metres, truncated, so
            // 0.3456 becomes "345m". Otherwise it shows two decimals, so 12.3456 becomes
            // "12.35km".
            double limet = LocationUtils.getDistance2(locArry[0], locArry[1], myLoc[0], myLoc[1]);
            if (limet < 1) {
                String result = ""+(int) (limet * 1000);
                helper.setText(R.id.tvDistance,result + "m");
            } else {
                String result = String.format("%.2f", limet);
                helper.setText(R.id.tvDistance,result + "km");
            }
        } else {
            helper.setText(R.id.tvDistance, "");
        }
        helper.setText(R.id.tvCount,item.getJoinedMember()+"/"+item.getMaxMember());
        TextView btSubscribe=helper.getView(R.id.btSubscribe);
        // Rows are recycled, so any listener left from an earlier bind is removed; only the apply
        // state below registers the button again.
        btSubscribe.setOnClickListener(null);
        // joined 1 means already a member and 20 a pending application; both show a gray button
        // that is not registered for clicks. Every other value shows the blue apply button.
        if(item.getJoined()==1){
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_gray);
            btSubscribe.setText(StringUtils.getString(R.string.public_Scan_HasJoinedGroup));
        }else if(item.getJoined()==20){ //申请
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_gray);
            btSubscribe.setText(StringUtils.getString(R.string.MyActivity_ActivityList_Applied));
        }else{
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
            btSubscribe.setText(StringUtils.getString(R.string.public_General_Apply));
            helper.addOnClickListener(R.id.btSubscribe);
        }
        // The whole row is registered for child clicks in every join state.
        helper.addOnClickListener(R.id.allLay);

    }
}
