/*
 * Shows coupon range entries as rows with a text label and a check mark that is visible only for
 * entries whose isShow is 1.
 */
package com.selralix.abp.my.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.ClassCouponsBean;

import java.util.List;

public class UsingRangeAdapter extends BaseQuickAdapter<ClassCouponsBean.DataBean, BaseViewHolder> {
    public UsingRangeAdapter(List<ClassCouponsBean.DataBean> data) {
        super(R.layout.item_using_range, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCouponsBean.DataBean item) {
        helper.setText(R.id.tvName, item.getText());
        // Any isShow other than 1 hides the mark, so recycled rows never keep a stale check.
        helper.setVisible(R.id.ivSure, false);
        if (item.getIsShow() == 1)
            helper.setVisible(R.id.ivSure, true);
        else
            helper.setVisible(R.id.ivSure, false);
    }
}
