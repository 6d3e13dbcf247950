/*
 * Shows the weather detail page for one location, given as a geohash argument, built from forecast
 * JSON cached in MyPreferences. refreshData parses that cache on an io thread through
 * loadWeatherData and dealWeatherData, which fill fresh mLoaded lists with one summary model per
 * day and one hourly list per day. The main-thread callback copies these into the displayed lists,
 * then bindDateAdapter and loadViewData push the chosen day into the child views. weatherDataType,
 * 0 or 1, picks the cached source and is kept in step with preferences and other instances through
 * EventBus.
 */
package com.fenvirio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeView;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.ad.AdNativeCallBack;
import com.fenvirio.ad.AdNativeHelper;
import com.fenvirio.adapter.WeatherDateAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.appview.CurrentWindView2;
import com.fenvirio.appview.WeatherDetailTmpAppView;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.dialog.WeatherDataCompareDialog2;
import com.fenvirio.dialog.WeatherDataIntroduceDialog;
import com.fenvirio.dialog.WeatherGuideDialog;
import com.fenvirio.event.PaySuccessEvent;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.event.WeatherDataTypeChangeEvent;
import com.fenvirio.model.ForecastAtmosResponse;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.LaKetDataSet;
import com.fenvirio.model.LaKetResponse;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.view.HourTrendChartView2;
import com.fenvirio.view.SVipCompareWeatherView;
import com.fenvirio.view.WeatherAirQualityView2;
import com.fenvirio.view.WeatherDetailCurrentView;
import com.fenvirio.view.WeatherDetailMoonView;
import com.fenvirio.view.WeatherDetailSunView;
import com.fenvirio.view.WeatherDetailTideView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 天气详情页
 */
public class WeatherDetailFragment extends SDBaseFragment {
    private static final String TAG = WeatherDetailFragment.class.getSimpleName();
    /**
     * Number of date cells shown and the divisor for each cell's width; dealWeatherData builds up
     * to one day more than this before it stops.
     */
    private static final int LIMIT_DAY = 7;
    private WeatherDetailCurrentView curWeather;
    private String mGeoHash;
    /**
     * Hourly models grouped by date for what is on screen; entry k holds the hours of the date
     * whose summary is at index k of mTopDateList. Changed only on the main thread, by copying
     * from mLoadedEverDayDataList after a load succeeds.
     */
    private final List<ArrayList<WindWavesModel>> mEverDayDataList = new ArrayList<>();
    /**
     * One summary model per date, in date order; it feeds the date strip and the single-value
     * views such as current weather, wind and temperature.
     */
    private final List<WindWavesModel> mTopDateList = new ArrayList<>();
    /**
     * Written on the io thread by dealWeatherData, which replaces both mLoaded fields with new
     * lists on each run, so a load never writes into the lists being drawn; the success callback
     * of refreshData reads them only after the load has returned.
     */
    private List<ArrayList<WindWavesModel>> mLoadedEverDayDataList = new ArrayList<>();
    private List<WindWavesModel> mLoadedTopDateList = new ArrayList<>();
    /**
     * Index of the chosen date in both displayed lists; kept across reloads, which is why
     * loadViewData checks it against each list's size before use.
     */
    private int mDateSelectedPos = 0;
    private RecyclerView recyclerView;
    private ATNativeView atNativeViewFirst;
    private ATNativeView atNativeViewSecond;
    private WeatherAirQualityView2 weatherAir;
    private WeatherDetailMoonView mMoonView;
    private WeatherDetailSunView mSunView;
    private HourTrendChartView2 hourTrendChart;
    private CurrentWindView2 currentWind;
    private WeatherDetailTmpAppView currentTmp;
    private WeatherDetailTideView currentTide;
    private NestedScrollView nestedScrollView;
    /**
     * True when any wave height read in the current load is above zero; loadViewData shows the
     * tide view only then. refreshData clears it before every load.
     */
    private boolean mHasWave;
    //true  支持
    private boolean mHasLaKet;
    /**
     * True when the Sst dataset has at least one time; passed to the trend chart together with
     * mHasLaKet.
     */
    private boolean mHasSst;

    private View llGfs;

    private TextView tvGfs;
    private TextView tvGfsTime;
    private View llEcm;

    private TextView tvEcm;
    private TextView tvEcmTime;
    private View flCompare;
    private View wrapVip;
    /**
     * Handle of the load in progress; disposed before a new load starts and in onDestroy.
     */
    private Disposable refreshDataDisposable;
    private View flWeatherIntroduce;
    private ImageView ivSVip;
    /**
     * 0 selects the Gfs tab and cached data, 1 the Ecm tab and data; read from preferences in
     * onViewCreated and written back by selectedGfs and selectedEcm.
     */
    private int weatherDataType = 0;
    /**
     * Each helper is created on the first ad load for its slot and kept, so later passes through
     * loadAd only make the slot visible again.
     */
    private AdNativeHelper adNativeHelperFirst;
    private AdNativeHelper adNativeHelperSecond;
    private SVipCompareWeatherView svipCompareWeatherView;

    /**
     * The geohash is stored under extra_geo_hash, the key onViewCreated reads back with
     * requireArguments, so the fragment must be created through this method or given the same
     * argument.
     */
    public static WeatherDetailFragment newInstance(String geoHash) {
        WeatherDetailFragment fragment = new WeatherDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_geo_hash", geoHash);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_weather_detail, container, false);
    }

