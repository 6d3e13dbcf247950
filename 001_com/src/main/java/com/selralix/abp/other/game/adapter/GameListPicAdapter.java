/*
 * Shows one picture per prize in a horizontal strip nested inside GameListAdapter rows. When the
 * prize has a product with at least one image URL, the first URL is loaded, resized to a target
 * width. Otherwise a no-picture drawable is shown. Tapping a prize opens its details through
 * GameUtil, using the stored activity.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;

import java.util.List;

public class GameListPicAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    Activity activity;
    /**
     * Target image width in pixels, derived from 80dp using the global context's density.
     */
    int w;
    public GameListPicAdapter(@Nullable List<PrizeInfo> data, Activity activity) {
        super(R.layout.game_list_pic_item, data);
        this.activity=activity;
        w= DensityUtils.dip2px(Global.CONTEXT,80);
    }
    @Override
    protected void convert(BaseViewHolder helper, final PrizeInfo item) {
        SimpleDraweeView picView=helper.getView(R.id.picView);
        // Every link in the chain is null-checked and the URL list must be non-empty before index
        // 0 is read. Any gap falls through to the placeholder.
        if(item.getProductInfo()!=null&&item.getProductInfo().getBase()!=null&&item.getProductInfo().getBase().getImgUrl()!=null&&item.getProductInfo().getBase().getImgUrl().size()>0){
            String url=item.getProductInfo().getBase().getImgUrl().get(0);
            // The URL is rewritten to request the resized image, passing w for width and 0 as the
            // second size argument.
            url =DisPlayImageOption.getInstance().getImageWH(url,w,0);
            DisplayImage.getInstance().displayNetworkImage(picView,url);
        }else{
            DisplayImage.getInstance().displayResImage(picView,R.drawable.picture_no);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless product info exists. The detail page is keyed by the
                // prize id, not by any product field.
                if(item.getProductInfo()!=null){
                    GameUtil.getInstance().gotoPrizeDetails(activity,item.getPrizeId());
                }
            }
        });
    }

}
