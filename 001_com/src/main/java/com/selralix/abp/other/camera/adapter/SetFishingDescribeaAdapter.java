/*
 * Shows a list of NewResourcesBean phrases. Each row reuses the fishing-method item layout, hides
 * its selection mark with GONE so the mark takes no space, and shows the text that Name.getLangKey
 * resolves from the item's resource.
 */
package com.selralix.abp.other.camera.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;

import java.util.List;

public class SetFishingDescribeaAdapter extends BaseQuickAdapter<NewResourcesBean,BaseViewHolder>{


    public SetFishingDescribeaAdapter(List<NewResourcesBean> data) {
        super(R.layout.item_setfishingmethod, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewResourcesBean item) {
        helper.getView(R.id.ivSelect).setVisibility(View.GONE);
        helper.setText(R.id.tvName,Name.getLangKey(item.getResource()));
    }
}
