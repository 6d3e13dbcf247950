/*
 * Binds shop search results to item_sub_shop rows: avatar, VIP marker, target name and a verified
 * or unverified badge drawn at the end of the name. The two badge drawables are built and sized
 * once in the constructor, then shared by every row. The subscribe button is hidden, and taps on
 * rlSearchShop go to the base adapter's child-click listener.
 */
package com.selralix.abp.my.personal.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SearchShopAdapter extends BaseQuickAdapter<SubscribeBean.DataBean, BaseViewHolder> {
    /**
     * Built once from Global.CONTEXT and shared by all rows, so every row shows the same two
     * Drawable instances.
     */
    private final Drawable mUnAuthDrawable;
    private final Drawable mAuthDrawable;

    public SearchShopAdapter(@Nullable List<SubscribeBean.DataBean> data) {
        super(R.layout.item_sub_shop, data);
        // 15 dp and 12 dp converted to pixels. setBounds takes (left, top, right, bottom), so the
        // badge spans heightPx across and widthPx down.
        int heightPx = DensityUtils.dip2px(Global.CONTEXT, 15);
        int widthPx = DensityUtils.dip2px(Global.CONTEXT, 12);
        mAuthDrawable = Global.CONTEXT.getResources().getDrawable(R.drawable.center_authentication);
        // setCompoundDrawables draws with the drawable's existing bounds, so they have to be set
        // here or the badge has zero size.
        mAuthDrawable.setBounds(0, 0, heightPx, widthPx);
        mUnAuthDrawable = Global.CONTEXT.getResources().getDrawable(R.drawable.center_not_authentication);
        mUnAuthDrawable.setBounds(0, 0, heightPx, widthPx);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean.DataBean item) {
        helper.addOnClickListener(R.id.rlSearchShop)
                .setVisible(R.id.btSubscribe, false);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // One dp_50 dimension serves as both width and height, so the URL always carries the
            // m_fill square resize step.
            int size = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            // Same URL rule as the other adapters: prepend the CDN host unless "http" is present,
            // then add the resize and webp steps.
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
        TextView tvName = helper.getView(R.id.tvName);
        String name = item.getTargetName();
        if (!StringUtils.isStringNull(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
        // Status 1 picks the verified badge; any other value, including 0, picks the unverified
        // one.
        if (item.getStatus() == 1) {
            tvName.setCompoundDrawables(null, null, mAuthDrawable, null);
        } else {
            tvName.setCompoundDrawables(null, null, mUnAuthDrawable, null);
        }
    }
}
