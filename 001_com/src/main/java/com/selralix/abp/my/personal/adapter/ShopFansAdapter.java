/*
 * Lists a shop's fans in item_shop_fans rows: avatar, VIP marker, nickname and, for the shop owner
 * only, an activate button. isMyself is fixed when the adapter is built; canActive can change
 * later through setCanActive, which rebinds every row so the buttons update. Taps on the avatar
 * area, the name and the button are routed through the base adapter's child-click listener. The
 * button's label, colours and enabled state depend on each fan's isRuler value and on canActive.
 */
package com.selralix.abp.my.personal.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.ShopFansBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class ShopFansAdapter extends BaseQuickAdapter<ShopFansBean.DataBean, BaseViewHolder> {

    /**
     * Decides whether the tvActive button is shown at all; set only in the constructor.
     */
    private boolean isMyself;
    /**
     * Starts false, so until setCanActive(true) is called every inactive fan's button is disabled
     * and grey.
     */
    private boolean canActive;

    public ShopFansAdapter(@Nullable List<ShopFansBean.DataBean> data, boolean isMyself) {
        super(R.layout.item_shop_fans, data);
        this.isMyself = isMyself;
    }

    public void setCanActive(boolean canActive) {
        this.canActive = canActive;
        // Rebinds all rows so convert recomputes each button's enabled state and colours.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFansBean.DataBean item) {
        // All three views share the child-click listener; handlers tell them apart by view id.
        helper.addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.tvName)
                .addOnClickListener(R.id.tvActive);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // dp_50 in pixels gives the same width and height, so the URL always takes the square
            // m_fill resize.
            int size = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = TextUtils.isEmpty(item.getAvatar()) ? ""
                    : ((item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") +
                    // 处理aliyun裁剪图片
                    "x-oss-process=image" +
                    (size > 0 && size > 0 ? ("/resize,m_fill,w_" + size + ",h_" + size) : size > 0 ? ("/resize,w_" + size) : size > 0 ? ("/resize,h_" + size) : "")) +
                    "/format,webp";
            Glide.with(ivAvatar).load(url).timeout(30 * 1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(ivAvatar);
        } else {
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivAvatar);
        }
        Utility.showVip((ImageView) helper.getView(R.id.ivVip), item.getAvatar());
        String name = item.getNickname();
        if (!StringUtils.isStringNull(name)) {
            helper.setText(R.id.tvName, name);
        } else {
            helper.setText(R.id.tvName, "");
        }

        TextView tvActive = helper.getView(R.id.tvActive);
        if (isMyself) {
            tvActive.setVisibility(View.VISIBLE);
            // isRuler 0 shows the General_Active label, which can be tapped only while canActive
            // is true. Any other value shows the Pocket_Prop_Active label, greyed and disabled, so
            // it stays inert.
            if (item.getIsRuler() == 0) {
                tvActive.setText(StringUtils.getString(R.string.public_General_Active));
                if (canActive) {
                    tvActive.setEnabled(true);
                    tvActive.setTextColor(Color.WHITE);
                    tvActive.setBackgroundResource(R.drawable.public_button_bg_blue);
                } else {
                    tvActive.setEnabled(false);
                    tvActive.setTextColor(Color.GRAY);
                    tvActive.setBackgroundResource(R.drawable.public_button_bg_white);
                }
            } else {
                tvActive.setText(StringUtils.getString(R.string.Pocket_Prop_Active));
                tvActive.setTextColor(Color.GRAY);
                tvActive.setBackgroundResource(R.drawable.public_button_bg_white);
                // A disabled TextView does not deliver clicks, so the tvActive child click is not
                // reported for this row.
                tvActive.setEnabled(false);
            }
        } else {
            // For visitors the button is gone and takes no space; tvActive taps cannot happen.
            tvActive.setVisibility(View.GONE);
        }
    }
}
