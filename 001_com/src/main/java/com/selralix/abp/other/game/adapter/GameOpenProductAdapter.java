/*
 * Binds a strip of prize products for a lottery draw. Each product shows its image and price, plus
 * three overlays whose visibility depends on two shared indexes. openLotteryPos marks the item
 * being drawn, and items before it get the prospects image. nowSeL, when not -1, moves the
 * selection marker away from openLotteryPos. The setters change an index and then refresh the
 * affected old and new rows, so callers should change state only through them. The drawing label
 * appears only on the open row, and only while the text flag is off.
 */
package com.selralix.abp.other.game.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class GameOpenProductAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    /**
     * Image width and a line width in pixels, from 70dp and 2dp.
     */
    int w,lineW;
    /**
     * When true, convert hides the drawing label on every row and returns before the label logic
     * runs.
     */
    boolean isVisibleText;
    private String text;
    public GameOpenProductAdapter(@Nullable List<PrizeInfo> data) {
        super(R.layout.game_open_product, data);
        w=DensityUtils.dip2px(Global.CONTEXT,70);
        lineW=DensityUtils.dip2px(Global.CONTEXT,2);
    }
    public void setNotShowText(boolean isVisibleText){
        this.isVisibleText=isVisibleText;
    }
    /**
     * Changes the label shown on the open row and rebinds only that row. setText2 below stores the
     * text without any refresh, so its text appears only when a row is next bound.
     */
    public void setText(String text){
        this.text=text;
       notifyItemChanged(openLotteryPos);
    }
    public void setText2(String text){
        this.text=text;
    }

    /**
     * -1 means no position for both. A row matches neither index while both are -1, because layout
     * positions start at 0.
     */
    int openLotteryPos=-1,nowSeL=-1;
    /**
     * Refreshes the old open row, the new one and the current selection. The selection row is
     * included because its marker falls back to openLotteryPos while nowSeL is -1.
     */
    public void setOpenLotteryPos(int selPos){
        int oldPos= openLotteryPos;
        this.openLotteryPos=selPos;
        notifyItemChanged(oldPos);
        notifyItemChanged(this.openLotteryPos);
        notifyItemChanged(nowSeL);
    }
    /**
     * Refreshes the old and new selected rows and the open row. The open row can hold the
     * selection marker when nowSeL was -1 before the change.
     */
    public void setNowSel(int selPos){
        int oldPos= nowSeL;
        this.nowSeL=selPos;
        notifyItemChanged(oldPos);
        notifyItemChanged(nowSeL);
        notifyItemChanged(openLotteryPos);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo item) {
        ProductInfo productInfo=item.getProductInfo();
        SimpleDraweeView brandImage=helper.getView(R.id.brandImage);
        // Uses the first image URL only when the product, its base and a non-empty URL list all
        // exist. Otherwise it shows a placeholder.
        if(productInfo!=null&&productInfo.getBase()!=null&&productInfo.getBase().getImgUrl()!=null&&productInfo.getBase().getImgUrl().size()>0){
            String url=productInfo.getBase().getImgUrl().get(0);
            url =DisPlayImageOption.getInstance().getImageWH(url,w,0);
            DisplayImage.getInstance().displayNetworkImage(brandImage,url);
        }else{
            DisplayImage.getInstance().displayResImage(brandImage,R.drawable.picture_no);
        }
        // The price text is set only when the base data exists. A recycled row without base data
        // keeps whatever price text it had before.
        if(productInfo!=null&&productInfo.getBase()!=null) {
            String unit=MallUtil.getPriceUnit(productInfo.getBase().getCny(),productInfo.getBase().getUsd());
            String price=MallUtil.getPrice(productInfo.getBase().getCny(),productInfo.getBase().getUsd())+"";
            price=unit+price;
            helper.setText(R.id.tvPrizePrice,price);
        }
        // Only rows strictly before the open index get the prospects image. For example, with
        // openLotteryPos 3, rows 0 to 2 show it and row 3 does not, until the check below.
        if(helper.getLayoutPosition()<openLotteryPos&&openLotteryPos>=0) {
            helper.setVisible(R.id.prospectsImage,true);
        }else{
            helper.setVisible(R.id.prospectsImage, false);
        }
        // While no explicit selection exists, the selection marker follows the open row. Once
        // nowSeL is set, it alone decides which row is marked.
        if(nowSeL==-1) {
            if (helper.getLayoutPosition() ==openLotteryPos) {
                helper.setVisible(R.id.selImage, true);
            } else {
                helper.setVisible(R.id.selImage, false);
            }
        }else {
            if (helper.getLayoutPosition() ==nowSeL) {
                helper.setVisible(R.id.selImage, true);
            } else {
                helper.setVisible(R.id.selImage, false);
            }
        }
        if(isVisibleText){
            helper.setVisible(R.id.txOpen,false);
            return;
        }
        // On the open row, custom text wins when it is non-empty. Otherwise the default drawing
        // string is shown.
        if(helper.getLayoutPosition() ==openLotteryPos){
            helper.setText(R.id.txOpen,!StringUtils.isStringNull(text)?text: StringUtils.getString(R.string.Lottery_Homepage_Drawing));
            helper.setVisible(R.id.txOpen,true);
            ImageView prospectsImage=helper.getView(R.id.prospectsImage);
            // Makes the open row also show the prospects image, which the earlier check hid
            // because its position is not before itself. For example, with openLotteryPos 3, rows
            // 0 to 3 end up showing it.
            if(prospectsImage.getVisibility()!=View.VISIBLE){
                helper.setVisible(R.id.prospectsImage,true);
            }
        }else {
            helper.setVisible(R.id.txOpen,false);
        }
    }
}
