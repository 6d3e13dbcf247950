/*
 * Shows one date at the location of a geohash as a horizontal row of forecast time slots and a
 * matching row of content cells, each holding weather, wave, sea-surface temperature and GoPaf
 * values and a summed score. initData reads cached weather, tide and GoPaf JSON from preferences
 * and computes sun, moon and calendar scores on the calling thread. It then starts a worker that
 * parses the JSON and predicts tides for the day and its two neighbours. dealWeatherData aligns
 * the separate series to the day's first forecast slot, builds one model pair per slot and posts
 * them to the UI thread, where only the newest worker's output is applied. The two lists mirror
 * each other's scrolling and selection, and the host hears through CallBack when the selected slot
 * may have changed.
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
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.YQSeaFishContentAdapter;
import com.fenvirio.adapter.YQTimeAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.cusview.HorizontalRecyclerViewAtView;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.TidalV2Response;
import com.fenvirio.model.TidalV3DataModel;
import com.fenvirio.model.TidalV3Response;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.Units;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.YQActiveRangeModel;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.YQSFConfigModel;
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
import com.fenvirio.view.YQTideCurveLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Callers set the geohash, date, weather data type and optionally a config model before a load.
 * initData decodes mGeoHash and uses it as the key for every cached JSON string, so it must be set
 * before any load runs.
 */
public class YQSeaFishFragment extends SDBaseFragment {

    private static final String TAG = YQSeaFishFragment.class.getSimpleName();
    /**
     * Serves as the starting search index for each series and marks the first slot, which is the
     * only one that logs its score parts and that uses its own pressure as the prior pressure.
     */
    private static final int START_INDEX = 0;
    private HorizontalRecyclerViewAtView recyclerViewFtTime;
    private HorizontalRecyclerViewAtView recyclerViewContent;
    private YQTimeAdapter mYQTimeAdapter;
    private YQSeaFishContentAdapter mContentAdapter;
    /**
     * Decoded to latitude (index 0) and longitude (index 1) for sun and moon times, and used as
     * the preferences key for weather, tide and GoPaf data.
     */
    private String mGeoHash;
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from zero, so the one is added to keep mMonth one-based, as the date
     * strings and the calendar and tide calls expect.
     */
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Recomputed in initData from the calendar day's percent on each load, and added unchanged to
     * the score of every slot.
     */
    private float mMoonResultIndex;
    private TextView tvTempUnit;
    private TextView tvWaterTempUnit;
    private TextView tvPressureUnit;
    private TextView tvWindSpeedUnit;
    private TextView tvWaveHeightUnit;
    /**
     * Built in initData from the sun and moon times of the selected day and its two neighbours;
     * configSMModel reads it when scoring each slot.
     */
    private YQActiveRangeModel mYQActiveRangeModel;
    private YQSunMoonIndexBseView sunMoonIndexView;
    private YQTideCurveLineView yqTideCurveView;
    /**
     * A value of 1 selects the ECM weather JSON, which formatDataFromEcm converts. Any other value
     * selects the default weather JSON, which is parsed straight into WeatherDataAll.
     */
    private int weatherDataType = 0;

    public void setGeoHash(String mGeoHash) {
        this.mGeoHash = mGeoHash;
    }

