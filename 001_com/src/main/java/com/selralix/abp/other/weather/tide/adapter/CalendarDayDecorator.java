/*
 * Decorates each day cell of a times-square calendar grid. Cells outside the displayed month are
 * hidden. Cells inside it get text colors: a fixed highlight color for today and black otherwise.
 * They also get a lunar date and a tide label, both looked up in ChineseCalendarGB by a
 * "year-month-day" key, and a badge background chosen by tide level. LanguageUtil's China check
 * decides whether the lunar date shows and which of the two tide label views is visible.
 */
package com.selralix.abp.other.weather.tide.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.util.LanguageUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Calendar;
import java.util.Date;

public class CalendarDayDecorator implements CalendarCellDecorator {


    @Override public void decorate(CalendarCellView cellView, Date date) {

        if (cellView.isCurrentMonth()) {
            View view = cellView;

            TextView tvDay = (TextView) view.findViewById(R.id.tvDay);
            TextView tvCnDate = (TextView) view.findViewById(R.id.tvCnDay);
            TextView tvDamp = (TextView) view.findViewById(R.id.tvDamp);
            TextView tvDamp2 = (TextView) view.findViewById(R.id.tvDamp2);
            LinearLayout layDate = (LinearLayout) view.findViewById(R.id.layDate);
            // Both branches set the background and both text colors, so each call fully decides
            // them rather than leaving values from an earlier decoration.
            if(cellView.isToday()){
                tvDay.setTextColor(0xff248ff2);
                tvCnDate.setTextColor(0xff248ff2);
                layDate.setBackgroundColor(Color.TRANSPARENT);
            }else{
                layDate.setBackgroundColor(Color.TRANSPARENT);
                tvDay.setTextColor(Color.BLACK);
                tvCnDate.setTextColor(Color.BLACK);
            }

            // tvDamp and tvDamp2 receive the same text and badge below. This choice only decides
            // which one is on screen, and the lunar date shows only alongside tvDamp.
            if (LanguageUtil.getInstance().isChina()) {
                tvCnDate.setVisibility(View.VISIBLE);
                tvDamp.setVisibility(View.VISIBLE);
                tvDamp2.setVisibility(View.GONE);
            }else{
                tvCnDate.setVisibility(View.GONE);
                tvDamp.setVisibility(View.GONE);
                tvDamp2.setVisibility(View.VISIBLE);
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so the
            // seventh of January becomes the year followed by "-1-7". The same key feeds all three
            // ChineseCalendarGB lookups.
            String currentDay = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                    + cal.get(Calendar.DATE);

            String cnDate = ChineseCalendarGB.getInstance().getChineseCalendarDate(currentDay);
            tvCnDate.setText(cnDate);
            String tideName = ChineseCalendarGB.getInstance().getTideName(currentDay);
            tvDamp.setText(tideName);
            tvDamp2.setText(tideName);
            int tideNameNum = ChineseCalendarGB.getInstance().getTideNameNum(currentDay);
            // Level 3 gives a red badge, level 2 gray, and every other value blue.
            if (tideNameNum == 3){
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_red);
                tvDamp2.setBackgroundResource(R.drawable.v2_rect_round_red);
            } else if (tideNameNum == 2) {
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_gray);
                tvDamp2.setBackgroundResource(R.drawable.v2_rect_round_gray);
            } else {
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_blue);
                tvDamp2.setBackgroundResource(R.drawable.v2_rect_round_blue);
            }

        } else {
            // Otherwise, just hide the cell so we don't render adjacent month dates on this row.
            // Be aware that because the cell is hidden, the clickable area is zero, so we don't
            // receive events.
            cellView.setVisibility(View.GONE);
        }
    }
}
