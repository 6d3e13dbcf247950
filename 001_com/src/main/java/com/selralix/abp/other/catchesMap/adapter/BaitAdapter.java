/*
 * Binds each map bait row with a fish name and up to three bait images. The fish name is looked up
 * by Latin name in the local fish database. The number of baits in the item decides which of the
 * three image slots are visible. showImage resolves each bait id to an equipment record through
 * BaitUtils and loads that record's picture from the network. Rows are recycled, so every branch
 * of convert sets the visibility of all three slots.
 */
package com.selralix.abp.other.catchesMap.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.other.catchesMap.bean.MapBaitBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;

import java.util.List;

public class BaitAdapter extends BaseQuickAdapter<MapBaitBean.DataBean, BaseViewHolder> {
    public BaitAdapter(@Nullable List<MapBaitBean.DataBean> data) {
        super(R.layout.item_map_bait, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapBaitBean.DataBean item) {
        // The name is cleared first, then written only when the Latin name matches a Fish and
        // that Fish has a non-empty name.
        helper.setText(R.id.tvName, "");
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        if (fish != null) {
            String fishName = fish.getFishName();
            if (!StringUtils.isStringNull(fishName))
                helper.setText(R.id.tvName, fishName);
        }

        SimpleDraweeView ivImage1 = helper.getView(R.id.ivImage1);
        SimpleDraweeView ivImage2 = helper.getView(R.id.ivImage2);
        SimpleDraweeView ivImage3 = helper.getView(R.id.ivImage3);

        List<MapBaitBean.DataBean.BaitsBean> baits = item.getBaits();
        // Only the first three baits are shown: with five baits, indices 0 to 2 fill slots 1 to 3
        // and the rest are ignored. A null or empty list hides all three slots.
        if (baits != null && baits.size() > 0) {
            int size = baits.size();
            if (size > 2) {
                showImage(ivImage3, baits.get(2));
                showImage(ivImage2, baits.get(1));
                showImage(ivImage1, baits.get(0));

            } else if (size > 1) {
                // INVISIBLE rather than GONE keeps the slot's space, so with two baits slots 1 and
                // 2 stay where they are and slot 3 is a blank gap.
                ivImage3.setVisibility(View.INVISIBLE);
                showImage(ivImage2, baits.get(1));
                showImage(ivImage1, baits.get(0));
            } else {
                ivImage3.setVisibility(View.INVISIBLE);
                ivImage2.setVisibility(View.INVISIBLE);
                showImage(ivImage1, baits.get(0));
            }
        } else {
            ivImage1.setVisibility(View.INVISIBLE);
            ivImage2.setVisibility(View.INVISIBLE);
            ivImage3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Makes the slot visible and clears its image before any early return, so a slot reused from
     * another row never keeps an old picture. A null bait, an unknown bait id or equipment with no
     * image leaves the slot visible but empty.
     */
    private void showImage(SimpleDraweeView ivAvatar, MapBaitBean.DataBean.BaitsBean item) {
        ivAvatar.setVisibility(View.VISIBLE);
        ivAvatar.setImageURI((String) null);
        if(item==null)
            return;
        EquipmentBean result = BaitUtils.getBaitBeanById( item.getBait());
        if(result==null)
            return;
        String image = result.getImage();
        if (StringUtils.isStringNull(image))
            return;
        // 90dp is converted to pixels for the current screen and passed to getImageWH with 0 as
        // the third argument; the resulting URL is what gets loaded.
        int imageWH = DensityUtil.dip2px(mContext,90);
        String imageUrl = DisPlayImageOption.getInstance().getImageWH(image, imageWH, 0);
        DisplayImage.getInstance().displayImageFromNet(ivAvatar, imageUrl);
    }
}
