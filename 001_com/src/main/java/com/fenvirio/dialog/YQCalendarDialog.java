/*
 * A date picker that shows one month as a grid of cells, with a header for the chosen day. The
 * header holds the weekday, lunar year and month-day text, and a percent from YQUtils shown both
 * as a number and on a progress view. setDate must be called before showing: it fills the header,
 * records the selected year and month, and builds the grid. The arrow buttons move the displayed
 * month within a window running from six months before the current month to the same month next
 * year, and rebuild the grid each time. Tapping a cell reports its year, month and day through
 * CallBack and dismisses the dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.adapter.YQCalendarAdapter;
import com.fenvirio.model.YQCalendarModel;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQDottedProgressView;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.List;

public class YQCalendarDialog extends Dialog {
    private static final String YEAR_STR = "年";
    private static final String MONTH_STR = "月";
    private static final String DAY_STR = "日";

    public interface CallBack {
        void onDate(int year, int month, int day);
    }

    /**
     * Read once when the dialog is constructed; the browsing window in initMaxYearMonth is based
     * on these values.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mSelectedYear;
    private int mSelectedMonth;

    private int mMaxYear;
    private int mMaxMonth;
    private int mMinYear;
    private int mMinMonth;

    private TextView tvYMD;
    private TextView tvWeek;
    private TextView tvYM;
    private TextView tvChinaYear;
    private TextView tvChinaMonthDay;
    private TextView tvNum;
    private ImageView ivDateLeft;
    private ImageView ivDateRight;
    private YQDottedProgressView progressBar;

    private RecyclerView recyclerView;
    /**
     * Created with the dialog and attached to the RecyclerView in initListener; each
     * loadYQCalendarList replaces its data.
     */
    private final YQCalendarAdapter mYQCalendarAdapter = new YQCalendarAdapter();

    private CallBack mCallBack;

    public YQCalendarDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_yq_calendar);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initLayoutParams();
        initView();
        // Runs after initView because initListener attaches listeners to the views found there.
        initMaxYearMonth();
        initListener();
    }

    private void initLayoutParams() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Screen width minus a 10 dp margin on each side.
        layoutParams.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 10) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        tvYMD = findViewById(com.selralix.R.id.tvYMD);
        tvWeek = findViewById(com.selralix.R.id.tvWeek);
        tvYM = findViewById(com.selralix.R.id.tvYM);
        tvChinaYear = findViewById(com.selralix.R.id.tvChinaTime1);
        tvChinaMonthDay = findViewById(com.selralix.R.id.tvChinaTime2);
        tvNum = findViewById(com.selralix.R.id.tvNum);
        progressBar = findViewById(com.selralix.R.id.progressBar);
        // The progress view's stroke width comes from the dp_4 dimension, in pixels.
        progressBar.setStrokeWidth(getContext().getResources().getDimensionPixelSize(com.selralix.R.dimen.dp_4));
        ivDateLeft = findViewById(com.selralix.R.id.ivDateLeft);
        ivDateRight = findViewById(com.selralix.R.id.ivDateRight);
        recyclerView = findViewById(com.selralix.R.id.recyclerview);
    }

    private void initMaxYearMonth() {
        // The upper bound is the same month one year ahead: March 2024 gives March 2025.
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;
        // Lower bound is six months back, wrapping into the previous year: month 3 gives 12 - 3 =
        // 9 of last year, month 6 gives December of last year, and month 8 gives month 2 of this
        // year.
        if (mCurMonth - 6 < 1) {
            mMinYear = mCurYear - 1;
            mMinMonth = 12 - (6 - mCurMonth);
        } else {
            mMinYear = mCurYear;
            mMinMonth = (mCurMonth - 6);
        }
    }

    private void initListener() {
        recyclerView.setAdapter(mYQCalendarAdapter);
        // Cell taps report the cell's date and always dismiss, even when no callback is set.
        mYQCalendarAdapter.setCallBack(yqCalendarModel -> {
            if (mCallBack != null)
                mCallBack.onDate(yqCalendarModel.getYear(), yqCalendarModel.getMonth(), yqCalendarModel.getDay());
            dismiss();
        });
        ivDateLeft.setOnClickListener(view -> {
            // Year and month are compared separately. With a minimum of 2023/9, the button stops
            // at 2023/9, while 2023/10 may still step back to 2023/9.
            if (mYear <= mMinYear && mMonth <= mMinMonth) {
                Toast.makeText(getContext(), getContext().getString(com.selralix.R.string.tide_calendar_text_7), Toast.LENGTH_SHORT).show();
                return;
            }
            plusMonth();
            setYMText();
            loadYQCalendarList();
        });

        ivDateRight.setOnClickListener(view -> {
            // Same separate comparison against the upper bound: at 2025/3 with a maximum of 2025/3
            // the button stops, and 2024/12 moves on to 2025/1.
            if (mYear >= mMaxYear && mMonth >= mMaxMonth) {
                Toast.makeText(getContext(), getContext().getString(com.selralix.R.string.tide_calendar_text_7), Toast.LENGTH_SHORT).show();
                return;
            }
            minusTime();
            setYMText();
            loadYQCalendarList();
        });
    }

    /**
     * Steps the displayed month back by one, wrapping January to December of the previous year.
     */
    private void plusMonth() {
        if (mMonth == 1) {
            mMonth = 12;
            mYear--;
        } else {
            mMonth--;
        }
    }

    /**
     * Steps the displayed month forward by one, wrapping December to January of the next year.
     */
    private void minusTime() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }
    }

    /**
     * Sets both the displayed month and the selected date, then rebuilds the grid.
     */
    public void setDate(int y, int m, int d) {
        bindData(y, m, d);
        loadYQCalendarList();
    }

    private void bindData(int y, int m, int d) {
        mYear = y;
        mMonth = m;
        mDay = d;
        mSelectedYear = y;
        mSelectedMonth = m;
        // The date string is not zero-padded: 2024, 3, 5 gives "2024-3-5".
        long ts = DateUtils.toTimeStamp("yyyy-MM-dd", mYear + "-" + mMonth + "-" + mDay);
        String week = RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), ts);
        tvWeek.setText(week);
        YQNLModel model = YQCalendarUtils.getNLModel(y, m, d);
        // The percent and the grid values come from the lunar month and day, not the calendar
        // date.
        YQDayModel dayModel = YQUtils.getYQDayModel(model.chineseMonth, model.chineseDay);
        tvNum.setText(String.valueOf(dayModel.percent));
        progressBar.setPercent(dayModel.percent);
        progressBar.start();
        setYMText();
        setYMDText(model.chineseYearStr, model.chineseMonthStr, model.chineseDayStr);
    }

    private void setYMDText(String y, String m, String d) {
        // In the Chinese locale the header reads like 2024年3月5日 and the lunar lines are filled.
        // Otherwise it reads "2024  3  5" and the lunar lines are cleared.
        if (LanguageUtil.getInstance().isChina()) {
            String month = mMonth + MONTH_STR;
            String year = mYear + YEAR_STR;
            String day = mDay + DAY_STR;
            String chineseYMD = year + month + day;
            tvYMD.setText(chineseYMD);
            tvChinaYear.setText(y);
            String chineseMonth = m + d;
            tvChinaMonthDay.setText(chineseMonth);
        } else {
            String enMonth = mYear + "  " + mMonth + "  " + mDay;
            tvYMD.setText(enMonth);
            tvChinaYear.setText("");
            tvChinaMonthDay.setText("");
        }
    }

    private void setYMText() {
        if (LanguageUtil.getInstance().isChina()) {
            String month = mMonth + MONTH_STR;
            String year = mYear + YEAR_STR;
            String date = year + month;
            tvYM.setText(date);
        } else {
            String enText = mYear + "  " + mMonth;
            tvYM.setText(enText);
        }
    }

    private void loadYQCalendarList() {
        List<YQCalendarModel> yqCalendarList = new ArrayList<>();
        //当月第一天的周值
        int firstWeek = DateUtils.getMonthFirstWeek(mYear, mMonth);
        // Adds firstWeek - 1 hidden leading cells, so the first day lands in its weekday column: a
        // firstWeek of 4 adds 3 blanks, and a firstWeek of 1 adds none.
        for (int i = firstWeek; i > 1; i--) {
            YQCalendarModel model = new YQCalendarModel();
            model.setHideView(true);
            yqCalendarList.add(model);
        }
        //当月最大天数
        int maxDay = DateUtils.getMonthLastDay(mYear, mMonth);
        // One visible cell per day, carrying the lunar day number as its icon text and the star
        // and percent looked up for that lunar date.
        for (int i = 0; i < maxDay; i++) {
            int day = i + 1;
            YQNLModel nlModel = YQCalendarUtils.getNLModel(mYear, mMonth, day);
            String lunar = nlModel.chineseDay + "";
            YQDayModel yqDayModel = YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay);
            YQCalendarModel model = new YQCalendarModel();
            model.setHideView(false);
            model.setYear(mYear);
            model.setMonth(mMonth);
            model.setDay(day);
            model.setIcon(lunar);
            model.setStar(yqDayModel.star);
            model.setPercent(yqDayModel.percent);
            yqCalendarList.add(model);
        }
        // Pads the grid to 42 cells: 3 blanks plus 31 days is 34, so 8 hidden cells are appended.
        // If the count ever exceeds 42, diff is negative and nothing is added.
        int diff = 42 - yqCalendarList.size();
        for (int i = 0; i < diff; i++) {
            YQCalendarModel model = new YQCalendarModel();
            model.setHideView(true);
            yqCalendarList.add(model);
        }
        // The day number is passed as the selection only for the selected month, and it is set
        // before the new list.
        boolean isSelectedMonth = mYear == mSelectedYear && mMonth == mSelectedMonth;
        mYQCalendarAdapter.setSelectedDay(isSelectedMonth ? mDay : -1);
        mYQCalendarAdapter.setNewData(yqCalendarList);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
