/*
 * Shows text options with a single selection whose index the adapter keeps itself. A row shows its
 * selection mark when its adapter position equals that index.
 */
package com.selralix.abp.my.generalize.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class StoriesMoreConfigAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is marked before any selection is made.
     */
    private int selectedIndex = 0;

    public StoriesMoreConfigAdapter(List<String> data) {
        super(R.layout.item_stories_more_config, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rebinds every row so the old mark hides and the new one shows. An index outside the list
     * leaves no row marked.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvText, item);
        int adapterPosition = helper.getAdapterPosition();
        helper.setVisible(R.id.rlSelected, adapterPosition == selectedIndex);
    }
}
