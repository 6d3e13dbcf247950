/*
 * Shows a full-width dialog at the bottom of the screen that compares two cached forecasts for one
 * location, hour by hour, over seven days starting today. On creation it builds a date strip. It
 * then parses the GFS and ECM JSON stored in MyPreferences on an IO thread, aligns both onto the
 * same 168-slot hourly grid through timestamp-to-index maps, and converts values into the user's
 * units. Back on the main thread it inflates one cell per hour into every row of both sections,
 * plus a row of clickable selectors, so child index equals hour index across all rows. Scrolling
 * the table updates the highlighted date, tapping a date scrolls the table, and any load failure
 * dismisses the dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.adapter.CompareDateAdapter;
import com.fenvirio.cusview.WindColorsLinearLayout;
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
import com.fenvirio.utils.WeatherUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherDataCompareDialog extends Dialog {

    private static final String TAG = WeatherDataCompareDialog.class.getSimpleName();
    /**
     * Number of days in the date strip and in the hourly grid; with HOURS_PER_DAY it fixes the
     * grid at 7 × 24 = 168 slots.
     */
    private static final int COMPARE_DAY_COUNT = 7;
    private static final int HOURS_PER_DAY = 24;
    private static final long HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * Key passed to MyPreferences to fetch both cached forecasts; fixed for the dialog's lifetime.
     */
    private final String geoHash;
    /**
     * Position in the seven-day strip, 0 for today; starts at 0 and is changed by date taps and by
     * horizontal scrolling of the table.
     */
    private int selectedDateIndex;
    /**
     * Hour slot currently highlighted in llClickWrap; -1 means none, which getChildAt turns into
     * null, so the first selection has nothing to clear.
     */
    private int selectedHourIndex = -1;
    private RecyclerView llCompareDates;
    private HorizontalScrollView hsvData;

    /**
     * The GFS unit labels are looked up in the GFS labels view, and the matching value rows in the
     * GFS section view; the ECM fields below follow the same split.
     */
    private TextView tvGfsCompareHourUnit;
    private TextView tvGfsCompareTmpUnit;
    private TextView tvGfsComparePresUnit;
    private TextView tvGfsCompareApcpUnit;
    private TextView tvGfsCompareWindUnit;
    private TextView tvGfsCompareGustUnit;
    private TextView tvGfsCompareHtsgwUnit;
    private ViewGroup llGfsCompareBasicValues;
    private WindColorsLinearLayout llGfsCompareWindValues;
    private WindColorsLinearLayout llGfsCompareGustValues;
    private ViewGroup llGfsCompareHtsgwValues;
    private TextView tvEcmCompareHourUnit;
    private TextView tvEcmCompareTmpUnit;
    private TextView tvEcmComparePresUnit;
    private TextView tvEcmCompareApcpUnit;
    private TextView tvEcmCompareWindUnit;
    private TextView tvEcmCompareGustUnit;
    private TextView tvEcmCompareHtsgwUnit;
    /**
     * Row of clickable cells, one per hour, that carries the selected-hour highlight; it is the
     * only row whose selection state changes.
     */
    private ViewGroup llClickWrap;
    private ViewGroup llEcmCompareBasicValues;
    private WindColorsLinearLayout llEcmCompareWindValues;
    private WindColorsLinearLayout llEcmCompareGustValues;
    private ViewGroup llEcmCompareHtsgwValues;
    /**
     * Subscription for the background load; disposed on onStop and before a new load starts, so a
     * late result does not bind into a stopped dialog.
     */
    private Disposable compareDataDisposable;
    /**
     * Written on the IO thread when loading starts and read on the main thread to log the total
     * load-and-bind time.
     */
    private long startTime;

    public WeatherDataCompareDialog(Context context ,String geoHash) {
        // Uses the full-screen dialog style; geoHash selects which cached forecasts are compared.
        super(context, R.style.DialogFullStyle);
        this.geoHash = geoHash;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weather_data_compare);
        initParams();
        // initView must run before bindCompareDates, which sets an adapter on llCompareDates, and
        // before initData, whose result binds into the views found here.
        initView();
        bindCompareDates();
        // Loading is asynchronous, so the dialog first appears with the date strip and empty rows.
        initData();
    }

    @Override
    protected void onStop() {
        // Disposing before super.onStop keeps a pending load from calling bindCompareData or
        // dismiss after the dialog has stopped.
        disposeCompareData();
        super.onStop();
    }

    private void disposeCompareData() {
        if (compareDataDisposable != null && !compareDataDisposable.isDisposed()) {
            compareDataDisposable.dispose();
        }
    }

    /**
     * A transparent background, bottom gravity, full width and wrap-content height make the dialog
     * sit at the bottom of the screen, sized by its layout.
     */
    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Both sections inflate the same row layouts, so each view is looked up inside its own section
     * view; searching the whole dialog by the shared ids would return only the first match.
     */
    private void initView() {
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> dismiss());
        llCompareDates = findViewById(R.id.recyclerDate);
        hsvData = findViewById(R.id.hsvData);
        // Every change in the table's scroll position re-derives the selected date.
        hsvData.setOnScrollChangeListener(onScrollChangeListener);
        View sectionGfs = findViewById(R.id.sectionGfs);
        View sectionEcm = findViewById(R.id.sectionEcm);
        View sectionGfsLabels = findViewById(R.id.sectionGfsLabels);
        View sectionEcmLabels = findViewById(R.id.sectionEcmLabels);

        tvGfsCompareHourUnit = sectionGfsLabels.findViewById(R.id.tvCompareHourUnit);
        tvGfsCompareTmpUnit = sectionGfsLabels.findViewById(R.id.tvCompareTmpUnit);
        tvGfsComparePresUnit = sectionGfsLabels.findViewById(R.id.tvComparePresUnit);
        tvGfsCompareApcpUnit = sectionGfsLabels.findViewById(R.id.tvCompareApcpUnit);
        tvGfsCompareWindUnit = sectionGfsLabels.findViewById(R.id.tvCompareWindUnit);
        tvGfsCompareGustUnit = sectionGfsLabels.findViewById(R.id.tvCompareGustUnit);
        tvGfsCompareHtsgwUnit = sectionGfsLabels.findViewById(R.id.tvCompareHtsgwUnit);
        llGfsCompareBasicValues = sectionGfs.findViewById(R.id.llCompareBasicValues);
        llGfsCompareWindValues = sectionGfs.findViewById(R.id.llCompareWindValues);
        llGfsCompareGustValues = sectionGfs.findViewById(R.id.llCompareGustValues);
        llGfsCompareHtsgwValues = sectionGfs.findViewById(R.id.llCompareHtsgwValues);


        tvEcmCompareHourUnit = sectionEcmLabels.findViewById(R.id.tvCompareHourUnit);
        tvEcmCompareTmpUnit = sectionEcmLabels.findViewById(R.id.tvCompareTmpUnit);
        tvEcmComparePresUnit = sectionEcmLabels.findViewById(R.id.tvComparePresUnit);
        tvEcmCompareApcpUnit = sectionEcmLabels.findViewById(R.id.tvCompareApcpUnit);
        tvEcmCompareWindUnit = sectionEcmLabels.findViewById(R.id.tvCompareWindUnit);
        tvEcmCompareGustUnit = sectionEcmLabels.findViewById(R.id.tvCompareGustUnit);
        tvEcmCompareHtsgwUnit = sectionEcmLabels.findViewById(R.id.tvCompareHtsgwUnit);
        llEcmCompareBasicValues = sectionEcm.findViewById(R.id.llCompareBasicValues);
        llEcmCompareWindValues = sectionEcm.findViewById(R.id.llCompareWindValues);
        llEcmCompareGustValues = sectionEcm.findViewById(R.id.llCompareGustValues);
        llEcmCompareHtsgwValues = sectionEcm.findViewById(R.id.llCompareHtsgwValues);


        llClickWrap = findViewById(R.id.llClickWrap);
    }

    /**
     * Kept in a field so the scroll helpers can detach it during scrolls made by code and then
     * reattach the same instance.
     */
    private final View.OnScrollChangeListener onScrollChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateSelectedDateForScroll(scrollX);

    /**
     * Builds seven day labels starting from today's local midnight, stepping the calendar one day
     * at a time so month ends roll over, then hands them to the adapter with selectedDateIndex,
     * initially today, selected. Each label holds the two-digit day of month and a weekday from
     * DateUtils, and a tap on an item calls selectCompareDate with its position.
     */
    private void bindCompareDates() {
        List<CompareDateItemModel> dateItems = new ArrayList<>(COMPARE_DAY_COUNT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStartTime());
        for (int i = 0; i < COMPARE_DAY_COUNT; i++) {
            long timeMillis = calendar.getTimeInMillis();
            String day = DateUtils.formatTimeToDateStr(timeMillis, "dd");
            String week = DateUtils.formatWeek(getContext(), timeMillis);
            dateItems.add(new CompareDateItemModel(day, week));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        CompareDateAdapter adapter = new CompareDateAdapter(this::selectCompareDate);
        llCompareDates.setAdapter(adapter);
        adapter.setData(dateItems, selectedDateIndex);
    }

    /**
     * Runs buildCompareData on an IO thread and delivers the result on the main thread. A null
     * result is turned into an exception, so missing or unparsable data goes to the error handler
     * like any other thrown error, and that handler dismisses the dialog.
     */
    private void initData() {
        disposeCompareData();
        compareDataDisposable = Single.fromCallable(() -> {
            startTime = System.currentTimeMillis();
            CompareDataModel compareData = buildCompareData();
            if (compareData == null) {
                throw new IllegalStateException("No compare data");
            }
            long time2 = System.currentTimeMillis();
            Log.e(TAG, "buildCompareData time1:"+(time2-startTime));
            return compareData;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindCompareData, throwable -> dismiss());
    }


    /**
     * Reads both JSON strings stored for geoHash and parses them with Gson; a null result or any
     * parse exception yields null. The ECM response is first reshaped into the same WeatherDataAll
     * form as the GFS data, so both can be indexed the same way.
     */
    private CompareDataModel buildCompareData() {
        WeatherDataAll gfsData;
        ForecastECMVFResp ecmResp;
        try {
            Gson gson = new Gson();
            gfsData = gson.fromJson(MyPreferences.getWeatherData(geoHash), WeatherDataAll.class);
            ecmResp = gson.fromJson(MyPreferences.getWeatherEcm(geoHash), ForecastECMVFResp.class);
            if (gfsData == null || ecmResp == null) {
                return null;
            }
        } catch (Exception ignored) {
            return null;
        }
        WeatherDataAll ecmData = WeatherDataAll.formatDataFromEcm(ecmResp);
        if (ecmData == null) {
            return null;
        }
        return buildCompareLists(gfsData, ecmData, getTodayStartTime());
    }

    /**
     * Local midnight of the current day in the default time zone, recomputed on each call.
     */
    private long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * Returns null if either source lacks atmosphere timestamps. Units are read once and shared by
     * all 336 slot builds, and both lists get one entry per slot, filled or not, so index i means
     * the same hour in each list.
     */
    private CompareDataModel buildCompareLists(WeatherDataAll gfsData, WeatherDataAll ecmData, long todayStartTime) {
        CompareSourceModel gfsSource = createCompareSource(gfsData);
        CompareSourceModel ecmSource = createCompareSource(ecmData);
        if (gfsSource == null || ecmSource == null) {
            return null;
        }
        Units units = UnitsUtil.getUnitsInstance();
        CompareUnitsModel unitsModel = new CompareUnitsModel(units.getTemperature(), units.getAirPressure(), units.getLength(), units.getWindSpeed());
        List<CompareHourData> gfsList = new ArrayList<>(COMPARE_DAY_COUNT * HOURS_PER_DAY);
        List<CompareHourData> ecmList = new ArrayList<>(COMPARE_DAY_COUNT * HOURS_PER_DAY);
        // Rounds up to a multiple of an hour since the epoch: adding HOUR_MILLIS - 1 before the
        // integer division leaves an exact multiple unchanged and lifts anything else to the next
        // one. A midnight 30 minutes past a whole hour therefore moves 30 minutes later.
        long gridStartTime = (todayStartTime + HOUR_MILLIS - 1) / HOUR_MILLIS * HOUR_MILLIS;
        for (int i = 0; i < COMPARE_DAY_COUNT * HOURS_PER_DAY; i++) {
            // The grid is the first whole UTC hour at or after today's local midnight plus fixed
            // one-hour steps, 7 × 24 = 168 slots.
            // For example, i = 25 is day 1, hour 01. A slot is filled only when a forecast time
            // parses to exactly this millisecond value; otherwise it stays empty and shows "-".
            long timestamp = gridStartTime + (long) i * HOUR_MILLIS;
            gfsList.add(buildCompareHourData(gfsSource, unitsModel, timestamp));
            ecmList.add(buildCompareHourData(ecmSource, unitsModel, timestamp));
        }
        return new CompareDataModel(gfsList, ecmList);
    }

    /**
     * Wraps one forecast with lookup maps from parsed forecast time to list index. Atmosphere data
     * with at least one timestamp is required. Wave data is optional and, when absent, gets an
     * empty map so every wave lookup misses.
     */
    private CompareSourceModel createCompareSource(WeatherDataAll weatherData) {
        if (weatherData == null || weatherData.getAtmos() == null) {
            return null;
        }
        WeatherInfoNew.DataSet dataSet = weatherData.getAtmos().getDataset();
        if (dataSet == null || dataSet.getFtime() == null || dataSet.getFtime().isEmpty()) {
            return null;
        }
        WaveInfo.WaveData waveData = weatherData.getWave() == null ? null : weatherData.getWave().getDataset();
        Map<Long, Integer> dataTimeIndex = buildTimeIndex(dataSet.getFtime());
        Map<Long, Integer> waveTimeIndex = waveData == null ? new HashMap<>() : buildTimeIndex(waveData.getFtime());
        return new CompareSourceModel(dataSet, waveData, dataTimeIndex, waveTimeIndex);
    }

    /**
     * Fills one grid slot. When the timestamp has no match, dataIndex stays -1, getDouble returns
     * null for every field, and the item keeps only its timestamp and hour label, so its values
     * bind as dashes.
     */
    private CompareHourData buildCompareHourData(CompareSourceModel source, CompareUnitsModel units, long timestamp) {
        CompareHourData item = new CompareHourData();
        item.timestamp = timestamp;
        item.hour = DateUtils.formatTimeToDateStr(timestamp, "HH");
        Integer index = source.dataTimeIndex.get(timestamp);
        int dataIndex = index == null ? -1 : index;
        if (dataIndex >= 0) {
            item.ftTime = source.dataSet.getFtime().get(dataIndex);
        }

        Double tmp = getDouble(source.dataSet.getTmp(), dataIndex);
        if (tmp != null) {
            // Temperature passes through UnitsUtil.getTmpByK1 and then the user's temperature
            // unit, and is rounded to a whole number.
            item.tmp = String.valueOf(Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1(tmp.floatValue()), units.temperature)));
        }
        Double pres = getDouble(source.dataSet.getPres(), dataIndex);
        if (pres != null) {
            // Pressure is divided by 100 before unit conversion and rounded to a whole number.
            item.pres = String.valueOf(Math.round(UnitsUtil.getAirPressureFromUnit(pres / 100.0, units.airPressure)));
        }
        Double apcp = getDouble(source.dataSet.getApcp(), dataIndex);
        if (apcp != null) {
            // Rounds to one decimal: 1.26 gives Math.round(12.6) = 13, then 1.3.
            item.apcp = String.valueOf(Math.round(apcp * 10) / 10.0);
        }
        Double wdir = getDouble(source.dataSet.getWdir(), dataIndex);
        if (wdir != null) {
            item.windDir = wdir.floatValue();
        }
        Double wind = getDouble(source.dataSet.getWind(), dataIndex);
        if (wind != null) {
            // m/s to knots
            double windKn = wind / 0.514444;
            // Raw knots are kept because getCompareWindColors picks colours from knots regardless
            // of the display unit.
            item.windKts = windKn;
            item.wind = String.valueOf(Math.round(UnitsUtil.getWindSpeedFromUnit(windKn, units.windSpeed) * 10) / 10.0);
            // Gust is read only when wind exists, so a slot with gust but no wind shows a dash for
            // both.
            Double gust = getDouble(source.dataSet.getGust(), dataIndex);
            if (gust != null) {
                // Gust is floored at the wind speed: wind of 5 m/s is about 9.72 kn, so a gust of
                // 4 m/s, about 7.78 kn, is shown as 9.72 kn.
                double gustKn = Math.max(gust / 0.514444, windKn);
                item.gustKts = gustKn;
                item.gust = String.valueOf(Math.round(UnitsUtil.getWindSpeedFromUnit(gustKn, units.windSpeed) * 10) / 10.0);
            }
        }

        // Wave values use their own time index, so a slot can have wave data without atmosphere
        // data, or the reverse.
        Integer waveIndex = source.waveTimeIndex.get(timestamp);
        if (waveIndex != null && source.waveData != null) {
            Double htsgw = getDouble(source.waveData.getHtsgw(), waveIndex);
            if (htsgw != null) {
                item.wave = String.valueOf(Math.round(UnitsUtil.getLengthFromUnit(htsgw, units.length) * 10) / 10.0);
            }
            Double perpw = getDouble(source.waveData.getPerpw(), waveIndex);
            if (perpw != null) {
                // Period keeps one decimal and an s suffix, so 8.46 becomes 8.5s.
                item.wavePeriod = Math.round(perpw * 10) / 10.0 + "s";
            }
            Double dirpw = getDouble(source.waveData.getDirpw(), waveIndex);
            if (dirpw != null) {
                item.waveDir = dirpw.floatValue();
            }
        }
        return item;
    }

    /**
     * Maps each non-empty time string, parsed by TideUtil.getTimesByStrZone0, to its position in
     * the list. Empty entries are skipped; if two strings parse to the same millisecond, the later
     * position wins because put replaces the earlier value.
     */
    private Map<Long, Integer> buildTimeIndex(List<String> ftime) {
        Map<Long, Integer> indexMap = new HashMap<>();
        if (ftime == null) {
            return indexMap;
        }
        for (int i = 0; i < ftime.size(); i++) {
            String time = ftime.get(i);
            if (!TextUtils.isEmpty(time)) {
                indexMap.put(TideUtil.getTimesByStrZone0(time), i);
            }
        }
        return indexMap;
    }

    /**
     * Returns null for a missing list or an index outside it, including the -1 used for unmatched
     * slots. A null element is returned as is, so callers only need to check the result.
     */
    private Double getDouble(List<Double> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private void bindCompareData(CompareDataModel data) {
        // The GFS list is stored first because bindClickWrap and selectCompareHour use its size as
        // the hour count, and the click row must exist before scrollToCurrentHour selects a cell
        // in it.
        compareHourData = data.gfsList;
        bindGfsSection(data.gfsList);
        bindEcmSection(data.ecmList);
        bindClickWrap();
        scrollToCurrentHour();
        long time2 = System.currentTimeMillis();
        Log.e(TAG, "buildCompareData time2:"+(time2-startTime));
    }

    private void scrollToCurrentHour() {
        // Whole hours elapsed since local midnight; at 14:40 this is 14, the slot that is selected
        // and scrolled to.
        int currentHour = (int) ((System.currentTimeMillis() - getTodayStartTime()) / HOUR_MILLIS);
        // Selection applies at once to the existing click cells, while scrolling waits for post so
        // the cells have been laid out and getLeft is valid.
        selectCompareHour(currentHour);
        hsvData.post(() -> {
            // Child index equals hour index because cells are added one hour apart in list order
            // from today 00. So the whole hours elapsed since midnight give today's cell.
            View cell = llGfsCompareBasicValues.getChildAt(currentHour);
            if (cell == null) {
                return;
            }
            int targetScrollX = cell.getLeft();
            // The listener is detached while scrolling by code so the jump does not re-derive
            // selectedDateIndex; it is reattached right after.
            hsvData.setOnScrollChangeListener(null);
            hsvData.scrollTo(targetScrollX, 0);
            hsvData.setOnScrollChangeListener(onScrollChangeListener);
        });
    }

    /**
     * Adapter callback for a date tap. Out-of-range indices are ignored; otherwise the strip
     * highlight moves and the table scrolls to that day's first hour.
     */
    private void selectCompareDate(int dateIndex) {
        if (dateIndex < 0 || dateIndex >= COMPARE_DAY_COUNT) {
            return;
        }
        selectedDateIndex = dateIndex;
        CompareDateAdapter adapter = (CompareDateAdapter) llCompareDates.getAdapter();
        if (adapter != null) {
            adapter.setSelectedDateIndex(selectedDateIndex);
            scrollToCompareDate(dateIndex);
        }
    }

    private void scrollToCompareDate(int dateIndex) {
        if (compareHourData.isEmpty()) {
            return;
        }
        // Day d starts at child d × 24, so day 2 scrolls to the cell for hour 48.
        int hourIndex = dateIndex * HOURS_PER_DAY;
        hsvData.post(() -> {
            View cell = llGfsCompareBasicValues.getChildAt(hourIndex);
            if (cell != null) {
                // Detaching the listener keeps the tapped date from being replaced by the date
                // computed from the new scroll position.
                hsvData.setOnScrollChangeListener(null);
                hsvData.scrollTo(cell.getLeft(), 0);
                hsvData.setOnScrollChangeListener(onScrollChangeListener);
            }
        });
    }

    /**
     * Finds the leftmost cell that is at least partly visible, the first whose right edge lies
     * past scrollX, and maps its hour to a day: hour 50 gives day 2. If no cell qualifies, the
     * hour stays 0. The strip is only touched when the day actually changes.
     */
    private void updateSelectedDateForScroll(int scrollX) {
        if (compareHourData.isEmpty()) {
            return;
        }
        int visibleHour = 0;
        for (int i = 0; i < llGfsCompareBasicValues.getChildCount(); i++) {
            View cell = llGfsCompareBasicValues.getChildAt(i);
            if (cell.getRight() > scrollX) {
                visibleHour = i;
                break;
            }
        }
        int visibleDateIndex = visibleHour / HOURS_PER_DAY;
        if (visibleDateIndex == selectedDateIndex || visibleDateIndex >= COMPARE_DAY_COUNT) {
            return;
        }
        selectedDateIndex = visibleDateIndex;
        CompareDateAdapter adapter = (CompareDateAdapter) llCompareDates.getAdapter();
        if (adapter != null) {
            adapter.setSelectedDateIndex(visibleDateIndex);
        }
    }

    /**
     * GFS hour list from the last bind; it is empty until loading finishes, which the scroll
     * handlers check before touching any cells.
     */
    private List<CompareHourData> compareHourData = new ArrayList<>();

    private void bindGfsSection(List<CompareHourData> dataList) {
        bindSection(tvGfsCompareHourUnit, tvGfsCompareTmpUnit, tvGfsComparePresUnit, tvGfsCompareApcpUnit,
                tvGfsCompareWindUnit, tvGfsCompareGustUnit, tvGfsCompareHtsgwUnit, llGfsCompareBasicValues,
                llGfsCompareWindValues, llGfsCompareGustValues, llGfsCompareHtsgwValues, dataList);
    }

    private void bindEcmSection(List<CompareHourData> dataList) {
        bindSection(tvEcmCompareHourUnit, tvEcmCompareTmpUnit, tvEcmComparePresUnit, tvEcmCompareApcpUnit,
                tvEcmCompareWindUnit, tvEcmCompareGustUnit, tvEcmCompareHtsgwUnit, llEcmCompareBasicValues,
                llEcmCompareWindValues, llEcmCompareGustValues, llEcmCompareHtsgwValues, dataList);
    }

    /**
     * Sets the unit labels for one section and rebuilds its four rows. Views are removed first so
     * a rebind does not append a second set. Each hour then adds exactly one cell to every row in
     * list order, which keeps child indices aligned with hour indices and with the other section.
     * The wind and gust rows then get one colour per hour through calcParams.
     */
    private void bindSection(TextView hourUnit,
                             TextView tmpUnit,
                             TextView presUnit,
                             TextView apcpUnit,
                             TextView windUnit,
                             TextView gustUnit,
                             TextView htsgwUnit,
                             ViewGroup llBasicValues,
                             WindColorsLinearLayout llWindValues,
                             WindColorsLinearLayout llGustValues,
                             ViewGroup llHtsgwValues,
                             List<CompareHourData> dataList) {
        Units units = UnitsUtil.getUnitsInstance();
        // The hour label shows plain text, without the parentheses that setUnit adds.
        setUnit2(hourUnit, getContext().getString(R.string.Home_General_Time));
        setUnit(tmpUnit, UnitsUtil.getTemperatureStr(units.getTemperature()));
        setUnit(presUnit, UnitsUtil.getAirPressureStr(units.getAirPressure()));
        // Precipitation is not unit-converted in buildCompareHourData, so its label is fixed.
        setUnit(apcpUnit, "mm");
        setUnit(windUnit, UnitsUtil.getWindSpeedStr(units.getWindSpeed()));
        setUnit(gustUnit, UnitsUtil.getWindSpeedStr(units.getWindSpeed()));
        setUnit(htsgwUnit, UnitsUtil.getLengthUnits(units.getLength()));

        llBasicValues.removeAllViews();
        llWindValues.removeAllViews();
        llGustValues.removeAllViews();
        llHtsgwValues.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < dataList.size(); i++) {
            CompareHourData item = dataList.get(i);
            addBasicCell(inflater, llBasicValues, item);
            addWindCell(inflater, llWindValues, item.wind, item.windDir);
            // Gust cells reuse the wind direction, since CompareHourData is given no separate gust
            // direction.
            addWindCell(inflater, llGustValues, item.gust, item.windDir);
            addWaveCell(inflater, llHtsgwValues, item.wave, item.wavePeriod, item.waveDir);
        }

        llWindValues.calcParams(getCompareWindColors(dataList, true));
        llGustValues.calcParams(getCompareWindColors(dataList, false));
    }

    /**
     * Adds one clickable cell per hour on top of the data; its count follows compareHourData, so
     * it matches the GFS rows.
     */
    private void bindClickWrap() {
        llClickWrap.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < compareHourData.size(); i++) {
            addClickCell(inflater, llClickWrap, i);
        }
    }

    /**
     * Wraps the unit in parentheses, for example (mm).
     */
    private void setUnit(TextView textView, String unitText) {
        textView.setText("(" + unitText + ")");
    }

    private void setUnit2(TextView textView, String unitText) {
        textView.setText(unitText);
    }

    /**
     * Hour, temperature, pressure and precipitation share one cell, and any unset value shows as a
     * dash.
     */
    private void addBasicCell(LayoutInflater inflater, ViewGroup parent, CompareHourData item) {
        View cellView = inflater.inflate(R.layout.item_compare_basic_cell, parent, false);
        ((TextView) cellView.findViewById(R.id.tvHour)).setText(emptyToDash(item.hour));
        ((TextView) cellView.findViewById(R.id.tvTmp)).setText(emptyToDash(item.tmp));
        ((TextView) cellView.findViewById(R.id.tvPres)).setText(emptyToDash(item.pres));
        ((TextView) cellView.findViewById(R.id.tvApcp)).setText(emptyToDash(item.apcp));
        parent.addView(cellView);
    }

    private void addWindCell(LayoutInflater inflater, ViewGroup parent, String windSpeed, float direction) {
        View cellView = inflater.inflate(R.layout.item_compare_wind_cell, parent, false);
        TextView tvValue = cellView.findViewById(R.id.tvValue);
        ImageView ivDir = cellView.findViewById(R.id.ivDir);
        tvValue.setText(emptyToDash(windSpeed));
        // The arrow is turned by the direction plus 180 degrees, so a direction of 90 gives a
        // rotation of 270.
        ivDir.setRotation(direction + 180);
        parent.addView(cellView);
    }

    private void addWaveCell(LayoutInflater inflater, ViewGroup parent, String htsgw, String perpw, float direction) {
        View cellView = inflater.inflate(R.layout.item_compare_wave_cell, parent, false);
        TextView tvValue = cellView.findViewById(R.id.tvValue);
        TextView tvSubValue = cellView.findViewById(R.id.tvSubValue);
        ImageView ivDir = cellView.findViewById(R.id.ivDir);
        tvValue.setText(emptyToDash(htsgw));
        tvSubValue.setText(emptyToDash(perpw));
        ivDir.setRotation(direction + 180);
        parent.addView(cellView);
    }

    private void addClickCell(LayoutInflater inflater, ViewGroup parent, int hourIndex) {
        View cellView = inflater.inflate(R.layout.item_compare_click_cell, parent, false);
        // The initial state comes from selectedHourIndex, so rebuilding the row keeps the current
        // highlight.
        cellView.setSelected(hourIndex == selectedHourIndex);
        cellView.setOnClickListener(view -> selectCompareHour(hourIndex));
        parent.addView(cellView);
    }

    /**
     * Rejects hours outside the bound list; otherwise it records the new hour and moves the
     * highlight from the previous cell to the new one.
     */
    private void selectCompareHour(int hour) {
        if (hour < 0 || hour >= compareHourData.size()) {
            return;
        }
        int lastHour = selectedHourIndex;
        selectedHourIndex = hour;
        updateCompareHourSelection(llClickWrap, lastHour, hour);
    }

    /**
     * getChildAt returns null for -1 or for any index past the last child, so the first selection
     * and any missing cell are skipped without error.
     */
    private void updateCompareHourSelection(ViewGroup section, int lastHour, int hour) {
        View lastCell = section.getChildAt(lastHour);
        if (lastCell != null) {
            lastCell.setSelected(false);
        }
        View cell = section.getChildAt(hour);
        if (cell != null) {
            cell.setSelected(true);
        }
    }

    /**
     * Builds one colour per hour. Knots from the wind or gust layer, with null treated as 0, go
     * through WeatherUtils.getWindSpeed to an enum constant whose ordinal picks a colour resource.
     */
    private List<Integer> getCompareWindColors(List<CompareHourData> dataList, boolean isWindLayer) {
        List<Integer> colors = new ArrayList<>();
        for (CompareHourData item : dataList) {
            Double windKts = isWindLayer ? item.windKts : item.gustKts;
            int colorResId = WeatherUtils.getWindColorHalf(getContext(), WeatherUtils.getWindSpeed(windKts == null ? 0 : windKts.floatValue()).ordinal());
            colors.add(getContext().getColor(colorResId));
        }
        return colors;
    }

    /**
     * Maps null or empty text to a dash, the placeholder for any slot without data.
     */
    private String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }
}
