/*
 * Binds a list of strings to the item_goen layout, one row per entry; convert sets nothing, so
 * each row shows the layout as inflated.
 */
package com.selralix.abp.my.merchants.shopRelated.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class GoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoneAdapter( List<String> data) {
        super(R.layout.item_goen, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
