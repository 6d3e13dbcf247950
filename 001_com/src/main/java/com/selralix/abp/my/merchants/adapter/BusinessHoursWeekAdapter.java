/*
 * Shows a row of weekday labels that the user taps to select or deselect. The selection is a set
 * of adapter positions, not label text, so position 0 is the first label. A tap toggles that
 * position and repaints every row, and each repaint colours rows by whether their position is in
 * the set.
 */
package com.selralix.abp.my.merchants.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
     * Layout positions of the selected rows. The caller may read this set, replace it or clear it.
     */
    Set<Integer> selDates = new HashSet<>();

    public BusinessHoursWeekAdapter(List<String> data) {
        super(R.layout.business_hours_week, data);

    }

    public Set<Integer> getSelDates() {
        return selDates;
    }

    /**
     * Swaps in the caller's set without repainting, so the rows stay stale until the next refresh.
     */
    public void setSelDates(Set<Integer> selDates) {
        this.selDates = selDates;

    }

    /**
     * Empties the current set in place, so a set handed in by setSelDates or upselDates is emptied
     * for its owner too.
     */
    public void clearDates(){
     selDates.clear();
     notifyDataSetChanged();
    }

    public void upselDates(Set<Integer> selDates) {
        this.selDates = selDates;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
        TextView checkBox = helper.getView(R.id.name);
        Loger.i(tag, "--helper.getItemId():" + helper.getLayoutPosition());
        // Selected rows get the highlighted border and white text, and the rest get a grey border
        // and grey text. For example, with {0, 2} only the first and third labels are highlighted.
        if (selDates.contains(helper.getLayoutPosition())) {
            checkBox.setBackgroundResource(R.drawable.set_business_hours_rectangle_border_sel);
            helper.setTextColor(R.id.name, ContextCompat.getColor(Global.CONTEXT, R.color.white));
        } else {
            checkBox.setBackgroundResource(R.drawable.set_business_hours_rectangle_border);
            helper.setTextColor(R.id.name, 0xff999999);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read again at click time rather than captured at bind. Tapping a
                // selected row removes it, and tapping any other row adds it.
                if (selDates.contains(helper.getLayoutPosition())) {
                    selDates.remove(helper.getLayoutPosition());
                } else {
                    selDates.add(helper.getLayoutPosition());
                }
                Loger.i(tag, "-onClick-helper.getItemId():" + helper.getLayoutPosition());
                // The whole list is refreshed so that every row's colours match the new set.
                notifyDataSetChanged();
            }
        });

    }
}
