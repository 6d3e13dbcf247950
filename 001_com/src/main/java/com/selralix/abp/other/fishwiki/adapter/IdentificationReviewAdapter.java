/*
 * Binds review rows for an identification: avatar, VIP marker, contribution level title, nickname
 * and review text. Avatar clicks are reported through BaseQuickAdapter's child-click listener. The
 * constructor passes no data, so rows appear only once data is supplied through the base adapter.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishReviewBean;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

public class IdentificationReviewAdapter extends BaseQuickAdapter<FishReviewBean.DataBean, BaseViewHolder> {

    public IdentificationReviewAdapter() {
        super(R.layout.fishmap_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FishReviewBean.DataBean item) {
        ImageView simpleDraweeView = helper.getView(R.id.ivAvatar);
        // The dp_40 dimension value is passed through DensityUtils.dip2px, and the result is used
        // as both width and height of the square avatar crop.
        int i2 = DensityUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_40));
        if (!StringUtils.isStringNull(item.getAvatar())) {
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar()))
                url = (item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image"
                        + ((i2 > 0 && i2 > 0) ? "/resize,m_fill,w_" + i2 + ",h_" + i2 : (i2 > 0 ? "/resize,w_" + i2
                        : ((i2 > 0 ? "/resize,h_" + i2 : "")))) + "/format,webp";
            Glide.with(simpleDraweeView).load(url).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(simpleDraweeView);
        } else {
            // Clearing cancels any Glide request still bound to this recycled view, so a late load
            // cannot overwrite the placeholder set next.
            Glide.with(simpleDraweeView).clear(simpleDraweeView);
            simpleDraweeView.setImageResource(R.drawable.picture_no);
        }
        helper.addOnClickListener(R.id.rlAvatar);
        ImageView ivVip = helper.getView(R.id.ivVip);
        Utility.showVip(ivVip, item.getAvatar());
        // getContributiveLevel() must not return null here. This text and the ones below are
        // written only when their value is present.
        if (!StringUtils.isStringNull(item.getContributiveLevel().getLevelName())) {
            String s = StringUtils.getFishTypeRes(item.getContributiveLevel().getLevelName(),
                    "contribution_points_title");
            helper.setText(R.id.tvType, s);
        }
        if (!StringUtils.isStringNull(item.getNickname())) {
            helper.setText(R.id.tvName, item.getNickname());
        }
        if (!StringUtils.isStringNull(item.getContent())) {
            helper.setText(R.id.tvReview, item.getContent());
        }


    }
}
