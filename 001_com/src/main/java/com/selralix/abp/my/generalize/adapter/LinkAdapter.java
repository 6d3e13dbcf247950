/*
 * Lists LinkBean names in the same text row layout as the string list. The row whose adapter
 * position equals selectedIndex is marked by showing rlSelected, and the first row starts out
 * selected.
 */
package com.selralix.abp.my.generalize.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.LinkBean;

import java.util.List;

public class LinkAdapter extends BaseQuickAdapter<LinkBean, BaseViewHolder> {

    private int selectedIndex = 0;

    public LinkAdapter(List<LinkBean> data) {
        super(R.layout.item_generalize_text, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // A full refresh is needed because both the previous row and the new row change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkBean item) {
        helper.setText(R.id.tvText, item.getName());
        int index = helper.getAdapterPosition();
        helper.setVisible(R.id.rlSelected, index == selectedIndex);
    }
}
