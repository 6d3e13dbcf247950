/*
 * Turns a cached multi-source forecast for one geohash into a day-by-day weather tab with a date
 * strip, hourly chart, wind, tide, sun/moon and air-quality panels. refreshData parses the cached
 * JSON on a background thread, and dealWeatherData splits the hourly atmosphere series into
 * per-day lists, aligning the wave and sea-temperature series by index offsets. It then posts
 * bindData to the UI thread, which builds the date adapter and calls loadViewData for the selected
 * day. Picking a date and each UnitRefreshEvent run the same path again: a new selection reruns
 * loadViewData, and a unit refresh rebuilds from the cache.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeView;
import com.google.gson.Gson;
import com.selralix.R;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.algorithm.SunMoonTime;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.widget.CurMoonView;
import com.selralix.abp.other.weather.widget.CurSunMoonView;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.adapter.WeatherDateAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.help.AdNativeHelper;
import com.fenvirio.model.AqiDataSet;
import com.fenvirio.model.AqiResponse;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.view.CurrentTideView;
import com.fenvirio.view.CurrentWeatherView;
import com.fenvirio.view.CurrentWindView;
import com.fenvirio.view.HourTrendChartView;
import com.fenvirio.view.WeatherAirQualityView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosting the weather tab; its data lists are filled by dealWeatherData and read by
 * loadViewData through the shared mDateSelectedPos index.
 */
public class WeatherTabFragment extends BaseFragment {

    private static final String TAG = WeatherTabFragment.class.getSimpleName();

    private static final String EXTRA_TIDE_PARAMS_MODEL = "EXTRA_TIDE_PARAMS_MODEL";
    /**
     * Number of date cells shown; dealWeatherData builds up to one extra day so the last shown day
     * has a next-day list.
     */
    private static final int LIMIT_DAY = 7;// 要显示的天数

    // 用于存储每一天数据
    private final List<ArrayList<WindWavesModel>> mEverDayDataList = new ArrayList<>();
    // 最顶部可以左右滑动，类容为每天的日期
    private final List<WindWavesModel> mTopDateList = new ArrayList<>();// 每天的数据
    /**
     * Index into both mTopDateList and mEverDayDataList; starts at today (0) and is changed only
     * by the date adapter callback.
     */
    private int mDateSelectedPos = 0;// 选择第几天的数据
    private String mGeoHash;//定位设置geohash

    private RecyclerView recyclerView;
    private CurrentWeatherView curWeather;
    private HourTrendChartView hourTrendChart;
    private View llNativeWrap, viewNativeSpace;
    private ATNativeView atNativeView;
    private WeatherAirQualityView weatherAir;
    private CurrentWindView currentWind;
    private CurrentTideView currentTide;
    private CurSunMoonView curSunMoon;
    private CurMoonView curMoon;

    /**
     * mHasSst becomes true once the cached data has a non-empty sea-temperature time list;
     * mHasTide reflects whether a tide model was passed to newInstance.
     */
    private boolean mHasSst, mHasTide;
    private AdNativeHelper mAdNativeHelper;

