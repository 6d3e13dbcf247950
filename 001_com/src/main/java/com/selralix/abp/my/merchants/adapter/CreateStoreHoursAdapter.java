/*
 * Lists the store's opening-hour groups, each a range of weekdays with one or more time spans.
 * Weekday names come from the helper's week list and minutes are turned into display text by the
 * helper. A delete button appears on every row only while edit mode is on. Its clicks go through
 * the base adapter's child-click mechanism.
 */
package com.selralix.abp.my.merchants.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.merchants.model.BusinessSelBean;
import com.selralix.abp.my.merchants.utils.BusinessHoursUtil;
import com.selralix.util.StringUtils;

import java.util.List;
import java.util.Map;

public class CreateStoreHoursAdapter extends BaseQuickAdapter<BusinessSelBean ,BaseViewHolder> {
    BusinessHoursUtil util;
    List<String> strList;
    boolean isEdit;

    public CreateStoreHoursAdapter(@Nullable List<BusinessSelBean> data,BusinessHoursUtil util) {
        super(R.layout.create_store_business_hours_item, data);
        this.util=util;
        // The weekday names are fetched once. Indices in each item's theSame list are looked up in
        // this list.
        strList=util.getWeekListStr();

    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Toggling edit mode repaints all rows so the delete buttons appear or disappear together.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSelBean item) {
        List<Integer> theSame = item.getTheSame();
        Map<Integer, Integer> selTime = item.getSelTime();
        helper.setVisible(R.id.del,isEdit);
        helper.addOnClickListener(R.id.del);
        String week="";
        // theSame must hold at least one index, or get(0) throws. With several days only the first
        // and last are shown, joined by "To". For example, [0,1,2,3,4] shows the first and fifth
        // names.
        if(theSame.size()>1){
            week=strList.get(theSame.get(0))+" "+StringUtils.getString(R.string.Settings_NewShop_To)+" "+strList.get(theSame.get(theSame.size()-1));
        } else {
            week=strList.get(theSame.get(0));
        }
        helper.setText(R.id.tv_time_quantum, week);
        String time="";
        // Each map entry is a start and end in minutes from midnight. Spans are joined with line
        // breaks in the map's iteration order. For example, {540→720, 780→1080} gives two lines,
        // built from 540, 720, 780 and 1080 minutes.
        for (Map.Entry<Integer,Integer>  entry: selTime.entrySet()) {
            int startMin = entry.getKey();
            int endMin = entry.getValue();
            // A span of 0 to 1440 minutes replaces everything collected so far with the all-day
            // text. Spans after it are still appended on new lines.
            if (startMin == 0 && endMin == 24 * 60) {
                time = StringUtils.getString(R.string.Settings_NewShop_AllDay);
                continue;
            }
            if (!StringUtils.isStringNull(time))
                time += "\n";
            time = time + util.minutesToUiStr(startMin) + " - " + util.minutesToUiStr(endMin);
        }
        helper.setText(R.id.tv_specific_time, time);
    }
}
