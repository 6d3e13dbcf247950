/*
 * Shows a list of labels as toggleable cells and keeps the selected cells as a set of list
 * positions. convert paints each cell according to whether its layout position is in selDates. It
 * also installs a click listener that adds or removes that position and then redraws the whole
 * list. Callers can read the set or replace it. Only upselDates and clearDates refresh the list;
 * setSelDates swaps the set without a redraw.
 */
package com.selralix.abp.my.applyMer.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BusinessHoursWeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    String tag = "BusinessHoursWeekAdapter";

    /**
     * Holds positions, not label values, so a selection follows list order. Whoever passes a set
     * in or reads it out shares this same object.
     */
    Set<Integer> selDates = new HashSet<>();

    public BusinessHoursWeekAdapter(@Nullable List<String> data) {
        super(R.layout.business_hours_week, data);

    }

    public Set<Integer> getSelDates() {
        return selDates;
    }

    public void setSelDates(Set<Integer> selDates) {
        this.selDates = selDates;
    }

    public void clearDates(){
        selDates.clear();
        notifyDataSetChanged();
    }

    public void upselDates(Set<Integer> selDates){
        this.selDates =selDates;

        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);

        final TextView  nameTv = helper.getView(R.id.name);

        Loger.i(tag, "--helper.getItemId():" + helper.getLayoutPosition());

        // A selected cell gets the selected border drawable and white text. Any other cell gets
        // the plain border and grey text.
        if (selDates.contains(helper.getLayoutPosition())){
            nameTv.setBackgroundResource(R.drawable.set_business_hours_rectangle_border_sel);
            helper.setTextColor(R.id.name, ContextCompat.getColor(Global.CONTEXT, R.color.white));
        }else {
            nameTv.setBackgroundResource(R.drawable.set_business_hours_rectangle_border);
            helper.setTextColor(R.id.name, 0xFF999999);
        }


        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership: tapping position 2 when the set is {0, 2} leaves {0}, and
                // tapping it again gives {0, 2}.
                if (selDates.contains(helper.getLayoutPosition())){
                    selDates.remove(helper.getLayoutPosition());
                }else {
                    selDates.add(helper.getLayoutPosition());
                }
                Loger.i(tag, "-onClick-helper.getItemId():" + helper.getLayoutPosition());
                // Redraws every cell, not just the tapped one, so all cells reflect the new set.
                notifyDataSetChanged();
            }
        });
    }


}
