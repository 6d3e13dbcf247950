/*
 * Gives each calendar cell a custom layout by inflating custom_day_view into it and registering
 * its tvDay view as the place where the calendar writes the day number.
 */
package com.selralix.abp.other.weather.tide.adapter;

import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

public  class CalendarDayViewAdapter implements DayViewAdapter {

    @Override public void makeCellView(CalendarCellView parent) {
        View bgView= View.inflate(parent.getContext(), R.layout.custom_day_view,null);
        parent.addView(bgView);

        parent.setDayOfMonthTextView((TextView) bgView.findViewById(R.id.tvDay));
    }
}
