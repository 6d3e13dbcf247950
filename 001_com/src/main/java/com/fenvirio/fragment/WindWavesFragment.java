/*
 * Builds an hourly wind, wave and tide forecast list for one geohash location, with a tab toggle
 * between two stored forecast sources. refreshData updates the "hours ago" labels, then parses the
 * stored JSON for the selected source on a new thread and hands it to dealWeatherData.
 * dealWeatherData walks the forecast times from the current hour onward, groups them into day
 * header rows and hour rows, merges atmosphere, wave, tide and sun/moon values, and posts the list
 * to the adapter on the UI thread. mRefreshCount ties each background run to the call that started
 * it, and mHasWave is state shared by dealWeatherData and dealWeatherOtherData. EventBus events
 * re-run parts of this flow, and the chosen source is saved in preferences and posted to other
 * subscribers for the same geohash.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.fenvirio.adapter.WindWavesAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.cusview.VerticalRecyclerAtView;
import com.fenvirio.dialog.WaveGuideDialog;
import com.fenvirio.dialog.WeatherDataCompareDialog2;
import com.fenvirio.dialog.WeatherDataIntroduceDialog;
import com.fenvirio.event.PaySuccessEvent;
import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.event.WeatherDataTypeChangeEvent;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.stick.StickyWindWavesHeaderHelper;
import com.fenvirio.utils.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.view.SVipCompareWeatherView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 风波
 */
public class WindWavesFragment extends SDBaseFragment {
    private static final String TAG = "WindWavesFragment";

    /**
     * Read from the fragment arguments. It is the key for every preference read, the filter for
     * incoming source-change events, and it is decoded to latitude and longitude for the sun/moon
     * and tide calculations.
     */
    private String mGeoHash;

    private View flWeatherIntroduce;
    private View llGfs;
    private TextView tvGfs;
    private TextView tvGfsTime;
    private View llEcm;
    private TextView tvEcm;
    private TextView tvEcmTime;
    private View flCompare;
    private ImageView ivSVip;
    private VerticalRecyclerAtView recyclerView;
    private WindWavesAdapter mAdapter;
    private SVipCompareWeatherView svipCompareWeatherView;

    private StickyWindWavesHeaderHelper helper;

    /**
     * Value 1 selects the ECM tab and the stored ECM data. Every other value is handled as the GFS
     * tab. selectedGfs and selectedEcm keep it in step with MyPreferences.
     */
    private int weatherDataType = 0;

    /**
     * Set to false at the start of each dealWeatherData run and to true by dealWeatherOtherData.
     * It is read only after the loop ends, so it is valid only within one synchronized run.
     */
    private boolean mHasWave;

    /**
     * Incremented on each refreshData call. The UI runnable drops its result unless its captured
     * count still equals this field.
     */
    private int mRefreshCount;

    /**
     * Bottom padding from the layout, captured once in initView. When no pay row is shown the
     * padding is restored from this value, and it is set to 0 when one is shown.
     */
    private int mRecyclerBottomPadding;

