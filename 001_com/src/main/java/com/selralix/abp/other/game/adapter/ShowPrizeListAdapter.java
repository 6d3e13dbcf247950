/*
 * Binds prize cards, each showing a product image, a title line, the product name and a price. A
 * supportType of 2 marks a brand prize: its title shows the localized brand name with an arrow and
 * opens the brand page on tap. Other types show the sponsor name without an arrow and leave the
 * title row inert. Taps on the showPrize view are reported through the adapter's child-click
 * listener.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.Global;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ShowPrizeListAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {

    Activity activity;
    /**
     * Image width in pixels for 98dp, sent to the image server as the resize width.
     */
    int imageWidth = DensityUtils.dip2px(Global.CONTEXT, 98);
    public ShowPrizeListAdapter( List<PrizeInfo> data, Activity activity) {
        super(R.layout.showprize_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo item) {
        ProductInfo productInfo = item.getProductInfo();
        // Registers showPrize so the host's item-child-click listener receives its taps.
        helper.addOnClickListener(R.id.showPrize);

        ImageView imageView = helper.getView(R.id.gameBg);
        // When there is no product, no base or no image entry, the placeholder drawable is loaded
        // as the image itself.
        if(productInfo == null || productInfo.getBase() == null || productInfo.getBase().getImgUrl() == null || productInfo.getBase().getImgUrl().size() <= 0 ){
            Glide.with(imageView)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }else{
            // Builds the URL from the first image. A blank entry gives an empty string. Otherwise
            // a default host is prefixed unless the entry contains http, and a resize-to-width and
            // webp processing parameter is joined with & if the URL already has a query, or with ?
            // if it doesn't.
            String url = TextUtils.isEmpty(productInfo.getBase().getImgUrl().get(0)) ? "" : (productInfo.getBase().getImgUrl().get(0).trim().contains("http") ? "" : "http://img.cdn.example/") + productInfo.getBase().getImgUrl().get(0).trim() + (productInfo.getBase().getImgUrl().get(0).contains("?") ? "&" : "?") +
                    "x-oss-process=image" + (imageWidth > 0 ? "/resize,w_" + imageWidth : "") + "/format,webp";
            Glide.with(imageView)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        }


        // Reset first, because recycled holders keep the previous card's text and arrow.
        helper.setText(R.id.titleBrandName, "");
        helper.setVisible(R.id.titleRightImage, false);
        if(item.getSupportType() == 2) {
            if (item.getProductInfo() != null && item.getProductInfo().getBrandName() != null) {
                helper.setText(R.id.titleBrandName, Name.getLangKey(item.getProductInfo().getBrandName()));
                helper.setVisible(R.id.titleRightImage, true);
            }
        }else{
            if (item.getProductInfo() != null  && item.getProductInfo().getSponsor() != null){
                helper.setText(R.id.titleBrandName, item.getProductInfo().getSponsor().getName());
                helper.setVisible(R.id.titleRightImage, false);
            }
        }

        if(item.getProductInfo() != null && item.getProductInfo().getProname() != null){
            if(item.getProductInfo().getProname() != null){
                helper.setText(R.id.proname, Name.getLangKey(item.getProductInfo().getProname()));
            }else{
                helper.setText(R.id.proname, "");
            }
        }else{
            helper.setText(R.id.proname, "");
        }

        if(productInfo != null  && productInfo.getBase() != null ){
            // Both the unit and the amount come from MallUtil, given the CNY and USD values as
            // floats.
            helper.setText(R.id.tvPrizePriceUnit, MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()),Float.valueOf(productInfo.getBase().getUsd())));
            helper.setText(R.id.tvPrizePrice, String.valueOf(MallUtil.getPrice(Float.valueOf(productInfo.getBase().getCny()),Float.valueOf(productInfo.getBase().getUsd()))));
        }

        if(item.getSupportType() == 2) {
            helper.getView(R.id.sponsorsLay).setOnClickListener(v->{
                if(productInfo != null && item.getProductInfo() != null ) {
                    String brandName = Name.getLangKey(item.getProductInfo().getBrandName());
                    GameUtil.getInstance().gotoBrand(activity, item.getProductInfo().getBrandId(), brandName);
                }
            });
        } else {
            // Removing the listener alone leaves the view clickable, because setOnClickListener
            // makes a view clickable even when given null, so clickable is cleared explicitly.
            helper.getView(R.id.sponsorsLay).setOnClickListener(null);
            helper.getView(R.id.sponsorsLay).setClickable(false);
        }
    }
}
