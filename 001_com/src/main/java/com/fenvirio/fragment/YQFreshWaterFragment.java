/*
 * Builds an hourly score list for one chosen date at the location in mGeoHash and shows it in two
 * side-by-side horizontal lists. initData works out sun and moon times for the day before, the day
 * itself and the day after, the active-range model and a per-day moon score, then reads cached
 * weather JSON and parses it on a background thread. dealWeatherData keeps only the forecast times
 * inside that date's 24 hours, builds a pair of time and content models per hour, and scores each
 * hour through dealWeatherOtherData. The result is posted to the UI thread, where only the newest
 * load rebuilds both adapters. The two lists scroll together and mirror each other's selection,
 * and the host is told through CallBack.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.YQFreshWaterContentAdapter;
import com.fenvirio.adapter.YQTimeAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.cusview.HorizontalRecyclerViewAtView;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.Units;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.YQActiveRangeModel;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.YQSMConfigModel;
import com.fenvirio.model.YQSeaFishContentModel;
import com.fenvirio.model.YQTimeModel;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.utils.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQSunMoonIndexBseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * initData decodes mGeoHash without checking it first, so setGeoHash must be called before any
 * load runs.
 */
public class YQFreshWaterFragment extends SDBaseFragment {
    private static final String TAG = "YQFreshWaterFragment";
    private HorizontalRecyclerViewAtView recyclerViewFtTime;
    private HorizontalRecyclerViewAtView recyclerViewContent;
    private YQTimeAdapter mYQTimeAdapter;
    private YQFreshWaterContentAdapter mContentAdapter;
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so 1 is added; mMonth is 1 to 12 everywhere in this class.
     */
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private String mGeoHash;
    private TextView tvTempUnit;
    private TextView tvPressureUnit;
    private TextView tvWindSpeedUnit;
    /**
     * A value of 1 selects the ECM cache, which is parsed as ForecastECMVFResp and converted; any
     * other value reads the default weather cache.
     */
    private int weatherDataType = 0;
    /**
     * May be null until first use; getYQFWConfigModel fills it from MyPreferences on demand.
     */
    private YQFWConfigModel mYQFWConfigModel;
    private YQActiveRangeModel mYQActiveRangeModel;
    /**
     * One value per date, taken from the lunar day's percent, and added unchanged to every hour's
     * total.
     */
    private float mMoonResultIndex;
    private YQSunMoonIndexBseView sunMoonIndexView;
    /**
     * 当前时间小时数
     */
    private final int mCurHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private CallBack mCallBack;
    /**
     * 当前时间在list当前的索引
     */
    private int mCurTimePosition;
    /**
     * Incremented on the main thread each time initData runs; only the newest load updates the UI.
     */
    private volatile int mLoadId;

    public void setGeoHash(String mGeoHash) {
        this.mGeoHash = mGeoHash;
    }