    /**
     * Only stores the date and does not reload. refreshData stores the date and also starts a
     * load.
     */
    public void setData(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    public void setWeatherDataType(int weatherDataType) {
        this.weatherDataType = weatherDataType;
    }

    private YQSFConfigModel mYQSFConfigModel;

    public void setYQSFConfigModel(YQSFConfigModel configModel) {
        this.mYQSFConfigModel = configModel;
    }

    /**
     * Falls back to the config saved in preferences the first time it is needed and keeps that
     * instance. A later setYQSFConfigModel call replaces it for the scoring that follows.
     */
    private YQSFConfigModel getYQSFConfigModel() {
        if (mYQSFConfigModel == null) {
            mYQSFConfigModel = MyPreferences.getSFConfig();
        }
        return mYQSFConfigModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_sea_fish_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        // initData writes to sunMoonIndexView and the worker fills the lists and the tide curve,
        // so these views must be found before a load produces results.
        initView(view);
        initUnitText();
    }

    private void initView(View view) {
        yqTideCurveView = view.findViewById(R.id.yqTideCurveView);
        sunMoonIndexView = view.findViewById(R.id.sunMoonIndexView);

        tvTempUnit = view.findViewById(R.id.tvTempUnit);
        tvPressureUnit = view.findViewById(R.id.tvPressureUnit);
        tvWindSpeedUnit = view.findViewById(R.id.tvWindSpeedUnit);
        tvWaveHeightUnit = view.findViewById(R.id.tvWaveHeightUnit);
        tvWaterTempUnit = view.findViewById(R.id.tvWaterTempUnit);

        recyclerViewFtTime = view.findViewById(R.id.recyclerViewFtTime);
        recyclerViewContent = view.findViewById(R.id.recyclerViewContent);

        // The scroll listeners are attached once here. Adapters are attached later and replaced on
        // every completed load.
        recyclerViewFtTime.addOnScrollListener(onScrollListenerTime);
        recyclerViewContent.addOnScrollListener(onScrollListenerContent);
    }

    /**
     * A click in either adapter selects the same position in the other, so the time and content
     * lists always show one shared slot. mCurTimePosition was set from the built models before
     * this runs.
     */
    private void initAdapter(List<YQTimeModel> timeModels, List<YQSeaFishContentModel> sfContentModels) {
        // Both adapters are created anew on each load, which drops the previous adapters' data and
        // selection callbacks.
        mYQTimeAdapter = new YQTimeAdapter();
        // The lambda reads mContentAdapter only when a click happens. By then the field has been
        // assigned a few lines below, so a click on a time cell always reaches the current content
        // adapter.
        mYQTimeAdapter.setCallBack(position -> {
            mContentAdapter.selectedPosition(position);
            if (mCallBack != null) {
                mCallBack.loadHeaderViewData();
            }
        });
        recyclerViewFtTime.setAdapter(mYQTimeAdapter);

        mContentAdapter = new YQSeaFishContentAdapter();
        mContentAdapter.setCallBack(position -> {
            mYQTimeAdapter.selectedPosition(position);
            if (mCallBack != null) {
                mCallBack.loadHeaderViewData();
            }
        });
        recyclerViewContent.setAdapter(mContentAdapter);

        mYQTimeAdapter.setData(timeModels);
        // The selection is set before the data so that the first bind of the content cells already
        // marks the chosen slot. The time adapter instead takes its selection from the isSelected
        // flag on each YQTimeModel.
        mContentAdapter.setSelectedPosition(mCurTimePosition);
        mContentAdapter.setData(sfContentModels);
    }

    /**
     * Unit labels follow the user's unit settings from UnitsUtil. The water temperature label uses
     * the same unit string as the air temperature.
     */
    private void initUnitText() {
        Units units = UnitsUtil.getUnitsInstance();

        String tempUnit = UnitsUtil.getTemperatureStr(units.getTemperature());
        tvTempUnit.setText(tempUnit);
        tvWaterTempUnit.setText(tempUnit);

        String pressureUnit = UnitsUtil.getAirPressureStr(units.getAirPressure());
        tvPressureUnit.setText(pressureUnit);


        String windSpeedUnit = UnitsUtil.getWindSpeedStr(units.getWindSpeed());
        tvWindSpeedUnit.setText(windSpeedUnit);

        String waveHeightUnit = UnitsUtil.getLengthUnits(units.getLength());
        tvWaveHeightUnit.setText(waveHeightUnit);
    }


    @Override
    protected void baseInitData() {
        super.baseInitData();
        initData();
    }

    private final RecyclerView.OnScrollListener onScrollListenerTime =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The mirrored list is moved with scrollBy, which does not change its scroll
                    // state, so it stays idle. Because of that, its own listener skips the call
                    // and does not echo the movement back.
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
                    // Same rule in the other direction: only a list that is dragging or settling
                    // pushes its offset to the time list.
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerViewFtTime.scrollBy(dx, dy);
                    }
                }
            };

    /**
     * Captured once when the fragment is created, not on each load, and compared with the hour of
     * each slot when the selected date is today.
     */
    private final int mCurHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    /**
     * Carried over between loads. If today's slots contain no entry for mCurHour, the old position
     * is kept as the selection.
     */
    private int mCurTimePosition;
    /**
     * Identifies the newest load. A worker's result is applied on the UI thread only if this field
     * still points at that worker's thread.
     */
    private Thread mLoadThread;

    public void initData() {
        // Clearing the field first means results from any earlier worker are dropped, even when
        // this call then returns early for missing data.
        mLoadThread = null;
        String tideData;
        String weatherData;
        double[] decode = Geohash.decode(mGeoHash);
        double lat = decode[0];
        double lng = decode[1];

        // Builds an unpadded year-month-day string, which nDaysAfterOneDateString shifts one day
        // back and one day forward. Each result is split on "-" and parsed again, so a neighbour
        // day that crosses a month or year boundary gets its own year and month.
        String date = mYear + "-" + mMonth + "-" + mDay;
        String d1 = UtilityDateTime.nDaysAfterOneDateString(date, -1);
        String[] v1 = d1.split("-");
        int y1 = Integer.parseInt(v1[0]);
        int m1 = Integer.parseInt(v1[1]);
        int d11 = Integer.parseInt(v1[2]);
        String d2 = UtilityDateTime.nDaysAfterOneDateString(date, 1);
        String[] v2 = d2.split("-");
        int y2 = Integer.parseInt(v2[0]);
        int m2 = Integer.parseInt(v2[1]);
        int d22 = Integer.parseInt(v2[2]);

        // Sun and moon times for the selected day and both neighbours, all at the device's time
        // zone offset from DateUtils.getTimeZoneD.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime2(lng, lat, mYear, mMonth, mDay, DateUtils.getTimeZoneD());
        SunMoonTime sunMoonTime1 = SunMoonTime.getSunMoonTime2(lng, lat, y1, m1, d11, DateUtils.getTimeZoneD());
        SunMoonTime sunMoonTime2 = SunMoonTime.getSunMoonTime2(lng, lat, y2, m2, d22, DateUtils.getTimeZoneD());



        mYQActiveRangeModel = YQSMConfigModel.getYQActiveRangeModel(mYear, mMonth, mDay,
                sunMoonTime, sunMoonTime1, sunMoonTime2);

        // The calendar model's chineseMonth and chineseDay pick a YQDayModel. Its percent drives
        // the moon score, and its star value goes to the sun-moon view.
        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(mYear, mMonth, mDay);
        YQDayModel statusModel = YQUtils.getYQDayModel(yqnlModel.chineseMonth, yqnlModel.chineseDay);

        Log.e(TAG, "statusModel.percent: " + statusModel.percent);
        mMoonResultIndex = getYQSFConfigModel().configMoonModel.getResult(statusModel.percent);
        Log.e(TAG, "mMoonResultIndex: " + mMoonResultIndex);


        sunMoonIndexView.setData(mYear, mMonth, mDay, mGeoHash, statusModel.star);

        String goPafData = MyPreferences.getGoPafData(mGeoHash);
        // Copied into a final local so the worker uses the type that was in effect when this call
        // started, even if setWeatherDataType changes it before parsing.
        final int dataType = weatherDataType;
        if (dataType == 1) {
            weatherData = MyPreferences.getWeatherEcm(mGeoHash);
        } else {
            weatherData = MyPreferences.getWeatherData(mGeoHash);
        }

        // A bench type of "OLAT" reads the V2 tide JSON; any other value, including none, reads
        // the V3 tide JSON.
        if ("OLAT".equals(MyPreferences.getBenType())) {
            tideData = MyPreferences.getTideData(mGeoHash);
        } else {
            tideData = MyPreferences.getTideDataV3(mGeoHash);
        }
        // All three cached strings are required. If any is empty, no worker starts, mLoadThread
        // stays null and the screen keeps what it showed before.
        if (TextUtils.isEmpty(goPafData)) {
            return;
        }
        if (TextUtils.isEmpty(tideData)) {
            return;
        }
        if (TextUtils.isEmpty(weatherData)) {
            return;
        }
        // Gson parsing and tide prediction run off the UI thread. dealWeatherData runs on this
        // worker too and hands its results back through runOnUiThread.
        mLoadThread = new Thread(() -> {
            WeatherDataAll weatherDataAll;

            if (dataType == 1) {

                weatherDataAll = WeatherDataAll.formatDataFromEcm(new Gson().fromJson(weatherData, ForecastECMVFResp.class));
            } else {
                weatherDataAll = new Gson().fromJson(weatherData, WeatherDataAll.class);
            }

            GoPafDataSet goPafDataSet = new Gson().fromJson(goPafData, GoPafDataSet.class);

            if ("OLAT".equals(MyPreferences.getBenType())) {
                TidalV2Response tidalV2Response = new Gson().fromJson(tideData, TidalV2Response.class);
                // Predicts the selected day and both neighbours from the same datum and getHc
                // values, so the fish model can use tide events near midnight on either side.
                TideResult tideResult0 = Tides.tideResultFor(mYear, mMonth, mDay,
                        DateUtils.getTimeZoneD(), tidalV2Response.getDatum(), tidalV2Response.getHc());
                TideResult tideResult1 = Tides.tideResultFor(y1, m1, d11,
                        DateUtils.getTimeZoneD(), tidalV2Response.getDatum(), tidalV2Response.getHc());
                TideResult tideResult2 = Tides.tideResultFor(y2, m2, d22,
                        DateUtils.getTimeZoneD(), tidalV2Response.getDatum(), tidalV2Response.getHc());

                dealWeatherData(weatherDataAll,goPafDataSet, tideResult0, tideResult1, tideResult2);
                return;
            }
            TidalV3Response tidalV3Response = new Gson().fromJson(tideData, TidalV3Response.class);
            TidalV3DataModel tidalModel = tidalV3Response.getData();
            // A V3 response without data ends the worker quietly, and no list or curve is updated.
            if (tidalModel == null) {
                return;
            }
            // Unboxes the List of harmonic values into a primitive array, which
            // predictDayWithOffset takes for each of the three days.
            double[] hcArray = tidalModel.getTide_hc()
                    .stream()
                    .mapToDouble(Double::doubleValue)
                    .toArray();
            TideResult tideResult0 = TideApp.predictDayWithOffset(mYear, mMonth, mDay, hcArray, tidalModel.
                    getDatum());
            TideResult tideResult1 = TideApp.predictDayWithOffset(y1, m1, d11, hcArray, tidalModel.
                    getDatum());
            TideResult tideResult2 = TideApp.predictDayWithOffset(y2, m2, d22, hcArray, tidalModel.
                    getDatum());
            dealWeatherData(weatherDataAll,goPafDataSet, tideResult0, tideResult1, tideResult2);
        });
        mLoadThread.start();
    }


    /**
     * Runs on the load worker. It finds the selected day's slots in the atmospheric forecast times
     * and lines up the wave, sea-surface temperature and GoPaf series with them. For each slot it
     * builds a time model and a content model, then publishes both lists, the selected position
     * and the day's tide curve on the UI thread.
     */
    private void dealWeatherData(WeatherDataAll weatherDataAll,
                                 GoPafDataSet goPafDataSet,
                                 TideResult tideResult0,
                                 TideResult tideResult1,
                                 TideResult tideResult2) {

        WeatherInfoNew atmos = weatherDataAll.getAtmos();
        // A missing atmospheric block, dataset or empty time list ends the load without touching
        // the UI, because the slots are defined by those times.
        if (atmos == null) {
            return;
        }
        WeatherInfoNew.DataSet dataSetAlt = atmos.getDataset();
        if (dataSetAlt == null) {
            return;
        }
        List<String> ftTimeList = dataSetAlt.getFtime();
        if (ftTimeList == null || ftTimeList.isEmpty()) {
            return;
        }
        // Start of the selected day in milliseconds, parsed as "yyyy-MM-dd". isAlt is true only
        // when that start equals the start of the current date, which means the selected date is
        // today.
        long dayStartTime = DateUtils.toTimeStamp("yyyy-MM-dd", mYear + "-" + mMonth + "-" + mDay);
        boolean isAlt = dayStartTime == DateUtils.toTimeStamp("yyyy-MM-dd", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd"));

        double[] decode = Geohash.decode(mGeoHash);
        double lat = decode[0];
        double lng = decode[1];
        // Computed again for the selected day only. The same SunMoonTime is attached to every
        // content model of the day.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime2(lng, lat, mYear, mMonth, mDay, DateUtils.getTimeZoneD());

        int sstTime0Index = START_INDEX;
        int reltaTime0Index = START_INDEX;
        int pafTime0Index = START_INDEX;
        int dayStartIndex = START_INDEX;
        String s0 = ftTimeList.get(sstTime0Index);
        // If no forecast time reaches dayStartTime, time0 stays the first entry's time and
        // dayStartIndex stays 0, so the other series align to the list's first entry.
        long time0 = TideUtil.getTimesByStrZone0(s0);

        // first forecast entry of the selected day
        for (int z0 = START_INDEX; z0 < ftTimeList.size(); z0++) {
            String s = ftTimeList.get(z0);
            long time = TideUtil.getTimesByStrZone0(s);
            if (time >= dayStartTime) {
                time0 = time;
                dayStartIndex = z0;
                break;
            }
        }
        // Finds the first sea-surface temperature entry at or after time0. If that series starts
        // two entries before the atmospheric day start, sstTime0Index becomes 2. If no entry
        // qualifies, the index stays 0.
        SstBean sst = weatherDataAll.getSst();
        SstBean.SstData sstDataSet = null;
        if (sst != null) {
            sstDataSet = sst.getDataset();
            if (sstDataSet != null) {
                List<String> ftTime = sstDataSet.getFtime();
                if (ftTime != null && !ftTime.isEmpty()) {
                    for (int i = 0; i < ftTime.size(); i++) {

                        String sst_s = ftTime.get(i);
                        long sst_t = TideUtil.getTimesByStrZone0(sst_s);
                        if (sst_t >= time0) {
                            sstTime0Index = i;
                            break;
                        }
                    }
                }
            }
        }


        // The same search as above for the wave series. Its start index feeds each slot's wave
        // lookup.
        WaveInfo wave = weatherDataAll.getWave();
        WaveInfo.WaveData waveDataSet = null;
        if (wave != null) {
            waveDataSet = wave.getDataset();
            if (waveDataSet != null) {
                List<String> ftTime = waveDataSet.getFtime();
                if (ftTime != null && !ftTime.isEmpty()) {
                    for (int i = 0; i < ftTime.size(); i++) {
                        String rela_s = ftTime.get(i);
                        long rela_t = TideUtil.getTimesByStrZone0(rela_s);
                        if (rela_t >= time0) {
                            reltaTime0Index = i;
                            break;
                        }
                    }
                }
            }
        }

        // The same search for the GoPaf series. A null time list leaves pafTime0Index at 0.
        if (goPafDataSet != null) {
            List<String> ftTime = goPafDataSet.getFtime();
            for (int i = 0; ftTime != null && i < ftTime.size(); i++) {
                String paf_s = ftTime.get(i);
                long paf_t = TideUtil.getTimesByStrZone0(paf_s);
                if (paf_t >= time0) {
                    pafTime0Index = i;
                    break;
                }
            }

        }
        List<YQTimeModel> timeModels = new ArrayList<>();
        List<YQSeaFishContentModel> sfContentModels = new ArrayList<>();


        // Starts at -1 so that the first slot in the day gets index 0 after the increment at the
        // top of the loop.
        int index = -1;
        int curTimePosition = mCurTimePosition;
        // One day after dayStartTime in milliseconds. 24 * 3600 * 1000 is 86,400,000, which stays
        // inside int range before it is added to the long. Slots stop at the first time at or
        // after this value.
        long endTime = dayStartTime + 24 * 3600 * 1000;
        for (int z1 = dayStartIndex; z1 < ftTimeList.size(); z1++) {
            String s = ftTimeList.get(z1);
            long time = TideUtil.getTimesByStrZone0(s);
            if (time >= endTime) {
                break;
            }
            index++;
            // Each series is read at its own start index plus the slot number. For slot 3, for
            // example, the wave entry is reltaTime0Index + 3. This assumes every series steps at
            // the same interval as the atmospheric times.
            int zoneTimeIndex = reltaTime0Index + index;
            int paf_index = pafTime0Index + index;
            int sstTimeIndex = sstTime0Index + index;

            boolean isSelected;
            // For today, a slot is selected when its hour matches the hour captured at creation.
            // If several slots share that hour, each is flagged and the last one becomes the
            // position. For any other date, the first slot of the day is selected.
            if (isAlt) {
                String timeHour = DateUtils.formatTimeToDateStr(time, "HH");
                isSelected = StringUtils.toInt(timeHour) == mCurHour;
                if (isSelected) {
                    curTimePosition = index;
                }

            } else {
                isSelected = index == 0;
                if (isSelected) {
                    curTimePosition = index;
                }
            }
            YQTimeModel yqTimeModel = new YQTimeModel();
            yqTimeModel.setSelected(isSelected);
            yqTimeModel.setFtTime(s);
            timeModels.add(yqTimeModel);
            YQSeaFishContentModel sfContentModel = new YQSeaFishContentModel();

            // Sun and moon times, selection and forecast time are set before dealWeatherOtherData,
            // which reads getFtTime when it scores the sun-moon and fish factors.
            sfContentModel.setSunMoonTime(sunMoonTime);
            sfContentModel.setSelected(isSelected);
            sfContentModel.setFtTime(s);
            // The atmospheric lists are read at z1, the slot's own position in ftTimeList, which
            // is passed as the second argument. The local zoneTimeIndex goes in as the wave index.
            dealWeatherOtherData(index, z1, sfContentModel, dataSetAlt,
                    zoneTimeIndex, waveDataSet, sstTimeIndex, sstDataSet
                    , paf_index, goPafDataSet, tideResult0, tideResult1, tideResult2);
            sfContentModels.add(sfContentModel);
        }


        // Stops if the fragment has been detached or its activity is finishing, because
        // requireActivity and the views would no longer be usable.
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        // Copied into final locals for the UI lambda. mCurTimePosition itself is written only on
        // the UI thread, inside the posted block.
        final int selectedPosition = curTimePosition;
        final Thread loadThread = Thread.currentThread();
        requireActivity().runOnUiThread(() -> {
            // A newer initData has replaced mLoadThread, or cleared it, since this worker started,
            // so this result is stale and is dropped.
            if (loadThread != mLoadThread) {
                return;
            }
            mCurTimePosition = selectedPosition;
            //潮汐表数据填充
            yqTideCurveView.setData(tideResult0);
            initAdapter(timeModels, sfContentModels);
            // Scrolls both lists to the slot before the selection so one earlier slot stays
            // visible. Position 5 scrolls to 4, and position 0 stays at 0 because of the clamp.
            int t = mCurTimePosition - 1;
            if (t < 0) {
                t = 0;
            }
            recyclerViewFtTime.scrollToPosition(t);
            recyclerViewContent.scrollToPosition(t);
            // Tells the host that a new selection exists after each completed load, in addition to
            // the calls made on each click.
            if (mCallBack != null) {
                mCallBack.loadHeaderViewData();
            }
        });
    }

    /**
     * Fills one content model from the series at the given indexes, then adds up the configured
     * score factors into its result index. Each value is copied only when its list exists, the
     * index is inside the list and the entry is not null; otherwise that field stays unset. The
     * score is written only when every value from temperature through wind direction is present.
     */
    private void dealWeatherOtherData(int index,
                                      int zoneTimeIndex,
                                      YQSeaFishContentModel sfContentModel,
                                      WeatherInfoNew.DataSet dataSetAlt,
                                      int waveIndex,
                                      WaveInfo.WaveData waveDataSet,
                                      int sstIndex,
                                      SstBean.SstData sstDataSet,
                                      int pafIndex,
                                      GoPafDataSet goPafDataSet,
                                      TideResult tideResult0,
                                      TideResult tideResult1,
                                      TideResult tideResult2) {

        // The prior slot's pressure. The pressure score compares this with the slot's own
        // pressure, and pres0 stays null when the slot has no pressure value.
        Double pres0 = null;
        List<Double> apcp = dataSetAlt.getApcp();
        if (apcp != null && zoneTimeIndex < apcp.size()) {
            Double apcp_v = apcp.get(zoneTimeIndex);
            if (apcp_v != null) {
                sfContentModel.setApcp(apcp_v);
            }
        }
        List<Double> tcdc = dataSetAlt.getTcdc();
        if (tcdc != null && zoneTimeIndex < tcdc.size()) {
            Double tcdc_v = tcdc.get(zoneTimeIndex);
            if (tcdc_v != null) {
                sfContentModel.setTcdc(tcdc_v);
            }
        }
        List<Boolean> csnow = dataSetAlt.getCsnow();
        if (csnow != null && zoneTimeIndex < csnow.size()) {
            Boolean csnow_v = csnow.get(zoneTimeIndex);
            if (csnow_v != null) {
                sfContentModel.setCsnow(csnow_v);
            }
        }
        List<Double> snod = dataSetAlt.getSnod();
        if (snod != null && zoneTimeIndex < snod.size()) {
            Double snod_v = snod.get(zoneTimeIndex);
            if (snod_v != null) {
                sfContentModel.setSnod(snod_v);
            }
        }
        List<Double> tmp = dataSetAlt.getTmp();
        if (tmp != null && zoneTimeIndex < tmp.size()) {
            Double tmp_v = tmp.get(zoneTimeIndex);
            if (tmp_v != null) {
                sfContentModel.setTmp(tmp_v);
            }
        }

        List<Double> pres = dataSetAlt.getPres();
        if (pres != null && zoneTimeIndex < pres.size()) {
            Double pres_v = pres.get(zoneTimeIndex);
            if (pres_v != null) {
                // The first slot of the day uses its own pressure as the prior, so both inputs to
                // the pressure score are equal there. It does not read the entry before it, even
                // when z1 is above zero.
                if (index == START_INDEX) {
                    pres0 = pres_v;
                } else {
                    // For later slots, index is above zero, so z1 is at least 1 and the previous
                    // atmospheric entry is always inside the list.
                    pres0 = pres.get(zoneTimeIndex - 1);
                }
                sfContentModel.setPres(pres_v);
            }
        }
        List<Double> wind = dataSetAlt.getWind();
        if (wind != null && zoneTimeIndex < wind.size()) {
            Double wind_v = wind.get(zoneTimeIndex);
            if (wind_v != null) {
                sfContentModel.setWind(wind_v);
            }
        }
        List<Double> wdir = dataSetAlt.getWdir();
        if (wdir != null && zoneTimeIndex < wdir.size()) {
            Double wdir_v = wdir.get(zoneTimeIndex);
            if (wdir_v != null) {
                sfContentModel.setWdir(wdir_v);
            }
        }
        List<Double> rh = dataSetAlt.getRh();
        if (rh != null && zoneTimeIndex < rh.size()) {
            Double rh_v = rh.get(zoneTimeIndex);
            if (rh_v != null) {
                sfContentModel.setRh(rh_v);
            }
        }


        // Wave height is read at the wave series' own aligned index, and only when that index is
        // inside the list.
        if (waveDataSet != null) {
            List<Double> htsgw = waveDataSet.getHtsgw();
            if (htsgw != null && !htsgw.isEmpty() && waveIndex < htsgw.size()) {
                Double htsgw_v = htsgw.get(waveIndex);
                if (htsgw_v != null) {
                    sfContentModel.setHtsgw(htsgw_v);
                }
            }
        }


        // Sea-surface temperature uses the tmp list of the sst dataset, not the atmospheric tmp
        // list.
        if (sstDataSet != null) {
            List<Double> sst_list = sstDataSet.getTmp();
            if (sst_list != null && !sst_list.isEmpty() && sstIndex < sst_list.size()) {
                Double sst_v = sst_list.get(sstIndex);
                if (sst_v != null) {
                    sfContentModel.setSst(sst_v);
                }
            }
        }


        // so, totall and ol all share the one aligned GoPaf index.
        if (goPafDataSet != null) {
            List<Double> so = goPafDataSet.getSo();
            if (so != null && !so.isEmpty() && pafIndex < so.size()) {
                Double so_v = so.get(pafIndex);
                if (so_v != null) {
                    sfContentModel.setSo(so_v);
                }
            }
            List<Double> totall = goPafDataSet.getTotall();
            if (totall != null && !totall.isEmpty() && pafIndex < totall.size()) {
                Double totall_v = totall.get(pafIndex);
                if (totall_v != null) {
                    sfContentModel.setTotall(totall_v);
                }
            }
            List<Double> ol = goPafDataSet.getOl();
            if (ol != null && !ol.isEmpty() && pafIndex < ol.size()) {
                Double ol_v = ol.get(pafIndex);
                if (ol_v != null) {
                    sfContentModel.setOl(ol_v);
                }
            }
        }


        // Score chain: every factor whose config key is non-empty adds its result to resultIndex.
        // A factor with an empty key is skipped, but the chain still moves on to the next value.
        double resultIndex = 0;
        float smResultIndex;
        float fishResultIndex;
        Double tmp_value = sfContentModel.getTmp();
        if (tmp_value != null) {
            // The temperature is converted with getTmpByK1 before scoring. v is reused further
            // down, so the later call to seaUpdateExtreme receives the converted wind value, not
            // this temperature.
            double v = UnitsUtil.getTmpByK1(tmp_value.floatValue());
            if (!TextUtils.isEmpty(getYQSFConfigModel().configTmpModel.key)) {
                float tmpResult = getYQSFConfigModel().configTmpModel.getResult((float) v);
                resultIndex += tmpResult;
                if (index == START_INDEX) {
                    Log.e(TAG, "resultIndex: " + resultIndex + " tmpResult: " + tmpResult);
                }
            }
            // From here on, each factor sits inside the previous one's null check. A slot that
            // lacks any value from pressure through wind direction never gets setResultIndex or
            // seaUpdateExtreme.
            if (pres0 != null) {
                Double pres_value = sfContentModel.getPres();
                if (pres_value != null) {
                    // Both pressures are divided by 100 before scoring, so 101325 becomes 1013.25.
                    double p0 = pres0 / 100;
                    double p1 = pres_value / 100;
                    if (!TextUtils.isEmpty(getYQSFConfigModel().configPreModel.key)) {
                        double preResult = getYQSFConfigModel().configPreModel.getResult(p0, p1);
                        resultIndex += preResult;
                        if (index == START_INDEX) {
                            Log.e(TAG, "resultIndex: " + resultIndex + " preResult: " + preResult);
                        }
                    }

                    Double wind_value = sfContentModel.getWind();
                    if (wind_value != null) {
                        // Divides by 0.514444, the metres per second in one knot, so 5.14444
                        // becomes 10. The result is then converted with getWindSpeedFromUnit
                        // before it is scored.
                        double windSpeed = wind_value / 0.514444;
                        v = UnitsUtil.getWindSpeedFromUnit(windSpeed, "2");
                        if (!TextUtils.isEmpty(getYQSFConfigModel().configWindModel.key)) {
                            double windResult = getYQSFConfigModel().configWindModel.getResult(v);
                            resultIndex += windResult;
                            if (index == START_INDEX) {
                                Log.e(TAG, "resultIndex: " + resultIndex + " windResult: " + windResult);
                            }
                        }


                        Double rh_value = sfContentModel.getRh();
                        if (rh_value != null) {
                            if (!TextUtils.isEmpty(getYQSFConfigModel().configRhModel.key)) {
                                double rhResult = getYQSFConfigModel().configRhModel.getResult(rh_value);
                                resultIndex += rhResult;
                                if (index == START_INDEX) {
                                    Log.e(TAG, "resultIndex: " + resultIndex + " rhResult: " + rhResult);
                                }
                            }

                            Double htsgw_value = sfContentModel.getHtsgw();
                            if (htsgw_value != null) {

                                if (!TextUtils.isEmpty(getYQSFConfigModel().configHtsgwModel.key)) {
                                    double htsgwResult = getYQSFConfigModel().configHtsgwModel.getResult(htsgw_value);
                                    resultIndex += htsgwResult;
                                    if (index == START_INDEX) {
                                        Log.e(TAG, "resultIndex: " + resultIndex + " htsgwResult: " + htsgwResult);
                                    }
                                }
                                Double sst_value = sfContentModel.getSst();
                                if (sst_value != null) {
                                    // The converted sea-surface temperature is rounded to a whole
                                    // number before scoring, so 18.5 becomes 19 and 18.4 becomes
                                    // 18.
                                    long sst = Math.round(UnitsUtil.getTmpByK1(sst_value.floatValue()));
                                    if (!TextUtils.isEmpty(getYQSFConfigModel().configSstModel.key)) {
                                        double sstResult = getYQSFConfigModel().configSstModel.getResult(sst);
                                        resultIndex += sstResult;
                                        if (index == START_INDEX) {
                                            Log.e(TAG, "resultIndex: " + resultIndex + " sstResult: " + sstResult);
                                        }
                                    }

                                    Double totall_value = sfContentModel.getTotall();
                                    if (totall_value != null) {
                                        if (!TextUtils.isEmpty(getYQSFConfigModel().configTotallModel.key)) {
                                            double totallResult = getYQSFConfigModel().configTotallModel.getResult(totall_value);
                                            resultIndex += totallResult;
                                            if (index == START_INDEX) {
                                                Log.e(TAG, "resultIndex: " + resultIndex + " totallResult: " + totallResult);
                                            }
                                        }
                                        Double ol_value = sfContentModel.getOl();
                                        if (ol_value != null) {
                                            if (!TextUtils.isEmpty(getYQSFConfigModel().configOlModel.key)) {
                                                double olResult = getYQSFConfigModel().configOlModel.getResult(ol_value);
                                                resultIndex += olResult;
                                                if (index == START_INDEX) {
                                                    Log.e(TAG, "resultIndex: " + resultIndex + " olResult: " + olResult);
                                                }
                                            }
                                            Double apcp_value = sfContentModel.getApcp();
                                            if (apcp_value != null) {
                                                // Derives the weather state from rain, cloud and
                                                // snow. The same state is used for the weather score
                                                // and for seaUpdateExtreme.
                                                WeatherState weatherState = getWeatherState(sfContentModel, apcp_value);
                                                if (!TextUtils.isEmpty(getYQSFConfigModel().configWeatherModel.key)) {
                                                    double weatherResult = getYQSFConfigModel().configWeatherModel.getResult(weatherState);
                                                    resultIndex += weatherResult;
                                                    if (index == START_INDEX) {
                                                        Log.e(TAG, "resultIndex: " + resultIndex + " weatherResult: " + weatherResult);
                                                    }
                                                }
                                                Double wdir_value = sfContentModel.getWdir();
                                                if (wdir_value != null) {
                                                    if (!TextUtils.isEmpty(getYQSFConfigModel().configWDirModel.key)) {
                                                        double wdirResult = getYQSFConfigModel().configWDirModel.getResult(wdir_value);
                                                        resultIndex += wdirResult;
                                                        if (index == START_INDEX) {
                                                            Log.e(TAG, "resultIndex: " + resultIndex + " wdirResult: " + wdirResult);
                                                        }
                                                    }
                                                    // The sun-moon and fish factors have no key check
                                                    // and are always added once wind direction is
                                                    // present. The fish factor reads the tide
                                                    // predictions for all three days.
                                                    smResultIndex = getYQSFConfigModel().configSMModel.getResult(sfContentModel.getFtTime(), mYQActiveRangeModel);
                                                    resultIndex += smResultIndex;
                                                    if (index == START_INDEX) {
                                                        Log.e(TAG, "resultIndex: " + resultIndex + " smResultIndex: " + smResultIndex);
                                                    }

                                                    fishResultIndex = getYQSFConfigModel().configFishModel.getResult(sfContentModel.getFtTime(), tideResult0, tideResult1, tideResult2);
                                                    resultIndex += fishResultIndex;
                                                    if (index == START_INDEX) {
                                                        Log.e(TAG, "resultIndex: " + resultIndex + " fishResultIndex: " + fishResultIndex);
                                                    }
                                                    // The moon score from initData is the same for every
                                                    // slot of the day, so it moves all slots by the same
                                                    // amount.
                                                    resultIndex += mMoonResultIndex;
                                                    sfContentModel.setResultIndex(resultIndex);
                                                    sfContentModel.seaUpdateExtreme(weatherState, v, htsgw_value);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Snow counts as 1 whenever csnow is set. Otherwise the snow depth is used, or 0 when it is
     * missing. Missing cloud cover counts as 0, and 0 is also passed as the third argument to
     * getWeatherState.
     */
    private WeatherState getWeatherState(YQSeaFishContentModel sfContentModel, Double apcpV) {
        float snow;
        if (sfContentModel.isCsnow()) {
            snow = 1;
        } else {
            Double snod = sfContentModel.getSnod();
            if (snod != null) {
                snow = snod.floatValue();
            } else {
                snow = 0;
            }
        }
        Double tcdc_value = sfContentModel.getTcdc();
        float tcdc;
        if (tcdc_value != null) {
            tcdc = tcdc_value.floatValue();
        } else {
            tcdc = 0;
        }
        return WeatherUtils.getWeatherState(apcpV.floatValue(),
                tcdc, 0, snow);
    }

    /**
     * Stores the date even when the fragment is not added, so a later load uses it. A reload
     * starts only while the fragment is attached.
     */
    public void refreshData(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        if (!isAdded()) {
            return;
        }
        Log.e(TAG, "fish refreshData");

        initData();
    }

    /**
     * Returns null until the first load has published its adapters. After that it returns the
     * content adapter's currently selected item.
     */
    public YQSeaFishContentModel getCurrentModel() {
        if (mContentAdapter != null) {
            return mContentAdapter.getSelectedItem();
        }
        return null;
    }

    /**
     * Called after each completed load and on each click in either list. It is skipped while no
     * callback is set.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void loadHeaderViewData();
    }
}
