/*
 * Binds each bet-list entry into a prize card with an expandable list of the user's bets. On every
 * bind, convert does three things: it attaches a fresh GameBetAdapter over the entry's lotterys,
 * it restores the expanded or collapsed state from the shared map, and it fills in the image,
 * brand or sponsor title, name, remark, price and counts. The toggle listener and the map together
 * keep expansion across view-holder recycling, because convert rebuilds the state from the map
 * rather than from the recycled views. Taps on the bet button are only registered here and go to
 * the adapter's item-child click listener.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.BetListInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameListAdapter extends BaseQuickAdapter<BetListInfo, BaseViewHolder> {
    /**
     * Target width for the product thumbnail, 128 dp converted to pixels once in the constructor
     * and passed to getImageWH with a height of 0.
     */
    int imageWidth;
     /**
      * Used by the brand and image-preview click handlers to start navigation.
      */
     Activity activity;

    public MyGameListAdapter(@Nullable List<BetListInfo> data, Activity context) {
        super(R.layout.game_prize_details_item, data);
        this.activity = context;
        imageWidth = DensityUtils.dip2px(Global.CONTEXT, 128);
    }
    /**
     * Layout positions of rows whose bet list is expanded, used as a set because key and value are
     * the same position; it is keyed by position, not by item identity.
     */
    Map<Integer, Integer> map = new HashMap<>();
    @Override
    protected void convert(final BaseViewHolder helper, final BetListInfo item) {
        helper.setVisible(R.id.bettingLay, true);
        RecyclerView bettingRecycler = helper.getView(R.id.bettingRv);
        // A new layout manager and GameBetAdapter are set on every bind, so the nested list shows
        // this item's lotterys rather than those of the row the holder last showed.
        bettingRecycler.setLayoutManager(new LinearLayoutManager(Global.CONTEXT));
        bettingRecycler.setAdapter(new GameBetAdapter(item.getLotterys()));

        final ProductInfo productInfo = item.getProductInfo();
        SimpleDraweeView gameBg = helper.getView(R.id.gameBg);
        final ImageView imageView = helper.getView(R.id.lookOverImage);
        // Recycled holders keep the last row's visibility, label and arrow rotation, so both
        // states are set explicitly: expanded shows the bet list with the wrap label and the arrow
        // at -90 degrees, and collapsed hides it with the see-bet label and the arrow at 90.
        if (map.containsKey(helper.getLayoutPosition())) {
            helper.setVisible(R.id.bettingRv, true);
            helper.setText(R.id.lookOver, StringUtils.getString(R.string.public_General_Wrap));
            imageView.setRotation(-90f);
        } else {
            helper.setVisible(R.id.bettingRv, false);
            helper.setText(R.id.lookOver, StringUtils.getString(R.string.Lottery_Homepage_SeeBet));
            imageView.setRotation(90f);
        }
        helper.getView(R.id.lookOverLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, and each
                // branch mirrors the matching branch in convert, so a later rebind shows the same
                // state the tap produced.
                if (map.containsKey(helper.getLayoutPosition())) {
                    map.remove(helper.getLayoutPosition());
                    helper.setVisible(R.id.bettingRv, false);
                    helper.setText(R.id.lookOver, StringUtils.getString(R.string.Lottery_Homepage_SeeBet));
                    imageView.setRotation(90f);
                } else {
                    map.put(helper.getLayoutPosition(),helper.getLayoutPosition());
                    helper.setVisible(R.id.bettingRv, true);
                    helper.setText(R.id.lookOver, StringUtils.getString(R.string.public_General_Wrap));
                    imageView.setRotation(-90f);
                }
            }
        });
        // Only the first image URL is shown; a null product, base or URL list, or an empty list,
        // falls back to the placeholder drawable.
        if (productInfo != null && productInfo.getBase() != null && productInfo.getBase().getImgUrl() != null && productInfo.getBase().getImgUrl().size() > 0) {
            String poto = DisPlayImageOption.getInstance().getImageWH(productInfo.getBase().getImgUrl().get(0), imageWidth, 0);
            DisplayImage.getInstance().displayImageFromNet(gameBg, poto);
        } else {
            DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
        }

        // The title and arrow are cleared first, so a row whose product lacks the needed field
        // does not keep the previous row's brand or sponsor.
        helper.setText(R.id.titleBrandName, "");
        helper.setVisible(R.id.titleRightImage, false);
        // Support type 2 shows the brand name, passed through Name.getLangKey, together with the
        // right arrow; any other type shows the sponsor's name as given, with no arrow.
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
        String remark;
        // The remark is written only when a product name exists; without a name both fields are
        // blanked, and a missing remark alone becomes an empty string.
        if(item.getProductInfo()!=null&&item.getProductInfo().getProname()!=null)
        {
            helper.setText(R.id.proname, Name.getLangKey(item.getProductInfo().getProname()));
            if(item.getProductInfo().getRemark()!=null)
                remark=Name.getLangKey(item.getProductInfo().getRemark());
            else
                remark="";
            helper.setText(R.id.remark, remark);
        }else
        {
            helper.setText(R.id.proname, "");
            helper.setText(R.id.remark, "");
        }

        // Both price texts come from MallUtil given the same two base values, and they are set
        // only when base data exists.
        if(productInfo != null && productInfo.getBase() != null) {
            helper.setText(R.id.tvPrizePriceUnit, MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())));
            helper.setText(R.id.tvPrizePrice, MallUtil.getPrice(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())) + "");
        }


        helper.setText(R.id.tvPrizeCount, String.format(StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEI), item.getProductCount()));
        helper.setText(R.id.tvTotal, String.format(StringUtils.getString(R.string.Lottery_Homepage_BetsCount), item.getBetCounts()));

        helper.setVisible(R.id.bet, true);
        // The user's bet count is appended after a colon, so 4 bets render as the label followed
        // by ":4".
        helper.setText(R.id.myBet, StringUtils.getString(R.string.Lottery_Homepage_DESCRIBEO)+":"+item.getMyBetCounts());
        // Registers the bet button with BaseQuickAdapter, so its taps reach the adapter's
        // item-child click listener instead of being handled here.
        helper.addOnClickListener(R.id.bet);

        helper.getView(R.id.sponsorsLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only brand-backed rows (support type 2) open the brand page; sponsor rows ignore
                // the tap.
                if (item.getSupportType() == 2 && item.getProductInfo() != null) {
                    GameUtil.getInstance().gotoBrand(activity,item.getProductInfo().getBrandId(),item.getProductInfo().getBrandName());
                }
            }
        });
        helper.getView(R.id.gameBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without base data there is no image list to preview; otherwise the preview opens
                // at index 0 over the full URL list.
                if (productInfo == null || productInfo.getBase() == null)
                    return;
                GameUtil.getInstance().gotoPreviewImage(activity,productInfo.getBase().getImgUrl(), 0);
            }
        });
    }
}
