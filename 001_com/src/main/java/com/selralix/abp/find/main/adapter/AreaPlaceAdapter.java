/*
 * Shows each hot place as a square image with its name, for the three-column grid in
 * AreaHomeAdapter. The image is the first entry of the place's image list, loaded from the
 * network, or a bundled drawable when that entry is absent.
 */
package com.selralix.abp.find.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

public class AreaPlaceAdapter extends BaseQuickAdapter<AreaHomeBean.DataEntity.HotPlacesEntity, BaseViewHolder> {
    public AreaPlaceAdapter(@Nullable List<AreaHomeBean.DataEntity.HotPlacesEntity> data) {
        super(R.layout.area_place_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaHomeBean.DataEntity.HotPlacesEntity item) {
        SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
        // An aspect ratio of 1 makes the image height equal its width, whatever the column width.
        ivImage.setAspectRatio(1);
        // url stays an empty string when images is null or has no entries.
        // StringUtils.isStringNull then chooses between the network load and the local drawable.
        String url = "";
        if (item.getImages() != null && item.getImages().size() > 0) {
            url = item.getImages().get(0).getImageUrl();
        }

        if (!StringUtils.isStringNull(url)) {
            DisplayImage.getInstance().displayImageFromNet(ivImage, url);
        } else {
            DisplayImage.getInstance().displayResImage(ivImage, R.drawable.ic_unlock);
        }


        helper.setText(R.id.name, item.getName());

    }

}
