/*
 * Loads the cached GFS and ECM forecasts for one geohash, parses them on an io thread, and builds
 * 168 hourly rows per model on the same timestamps so the two can be read side by side. Each
 * source is indexed by forecast time, so a row gets values only when that exact hour exists in the
 * source; otherwise its fields stay unset. The date tabs and the hourly list keep each other in
 * step: tapping a tab scrolls to that day's first row, and scrolling moves the tab to the day of
 * the first visible row. A load or build failure dismisses the dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.adapter.CompareDateAdapter;
import com.fenvirio.adapter.WeatherDataCompareAdapter;
import com.fenvirio.model.CompareDataModel;
import com.fenvirio.model.CompareDateItemModel;
import com.fenvirio.model.CompareHourData;
import com.fenvirio.model.CompareSourceModel;
import com.fenvirio.model.CompareUnitsModel;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.Units;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.UnitsUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet that compares the GFS and ECM forecasts for one geohash, hour by hour, over seven
 * days starting at local midnight today. Row i of each list is hour i after the first whole UTC
 * hour at or after that midnight, so i / 24 is the index of the date tab.
 */
public class WeatherDataCompareDialog2 extends Dialog {
    private static final String TAG = "WeatherDataCompareDialog2";
    /**
     * Seven tabs of 24 rows give the 168 rows per list built in buildCompareLists; this count also
     * bounds every tab index.
     */
    private static final int COMPARE_DAY_COUNT = 7;
    private static final int HOURS_PER_DAY = 24;
    private static final long HOUR_MILLIS = 3600 * 1000L;

    private final String geoHash;
    private RecyclerView recyclerDate;
    private RecyclerView recyclerCompareData;
    private WeatherDataCompareAdapter compareAdapter;
    /**
     * Holds the GFS rows once bound and is used only to tell whether data has arrived; tab taps
     * and scroll callbacks leave the list alone while it is empty.
     */
    private final List<CompareHourData> compareHourData = new ArrayList<>();
    /**
     * Starts at 0, the first tab, and changes only through updateSelectedDate so it matches what
     * CompareDateAdapter highlights.
     */
    private int selectedDateIndex = 0;
    private TextView tvGfsCompareHourUnit;
    private TextView tvGfsCompareTmpUnit;
    private TextView tvGfsComparePresUnit;
    private TextView tvGfsCompareApcpUnit;
    private TextView tvGfsCompareWindUnit;
    private TextView tvGfsCompareGustUnit;
    private TextView tvGfsCompareHtsgwUnit;
    private TextView tvEcmCompareHourUnit;
    private TextView tvEcmCompareTmpUnit;
    private TextView tvEcmComparePresUnit;
    private TextView tvEcmCompareApcpUnit;
    private TextView tvEcmCompareWindUnit;
    private TextView tvEcmCompareGustUnit;
    private TextView tvEcmCompareHtsgwUnit;
    /**
     * Disposed before a reload and in onStop, so a result that arrives after the dialog stops is
     * never bound.
     */
    private Disposable compareDataDisposable;
    /**
     * Kept in a field so the tab click handler can detach and reattach this same instance around
     * its own scroll.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateSelectedDateForScroll();
        }
    };
    /**
     * Written on the io thread when the build starts and read again in bindCompareData to log the
     * full load-to-bind time.
     */
    private long startTime;

    public WeatherDataCompareDialog2(@NonNull Context context, String geoHash) {
        super(context, R.style.DialogFullStyle);
        // Keys both cached forecasts read in buildCompareData.
        this.geoHash = geoHash;
    }

    private LinearLayoutManager getCompareLayoutManager() {
        // The cast assumes the layout gives recyclerCompareData a LinearLayoutManager.
        return (LinearLayoutManager) recyclerCompareData.getLayoutManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weather_data_compare2);

