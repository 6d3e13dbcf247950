/*
 * A LinearLayout card that shows one day's weather details: temperature, humidity, pressure,
 * precipitation, visibility, a condition icon and background, plus a gebco depth, a UV index and,
 * for the current day only, a warning badge. A caller passes the day, a geohash and a
 * WindWavesModel to setData, which fills the local values at once and then starts asynchronous
 * requests through HttpUtil. The depth and UV responses are kept in fields and drawn by setHB and
 * setUVBed. The alarm response drives the badge and hands the same list to a WarningDecDialog that
 * opens when the badge is tapped. mIsCurDay, mYmd and mGeoHash, set by setData, are read again
 * when those callbacks run.
 */
package com.fenvirio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.network.HttpUtil;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.dialog.WarningDecDialog;
import com.fenvirio.model.AlarmResponse;
import com.fenvirio.model.ForecastUvBedDataSetModel;
import com.fenvirio.model.ForecastUvBedResponse;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.Units;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.utils.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherDetailCurrentView extends LinearLayout {
    private static final String TAG = "WeatherDetailCurrentView";
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here; this one dialog is reused and only receives data from non-empty
     * alarm responses.
     */
    private final WarningDecDialog mWarningDecDialog = new WarningDecDialog(getContext());
    private ImageView ivWeatherBg;
    private TextView tvTitle;
    private ImageView ivWeather;
    private TextView tvTmp;
    private TextView tvWeather;
    private TextView tmpLowHigh;
    private TextView tvPre;
    private TextView tvRh;
    private TextView tvApCp;
    private TextView tvHB;
    private TextView tvUVIndex;
    private TextView tvVis;

    private View llWarningBg;
    private ImageView ivWarning;
    private TextView tvWarningName;
    /**
     * These hold the arguments of the latest setData call; callbacks read them when they complete,
     * so a later setData changes what an earlier in-flight response sees.
     */
    private String mGeoHash;
    private boolean mIsCurDay;
    private String mYmd;
    /**
     * Cached response data: once set, requestUVBed and requestGeBco reuse it instead of requesting
     * again, for every later setData call on this view, whatever geohash that call carries.
     */
    private ForecastUvBedDataSetModel dataSet;
    private GebCoData gebCoData;

    public WeatherDetailCurrentView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailCurrentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //填充xml文件到该LinearLayout中
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_weather_detail_current, this, true);
        // initView must run before initListener, because the click listener is attached to the
        // llWarningBg it finds.
        initView(contentView);
        this.initListener();
    }

    private void initView(View view) {
        ivWeatherBg = view.findViewById(R.id.ivWeatherBg);
        this.tvTitle = view.findViewById(R.id.tvTitle);
        this.ivWeather = view.findViewById(R.id.ivWeather);
        this.tvTmp = view.findViewById(R.id.tvTmp);
        this.tvWeather = view.findViewById(R.id.tvWeather);
        this.tmpLowHigh = view.findViewById(R.id.tmpLowHigh);
        this.tvPre = view.findViewById(R.id.tvPre);
        this.tvRh = view.findViewById(R.id.tvRh);
        this.tvApCp = view.findViewById(R.id.tvApCp);
        this.tvHB = view.findViewById(R.id.tvHB);
        this.tvUVIndex = view.findViewById(R.id.tvUVIndex);
        this.tvVis = view.findViewById(R.id.tvVis);
        View warningView = view.findViewById(R.id.layoutWarning);
        llWarningBg = warningView.findViewById(R.id.llWarningBg);
        ivWarning = warningView.findViewById(R.id.ivWarning);
        tvWarningName = warningView.findViewById(R.id.tvWarningName);
        // The badge starts hidden and is shown only by an alarm response that parses to at least
        // one entry.
        llWarningBg.setVisibility(GONE);
    }

    private void initListener() {
        llWarningBg.setOnClickListener(v -> mWarningDecDialog.show());
    }

    /**
     * Fields are stored first because bindData, requestGeBco and requestUVBed all read them; each
     * step writes its own views, so the order only makes local values appear before remote ones.
     */
    public void setData(String ymd, String geoHash, boolean isCurDay, WindWavesModel windWavesModel) {
        this.mYmd = ymd;
        this.mGeoHash = geoHash;
        this.mIsCurDay = isCurDay;
        bindData(windWavesModel);
        requestGeBco();
        requestUVBed();
    }

    private void bindData(WindWavesModel windWavesModel) {
        Units units = UnitsUtil.getUnitsInstance();
        String temperature = units.getTemperature();
        String symbol = UnitsUtil.getTemperatureStr(temperature);
        // Min and max temperatures each pass through getTmpByK1 and then into the user's chosen
        // unit, are rounded to whole numbers and joined with " / ", each followed by the unit
        // symbol.
        String tmpLowNow = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) windWavesModel.getMinTmp()), temperature)) + symbol + " / " + Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) windWavesModel.getMaxTmp()), temperature)) + symbol;
        tmpLowHigh.setText(tmpLowNow);
        String tempNow = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) windWavesModel.getTmp()), temperature)) + symbol;
        tvTmp.setText(tempNow);
        String rh = (Math.round(windWavesModel.getRh())) + "%";
        tvRh.setText(rh);
        String airPressure = units.getAirPressure();
        // The raw pressure is divided by 100 before conversion to the chosen pressure unit, then
        // rounded and followed by that unit's label.
        String pre = (Math.round(UnitsUtil.getAirPressureFromUnit(windWavesModel.getPres() / 100.0, airPressure))) + " " + UnitsUtil.getAirPressureStr(airPressure);
        tvPre.setText(pre);
        // Precipitation keeps one decimal: getApcp 0.26 gives 2.6, which rounds to 3, and 3 / 10f
        // is 0.3, shown as "0.3 mm".
        float apCpFloat = Math.round(windWavesModel.getApcp() * 10.0) / 10f;
        // The cloud value is floored, so 45.7 becomes 45.
        float tcDcFloat = (float) Math.floor(windWavesModel.getTcdc());
        // A true isCsnow forces the snow input to 1; otherwise snod passes through. These three
        // values feed the icon, the condition name and the background alike, so all three agree.
        float snow = windWavesModel.isCsnow() ? 1 : (float) windWavesModel.getSnod();
        Log.e(TAG, "apCpFloat: " + apCpFloat + " tcDcFloat: " + tcDcFloat + " snow: " + snow);
        String apCpStr = apCpFloat + " mm";
        tvApCp.setText(apCpStr);
        // The hour comes from the device clock, not from ymd, so a forecast day's icon is chosen
        // with today's current hour.
        int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH"));
        SunMoonTime sunMoonTime = windWavesModel.getSunMoonTime();
        // Without sun and moon times the icon is not set, so the ImageView keeps what it showed
        // before.
        if (sunMoonTime != null) {
            String weatherStr = WeatherUtils.getWeatherImage(sunMoonTime, hour, apCpFloat, tcDcFloat, 0, snow);
            String resourceName = "weather_" + weatherStr;
            // The drawable is found by the name "weather_" plus the code from getWeatherImage;
            // getIdentifier returns 0 when no drawable of that name exists.
            int id = ivWeather.getContext().getResources().getIdentifier(resourceName, "drawable", ivWeather.getContext().getPackageName());
            ivWeather.setImageResource(id);
        }
        String weatherName = WeatherUtils.getWeatherName(getContext(), apCpFloat, tcDcFloat, 0, snow);
        tvWeather.setText(weatherName);

        ivWeatherBg.setImageResource(getWeatherBg(apCpFloat, tcDcFloat, 0, snow));

        // Visibility becomes km with one decimal: 12345 / 1000.0 is 12.345, times 10 is 123.45,
        // which rounds to 123, and 123 / 10f shows "12.3 km".
        String vis = Math.round(windWavesModel.getVis() / 1000.0 * 10) / 10f + " km";
        tvVis.setText(vis);


        // Only the current day asks for alarms; another day hides the badge at once, and the check
        // inside the alarm callback covers a response still in flight.
        if (mIsCurDay) {
            tvTitle.setText(getContext().getString(R.string.Weather_Details_Currentforecast));
            requestAlarm();
        } else {
            tvTitle.setText(getContext().getString(R.string.Weather_Details_Weatherforecast));
            llWarningBg.setVisibility(GONE);
        }
    }

    /**
     * Shows the gebco value in metres; does nothing until requestGeBco has stored data.
     */
    private void setHB() {
        if (gebCoData == null)
            return;
        String hb = gebCoData.getGebco() + " m";
        tvHB.setText(hb);
    }

    /**
     * Picks the UV value for the current hour of the chosen day from two parallel lists: ftime
     * gives the times and uvbed the values at the same index. With no data or no times the text is
     * left untouched.
     */
    private void setUVBed() {
        if (dataSet == null) {
            return;
        }
        List<String> ftime = dataSet.getFtime();
        if (ftime == null || ftime.isEmpty()) {
            return;
        }
        long startTimeOfCurDay = DateUtils.toTimeStamp("yyyy-MM-dd", mYmd);
        // The target is the start of the mYmd day plus the hour read with "HH"; at 14 that adds 14
        // × 3,600,000 = 50,400,000 ms.
        long curTimeTimestamp = startTimeOfCurDay + DateUtils.getYearOrMonthOrDayFromCurDate("HH") * 60 * 60 * 1000L;
        // uvbed
        int startIndex = -1;
        // The loop takes the first entry, in stored order, whose time is at or after the target,
        // so the lists are read as they arrive.
        for (int i = 0; i < ftime.size(); i++) {
            long timeTimestamp = TideUtil.getTimesByStrZone0(ftime.get(i));
            if (timeTimestamp >= curTimeTimestamp) {
                startIndex = i;
                break;
            }
        }
        // "-" stays when no entry reaches the target, when uvbed is too short for the found index,
        // or when that value is null.
        tvUVIndex.setText("-");
        List<Double> uvbed = dataSet.getUvbed();
        if (startIndex >= 0 && uvbed != null && startIndex < uvbed.size()) {
            Double uvbedDouble = uvbed.get(startIndex);
            if (uvbedDouble != null) {
                // Rounded to a whole number, so 3.6 shows "4".
                String uvbedStr = (Math.round(uvbedDouble)) + "";
                tvUVIndex.setText(uvbedStr);
                Log.e(TAG, "uvbedStr: " + uvbedStr);
            }
        }
    }

    private void requestGeBco() {
        if (gebCoData != null) {
            setHB();
            return;
        }
        HttpUtil.getInstance().apiCurrents().geBco(mGeoHash).enqueue(new Callback<GebCoResponse>() {
            @Override
            public void onResponse(Call<GebCoResponse> call, Response<GebCoResponse> response) {
                GebCoResponse body = response.body();
                // A null body leaves gebCoData null, so the next setData requests again; failures
                // are ignored and the depth text stays unchanged.
                if (body == null) {
                    return;
                }
                gebCoData = body.getData();
                setHB();
            }

            @Override
            public void onFailure(Call<GebCoResponse> call, Throwable t) {

            }
        });
    }

    private void requestAlarm() {
        // Unlike depth and UV, alarms have no cache and are requested anew on every current-day
        // setData.
        HttpUtil.getInstance().apiCurrents().alarm(mGeoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response that arrives after another day was picked is ignored.
                if (!mIsCurDay) {
                    return;
                }
                // A non-200 code, a null body or a failure leaves the badge as it was, which may
                // still be visible from an earlier response.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            // body.string() reads the whole body once; its IOException is caught
                            // below.
                            String str = body.string();
                            Log.e(TAG, "str: " + str);
                            List<AlarmResponse> alarmResponses = null;
                            try {
                                alarmResponses = new Gson().fromJson(str
                                        , new TypeToken<List<AlarmResponse>>() {
                                        }.getType());
                            } catch (Exception e) {
                                // unparsable alarm data leaves the warning hidden
                            }
                            // Both unparsable and empty alarm data hide the warning.
                            if (alarmResponses == null || alarmResponses.isEmpty()) {
                                llWarningBg.setVisibility(GONE);
                                return;
                            }
                            llWarningBg.setVisibility(VISIBLE);
                            // Two or more alarms show one generic multiple-warnings badge; a
                            // single alarm is styled by its level and named by its type.
                            if (alarmResponses.size() > 1) {
                                ivWarning.setImageResource(R.drawable.ic_warning_multiple_warning);
                                llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                                tvWarningName.setText(getContext().getString(R.string.text_multiple_warnings));
                            } else {
                                ivWarning.setImageResource(R.drawable.ic_warning_a_warning);
                                AlarmResponse alarmResponse = alarmResponses.get(0);
                                // Level 1 uses the same shape as the multiple-warnings badge, and
                                // an unknown level falls back to the level 4 shape.
                                if (AlarmResponse.YJ_LEVEL_4.equals(alarmResponse.getYJLevel())) {
                                    llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                                } else if (AlarmResponse.YJ_LEVEL_3.equals(alarmResponse.getYJLevel())) {
                                    llWarningBg.setBackgroundResource(R.drawable.shape_ffdf6d_ffc700_r999);
                                } else if (AlarmResponse.YJ_LEVEL_2.equals(alarmResponse.getYJLevel())) {
                                    llWarningBg.setBackgroundResource(R.drawable.shape_ffb65f_ff8a00_r999);
                                } else if (AlarmResponse.YJ_LEVEL_1.equals(alarmResponse.getYJLevel())) {
                                    llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                                } else {
                                    llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                                }
                                // The type name is put before the warnings text; a null or empty
                                // name shows the warnings text alone.
                                if (!TextUtils.isEmpty(alarmResponse.getTypeName())) {
                                    String typeStr = alarmResponse.getTypeName() + getContext().getString(R.string.text_warnings);
                                    tvWarningName.setText(typeStr);
                                } else {
                                    tvWarningName.setText(getContext().getString(R.string.text_warnings));
                                }
                            }
                            // The dialog gets the full list only after a non-empty parse, so
                            // tapping the badge shows exactly the alarms behind it.
                            mWarningDecDialog.setData(alarmResponses);

                        } catch (IOException e) {
                            // unreadable body leaves the warning hidden
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "t: " + t.getMessage());
            }
        });
    }

    private void requestUVBed() {
        // Same one-time cache as requestGeBco: stored data is drawn without a new request.
        if (dataSet != null) {
            setUVBed();
            return;
        }
        HttpUtil.getInstance().apiCurrents().requestUVBed(mGeoHash).enqueue(new Callback<ForecastUvBedResponse>() {
            @Override
            public void onResponse(Call<ForecastUvBedResponse> call, Response<ForecastUvBedResponse> response) {
                ForecastUvBedResponse body = response.body();
                // A null body leaves dataSet null, so the next setData requests again; failures
                // only log.
                if (body == null) {
                    return;
                }
                dataSet = body.getDataset();
                setUVBed();
            }

            @Override
            public void onFailure(Call<ForecastUvBedResponse> call, Throwable t) {
                Log.e(TAG, "t: " + t.getMessage());
            }
        });
    }

    /**
     * Maps the state from WeatherUtils.getWeatherState onto five backgrounds: sunny 1, overcast 2,
     * cloudy or partly cloudy 3, rain and shower states 4, snow states 5. bindData calls it with
     * the same inputs it gives the icon and the condition name.
     */
    public static int getWeatherBg(float mTCPRComp, float mTCDCComp, float mTCDECComp, float mSNODComp) {
        WeatherState weatherState = WeatherUtils.getWeatherState(mTCPRComp, mTCDCComp, mTCDECComp, mSNODComp);
        switch (weatherState) {
            case TW_WeatherStateSunny:
                return R.drawable.bg_weather_detail_current_1;
            case TW_WeatherStateOvercast:
                return R.drawable.bg_weather_detail_current_2;
            case TW_WeatherStateCloudy:
                return R.drawable.bg_weather_detail_current_3;
            case TW_WeatherStatePartlyCloudy:
                return R.drawable.bg_weather_detail_current_3;
            case TW_WeatherStateLightRain:
                return R.drawable.bg_weather_detail_current_4;
            case TW_WeatherStateModerateRain:
                return R.drawable.bg_weather_detail_current_4;
            case TW_WeatherStateHeavyRain:
                return R.drawable.bg_weather_detail_current_4;
            case TW_WeatherStateHardRain:
                return R.drawable.bg_weather_detail_current_4;
            case TW_WeatherStateShower:
                return R.drawable.bg_weather_detail_current_4;
            case TW_WeatherStateLightSnow:
                return R.drawable.bg_weather_detail_current_5;
            case TW_WeatherStateModerateSnow:
                return R.drawable.bg_weather_detail_current_5;
            case TW_WeatherStateHeavySnow:
                return R.drawable.bg_weather_detail_current_5;
            case TW_WeatherStateHardSnow:
                return R.drawable.bg_weather_detail_current_5;
            case TW_WeatherStateSnowShower:
                return R.drawable.bg_weather_detail_current_5;
        }
        throw new IncompatibleClassChangeError();
    }
}
