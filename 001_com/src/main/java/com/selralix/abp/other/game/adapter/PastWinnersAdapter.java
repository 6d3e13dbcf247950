/*
 * Binds each past prize into a card that shows the product image, name, price, brand or sponsor,
 * and a nested list of winners. convert fills the card from the item's product info, builds a
 * GameWinUserAdapter over the winners, and wires two taps: the whole card opens the prize details
 * by prize id, and the sponsor area opens the brand page for support type 2. Each product-derived
 * field is guarded against a null product, so an entry without one still binds.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;

import java.util.List;

public class PastWinnersAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    int imageWidth;
     Activity activity;

    public PastWinnersAdapter(@Nullable List<PrizeInfo> data, Activity context) {
        super(R.layout.past_winners_item, data);
        this.activity = context;
        // Thumbnail width of 100 dp in pixels; getImageWH receives it with a height of 0.
        imageWidth = DensityUtil.dip2px(Global.CONTEXT, 100);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PrizeInfo item) {
        SimpleDraweeView gameBg = helper.getView(R.id.gameBg);
        // Only the first URL is used; a missing product, base or list, or an empty list, shows the
        // placeholder.
        if (item.getProductInfo() != null && item.getProductInfo().getBase() != null && item.getProductInfo().getBase().getImgUrl() != null && item.getProductInfo().getBase().getImgUrl().size() > 0) {

            String poto = DisPlayImageOption.getInstance().getImageWH(item.getProductInfo().getBase().getImgUrl().get(0), imageWidth, 0);
            DisplayImage.getInstance().displayImageFromNet(gameBg, poto);
        }else{
            DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
        }

        // The name, price and title are each set only when their source fields exist; otherwise
        // the view's current text is left untouched.
        if (item.getProductInfo() != null && item.getProductInfo().getProname()!= null) {
              String proname = Name.getLangKey(item.getProductInfo().getProname());
            helper.setText(R.id.proname, proname);
        }
        if(item.getProductInfo() != null && item.getProductInfo().getBase() != null) {
            helper.setText(R.id.tvPrizePriceUnit, MallUtil.getPriceUnit(Float.valueOf(item.getProductInfo().getBase().getCny()), Float.valueOf(item.getProductInfo().getBase().getUsd())));
            helper.setText(R.id.tvPrizePrice, MallUtil.getPrice(Float.valueOf(item.getProductInfo().getBase().getCny()), Float.valueOf(item.getProductInfo().getBase().getUsd())) + "");
        }
        // Support type 2 titles the card with the brand name via Name.getLangKey; other types use
        // the sponsor's name as given.
        if (item.getSupportType() == 2) {
            if (item.getProductInfo() != null && item.getProductInfo().getBrandName() != null) {
                String brandName = Name.getLangKey(item.getProductInfo().getBrandName());
                helper.setText(R.id.titleBrandName, brandName);
            }
        } else {
            if (item.getProductInfo() != null && item.getProductInfo().getSponsor() != null) {
                String brandName = item.getProductInfo().getSponsor().getName();
                helper.setText(R.id.titleBrandName, brandName);
            }
        }
        RecyclerView bettingRecycler = helper.getView(R.id.bettingRv);
        // The layout manager and winner adapter are recreated on each bind, so the nested list
        // reflects this item's winners, and the activity is handed down for the winner rows.
        bettingRecycler.setLayoutManager(new LinearLayoutManager(Global.CONTEXT));
        bettingRecycler.setAdapter(new GameWinUserAdapter(item.getWinUsers(), activity));

        helper.getView(R.id.allLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details open only for items that carry product info, although only the prize id
                // is passed.
                if (item.getProductInfo() != null)
                    GameUtil.getInstance().gotoPrizeDetails(activity, item.getPrizeId());
            }
        });
        helper.getView(R.id.sponsorsRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sponsor-backed rows do nothing on tap; only brand rows navigate.
                if (item.getSupportType() == 2 && item.getProductInfo() != null) {
                    GameUtil.getInstance().gotoBrand(activity,item.getProductInfo().getBrandId(),item.getProductInfo().getBrandName());
                }
            }
        });
    }
}
