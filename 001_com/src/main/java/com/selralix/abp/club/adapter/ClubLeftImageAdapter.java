/*
 * Fills each cell of the thumbnail grid shown by ClubLeftAdapter with one action's image. Type 1
 * uses the video thumbnail, type 2 the first image and type 0 the cover; anything else, or a
 * missing source, shows the pictures_no placeholder. A non-empty source is requested as a 140x140
 * variant.
 */
package com.selralix.abp.club.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

public class ClubLeftImageAdapter extends BaseQuickAdapter<SubscribeUsersBean.Actions, BaseViewHolder> {


    /**
     * The data may be null; each element becomes one grid cell inflated from
     * fragment_left_item_image.
     */
    public ClubLeftImageAdapter(@Nullable List<SubscribeUsersBean.Actions> data) {
        super(R.layout.fragment_left_item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeUsersBean.Actions item) {
        SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
        // Forces square cells whatever size the loaded image has.
        ivImage.setAspectRatio(1.0f);
        String imageStr = "";
        switch (item.getType()){
            case 1: //视频类型
                // With no video object, imageStr stays empty and the placeholder is shown.
                if (item.getVideos() != null)
                imageStr = item.getVideos().getThumb();
                break;
            case 2:  //文本图片
                List<String> image = item.getImages();
                if (image != null && image.size() > 0)
                    imageStr = image.get(0);
                break;
            case 0: //文章
                imageStr = item.getCover();
                break;
        }
        if (!StringUtils.isStringNull(imageStr)){
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(imageStr, 140, 140);
            DisplayImage.getInstance().displayImageFromNet(ivImage, imageUrl);
        } else {
            DisplayImage.getInstance().displayResImage(ivImage, R.drawable.pictures_no);
        }
    }
}
