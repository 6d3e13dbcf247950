/*
 * Shows a list of strings and marks one row as selected by making its rlSelected view visible.
 * selectedIndex starts at 0, so the first row is marked until setSelectedIndex is called.
 */
package com.selralix.abp.my.generalize.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class GeneralizeTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedIndex;

    public GeneralizeTextAdapter(List<String> data) {
        super(R.layout.item_generalize_text, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row, so the old selection is hidden and the new one is shown.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvText, item);
        int index = helper.getAdapterPosition();
        helper.setVisible(R.id.rlSelected, index == selectedIndex);
    }
}
