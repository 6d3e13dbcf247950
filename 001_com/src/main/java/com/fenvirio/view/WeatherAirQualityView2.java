/*
 * Shows an air-quality card: an AQI ring with a level label, plus a value and a bar for each of
 * six pollutants. setData stores the day and geohash, then requestAqiData either reuses the cached
 * dataset or fetches it through Retrofit and caches it. refreshAqiData picks one forecast slot:
 * the first ftime at or after the chosen day's start plus the current hour. It reads the AQI and
 * every pollutant list at that same index. The card is hidden when no slot qualifies.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.network.HttpUtil;
import com.fenvirio.model.AqiDataSet;
import com.fenvirio.model.AqiResponse;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.NumberUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherAirQualityView2 extends FrameLayout {

    private WeatherAirProgressView2 progressBar;
    private TextView tvAqiLevel;
    private TextView tvApi;
    private TextView tvPm2p5;
    private ProgressBar pbPm2p5;
    private TextView tvPm10;
    private ProgressBar pbPm10;
    private TextView tvO3;
    private ProgressBar pbO3;

    /**
     * Upper bounds of the six pollutant bars. ProgressBar clamps progress to its max, so a reading
     * at or above its bound fills the bar.
     */
    private static final int PM2P5_MAX = 250;
    private static final int PM10_MAX = 420;
    private static final int O3_MAX = 10000;
    private static final int CO_MAX = 11700;
    private static final int SO2_MAX = 800;
    private static final int NO2_MAX = 251;

    private TextView tvCo;
    private ProgressBar pbCo;
    private TextView tvSo2;
    private ProgressBar pbSo2;
    private TextView tvNo2;
    private ProgressBar pbNo2;
    /**
     * Cached response data. Once it is set, requestAqiData skips the network and reuses it.
     */
    protected AqiDataSet mAqiDataSet;
    /**
     * Day string that refreshAqiData parses with the yyyy-MM-dd pattern.
     */
    protected String mYmd;
    private String mGeoHash;

    public WeatherAirQualityView2(Context context) {
        super(context);
        init();
    }

    public WeatherAirQualityView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherAirQualityView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_weather_air_quality_2, WeatherAirQualityView2.this, true);
        initView(view);
    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        tvAqiLevel = view.findViewById(R.id.tvAqiLevel);
        tvApi = view.findViewById(R.id.tvApi);
        tvPm2p5 = view.findViewById(R.id.tvPm2p5);
        pbPm2p5 = view.findViewById(R.id.pbPm2p5);
        tvPm10 = view.findViewById(R.id.tvPm10);
        pbPm10 = view.findViewById(R.id.pbPm10);
        tvO3 = view.findViewById(R.id.tvO3);
        pbO3 = view.findViewById(R.id.pbO3);
        tvCo = view.findViewById(R.id.tvCo);
        pbCo = view.findViewById(R.id.pbCo);
        tvSo2 = view.findViewById(R.id.tvSo2);
        pbSo2 = view.findViewById(R.id.pbSo2);
        tvNo2 = view.findViewById(R.id.tvNo2);
        pbNo2 = view.findViewById(R.id.pbNo2);

        pbPm2p5.setMax(PM2P5_MAX);
        pbPm10.setMax(PM10_MAX);
        pbO3.setMax(O3_MAX);
        pbCo.setMax(CO_MAX);
        pbSo2.setMax(SO2_MAX);
        pbNo2.setMax(NO2_MAX);
    }

    protected void refreshAqiData() {
        if (mAqiDataSet == null) {
            return;
        }

        // ftime holds the forecast timestamps. Every other list in the dataset is read at the same
        // index, so they are treated as parallel lists.
        List<String> ftimes = mAqiDataSet.getFtime();
        if (ftimes == null) {
            return;
        }
        // The target is the start of the chosen day plus the current hour of the device clock, at
        // 3,600,000 ms per hour. At 14:xx, for example, the target is that day's start plus
        // 50,400,000 ms. Minutes are ignored, so the slot for the current hour still counts.
        long millis = DateUtils.toTimeStamp("yyyy-MM-dd", mYmd) + DateUtils.getYearOrMonthOrDayFromCurDate("HH") * 3600000L;
        int position = -1;
        // Scans in list order and stops at the first entry whose time is at or after the target.
        for (int i = 0; i < ftimes.size(); i++) {
            String s = ftimes.get(i);
            long timesByStrZone0 = TideUtil.getTimesByStrZone0(s);
            if (timesByStrZone0 >= millis) {
                position = i;
                break;
            }
        }
        Log.e("WeatherAirQualityView", "position: " + position);
        // No slot at or after the target means there is nothing to show for that day and hour, so
        // the whole card is hidden. A later refresh that finds a slot makes it visible again.
        if (position == -1) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        List<Integer> aqi = mAqiDataSet.getAqi();
        // Defaults are written first, so a missing list, a short list or a null entry leaves "-"
        // and an empty ring instead of values from an earlier refresh.
        tvApi.setText("-");
        tvAqiLevel.setText("-");
        progressBar.setAqi(0);
        //优：0~50
        //良：51~100
        //轻度：101~150
        //中度：151~200
        //重度：201~300
        //严重：>300
        if (position >= 0 && aqi != null && aqi.size() > position) {
            Integer integer = aqi.get(position);
            if (integer != null) {
                String value = String.valueOf(integer);
                tvApi.setText(value);
                progressBar.setAqi(integer);
                // The level text uses the same thresholds as the ring colors in
                // WeatherAirProgressView2.setAqi, so the label and the color agree.
                if (integer <= 50) {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_Excellent));
                } else if (integer <= 100) {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_AllRight));
                } else if (integer <= 150) {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_MildContamination));
                } else if (integer <= 200) {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_MiddleLevelPollution));
                } else if (integer <= 300) {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_SeriousContamination));
                } else {
                    tvAqiLevel.setText(getContext().getString(R.string.Weather_Weather_SevereContamination));
                }
            }
        }
        // The ring is redrawn here because setAqi only updates its state.
        progressBar.start();

        tvPm2p5.setText("-");
        pbPm2p5.setProgress(0);
        List<Double> pm2p5 = mAqiDataSet.getPm2p5();
        if (position >= 0 && pm2p5 != null && pm2p5.size() > position) {
            Double doubleV = pm2p5.get(position);
            if (doubleV != null) {
                // The text comes from getNumberScale with scale 1, while the bar gets intValue(),
                // which truncates. For example, 125.6 fills 125 of 250, which is half the PM2.5
                // bar.
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvPm2p5.setText(value);
                pbPm2p5.setProgress(doubleV.intValue());
            }
        }

        tvPm10.setText("-");
        pbPm10.setProgress(0);
        List<Double> pm10 = mAqiDataSet.getPm10();
        if (position >= 0 && pm10 != null && pm10.size() > position) {
            Double doubleV = pm10.get(position);
            if (doubleV != null) {
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvPm10.setText(value);
                pbPm10.setProgress(doubleV.intValue());
            }
        }

        tvO3.setText("-");
        pbO3.setProgress(0);
        // Values from getGo3 fill the O3 row.
        List<Double> go3 = mAqiDataSet.getGo3();
        if (position >= 0 && go3 != null && go3.size() > position) {
            Double doubleV = go3.get(position);
            if (doubleV != null) {
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvO3.setText(value);
                pbO3.setProgress(doubleV.intValue());
            }
        }

        tvCo.setText("-");
        pbCo.setProgress(0);
        List<Double> co = mAqiDataSet.getCo();
        if (position >= 0 && co != null && co.size() > position) {
            Double doubleV = co.get(position);
            if (doubleV != null) {
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvCo.setText(value);
                pbCo.setProgress(doubleV.intValue());
            }
        }

        tvSo2.setText("-");
        pbSo2.setProgress(0);
        List<Double> so2 = mAqiDataSet.getSo2();
        if (position >= 0 && so2 != null && so2.size() > position) {
            Double doubleV = so2.get(position);
            if (doubleV != null) {
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvSo2.setText(value);
                pbSo2.setProgress(doubleV.intValue());
            }
        }

        tvNo2.setText("-");
        pbNo2.setProgress(0);
        List<Double> no2 = mAqiDataSet.getNo2();
        if (position >= 0 && no2 != null && no2.size() > position) {
            Double doubleV = no2.get(position);
            if (doubleV != null) {
                String value = String.valueOf(NumberUtils.getNumberScale(doubleV, 1));
                tvNo2.setText(value);
                pbNo2.setProgress(doubleV.intValue());
            }
        }
    }

    /**
     * mYmd is stored before the request, because refreshAqiData parses it whether the data is
     * cached or freshly fetched.
     */
    public void setData(String ymd, String geoHash) {
        mYmd = ymd;
        mGeoHash = geoHash;

        requestAqiData();
    }

    public void requestAqiData() {
        // The network is used only while no dataset is held. Later calls, including ones with a
        // new geohash or day, recompute the slot from the cached dataset.
        if (mAqiDataSet != null) {
            refreshAqiData();
            return;
        }
        HttpUtil.getInstance().apiCurrents().aqi(mGeoHash).enqueue(new Callback<AqiResponse>() {
            @Override
            public void onResponse(Call<AqiResponse> call, Response<AqiResponse> response) {
                AqiResponse body = response.body();
                // A response without a body leaves the cache empty and the view unchanged, so the
                // next requestAqiData call tries the network again.
                if (body == null) {
                    return;
                }
                mAqiDataSet = body.getDataset();
                refreshAqiData();
            }

            @Override
            public void onFailure(Call<AqiResponse> call, Throwable t) {

            }
        });
    }
}