    /**
     * Stores the geohash under "extra_geo_hash". onViewCreated reads it back with
     * requireArguments, so the fragment must be created through this method or get the same
     * argument some other way.
     */
    public static WindWavesFragment newInstance(String geoHash) {
        WindWavesFragment fragment = new WindWavesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_geo_hash", geoHash);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_wind_waves, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with unregister in onDestroyView, so events reach the fragment
        // only while its views exist, and the handlers can touch views and mAdapter.
        EventBus.getDefault().register(this);
        mGeoHash = requireArguments().getString("extra_geo_hash");
        // Must be read before initView, which uses it to pick the initially selected tab.
        weatherDataType = MyPreferences.getWeatherDataType();

        initView(view);
        initListener();
        initAdapter();
        // Runs after initView because it needs ivSVip. PaySuccessEvent runs it again so the icon
        // follows a change in vip type.
        showCompareVipIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            // The adapter's unit is updated first, then the list is rebuilt from stored data.
            mAdapter.updateUnit();
            refreshData();
        } else if (event instanceof WeatherDataTypeChangeEvent) {
            WeatherDataTypeChangeEvent weatherDataTypeChangeEvent = (WeatherDataTypeChangeEvent) event;
            // Events for other locations are ignored. The fragment also receives the event it
            // posted itself in notifyWeatherDataTypeChanged. applyWeatherDataType then returns
            // early because the type already matches, which avoids a second refresh.
            if (TextUtils.equals(mGeoHash, weatherDataTypeChangeEvent.geoHash())) {
                applyWeatherDataType(weatherDataTypeChangeEvent.weatherDataType());
            }
        } else if (event instanceof TideRefreshEvent) {
            refreshData();
        } else if (event instanceof PaySuccessEvent) {
            showCompareVipIcon();
        }
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        Log.e(TAG, "baseInitData");
        // The first data load happens here, not in onViewCreated.
        refreshData();
    }

    private void initView(View view) {
        View includeTop = view.findViewById(R.id.includeTop);
        flWeatherIntroduce = includeTop.findViewById(R.id.flWeatherIntroduce);
        llGfs = includeTop.findViewById(R.id.llGfs);
        tvGfs = includeTop.findViewById(R.id.tvGfs);
        tvGfsTime = includeTop.findViewById(R.id.tvGfsTime);
        llEcm = includeTop.findViewById(R.id.llEcm);
        tvEcm = includeTop.findViewById(R.id.tvEcm);
        tvEcmTime = includeTop.findViewById(R.id.tvEcmTime);
        flCompare = includeTop.findViewById(R.id.flCompare);
        ivSVip = includeTop.findViewById(R.id.ivSVip);
        svipCompareWeatherView = view.findViewById(R.id.svipCompareWeatherView);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Captured before any refresh can change the padding, so it holds the layout's value.
        mRecyclerBottomPadding = recyclerView.getPaddingBottom();

        if (weatherDataType == 1) {
            selectedEcm();
        } else {
            selectedGfs();
        }

        View llTab = includeTop.findViewById(R.id.llTab);
        // The flag is saved before the dialog is requested, so the guide is requested at most once
        // across fragment instances, even if this view is recreated before it appears.
        if (!MyPreferences.isWaveGuideShown()) {
            MyPreferences.setWaveGuideShown();
            WaveGuideDialog.showOnceWhenVisible(llTab);
        }
    }

    private void showCompareVipIcon() {
        // Vip type 2 hides the icon. Every other value shows it.
        if (MyPreferences.getVipType() == 2) {
            ivSVip.setVisibility(View.GONE);
        } else {
            ivSVip.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        flWeatherIntroduce.setOnClickListener(view -> new WeatherDataIntroduceDialog(view.getContext()).show());

        llGfs.setOnClickListener(view -> {
            // The tab switches only when ClickUtil.isFastClick() returns true and this tab is not
            // already selected. Clicking the active tab does nothing.
            if (ClickUtil.isFastClick() && !llGfs.isSelected()) {
                svipCompareWeatherView.hide();
                selectedGfs();
                refreshData();
                // Runs after selectedGfs has updated weatherDataType, so the posted event carries
                // the new value.
                notifyWeatherDataTypeChanged();
            }
        });

        llEcm.setOnClickListener(view -> {
            if (ClickUtil.isFastClick() && !llEcm.isSelected()) {
                svipCompareWeatherView.hide();
                selectedEcm();
                refreshData();
                notifyWeatherDataTypeChanged();
            }
        });

        flCompare.setOnClickListener(view -> {
            if (!ClickUtil.isFastClick()) {
                return;
            }

            // With vip type 2, the compare dialog opens directly. Otherwise svipCompareWeatherView
            // is shown instead, and a later tab switch hides it again.
            if (MyPreferences.getVipType() == 2) {
                showCompareDialog(view.getContext());
            } else {
                svipCompareWeatherView.show();
            }
        });
    }

    private void showCompareDialog(Context context) {
        new WeatherDataCompareDialog2(context, mGeoHash).show();
    }

    private void notifyWeatherDataTypeChanged() {
        // Carries the geohash so that only subscribers for the same location act on it.
        WeatherDataTypeChangeEvent event = new WeatherDataTypeChangeEvent(mGeoHash, weatherDataType);
        EventBus.getDefault().post(event);
    }

    private void applyWeatherDataType(int weatherDataType) {
        // Returning early when the type is unchanged prevents a redundant refresh, including when
        // this fragment receives its own event.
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

    private void selectedGfs() {
        // Sets the field and the saved preference together, so the next onViewCreated restores
        // this tab. setSelected also drives the "already selected" check in the click listeners.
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

    private void selectedEcm() {
        // Mirrors selectedGfs with the two tabs swapped. The selected tab gets the gradient
        // background and white text, and the other tab gets no background and grey text.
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

    private void initAdapter() {
        mAdapter = new WindWavesAdapter();
        recyclerView.setAdapter(mAdapter);

        // Built after the adapter is attached so it can be given the adapter. dealWeatherData
        // calls refreshHeaderData(0) on it after each data swap.
        helper = new StickyWindWavesHeaderHelper(recyclerView,
                ((LinearLayoutManager) recyclerView.getLayoutManager()), mAdapter);
        helper.initStickyHeadersHolder();
    }

    /**
     * Each call starts its own thread. Only the thread of the latest call replaces the adapter
     * data; a thread started by an earlier call publishes nothing.
     */
    private void refreshData() {
        // Captured on the calling thread before the worker starts, so each worker knows which call
        // it belongs to.
        int refreshCount = ++mRefreshCount;

        long currentTime = System.currentTimeMillis();
        String weatherTime = MyPreferences.getWeatherTime(mGeoHash);
        if (!TextUtils.isEmpty(weatherTime)) {
            long weatherTimeMs = TideUtil.getTimesByStrZone0(weatherTime);

            // Integer division truncates. A timestamp 2.5 hours old gives 2, and one 30 minutes
            // old gives 0, which is shown as 1. A label keeps its old text when no time is stored.
            long hours = (currentTime - weatherTimeMs) / 1000 / 60 / 60;
            if (hours == 0) {
                hours = 1;
            }
            String text = getString(R.string.text_wind_waves_hours_ago_update, hours);
            tvGfsTime.setText(text);
        }

        String weatherEcmTime = MyPreferences.getWeatherEcmTime(mGeoHash);
        if (!TextUtils.isEmpty(weatherEcmTime)) {
            long weatherTimeMs = TideUtil.getTimesByStrZone0(weatherEcmTime);

            long hours = (currentTime - weatherTimeMs) / 1000 / 60 / 60;
            if (hours == 0) {
                hours = 1;
            }
            String text = getString(R.string.text_wind_waves_hours_ago_update, hours);
            tvEcmTime.setText(text);
        }

        // Parsing and list building run off the UI thread. The adapter is updated only inside
        // dealWeatherData's runOnUiThread block.
        new Thread(() -> {
            try {
                // The pay row is inserted only for the ECM source, and only when vip type is not
                // 2. The GFS path always passes false.
                boolean hasAdWeather = weatherDataType == 1 && MyPreferences.getVipType() != 2;

                if (weatherDataType == 1) {
                    String s = MyPreferences.getWeatherEcm(mGeoHash);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        // ECM JSON has its own shape and is converted to WeatherDataAll. If the
                        // conversion returns null, nothing is published and the adapter keeps its
                        // previous data.
                        ForecastECMVFResp forecastECMVFResp = gson.fromJson(s, ForecastECMVFResp.class);
                        WeatherDataAll weatherDataAll = WeatherDataAll.formatDataFromEcm(forecastECMVFResp);
                        if (weatherDataAll != null) {
                            dealWeatherData(weatherDataAll, hasAdWeather, refreshCount);
                        }
                    }
                } else {
                    String s = MyPreferences.getWeatherData(mGeoHash);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        WeatherDataAll weatherDataAll = gson.fromJson(s, WeatherDataAll.class);
                        dealWeatherData(weatherDataAll, false, refreshCount);
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing or list building ends this worker after logging, so
                // the adapter keeps its previous data.
                Log.e(TAG, "e: " + e);
            }
        }).start();
    }

    /**
     * Synchronized on the fragment, so workers started by rapid refreshData calls build their
     * lists one at a time and do not interleave their writes to mHasWave. It returns without
     * publishing when atmos, its dataset or its ftime list is missing.
     */
    private synchronized void dealWeatherData(WeatherDataAll weatherDataAll, boolean hasAdWeather, int refreshCount) {
        mHasWave = false;
        WeatherInfoNew atmos = weatherDataAll.getAtmos();
        if (atmos == null) {
            return;
        }

        WeatherInfoNew.DataSet dataset = atmos.getDataset();
        if (dataset == null) {
            return;
        }

        List<String> ftime = dataset.getFtime();
        if (ftime == null) {
            return;
        }

        // Tide rows are filled only when tide parameters exist for this geohash. Otherwise
        // tideResult stays null and dealTideData leaves every row without tide values.
        TideWrapParamsModel tideWrapParamsModel = ComDetailRequest.getTideWrapParamsModel(mGeoHash);
        boolean hasTide;
        if (tideWrapParamsModel == null) {
            hasTide = false;
        } else {
            hasTide = true;
        }

        // Geohash.decode returns latitude at index 0 and longitude at index 1, as read here.
        // SunMoonTime takes them in the order lon, lat.
        double[] coordinate = Geohash.decode(mGeoHash);
        double lat = coordinate[0];
        double lon = coordinate[1];

        long currentMs = System.currentTimeMillis();
        // Formatting with "yyyy-MM-dd HH" and parsing the result back drops the minutes and
        // seconds. Forecast times earlier than the start of the current hour are then skipped.
        String ftimeStr = DateUtils.formatTimeToDateStr(currentMs, "yyyy-MM-dd HH");
        long ftimeCurrentMs = DateUtils.toTimeStamp("yyyy-MM-dd HH", ftimeStr);

        WaveInfo waveInfo = weatherDataAll.getWave();
        WaveInfo.WaveData waveData = null;
        int firstFtimeCurrentTimeIndex = 0;
        // Finds the first wave time at or after the current hour. If the wave data is missing,
        // empty, or has no such time, the index stays 0.
        if (waveInfo != null) {
            waveData = waveInfo.getDataset();
            if (waveData != null) {
                List<String> waveFtime = waveData.getFtime();
                if (waveFtime != null && !waveFtime.isEmpty()) {
                    for (int i = 0; i < waveFtime.size(); i++) {
                        String time = waveFtime.get(i);
                        long waveFtimeMs = TideUtil.getTimesByStrZone0(time);
                        if (waveFtimeMs >= ftimeCurrentMs) {
                            firstFtimeCurrentTimeIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        List<WindWavesModel> listData = new ArrayList<>();
        int position = 0;
        String lastFtimeDay = null;

        int dayCount = 0;
        SunMoonTime sunMoonTime = null;
        TideResult tideResult = null;

        WindWavesModel header = null;
        boolean needPay = false;
        // -9999 marks "not yet set". On the first kept atmosphere index i, it becomes the offset
        // from atmosphere indexes to wave indexes.
        int firstFtimeIndex = -9999;
        for (int i = 0; i < ftime.size(); i++) {
            String time = ftime.get(i);
            long ftimeMs = TideUtil.getTimesByStrZone0(time);
            if (ftimeMs < ftimeCurrentMs) {
                continue;
            }

            if (firstFtimeIndex == -9999) {
                // Example: if wave index 3 is the current hour and the first kept atmosphere index
                // is i = 5, the offset is -2, so atmosphere index 7 reads wave index 5. Wave
                // indexes therefore never fall below firstFtimeCurrentTimeIndex.
                firstFtimeIndex = firstFtimeCurrentTimeIndex - i;
                Log.e(TAG, "i: " + i);
            }

            // Year, month and day come from the local date string for the sun/moon and tide calls.
            // hour is used to pick tide points and peaks.
            String ftimeDayStr = DateUtils.formatTimeToDateStr(ftimeMs, "yyyy-MM-dd");
            String[] split = ftimeDayStr.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);

            int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(ftimeMs, "HH"));

            // A time on the same day as the previous kept time becomes a plain hour row. It reuses
            // that day's header, sunMoonTime and tideResult.
            if (ftimeDayStr.equals(lastFtimeDay)) {
                WindWavesModel model = new WindWavesModel();
                model.setPosition(position);
                model.setFtime(time);
                model.setSunMoonTime(sunMoonTime);
                listData.add(model);

                dealWeatherOtherData(i, model, header, dataset, firstFtimeIndex, waveData);
                dealTideData(model, tideResult, hour);
            } else {
                // When the second day starts, one row of type 4 (ECM) or type 3 (other source) is
                // inserted between the first day's hours and the second day's header.
                if (dayCount == 1) {
                    WindWavesModel ad = new WindWavesModel();
                    if (weatherDataType == 1) {
                        ad.setType(4);
                    } else {
                        ad.setType(3);
                    }
                    listData.add(ad);
                }

                dayCount++;
                // Sun/moon times and the tide curve are computed once per day and shared by all
                // that day's hour rows.
                sunMoonTime = SunMoonTime.getSunMoonTime(lon, lat, year, month, day, DateUtils.getTimeZoneD());
                if (hasTide) {
                    // The prediction method follows the saved ben type: "OLAT" uses Tides with the
                    // datum and hc, "LAT" uses TideApp with a datum offset, and any other value
                    // uses TideApp without an offset.
                    if ("OLAT".equals(MyPreferences.getBenType())) {
                        double datum = tideWrapParamsModel.getDatum();
                        List<List<Double>> hc = tideWrapParamsModel.getHc();
                        tideResult = Tides.tideResultFor(year, month, day, DateUtils.getTimeZoneD(), datum, hc);
                    } else if (MyPreferences.getBenType().equals("LAT")) {
                        tideResult = TideApp.predictDayWithOffset(year, month, day, tideWrapParamsModel.getTide_hc(), tideWrapParamsModel.getDatum());
                    } else {
                        tideResult = TideApp.predictDay(year, month, day, tideWrapParamsModel.getTide_hc());
                    }
                }

                // Type 1 marks a day header. Its temperature range is widened by each of the day's
                // hour rows through dealWeatherOtherData.
                header = new WindWavesModel();
                header.setType(1);
                header.setFtime(time);
                listData.add(header);

                // With hasAdWeather, the second day gets only its header, with temperatures filled
                // by dealHeaderTmpData, followed by a type 2 row. The loop then stops, so no later
                // hours are listed.
                if (hasAdWeather && dayCount == 2) {
                    needPay = true;

                    dealHeaderTmpData(i, ftimeDayStr, header, dataset, ftime);

                    WindWavesModel ad = new WindWavesModel();
                    ad.setType(2);
                    listData.add(ad);
                    break;
                } else {
                    // The first hour of each day is added right after that day's header, as long
                    // as the loop does not break.
                    WindWavesModel model = new WindWavesModel();
                    model.setPosition(position);
                    model.setFtime(time);
                    model.setSunMoonTime(sunMoonTime);
                    listData.add(model);

                    dealWeatherOtherData(i, model, header, dataset, firstFtimeIndex, waveData);
                    dealTideData(model, tideResult, hour);
                }

                // Updated only after a new day is handled, so later times on that day take the
                // same-day branch.
                lastFtimeDay = ftimeDayStr;
            }
            // Counts kept hour rows. Header rows and rows of types 2, 3 and 4 do not advance it.
            position++;
        }

        boolean finalNeedPay = needPay;
        boolean finalHasTide = hasTide;
        boolean finalHasWave = mHasWave;
        List<WindWavesModel> finalListData = listData;
        // requireActivity throws when the fragment is detached, so the check runs first. A
        // finishing activity also skips the update.
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }

        requireActivity().runOnUiThread(() -> {
            // A newer refreshData call has started since this worker began, so its result is stale
            // and dropped.
            if (refreshCount != mRefreshCount) {
                return;
            }
            int padding;
            // When the list ends with the type 2 row, the bottom padding is removed. Otherwise the
            // layout's original padding is restored.
            if (finalNeedPay) {
                padding = 0;
            } else {
                padding = mRecyclerBottomPadding;
            }
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), padding);

            // mHasWave was set by dealWeatherOtherData during this call's loop, and was copied
            // before this runnable was posted.
            helper.showHasTide(finalHasTide, finalHasWave);
            mAdapter.setHasTide(finalHasTide, finalHasWave);
            // Flags and unit state are applied before setData, then the sticky header is refreshed
            // for position 0 of the new list.
            mAdapter.needAd(recyclerView.getContext());
            mAdapter.setData(finalListData);
            helper.refreshHeaderData(0);
        });
    }

    /**
     * Used only for the truncated second day. It scans forward from the header's own index,
     * feeding every non-null temperature of that same date into setMaxMinSst. It stops at the
     * first time on another date or at the end of the shorter list.
     */
    private void dealHeaderTmpData(int position, String day, WindWavesModel header, WeatherInfoNew.DataSet dataset, List<String> ftimeList) {
        List<Double> tmpDescList = dataset.getTmp();
        if (tmpDescList != null) {
            for (int i = position; i < ftimeList.size(); i++) {
                if (i >= tmpDescList.size()) {
                    break;
                }

                String time = ftimeList.get(i);
                long ftimeMs = TideUtil.getTimesByStrZone0(time);

                String ftimeDayStr = DateUtils.formatTimeToDateStr(ftimeMs, "yyyy-MM-dd");
                if (!day.equals(ftimeDayStr)) {
                    break;
                }

                Double tmp = tmpDescList.get(i);
                if (tmp != null) {
                    header.setMaxMinSst(tmp);
                }
            }
        }
    }

    /**
     * Uses the tide curve computed for the model's date. A null result, meaning no tide
     * parameters, leaves the model unchanged.
     */
    private void dealTideData(WindWavesModel model, TideResult tideResult, int hour) {
        if (tideResult == null) {
            return;
        }

        List<TidePoint> tidePoints = tideResult.getTidePoints();
        if (tidePoints != null && !tidePoints.isEmpty()) {
            // Reads the points as if spaced 5 minutes apart from midnight. Hour 13 reads index 13
            // * 60 / 5 = 156, and an index past the end of the list sets no speed.
            int index = hour * 60 / 5;
            if (index < tidePoints.size()) {
                TidePoint tidePoint = tidePoints.get(index);
                model.setSpeed(tidePoint.getSpeed());
            }
        }

        List<TidePeakPoint> peakPoints = tideResult.getPeakPoints();
        if (peakPoints != null && !peakPoints.isEmpty()) {
            for (int i = 0; i < peakPoints.size(); i++) {
                TidePeakPoint peakPoint = peakPoints.get(i);
                // A peak belongs to the hour in which its minute-of-day falls. For example, 785
                // minutes gives hour 13. Only the first matching peak is attached.
                int peakPointHour = peakPoint.minuts / 60;
                if (hour == peakPointHour) {
                    model.setPeakPoint(peakPoint);
                    break;
                }
            }
        }
    }

    /**
     * position is the atmosphere index i. Each field is set only when its list exists, is long
     * enough and holds a non-null value, so gaps leave the model's field unset.
     */
    private void dealWeatherOtherData(int position, WindWavesModel model, WindWavesModel header, WeatherInfoNew.DataSet dataset, int firstFtimeIndex, WaveInfo.WaveData waveData) {
        List<Double> tmpDescList = dataset.getTmp();
        if (tmpDescList != null && position < tmpDescList.size()) {
            Double tmp = tmpDescList.get(position);
            if (tmp != null) {
                model.setTmp(tmp);
                // Every hour's temperature is also fed into the day header, so the header ends up
                // reflecting all hours of its day shown in the list.
                header.setMaxMinSst(tmp);
            }
        }

        List<Double> rhDescList = dataset.getRh();
        if (rhDescList != null && position < rhDescList.size()) {
            Double rh = rhDescList.get(position);
            if (rh != null) {
                model.setRh(rh);
            }
        }

        List<Double> presDescList = dataset.getPres();
        if (presDescList != null && position < presDescList.size()) {
            Double pres = presDescList.get(position);
            if (pres != null) {
                model.setPres(pres);
            }
        }

        List<Double> apcpDescList = dataset.getApcp();
        if (apcpDescList != null && position < apcpDescList.size()) {
            Double apcp = apcpDescList.get(position);
            if (apcp != null) {
                model.setApcp(apcp);
            }
        }

        List<Double> tcdcDescList = dataset.getTcdc();
        if (tcdcDescList != null && position < tcdcDescList.size()) {
            Double tcdc = tcdcDescList.get(position);
            if (tcdc != null) {
                model.setTcdc(tcdc);
            }
        }

        List<Boolean> csnowDescList = dataset.getCsnow();
        if (csnowDescList != null && position < csnowDescList.size()) {
            Boolean csnow = csnowDescList.get(position);
            if (csnow != null) {
                model.setCsnow(csnow);
            }
        }

        List<Double> snodDescList = dataset.getSnod();
        if (snodDescList != null && position < snodDescList.size()) {
            Double snod = snodDescList.get(position);
            if (snod != null) {
                model.setSnod(snod);
            }
        }

        List<Double> wdirDescList = dataset.getWdir();
        if (wdirDescList != null && position < wdirDescList.size()) {
            Double wdir = wdirDescList.get(position);
            if (wdir != null) {
                model.setWdir(wdir);
            }
        }

        List<Double> gustDescList = dataset.getGust();
        if (gustDescList != null && position < gustDescList.size()) {
            Double gust = gustDescList.get(position);
            if (gust != null) {
                model.setGust(gust);
            }
        }

        List<Double> windDescList = dataset.getWind();
        if (windDescList != null && position < windDescList.size()) {
            Double wind = windDescList.get(position);
            if (wind != null) {
                model.setWind(wind);
            }
        }

        if (waveData != null) {
            // Wave lists are read through the offset index instead of position, so wave and
            // atmosphere rows line up on the same hour even when the two time lists start at
            // different indexes.
            int index = firstFtimeIndex + position;

            List<Double> perpwDescList = waveData.getPerpw();
            if (perpwDescList != null && !perpwDescList.isEmpty() && index < perpwDescList.size()) {
                Double perpw = perpwDescList.get(index);
                if (perpw != null) {
                    model.setPerpw(perpw);
                }
            }

            List<Double> htsgwDescList = waveData.getHtsgw();
            if (htsgwDescList != null && !htsgwDescList.isEmpty() && index < htsgwDescList.size()) {
                Double htsgw = htsgwDescList.get(index);
                if (htsgw != null) {
                    // Any positive significant wave height marks the list as having wave data.
                    // This is reset to false at the start of dealWeatherData.
                    if (htsgw > 0) {
                        mHasWave = true;
                    }
                    model.setHtsgw(htsgw);
                }
            }

            List<Double> dirpwDescList = waveData.getDirpw();
            if (dirpwDescList != null && !dirpwDescList.isEmpty() && index < dirpwDescList.size()) {
                Double dirpw = dirpwDescList.get(index);
                if (dirpw != null) {
                    model.setDirpw(dirpw);
                }
            }

            List<Double> wvdirDescList = waveData.getWvdir();
            if (wvdirDescList != null && !wvdirDescList.isEmpty() && index < wvdirDescList.size()) {
                Double wvdir = wvdirDescList.get(index);
                if (wvdir != null) {
                    model.setWvDir(wvdir);
                }
            }

            List<Double> wvperDescList = waveData.getWvper();
            if (wvperDescList != null && !wvperDescList.isEmpty() && index < wvperDescList.size()) {
                Double wvper = wvperDescList.get(index);
                if (wvper != null) {
                    model.setWvper(wvper);
                }
            }

            List<Double> wvhgtDescList = waveData.getWvhgt();
            if (wvhgtDescList != null && !wvhgtDescList.isEmpty() && index < wvhgtDescList.size()) {
                Double wvhgt = wvhgtDescList.get(index);
                if (wvhgt != null) {
                    model.setWvhgt(wvhgt);
                }
            }

            List<Double> swdir1DescList = waveData.getSwdir1();
            if (swdir1DescList != null && !swdir1DescList.isEmpty() && index < swdir1DescList.size()) {
                Double swdir1 = swdir1DescList.get(index);
                if (swdir1 != null) {
                    model.setSwdir1(swdir1);
                }
            }

            List<Double> swper1DescList = waveData.getSwper1();
            if (swper1DescList != null && !swper1DescList.isEmpty() && index < swper1DescList.size()) {
                Double swper1 = swper1DescList.get(index);
                if (swper1 != null) {
                    model.setSwper1(swper1);
                }
            }

            List<Double> swell1DescList = waveData.getSwell1();
            if (swell1DescList != null && !swell1DescList.isEmpty() && index < swell1DescList.size()) {
                Double swell1 = swell1DescList.get(index);
                if (swell1 != null) {
                    model.setSwell1(swell1);
                }
            }

            List<Double> swdir2DescList = waveData.getSwdir2();
            if (swdir2DescList != null && !swdir2DescList.isEmpty() && index < swdir2DescList.size()) {
                Double swdir2 = swdir2DescList.get(index);
                if (swdir2 != null) {
                    model.setSwdir2(swdir2);
                }
            }

            List<Double> swper2DescList = waveData.getSwper2();
            if (swper2DescList != null && !swper2DescList.isEmpty() && index < swper2DescList.size()) {
                Double swper2 = swper2DescList.get(index);
                if (swper2 != null) {
                    model.setSwper2(swper2);
                }
            }

            List<Double> swell2DescList = waveData.getSwell2();
            if (swell2DescList != null && !swell2DescList.isEmpty() && index < swell2DescList.size()) {
                Double swell2 = swell2DescList.get(index);
                if (swell2 != null) {
                    model.setSwell2(swell2);
                }
            }
        }
    }
}
