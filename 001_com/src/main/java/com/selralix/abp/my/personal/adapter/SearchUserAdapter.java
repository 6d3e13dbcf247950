/*
 * Binds user search results (SubscribeBean items) to the item_fans row layout, showing avatar, VIP
 * marker and target name. The subscribe button is hidden, and taps on rlSearch are reported
 * through the base adapter's child-click listener. It follows the same avatar rule as the fan
 * search adapter, but sizes the image from the dp_50 dimension resource.
 */
package com.selralix.abp.my.personal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SubscribeBean.DataBean, BaseViewHolder> {

    public SearchUserAdapter(@Nullable List<SubscribeBean.DataBean> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeBean.DataBean item) {

        // rlSearch taps reach whoever set the adapter's item-child click listener; no handler is
        // attached in this class.
        holder.addOnClickListener(R.id.rlSearch)
                .setVisible(R.id.btSubscribe, false);
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // dp_50 is read in pixels and truncated to int; the one value serves as both width and
            // height, so the square m_fill step is always chosen.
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
            // Without an avatar the local default_account image is shown, with picture_no as
            // placeholder and error image.
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivAvatar);
        }
        Utility.showVip((ImageView) holder.getView(R.id.ivVip), item.getAvatar());
        String name = item.getTargetName();
        if (!StringUtils.isStringNull(name)) {
            holder.setText(R.id.tvName, name);
        } else {
            // Setting "" keeps a recycled row from showing the previous user's name.
            holder.setText(R.id.tvName, "");
        }
    }
}
