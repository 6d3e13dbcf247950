/*
 * Shows a read-only month calendar for one tide location, passed in the intent under "object", and
 * closes at once when none is given. The inherited init binds the views first, because the private
 * init uses them. The private init then labels the seven weekday header cells and sets up the
 * calendar's range, decorator and custom day view.
 */
package com.selralix.abp.other.weather.tide.act;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.CalendarDayDecorator;
import com.selralix.abp.other.weather.tide.adapter.CalendarDayViewAdapter;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.DateUtil;
import com.selralix.main.act.BasicActivity;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MonthsAgeAct extends BasicActivity {

    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    @Bind(R.id.headerRow)
    CalendarRowView headerRow;

    @Override
    protected int getContentView() {
        return R.layout.moths_age_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(MonthsAgeAct.this);
        init();
    }

    private void init(){
        TideBean tideBean = (TideBean) getIntent().getSerializableExtra("object");
        if(tideBean==null) {
            finish();
            return;
        }
        setTitle(tideBean.getName());

        // Header cells 0 to 6 take their labels from DateUtil.getWeek. Cells 0 and 6 get the fixed
        // color constant and the rest get black.
        for(int i=0;i<7;i++){
            TextView view= (TextView) headerRow.getChildAt(i);
            view.setText(DateUtil.getWeek(i));
            view.setTextColor(i==0||i==6?0xff888888:Color.BLACK);
        }


        // The range runs from now (zero months added) to two months ahead. Today's date is read
        // after the start, so it falls inside the range. It is preselected but cannot be changed,
        // because the view is display-only.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 0);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, 2);

        calendarView.init(nextYear.getTime(), lastYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .displayOnly()
                .withSelectedDate(new Date());
        calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{
                new CalendarDayDecorator()
        }));
        calendarView.setCustomDayView(new CalendarDayViewAdapter());
    }
}
