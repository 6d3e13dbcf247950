/*
 * Single-choice list of strings with a check mark on the row at selectIndex. setSelectIndex moves
 * the mark and refreshes all rows, using the same row layout and views as the map service list.
 */
package com.selralix.abp.my.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;

import java.util.List;

public class SendMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public SendMessageAdapter(List<String> data, int selectIndex) {
        super(R.layout.item_send_me_message, data);
        this.selectIndex = selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
        int index = helper.getAdapterPosition();
        // Only one position can match, so at most one check mark shows.
        helper.setVisible(R.id.ivCheckMark, index == selectIndex);
    }
}
