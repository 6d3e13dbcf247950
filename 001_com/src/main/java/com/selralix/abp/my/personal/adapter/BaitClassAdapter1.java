/*
 * Binds BaitBean items into item_bait_class rows through BaseQuickAdapter, which calls convert for
 * each row it shows. Each row gets a name, and either a network avatar image or the default avatar
 * when the bean has no image. A child click on layItem is registered, and the adapter forwards it
 * to its item-child click listener.
 */
package com.selralix.abp.my.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BaitClassAdapter1 extends BaseQuickAdapter<BaitBean, BaseViewHolder> {
    private String tag = BaitClassAdapter1.this.getClass().getName();

    public BaitClassAdapter1(@Nullable List<BaitBean> data) {
        super(R.layout.item_bait_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaitBean item) {
        helper.setText(R.id.tvName, Utility.getInfoName(item.getName()));
        SimpleDraweeView ivHeader = helper.getView(R.id.ivHeader);
        helper.addOnClickListener(R.id.layItem);
        if (!StringUtils.isStringNull(item.getImage())) {
            // The image URL is built from the header view's width and height as they stand at bind
            // time.
            String url = DisPlayImageOption.getInstance().getImageWH(item.getImage(),ivHeader.getWidth(),ivHeader.getHeight());
            DisplayImage.getInstance().displayAvatarImage(ivHeader, url);
        } else {
            DisplayImage.getInstance().displayResImage(ivHeader, R.drawable.default_avatar);
        }
    }
}
