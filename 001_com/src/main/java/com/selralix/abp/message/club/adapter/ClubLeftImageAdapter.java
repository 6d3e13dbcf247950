/*
 * Shows one thumbnail per action, and picks the image source from the action's type code. Glide
 * clears the view when no source is found.
 */
package com.selralix.abp.message.club.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class ClubLeftImageAdapter extends BaseQuickAdapter<SubscribeUsersBean.Actions, BaseViewHolder> {


    public ClubLeftImageAdapter(List<SubscribeUsersBean.Actions> data) {
        super(R.layout.fragment_left_item_image,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeUsersBean.Actions item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        String imageUrl ="";

        // Types 0 and 5 use the cover, 1 and 4 use the video thumbnail, and 2 and 3 use the first
        // image. Any other type keeps the empty string and so clears the view.
        switch (item.getType()){
            case 0:
                imageUrl=item.getCover();
                break;
            case 1:
            case 4:
                // A missing video object leaves the URL empty instead of throwing.
                if(item.getVideos()!=null)
                    imageUrl=item.getVideos().getThumb();
                break;
            case 3:
            case 2:
                List<String> images = item.getImages();
                // An empty or null image list also falls through with an empty URL.
                if(images != null && images.size() > 0){
                    imageUrl = images.get(0);
                }
                break;
            case 5:
                imageUrl=item.getCover();
                break;
        }



        // Glide is handed a URL only when a source was found; otherwise the recycled view's
        // previous request is cancelled and the view is cleared.
        if(!StringUtils.isStringNull(imageUrl))
            Glide.with(ivImage.getContext()).load(imageUrl).into(ivImage);
        else
            Glide.with(ivImage.getContext()).load((String) null).into(ivImage);
    }
}