        // initView must run first because every later step uses the views it finds, and
        // initListener must create compareAdapter before initData's result is bound to it.
        initParams();
        initView();
        initListener();
        bindCompareDates();
        bindUnits();
        initData();
    }

    @Override
    protected void onStop() {
        // Cancels a load still in flight so bindCompareData cannot run on a stopped dialog.
        disposeCompareData();
        super.onStop();
    }

    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and content height makes the dialog sit as a sheet
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());
        recyclerDate = findViewById(R.id.recyclerDate);
        recyclerCompareData = findViewById(R.id.recyclerCompareData);

        // Both sections contain the same label ids, so each lookup is scoped to its section view
        // to get two distinct sets of TextViews.
        View sectionGfs = findViewById(R.id.sectionGfsLabels);
        View sectionEcm = findViewById(R.id.sectionEcmLabels);

        // GFS labels module
        tvGfsCompareHourUnit = sectionGfs.findViewById(R.id.tvCompareHourUnit);
        tvGfsCompareTmpUnit = sectionGfs.findViewById(R.id.tvCompareTmpUnit);
        tvGfsComparePresUnit = sectionGfs.findViewById(R.id.tvComparePresUnit);
        tvGfsCompareApcpUnit = sectionGfs.findViewById(R.id.tvCompareApcpUnit);
        tvGfsCompareWindUnit = sectionGfs.findViewById(R.id.tvCompareWindUnit);
        tvGfsCompareGustUnit = sectionGfs.findViewById(R.id.tvCompareGustUnit);
        tvGfsCompareHtsgwUnit = sectionGfs.findViewById(R.id.tvCompareHtsgwUnit);

        // ECM labels module
        tvEcmCompareHourUnit = sectionEcm.findViewById(R.id.tvCompareHourUnit);
        tvEcmCompareTmpUnit = sectionEcm.findViewById(R.id.tvCompareTmpUnit);
        tvEcmComparePresUnit = sectionEcm.findViewById(R.id.tvComparePresUnit);
        tvEcmCompareApcpUnit = sectionEcm.findViewById(R.id.tvCompareApcpUnit);
        tvEcmCompareWindUnit = sectionEcm.findViewById(R.id.tvCompareWindUnit);
        tvEcmCompareGustUnit = sectionEcm.findViewById(R.id.tvCompareGustUnit);
        tvEcmCompareHtsgwUnit = sectionEcm.findViewById(R.id.tvCompareHtsgwUnit);
    }

    private void initListener() {
        compareAdapter = new WeatherDataCompareAdapter(getContext(),
                position -> compareAdapter.setSelectedPosition(position));
        recyclerCompareData.setAdapter(compareAdapter);
        recyclerCompareData.addOnScrollListener(onScrollListener);
    }

    private void bindCompareDates() {
        List<CompareDateItemModel> dateList = new ArrayList<>(COMPARE_DAY_COUNT);
        Calendar calendar = Calendar.getInstance();
        // Tabs start at local midnight, and adding Calendar.DATE rather than 24 hours keeps each
        // tab on its own calendar day across a daylight saving change.
        calendar.setTimeInMillis(getTodayStartTime());
        for (int i = 0; i < COMPARE_DAY_COUNT; i++) {
            long time = calendar.getTimeInMillis();
            String day = DateUtils.formatTimeToDateStr(time, "dd");
            String weekday = DateUtils.formatWeek(getContext(), time);
            dateList.add(new CompareDateItemModel(day, weekday));
            calendar.add(Calendar.DATE, 1);
        }
        CompareDateAdapter adapter = new CompareDateAdapter(dateIndex -> {
            // The listener is detached while the tab's own jump is requested, so the tab just
            // chosen is applied first rather than being recomputed from the list position.
            recyclerCompareData.removeOnScrollListener(onScrollListener);
            selectCompareDate(dateIndex);
            recyclerCompareData.addOnScrollListener(onScrollListener);
        });
        recyclerDate.setAdapter(adapter);
        // selectedDateIndex is still 0 here, so the first tab starts highlighted.
        adapter.setData(dateList, selectedDateIndex);
    }

    private void bindUnits() {
        Units units = UnitsUtil.getUnitsInstance();
        // Both sections get the same labels because both row lists are converted with the same
        // Units in buildCompareLists.
        bindSectionUnits(tvGfsCompareHourUnit, tvGfsCompareTmpUnit, tvGfsComparePresUnit,
                tvGfsCompareApcpUnit, tvGfsCompareWindUnit, tvGfsCompareGustUnit, tvGfsCompareHtsgwUnit, units);
        bindSectionUnits(tvEcmCompareHourUnit, tvEcmCompareTmpUnit, tvEcmComparePresUnit,
                tvEcmCompareApcpUnit, tvEcmCompareWindUnit, tvEcmCompareGustUnit, tvEcmCompareHtsgwUnit, units);
    }

    private void bindSectionUnits(TextView tvCompareHourUnit, TextView tvCompareTmpUnit, TextView tvComparePresUnit,
                                  TextView tvCompareApcpUnit, TextView tvCompareWindUnit, TextView tvCompareGustUnit, TextView tvCompareHtsgwUnit, Units units) {
        tvCompareHourUnit.setText(getContext().getString(R.string.Home_General_Time));
        setUnit(tvCompareTmpUnit, UnitsUtil.getTemperatureStr(units.getTemperature()));
        setUnit(tvComparePresUnit, UnitsUtil.getAirPressureStr(units.getAirPressure()));
        // Precipitation is always labelled mm, matching buildCompareHourData, which rounds apcp
        // without any unit conversion.
        setUnit(tvCompareApcpUnit, "mm");
        setUnit(tvCompareWindUnit, UnitsUtil.getWindSpeedStr(units.getWindSpeed()));
        // Gusts are converted with the wind speed unit, so they share its label.
        setUnit(tvCompareGustUnit, UnitsUtil.getWindSpeedStr(units.getWindSpeed()));
        setUnit(tvCompareHtsgwUnit, UnitsUtil.getLengthUnits(units.getLength()));
    }

    private void setUnit(TextView textView, String unit) {
        // For example "mm" is shown as "(mm)".
        textView.setText("(" + unit + ")");
    }

    private void initData() {
        // Drops any earlier load so only the newest result is bound.
        disposeCompareData();
        compareDataDisposable = Single.fromCallable(() -> {
                    startTime = System.currentTimeMillis();
                    CompareDataModel compareData = buildCompareData();
                    // A null build result becomes an error so it takes the same dismiss path as a
                    // parse or build exception.
                    if (compareData == null) {
                        throw new IllegalStateException("No compare data");
                    }
                    long end = System.currentTimeMillis();
                    Log.e(TAG, "buildCompareData: " + (end - startTime) + " ms");
                    return compareData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindCompareData, throwable -> dismiss());
    }

    private void disposeCompareData() {
        if (compareDataDisposable != null && !compareDataDisposable.isDisposed()) {
            compareDataDisposable.dispose();
        }
    }

    private CompareDataModel buildCompareData() {
        WeatherDataAll gfsData;
        ForecastECMVFResp ecmResp;
        try {
            // Any exception while reading or parsing returns null, and Gson also yields null for a
            // null or empty string, which the check below catches.
            String gfsJson = MyPreferences.getWeatherData(geoHash);
            String ecmJson = MyPreferences.getWeatherEcm(geoHash);
            gfsData = new Gson().fromJson(gfsJson, WeatherDataAll.class);
            ecmResp = new Gson().fromJson(ecmJson, ForecastECMVFResp.class);
            if (gfsData == null || ecmResp == null) {
                return null;
            }
        } catch (Exception ignore) {
            return null;
        }
        // The ECM response is reshaped into the same WeatherDataAll form as GFS so both go through
        // createCompareSource and buildCompareHourData.
        WeatherDataAll ecmData = WeatherDataAll.formatDataFromEcm(ecmResp);
        if (ecmData == null) {
            return null;
        }
        return buildCompareLists(gfsData, ecmData, getTodayStartTime());
    }

    /**
     * Local midnight of the current day in the default time zone. The date tabs start here, and
     * the row timestamps start at the first whole UTC hour at or after it.
     */
    private long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private CompareDataModel buildCompareLists(WeatherDataAll gfsData, WeatherDataAll ecmData, long todayStartTime) {
        CompareSourceModel gfsSource = createCompareSource(gfsData);
        CompareSourceModel ecmSource = createCompareSource(ecmData);
        if (gfsSource == null || ecmSource == null) {
            return null;
        }

        // 7 × 24 = 168 rows per source.
        int hours = COMPARE_DAY_COUNT * HOURS_PER_DAY;
        Units units = UnitsUtil.getUnitsInstance();
        CompareUnitsModel unitsData = new CompareUnitsModel(
                units.getTemperature(),
                units.getAirPressure(),
                units.getLength(),
                units.getWindSpeed());
        List<CompareHourData> gfsList = new ArrayList<>(hours);
        List<CompareHourData> ecmList = new ArrayList<>(hours);
        // Rounds todayStartTime up to the next whole hour in epoch milliseconds: 5,400,000 gives
        // (5,400,000 + 3,599,999) / 3,600,000 = 2, times 3,600,000 = 7,200,000, while a value
        // already on a whole hour is unchanged.
        long firstHourTime = (todayStartTime + HOUR_MILLIS - 1) / HOUR_MILLIS * HOUR_MILLIS;
        for (int hour = 0; hour < hours; hour++) {
            // hour is widened to long by HOUR_MILLIS, so the product cannot overflow int.
            long hourTime = firstHourTime + hour * HOUR_MILLIS;
            // Both lists use the same hourTime at each index, so row i of GFS and row i of ECM
            // describe the same hour.
            gfsList.add(buildCompareHourData(gfsSource, unitsData, hourTime));
            ecmList.add(buildCompareHourData(ecmSource, unitsData, hourTime));
        }
        return new CompareDataModel(gfsList, ecmList);
    }

    /**
     * Returns null when there is no atmos dataset or its ftime is empty, which aborts the whole
     * comparison; wave data is optional and falls back to an empty index so every wave lookup
     * misses.
     */
    private CompareSourceModel createCompareSource(WeatherDataAll weatherDataAll) {
        if (weatherDataAll == null || weatherDataAll.getAtmos() == null) {
            return null;
        }

        WeatherInfoNew.DataSet dataSet = weatherDataAll.getAtmos().getDataset();
        if (dataSet == null || dataSet.getFtime() == null || dataSet.getFtime().isEmpty()) {
            return null;
        }
        Map<Long, Integer> dataTimeIndex = buildTimeIndex(dataSet.getFtime());

        WaveInfo.WaveData waveData = weatherDataAll.getWave() == null ? null : weatherDataAll.getWave().getDataset();
        Map<Long, Integer> waveTimeIndex = waveData == null ? new HashMap<>() : buildTimeIndex(waveData.getFtime());
        return new CompareSourceModel(dataSet, waveData, dataTimeIndex, waveTimeIndex);
    }

    /**
     * Builds one row for one source; any field whose hour is missing from the source, or whose
     * value list is null or too short, is left unset.
     */
    private CompareHourData buildCompareHourData(CompareSourceModel sourceModel, CompareUnitsModel unitsData, long time) {
        CompareHourData data = new CompareHourData();
        data.timestamp = time;
        data.hour = DateUtils.formatTimeToDateStr(time, "HH");

        Integer dataIndex = sourceModel.dataTimeIndex.get(time);
        // An unmatched hour becomes -1, which makes every getDouble call below return null.
        int index = dataIndex == null ? -1 : dataIndex;
        if (index >= 0) {
            data.ftTime = sourceModel.dataSet.getFtime().get(index);
        }

        Double tmpK = getDouble(sourceModel.dataSet.getTmp(), index);
        if (tmpK != null) {
            // The raw value goes through UnitsUtil.getTmpByK1, is converted to the chosen
            // temperature unit, and is rounded to a whole number.
            data.tmp = String.valueOf(Math.round(UnitsUtil.getTemperatureFromUnit(
                    UnitsUtil.getTmpByK1(tmpK.floatValue()), unitsData.temperature)));
        }

        Double pres = getDouble(sourceModel.dataSet.getPres(), index);
        if (pres != null) {
            // Pascals to hectopascals: 101325 becomes 1013.25, which is then converted to the
            // chosen pressure unit and rounded to a whole number.
            double hpa = pres / 100d;
            data.pres = String.valueOf(Math.round(UnitsUtil.getAirPressureFromUnit(hpa, unitsData.airPressure)));
        }

        Double apcp = getDouble(sourceModel.dataSet.getApcp(), index);
        if (apcp != null) {
            // Rounds to one decimal: 2.345 gives Math.round(23.45) = 23, divided by 10 = 2.3.
            data.apcp = String.valueOf(Math.round(apcp * 10d) / 10d);
        }

        Double wdir = getDouble(sourceModel.dataSet.getWdir(), index);
        if (wdir != null) {
            data.windDir = wdir.floatValue();
        }

        Double windMs = getDouble(sourceModel.dataSet.getWind(), index);
        if (windMs != null) {
            // Metres per second to knots: 5.14444 / 0.514444 = 10 kts; the raw knots go to
            // windKts, and the shown text is converted to the user's unit and rounded to one
            // decimal.
            double windKts = windMs / 0.514444d;
            data.windKts = windKts;
            data.wind = String.valueOf(Math.round(UnitsUtil.getWindSpeedFromUnit(windKts, unitsData.windSpeed) * 10d) / 10d);

            // Gust is read only when wind is present, so a row with no wind also has no gust.
            Double gustMs = getDouble(sourceModel.dataSet.getGust(), index);
            if (gustMs != null) {
                // Gust is raised to at least the wind speed: a 4 m/s gust with a 5 m/s wind shows
                // the wind's 9.7 kts rather than 7.8 kts.
                double gustKts = Math.max(gustMs / 0.514444d, windKts);
                data.gustKts = gustKts;
                data.gust = String.valueOf(Math.round(UnitsUtil.getWindSpeedFromUnit(gustKts, unitsData.windSpeed) * 10d) / 10d);
            }
        }

        // Waves use their own time index because their ftime list can differ from the atmospheric
        // one.
        Integer waveIndex = sourceModel.waveTimeIndex.get(time);
        if (waveIndex != null && sourceModel.waveData != null) {
            Double htsgw = getDouble(sourceModel.waveData.getHtsgw(), waveIndex);
            if (htsgw != null) {
                data.wave = String.valueOf(Math.round(UnitsUtil.getLengthFromUnit(htsgw, unitsData.length) * 10d) / 10d);
            }

            Double perpw = getDouble(sourceModel.waveData.getPerpw(), waveIndex);
            if (perpw != null) {
                // Rounded to one decimal and suffixed with seconds, so 8.26 becomes "8.3s".
                data.wavePeriod = (Math.round(perpw * 10d) / 10d) + "s";
            }

            Double dirpw = getDouble(sourceModel.waveData.getDirpw(), waveIndex);
            if (dirpw != null) {
                data.waveDir = dirpw.floatValue();
            }
        }
        return data;
    }

    /**
     * Maps each non-empty time string, parsed by TideUtil.getTimesByStrZone0, to its list
     * position; a row finds data only when that result equals its hour timestamp exactly, a
     * repeated time keeps its last position, and a null list yields an empty map.
     */
    private Map<Long, Integer> buildTimeIndex(List<String> ftime) {
        Map<Long, Integer> map = new HashMap<>();
        if (ftime == null) {
            return map;
        }
        for (int i = 0; i < ftime.size(); i++) {
            String time = ftime.get(i);
            if (!TextUtils.isEmpty(time)) {
                map.put(TideUtil.getTimesByStrZone0(time), i);
            }
        }
        return map;
    }

    /**
     * Returns null for a null list or an index outside it; a null element in the list also comes
     * back as null.
     */
    private Double getDouble(List<Double> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private void bindCompareData(CompareDataModel compareData) {
        compareHourData.clear();
        // Only the GFS list is kept, as the non-empty signal for tab and scroll handling.
        compareHourData.addAll(compareData.gfsList);

        compareAdapter.setData(compareData.gfsList, compareData.ecmList);
        // Runs after setData so the position it selects and scrolls to already exists.
        scrollToCurrentHour();

        long end = System.currentTimeMillis();
        Log.d(TAG, "bindCompareData: " + (end - startTime) + " ms");
    }

    /**
     * Rows are one hour apart from midnight, so the row position is the number of whole hours
     * elapsed since midnight. On most days at 14:xx, row 14 is selected and scrolled to the top.
     */
    private void scrollToCurrentHour() {
        int currentHour = (int) ((System.currentTimeMillis() - getTodayStartTime()) / HOUR_MILLIS);
        compareAdapter.setSelectedPosition(currentHour);
        getCompareLayoutManager().scrollToPositionWithOffset(currentHour, 0);
    }

    private void selectCompareDate(int dateIndex) {
        // Indices outside the seven tabs are ignored.
        if (dateIndex < 0 || dateIndex >= COMPARE_DAY_COUNT) {
            return;
        }
        // The tab highlight changes even before data arrives; the list scrolls only once rows
        // exist.
        updateSelectedDate(dateIndex);
        if (compareHourData.isEmpty()) {
            return;
        }
        // Day d starts at row d × 24, so tab 3 puts row 72 at the top.
        getCompareLayoutManager().scrollToPositionWithOffset(dateIndex * HOURS_PER_DAY, 0);
    }

    private void updateSelectedDateForScroll() {
        if (compareHourData.isEmpty()) {
            return;
        }
        int firstVisiblePosition = getCompareLayoutManager().findFirstVisibleItemPosition();
        if (firstVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // A first visible row of 50 gives 50 / 24 = tab 2.
        updateSelectedDate(firstVisiblePosition / HOURS_PER_DAY);
    }

    private void updateSelectedDate(int dateIndex) {
        // Returning when the index is unchanged keeps the tab adapter from being refreshed on
        // every scroll callback within the same day.
        if (dateIndex == selectedDateIndex || dateIndex < 0 || dateIndex >= COMPARE_DAY_COUNT) {
            return;
        }
        selectedDateIndex = dateIndex;
        CompareDateAdapter adapter = (CompareDateAdapter) recyclerDate.getAdapter();
        if (adapter != null) {
            adapter.setSelectedDateIndex(dateIndex);
        }
    }

}
