/*
 * Binds fan search results to the item_fans row, showing an avatar, a VIP marker and a nickname.
 * The row's subscribe button is hidden, and taps on the rlSearch area are reported through the
 * base adapter's child-click listener. With an avatar, the image is fetched at 50 dp square
 * through the CDN resize query; without one, a default account picture is used.
 */
package com.selralix.abp.my.personal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SearchFansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public SearchFansAdapter(@Nullable List<Fans> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fans item) {
        // addOnClickListener routes taps on rlSearch to the adapter's item-child click listener,
        // not to a listener set here.
        helper.addOnClickListener(R.id.rlSearch)
                .setVisible(R.id.btSubscribe, false);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // Both sides come from 50 dp, so the m_fill branch always applies: on a 3x screen that
            // is w_150,h_150.
            int height = DensityUtils.dip2px(mContext, 50);
            int width = DensityUtils.dip2px(mContext, 50);
            // An avatar containing "http" is used as given; otherwise the CDN host is prepended.
            // "&" is used when the path already has a query, else "?".
            String url = TextUtils.isEmpty(item.getAvatar()) ? ""
                    : ((item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") +
                    // 处理aliyun裁剪图片
                    "x-oss-process=image" +
                    (width > 0 && height > 0 ? ("/resize,m_fill,w_" + width + ",h_" + height) : width > 0 ? ("/resize,w_" + width) : height > 0 ? ("/resize,h_" + height) : "")) +
                    "/format,webp";
            Glide.with(ivAvatar).load(url).timeout(30 * 1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(ivAvatar);
        } else {
            // No avatar: the bundled default_account image is loaded, with picture_no as
            // placeholder and error image.
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivAvatar);
        }
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());
        String name = item.getNickname();
        if (!StringUtils.isStringNull(name)) {
            helper.setText(R.id.tvName, name);
        } else {
            // Cleared on purpose so a recycled row does not keep the previous fan's name.
            helper.setText(R.id.tvName, "");
        }
    }
}
