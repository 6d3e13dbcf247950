/*
 * Binds one bait per row of a sub-list with the bait's image, brand, name, class name and count.
 * The bait id is resolved to an equipment record through BaitUtils, and that record supplies
 * everything except the count. When the record has an image, it is requested at 80dp through
 * DisPlayImageOption and shown with displayAvatarImage. Otherwise the picture_no drawable is
 * shown.
 */
package com.selralix.abp.other.catchesMap.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.other.catchesMap.bean.MapBaitBean;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BaitSubAdapter extends BaseQuickAdapter<MapBaitBean.DataBean.BaitsBean, BaseViewHolder> {
    public BaitSubAdapter(@Nullable List<MapBaitBean.DataBean.BaitsBean> data) {
        super(R.layout.item_map_bait_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapBaitBean.DataBean.BaitsBean item) {
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        String bait = item.getBait();
        // If the bait id is empty, nothing in the row is bound, not even the count. If it matches
        // no equipment, the row shows the placeholder, empty texts and the count.
        if (!StringUtils.isStringNull(bait)) {
            EquipmentBean result = BaitUtils.getBaitBeanById(bait);
            // The texts are blanked here because nothing else in this branch would overwrite
            // values left from a recycled row.
            if(result==null) {
                DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.picture_no);
                helper.setText(R.id.tvType1, "");
                helper.setText(R.id.tvName, "");
                helper.setText(R.id.tvType2, "");
                helper.setText(R.id.tvCount, String.valueOf(item.getCount()));
                return;
            }
            String image = result.getImage();
            if (!StringUtils.isStringNull(image)) {
                // 80dp is converted to pixels for this screen, and the third argument to
                // getImageWH is 0, as in BaitAdapter.
                int imageWH = DensityUtil.dip2px(mContext, 80);
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(image, imageWH, 0);
                DisplayImage.getInstance().displayAvatarImage(ivAvatar, imageUrl);
            } else {
                DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.picture_no);
            }

                String type1 = Utility.getInfoName(result.getBrandName());
                String type2 = Utility.getInfoName(result.getName());
                String type3 = Utility.getInfoName(result.getClassName());
                type1 = Utility.getInfoName(type1);
                type2 = Utility.getInfoName(type2);
                type3 = Utility.getInfoName(type3);
                // Brand goes to tvType1, equipment name to tvName and class name to tvType2. Each
                // text is written only when it is non-empty after both getInfoName passes.
                if (!StringUtils.isStringNull(type1)) {
                    helper.setText(R.id.tvType1, type1);
                }

                if (!StringUtils.isStringNull(type2)) {
                    helper.setText(R.id.tvName, type2);
                }
                if (!StringUtils.isStringNull(type3)) {
                    helper.setText(R.id.tvType2, type3);
                }

                // The count is written even when all three texts came out empty.
                helper.setText(R.id.tvCount, String.valueOf(item.getCount()));


        }
    }
}
