/*
 * Binds each GroundTypeModel into an item_setfishingmethod row. BaseQuickAdapter creates and
 * recycles the rows, and this class only writes the model's name into tvName.
 */
package com.selralix.abp.news.addnotesV3_3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.model.GroundTypeModel;

import java.util.ArrayList;

public class SelectGroundTypeAdapter extends BaseQuickAdapter<GroundTypeModel, BaseViewHolder> {

    private int selectedIndex = -1;

    public SelectGroundTypeAdapter(ArrayList<GroundTypeModel> list) {
        super(R.layout.item_setfishingmethod, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroundTypeModel item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.tvName, item.getName());
    }
}
