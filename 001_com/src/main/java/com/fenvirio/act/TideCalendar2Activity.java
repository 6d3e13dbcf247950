/*
 * Shows one month of tide predictions for a single geohash location as a scrolling list of days,
 * and hands the tapped day back to the caller as a result. A caller launches it through start with
 * a title, a benchmark, a geohash and the harmonic parameters. onCreate fixes the browsable month
 * range, wires the views and loads the current month. The two arrow buttons step the displayed
 * month back or forward within that range and reload. Each load computes every day's tides and
 * sun/moon times on a worker thread, then posts the list to the adapter on the UI thread. The
 * shared mLoading flag blocks further loads and month changes until that post has run.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Utility;
import com.fenvirio.adapter.TideCalendarAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.dialog.TideCalendarConfigPopDialog;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.model.TideWrapParamsModel;

import java.util.ArrayList;
import java.util.List;

public class TideCalendar2Activity extends BaseActivity {
    private static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DATE = "extra_date";

    private static final String MONTH_STR = "月";
    private static final String EXTRA_BENCHMARK = "extra_benchmark";
    private static final String EXTRA_TIDE_PARAMS_MODEL = "EXTRA_TIDE_PARAMS_MODEL";
    public static final String EXTRA_GEO_HASH = "extra_geo_hash";

    public static final int REQUEST_CODE = 1;

    private static final String TAG = "TideCalendar2Activity";


    private RecyclerView recyclerView;
    private View rlBack;
    private TextView tvTitle;
    private TextView tvLatLng;
    private View ivMoreConfig;
    private TextView tvYear;
    private TextView tvMonth;
    private FrameLayout flPlusTime;
    private FrameLayout flMinusTime;

    /**
     * Today's date, read once when the activity is constructed; it anchors the browsable range and
     * marks which day to scroll to.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd") ;

    /**
     * The month being displayed; the worker thread in loadData reads these, which is sound only
     * because navigation is blocked while mLoading is true.
     */
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth= DateUtils.getYearOrMonthOrDayFromCurDate("MM");

    private float mBenchmark;

    private boolean mLoading;
    private String mGeoHash;

    private TideWrapParamsModel mTideWrapParamsModel;

    private TideCalendarAdapter mAdapter;

    /**
     * Inclusive bounds of the browsable months, set by initMaxYearMonth from today's date.
     */
    private int mMaxYear;
    private int mMaxMonth;
    private int mMinYear;
    private int mMinMonth;

    /**
     * Written by the worker thread in loadData and read back on the UI thread once the list is
     * posted.
     */
    private int mScrollPosition = 0;

    /**
     * Does nothing when the title is empty. Otherwise the screen opens for a result under
     * REQUEST_CODE, and the chosen date returns under EXTRA_DATE.
     */
    public static void start(Activity activity,String titleStr, float benchmark, String geoHash, TideWrapParamsModel tideWrapParamsModel) {
        if (TextUtils.isEmpty(titleStr)) {
            return;
        }
        Intent intent = new Intent(activity, TideCalendar2Activity.class);
        intent.putExtra(EXTRA_TITLE, titleStr);
        intent.putExtra(EXTRA_BENCHMARK, benchmark);
        intent.putExtra(EXTRA_GEO_HASH, geoHash);
        intent.putExtra(EXTRA_TIDE_PARAMS_MODEL, tideWrapParamsModel);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tide_calendar2);

        mGeoHash = getIntent().getStringExtra(EXTRA_GEO_HASH);
        mTideWrapParamsModel = (TideWrapParamsModel) getIntent().getSerializableExtra(EXTRA_TIDE_PARAMS_MODEL);
        mBenchmark = getIntent().getFloatExtra(EXTRA_BENCHMARK,0);

        // Must run before the listeners use the bounds. The month shown first is today's, from the
        // field initialisers.
        initMaxYearMonth();

        initView();
        initListener();
        initAdapter();
        setTimeData(mYear,mMonth);
        setTitleText();
        setLatLngText();
        loadData();
    }

    /**
     * The range runs from six months back to twelve months ahead. Example: today 2024-03 gives
     * 3-6=-3<1, so the minimum is 2023 and month 12-(6-3)=9, and the maximum is 2025-03. Today
     * 2024-06 gives 2023-12, and 2024-07 gives 2024-01.
     */
    private void initMaxYearMonth() {
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;

        if (mCurMonth - 6 < 1){
            mMinYear = mCurYear - 1;
            mMinMonth = 12 - (6 - mCurMonth);
        }else {
            mMinYear = mCurYear;
            mMinMonth = mCurMonth - 6;
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlBack = findViewById(R.id.rlBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLatLng = (TextView) findViewById(R.id.tvLatLng);
        ivMoreConfig = findViewById(R.id.ivMoreConfig);
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        flPlusTime = (FrameLayout) findViewById(R.id.flPlusTime);
        flMinusTime = (FrameLayout) findViewById(R.id.flMinusTime);
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());

        ivMoreConfig.setOnClickListener(v -> {
            TideCalendarConfigPopDialog tideCalendarConfigPopDialog = new TideCalendarConfigPopDialog(v.getContext());
            // The adapter only redraws its existing rows with the new display settings, so no tide
            // data is recomputed.
            tideCalendarConfigPopDialog.setCallBack(() -> {
                mAdapter.updateConfigNotify();
            });
            tideCalendarConfigPopDialog.showAtAnchor(v);
        });

        // This button moves one month earlier, through plusMonth. It stops once both year and
        // month have reached the stored minimum.
        flPlusTime.setOnClickListener(v -> {

            if (mLoading) {
                return;
            }
            if (mYear <= mMinYear && mMonth <= mMinMonth ){
                return;
            }
            plusMonth();
            setYearText();
            setMonthText();
            loadData();

        });

        // This button moves one month later, through minusTime, up to the stored maximum.
        flMinusTime.setOnClickListener(v -> {
            if (mLoading) {
                return;
            }
            if (mYear >= mMaxYear && mMonth >= mMaxMonth ){
                return;
            }
            minusTime();
            setYearText();
            setMonthText();
            loadData();
        });
    }

    private void initAdapter() {
        mAdapter = new TideCalendarAdapter(this, mBenchmark);
        recyclerView.setAdapter(mAdapter);
        // Tapping a day returns an unpadded "year-month-day" string, e.g. 2024-3-5, and closes the
        // screen.
        mAdapter.setCallBack(tideCalendarModel -> {
            String dateStr = tideCalendarModel.getYear() + "-" + tideCalendarModel.getMonth() + "-" + tideCalendarModel.getDay();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATE, dateStr);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Steps one month back and wraps January to December of the previous year.
     */
    private void plusMonth(){
        if (mMonth==1){
            mMonth = 12;
            mYear --;
        }else {
            mMonth --;
        }
    }

    /**
     * Steps one month forward and wraps December to January of the next year.
     */
    private void minusTime(){
        if (mMonth==12){
            mMonth = 1;
            mYear ++;
        }else {
            mMonth ++;
        }
    }

    public void setTitleText(){
        String titleStr= getIntent().getStringExtra(EXTRA_TITLE);
        tvTitle.setText(titleStr);
    }

    private void setTimeData(int year, int month){
        mYear = year;
        mMonth = month;
        setYearText();
        setMonthText();
    }

    private void setYearText(){
        String yearStr = mYear + "";
        tvYear.setText(yearStr);
    }

    private void setMonthText(){
        // Pads to two digits, e.g. 3 becomes "03". For Chinese it is replaced by the unpadded
        // number followed by MONTH_STR.
        String monthStr = mMonth < 10 ? "0"+mMonth : String.valueOf(mMonth);
        if (LanguageUtil.getInstance().isChina()){
            monthStr = mMonth + MONTH_STR;
        }
        tvMonth.setText(monthStr);
    }

    private void loadData() {
        // Ignored while a load is running, so overlapping workers never race on mScrollPosition or
        // the adapter data.
        if (mLoading){
            return;
        }
        mScrollPosition = 0;
        mLoading = true;
        long l = System.currentTimeMillis();
        // The geohash is decoded on the calling thread, and the same pair is reused for every
        // day's sun/moon calculation.
        double[] decodes = Geohash.decode(mGeoHash);
        int monthOfDay = DateUtils.getMonthOfDay(mYear, mMonth);
        new Thread(() -> {
            List<TideCalendarModel> list = new ArrayList<>();
            TideCalendarModel tideCalendarModel = null;
            for (int i = 1; i <= monthOfDay; i++) {
                tideCalendarModel = new TideCalendarModel();
                tideCalendarModel.setYear(mYear);
                tideCalendarModel.setMonth(mMonth);
                tideCalendarModel.setDay(i);
                // The benchmark type picks the predictor. "OLAT" uses Tides with the datum and the
                // Hc lists, "LAT" uses TideApp offset by the datum, and any other value uses
                // TideApp's plain day prediction with tide_hc.
                if ("OLAT".equals(MyPreferences.getBenType())){
                    double benchmark = mTideWrapParamsModel.getDatum();
                    List<List<Double>> tinyHc = mTideWrapParamsModel.getHc();
                    tideCalendarModel.setResult(Tides.tideResultFor(mYear, mMonth, i,  Utility.getTimeZoneD(), benchmark, tinyHc));
                }else  if (MyPreferences.getBenType().equals("LAT")){
                    tideCalendarModel.setResult(TideApp.predictDayWithOffset(mYear, mMonth, i, mTideWrapParamsModel.getTide_hc(), mTideWrapParamsModel.getDatum()));
                }else {
                    tideCalendarModel.setResult(TideApp.predictDay(mYear, mMonth, i,  mTideWrapParamsModel.getTide_hc()));
                }
                // The decoded pair is passed as index 1 then index 0, the reverse of the
                // latitude-then-longitude order that setLatLngText displays.
                tideCalendarModel.setSunMoonTime(SunMoonTime.getSunMoonTime(decodes[1],decodes[0], mYear,mMonth,i,Utility.getTimeZoneD()));
                list.add(tideCalendarModel);
                // When the displayed month holds today, the list is positioned so that today sits
                // two rows below the top. Day 15 gives position 13, and day 1 gives -1, which is
                // clamped to 0.
                if (mYear == mCurYear && mMonth == mCurMonth && mCurDay == i){
                    mScrollPosition = i - 2;
                    if (mScrollPosition < 0){
                        mScrollPosition = 0;
                    }
                }
            }
            long l1 = System.currentTimeMillis() - l;
            Log.e(TAG, "useTime: " + l1);
            runOnUiThread(() -> {
                // Skips updating views of an activity that is already closing. In that case
                // mLoading stays set, which no longer matters.
                if (isFinishing()){
                    return;
                }
                mAdapter.setData(list);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager !=null ){
                    layoutManager.scrollToPositionWithOffset(mScrollPosition,0);
                }
                Log.e(TAG, "mScrollPosition: " + mScrollPosition );
                // Cleared only after the list is on screen, so the arrow buttons stay inactive for
                // the whole computation.
                mLoading = false;
            });
        }).start();
    }

    private void setLatLngText(){
        double[] decodes = Geohash.decode(mGeoHash);
        // The coordinate unit setting picks the DMS, DM or DD formatter. Any other value leaves
        // the text unchanged.
        if(SDBasePref.getCoordinateUnit().equals("DMS")){
            // Position type 1 puts latitude first. Every other value puts longitude first.
            if(SDBasePref.getLatLngPositionType() == 1){
                String latLng = UtilityConversion.getLatDMSString(decodes[0]);
                latLng = latLng + "," + UtilityConversion.getLngDMSString(decodes[1]);
                tvLatLng.setText(latLng);
            }else {

                String latLng = UtilityConversion.getLngDMSString(decodes[1]);
                latLng = latLng + "," + UtilityConversion.getLatDMSString(decodes[0]);
                tvLatLng.setText(latLng);
            }
        }else if(SDBasePref.getCoordinateUnit().equals("DM")){
            if(SDBasePref.getLatLngPositionType() == 1){
                String latLng = UtilityConversion.getLatDMString(decodes[0]);
                latLng = latLng + "," + UtilityConversion.getLngDMString(decodes[1]);
                tvLatLng.setText(latLng);
            }else {

                String latLng = UtilityConversion.getLngDMString(decodes[1]);
                latLng = latLng + "," + UtilityConversion.getLatDMString(decodes[0]);
                tvLatLng.setText(latLng);
            }
        }else if(SDBasePref.getCoordinateUnit().equals("DD")){
            if(SDBasePref.getLatLngPositionType() == 1){
                String latLng = UtilityConversion.getLatDDString(decodes[0]);
                latLng = latLng + "," + UtilityConversion.getLngDDString(decodes[1]);
                tvLatLng.setText(latLng);
            }else {
                String latLng = UtilityConversion.getLngDDString(decodes[1]);
                latLng = latLng + "," + UtilityConversion.getLatDDString(decodes[0]);
                tvLatLng.setText(latLng);
            }

        }
    }

}
