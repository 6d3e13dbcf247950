/*
 * Shows strings in item_travel_model rows sized for a two-column grid. The title text is exposed
 * as a child click target, and cells in the left column get right padding equal to the dp_15
 * dimension.
 */
package com.selralix.abp.other.goship.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.ArrayList;

public class RegionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RegionAdapter(@Nullable ArrayList<String> data) {
        super(R.layout.item_travel_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.titleTv, item) ;
        helper.addOnClickListener(R.id.titleTv);
        int paddingR = helper.getView(R.id.rootLin).getContext().getResources().getDimensionPixelSize(R.dimen.dp_15);
        // Left column of the two-column grid gets a right gap
        if(helper.getAdapterPosition() % 2 ==0){
            // Padding is set in both branches because rows are recycled. A holder bound at
            // position 2 and later at position 3 would otherwise keep the gap.
            helper.getView(R.id.rootLin).setPadding(0,0,paddingR,0);
        } else {
            helper.getView(R.id.rootLin).setPadding(0,0,0,0);
        }

    }
}
