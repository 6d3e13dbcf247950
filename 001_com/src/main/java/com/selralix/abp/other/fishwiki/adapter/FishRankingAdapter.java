/*
 * Binds one contributor ranking row per FishRankModel entry: rank number, image count, avatar,
 * location, nickname and contribution level. The rank shown is the layout position plus one. The
 * row whose user number matches MyPreferences.getUserNo() is highlighted by setBackground, and
 * rows at positions 1 and 2 then have their avatar background replaced with a bordered drawable.
 * The isShow flag, set through setShow, chooses between a coarser and a finer location label built
 * from the item's HASC code. Clicks on the avatar and info areas are reported through
 * BaseQuickAdapter's child-click mechanism.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishRankModel;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class FishRankingAdapter extends BaseQuickAdapter<FishRankModel.DataBean.DatasBean, BaseViewHolder> {
    String tag = FishRankingAdapter.class.getSimpleName();
    /**
     * When false, tvSite shows HascUtil.hascToStateCountr of the item's HASC code; when true, it
     * shows HascUtil.hascToStrProvinceCity. convert reads the flag on every bind, so a change
     * shows on rows bound after it.
     */
    boolean isShow = false;

    public FishRankingAdapter(List<FishRankModel.DataBean.DatasBean> data) {
        super(R.layout.contribution_list_item, data);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, FishRankModel.DataBean.DatasBean item) {
        // The layout position is zero-based, so the first row shows "1" and the second "2".
        int i = helper.getLayoutPosition();
        helper.setText(R.id.tvNum, "" + (i + 1)).setText(R.id.tvFishNum, "" + item.getImageCount()).
                addOnClickListener(R.id.rlAvatar).addOnClickListener(R.id.llinfo);
        long userno = MyPreferences.getUserNo();
        if (i == 1) {
            Loger.i(tag, "这一条== : " + i);
            // setBackground runs first so that the bordered drawable set next replaces the avatar
            // background it chose for positions 1 and 2. Every other position gets setBackground
            // alone, which also resets rlAvatar when a recycled view comes from a bordered row.
            setBackground(helper, userno, item.getUserno());
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.simpledraweeview_borderwidth);
        } else if (i == 2) {
            Loger.i(tag, "这二条== : " + i);
            setBackground(helper, userno, item.getUserno());
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.simpledraweeview_borderwidth_two);
        } else {
            setBackground(helper, userno, item.getUserno());
        }

        ImageView simpleDraweeView = (ImageView) helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // This pixel size is used as both width and height of the resize, so a value of 50
            // appends "/resize,m_fill,w_50,h_50" and the avatar is cropped square. A path without
            // "http" gets the CDN prefix. A path that already has a query string gets "&" instead
            // of "?" before x-oss-process.
            int i2 = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar()))
                url = (item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image"
                        + ((i2 > 0 && i2 > 0) ? "/resize,m_fill,w_" + i2 + ",h_" + i2 : (i2 > 0 ? "/resize,w_" + i2
                        : ((i2 > 0 ? "/resize,h_" + i2 : "")))) + "/format,webp";
            Glide.with(simpleDraweeView).load(url).timeout(30000)
                    .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(simpleDraweeView);
        } else {
            // A missing avatar shows the default_account drawable instead of a network load.
            Glide.with(simpleDraweeView).load(R.drawable.default_account).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(simpleDraweeView);
        }

        ImageView ivVip = helper.getView(R.id.ivVip);
        Utility.showVip(ivVip, item.getAvatar());
        if (!StringUtils.isStringNull(item.getHasc())) {
            if (!isShow) {
                helper.setText(R.id.tvSite, HascUtil.hascToStateCountr(item.getHasc()));
            } else {
                helper.setText(R.id.tvSite, HascUtil.hascToStrProvinceCity(item.getHasc()));
            }
        } else {
            helper.setText(R.id.tvSite, "");
        }
        if (!StringUtils.isStringNull(item.getNickname())) {
            helper.setText(R.id.tvName, item.getNickname());
        } else {
            helper.setText(R.id.tvName, "");
        }
        // getContributiveLevel() must not return null here. Its level name is turned into display
        // text by StringUtils.getFishTypeRes with the "contribution_points_title" key, and an
        // empty name clears tvType.
        if (!StringUtils.isStringNull(item.getContributiveLevel().getLevelName())) {
            String s = StringUtils.getFishTypeRes(item.getContributiveLevel().getLevelName(),
                    "contribution_points_title");
            helper.setText(R.id.tvType, s);
        } else {
            helper.setText(R.id.tvType, "");
        }
    }

    /**
     * Highlights both the row and the avatar frame when the two user numbers are equal and paints
     * both white otherwise. Because both branches set both views, a recycled row never keeps
     * another user's highlight.
     */
    private void setBackground(BaseViewHolder helper, long userno, long userno2) {
        if (userno == userno2) {
            helper.setBackgroundRes(R.id.llItem, R.drawable.ic_fish_baike_bg);
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.ic_fish_baike_bg);
        } else {
            helper.setBackgroundRes(R.id.llItem, R.color.white);
            helper.setBackgroundRes(R.id.rlAvatar, R.color.white);
        }
    }
}
