/*
 * Supplies BaseQuickAdapter rows of MainItemBean laid out by item_ship_main. convert loads one
 * bundled drawable into the image through Glide. It then fills the text views with the same
 * literal values on every row without reading the bean. Finally it registers the card as a child
 * click target, so taps reach the host's item child click listener with the row position.
 */
package com.selralix.abp.other.goship.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.goship.model.MainItemBean;

import java.util.ArrayList;

public class GoShipMaInAdapter extends BaseQuickAdapter<MainItemBean, BaseViewHolder> {

    public GoShipMaInAdapter(@Nullable ArrayList<MainItemBean> data) {
        super(R.layout.item_ship_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainItemBean item) {
        // Glide.with(imageView) ties the load to that view, and into() replaces any earlier load
        // on a recycled view. The same drawable serves as both placeholder and error image, and
        // the load times out after 30000 ms.
        ImageView imageView = (ImageView) helper.getView(R.id.ivpg);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView)
                .load(Integer.valueOf(R.drawable.fishbaike_bg))
                .timeout(30000))
                .placeholder(R.drawable.picture_no))
                .error(R.drawable.picture_no))
                .into(imageView);
        helper.setText(R.id.tvTitles, "毅然决然包船毅然决然包船毅然决然包船") ;
        helper.setText(R.id.tvSellCount, "已售33份") ;
        helper.setText(R.id.tvPriceUnit, "$") ;
        helper.setText(R.id.tvPrice, "77.9") ;
        helper.setText(R.id.tvTime, "最早可预定日期：7月8日") ;
        helper.addOnClickListener(R.id.cardView);
    }
}
