/*
 * Builds and fills one prize card for an activity detail screen. The constructor inflates the item
 * layout and caches its child views. initInfo then fills them from a prize list entry, and getView
 * hands the card to the caller. Only the first prize of the entry is shown, and tapping the card
 * opens a mall web screen when that prize has a positive product code.
 */
package com.selralix.abp.other.exercise.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class PrizeGoodsHolder {

    private View rootView;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvCount;
    private TextView tvPrizeIndex;

    Activity activity;

    /**
     * The activity is kept only to start the mall screen on a click. The layout is inflated from
     * the global context with no parent, so it has no layout params until the caller adds it.
     */
    public PrizeGoodsHolder(Activity activity) {
        this.activity = activity;
        View v = View.inflate(Global.CONTEXT, R.layout.item_prize_goods, null);
        initView(v);
    }

    private void initView(View v) {
        rootView = v.findViewById(R.id.rootView);
        ivImage = v.findViewById(R.id.ivImage);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvPrice = v.findViewById(R.id.tvPrice);
        tvCount =  v.findViewById(R.id.tvCount);
        tvPrizeIndex = v.findViewById(R.id.tvPrizeIndex);
    }


    public void initInfo(final ActivityDetailBean.DataBean.PrizeListBean prizeBean, int index) {

        // When the entry has no prizes, the method returns before touching any view, so the card
        // keeps the layout's defaults.
        List<ActivityDetailBean.DataBean.PrizeListBean.PrizesBean> prizesBean = prizeBean.getPrizes();
        if (prizesBean == null) {
            return;
        }
        if (prizesBean.isEmpty()) {
            return;
        }
        final ActivityDetailBean.DataBean.PrizeListBean.PrizesBean prizesBeans = prizesBean.get(0);
        tvPrizeIndex.setText(String.valueOf(index));

        String paprizeImgth = prizesBeans.getPrizeImg();
        if (!StringUtils.isStringNull(paprizeImgth)) {
            String prizeImg;
            if (TextUtils.isEmpty(paprizeImgth)) {
                prizeImg = "";
            } else {
                prizeImg = (paprizeImgth.trim().contains("http")?"":"http://img.example/") + paprizeImgth.trim()
                        + (paprizeImgth.contains("?")?"&":"?")
                        + "x-oss-process=image" + (DensityUtils.dip2px(Global.CONTEXT, 40) > 0 ?
                        ("/resize,w_" + DensityUtils.dip2px(Global.CONTEXT, 40)) : "") + "/format,webp";
            }
            // The same fallback image serves as placeholder, as error image and for a missing
            // path, with a 30 second timeout.
            Glide.with(ivImage).load(prizeImg).timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivImage);
        } else {
            Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(ivImage);
        }
        String prizeName = prizesBeans.getPrizeName();
        tvTitle.setText(prizeName);


        // Simplified or traditional Chinese shows the yuan price as a whole number. Every other
        // language shows the dollar price as a double, so 12 becomes "$12.0".
        if (LanguageUtil.getInstance().getConfigLanguage().equals("zh_Hans")
                || LanguageUtil.getInstance().getConfigLanguage().equals("zh_Hant")) {
            long cnystr = prizesBeans.getPrizeCny();
            String price = StringUtils.getString(R.string.Lottery_Homepage_value) + "¥" + cnystr;
            tvPrice.setText(price);
        } else {
            double usdstr = prizesBeans.getPrizeUsd();
            String price = StringUtils.getString(R.string.Lottery_Homepage_value) + "$" + usdstr;
            tvPrice.setText(price);
        }

        // The count text comes from the entry's num, not from the prize itself.
        String count = String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYV), prizeBean.getNum());
        tvCount.setText(count);

        // The listener captures the first prize. A later initInfo call replaces the listener, and
        // with it the prize.
        rootView.setOnClickListener(view -> {
            if (prizesBeans.getProcode() > 0) {
                Intent intent_a = new Intent(activity, MallPublicWebAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putLong("GOODSID", prizesBeans.getProcode());
                intent_a.putExtras(bundle);
                activity.startActivity(intent_a);
            }

        });

    }

    /**
     * Returns the view found by the rootView id, which is also the view that carries the click
     * listener.
     */
    public View getView() {
        return rootView;
    }
}
