/*
 * Binds each BagBean to a full-width row with a text label over a background image. The row height
 * is tied to the screen width, and each row's enabled state follows its bean.
 */
package com.selralix.abp.my.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.BagBean;
import com.selralix.util.Global;

import java.util.List;

public class BagAdapter extends BaseQuickAdapter<BagBean, BaseViewHolder> {
    private float ratio = 3.75f;

    public BagAdapter(List<BagBean> data) {
        super(R.layout.item_bag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BagBean item) {
        // The height is the width divided by ratio: on a 1080-pixel-wide screen a row is 1080 /
        // 3.75 = 288 pixels tall.
        int imageWidth = Global.screenWidth;
        //约束图片高度
        int imageHeight = (int) (imageWidth * 1.0f / ratio);
        helper.itemView.getLayoutParams().height = imageHeight;
        helper.setText(R.id.tvText, item.getText());
        ImageView ivBackground = (ImageView) helper.getView(R.id.ivBackground);
        // The background is loaded from a drawable resource id, not a URL.
        Glide.with(ivBackground).load(item.getBgResId())
                .timeout(30 * 1000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivBackground);
        helper.itemView.setEnabled(item.isEnable());
    }
}
