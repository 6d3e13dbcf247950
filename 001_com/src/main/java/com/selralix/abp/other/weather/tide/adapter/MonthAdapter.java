/*
 * Binds month strings to MonthTideView rows. Each item is split on dashes, and its first two
 * fields, the year and the month, go to setYearAndMonth; a non-numeric field throws
 * NumberFormatException.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.widget.MonthTideView;

import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MonthAdapter(List<String> data) {
        super(R.layout.month_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        MonthTideView month =  helper.getView(R.id.month);
        String[] split = s.split("-");
        month.setYearAndMonth(Integer.parseInt(split[0]),Integer.parseInt(split[1]));
    }
}