    /**
     * Registers for events before anything else, then reads the geohash and data type; both must
     * be set before initView, which selects a tab from weatherDataType. No data is loaded here;
     * loads start from baseInitData, tab taps and events.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mGeoHash = requireArguments().getString("extra_geo_hash");
        weatherDataType = MyPreferences.getWeatherDataType();
        initView(view);
        initListener();
        showCompareVipIcon();
    }

    /**
     * Unregistering here pairs with the register in onViewCreated, so events stop reaching the
     * view fields once the view is gone and registration repeats if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A load still running after onDestroyView is disposed only here; until then the isAdded check
     * in the success callback keeps it from touching the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeRefreshData();
    }
    /**
     * Receives every posted event and dispatches by type; other types are ignored. The geohash
     * carried by WeatherDataTypeChangeEvent is not compared with mGeoHash, so every registered
     * instance follows a data type change.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            refreshData();
            return;
        }
        // When this instance posted the event itself from a tab tap, weatherDataType already
        // matches and applyWeatherDataType returns without starting a second load.
        if (object instanceof WeatherDataTypeChangeEvent) {
            WeatherDataTypeChangeEvent event = (WeatherDataTypeChangeEvent) object;
            applyWeatherDataType(event.weatherDataType());
            return;
        }
        // Re-reads the VIP type so the compare badge matches it after a payment event.
        if (object instanceof PaySuccessEvent) {
            showCompareVipIcon();
        }
    }

    /**
     * First load for this fragment; refreshData returns at once while the fragment is not added.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        refreshData();
    }

    /**
     * Looks up the tab bar views inside includeTop and the rest from the root. The air and tide
     * views start hidden, and loadViewData makes the tide view visible only when wave data exists.
     * Ends by selecting the tab that matches weatherDataType, which also writes the type back to
     * preferences.
     */
    private void initView(View rootView) {
        View includeTop = rootView.findViewById(R.id.includeTop);
        flWeatherIntroduce = includeTop.findViewById(R.id.flWeatherIntroduce);
        llGfs = includeTop.findViewById(R.id.llGfs);
        tvGfs = includeTop.findViewById(R.id.tvGfs);
        tvGfsTime = includeTop.findViewById(R.id.tvGfsTime);
        llEcm = includeTop.findViewById(R.id.llEcm);
        tvEcm = includeTop.findViewById(R.id.tvEcm);
        tvEcmTime = includeTop.findViewById(R.id.tvEcmTime);
        flCompare = includeTop.findViewById(R.id.flCompare);
        ivSVip = includeTop.findViewById(R.id.ivSVip);
        wrapVip = rootView.findViewById(R.id.wrapVip);
        svipCompareWeatherView = rootView.findViewById(R.id.svipCompareWeatherView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        curWeather = rootView.findViewById(R.id.curWeather);
        hourTrendChart = rootView.findViewById(R.id.hourTrendChart);
        atNativeViewFirst = rootView.findViewById(R.id.atNativeView);
        atNativeViewSecond = rootView.findViewById(R.id.atNativeView2);
        weatherAir = rootView.findViewById(R.id.weatherAir);
        currentWind = rootView.findViewById(R.id.currentWind);
        // The scroll container is taken as the grandparent of currentWind, or null when there is
        // none; loadViewData scrolls it the first time the guide is shown.
        nestedScrollView = ((View) currentWind.getParent()).getParent() == null ? null : (NestedScrollView) ((View) currentWind.getParent()).getParent();
        currentTide = rootView.findViewById(R.id.currentTide);
        currentTmp = rootView.findViewById(R.id.currentTmp);
        mMoonView = rootView.findViewById(R.id.moonView);
        mSunView = rootView.findViewById(R.id.sunView);
        weatherAir.setVisibility(View.GONE);
        currentTide.setVisibility(View.GONE);
        // The wind view's callback opens the VIP recharge screen.
        currentWind.setCallBack(()->{
            VipRechargeActivity.start(getActivity());
        });
        if (weatherDataType == 1) {
            selectedEcm();
        } else {
            selectedGfs();
        }
    }

    /**
     * The badge shows only for vipType 0, the same value that makes a tap on flCompare open the
     * upsell view instead of the comparison dialog.
     */
    private void showCompareVipIcon() {
        int vipType = MyPreferences.getVipType();
        if (vipType == 0) {
            ivSVip.setVisibility(View.VISIBLE);
        } else {
            ivSVip.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        flWeatherIntroduce.setOnClickListener((view) -> new WeatherDataIntroduceDialog(view.getContext()).show());
        llGfs.setOnClickListener((view) -> {
            // Taps are dropped whenever ClickUtil.isFastClick returns false.
            if (!ClickUtil.isFastClick()) return;
            // A tap on the tab already selected does nothing, so no reload starts for the same
            // source.
            if (llGfs.isSelected()) return;
            // Order matters: selectedGfs sets weatherDataType before refreshData reads it on the
            // io thread and before the event carries it to other instances.
            svipCompareWeatherView.hide();
            selectedGfs();
            refreshData();
            notifyWeatherDataTypeChanged();
        });
        llEcm.setOnClickListener((view) -> {
            if (!ClickUtil.isFastClick()) return;
            if (llEcm.isSelected()) return;
            svipCompareWeatherView.hide();
            selectedEcm();
            refreshData();
            notifyWeatherDataTypeChanged();
        });
        // Users with vipType 0 get the SVip compare view; every other type opens the comparison
        // dialog for this geohash.
        flCompare.setOnClickListener((view) -> {
            if (!ClickUtil.isFastClick()) return;
            int vipType = MyPreferences.getVipType();
            if (vipType == 0) {
                svipCompareWeatherView.show();
            } else {
                showCompareDialog(view.getContext());
            }
        });
    }

    /**
     * Does nothing when no load has started or the last one already ended or was disposed.
     */
    private void disposeRefreshData() {
        if (refreshDataDisposable != null && !refreshDataDisposable.isDisposed()) {
            refreshDataDisposable.dispose();
        }
    }

    /**
     * Switches the source on an event from outside. Unlike the tab handlers it posts no event, so
     * a change does not bounce between instances, and it leaves svipCompareWeatherView as it is.
     */
    private void applyWeatherDataType(int weatherDataType) {
        if (this.weatherDataType == weatherDataType) {
            return;
        }
        if (weatherDataType == 1) {
            selectedEcm();
        } else {
            selectedGfs();
        }
        refreshData();
    }

    /**
     * Sets type 0, stores it, and restyles both tabs; the selected flags set here are what the
     * click handlers test to ignore a repeat tap. No data is loaded here.
     */
    private void selectedGfs() {
        weatherDataType = 0;
        MyPreferences.setWeatherDataType(0);
        llGfs.setSelected(true);
        llEcm.setSelected(false);
        llGfs.setBackgroundResource(R.drawable.shape_81c5ff_349cf5_r999);
        tvGfs.setTextColor(tvGfs.getContext().getColor(android.R.color.white));
        tvGfsTime.setTextColor(tvGfs.getContext().getColor(android.R.color.white));
        llEcm.setBackgroundResource(0);
        tvEcm.setTextColor(tvEcm.getContext().getColor(R.color.color_999999));
        tvEcmTime.setTextColor(tvEcm.getContext().getColor(R.color.color_999999));
    }

    /**
     * Mirror of selectedGfs for type 1: stores it, marks the Ecm tab selected and greys out the
     * Gfs tab.
     */
    private void selectedEcm() {
        weatherDataType = 1;
        MyPreferences.setWeatherDataType(1);
        llGfs.setSelected(false);
        llEcm.setSelected(true);
        llEcm.setBackgroundResource(R.drawable.shape_81c5ff_349cf5_r999);
        tvEcm.setTextColor(tvGfs.getContext().getColor(android.R.color.white));
        tvEcmTime.setTextColor(tvGfs.getContext().getColor(android.R.color.white));
        llGfs.setBackgroundResource(0);
        tvGfs.setTextColor(tvEcm.getContext().getColor(R.color.color_999999));
        tvGfsTime.setTextColor(tvEcm.getContext().getColor(R.color.color_999999));
    }

    /**
     * The dialog gets only the context and this location's geohash.
     */
    private void showCompareDialog(Context context) {
        WeatherDataCompareDialog2 dialog = new WeatherDataCompareDialog2(context, mGeoHash);
        dialog.show();
    }

    /**
     * The event carries the geohash and the type just set by selectedGfs or selectedEcm.
     */
    private void notifyWeatherDataTypeChanged() {
        com.fenvirio.event.WeatherDataTypeChangeEvent event = new com.fenvirio.event.WeatherDataTypeChangeEvent(mGeoHash, weatherDataType);
        EventBus.getDefault().post(event);
    }

    /**
     * Shows how many whole hours have passed since the time stored for each source, parsed by
     * TideUtil.getTimesByStrZone0. Division truncates, so 90 minutes gives 1 and 30 minutes gives
     * 0, which is raised to 1. A missing stored time leaves that label as it was.
     */
    private void setUpdateTime() {
        long currentTime = System.currentTimeMillis();
        String weatherTime = MyPreferences.getWeatherTime(mGeoHash);
        if(!TextUtils.isEmpty(weatherTime)){
            //过去的小时数
            long times = (currentTime - TideUtil.getTimesByStrZone0(weatherTime))/1000L/60L/60L;
            if (0 == times) {
                times = 1;
            }
            String timeStr =  getString(R.string.text_wind_waves_hours_ago_update, times);
            tvGfsTime.setText(timeStr);
        }
        String weatherEcmTime = MyPreferences.getWeatherEcmTime(mGeoHash);
        if(!TextUtils.isEmpty(weatherEcmTime)){
            //过去的小时数
            long times = (currentTime - TideUtil.getTimesByStrZone0(weatherEcmTime))/1000L/60L/60L;
            if (0 == times) {
                times = 1;
            }
            String timeStr =  getString(R.string.text_wind_waves_hours_ago_update, times);
            tvEcmTime.setText(timeStr);
        }
    }

    /**
     * A new adapter is made on every successful load, starting at mDateSelectedPos so the chosen
     * date survives a reload. Each cell gets a seventh of the screen width, for example 1080 px
     * gives 154 px per cell.
     */
    private void bindDateAdapter() {
        int screenW = DensityUtils.getScreenW(requireActivity());
        int width = screenW/LIMIT_DAY;
        WeatherDateAdapter adapter = new WeatherDateAdapter(width, mDateSelectedPos);
        // Choosing a cell only moves the index and redraws from the lists already loaded; no new
        // load starts.
        adapter.setCallBack((model, position) -> {
            mDateSelectedPos = position;
            loadViewData();
        });
        recyclerView.setAdapter(adapter);
        ArrayList<WindWavesModel> list;
        // Only the first LIMIT_DAY summaries are shown even when dealWeatherData built an eighth
        // date.
        if (mTopDateList.size() > LIMIT_DAY) {
            list = new ArrayList<>(mTopDateList.subList(0, LIMIT_DAY));
        } else {
            list = new ArrayList<>(mTopDateList);
        }
        adapter.setData(list);
        loadViewData();
    }

    /**
     * Pushes the chosen date into the child views: the summary model feeds the current weather,
     * wind, temperature, sun, moon and air views, and the hourly list feeds the wind list, trend
     * chart and tide view. The bounds checks keep a kept index from throwing when a reload returns
     * fewer dates.
     */
    private void loadViewData() {
        if (mDateSelectedPos < mTopDateList.size()) {
            WindWavesModel model = mTopDateList.get(mDateSelectedPos);
            // The date key for the views is the summary's forecast time formatted as yyyy-MM-dd;
            // the third argument to curWeather is true only for the first date.
            long times = TideUtil.getTimesByStrZone0(model.getFtime());
            String YMD = DateUtils.formatTimeToDateStr(times, "yyyy-MM-dd");
            curWeather.setData(YMD,mGeoHash, mDateSelectedPos == 0, model);
            currentWind.setData(model);
            currentTmp.setData(model);
            mMoonView.setData(YMD,mGeoHash);
            mSunView.setData(YMD,mGeoHash);
            weatherAir.setData(YMD,mGeoHash);
        }
        if (mDateSelectedPos < mEverDayDataList.size()) {
            ArrayList<WindWavesModel> list = mEverDayDataList.get(mDateSelectedPos);
            //当前vip的类型
            int vipType = MyPreferences.getVipType();
            // The wind list gets the VIP type and data type along with the hours, so it can vary
            // by both.
            currentWind.setListData(vipType, list, weatherDataType);
            // The next date's hours go along when they exist; for the last built date the chart
            // receives null in their place.
            if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                ArrayList<WindWavesModel> list1 = mEverDayDataList.get(mDateSelectedPos + 1);
                hourTrendChart.setData(mHasSst,mHasLaKet, list, list1);
            } else {
                hourTrendChart.setData(mHasSst,mHasLaKet, list, null);
            }

            // Wave presence, not tide parameters, decides whether the tide view shows; it then
            // gets this date's and the next date's hours, or null for the second when there is no
            // next date.
            if (mHasWave) {
                currentTide.setVisibility(View.VISIBLE);
                if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                    ArrayList<WindWavesModel> list1 = mEverDayDataList.get(mDateSelectedPos + 1);
                    currentTide.setData(list, list1);
                } else {
                    currentTide.setData(list, null);
                }
            } else {
                currentTide.setVisibility(View.GONE);
            }

        }
        // The guide takes priority over ads: the first time, the flag is stored, the page scrolls
        // down by the trend chart's bottom, and the guide is posted to the scroll view's queue
        // instead of shown at once; ads load only on later calls.
        showWrapVip();
        if (MyPreferences.isWeatherGuideShown()) {
            loadAd();
        } else {
            MyPreferences.setWeatherGuideShown();
            nestedScrollView.scrollBy(0, hourTrendChart.getBottom());
            nestedScrollView.post(() -> WeatherGuideDialog.showOnceWhenVisible(currentWind.getTabTypeView()));
        }
    }

