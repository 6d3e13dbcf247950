/*
 * Shows a list of image URLs, one SimpleDraweeView per item. The item width is set once in the
 * constructor: a list of three or more gets a third of the screen width, and any other list, null
 * included, gets half. For example, with a 1080 pixel screen, four images ask for 360 pixel wide
 * images and two ask for 540. Changes to the list after construction do not change imageW.
 */
package com.selralix.abp.news.interlocution.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class QuestionDetailsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    int imageW;
    public QuestionDetailsImageAdapter(@Nullable List<String> data) {

        super(R.layout.question_details_image,data);
        imageW=data!=null&&data.size()>=3?Global.screenWidth/3:Global.screenWidth/2;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView image=helper.getView(R.id.image);
        String imageUrl;
        if (!StringUtils.isStringNull(item)){
            // Asks for an image imageW wide with 0 passed as the height.
            imageUrl=DisPlayImageOption.getInstance().getImageWH(item, imageW,0);
            DisplayImage.getInstance().displayNetworkImage(image,imageUrl);
        }else {
            // A null or empty URL shows the local picture_no drawable instead of a network load.
            DisplayImage.getInstance().displayResImage(image,R.drawable.picture_no);
        }
    }
}
