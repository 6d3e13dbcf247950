package com.selralix.abp.other.goship.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.ArrayList;

/**
 * Travel-mode row of the one-column list in the travel mode dialog.
 */
public class TravelModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TravelModeAdapter(@Nullable ArrayList<String> data) {
        super(R.layout.item_travel_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.titleTv, item);
        // Title taps go to the child click listener, which the dialog uses to return the picked mode.
        helper.addOnClickListener(R.id.titleTv);
    }
}
