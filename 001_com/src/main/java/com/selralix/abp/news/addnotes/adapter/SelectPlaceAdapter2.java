/*
 * Lists NearAddressBean entries by title in BaseQuickAdapter rows. The adapter keeps its own
 * reference to the list it was given.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.library.nearlist.model.NearAddressBean;

import java.util.List;

public class SelectPlaceAdapter2 extends BaseQuickAdapter<NearAddressBean, BaseViewHolder> {
    /**
     * Kept apart from BaseQuickAdapter's list. The constructor and updata both point it at the
     * same list they hand to the base class.
     */
    List<NearAddressBean> data;

    public SelectPlaceAdapter2(List<NearAddressBean> data) {
        super(R.layout.listview_item_selectprivacy, data);
        this.data = data;
    }

    /**
     * Shows the new list and redraws every row.
     */
    public void updata(List<NearAddressBean> data) {
        // Assigned before setNewData so both references match when rows are redrawn.
        this.data = data;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearAddressBean item) {
        helper.setText(R.id.tvTitle, TextUtils.isEmpty(item.getTitle()) ? item.getTitle() :
                item.getTitle());
    }
}
