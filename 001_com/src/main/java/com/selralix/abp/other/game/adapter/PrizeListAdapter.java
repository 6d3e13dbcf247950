/*
 * Binds prize entries into cards with a new or hot badge, product image, brand or sponsor title,
 * name, price, counts and a bet button. The isOpne flag is set through setOpne and read on every
 * bind, and it decides whether the bet button is shown, so existing rows reflect a change only
 * once they are bound again. The sponsor area gets a brand-navigation listener only for support
 * type 2 and is made non-clickable otherwise, while bet taps reach the adapter's item-child click
 * listener.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class PrizeListAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    /**
     * 126 dp converted to pixels when the adapter is created, used as the requested thumbnail
     * width with a height of 0.
     */
    int imageWidth = DensityUtils.dip2px(Global.CONTEXT, 126);
     Activity activity;
    public PrizeListAdapter(@Nullable List<PrizeInfo> data,Activity context) {
        super(R.layout.game_prize_details_item, data);
        this.activity=context;
    }
    /**
     * When true the bet button is hidden; the my-bet count is shown in either state.
     */
    boolean isOpne;

    public void setOpne(boolean opne) {
        isOpne = opne;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final PrizeInfo item) {
        // The divider is hidden only when the layout position equals the list size; for example,
        // with 5 items only position 5 hides it and all other positions show it.
        helper.setVisible(R.id.bottomView, helper.getLayoutPosition() == getData().size() ? false : true);
        final ProductInfo productInfo = item.getProductInfo();

        // New takes priority over hot: an item with both values above zero gets the new badge, and
        // an item with neither has the badge hidden.
        if (item.getIsNew() > 0) {
            helper.setVisible(R.id.newIcon, true);
            helper.setImageResource(R.id.newIcon, R.drawable.game_new);
        } else if (item.getIsHot() > 0) {
            helper.setVisible(R.id.newIcon, true);
            helper.setImageResource(R.id.newIcon, R.drawable.game_hot);
        } else {
                helper.setVisible(R.id.newIcon, false);
        }
        SimpleDraweeView gameBg = helper.getView(R.id.gameBg);

        // Shows the first image only; missing data or an empty list shows the placeholder.
        if (productInfo != null && productInfo.getBase() != null && productInfo.getBase().getImgUrl() != null && productInfo.getBase().getImgUrl().size() > 0) {
            String poto = DisPlayImageOption.getInstance().getImageWH(productInfo.getBase().getImgUrl().get(0), imageWidth, 0);
            DisplayImage.getInstance().displayImageFromNet(gameBg, poto);
        } else {
            DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
        }

        // Cleared first so a recycled holder does not show the previous row's title or arrow.
        helper.setText(R.id.titleBrandName, "");
        helper.setVisible(R.id.titleRightImage, false);
        if (item.getSupportType() == 2) {
            if (item.getProductInfo() != null && item.getProductInfo().getBrandName() != null) {
                helper.setText(R.id.titleBrandName, Name.getLangKey(item.getProductInfo().getBrandName()));
                helper.setVisible(R.id.titleRightImage, true);
            }
        } else {
            if (item.getProductInfo() != null && item.getProductInfo().getSponsor() != null) {
                helper.setText(R.id.titleBrandName, item.getProductInfo().getSponsor().getName());
                helper.setVisible(R.id.titleRightImage, false);
            }
        }
        // Defaults to empty so a row without a product name blanks the field instead of keeping
        // recycled text; the inner null check repeats the outer one.
        String proNameTitle = "";
        if (item.getProductInfo() != null && item.getProductInfo().getProname() != null) {
            proNameTitle = item.getProductInfo().getProname() != null ? Name.getLangKey(item.getProductInfo().getProname()) : "";
        }

        helper.setText(R.id.proname,proNameTitle );
        // Price texts are written only when base data is present.
        if(productInfo != null && productInfo.getBase() != null) {
            helper.setText(R.id.tvPrizePriceUnit, MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())));
            helper.setText(R.id.tvPrizePrice, MallUtil.getPrice(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())) + "");
        }

        helper.setText(R.id.tvPrizeCount, String.format(StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEI), item.getProductCount()));
        helper.setText(R.id.tvTotal, String.format(StringUtils.getString(R.string.Lottery_Homepage_BetsCount), item.getBetCounts()));
        // Both branches set the same my-bet text; only the bet button's visibility depends on the
        // flag.
        if (isOpne) {
            helper.setVisible(R.id.bet, false);
            helper.setText(R.id.myBet, StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEO) + ":" + item.getMyBetCounts());
        } else {
            helper.setVisible(R.id.bet, true);
            helper.setText(R.id.myBet, StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEO) + ":" + item.getMyBetCounts());
        }
        helper.addOnClickListener(R.id.bet);
        // The listener is set only for brand rows; other rows clear it and also call
        // setClickable(false), because a recycled view stays clickable after its listener is
        // removed.
        if (item.getSupportType() == 2) {
            helper.getView(R.id.sponsorsLay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(productInfo==null||item.getProductInfo()==null)
                        return;
                    GameUtil.getInstance().gotoBrand(activity,item.getProductInfo().getBrandId(),item.getProductInfo().getBrandName());
                }
            });
        } else {
            helper.getView(R.id.sponsorsLay).setOnClickListener(null);
            helper.getView(R.id.sponsorsLay).setClickable(false);
        }

    }
}