    /**
     * The geohash is stored under a literal key that onViewCreated reads back; the tide model is
     * only checked for null later, so passing null hides the tide panel.
     */
    public static WeatherTabFragment newInstance(TideWrapParamsModel model, String geohash) {
        WeatherTabFragment frag = new WeatherTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TIDE_PARAMS_MODEL, model);
        args.putString("extra_geo_hash", geohash);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_weather_tab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // requireArguments throws if the fragment was created without newInstance, so that factory
        // is the required entry point.
        mGeoHash = requireArguments().getString("extra_geo_hash");
        // Tide display is decided once here from argument presence, not from the forecast content.
        mHasTide = requireArguments().getSerializable(EXTRA_TIDE_PARAMS_MODEL) != null;
        initView(view);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        curWeather = view.findViewById(R.id.curWeather);
        hourTrendChart = view.findViewById(R.id.hourTrendChart);
        llNativeWrap = view.findViewById(R.id.llNativeWrap);
        atNativeView = view.findViewById(R.id.atNativeView);
        viewNativeSpace = view.findViewById(R.id.viewNativeSpace);
        weatherAir = view.findViewById(R.id.weatherAir);
        currentWind = view.findViewById(R.id.currentWind);
        currentTide = view.findViewById(R.id.currentTide);
        curSunMoon = view.findViewById(R.id.curSunMoon);
        curMoon = view.findViewById(R.id.curMoon);
        //隐藏围隔显示
        weatherAir.setVisibility(View.GONE);
        // The tide panel starts hidden and loadViewData shows it only when mHasTide is set and
        // daily data exists.
        currentTide.setVisibility(View.GONE);
    }

    /**
     * Creates a fresh helper each call and keeps it in mAdNativeHelper so onDestroy can release
     * the ad.
     */
    private void loadAd() {
        mAdNativeHelper = new AdNativeHelper();
        // The callbacks toggle between the ad container and a spacer view, so exactly one of the
        // two is visible after load, failure or close.
        mAdNativeHelper.loadAd(llNativeWrap.getContext(), atNativeView, new AdNativeHelper.CallBack() {
            @Override
            public void onNativeAdLoaded() {
                llNativeWrap.setVisibility(View.VISIBLE);
                viewNativeSpace.setVisibility(View.GONE);
            }

            @Override
            public void onAdCloseButtonClick() {
                llNativeWrap.setVisibility(View.GONE);
                viewNativeSpace.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadFail() {
                llNativeWrap.setVisibility(View.GONE);
                viewNativeSpace.setVisibility(View.VISIBLE);
            }
        }, "YOUR_AD_PLACEMENT_ID");

    }

    /**
     * Runs on the UI thread after dealWeatherData finishes, and builds a new adapter each time so
     * a refresh replaces the old strip.
     */
    private void bindData() {
        int width = DensityUtils.getScreenW(requireActivity());
        // Each date cell gets one seventh of the screen width, e.g. a 1080 px screen gives 1080 /
        // 7 = 154 px per cell with integer division.
        int w = width / LIMIT_DAY;

        // The adapter receives the current selection so a rebuilt strip keeps the day the user had
        // picked.
        final WeatherDateAdapter adapter = new WeatherDateAdapter(w, mDateSelectedPos);
        adapter.setCallBack((model, position) -> {
            mDateSelectedPos = position;
            loadViewData();
        });
        recyclerView.setAdapter(adapter);
        // dealWeatherData can build up to eight days; only the first seven go to the strip, and a
        // copy is passed so later list changes do not reach the adapter directly.
        adapter.setData(mTopDateList.size() > LIMIT_DAY ? new ArrayList<>(mTopDateList.subList(0, LIMIT_DAY)) : new ArrayList<>(mTopDateList));
        loadViewData();
    }

    /**
     * Fills every panel for the day at mDateSelectedPos; the two size checks let it run safely
     * when parsing produced fewer days than the index.
     */
    private void loadViewData() {
        // mTopDateList holds one summary model per day, whose values come from the latest hour not
        // later than the current clock hour.
        if (mDateSelectedPos < mTopDateList.size()) {
            WindWavesModel model = mTopDateList.get(mDateSelectedPos);
            // 当前天气预报
            curWeather.setData(model, mGeoHash, mDateSelectedPos == 0);
            // 风况
            currentWind.setData(model);
            // 日出、日落
            String ymd = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "yyyy-MM-dd");
            // The summary ftime is converted to a timestamp and formatted as a local yyyy-MM-dd
            // string, which the sun/moon and moon views use together with the geohash.
            weatherAir.setSelectedYmd(ymd);
            curSunMoon.setData(ymd, mGeoHash);
            // 月亮
            curMoon.setData(ymd, mGeoHash);
        }
        // mEverDayDataList holds the hourly models for each day at the same index as mTopDateList.
        if (mDateSelectedPos < mEverDayDataList.size()) {
            ArrayList<WindWavesModel> dayList = mEverDayDataList.get(mDateSelectedPos);
            // The following day's hours are passed along when present; for the last built day null
            // is passed instead.
            if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                ArrayList<WindWavesModel> nextDayList = mEverDayDataList.get(mDateSelectedPos + 1);
                hourTrendChart.setData(mHasSst, dayList, nextDayList);
            } else {
                hourTrendChart.setData(mHasSst, dayList, null);
            }

            // 潮信
            if (mHasTide) {
                // Only shown when a tide model was supplied, and it reuses the same day and
                // next-day lists as the chart.
                currentTide.setVisibility(View.VISIBLE);
                if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                    ArrayList<WindWavesModel> nextDayList = mEverDayDataList.get(mDateSelectedPos + 1);
                    currentTide.setData(dayList, nextDayList);
                } else {
                    currentTide.setData(dayList, null);
                }
            } else {
                currentTide.setVisibility(View.GONE);
            }
        }

        // Called on every day change; after the first successful response it only redraws from the
        // stored data set.
        requestAqiData(mGeoHash);
    }

    /**
     * Base-class data hook: loads the cached forecast and starts the native ad load.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        refreshData();
        loadAd();
    }

    /**
     * Reads the forecast cached for this geohash; when nothing is stored, no lists are built and
     * the panels keep their initial state.
     */
    private void refreshData() {
        String ageInfoStr = MyPreferences.getWeatherData(mGeoHash);
        if (!TextUtils.isEmpty(ageInfoStr)) {
            // JSON parsing and day splitting run off the UI thread; dealWeatherData posts the
            // binding step back itself.
            new Thread(() -> {
                WeatherDataAll weatherData;
                try {
                    weatherData = new Gson().fromJson(ageInfoStr, WeatherDataAll.class);
                } catch (Exception e) {
                    // A malformed cache entry is dropped silently, leaving the current display
                    // unchanged.
                    return;
                }
                dealWeatherData(weatherData);
            }).start();
        }
    }

    /**
     * Splits the hourly atmosphere series into days, starting from today, and attaches wave and
     * SST values by index offset. If atmos, its dataset or its ftime list is null it returns early
     * and bindData is never posted.
     */
    private void dealWeatherData(WeatherDataAll weatherData) {
        // Local clock hour; each day's summary takes values from hours up to this one.
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        WeatherInfoNew atmos = weatherData.getAtmos();
        if (atmos == null) {
            return;
        }
        WeatherInfoNew.DataSet atmosDS = atmos.getDataset();
        if (atmosDS == null) {
            return;
        }
        List<String> ftimeList = atmosDS.getFtime();
        if (ftimeList == null) {
            return;
        }
        String nowYmdHStr = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH");
        // Today's local date, used to find the hours that count toward today's temperature range.
        String todayYmdStr = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd");
        long nowHTS = DateUtils.toTimeStamp("yyyy-MM-dd HH", nowYmdHStr);
        // Parses the hour string with a date-only pattern to get a timestamp for the start of
        // today, the cutoff for the first forecast entry kept.
        long nowYMdTS = DateUtils.toTimeStamp("yyyy-MM-dd", nowYmdHStr);
        // Geohash.decode returns latitude at index 0 and longitude at index 1; SunMoonTime later
        // takes longitude first.
        double[] latlon = Geohash.decode(mGeoHash);
        double lat = latlon[0];
        double lon = latlon[1];

        // Finds the first SST entry at or after the start of today; if every entry is earlier,
        // sstIndex stays 0.
        SstBean sst = weatherData.getSst();
        SstBean.SstData sstDS = null;
        int sstIndex = 0;
        if (sst != null) {
            sstDS = sst.getDataset();
            if (sstDS != null) {
                List<String> ftimeList2 = sstDS.getFtime();
                if (ftimeList2 != null && !ftimeList2.isEmpty()) {
                    mHasSst = true;

                    // 找到当天0点起第一个 sst 的下标 index(ftimeList2)
                    for (int i = 0; i < ftimeList2.size(); i++) {
                        // Forecast times are parsed with TideUtil.getTimesByStrZone0 so they can
                        // be compared with the local day-start timestamp.
                        long ftime2TS = TideUtil.getTimesByStrZone0(ftimeList2.get(i));
                        if (ftime2TS >= nowYMdTS) {
                            sstIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        // Same search for the wave series: waveIndex is the first entry at or after the start of
        // today, or 0 if none.
        WaveInfo wave = weatherData.getWave();
        WaveInfo.WaveData waveDS = null;
        int waveIndex = 0;
        if (wave != null) {
            waveDS = wave.getDataset();
            if (waveDS != null) {
                List<String> ftimeList3 = waveDS.getFtime();
                if (ftimeList3 != null && !ftimeList3.isEmpty()) {
                    // 找到当天0点起第一个 wave 的下标 index(ftimeList3)
                    for (int i = 0; i < ftimeList3.size(); i++) {
                        long ftime3TS = TideUtil.getTimesByStrZone0(ftimeList3.get(i));
                        if (ftime3TS >= nowYMdTS) {
                            waveIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        // tmpList feeds today's running min/max, which is handed to the first day's summary.
        List<Double> tmpList = atmosDS.getTmp();
        SunMoonTime sunMoonTime = null;
        // 记录第一天，所有小时的最大最小值
        double mst1Min = 0.0;
        double mst1Max = 0.0;
        // Acts as a first-value flag: while 0 the next valid temperature seeds both min and max.
        int mst1Index = 0;
        WindWavesModel dayWindWavesModel = null;
        ArrayList<WindWavesModel> dayList = null;
        final List<WindWavesModel> topDateList = new ArrayList<>();
        final List<ArrayList<WindWavesModel>> everDayDataList = new ArrayList<>();
        String lastYmdStr = null;
        // Counts days started so far; the first day is dayCount 1, which selects the min/max path
        // in dealWeatherOtherData.
        int dayCount = 0;
        // -1 means not computed yet; both are set at the first kept atmosphere entry.
        int waveOffsetIndex = -1;
        int sstOffsetIndex = -1;
        // Each atmosphere entry is either appended to the current day or starts a new day when its
        // local date differs from the previous entry.
        for (int i = 0; i < ftimeList.size(); i++) {
            String ftime = ftimeList.get(i);
            long ftimeTS = TideUtil.getTimesByStrZone0(ftime);
            // Day grouping compares these local yyyy-MM-dd strings, so days follow the device time
            // zone, not the forecast's.
            String ymdStr = DateUtils.formatTimeToDateStr(ftimeTS, "yyyy-MM-dd");
            String ymdHStr = DateUtils.formatTimeToDateStr(ftimeTS, "yyyy-MM-dd HH");
            String[] ymdArr = ymdStr.split("-");
            int year = Integer.parseInt(ymdArr[0]);
            int month = Integer.parseInt(ymdArr[1]);
            int day = Integer.parseInt(ymdArr[2]);
            // 当天的0点开始
            if (ftimeTS >= nowYMdTS) {
                // Only entries on today's local date feed the running range, e.g. temperatures 20,
                // 18, 25 give min 18 and max 25.
                if (todayYmdStr.equals(ymdStr) && tmpList != null && i < tmpList.size()) {//取自己所在时区的当前时间数据
                    Double aDouble = tmpList.get(i);
                    Log.e(TAG, "ymdH: " + ymdHStr + " tmp: " + aDouble);
                    if (aDouble != null) {
                        // After the first value both are updated independently, so a single value
                        // leaves min equal to max.
                        if (mst1Index == 0) {
                            mst1Min = aDouble;
                            mst1Max = aDouble;
                            mst1Index++;
                        } else {
                            if (mst1Max < aDouble) {
                                mst1Max = aDouble;
                            }
                            if (mst1Min > aDouble) {
                                mst1Min = aDouble;
                            }
                        }
                    }
                }

                // The offset maps atmosphere index i to wave/SST index i + offset, e.g. waveIndex
                // 5 with the first kept entry at i = 2 gives offset 3, so entry 10 reads wave
                // index 13.
                if (waveOffsetIndex == -1 && sstOffsetIndex == -1) {
                    // 计算一次偏移即可
                    waveOffsetIndex = waveIndex - i;
                    sstOffsetIndex = sstIndex - i;
                }

                // Clock hour of this entry, compared with nowHour to decide whether it updates the
                // day summary.
                int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(ftimeTS, "HH"));

                // ymdStr相同就是一天内的数据
                if (ymdStr.equals(lastYmdStr)) {
                    // 放到当天
                    WindWavesModel weatherModel = new WindWavesModel();
                    weatherModel.setFtime(ftime);
                    // Hourly models after the first in a day share that day's sun/moon result,
                    // computed once when the day started.
                    weatherModel.setSunMoonTime(sunMoonTime);
                    dayList.add(weatherModel);
                    dealWeatherOtherData(i, weatherModel, atmosDS, waveOffsetIndex, waveDS, sstOffsetIndex, sstDS, hour, dayWindWavesModel, nowHour, dayCount, mst1Min, mst1Max);
                } else {
                    // The check runs before incrementing, so at most eight days are built; the
                    // eighth supplies the next-day list for the seventh shown day.
                    if (dayCount > LIMIT_DAY) {
                        break;
                    }
                    dayCount++;
                    // Sun and moon times are computed once per day from the decoded position and
                    // the device time-zone offset.
                    sunMoonTime = SunMoonTime.getSunMoonTime(lon, lat, year, month, day, Utility.getTimeZoneD());
                    dayWindWavesModel = new WindWavesModel();
                    dayWindWavesModel.setSunMoonTime(sunMoonTime);
                    dayWindWavesModel.setFtime(ftime);
                    // 添加到日头的列表
                    topDateList.add(dayWindWavesModel);
                    // The first hour of a day goes both into a new hourly list and into the
                    // summary via dealWeatherOtherData.
                    WindWavesModel weatherModel = new WindWavesModel();
                    weatherModel.setFtime(ftime);
                    dayList = new ArrayList<>();
                    dayList.add(weatherModel);
                    // Days are appended to both lists in the same step, which keeps their indexes
                    // aligned.
                    everDayDataList.add(dayList);

                    // Remembering the date makes the following hours of the same date take the
                    // append branch.
                    lastYmdStr = ymdStr;
                    dealWeatherOtherData(i, weatherModel, atmosDS, waveOffsetIndex, waveDS, sstOffsetIndex, sstDS, hour, dayWindWavesModel, nowHour, dayCount, mst1Min, mst1Max);
                }
            }
        }
        // The fragment may have been detached during parsing; in that case nothing is bound.
        if (isAdded() && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(() -> {
                mTopDateList.clear();
                mTopDateList.addAll(topDateList);
                mEverDayDataList.clear();
                mEverDayDataList.addAll(everDayDataList);
                bindData();
            });
        }
    }

    /**
     * Copies entry i of each atmosphere series, plus the offset wave and SST entries, into
     * weatherModel, and updates the day summary for hours not later than now.
     */
    private void dealWeatherOtherData(int i, WindWavesModel weatherModel, WeatherInfoNew.DataSet atmosDS,
                                      int _waveIndex, WaveInfo.WaveData waveDS,
                                      int _sstIndex, SstBean.SstData sstDS, int hour,
                                      WindWavesModel dayWindWavesModel, int nowHour, int dayCount, double mst1Min, double mst1Max) {
        // Compares clock hours only, so it applies to every day; with nowHour 14, hours 0 to 14
        // each overwrite the summary and later hours leave it as is.
        boolean curHour = nowHour >= hour;
        // The summary is reset before filling, so a field missing at the qualifying hour reads 0
        // (or null for SST) rather than a value from an earlier hour.
        if (curHour) {
            dayWindWavesModel.setTmp(0.0);
            dayWindWavesModel.setRh(0.0);
            dayWindWavesModel.setPres(0.0);
            dayWindWavesModel.setApcp(0.0);
            dayWindWavesModel.setTcdc(0.0);
            dayWindWavesModel.setCsnow(false);
            dayWindWavesModel.setSnod(0.0);
            dayWindWavesModel.setSst(null);
            dayWindWavesModel.setVis(0.0);
            dayWindWavesModel.setWind(0.0);
            dayWindWavesModel.setDirpw(0.0);
            dayWindWavesModel.setGust(0.0);
        }
        List<Double> tmpList = atmosDS.getTmp();
        // Every series is bounds-checked against i, so shorter or null series just leave that
        // field unset on the hourly model.
        if (tmpList != null && i < tmpList.size()) {
            Double aDouble = tmpList.get(i);
            if (aDouble != null) {
                weatherModel.setTmp(aDouble);
                Double maxMin = aDouble;
                // The first day takes the whole-day range accumulated in dealWeatherData; by its
                // last hour the passed min/max cover every today entry seen so far.
                if (dayCount == 1) {
                    dayWindWavesModel.setMaxMinSst2(mst1Min, mst1Max);
                } else {
                    dayWindWavesModel.setMaxMinSst(maxMin);
                }
                // Wind direction, below, is copied to the hourly model only and never touches the
                // summary.
                if (curHour) {
                    dayWindWavesModel.setTmp(aDouble);
                }
            }
        }

        List<Double> rhList = atmosDS.getRh();
        if (rhList != null && i < rhList.size()) {
            Double aDouble = rhList.get(i);
            if (aDouble != null) {
                weatherModel.setRh(aDouble);
                if (curHour) {
                    dayWindWavesModel.setRh(aDouble);
                }
            }
        }

        List<Double> presList = atmosDS.getPres();
        if (presList != null && i < presList.size()) {
            Double aDouble = presList.get(i);
            if (aDouble != null) {
                weatherModel.setPres(aDouble);
                if (curHour) {
                    dayWindWavesModel.setPres(aDouble);
                }
            }
        }

        List<Double> apcpList = atmosDS.getApcp();
        if (apcpList != null && i < apcpList.size()) {
            Double aDouble = apcpList.get(i);
            if (aDouble != null) {
                weatherModel.setApcp(aDouble);
                if (curHour) {
                    dayWindWavesModel.setApcp(aDouble);
                }
            }
        }

        List<Double> tcdcList = atmosDS.getTcdc();
        if (tcdcList != null && i < tcdcList.size()) {
            Double aDouble = tcdcList.get(i);
            if (aDouble != null) {
                weatherModel.setTcdc(aDouble);
                if (curHour) {
                    dayWindWavesModel.setTcdc(aDouble);
                }
            }
        }

        List<Boolean> csnowList = atmosDS.getCsnow();
        if (csnowList != null && i < csnowList.size()) {
            Boolean aDouble = csnowList.get(i);
            if (aDouble != null) {
                weatherModel.setCsnow(aDouble);
                if (curHour) {
                    dayWindWavesModel.setCsnow(aDouble);
                }
            }
        }

        List<Double> snodList = atmosDS.getSnod();
        if (snodList != null && i < snodList.size()) {
            Double aDouble = snodList.get(i);
            if (aDouble != null) {
                weatherModel.setSnod(aDouble);
                if (curHour) {
                    dayWindWavesModel.setSnod(aDouble);
                }
            }
        }

        List<Double> wdirList = atmosDS.getWdir();
        if (wdirList != null && i < wdirList.size()) {
            Double aDouble = wdirList.get(i);
            if (aDouble != null) {
                weatherModel.setWdir(aDouble);
            }
        }

        List<Double> gustList = atmosDS.getGust();
        if (gustList != null && i < gustList.size()) {
            Double aDouble = gustList.get(i);
            if (aDouble != null) {
                weatherModel.setGust(aDouble);
                if (curHour) {
                    dayWindWavesModel.setGust(aDouble);
                }
            }
        }

        List<Double> windList = atmosDS.getWind();
        if (windList != null && i < windList.size()) {
            Double aDouble = windList.get(i);
            if (aDouble != null) {
                weatherModel.setWind(aDouble);// 当天风
                if (curHour) {
                    dayWindWavesModel.setWind(aDouble);
                }
            }
        }

        List<Double> visList = atmosDS.getVis();
        if (visList != null && i < visList.size()) {
            Double aDouble = visList.get(i);
            if (aDouble != null) {
                weatherModel.setVis(aDouble);
                if (curHour) {
                    dayWindWavesModel.setVis(aDouble);
                }
            }
        }

        // wave
        if (waveDS != null) {
            // Applies the offset computed at the first kept entry; a negative result is possible
            // when the wave series starts later than the atmosphere series.
            int waveI = i + _waveIndex;
            // 涌动的周期
            List<Double> perpwList = waveDS.getPerpw();
            if (perpwList != null && !perpwList.isEmpty()) {
                if (waveI < perpwList.size()) {
                    Double aDouble = perpwList.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setPerpw(aDouble);
                    }
                }
            }
            // 涌的高度
            List<Double> htsgwList = waveDS.getHtsgw();
            if (htsgwList != null && !htsgwList.isEmpty()) {
                if (waveI < htsgwList.size()) {
                    Double aDouble = htsgwList.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setHtsgw(aDouble);
                    }
                }
            }
            // 行涌的方向
            List<Double> dirpwList = waveDS.getDirpw();
            if (dirpwList != null && !dirpwList.isEmpty()) {
                if (waveI < dirpwList.size()) {
                    Double aDouble = dirpwList.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setDirpw(aDouble);
                        if (curHour) {
                            dayWindWavesModel.setDirpw(aDouble);
                        }
                    }
                }
            }
            // 风浪方向
            List<Double> wvdirList = waveDS.getWvdir();
            if (wvdirList != null && !wvdirList.isEmpty()) {
                if (waveI < wvdirList.size()) {
                    Double aDouble = wvdirList.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setWvDir(aDouble);
                    }
                }
            }
            // 风浪周期
            List<Double> wvper = waveDS.getWvper();
            if (wvper != null && !wvper.isEmpty()) {
                if (waveI < wvper.size()) {
                    Double aDouble = wvper.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setWvper(aDouble);
                    }
                }
            }
            // 风浪高度
            List<Double> wvhgt = waveDS.getWvhgt();
            if (wvhgt != null && !wvhgt.isEmpty()) {
                if (waveI < wvhgt.size()) {
                    Double aDouble = wvhgt.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setWvhgt(aDouble);
                    }
                }
            }
            // 第1组浪方向
            List<Double> swdir1 = waveDS.getSwdir1();
            if (swdir1 != null && !swdir1.isEmpty()) {
                if (waveI < swdir1.size()) {
                    Double aDouble = swdir1.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwdir1(aDouble);
                    }
                }
            }
            // 第一个浪的周期
            List<Double> swper1 = waveDS.getSwper1();
            if (swper1 != null && !swper1.isEmpty()) {
                if (waveI < swper1.size()) {
                    Double aDouble = swper1.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwper1(aDouble);
                    }
                }
            }
            // 第一个浪的高度
            List<Double> swell1 = waveDS.getSwell1();
            if (swell1 != null && !swell1.isEmpty()) {
                if (waveI < swell1.size()) {
                    Double aDouble = swell1.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwell1(aDouble);
                    }
                }
            }
            // 第二组浪方向
            List<Double> swdir2 = waveDS.getSwdir2();
            if (swdir2 != null && !swdir2.isEmpty()) {
                if (waveI < swdir2.size()) {
                    Double aDouble = swdir2.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwdir2(aDouble);
                    }
                }
            }
            // 第二个浪的周期
            List<Double> swper2 = waveDS.getSwper2();
            if (swper2 != null && !swper2.isEmpty()) {
                if (waveI < swper2.size()) {
                    Double aDouble = swper2.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwper2(aDouble);
                    }
                }
            }
            // 第二个浪的高度
            List<Double> swell2 = waveDS.getSwell2();
            if (swell2 != null && !swell2.isEmpty()) {
                if (waveI < swell2.size()) {
                    Double aDouble = swell2.get(waveI);
                    if (aDouble != null) {
                        weatherModel.setSwell2(aDouble);
                    }
                }
            }
        }
        // sst
        if (sstDS != null) {
            // SST uses its own offset, and only the hourly SST also updates the summary for
            // qualifying hours.
            int sstI = i + _sstIndex;
            List<Double> tmpList2 = sstDS.getTmp();
            if (tmpList2 != null && !tmpList2.isEmpty()) {
                if (sstI < tmpList2.size()) {
                    Double aDouble = tmpList2.get(sstI);
                    if (aDouble != null) {
                        weatherModel.setSst(aDouble);

                        if (curHour) {
                            dayWindWavesModel.setSst(aDouble);
                        }
                    }
                }
            }
        }
    }

    /**
     * Air-quality data cached after the first successful request and reused on later day changes.
     */
    private AqiDataSet mDataSet;

    /**
     * 获取地点aqi数据
     */
    private void requestAqiData(String geoHash) {
        // With cached data no request is made; otherwise each call starts a new request until one
        // succeeds.
        if (mDataSet != null) {
            setViewAqiData();
        } else {
            // The request is asynchronous, so loadViewData returns before the air-quality panel
            // changes.
            HttpUtil.getInstance().apiCurrents().
                    aqi(geoHash).
                    enqueue(new Callback<AqiResponse>() {
                        @Override
                        public void onResponse(Call<AqiResponse> call, Response<AqiResponse> response) {
                            // Only HTTP 200 with a body is parsed; any other status leaves
                            // mDataSet null so the next day change retries.
                            if (response.code() == 200) {
                                AqiResponse bean = response.body();
                                {
                                    try {
                                        if (bean == null) {
                                            return;
                                        }
                                        // Stores the data set before drawing so later calls take
                                        // the cached branch.
                                        mDataSet = bean.getDataset();
                                        setViewAqiData();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                        // Network failure is ignored; the panel stays as it was.
                        @Override
                        public void onFailure(Call<AqiResponse> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * 设置aqi视图数据
     */
    private void setViewAqiData() {
        // Guards the cached branch and a response whose dataset was null.
        if (mDataSet == null) {
            return;
        }
        weatherAir.refreshAqiData(mDataSet);
    }

    /**
     * Releases the event subscription taken in onViewCreated and the native ad, if loadAd ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAdNativeHelper != null) {
            mAdNativeHelper.destroyAd();
        }
    }

    /**
     * Receives every posted event and reacts only to UnitRefreshEvent by rebuilding the tab from
     * the cached forecast.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        // Other event types pass through without effect.
        if (event instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            refreshData();
        }
    }
}
