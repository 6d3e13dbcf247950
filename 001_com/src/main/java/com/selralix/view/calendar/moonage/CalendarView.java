/*
 * Shows one month of tide and moon data for a port as a Sunday-first calendar grid, plus a detail
 * panel for the selected day. setYearMonthDay is the entry point: it stores the date and port,
 * builds one MonthTidesData per day through getMonthTides and monthTides, works out the
 * neighbouring months, rebuilds the grid in resetCalendarView, then selects the day with
 * setCenterCalendarTapDay. Each current-month cell is tagged with its day number, and the tap
 * handler, clearLastSelectedStyle and the tide highlights all find cells through that tag.
 * mothTides, selectedDay, maxTideNum and miniTideNum are shared across these methods, so the grid
 * and detail methods only work after setYearMonthDay has filled mothTides.
 */
package com.selralix.view.calendar.moonage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.TidecontentAdapter;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.MoonAge;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;
import com.selralix.model.MonthTidesData;
import com.selralix.model.MothTidesBean;
import com.selralix.model.PortInfo;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends RelativeLayout
{

    private int centerYear;
    private int centerMonth;
    private int selectedDay;// 当前选择的日期
    private int currentDay;// 今天的日期

    /**
     * Months before and after centerMonth, with their years, wrapped across year ends by
     * resetPreAndNextMonth.
     */
    private int preMonth;
    private int preMonthYear;
    private int nextMonth;
    private int nextMonthYear;

    private PortInfo portInfo;
    // 绘制块
    private RelativeLayout calendarLayout;
    private RelativeLayout calendarLayoutTitle;;
    private LayoutInflater inflater;

    TextView moonrise,  sunrise, moonset, sunset;
    TextView ctitleDate, ctitleTide;

    GridView  tidecontentTide; // 中间

    /**
     * Cell width is one seventh of the screen width; day cells are 65dp tall and week-title cells
     * 30dp, converted to pixels in the constructor.
     */
    private int cellWidth;
    private int cellHigh;
    private int cellHigh2;


    SGMCalendar moonAgeCalendar;
    MothTidesBean mothTides;
    Context context;
    String tag="CalendarView";
    
    public OnPreOrNextMonthTapListener onPreOrNextMonthTapListener;
    /**
     * Day numbers of the highlighted spring-tide high and neap-tide low. The value 0 means no such
     * day was found, and no cell carries that tag.
     */
    int maxTideNum,miniTideNum;
    /**
     * Running extremes for the highlight search; resetCalendarView resets them to these sentinels.
     * datum is copied from the port in getMonthTides.
     */
    double maxTide=-1000,miniTide=1000,datum;
    /**
     * Device time zone, read once when the view is created. Tide and moon-age calculations use it,
     * while sun and moon times use the port's own zone.
     */
    float timezone=Utility.getTimeZoneD();
    double high=-1000.0,low=1000.0;
    /**
     * Copied from portInfo.getHc() in getMonthTides and passed to every Tides.tideResultFor call.
     */
    String hc;
    public CalendarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated layout directly to this view.
        View view = inflater.inflate(R.layout.calendar_view, this);
        calendarLayout = (RelativeLayout) view.findViewById(R.id.calendar_layout);
        calendarLayoutTitle = (RelativeLayout) view.findViewById(R.id.calendar_layout_title);

        currentDay = DateUtil.getCurrentDay();

        int screenwidth = DensityUtils.getScreenW(context);
        cellWidth = screenwidth / 7;

        cellHigh = DensityUtils.dip2px(context, 65);

        cellHigh2 = DensityUtils.dip2px(context, 30);


        initView(view);

    }
    
    private void initView(View view) {
        sunset = (TextView) view.findViewById(R.id.sunset);
        sunrise = (TextView) view.findViewById(R.id.sunrise);
        moonset = (TextView) view.findViewById(R.id.moonset);
        moonrise = (TextView) view.findViewById(R.id.moonrise);
        ctitleDate = (TextView) view.findViewById(R.id.ctitleDate);
        ctitleTide = (TextView) view.findViewById(R.id.ctitleTide);
        tidecontentTide = (GridView) view.findViewById(R.id.tidecontentTide);
    }

    private void resetPreAndNextMonth() {
        preMonth = centerMonth - 1;
        preMonthYear = centerYear;
        // Example: centerMonth 1 of year Y gives preMonth 12 of year Y-1, and centerMonth 12 gives
        // nextMonth 1 of year Y+1.
        if (preMonth == 0) {
            preMonth = 12;
            preMonthYear = centerYear - 1;
        }

        nextMonth = centerMonth + 1;
        nextMonthYear = centerYear;
        if (nextMonth == 13) {
            nextMonth = 1;
            nextMonthYear = centerYear + 1;
        }
    }

    /**
     * 把不是本月的日期，颜色变浅，并且不可点击
     *
     * @param i
     */
    private void goneView(int tmpDay, int i) {
        // Neighbouring-month cells get no tag and no click listener, so tag lookups and selection
        // never reach them.
        RelativeLayout tmpView = (RelativeLayout) inflater.inflate(R.layout.item_calendar, null);
        LayoutParams params = new LayoutParams(cellWidth, cellHigh);
        // Cell index i maps to column i % 7 and row i / 7; for example, i = 9 lands in column 2 of
        // row 1.
        params.leftMargin = cellWidth * (i % 7);
        params.topMargin = cellHigh * (i / 7);
        calendarLayout.addView(tmpView, params);
        TextView numTv = (TextView) tmpView.findViewById(R.id.date);
        numTv.setText(tmpDay + "");
        numTv.setTextColor(getResources().getColor(R.color.newmonths_text));
        RelativeLayout rel = (RelativeLayout) tmpView.findViewById(R.id.rel);// 这个是相对布局的父布局，就是有颜色的那个

        // Hides the coloured background and the tide label, leaving only the greyed day number.
        rel.setVisibility(View.GONE);
        tmpView.findViewById(R.id.tide).setVisibility(View.GONE);

        View rightView = tmpView.findViewById(R.id.rightView);
        // The separator shows only on the last column of each row, where (i + 1) is a multiple of
        // 7.
        if ((i + 1) % 7 == 0) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    private void title(int i) {
        RelativeLayout tmpView = (RelativeLayout) inflater.inflate(R.layout.item_calendar_title, null);
        LayoutParams params = new LayoutParams(cellWidth, cellHigh2);
        params.leftMargin = cellWidth * (i % 7);
        params.topMargin = 0;
        calendarLayoutTitle.addView(tmpView, params);

        View rightView = tmpView.findViewById(R.id.rightView);

        // Only the Saturday column, index 6, keeps its right separator.
        if (i != 6) {

            rightView.setVisibility(View.GONE);
        }


        TextView week = (TextView) tmpView.findViewById(R.id.chineseCalendar);

        // Column 0 is Sunday, so the grid is laid out Sunday-first and flag counts leading cells
        // from Sunday.
        switch (i) {
            case 0:
                week.setText(StringUtil.getString(R.string.sun_min));
                break;
            case 1:
                week.setText(StringUtil.getString(R.string.mon_min));
                break;
            case 2:
                week.setText(StringUtil.getString(R.string.tue_min));
                break;
            case 3:
                week.setText(StringUtil.getString(R.string.wed_min));
                break;
            case 4:
                week.setText(StringUtil.getString(R.string.thu_min));
                break;
            case 5:
                week.setText(StringUtil.getString(R.string.fri_min));
                break;
            case 6:
                week.setText(StringUtil.getString(R.string.sat_min));
                break;
        }
    }

    private void resetCalendarView() {
        // Only the day grid is cleared here. The sentinels are reset so the previous month's
        // extremes do not carry over.
        calendarLayout.removeAllViewsInLayout();
        maxTide = -1000;
        miniTide = 1000;
        maxTideNum = 0;
        miniTideNum = 0;

        // Reads preMonthYear and preMonth, so resetPreAndNextMonth must run first.
        int preDays = DateUtil.getDaysInMonth(preMonthYear, preMonth);
        int centerDays = DateUtil.getDaysInMonth(centerYear, centerMonth);

        // 第一天是星期几
        int flag = DateUtil.getFirstdayWeekOfMonth(centerYear, centerMonth);
        Log.i(tag, "flag:" + flag);
        // 画第一行头部 日，一，二
        int i=0;
        for ( i = 0; i < 7; i++) {
            title(i);
        }
        // 填充前补
        for ( i = 0; i < flag; i++) {
            // Fills the leading cells with the last days of the previous month; with preDays 30
            // and flag 3, cells 0 to 2 show 28, 29 and 30.
            int tmpDay = i + 1 + (preDays - flag);
            goneView(tmpDay, i);
        }
        // 中间填充系列
        int moonNum = 0;
        for ( i = flag; i < centerDays + flag; i++) {
            // With flag 3, cell index 3 shows day 1 and index 33 shows day 31.
            int tmpDay = i + 1 - flag;

            RelativeLayout tmpView = (RelativeLayout) inflater.inflate(R.layout.item_calendar, null);
            // The tag is a boxed Integer, and findViewWithTag compares tags with equals, so later
            // lookups by an int day number match it.
            tmpView.setTag(tmpDay);


            LayoutParams params = new LayoutParams(cellWidth, cellHigh);
            params.leftMargin = cellWidth * (i % 7);
            params.topMargin = cellHigh * (i / 7);
            calendarLayout.addView(tmpView, params);
            RelativeLayout rel = (RelativeLayout) tmpView.findViewById(R.id.itemrel);// 这个是相对布局的父布局，就是有颜色的那个

            TextView numTv = (TextView) tmpView.findViewById(R.id.date);
            numTv.setText(tmpDay + "");

            TextView detailTv = (TextView) tmpView.findViewById(R.id.tide);

            ImageView tideImage = (ImageView) tmpView.findViewById(R.id.tideImage);

            // moonNum counts from 0 alongside the day, so mothTides must hold at least centerDays
            // entries for this same month, as built by getMonthTides.
            MonthTidesData monthTidesdata = mothTides.getMonthTidesData().get(moonNum);
            // The moon-phase icon is a drawable looked up by name from the day's moon age.
            String moonKey="mini_moonage_"+monthTidesdata.getNowAge();
            tideImage.setBackgroundResource(Utility.getDrawableId(context, moonKey));

            String dataStr = monthTidesdata.getResult().getYear() + "-" + monthTidesdata.getResult().getMonth() + "-" + monthTidesdata.getResult().getDay();



            String ccDate = ChineseCalendarGB.getInstance().getChineseCalendarDate(dataStr);
             String spring = ChineseCalendarGB.getInstance().getTideName(dataStr);
            
            List<Tides.TidePeakPoint> peakPoints = monthTidesdata.getResult().getPeakPoints();
            // Only spring-tide days compete for the high highlight and only neap-tide days for the
            // low; with >= and <=, a tie goes to the later day.
            if (spring.equals(StringUtil.getString(R.string.tide_spring))) {

                for ( int j = 0; j < peakPoints.size(); j++) {

                    Tides.TidePeakPoint tidePeakPoint = peakPoints.get(j);
                    
                    // The peak type is compared through its string form, so only types printing
                    // exactly "HIGH" or "LOW" count.
                    if (tidePeakPoint.getType().toString().equals("HIGH")) {
                        if (tidePeakPoint.getHeight() >= maxTide) {
                            maxTideNum = tmpDay;
                            maxTide = tidePeakPoint.getHeight();
                        }
                    }

                }
                
            } else if (spring.equals(StringUtil.getString(R.string.tide_neap))) {

                for (int j = 0; j < peakPoints.size(); j++) {
                    Tides.TidePeakPoint tidePeakPoint = peakPoints.get(j);
                    if (tidePeakPoint.getType().toString().equals("LOW")) {
                        if (tidePeakPoint.getHeight() <= miniTide) {
                            miniTideNum = tmpDay;
                            miniTide = tidePeakPoint.getHeight();
                        }
                    }

                }

            }

            TextView chineseCalendar = (TextView) tmpView.findViewById(R.id.chineseCalendar);

            detailTv.setText(spring);

            chineseCalendar.setText(ccDate);


            rel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 把上次选择的对象，清楚选择状态
                    clearLastSelectedStyle();
                    TextView clickTv = (TextView) v.findViewById(R.id.date);
                    // Reads the day number back from the cell's own date text, then selects that
                    // day.
                    setCenterCalendarTapDay(Integer.parseInt(clickTv.getText().toString()));
                }
            });

            View rightView = tmpView.findViewById(R.id.rightView);
            if ((i + 1) % 7 == 0) {// 每一个星期的最后一天，分隔符可见
                rightView.setVisibility(View.VISIBLE);
            } else {
                rightView.setVisibility(View.GONE);
            }
            moonNum++;

        }


        // If no spring day was found, maxTideNum stays 0, no cell carries tag 0, and the lookup
        // returns null, hence the check.
        RelativeLayout layoutMax = (RelativeLayout) calendarLayout.findViewWithTag(maxTideNum);

        if (layoutMax != null) {
            RelativeLayout relmax = (RelativeLayout) layoutMax.findViewById(R.id.itemrel);
            relmax.setBackgroundColor(context.getResources().getColor(R.color.newmonths_height_bg));
        }

        RelativeLayout layoutMini = (RelativeLayout) calendarLayout.findViewWithTag(miniTideNum);
        if (layoutMini != null) {
            RelativeLayout relMini = (RelativeLayout) layoutMini.findViewById(R.id.itemrel);
            relMini.setBackgroundColor(context.getResources().getColor(R.color.newmonths_low_bg));
        }
        // 填充后补
        int nextMonthDays = ((flag + centerDays + 6) / 7 * 7) - (flag + centerDays);
        int tmpDay = 1;
         for ( i = centerDays + flag; i < centerDays + flag + nextMonthDays; i++) {
            goneView(tmpDay, i);
            tmpDay++;
        }
    }

    /**
     * 设置中间日历上选择的某个日期
     *
     * @param day
     */
    public void setCenterCalendarTapDay(int day) {
        // selectedDay is stored even when no cell carries that tag; in that case nothing else
        // changes.
        selectedDay = day;

        RelativeLayout layout = (RelativeLayout) calendarLayout.findViewWithTag(selectedDay);
        if (layout != null) {
            RelativeLayout rel = (RelativeLayout) layout.findViewById(R.id.itemrel);
            TextView numTv = (TextView) layout.findViewById(R.id.date);
            int textNum = Integer.parseInt(numTv.getText().toString());
            if (selectedDay == textNum) {
                // The selection is marked with the today background colour, replacing any tide
                // highlight until clearLastSelectedStyle restores it.
                rel.setBackgroundColor(context.getResources().getColor(R.color.newmonths_today_bg));
            }

            // The list is indexed from 0, so day 1 reads entry 0.
            MonthTidesData monthTidesdata = mothTides.getMonthTidesData().get(textNum - 1);
            String dataStr = monthTidesdata.getResult().getYear() + "-" + monthTidesdata.getResult().getMonth() + "-" + monthTidesdata.getResult().getDay();
            // Only the first element of the sunrise and sunset arrays is shown.
            String SunRise = UtilityDateTime.getInstance().doubleToHourNoNegative(monthTidesdata.getSunMoonTime().getSunRise()[0]);
            String SunSet = UtilityDateTime.getInstance().doubleToHourNoNegative(monthTidesdata.getSunMoonTime().getSunSet()[0]);
            String MoonRise = UtilityDateTime.getInstance().doubleToHourNoNegative(monthTidesdata.getSunMoonTime().getMoonRise());
            String MoonSet = UtilityDateTime.getInstance().doubleToHourNoNegative(monthTidesdata.getSunMoonTime().getMoonSet());

            sunset.setText(SunSet);
            sunrise.setText(SunRise);
            moonset.setText(MoonSet);
            moonrise.setText(MoonRise);


            // One grid column per tide peak, so every peak of the day fits on a single row.
            tidecontentTide.setNumColumns(monthTidesdata.getResult().peakPoints.size());
            TidecontentAdapter adapter = new TidecontentAdapter(monthTidesdata.getResult().peakPoints,context,true);
            tidecontentTide.setAdapter(adapter);

            ctitleDate.setText(dataStr);

            String ccDate = ChineseCalendarGB.getInstance().getChineseCalendar(dataStr);
            String spring = ChineseCalendarGB.getInstance().getTideName(dataStr);
            ctitleTide.setText("(" + ccDate + ") " + spring);

        }

    }

    /**
     * 清楚上次选择的某个日期的样式
     */
    public void clearLastSelectedStyle() {
        Log.i(tag, "清楚上次选择--");
        // Uses the looked-up cell without a null check, so it must only run while the grid holds a
        // cell tagged with selectedDay.
        RelativeLayout layout = (RelativeLayout) calendarLayout.findViewWithTag(selectedDay);

        RelativeLayout rel = (RelativeLayout) layout.findViewById(R.id.itemrel);

        TextView numTv = (TextView) layout.findViewById(R.id.date);

        // Resets to white first, then re-applies the tide highlight if this day is one of the
        // marked days.
        rel.setBackgroundColor(getResources().getColor(R.color.white));

        int textNum = Integer.parseInt(numTv.getText().toString());
        if (maxTideNum == textNum) {
            rel.setBackgroundColor(context.getResources().getColor(R.color.newmonths_height_bg));
        }

        if (miniTideNum == textNum) {
            rel.setBackgroundColor(context.getResources().getColor(R.color.newmonths_low_bg));
        }
    }


    public void setYearMonthDay(int year, int month, int day,String data,PortInfo portInfo) {
        centerYear = year;
        centerMonth = month;
        selectedDay = day;

        // Must be stored before getMonthTides, which reads the port's hc, datum, position and time
        // zone.
        this.portInfo=portInfo;

        mothTides = getMonthTides(0,data);
        
        // Order matters: the neighbouring months feed resetCalendarView, and the grid must exist
        // before setCenterCalendarTapDay looks up its tagged cell.
        resetPreAndNextMonth();
        resetCalendarView();
        setCenterCalendarTapDay(selectedDay);
    }


    public MothTidesBean getMonthTides(int Num,String data) {
            // The resulting date string is split on "-", with the year first and the month second.
            String date=UtilityDateTime.getInstance().ReturnMoun(data, Num);
        MothTidesBean bean=new MothTidesBean();
            
        bean.setData(date);
        List<MonthTidesData> tidesDatas=new ArrayList<>();
       
        String[] ymd=date.split("-");
        int year=Integer.parseInt(ymd[0]);
        int month=Integer.parseInt(ymd[1]);
        int monthDays=UtilityDateTime.getInstance().getMonthDays(year, month);
        // Sets the shared hc and datum fields that every monthTides call then reads.
        hc=portInfo.getHc();
        datum=portInfo.getDatum();
        // One entry per day of the month, in day order, so entry k belongs to day k + 1.
        for (int i=0;i<monthDays;i++){
            MonthTidesData tides=monthTides( i, year, month);
            tidesDatas.add(tides);
        }
        bean.setMonthTidesData(tidesDatas);


        return bean;
    }
    private MonthTidesData monthTides(int day,int mYear,int mMonth){
        MonthTidesData tidesData=new MonthTidesData();
        // The loop index is 0-based, while the calculations take day-of-month numbers starting at
        // 1.
        int mDay=day+1;


        tidesData.setResult(Tides.tideResultFor(mYear,mMonth,mDay,timezone,datum,hc));

        // The int cast drops any fractional part of the port's time zone, so 5.5 becomes 5.
        tidesData.setSunMoonTime(SunMoonTime.getSunMoonTime(portInfo.getLongitude(),portInfo.getLatitude(), mYear, mMonth, mDay, (int) portInfo.getTimezone()));
        tidesData.setNowAge(MoonAge.getMoonImg(mYear, mMonth, mDay,timezone));
        tidesData.setDate(mDay+"");
        return tidesData;
    }




    public OnPreOrNextMonthTapListener getOnPreOrNextMonthTapListener() {
        return onPreOrNextMonthTapListener;
    }

    public void setOnPreOrNextMonthTapListener(OnPreOrNextMonthTapListener onPreOrNextMonthTapListener) {
        this.onPreOrNextMonthTapListener = onPreOrNextMonthTapListener;
    }

    /**
     * 上个月，或下个月点 点击某个日期
     */
    public interface OnPreOrNextMonthTapListener {
        public void preMonthDayTap(int day);

        public void nextMonthDayTap(int day);
    }

}
