/*
 * Shows a month grid for picking one day. Navigation runs from six months before the current month
 * to the same month a year ahead. mYear and mMonth hold the month on screen, while the mSelected
 * fields hold the picked day. The grid stays empty until setData, the today button or month
 * navigation fills it. Each fill rebuilds a 42-cell list for TideDetailCalendarAdapter, and the
 * finish button reports the adapter's selected cell through the CallBack.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.util.DateUtils;
import com.fenvirio.adapter.TideDetailCalendarAdapter;
import com.fenvirio.model.TideDetailCalendarModel;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TideDetailCalendarDialog extends Dialog {
    private CallBack mCallBack;

    private ImageView ivLeft;
    private TextView tvDate;
    private ImageView ivRight;
    private TextView tvToday;
    private TextView tvFinish;
    private RecyclerView recyclerView;
    private TideDetailCalendarAdapter mAdapter;

    /**
     * Today's date, captured once when the dialog object is created. It feeds the today button and
     * the navigation bounds.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");

    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");    //当前年份
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");    // 当前月
    private int mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");     // 当前日期

    /**
     * The picked day. A cell is marked only when year, month and day all match, so the mark shows
     * only while its own month is on screen.
     */
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;

    private int mMinYear;
    private int mMinMonth;
    private int mMaxYear;
    private int mMaxMonth;

    public TideDetailCalendarDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_tide_detail_calendar);
        initWH();
        initView();
        initListener();
        initMaxYearMonth();
        initAdapter();
    }

    private void initWH() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        ivLeft = findViewById(com.selralix.R.id.ivLeft);
        tvDate = findViewById(com.selralix.R.id.tvDate);
        ivRight = findViewById(com.selralix.R.id.ivRight);

        tvToday = findViewById(com.selralix.R.id.tvToday);
        tvFinish = findViewById(com.selralix.R.id.tvFinish);

        recyclerView = findViewById(com.selralix.R.id.recyclerView);
    }

    private void initListener() {
        tvToday.setOnClickListener(view -> {
            this.mYear = this.mCurYear;
            this.mMonth = this.mCurMonth;
            mSelectedYear = mCurYear;
            mSelectedMonth = mCurMonth;
            mSelectedDay = mCurDay;
            setTopDateText();
            initData();
        });

        tvFinish.setOnClickListener(view -> {
            TideDetailCalendarModel model = mAdapter.getSelectedModel();
            if (model != null) {
                // Month and day are not zero-padded here, so day 5 of month 3 yields Y-3-5.
                String date = model.getYear() + "-" + model.getMonth() + "-" + model.getDay();
                mCallBack.selectedDate(date);
            }
            dismiss();
        });

        ivLeft.setOnClickListener(view -> {  // 上个月
            // Stops only when both year and month are at or below the lower bound; otherwise
            // plusMonth steps one month back.
            if (this.mYear <= mMinYear &&
                    this.mMonth <= mMinMonth) return;
            plusMonth();
            setTopDateText();
            initData();
        });

        ivRight.setOnClickListener(view -> {  // 下个月
            // Same check against the upper bound before minusTime steps one month forward.
            if (this.mYear >= mMaxYear
                    && this.mMonth >= mMaxMonth) return;
            minusTime();
            setTopDateText();
            initData();
        });
    }

    private void initAdapter() {
        mAdapter = new TideDetailCalendarAdapter();
        // Tapping a cell only records the selection; nothing is reported until finish is pressed.
        mAdapter.setCallBack(model -> {
            mSelectedYear = model.getYear();
            mSelectedMonth = model.getMonth();
            mSelectedDay = model.getDay();
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void initMaxYearMonth() {
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;

        // The lower bound wraps into the previous year. Current month 3 gives month 12 - (6 - 3) =
        // 9 of the previous year, while month 8 gives month 2 of the same year.
        if ((mCurMonth - 6) < 1) {
            mMinYear = mCurYear - 1;
            mMinMonth = 12 - (6 - mCurMonth);
        } else {
            mMinYear = mCurYear;
            mMinMonth = mCurMonth - 6;
        }
    }

    /**
     * Steps the shown month back, wrapping month 1 to month 12 of the previous year.
     */
    private void plusMonth() {
        if (this.mMonth == 1) {
            this.mMonth = 12;
            this.mYear--;
        } else {
            this.mMonth--;
        }
    }

    /**
     * Steps the shown month forward, wrapping month 12 to month 1 of the next year.
     */
    private void minusTime() {
        if (this.mMonth == 12) {
            this.mMonth = 1;
            this.mYear++;
        } else {
            this.mMonth++;
        }
    }


    private void setTopDateText() {
        // Month is zero-padded, so month 7 shows as Y-07.
        String date = String.valueOf(this.mYear) + "-" + (this.mMonth < 10 ? "0" + this.mMonth : String.valueOf(this.mMonth));
        tvDate.setText(date);
    }

    private void initData() {
        // Days 1..monthOfDay come first. Blanks are then prepended so day 1 falls in its weekday
        // column, Sunday first. Finally blanks are appended up to 42 cells, six rows of seven.
        int monthOfDay = DateUtils.getMonthOfDay(mYear, this.mMonth);

        ArrayList<TideDetailCalendarModel> data = new ArrayList<>();
        for (int i = 1; i <= monthOfDay; i++) {
            TideDetailCalendarModel model = new TideDetailCalendarModel();
            model.setYear(mYear);
            model.setMonth(mMonth);
            model.setDay(i);
            model.setSelected(i == mSelectedDay && mMonth == mSelectedMonth && mYear == mSelectedYear);
            data.add(model);
        }

        // Index 0 is still day 1 because the leading blanks are not inserted yet. Its weekday
        // comes from formatting it as yyyy-MM-dd, parsing that to a timestamp and reading
        // DAY_OF_WEEK.
        TideDetailCalendarModel todayModel = data.get(0);
        String month = todayModel.getMonth() < 10 ? "0" + todayModel.getMonth() : String.valueOf(todayModel.getMonth());
        String day = todayModel.getDay() < 10 ? "0" + todayModel.getDay() : String.valueOf(todayModel.getDay());
        String date = todayModel.getYear() + "-" + month + "-" + day;
        long timeStamp = DateUtils.toTimeStamp("yyyy-MM-dd", date);
        Date time = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Sunday yields 0 blanks and Saturday 6. For a 31-day month starting on Wednesday, 3
        // blanks give 34 cells, and 8 trailing blanks bring the total to 42.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday=1,...,Saturday=7
        for (int i = 0; i < index; i++) {
            TideDetailCalendarModel model = new TideDetailCalendarModel();
            model.setEmpty(true);
            data.add(0, model);
        }

        if (data.size() < 42) {
            for (int i = data.size(); i < 42; i++) {
                TideDetailCalendarModel model = new TideDetailCalendarModel();
                model.setEmpty(true);
                data.add(model);
            }
        }

        mAdapter.setData(data);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(String date) {
        // Both the shown month and the selection move to the parsed date.
        this.mYear = DateUtils.fromDateStrToYear(date);
        this.mMonth = DateUtils.fromDateStrToMonth(date);
        this.mDay = DateUtils.fromDateStrToDay(date);

        mSelectedYear = DateUtils.fromDateStrToYear(date);
        mSelectedMonth = DateUtils.fromDateStrToMonth(date);
        mSelectedDay = DateUtils.fromDateStrToDay(date);

        setTopDateText();
        initData();
    }

    public interface CallBack {
        void selectedDate(String date);
    }
}
