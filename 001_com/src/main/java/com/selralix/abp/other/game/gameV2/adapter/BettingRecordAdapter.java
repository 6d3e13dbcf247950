/*
 * Fills each row of a betting record list with the bettor's avatar, VIP badge, nickname and bet
 * time. convert builds a sized avatar URL, loads it with Glide and passes the same URL to
 * Utility.showVip.
 */
package com.selralix.abp.other.game.gameV2.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.util.DateUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BettingRecordAdapter extends BaseQuickAdapter<BettingRecordUserModel.DataBean.BetListBean, BaseViewHolder> {

    public BettingRecordAdapter(List<BettingRecordUserModel.DataBean.BetListBean> data) {
        super(R.layout.betting_record_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BettingRecordUserModel.DataBean.BetListBean item) {
        ImageView mImageView = helper.getView(R.id.userImage);
        ImageView ivVip = helper.getView(R.id.ivVip);
        String photo = item.getAvatar();
        // dp_45 resolved to pixels, used as both the width and the height of the requested crop.
        int dimension = mImageView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_45);

        // A relative path gets a fixed host, '&' or '?' joins the processing query, and a square
        // fill crop in webp is requested. For example, a 135 px dimension adds
        // /resize,m_fill,w_135,h_135/format,webp, while an empty avatar yields an empty string.
        String url = TextUtils.isEmpty(photo) ? ""
                : (photo.trim().contains("http") ? "" : "http://p.lorvedex.com/") + photo.trim()
                + (photo.contains("?") ? "&" : "?") + "x-oss-process=image" + (dimension > 0 && dimension > 0 ? ("/resize,m_fill,w_" + dimension + ",h_" + dimension)
                : (dimension > 0 ? "/resize,w_" + dimension : (dimension > 0 ? "/resize,h_" + dimension : "")))
                + "/format,webp";
        // default_account is both the placeholder and the error image, so it shows while loading
        // and when the load fails.
        Glide.with(mImageView)
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(mImageView);
        Utility.showVip(ivVip, url);
        helper.setText(R.id.userName, item.getNickname());
        // betTime is a long, turned into display text by DateUtils.longToDateTimeStr.
        helper.setText(R.id.timeTv, DateUtils.longToDateTimeStr(item.getBetTime()));
    }
}