    /**
     * Ignored while not added. The update labels refresh at once from preferences, the parse runs
     * on Schedulers.io, and the result is applied on the main thread. A load in flight is disposed
     * first so an older result cannot overwrite a newer source choice; failures are only logged
     * and leave the old data on screen.
     */
    private void refreshData() {
        if (!isAdded()) {
            return;
        }
        setUpdateTime();
        // Cleared here on the main thread and set back to true only by dealWeatherOtherData during
        // the load, before the success callback reads it.
        mHasWave = false;
        disposeRefreshData();
        refreshDataDisposable = Single.fromCallable(this::loadWeatherData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success) -> {
                    // The fragment may have been detached or the activity finished during the
                    // load; then nothing is touched. A false result also leaves the displayed
                    // lists unchanged.
                    if (success && isAdded() && !requireActivity().isFinishing()) {
                        // Copying into the displayed lists here keeps every write to them on the
                        // main thread.
                        mEverDayDataList.clear();
                        mEverDayDataList.addAll(mLoadedEverDayDataList);
                        mTopDateList.clear();
                        mTopDateList.addAll(mLoadedTopDateList);
                        bindDateAdapter();
                    }
                }, (throwable) -> {
                    Log.e(TAG, "refreshData failed", throwable);
                });
    }

    /**
     * Runs on the io thread. Type 1 parses the Ecm JSON and converts it with formatDataFromEcm;
     * otherwise the stored WeatherDataAll JSON is parsed and merged with the atmos response, which
     * is null when nothing is cached. An empty cache for the chosen source returns false; LaKet
     * data is optional and passed on as null when absent.
     */
    private boolean loadWeatherData() {
        String weatherAtmosStr = MyPreferences.getWeatherAtmos(mGeoHash);
        ForecastAtmosResponse weatherAtmos = null;
        if (!TextUtils.isEmpty(weatherAtmosStr)) {
            weatherAtmos = new Gson().fromJson(weatherAtmosStr, ForecastAtmosResponse.class);
        }
        WeatherDataAll weatherDataAll;
        if (weatherDataType == 1) {
            String weatherEcm = MyPreferences.getWeatherEcm(mGeoHash);
            if (TextUtils.isEmpty(weatherEcm)) {
                weatherDataAll = null;
            } else {
                ForecastECMVFResp ecmVFResp = new Gson().fromJson(weatherEcm, ForecastECMVFResp.class);
                weatherDataAll = WeatherDataAll.formatDataFromEcm(ecmVFResp);
            }
        } else {
            String weatherData = MyPreferences.getWeatherData(mGeoHash);
            if (TextUtils.isEmpty(weatherData)) {
                weatherDataAll = null;
            } else {
                WeatherDataAll gfsDataAll = new Gson().fromJson(weatherData, WeatherDataAll.class);
                gfsDataAll.formatDataFromAtmos(weatherAtmos);
                weatherDataAll = gfsDataAll;
            }
        }
        if (weatherDataAll == null) {
            return false;
        }
        String laKetDataStr = MyPreferences.getLaKetData(mGeoHash);
        LaKetResponse laKetResponse = null;
        if (!TextUtils.isEmpty(laKetDataStr)) {
            laKetResponse = new Gson().fromJson(laKetDataStr, LaKetResponse.class);
        }
        return dealWeatherData(weatherDataAll, laKetResponse);
    }

    /**
     * Turns the forecast into date groups. Atmos times are walked in order; entries before
     * initTime are skipped, the first entry of each new date starts a summary model and a new
     * hourly list, and every kept entry adds an hourly model filled by dealWeatherOtherData and
     * dealTideData. Wave, Sst and LaKet data are aligned to atmos by index offsets. Returns false
     * only when atmos, its dataset or its time list is null.
     */
    private boolean dealWeatherData(WeatherDataAll weatherDataAll, LaKetResponse laKetResponse) {
        Calendar calendar = Calendar.getInstance();
        // Hour of day now on the device clock; compared with each entry's hour to decide which
        // values the date summary keeps.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        WeatherInfoNew atmos = weatherDataAll.getAtmos();
        if (atmos == null) {
            return false;
        }
        WeatherInfoNew.DataSet atmosDataset = atmos.getDataset();
        if (atmosDataset == null) {
            return false;
        }
        List<String> ftime = atmosDataset.getFtime();
        if (ftime == null) {
            return false;
        }

        // Fresh lists are published to the mLoaded fields before filling; the main thread reads
        // them only after this method returns.
        List<ArrayList<WindWavesModel>> everDayDataList = new ArrayList<>();
        List<WindWavesModel> topDateList = new ArrayList<>();
        mLoadedEverDayDataList = everDayDataList;
        mLoadedTopDateList = topDateList;

        WindWavesModel model = null;
        ArrayList<WindWavesModel> subList = null;

        // Tide parameters for this geohash; when null, no tide result is computed and dealTideData
        // leaves every model untouched.
        TideWrapParamsModel paramsModel = ComDetailRequest.getTideWrapParamsModel(mGeoHash);

        // initTime is derived from the current date and is the cutoff below which forecast entries
        // are dropped from every date group.
        String ymdH = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH");
        String ymd = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd");
        long initTime = DateUtils.toTimeStamp("yyyy-MM-dd", ymdH);

        // The decoded geohash is read as latitude at index 0 and longitude at index 1, and both go
        // to the sun and moon time calculation.
        double[] decode = Geohash.decode(mGeoHash);
        double currentLa = decode[0];
        double currentLong = decode[1];
        // mStartTime becomes the first atmos time at or after initTime, or stays the first entry
        // when none qualifies; each side dataset is then searched for its own first index at or
        // after it.
        long mStartTime = TideUtil.getTimesByStrZone0(ftime.get(0));

        for (int m = 0; m < ftime.size(); m++) {
            long timesByStrZone0 = TideUtil.getTimesByStrZone0(ftime.get(m));
            if (timesByStrZone0 >= initTime) {
                mStartTime = timesByStrZone0;
                break;
            }
        }

        // Each offset starts as its dataset's first index n at or after mStartTime, or 0 when no
        // time qualifies, and once the first kept atmos index i is known becomes n minus i.
        // Example: first kept atmos index 5 and first LaKet match 2 give -3, so atmos index 7
        // reads LaKet index 4.
        int laydrIndexDiff = 0;
        int waveIndex = 0;
        int rainIndex = 0;
        boolean isFirst = true;

        // Both flags are reset here, on the io thread, so data missing from this load turns the
        // matching chart layers off.
        mHasLaKet = false;
        mHasSst = false;
        LaKetDataSet laKetDataset = null;
        if (laKetResponse != null) {
            laKetDataset = laKetResponse.getDataset();
            if (laKetDataset != null) {
                List<String> ftime1 = laKetDataset.getFtime();
                if (ftime1 != null && !ftime1.isEmpty()) {
                    // mHasLaKet only requires the dataset to have any times, even if none reach
                    // mStartTime.
                    mHasLaKet = true;
                    for (int n = 0; n < ftime1.size(); n++) {
                        if (TideUtil.getTimesByStrZone0(ftime1.get(n)) >= mStartTime) {
                            laydrIndexDiff = n;
                            break;
                        }
                    }
                }
            }
        }
        // The Sst start index is kept in rainIndex and later added to each atmos index in
        // dealWeatherOtherData.
        SstBean sst = weatherDataAll.getSst();
        SstBean.SstData sstDataset = null;
        if (sst != null) {
            sstDataset = sst.getDataset();
            if (sstDataset != null) {
                List<String> ftime1 = sstDataset.getFtime();
                if (ftime1 != null && !ftime1.isEmpty()) {
                    mHasSst = true;
                    for (int m = 0; m < ftime1.size(); m++) {
                        if (TideUtil.getTimesByStrZone0(ftime1.get(m)) >= mStartTime) {
                            rainIndex = m;
                            break;
                        }
                    }
                }
            }
        }
        // Unlike LaKet and Sst, no flag is set from the wave times; mHasWave depends on the
        // heights read later.
        WaveInfo wave = weatherDataAll.getWave();
        WaveInfo.WaveData waveDataset = null;
        if (wave != null) {
            waveDataset = wave.getDataset();
            if (waveDataset != null) {
                List<String> ftime1 = waveDataset.getFtime();
                if (ftime1 != null && !ftime1.isEmpty()) {
                    for (int m = 0; m < ftime1.size(); m++) {
                        if (TideUtil.getTimesByStrZone0(ftime1.get(m)) >= mStartTime) {
                            waveIndex = m;
                            break;
                        }
                    }
                }
            }
        }

        // maxSst and minSst collect the atmos tmp range over today's kept entries as the loop
        // goes, so each call for today passes the range of the hours read so far.
        List<Double> tmp = atmosDataset.getTmp();
        double maxSst = 0, minSst = 0;
        boolean hasMaxMinSst = false;
        // Count of date groups started; 1 means the first kept date, which dealWeatherOtherData
        // treats specially for the temperature range.
        int curIndex = 0;
        String curYMD = null;
        // The tide result and sun and moon times are computed once when a date starts and reused
        // for every hour of that date.
        TideResult result = null;
        SunMoonTime sunMoonTime = null;
        for (int i = 0; i < ftime.size(); i++) {
            String s = ftime.get(i);
            long timesByStrZone0 = TideUtil.getTimesByStrZone0(s);
            String YMD = DateUtils.formatTimeToDateStr(timesByStrZone0, "yyyy-MM-dd");
            String ymdHStr = DateUtils.formatTimeToDateStr(timesByStrZone0, "yyyy-MM-dd HH");
            String[] split = YMD.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int date = Integer.parseInt(split[2]);
            // The date is split and parsed before the cutoff check, so even a skipped entry must
            // be a yyyy-MM-dd date string.
            if (timesByStrZone0 < initTime) {
                continue;
            }

            // Only entries on today's date add to the range, and a null temperature is skipped, so
            // a range with no values stays at 0 for both.
            if (ymd.equals(YMD) && tmp != null && i < tmp.size()) {
                Double aDouble = tmp.get(i);
                Log.e(TAG, "ymdH: " + ymdHStr + " tmp: " + aDouble);
                if (aDouble != null) {
                    if (!hasMaxMinSst) {
                        hasMaxMinSst = true;
                        maxSst = aDouble;
                        minSst = aDouble;
                    } else {
                        if (maxSst < aDouble) {
                            maxSst = aDouble;
                        }
                        if (minSst > aDouble) {
                            minSst = aDouble;
                        }
                    }
                }
            }

            // Runs once, at the first kept index, turning each dataset's start index into an
            // offset from the atmos index.
            if (isFirst) {
                laydrIndexDiff -= i;
                waveIndex -= i;
                rainIndex -= i;
                isFirst = false;
            }

            // Hour of the entry, 0 to 23; dealWeatherOtherData compares it with currentHour and
            // dealTideData uses it to index tide points.
            int hours = StringUtils.toInt(DateUtils.formatTimeToDateStr(timesByStrZone0, "HH"));
            // Same date as the previous entry: only an hourly model is added, and model still
            // refers to this date's summary.
            if (YMD.equals(curYMD)) {
                WindWavesModel model1 = new WindWavesModel();
                model1.setFtime(s);
                model1.setSunMoonTime(sunMoonTime);
                subList.add(model1);
                dealWeatherOtherData(i, model1, atmosDataset, waveIndex, waveDataset, rainIndex, sstDataset, laydrIndexDiff, laKetDataset, hours, model, currentHour, curIndex, minSst, maxSst);
                dealTideData(model1, result, hours);
            } else {
                // Stops once eight dates are built: curIndex reaches 8 when the eighth date
                // starts, and the next new date returns true, so the seventh shown date still has
                // a following date.
                if (curIndex > LIMIT_DAY) {
                    return true;
                }
                curIndex++;
                // Sun and moon times for the date use the decoded position and the device time
                // zone offset from DateUtils.getTimeZoneD.
                sunMoonTime = SunMoonTime.getSunMoonTime(currentLong, currentLa, year, month, date, DateUtils.getTimeZoneD());
                if (paramsModel != null) {
                    // The tide method depends on the stored BenType: OLAT uses Tides with datum
                    // and hc, LAT uses TideApp with the datum as offset, and anything else uses
                    // TideApp without datum.
                    if("OLAT".equals(MyPreferences.getBenType())){
                        double datum = paramsModel.getDatum();
                        List<List<Double>> hc = paramsModel.getHc();
                        result = Tides.tideResultFor(year, month, date, DateUtils.getTimeZoneD(), datum, hc);
                    }else if(MyPreferences.getBenType().equals("LAT")){
                        result = TideApp.predictDayWithOffset(year, month, date, paramsModel.getTide_hc(), paramsModel.getDatum());
                    }else{
                        result = TideApp.predictDay(year, month, date, paramsModel.getTide_hc());
                    }
                }
                // The summary model goes into topDateList, and a separate hourly model for the
                // same entry starts the new hourly list, so the first entry of each date fills
                // both.
                model = new WindWavesModel();
                model.setSunMoonTime(sunMoonTime);
                model.setFtime(s);
                topDateList.add(model);
                WindWavesModel model1 = new WindWavesModel();
                model1.setFtime(s);
                model1.setSunMoonTime(sunMoonTime);
                subList = new ArrayList<>();
                subList.add(model1);
                everDayDataList.add(subList);
                curYMD = YMD;
                // For a new date, model is the summary just made, so only hours of this date can
                // write into it.
                dealWeatherOtherData(i, model1, atmosDataset, waveIndex, waveDataset, rainIndex, sstDataset, laydrIndexDiff, laKetDataset, hours, model, currentHour, curIndex, minSst, maxSst);
                dealTideData(model1, result, hours);
            }
        }
        return true;
    }

    /**
     * Copies entry index of each dataset into the hourly model, and into datetimeModel, the date
     * summary, when the entry's hour is not after currentHour. As hours run in order, the summary
     * ends holding the last such hour: with currentHour 14 and three-hourly data it holds 12:00.
     * If no hour of a date qualifies, the summary keeps the values WindWavesModel starts with.
     */
    private void dealWeatherOtherData(
            int index, WindWavesModel model,
            WeatherInfoNew.DataSet atmosDataset, int waveIndex, WaveInfo.WaveData waveDataset,
            int rainIndex, SstBean.SstData sstDataset,
            int laydrIndexDiff, LaKetDataSet laKetDataset,
            int hours, WindWavesModel datetimeModel, int currentHour, int curIndex,
            double minSst, double maxSst) {
        // The comparison uses hour of day only, so it applies to every date, not just today.
        // Before copying, the listed summary fields are cleared so a value missing at this hour
        // does not keep an earlier hour's value.
        boolean isPast = currentHour >= hours;
        if (isPast) {
            datetimeModel.setTmp(0.0);
            datetimeModel.setRh(0.0);
            datetimeModel.setPres(0.0);
            datetimeModel.setApcp(0.0);
            datetimeModel.setTcdc(0.0);
            datetimeModel.setCsnow(false);
            datetimeModel.setSnod(0.0);
            datetimeModel.setSst(null);
            datetimeModel.setVis(0.0);

            datetimeModel.setWind(0.0);
            datetimeModel.setDirpw(0.0);
            datetimeModel.setGust(0.0);
        }
        List<Double> tmp = atmosDataset.getTmp();
        if (tmp != null && index < tmp.size()) {
            Double aDouble = tmp.get(index);
            if (aDouble != null) {
                model.setTmp(aDouble);
                // For the first date the summary gets today's running min and max; for later dates
                // each hourly temperature is passed to setMaxMinSst.
                if (curIndex == 1) {
                    datetimeModel.setMaxMinSst2(minSst, maxSst);
                } else {
                    datetimeModel.setMaxMinSst(aDouble);
                }
                if (isPast) {
                    datetimeModel.setTmp(aDouble);
                }
            }
        }
        List<Double> rh = atmosDataset.getRh();
        if (rh != null && index < rh.size()) {
            Double aDouble = rh.get(index);
            if (aDouble != null) {
                model.setRh(aDouble);
                if (isPast) {
                    datetimeModel.setRh(aDouble);
                }
            }
        }
        List<Double> pres = atmosDataset.getPres();
        if (pres != null && index < pres.size()) {
            Double aDouble = pres.get(index);
            if (aDouble != null) {
                model.setPres(aDouble);
                if (isPast) {
                    datetimeModel.setPres(aDouble);
                }
            }
        }

        List<Double> apcp = atmosDataset.getApcp();
        if (apcp != null && index < apcp.size()) {
            Double aDouble = apcp.get(index);
            if (aDouble != null) {
                model.setApcp(aDouble);
                if (isPast) {
                    datetimeModel.setApcp(aDouble);
                }
            }
        }

        List<Double> tcdc = atmosDataset.getTcdc();
        if (tcdc != null && index < tcdc.size()) {
            Double aDouble = tcdc.get(index);
            if (aDouble != null) {
                model.setTcdc(aDouble);
                if (isPast) {
                    datetimeModel.setTcdc(aDouble);
                }
            }
        }
        List<Boolean> csnow = atmosDataset.getCsnow();
        if (csnow != null && index < csnow.size()) {
            Boolean aBoolean = csnow.get(index);
            if (aBoolean != null) {
                model.setCsnow(aBoolean);
                if (isPast) {
                    datetimeModel.setCsnow(aBoolean);
                }
            }
        }
        List<Double> snod = atmosDataset.getSnod();
        if (snod != null && index < snod.size()) {
            Double aDouble = snod.get(index);
            if (aDouble != null) {
                model.setSnod(aDouble);
                if (isPast) {
                    datetimeModel.setSnod(aDouble);
                }
            }
        }
        List<Double> wdir = atmosDataset.getWdir();
        if (wdir != null && index < wdir.size()) {
            Double aDouble = wdir.get(index);
            if (aDouble != null) {
                model.setWdir(aDouble);
                if (isPast) {
                    datetimeModel.setWdir(aDouble);
                }
            }
        }
        List<Double> gust = atmosDataset.getGust();
        if (gust != null && index < gust.size()) {
            Double aDouble = gust.get(index);
            if (aDouble != null) {
                model.setGust(aDouble);
                if (isPast) {
                    datetimeModel.setGust(aDouble);
                }
            }
        }
        List<Double> windList = atmosDataset.getWind();
        if (windList != null && index < windList.size()) {
            Double aDouble = windList.get(index);
            if (aDouble != null) {
                model.setWind(aDouble);
                if (isPast) {
                    datetimeModel.setWind(aDouble);
                }
            }
        }
        List<Double> vis = atmosDataset.getVis();
        if (vis != null && index < vis.size()) {
            Double aDouble = vis.get(index);
            if (aDouble != null) {
                model.setVis(aDouble);
                if (isPast) {
                    datetimeModel.setVis(aDouble);
                }
            }
        }

        // Level wind values are copied to the hourly model only, and as stored, null included.
        List<Double> wdirGrd20List = atmosDataset.getWdir_grd20();
        if (wdirGrd20List != null && index < wdirGrd20List.size()) {
            Double aDouble = wdirGrd20List.get(index);
            model.setWdir_grd20(aDouble);
        }
        List<Double> wind_grd20List = atmosDataset.getWind_grd20();
        if (wind_grd20List != null && index < wind_grd20List.size()) {
            Double aDouble = wind_grd20List.get(index);
            model.setWind_grd20(aDouble);
        }
        List<Double> wdir_grd30List = atmosDataset.getWdir_grd30();
        if (wdir_grd30List != null && index < wdir_grd30List.size()) {
            Double aDouble = wdir_grd30List.get(index);
            model.setWdir_grd30(aDouble);
        }
        List<Double> wind_grd30List = atmosDataset.getWind_grd30();
        if (wind_grd30List != null && index < wind_grd30List.size()) {
            Double aDouble = wind_grd30List.get(index);
            model.setWind_grd30(aDouble);
        }
        List<Double> wdir_grd40List = atmosDataset.getWdir_grd40();
        if (wdir_grd40List != null && index < wdir_grd40List.size()) {
            Double aDouble = wdir_grd40List.get(index);
            model.setWdir_grd40(aDouble);
        }
        List<Double> wind_grd40List = atmosDataset.getWind_grd40();
        if (wind_grd40List != null && index < wind_grd40List.size()) {
            Double aDouble = wind_grd40List.get(index);
            model.setWind_grd40(aDouble);
        }
        List<Double> wdir_grd50List = atmosDataset.getWdir_grd50();
        if (wdir_grd50List != null && index < wdir_grd50List.size()) {
            Double aDouble = wdir_grd50List.get(index);
            model.setWdir_grd50(aDouble);
        }
        List<Double> wind_grd50List = atmosDataset.getWind_grd50();
        if (wind_grd50List != null && index < wind_grd50List.size()) {
            Double aDouble = wind_grd50List.get(index);
            model.setWind_grd50(aDouble);
        }
        List<Double> wdir_grd80List = atmosDataset.getWdir_grd80();
        if (wdir_grd80List != null && index < wdir_grd80List.size()) {
            Double aDouble = wdir_grd80List.get(index);
            model.setWdir_grd80(aDouble);
        }
        List<Double> wind_grd80List = atmosDataset.getWind_grd80();
        if (wind_grd80List != null && index < wind_grd80List.size()) {
            Double aDouble = wind_grd80List.get(index);
            model.setWind_grd80(aDouble);
        }
        List<Double> wdir_grd100List = atmosDataset.getWdir_grd100();
        if (wdir_grd100List != null && index < wdir_grd100List.size()) {
            Double aDouble = wdir_grd100List.get(index);
            model.setWdir_grd100(aDouble);
        }
        List<Double> wind_grd100List = atmosDataset.getWind_grd100();
        if (wind_grd100List != null && index < wind_grd100List.size()) {
            Double aDouble = wind_grd100List.get(index);
            model.setWind_grd100(aDouble);
        }
        List<Double> wdir_grd200List = atmosDataset.getWdir_grd200();
        if (wdir_grd200List != null && index < wdir_grd200List.size()) {
            Double aDouble = wdir_grd200List.get(index);
            model.setWdir_grd200(aDouble);
        }
        List<Double> wind_grd200 = atmosDataset.getWind_grd200();
        if (wind_grd200 != null && index < wind_grd200.size()) {
            Double aDouble = wind_grd200.get(index);
            model.setWind_grd200(aDouble);
        }

        // Wave values are read at the atmos index plus the wave offset; any list that is missing,
        // empty or too short leaves that field unset.
        if (waveDataset != null) {
            int newWaveIndex = index + waveIndex;
            List<Double> perpw = waveDataset.getPerpw();
            if (perpw != null && !perpw.isEmpty() && newWaveIndex < perpw.size()) {
                Double aDouble = perpw.get(newWaveIndex);
                if (aDouble != null) {
                    model.setPerpw(aDouble);
                }
            }
            List<Double> htsgw = waveDataset.getHtsgw();
            if(htsgw != null && !htsgw.isEmpty() && newWaveIndex < htsgw.size()){
                Double aDouble = htsgw.get(newWaveIndex);
                if (aDouble != null) {
                    // A single positive height anywhere in the loaded range is enough to show the
                    // tide view.
                    if (aDouble > 0) {
                        mHasWave = true;
                    }
                    model.setHtsgw(aDouble);
                }
            }
            List<Double> dirpw = waveDataset.getDirpw();
            if(dirpw != null && !dirpw.isEmpty() && newWaveIndex < dirpw.size()){
                Double aDouble = dirpw.get(newWaveIndex);
                if (aDouble != null) {
                    model.setDirpw(aDouble);
                    if (isPast) {
                        datetimeModel.setDirpw(aDouble);
                    }
                }
            }
            //侧浪波
            List<Double> wvdir = waveDataset.getWvdir();
            if(wvdir != null && !wvdir.isEmpty() && newWaveIndex < wvdir.size()){
                Double aDouble = wvdir.get(newWaveIndex);
                if (aDouble != null) {
                    model.setWvDir(aDouble);
                }
            }
            List<Double> wvper = waveDataset.getWvper();
            if(wvper != null && !wvper.isEmpty() && newWaveIndex < wvper.size()){
                Double aDouble = wvper.get(newWaveIndex);
                if (aDouble != null) {
                    model.setWvper(aDouble);
                }
            }
            List<Double> wvhgt = waveDataset.getWvhgt();
            if(wvhgt != null && !wvhgt.isEmpty() && newWaveIndex < wvhgt.size()){
                Double aDouble = wvhgt.get(newWaveIndex);
                if (aDouble != null) {
                    model.setWvhgt(aDouble);
                }
            }

            //涌浪
            List<Double> swdir1 = waveDataset.getSwdir1();
            if(swdir1 != null && !swdir1.isEmpty() && newWaveIndex < swdir1.size()){
                Double aDouble = swdir1.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwdir1(aDouble);
                }
            }
            List<Double> swper1 = waveDataset.getSwper1();
            if(swper1 != null && !swper1.isEmpty() && newWaveIndex < swper1.size()){
                Double aDouble = swper1.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwper1(aDouble);
                }
            }
            List<Double> swell1 = waveDataset.getSwell1();
            if(swell1 != null && !swell1.isEmpty() && newWaveIndex < swell1.size()){
                Double aDouble = swell1.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwell1(aDouble);
                }
            }


            List<Double> swdir2 = waveDataset.getSwdir2();
            if(swdir2 != null && !swdir2.isEmpty() && newWaveIndex < swdir2.size()){
                Double aDouble = swdir2.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwdir2(aDouble);
                }
            }
            List<Double> swper2 = waveDataset.getSwper2();
            if(swper2 != null && !swper2.isEmpty() && newWaveIndex < swper2.size()){
                Double aDouble = swper2.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwper2(aDouble);
                }
            }
            List<Double> swell2 = waveDataset.getSwell2();
            if(swell2 != null && !swell2.isEmpty() && newWaveIndex < swell2.size()){
                Double aDouble = swell2.get(newWaveIndex);
                if (aDouble != null) {
                    model.setSwell2(aDouble);
                }
            }
        }
        // Sst is read with the offset found from the Sst times, and its value also goes to the
        // summary for qualifying hours.
        if (sstDataset != null) {
            int newRainIndex = index + rainIndex;
            List<Double> precList = sstDataset.getTmp();
            if(precList != null && !precList.isEmpty() && newRainIndex < precList.size()){
                Double aDouble = precList.get(newRainIndex);
                if (aDouble != null) {
                    model.setSst(aDouble);
                    if (isPast) {
                        datetimeModel.setSst(aDouble);
                    }
                }
            }
        }

        // LaKet values are clamped to the dataset's limits: with lower 0 and upper 10, a value of
        // 12 is stored as 10 and -1 as 0.
        if (laKetDataset != null) {
            double lowerLimit = laKetDataset.getLowerLimit();
            double upperLimit = laKetDataset.getUpperLimit();
            int newLaKetIndex = index + laydrIndexDiff;
            List<Double> laydrList = laKetDataset.getLmlt();
            if (laydrList != null && !laydrList.isEmpty() && newLaKetIndex < laydrList.size() && laydrList.get(newLaKetIndex) != null) {
                double aDouble = laydrList.get(newLaKetIndex);
                if (aDouble > upperLimit) {
                    model.setLmlt(upperLimit);
                } else if (aDouble < lowerLimit) {
                    model.setLmlt(lowerLimit);
                } else {
                    model.setLmlt(aDouble);
                }
                // The summary takes the clamped value, not the raw one.
                if (isPast) {
                    datetimeModel.setLmlt(model.getLmlt());
                }
            }
        }
    }

    /**
     * Tide points are indexed in five-minute steps: hour 14 maps to 14*60/5 = 168, and an index
     * past the list end leaves speed and current unset. A peak whose minute count divided by 60
     * equals the hour is attached, for example 845 minutes to hour 14; only the first match is
     * kept.
     */
    private void dealTideData(WindWavesModel model, TideResult result, int hours) {
        if (result == null) {
            return;
        }
        List<TidePoint> tidePoints = result.getTidePoints();
        if (tidePoints != null && !tidePoints.isEmpty()) {
            int index = hours * 60 / 5;
            if (index < tidePoints.size()) {
                TidePoint tidePoint = tidePoints.get(index);
                model.setSpeed(tidePoint.getSpeed());
                model.setU(tidePoint.getU());
                model.setV(tidePoint.getV());
            }
        }

        List<TidePeakPoint> peakPoints = result.getPeakPoints();
        if (peakPoints != null && !peakPoints.isEmpty()) {
            for (int i = 0; i < peakPoints.size(); i++) {
                TidePeakPoint peakPoint = peakPoints.get(i);
                int i1 = peakPoint.minuts / 60;
                if (hours == i1) {
                    model.setPeakPoint(peakPoint);
                    break;
                }
            }
        }
    }

    /**
     * The VIP cover shows only for data type 1, a date after the first, and vipType 0; every other
     * case hides it.
     */
    private void showWrapVip() {
        if (!isAdded())
            return;
        if (weatherDataType == 1) {
            if (mDateSelectedPos > 0) {
                int vipType = MyPreferences.getVipType();
                if (vipType != 0) {
                    wrapVip.setVisibility(View.GONE);
                } else {
                    wrapVip.setVisibility(View.VISIBLE);
                }
            } else {
                wrapVip.setVisibility(View.GONE);
            }
        } else {
            wrapVip.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // A stored load time of 0 marks the very first call: it only records the time and hides
        // both slots, so no ad shows on that call.
        long nativeADLoadTime = MyPreferences.getNativeADLoadTime();
        if (nativeADLoadTime == 0) {
            MyPreferences.setNativeADLoadTime(System.currentTimeMillis());
            atNativeViewFirst.setVisibility(View.GONE);
            atNativeViewSecond.setVisibility(View.GONE);
            return;
        }
        // vip不显示广告
        int vipType = MyPreferences.getVipType();
        if (vipType != 0) {
            atNativeViewFirst.setVisibility(View.GONE);
            atNativeViewSecond.setVisibility(View.GONE);
            return;
        }
        // 未成年不显示广告
        int minorStatStatus = MyPreferences.getMinorStatStatus();
        if (minorStatStatus != 0) {
            atNativeViewFirst.setVisibility(View.GONE);
            atNativeViewSecond.setVisibility(View.GONE);
            return;
        }
        // 广告时间间隔
        int nativeADLimitTime = MyPreferences.getNativeADLimitTime();
        // The limit is stored in seconds; with 60, an ad shows once at least 60000 ms have passed
        // since the last recorded load, and the time is then recorded again.
        boolean b = System.currentTimeMillis() - nativeADLoadTime >= nativeADLimitTime * 1000L;
        if (b) {
            MyPreferences.setNativeADLoadTime(System.currentTimeMillis());
            // Type 1 uses the second slot and hides the first; type 0 does the reverse.
            if (weatherDataType == 1) {
                atNativeViewFirst.setVisibility(View.GONE);
                // A helper is created once per slot; later passes make the slot visible again
                // without a new request.
                if (adNativeHelperSecond == null) {
                    adNativeHelperSecond = new AdNativeHelper();
                    String adPlaceId = "YOUR_NATIVE_PLACEMENT_ID";
                    adNativeHelperSecond.loadAd(atNativeViewSecond.getContext(), atNativeViewSecond, adPlaceId, new AdNativeCallBack() {
                        // The slot becomes visible only when an ad has loaded, and is hidden again
                        // on close or on failure.
                        @Override
                        public void onNativeAdLoaded() {
                            atNativeViewSecond.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdCloseButtonClick() {
                            atNativeViewSecond.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNativeAdLoadFail() {
                            atNativeViewSecond.setVisibility(View.GONE);
                        }
                    });
                } else {
                    atNativeViewSecond.setVisibility(View.VISIBLE);
                }
            } else {
                atNativeViewSecond.setVisibility(View.GONE);
                if (adNativeHelperFirst == null) {
                    adNativeHelperFirst = new AdNativeHelper();
                    String adPlaceId = "YOUR_NATIVE_PLACEMENT_ID";
                    adNativeHelperFirst.loadAd(atNativeViewFirst.getContext(), atNativeViewFirst, adPlaceId, new AdNativeCallBack() {
                        @Override
                        public void onNativeAdLoaded() {
                            atNativeViewFirst.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdCloseButtonClick() {
                            atNativeViewFirst.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNativeAdLoadFail() {
                            atNativeViewFirst.setVisibility(View.GONE);
                        }
                    });
                } else {
                    atNativeViewFirst.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Inside the interval both slots stay hidden.
            atNativeViewFirst.setVisibility(View.GONE);
            atNativeViewSecond.setVisibility(View.GONE);
        }
    }
}
