/*
 * Shows second-hand category beans by name in grid cells, painting the cell at selectIndex black
 * and the rest grey. setSelectIndex stores the new index and redraws every row, so the previous
 * highlight clears.
 */
package com.selralix.abp.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.SecondHandBigCategoriesBean;
import com.selralix.util.Global;

import java.util.List;

public class TagsGridAdapter extends BaseQuickAdapter<SecondHandBigCategoriesBean.DataBean,BaseViewHolder> {
    private int selectColor = Global.CONTEXT.getResources().getColor(R.color.black);
    private int normalColor = Global.CONTEXT.getResources().getColor(R.color.color_999999);
    /**
     * Starts at 0, so the first category is highlighted until a caller changes it.
     */
    private int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public TagsGridAdapter(List<SecondHandBigCategoriesBean.DataBean> data) {
        super(R.layout.item_tags_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandBigCategoriesBean.DataBean item) {
        // The header count is subtracted so the index lines up with the data list that selectIndex
        // refers to.
        int index=helper.getAdapterPosition()-getHeaderLayoutCount();
        TextView text=helper.getView(R.id.tvName);
        text.setText(item.getName());
        text.setTextColor(index == selectIndex ? selectColor : normalColor);
    }
}