    /**
     * Only stores the date (month 1-based); unlike refreshData it does not start a reload.
     */
    public void setData(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setWeatherDataType(int weatherDataType) {
        this.weatherDataType = weatherDataType;
    }

    public void setYQFWConfigModel(YQFWConfigModel mYQFWConfigModel) {
        this.mYQFWConfigModel = mYQFWConfigModel;
    }

    /**
     * Called many times per hour inside the scoring loop, which runs on the background thread, so
     * the preferences read normally happens at most once per fragment.
     */
    private YQFWConfigModel getYQFWConfigModel() {
        if (mYQFWConfigModel == null) {
            mYQFWConfigModel = MyPreferences.getFwConfig();
        }
        return mYQFWConfigModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_fresh_water_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        // initView must run first because initUnitText writes into the TextViews it looks up.
        initView(view);
        initUnitText();
    }

    private void initView(View rootView) {
        sunMoonIndexView = rootView.findViewById(R.id.sunMoonIndexView);
        tvTempUnit = rootView.findViewById(R.id.tvTempUnit);
        tvPressureUnit = rootView.findViewById(R.id.tvPressureUnit);
        tvWindSpeedUnit = rootView.findViewById(R.id.tvWindSpeedUnit);


        recyclerViewFtTime = rootView.findViewById(R.id.recyclerViewFtTime);
        recyclerViewContent = rootView.findViewById(R.id.recyclerViewContent);
        recyclerViewFtTime.addOnScrollListener(onScrollListenerTime);
        recyclerViewContent.addOnScrollListener(onScrollListenerContent);
    }

    private void initUnitText() {
        Units unit = UnitsUtil.getUnitsInstance();
        String tempUnit = UnitsUtil.getTemperatureStr(unit.getTemperature());
        tvTempUnit.setText(tempUnit);
        String pressureUnit = UnitsUtil.getAirPressureStr(unit.getAirPressure());
        tvPressureUnit.setText(pressureUnit);
        String windSpeedUnit = UnitsUtil.getWindSpeedStr(unit.getWindSpeed());
        tvWindSpeedUnit.setText(windSpeedUnit);
    }

    private final RecyclerView.OnScrollListener onScrollListenerTime =
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only user drags or flings are forwarded. scrollBy on the other list fires its
                // onScrolled while that list is still idle, so this check stops the two listeners
                // from echoing each scroll back and forth.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewContent.scrollBy(dx, dy);
                }
            }
        };

    private final RecyclerView.OnScrollListener onScrollListenerContent =
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewFtTime.scrollBy(dx, dy);
                }
            }
        };

    /**
     * Creates new adapters on every load. Each adapter's selection callback pushes the position
     * into the other adapter and then notifies the host, keeping both lists on the same hour.
     */
    private void initAdapter(List<YQTimeModel> timeModelList, List<YQSeaFishContentModel> models) {
        mYQTimeAdapter = new YQTimeAdapter();
        mYQTimeAdapter.setCallBack(position -> {
            mContentAdapter.selectedPosition(position);
            if (mCallBack != null) {
                mCallBack.loadHeaderViewData();
            }
        });
        recyclerViewFtTime.setAdapter(mYQTimeAdapter);

        mContentAdapter = new YQFreshWaterContentAdapter();
        mContentAdapter.setCallBack(position -> {
            mYQTimeAdapter.selectedPosition(position);
            if (mCallBack != null) {
                mCallBack.loadHeaderViewData();
            }
        });
        recyclerViewContent.setAdapter(mContentAdapter);


        mYQTimeAdapter.setData(timeModelList);
        // The selection is set before setData so the content adapter already knows the selected
        // hour when it binds the new rows.
        mContentAdapter.setSelectedPosition(mCurTimePosition);
        mContentAdapter.setData(models);
    }


    @Override
    protected void baseInitData() {
        super.baseInitData();
        initData();
    }

    /**
     * Runs on the main thread, through baseInitData or refreshData; the day-level work here is
     * synchronous and only weather parsing and per-hour scoring go to a background thread.
     */
    public void initData() {
        double[] latLon = Geohash.decode(mGeoHash);
        // Month and day are not zero-padded; the neighbouring dates returned by
        // nDaysAfterOneDateString are split on "-" and each part is parsed as an int.
        String yqTime = mYear + "-" + mMonth + "-" + mDay;
        String lastDay = UtilityDateTime.nDaysAfterOneDateString(yqTime, -1);
        String[] lastTimes = lastDay.split("-");
        int lastYear = Integer.parseInt(lastTimes[0]);
        int lastMonth = Integer.parseInt(lastTimes[1]);
        int lastDays = Integer.parseInt(lastTimes[2]);
        String nextDay = UtilityDateTime.nDaysAfterOneDateString(yqTime, 1);
        String[] nextTimes = nextDay.split("-");
        int nextYear = Integer.parseInt(nextTimes[0]);
        int nextMonth = Integer.parseInt(nextTimes[1]);
        int nextDays = Integer.parseInt(nextTimes[2]);
        SunMoonTime sunMoonTimeToday = SunMoonTime.getSunMoonTime2(
                latLon[1], latLon[0], mYear, mMonth, mDay, DateUtils.getTimeZoneD());
        SunMoonTime sunMoonTimeLastDay = SunMoonTime.getSunMoonTime2(
                latLon[1], latLon[0], lastYear, lastMonth, lastDays, DateUtils.getTimeZoneD());
        SunMoonTime sunMoonTimeNextDay = SunMoonTime.getSunMoonTime2(
                latLon[1], latLon[0], nextYear, nextMonth, nextDays, DateUtils.getTimeZoneD());
        // The active range is built from three days of sun and moon times, not just the selected
        // one, and is later read by every hour's sun-moon score.
        mYQActiveRangeModel = YQSMConfigModel.getYQActiveRangeModel(mYear, mMonth, mDay,
                sunMoonTimeToday, sunMoonTimeLastDay, sunMoonTimeNextDay);
        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(mYear, mMonth, mDay);
        YQDayModel yqDayModel = YQUtils.getYQDayModel(yqnlModel.chineseMonth, yqnlModel.chineseDay);
        mMoonResultIndex = getYQFWConfigModel().
                configMoonModel.getResult(yqDayModel.percent);
        // Incremented before the worker starts, so any earlier worker that reaches the UI step
        // finds a different id and drops its result.
        mLoadId++;
        sunMoonIndexView.setData(mYear, mMonth, mDay, mGeoHash, yqDayModel.star);
        // Copied to a local so the worker uses the type chosen now, even if setWeatherDataType
        // changes it before the thread runs.
        int dataType = weatherDataType;
        String jsonData = dataType == 1 ?
                MyPreferences.getWeatherEcm(mGeoHash) :
                MyPreferences.getWeatherData(mGeoHash);
        // With no cached JSON no thread starts and the lists keep whatever the previous load
        // showed.
        if (!TextUtils.isEmpty(jsonData)) {
            new Thread(() -> {
                WeatherDataAll dataAll = dataType == 1 ?
                        WeatherDataAll.formatDataFromEcm(new Gson().
                                fromJson(jsonData, ForecastECMVFResp.class)) :
                        new Gson().fromJson(jsonData, WeatherDataAll.class);
                dealWeatherData(dataAll);
            }).start();
        }
    }


    private void dealWeatherData(WeatherDataAll dataAll) {
        // The id and date are read together at the start, so the 24-hour window and the staleness
        // check belong to the same request.
        final int loadId = mLoadId;
        final int year = mYear;
        final int month = mMonth;
        final int day = mDay;
        WeatherInfoNew atmosXX = dataAll.getAtmos();
        // A missing atmos block, dataset or ftime list ends the load silently with no UI change.
        if (atmosXX == null) return;
        WeatherInfoNew.DataSet dataset = atmosXX.getDataset();
        if (dataset == null) return;
        List<String> fTimes = dataset.getFtime();
        if (fTimes == null) return;
        long curTime = DateUtils.toTimeStamp("yyyy-MM-dd",
                year + "-" + month + "-" + day);
        String currentYQ = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd");
        // Compares local-midnight timestamps of the chosen date and the device's current date to
        // decide how the selected hour is picked.
        boolean isCToday = DateUtils.toTimeStamp("yyyy-MM-dd", currentYQ) == curTime;
        double[] latLon = Geohash.decode(mGeoHash);
        SunMoonTime sunMoonTime2 = SunMoonTime.getSunMoonTime2(latLon[1], latLon[0],
                year, month, day,
                DateUtils.getTimeZoneD());
        List<YQTimeModel> yqTimeModels = new ArrayList<>();
        List<YQSeaFishContentModel> yqContentModels = new ArrayList<>();
        int curIndex = -1;
        int curTimePosition = mCurTimePosition;
        for (int i = 0; i < fTimes.size(); i++) {
            String fTime = fTimes.get(i);
            long zeroTime = TideUtil.getTimesByStrZone0(fTime);
            // Entries before the chosen date's midnight are skipped; the window is [curTime,
            // curTime + 86,400,000 ms).
            if (zeroTime < curTime) {
                // 如果当前时间小于参数时间，直接下个循环
                continue;
            }
            // The break assumes ftime is in ascending order; any in-window entry that came after
            // this one would be lost.
            if (zeroTime >= curTime + 24 * 60 * 60 * 1000L) {
                // 如果当前时间大于等于参数时间加1天时间，直接退出循环
                break;
            }
            // curIndex counts rows in the output lists, while i indexes the source arrays; both go
            // to dealWeatherOtherData because pressure change needs the source index.
            curIndex++;
            boolean isCurTime = false;
            if (isCToday) {
                // 判断是否是今天，是 判断时间是否小时相同
                String hourTime = DateUtils.formatTimeToDateStr(zeroTime, "HH");
                // If several entries share the current hour, all are marked selected but the last
                // one sets the position. If none matches, for example with coarser time steps,
                // nothing is marked and the previous position is kept.
                isCurTime = StringUtils.toInt(hourTime) == mCurHour;
                if (isCurTime) {
                    curTimePosition = curIndex;
                }
            } else {
                // 不是今天 直接默认第一个时间
                if (curIndex == 0) {
                    isCurTime = true;
                    curTimePosition = curIndex;
                }
            }
            YQTimeModel yqTimeModel = new YQTimeModel();
            yqTimeModel.setSelected(isCurTime);

            yqTimeModel.setFtTime(fTime);
            yqTimeModels.add(yqTimeModel);

            YQSeaFishContentModel model = new YQSeaFishContentModel();
            model.setSunMoonTime(sunMoonTime2);
            model.setSelected(isCurTime);
            model.setFtTime(fTime);
            dealWeatherOtherData(curIndex, i, model, dataset);
            yqContentModels.add(model);
        }
        final int selectedPosition = curTimePosition;
        // Results are dropped if the fragment is detached or its activity is finishing.
        if (isAdded() && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(() -> {
                // A newer initData has started since this worker began, so this older result is
                // ignored.
                if (loadId != mLoadId) return;
                mCurTimePosition = selectedPosition;
                initAdapter(yqTimeModels, yqContentModels);
                // 滚动到当前时间的-1个item
                int position = mCurTimePosition - 1;
                if (position < 0) position = 0;
                recyclerViewFtTime.scrollToPosition(position);
                recyclerViewContent.scrollToPosition(position);
                if (mCallBack != null) {
                    mCallBack.loadHeaderViewData();
                }
            });
        }
    }

    /**
     * Copies each series value at timePosition into the model when the list is long enough and the
     * value is non-null. It then scores the hour only if temperature exists. Each later factor
     * returns early when its input is missing, leaving the result index unset and skipping
     * freshUpdateExtreme. A factor whose config key is empty adds nothing but still needs its
     * input.
     */
    private void dealWeatherOtherData(int curPosition, int timePosition, YQSeaFishContentModel model, WeatherInfoNew.DataSet dataset) {
        List<Double> apcps = dataset.getApcp();
        if (apcps != null && timePosition < apcps.size()) {
            Double apcp = apcps.get(timePosition);
            if (apcp != null) {
                model.setApcp(apcp);
            }
        }
        List<Double> tcdcs = dataset.getTcdc();
        if (tcdcs != null && timePosition < tcdcs.size()) {
            Double tcdc = tcdcs.get(timePosition);
            if (tcdc != null) {
                model.setTcdc(tcdc);
            }
        }
        List<Boolean> csnows = dataset.getCsnow();
        if (csnows != null && timePosition < csnows.size()) {
            Boolean csnow = csnows.get(timePosition);
            if (csnow != null) {
                model.setCsnow(csnow);
            }
        }
        List<Double> snods = dataset.getSnod();
        if (snods != null && timePosition < snods.size()) {
            Double snod = snods.get(timePosition);
            if (snod != null) {
                model.setSnod(snod);
            }
        }
        List<Double> tmps = dataset.getTmp();
        if (tmps != null && timePosition < tmps.size()) {
            Double tmp = tmps.get(timePosition);
            if (tmp != null) {
                model.setTmp(tmp);
            }
        }
        List<Double> pres = dataset.getPres();
        Double lastPressure = null;
        if (pres != null && timePosition < pres.size()) {
            Double p0 = pres.get(timePosition);
            if (p0 != null) {
                // The first hour in the window compares pressure with itself, so its change is
                // zero. Later hours read the previous source entry, which may be null and then
                // stops scoring below.
                if (curPosition == 0) {
                    lastPressure = p0;
                } else {
                    lastPressure = pres.get(timePosition - 1);
                }
                model.setPres(p0);
            }
        }
        List<Double> winds = dataset.getWind();
        if (winds != null && timePosition < winds.size()) {
            Double wind = winds.get(timePosition);
            if (wind != null) {
                model.setWind(wind);
            }
        }
        List<Double> wdirs = dataset.getWdir();
        if (wdirs != null && timePosition < wdirs.size()) {
            Double wdir = wdirs.get(timePosition);
            if (wdir != null) {
                model.setWdir(wdir);
            }
        }
        List<Double> rhs = dataset.getRh();
        if (rhs != null && timePosition < rhs.size()) {
            Double rh = rhs.get(timePosition);
            if (rh != null) {
                model.setRh(rh);
            }
        }
        Double tmp = model.getTmp();
        if (tmp != null) {
            //k to c
            float tmpC = UnitsUtil.getTmpByK1(tmp.floatValue());
            double total = 0;
            if (!TextUtils.isEmpty(getYQFWConfigModel().configTmpModel.key)) {
                total += getYQFWConfigModel().
                        configTmpModel.getResult(tmpC);
            }
            if (lastPressure == null) return;
            Double pressure = model.getPres();
            if (pressure == null) return;
            // Both the previous and current pressures are divided by 100 before being passed to
            // the pressure config as previous then current.
            double pressureA = lastPressure / 100;
            double pressureB = pressure / 100;
            if (!TextUtils.isEmpty(getYQFWConfigModel().configPreModel.key)) {
                total += getYQFWConfigModel().
                        configPreModel.getResult(pressureA, pressureB);
            }
            Double wind = model.getWind();
            if (wind == null) return;
            // v / 0.514444 得到结果为 节
            double windSpeed = wind / 0.514444;
            // Worked case: a wind of 5.0 becomes about 9.72 after the division above, and that
            // value is converted with unit "2". The converted value is used both for scoring and
            // for freshUpdateExtreme.
            double windValue = UnitsUtil.getWindSpeedFromUnit(windSpeed, "2");
            if (!TextUtils.isEmpty(getYQFWConfigModel().configWindModel.key)) {
                total += getYQFWConfigModel().
                        configWindModel.getResult(windValue);
            }
            Double rh = model.getRh();
            if (rh == null) return;
            if (!TextUtils.isEmpty(getYQFWConfigModel().configRhModel.key)) {
                total += getYQFWConfigModel().
                        configRhModel.getResult(rh);
            }
            Double apcp = model.getApcp();
            if (apcp == null) return;
            if (!TextUtils.isEmpty(getYQFWConfigModel().configApCpModel.key)) {
                total += getYQFWConfigModel().
                        configApCpModel.getResult(apcp);
            }
            // The weather state is built from rain, cloud cover and snow on the model, so it is
            // only computed once rain is known.
            WeatherState state = getWeatherState(model, apcp);
            if (!TextUtils.isEmpty(getYQFWConfigModel().configWeatherModel.key)) {
                total += getYQFWConfigModel().
                        configWeatherModel.getResult(state);
            }
            Double wdir = model.getWdir();
            if (wdir == null) return;
            if (!TextUtils.isEmpty(getYQFWConfigModel().configWDirModel.key)) {
                total += getYQFWConfigModel().
                        configWDirModel.getResult(wdir);
            }
            // Added without any key check, together with the day-level moon score; for example,
            // factor total 3.5 plus sun-moon 1.0 plus moon 2.0 gives 6.5.
            float sunMoonResultIndex = getYQFWConfigModel().configSMModel.getResult(
                    model.getFtTime(), mYQActiveRangeModel);
            model.setResultIndex(total + sunMoonResultIndex + mMoonResultIndex);
            model.freshUpdateExtreme(state, windValue);
        }
    }

    /**
     * A snow flag of true forces snod to 1 and ignores snow depth. Missing cloud cover or depth
     * counts as 0, and the third argument to getWeatherState is always 0.
     */
    private WeatherState getWeatherState(YQSeaFishContentModel model, Double apcp) {
        float snod = 0f;
        if (model.isCsnow()) {
            snod = 1;
        } else {
            if (model.getSnod() != null) {
                snod = model.getSnod().floatValue();
            }
        }
        float tcdc = 0f;
        if (model.getTcdc() != null) {
            tcdc = model.getTcdc().floatValue();
        }
        WeatherState weatherState = WeatherUtils.getWeatherState(apcp.floatValue(),
                tcdc, 0, snod);
        return weatherState;
    }


    /**
     * Always stores the new date. If the fragment is not attached it only returns, and the stored
     * date is used by the next initData.
     */
    public void refreshData(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        if (!isAdded()) {
            return;
        }
        Log.e(TAG, "fish refreshData");
        initData();
    }

    /**
     * Returns null until the first load has reached the UI thread and built the content adapter.
     */
    public YQSeaFishContentModel getCurrentModel() {
        if (mContentAdapter != null) {
            return mContentAdapter.getSelectedItem();
        }
        return null;
    }

    /**
     * Fired after every completed load and on every selection change in either list.
     */
    public interface CallBack {
        void loadHeaderViewData();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
