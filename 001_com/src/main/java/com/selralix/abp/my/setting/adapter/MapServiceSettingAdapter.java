/*
 * Single-choice list of strings that shows a check mark on the row whose adapter position equals
 * selectIndex. setSelectIndex moves the mark and redraws every row.
 */
package com.selralix.abp.my.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class MapServiceSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public MapServiceSettingAdapter(List<String> data, int selectIndex) {
        super(R.layout.item_send_me_message, data);
        this.selectIndex = selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
        // An index outside the list, such as -1, leaves every check mark hidden.
        int index = helper.getAdapterPosition();
        helper.setVisible(R.id.ivCheckMark, index == selectIndex);
    }
}
