package com.selralix.view.calendar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

/**
 * Month-list date picker of the tide screens (android-times-square's CalendarPickerView): a picked
 * date is sent to the screen's handler as DATE_SELECTED, and the list can be put on a month.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    /** What of the message a picked date sends (the tide screen then reads getSelectedDate). */
    public static final int DATE_SELECTED = 2323;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(final Handler handler) {
        setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (handler != null) handler.sendEmptyMessage(DATE_SELECTED);
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    /** Shows the dates from minDate up to (not including) maxDate with selected picked. */
    public void init(Date minDate, Date maxDate, Calendar selected) {
        init(minDate, maxDate).withSelectedDate(selected.getTime());
    }

    /** Shows the month at this position of the list (0 is the first month). */
    public void setListViewPos(int position) {
        setSelection(Math.max(0, position));
    }
}
