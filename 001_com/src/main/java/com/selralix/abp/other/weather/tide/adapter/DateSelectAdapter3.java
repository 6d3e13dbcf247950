/*
 * Lists months, one MonthView per item, and keeps a single selected date across all of them. year,
 * month and day hold that date; they start at today, with a 1-based month. convert passes the day
 * only to the row whose year and month match, and passes -1 to every other row. A click in any
 * month stores the new date, rebinds the row that held the old date, and reports the new date to
 * the listener.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.widget.MonthView;

import java.util.Calendar;
import java.util.List;

public class DateSelectAdapter3 extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Adapter position of the row that holds the selected date. It stays -1 until a bound row
     * matches, and it is updated during binding and on each click.
     */
    private int selectitem = -1;

    private DateSelectListener dateSelectListener;
    private int day;
    private int month;
    private int year;
    private List<String> datas;

    public DateSelectAdapter3(List<String> data) {
        super(R.layout.layout_date_select_dialog_item, data);
        this.datas = data;
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        day = Calendar.getInstance().get(Calendar.DATE);
    }

    public void setSelectDate(int year,int month,int day){
        this.year = year;
        this.month=month;
        this.day=day;
        notifyDataSetChanged();
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getLayoutPosition();
        // Reads the item back from the stored list by layout position and parses it with the year
        // first and the month second.
        String date=datas.get(pos);
        String[] split = date.split("-");
        int monthTemp=Integer.parseInt(split[1]);
        int yearTemp=Integer.parseInt(split[0]);
        int dayTemp=-1;
        if (monthTemp==month&&yearTemp==year){
            dayTemp=day;
            selectitem=pos;
        }
        MonthView month1 =  helper.getView(R.id.month);

        month1.setYearAndMonth(yearTemp,monthTemp,dayTemp);
        month1.setClickLister(new MonthView.ClickLister() {
            @Override
            public void click(int year, int month, int day) {
                DateSelectAdapter3.this.year = year;
                DateSelectAdapter3.this.month=month;
                DateSelectAdapter3.this.day=day;

                // Rebinding the old row makes it compare against the new month, so its day becomes
                // -1 unless it is the same row.
                if (selectitem>=0)
                notifyItemChanged(selectitem);

                selectitem=pos;
                if (dateSelectListener != null) {
                    // The date is sent as year-month-day joined by dashes with no zero padding, so
                    // the third month's fifth day ends in -3-5.
                    dateSelectListener.dateSelect(DateSelectAdapter3.this.year  + "-" + DateSelectAdapter3.this.month + "-" + DateSelectAdapter3.this.day);
                }
            }
        });
    }

    public interface DateSelectListener {
        void dateSelect(String date);
    }
}
