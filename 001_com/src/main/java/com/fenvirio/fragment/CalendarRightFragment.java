/*
 * Shows one month of daily tide results, plus sun and moon times, for a geohash, and steps one
 * month at a time between click limits. The constructor starts on the current month. onViewCreated
 * registers with EventBus, computes the click and icon limits, wires the listeners and the
 * adapter, and writes the header. loadData builds one row per day on a new thread and posts the
 * list to the UI thread; it runs from baseInitData, after each arrow step, and on UnitRefreshEvent
 * or TideRefreshEvent. The mLoading flag makes arrow taps and further loads return early, which
 * keeps mYear and mMonth fixed while the worker reads them. setGeoHash must be called before the
 * first load.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Utility;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.adapter.TideCalendarAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.dialog.CalendarRightConfigDialog;
import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TideWrapParamsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarRightFragment extends BaseFragment {
    private static final String TAG = "CalendarRightFragment";
    private static final String MONTH_STR = "\u6708";
    /**
     * Today's year, month and day are read once when the instance is created, and every limit and
     * the scroll target are derived from them.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    /**
     * The shown year and month (month runs 1 to 12); both start at the current month.
     */
    private int mYear;
    private int mMonth;

    /**
     * The range the arrow taps may reach; it depends on the VIP type read when onViewCreated runs.
     */
    private int mLimitClickedMaxMonth;
    private int mLimitClickedMaxYear;
    private int mLimitClickedMinMonth;
    private int mLimitClickedMinYear;
    /**
     * A wider range, 11 months ahead and 6 months back, used only to choose the arrow drawables.
     */
    private int mShowMaxMonth;
    private int mShowMaxYear;
    private int mShowMinMonth;
    private int mShowMinYear;
    /**
     * The row to scroll to after a load; the worker thread writes it and the UI runnable reads it.
     */
    private int mScrollPosition = 0;
    private ImageView flPlusTime, flMinusTime;
    private TextView tvYear, tvMonth;
    private View ivMoreConfig;
    private RecyclerView recyclerView;
    private TideCalendarAdapter mAdapter;
    /**
     * True from the start of loadData until its list has been shown.
     */
    private boolean mLoading;
    private String mGeoHash;
    /**
     * Must be set before the first loadData, which decodes this geohash.
     */
    public void setGeoHash(String geoHash) {
        this.mGeoHash = geoHash;
    }

    public CalendarRightFragment() {
        this.mYear = mCurYear;
        this.mMonth = mCurMonth;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_calendar_right, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView(view);
        initMaxYearMonth();
        initListener();
        initAdapter();
        setTimeData(mYear, mMonth);
    }

    /**
     * VIP type 2 may range from 6 months back to 11 months ahead; any other type ranges from the
     * current month to 2 months ahead. Example: current month 3 with type 2 gives max 14, which
     * becomes month 2 of next year, and min 3 - 6 = -3, which becomes 12 - (6 - 3) = 9 of the
     * previous year. Current month 11 with another type gives max 13, which becomes month 1 of
     * next year.
     */
    private void initMaxYearMonth() {
        if (MyPreferences.getVipType()==2){
            mLimitClickedMaxMonth = mCurMonth + 11;
            if (mLimitClickedMaxMonth > 12) {
                mLimitClickedMaxYear = mCurYear + 1;
                mLimitClickedMaxMonth = mLimitClickedMaxMonth - 12;
            } else {
                mLimitClickedMaxYear = mCurYear;
            }
            mLimitClickedMinMonth = mCurMonth - 6;
            if (mLimitClickedMinMonth < 1) {
                mLimitClickedMinMonth = 12 - (6 - mCurMonth);
                mLimitClickedMinYear = mCurYear - 1;
            } else {
                mLimitClickedMinYear = mCurYear;
            }
        }else {
            mLimitClickedMaxMonth = mCurMonth + 2;
            if (mLimitClickedMaxMonth > 12) {
                mLimitClickedMaxYear = mCurYear + 1;
                mLimitClickedMaxMonth = mLimitClickedMaxMonth - 12;
            } else {
                mLimitClickedMaxYear = mCurYear;
            }
            mLimitClickedMinYear = mCurYear;
            mLimitClickedMinMonth = mCurMonth;

        }

        // The icon bounds use the same arithmetic as the type 2 click limits, whatever the VIP
        // type.
        mShowMaxMonth = mCurMonth + 11;
        if (mShowMaxMonth > 12) {
            mShowMaxYear = mCurYear + 1;
            mShowMaxMonth = mShowMaxMonth - 12;
        } else {
            mShowMaxYear = mCurYear;
        }
        mShowMinMonth = mCurMonth - 6;
        if (mShowMinMonth < 1) {
            mShowMinMonth = 12 - (6 - mCurMonth);
            mShowMinYear = mCurYear - 1;
        } else {
            mShowMinYear = mCurYear;
        }

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

        ivMoreConfig = view.findViewById(R.id.ivMoreConfig);
        tvYear = view.findViewById(R.id.tvYear);
        tvMonth = view.findViewById(R.id.tvMonth);
        flPlusTime = view.findViewById(R.id.flPlusTime);
        flMinusTime = view.findViewById(R.id.flMinusTime);
    }

    private void initListener() {
        ivMoreConfig.setOnClickListener(v -> {
            CalendarRightConfigDialog dialog = new CalendarRightConfigDialog(v.getContext());
            // When the config dialog calls back, the adapter only refreshes its display; no new
            // data is computed.
            dialog.setCallBack(() -> mAdapter.updateConfigNotify());
            dialog.showAtAnchor(v);
        });
        flPlusTime.setOnClickListener(v -> {
            if (mLoading) {
                return;
            }
            // flPlusTime steps back one month. The test passes while the shown month is after the
            // lower click limit, because the shown month never goes below it: with a limit of
            // 9/2023, 1/2024 passes on the year, 10/2023 passes on the month, and 9/2023 fails.
            if (mYear > mLimitClickedMinYear || (mMonth > mLimitClickedMinMonth)) {
                plusMonth();
                setYearText();
                setMonthText();
                loadData();
            } else {
                // At the limit, a user whose VIP type is not 2 is sent to the recharge screen; a
                // type 2 user gets no response.
                if (MyPreferences.getVipType() != 2) {
                    VipRechargeActivity.start(v.getContext());
                }
            }
        });
        flMinusTime.setOnClickListener(v -> {
            if (mLoading) {
                return;
            }
            // flMinusTime steps forward one month, mirroring the back arrow against the upper
            // click limit.
            if (mYear < mLimitClickedMaxYear || mMonth < mLimitClickedMaxMonth) {
                minusTime();
                setYearText();
                setMonthText();
                loadData();
            } else {
                if (MyPreferences.getVipType() != 2) {
                    VipRechargeActivity.start(v.getContext());
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new TideCalendarAdapter(requireActivity(), 0f);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Moves the shown month back one, wrapping January to December of the year before, then
     * chooses arrow drawables. The left arrow switches to its _normal drawable once the month
     * reaches the lower icon bound, and the right arrow is always reset to its active drawable.
     */
    private void plusMonth() {
        if (mMonth == 1) {
            mMonth = 12;
            mYear = mYear - 1;
        } else {
            mMonth--;
        }
        if (mYear > mShowMinYear || mMonth > mShowMinMonth) {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        } else {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left_normal);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        }
    }

    /**
     * Moves the shown month forward one, wrapping December to January of the next year. The right
     * arrow switches to its _normal drawable at the upper icon bound, and the left arrow is always
     * reset to its active drawable.
     */
    private void minusTime() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear = mYear + 1;
        } else {
            mMonth++;
        }
        if ((mYear < mShowMaxYear) || (mMonth < mShowMaxMonth)) {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        } else {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right_normal);
        }
    }

    /**
     * Sets the shown month and redraws the header without loading any data.
     */
    private void setTimeData(int year, int month) {
        this.mYear = year;
        this.mMonth = month;
        setYearText();
        setMonthText();

    }

    private void setYearText() {
        String text = String.valueOf(mYear);
        tvYear.setText(text);
    }

    /**
     * The month is zero-padded to two digits, e.g. 3 becomes "03". When LanguageUtil reports
     * China, MONTH_STR is appended as a suffix.
     */
    private void setMonthText() {
        String monthStr;
        if (LanguageUtil.getInstance().isChina()){
            if (mMonth < 10) {
                monthStr = "0" + mMonth;
            } else {
                monthStr = String.valueOf(mMonth);
            }
            monthStr = monthStr+MONTH_STR;
            tvMonth.setText(monthStr);
        } else {
            if (mMonth < 10) {
                monthStr = "0" + mMonth;
            } else {
                monthStr = String.valueOf(mMonth);
            }
            tvMonth.setText(monthStr);
        }
    }

    private void loadData() {
        if (mLoading) {
            return;
        }
        // The scroll target resets to the top row and changes only if the shown month is the
        // current month.
        mScrollPosition = 0;
        mLoading = true;
        long t = System.currentTimeMillis();
        // daysInMonth is computed before the thread starts, as a local the lambda captures; mYear
        // and mMonth are read as fields inside the worker.
        double geoArr[] = Geohash.decode(mGeoHash);
        int daysInMonth = DateUtils.getMonthOfDay(mYear, mMonth);


        new Thread(() -> {
            // Tide parameters are fetched once per load on the worker thread. If they are null,
            // each day gets no tide result but still gets its sun and moon times.
            TideWrapParamsModel tideWrapParamsModel = ComDetailRequest.getTideWrapParamsModel(mGeoHash);
            List<TideCalendarModel> list = new ArrayList<>();
            for (int i = 1; i <= daysInMonth; i++) {
                TideCalendarModel model = new TideCalendarModel();
                model.setYear(mYear);
                model.setMonth(mMonth);
                model.setDay(i);
                if (tideWrapParamsModel != null) {
                    // The datum preference selects the algorithm: "OLAT" uses Tides with the
                    // timezone and the Hc table, "LAT" uses TideApp.predictDayWithOffset with the
                    // datum, and anything else uses TideApp.predictDay.
                    if ("OLAT".equals(MyPreferences.getBenType())) {
                        double cligtype = tideWrapParamsModel.getDatum();
                        List<List<Double>> cligh = tideWrapParamsModel.getHc();
                        double timezonfloat = Utility.getTimeZoneD();
                        TideResult mVe = Tides.tideResultFor(mYear, mMonth, i, timezonfloat, cligtype, cligh);
                        model.setResult(mVe);
                    }else if(MyPreferences.getBenType().equals("LAT")){
                        TideResult mVe =  TideApp.predictDayWithOffset(mYear,mMonth,i,tideWrapParamsModel.getTide_hc(),tideWrapParamsModel.getDatum());
                        model.setResult(mVe);
                    } else {
                        TideResult mVe = TideApp.predictDay(mYear, mMonth, i, tideWrapParamsModel.getTide_hc());
                        model.setResult(mVe);
                    }
                }

                
                // geoArr[1] and geoArr[0] are passed in that order, with the device time zone from
                // Utility.getTimeZoneD.
                model.setSunMoonTime(SunMoonTime.getSunMoonTime2(geoArr[1], geoArr[0], mYear, mMonth, i, Utility.getTimeZoneD()));
                list.add(model);
                // Today's row sits at list index i - 1, and the target is i - 2, so the day before
                // today is at the top. Day 15 gives 13; day 1 gives -1, which is clamped to 0.
                if (mYear == mCurYear && mMonth == mCurMonth && i == mCurDay) {
                    mScrollPosition = i - 2;
                    if (mScrollPosition < 0) {
                        mScrollPosition = 0;
                    }
                }
            }
            // Logs the time the whole load took, from before decoding to the end of the loop.
            long e = System.currentTimeMillis();
            long u = e - t;
            Log.e(TAG, "useTime: " + u);


            // If the fragment has no activity when the worker finishes, the list is not shown.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mAdapter.setData(list);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(mScrollPosition, 0);
                    }
                    Log.e(TAG, "mScrollPosition: " + mScrollPosition);
                    // mLoading is cleared only after the list is set and scrolled, so the next tap
                    // or event can load only once this month is on screen.
                    mLoading = false;
                });
            }
        }).start();
    }

    /**
     * Runs the initial load when BaseFragment calls this hook.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops events from reaching a destroyed view; a new view
        // registers again in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The handler is subscribed to Object, so every event posted to the default bus arrives here.
     * Only UnitRefreshEvent and TideRefreshEvent trigger a reload, and a load already in progress
     * makes that call return early.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UnitRefreshEvent) {//单位刷新
            Log.e(TAG, "UnitRefreshEvent");
            loadData();
        } else if (event instanceof TideRefreshEvent) {//潮汐公式刷新
            Log.e(TAG, "TideRefreshEvent");
            loadData();
        }
    }
}
