/*
 * Binds a ranked contribution list in which each row shows its 1-based rank, score, avatar, VIP
 * badge, location, nickname and level title. The row whose userno equals the stored user number is
 * highlighted, and rows at layout positions 1 and 2 get their own avatar borders. isShow is set
 * from outside, picks which location form is shown and takes effect at the next bind. Clicks on
 * the avatar and info areas are registered as child clicks for the owning screen to handle.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.DatasBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class ContributionAdapter extends BaseQuickAdapter<DatasBean, BaseViewHolder> {
    /**
     * Read on every bind, so changing it shows only after the list is refreshed.
     */
    boolean isShow=false;
    String tag="ContributionAdapter";

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public ContributionAdapter(List<DatasBean> data) {
        super(R.layout.contribution_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatasBean item) {
        // The rank is the layout position plus one, e.g. position 0 shows "1".
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tvNum, "" + (position + 1))
                .setText(R.id.tvFishNum, "" + item.getContributiveScore())
                .addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.llinfo)
                ;
        long walletNo=MyPreferences.getUserNo();
        // Positions 1 and 2 set a border after setBackground runs, replacing the avatar background
        // it chose; every other row keeps setBackground's result.
        if (position==1){
            Loger.i(tag,"这一条== : "+position);
            setBackground(helper,walletNo,item.getUserno());
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.simpledraweeview_borderwidth);
        }else if(position==2){
            Loger.i(tag,"这二条== : "+position);
            setBackground(helper,walletNo,item.getUserno());
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.simpledraweeview_borderwidth_two);
        }else{
            setBackground(helper,walletNo,item.getUserno());
        }


        ImageView imageView = helper.getView(R.id.ivAvatar);

        // A relative avatar path gets a fixed host prefix, then a square fill-resize to the 50dp
        // dimension in pixels and WebP conversion; with 150 px the suffix is
        // "x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
        if (!StringUtils.isStringNull(item.getAvatar())) {
            int width = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                url = item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/";
                url += item.getAvatar().trim()
                        + (item.getAvatar().contains("?") ? "&" : "?")
                        + "x-oss-process=image";
                String param = "";
                if (width > 0 && width > 0) {

                    param = "/resize,m_fill,w_" + width + ",h_" + width;
                } else if (width > 0) {
                    param = "/resize,w_" + width;
                } else if (width > 0) {
                    param = "/resize,h_" + width;
                }
                url += param + "/format,webp";
            }

            Glide.with(imageView).load(url).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(imageView);
        } else {
            // With no avatar, the default account drawable is loaded directly.
            Glide.with(imageView).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
        }


        ImageView ivVip = helper.getView(R.id.ivVip);
        // Utility.showVip decides the VIP badge from the avatar string.
        Utility.showVip(ivVip, item.getAvatar());


        if (!StringUtils.isStringNull(item.getHasc())) {
            String text;
            // When isShow is false, the state/country form is shown. When true, the province/city
            // form is shown only if hasc contains "."; otherwise tvSite is cleared during this
            // bind.
            if (!isShow) {
                text = HascUtil.hascToStateCountr(item.getHasc());
                Log.e(tag, "hascToStateCountr text: " + text);
                helper.setText(R.id.tvSite, text);
            }else{
                Log.e(tag, "hascToStrProvinceCity item.getHasc(): " + item.getHasc());
                text=item.getHasc();
                if (text.contains(".")) {
                    text = HascUtil.hascToStrProvinceCity(text);
                    Log.e(tag, "hascToStrProvinceCity text: " + text);
                    helper.setText(R.id.tvSite, text);
                } else {
                    helper.setText(R.id.tvSite, "");
                }
            }


        } else {
            // tvSite is cleared explicitly so a recycled holder does not keep a previous row's
            // location.
            helper.setText(R.id.tvSite, "");
        }


        if (!StringUtils.isStringNull(item.getNickname()))
            helper.setText(R.id.tvName, item.getNickname());
        else
            helper.setText(R.id.tvName, "");

        // getContributiveLevel() must be non-null here. The level name is turned into display text
        // by StringUtils.getFishTypeRes together with "contribution_points_title".
        if (!StringUtils.isStringNull(item.getContributiveLevel().getLevelName())){
            String text=StringUtils.getFishTypeRes(item.getContributiveLevel().getLevelName(), "contribution_points_title");
            helper.setText(R.id.tvType, text);
        } else {
            helper.setText(R.id.tvType, "");
        }


    }

    /**
     * Highlights both the row and the avatar area for the signed-in user's row and resets both to
     * white otherwise; the reset is needed because recycled holders would otherwise keep an
     * earlier highlight.
     */
    private void setBackground(BaseViewHolder helper,long walletNo,long userno){
        if (walletNo==userno){
            helper.setBackgroundRes(R.id.llItem, R.drawable.ic_fish_baike_bg);
            helper.setBackgroundRes(R.id.rlAvatar, R.drawable.ic_fish_baike_bg);
        }else{
            helper.setBackgroundRes(R.id.llItem, R.color.white);
            helper.setBackgroundRes(R.id.rlAvatar, R.color.white);
        }
    }
}
