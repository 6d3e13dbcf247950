/*
 * Renders each BusinessSelBean as one row: a weekday label built from its theSame indices and a
 * text listing its time spans from selTime. Weekday names come from the week list fetched from
 * BusinessHoursUtil in the constructor, and the same util formats minutes for display. setEdit
 * shows or hides the delete button on every row and redraws. Taps on that button go to
 * BaseQuickAdapter's child-click handling through addOnClickListener.
 */
package com.selralix.abp.my.applyMer.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.applyMer.model.BusinessSelBean;
import com.selralix.abp.my.applyMer.utils.BusinessHoursUtil;
import com.selralix.util.StringUtils;

import java.util.List;
import java.util.Map;

public class CreateStoreHoursAdapter extends BaseQuickAdapter<BusinessSelBean, BaseViewHolder> {

    boolean isEdit;

    private final String TAG = "CreateStoreHoursAdapter";

    BusinessHoursUtil util;

    /**
     * Weekday labels, indexed by the day numbers stored in each bean's theSame list.
     */
    List<String> strList;

    public CreateStoreHoursAdapter(@Nullable List<BusinessSelBean> data, BusinessHoursUtil util) {
        super(R.layout.create_store_business_hours_item, data);
        this.util = util;
        strList = util.getWeekListStr();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSelBean item) {
        List<Integer> theSame = item.getTheSame();
        Map<Integer, Integer> selTime = item.getSelTime();

        helper.setVisible(R.id.del, isEdit);
        helper.addOnClickListener(R.id.del);
        String weekStr;
        // With several days only the first and last are named, joined by the "to" string, so [1,
        // 2, 3] shows label 1, "to", label 3. theSame needs at least one entry, because both
        // branches read index 0.
        if (theSame.size() > 1) {
            weekStr = strList.get(theSame.get(0)) + " "
                    + StringUtils.getString(R.string.Settings_NewShop_To) + " "
                    + strList.get(theSame.get(theSame.size() - 1));
        } else {
            weekStr = strList.get(theSame.get(0));

        }

        helper.setText(R.id.tv_time_quantum, weekStr);

        String strTime = "";
        // Keys are start minutes and values are end minutes, read in the map's own iteration
        // order. A span from 0 to 1440 (24 * 60) replaces any text built so far with the all-day
        // string. Spans after it are still appended on new lines.
        for (Map.Entry<Integer, Integer> entry2 : selTime.entrySet()) {
            int startTime = entry2.getKey();
            int endTime = entry2.getValue();
            if (startTime == 0 && endTime == 24 * 60) {
                strTime = StringUtils.getString(R.string.Settings_NewShop_AllDay);
                continue;
            }
            // Adds a newline only once text exists, so spans 540–720 and 780–1080 become two lines
            // formatted by minutesToUiStr.
            if (!StringUtils.isStringNull(strTime)) {
                strTime = strTime + "\n";
            }
            strTime = strTime + util.minutesToUiStr(startTime) + " - " + util.minutesToUiStr(endTime);
        }
        helper.setText(R.id.tv_specific_time, strTime);
    }
}
