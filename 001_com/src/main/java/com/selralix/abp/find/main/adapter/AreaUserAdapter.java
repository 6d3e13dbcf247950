/*
 * Lists an area's users with avatar, VIP badge, nickname, distance and follow state. Taps on the
 * avatar and on both follow views are registered as child clicks for the owning screen to handle.
 * updata swaps the backing list through setNewData and keeps the data field pointing at that same
 * list.
 */
package com.selralix.abp.find.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.main.model.AreaUserBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.List;

public class AreaUserAdapter extends BaseQuickAdapter<AreaUserBean.DataEntity, BaseViewHolder> {
    List<AreaUserBean.DataEntity> data;

    public AreaUserAdapter(List<AreaUserBean.DataEntity> data) {
        super(R.layout.area_user_item, data);
        this.data = data;
    }

    public void updata(List<AreaUserBean.DataEntity> data) {
        this.data = data;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaUserBean.DataEntity item) {
        SimpleDraweeView ivImage = helper.getView(R.id.ivHeader);
        String url = item.getAvatar();
        // Only a non-empty avatar is rewritten to a 100 by 100 variant; any other value goes to
        // displayAvatarImage unchanged.
        if (!StringUtils.isStringNull(url))
            url = DisPlayImageOption.getInstance().getImageWH(url, 100, 100);
        DisplayImage.getInstance().displayAvatarImage(ivImage, url);

        ImageView imageView = helper.getView(R.id.vipIcon);
        // The VIP check receives the original avatar value, not the resized URL.
        Utility.showVip(imageView, item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());

        helper.setText(R.id.tvCommonFriends, LocationUtils.getDistanceNear(item.getPoslocation()));
        helper.addOnClickListener(R.id.ivHeader);
        helper.addOnClickListener(R.id.attention);
        helper.addOnClickListener(R.id.subscribed);
        // Exactly one of the two views is visible: a subscribed value of 1 or more shows
        // subscribed, and 0 or less shows attention.
        if (item.getSubscribed() >= 1) {
            helper.setVisible(R.id.subscribed, true);
            helper.setVisible(R.id.attention, false);
        } else {
            helper.setVisible(R.id.subscribed, false);
            helper.setVisible(R.id.attention, true);
        }
    }

}
