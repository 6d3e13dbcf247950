/*
 * Binds a map place row with an image, name, water label, two counts and location text. The image
 * is an 80dp square from the place's URL, or the ic_unlock drawable when there is no URL. The
 * water label reads freshwater or saltwater, and the counts are entered users and fish species.
 */
package com.selralix.abp.other.catchesMap.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapPlaceBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.List;

public class PlaceAdapter extends BaseQuickAdapter<MapPlaceBean.DataBean, BaseViewHolder> {
    public PlaceAdapter(@Nullable List<MapPlaceBean.DataBean> data) {
        super(R.layout.item_map_place, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPlaceBean.DataBean item) {
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        String imageUrl = item.getImageUrl();
        if (!StringUtils.isStringNull(imageUrl)) {
            // The same pixel size goes in as both dimensions, so the requested image is square.
            int imageWH = DensityUtil.dip2px(mContext,80);
            imageUrl = DisPlayImageOption.getInstance().getImageWH(imageUrl, imageWH, imageWH);
            DisplayImage.getInstance().displayImageFromNet(ivAvatar, imageUrl);
        } else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.ic_unlock);
        }

        String name = item.getName();
        if (!StringUtils.isStringNull(name)) {
            helper.setText(R.id.tvName, name);
        }else{
            // With no name, the id is shown instead, so the row never keeps a name left from a
            // recycled row.
            helper.setText(R.id.tvName, String.valueOf(item.getId()));
        }
        // isWaters true selects the freshwater string and false the saltwater one.
        helper.setText(R.id.tvWater, StringUtils.getString(item.isWaters()?R.string.public_TopCharts_Freshwater:R.string.Encyclopedia_Filter_Saltwater));
        // Counts go through String.valueOf because setText with an int would be taken as a string
        // resource id.
        helper.setText(R.id.tvPersonCount, String.valueOf(item.getEnterUsersCount()));
        helper.setText(R.id.tvFishCount, String.valueOf(item.getFishSpeciesCount()));
        String geohash = item.getGeohash();
        if (!StringUtils.isStringNull(geohash)) {
            String distance = LocationUtils.getDistanceNear(geohash);
            helper.setText(R.id.tvLocation, distance);
        }
        String hasc = item.getHasc();
        helper.setText(R.id.tvLocation, HascUtil.hascToCity(hasc));
    }
}
