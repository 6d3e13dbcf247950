/*
 * Shows one forecast snapshot as a compound view: high, low and current temperature, humidity,
 * pressure, a weather icon and label, optional sea temperature, visibility, a gebco value and a
 * warning banner. setData stores the geohash and day flag, fills every field at once from the
 * model through bindData, then requests the gebco value. bindData starts the alarm request only
 * when the day flag is set. Each response arrives asynchronously and updates only its own views.
 * The alarm response also passes its list to the dialog that opens when the banner is tapped.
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
import com.fenvirio.model.Units;
import com.fenvirio.algorithm.SunMoonTime;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.fenvirio.utils.WeatherUtils;
import com.selralix.network.HttpUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.dialog.WarningDecDialog;
import com.fenvirio.model.AlarmResponse;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.WindWavesModel;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inflates its layout into itself and keeps references to the child views, which stay fixed for
 * the life of the view.
 */
public class CurrentWeatherView extends LinearLayout {
    private static final String TAG = CurrentWeatherView.class.getSimpleName();
    private TextView tvHb;
    private TextView weather_temperature;
    private TextView weather_des;
    private TextView weather_temperature_lh;
    private TextView pressure_num;
    private TextView humidity;
    private TextView water_temperature;
    private ImageView water_temperature_img;
    private TextView tvSwen1;
    private ImageView weather_img;
    private TextView vis;
    private TextView title;

    private View llWarningBg;
    private ImageView ivWarning;
    private TextView tvWarningName;

    /**
     * Set by setData before bindData runs, because bindData passes it to requestAlarm.
     */
    private String mGeoHash;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() already
     * holds the constructor's context here. One dialog is shared by every alarm response.
     */
    private final WarningDecDialog mWarningDecDialog = new WarningDecDialog(getContext());
    /**
     * Chooses the title and decides whether alarms are fetched; it must be assigned before
     * bindData reads it.
     */
    private boolean mIsCurDay;

    public CurrentWeatherView(Context context) {
        super(context);
        init(context);
    }

    public CurrentWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToRoot true makes the inflated layout a child of this view, so
        // the returned view is this layout itself.
        View view = inflater.inflate(R.layout.view_current_weather, this, true);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        tvHb = view.findViewById(R.id.tvHb);
        View layoutWarning = view.findViewById(R.id.layoutWarning);
        llWarningBg = layoutWarning.findViewById(R.id.llWarningBg);
        // The banner starts hidden and only becomes visible after the alarm request returns at
        // least one entry.
        llWarningBg.setVisibility(GONE);
        ivWarning = layoutWarning.findViewById(R.id.ivWarning);
        tvWarningName = layoutWarning.findViewById(R.id.tvWarningName);

        title = view.findViewById(R.id.title);
        weather_temperature = view.findViewById(R.id.weather_temperature);
        weather_des = view.findViewById(R.id.weather_des);
        weather_temperature_lh = view.findViewById(R.id.weather_temperature_lh);
        pressure_num = view.findViewById(R.id.pressure_num);
        humidity = view.findViewById(R.id.humidity);
        water_temperature = view.findViewById(R.id.water_temperature);
        water_temperature_img = view.findViewById(R.id.water_temperature_img);
        tvSwen1 = view.findViewById(R.id.tvSwen1);
        weather_img = view.findViewById(R.id.weather_img);
        vis = view.findViewById(R.id.vis);
    }

    private void initListener() {
        // The dialog shows whatever list the last alarm response gave it; before any response it
        // has had no setData call.
        llWarningBg.setOnClickListener(v -> {
            mWarningDecDialog.show();
        });
    }

    /**
     * Every value is converted to the user's units from UnitsUtil and rounded before display, so
     * changing units only needs a new setData call.
     */
    private void bindData(final WindWavesModel model) {
        final Units units = UnitsUtil.getUnitsInstance();
        final String temperatureUnit = units.getTemperature();
        final String temperatureUnitStr = UnitsUtil.getTemperatureStr(temperatureUnit);

        //temperature
        final float min_tmpK = TideUtil.getTmpByK1((float) model.getMinTmp());
        // Each raw temperature goes through TideUtil.getTmpByK1 first and then through UnitsUtil
        // into the user's temperature unit.
        final float max_tmpK = TideUtil.getTmpByK1((float) model.getMaxTmp());
        final float tmpK = TideUtil.getTmpByK1((float) model.getTmp());
        final double min_tmp = UnitsUtil.getTemperatureFromUnit(min_tmpK, temperatureUnit);
        final double max_tmp = UnitsUtil.getTemperatureFromUnit(max_tmpK, temperatureUnit);
        final double tmp = UnitsUtil.getTemperatureFromUnit(tmpK, temperatureUnit);
        long temp_min_c = Math.round(min_tmp);
        long temp_max_c = Math.round(max_tmp);
        // High comes before low, so max 24.6 and min 17.2 show as "25°/17°" when the unit string
        // is "°".
        String temp_lh = temp_max_c + temperatureUnitStr
                + "/" + temp_min_c + temperatureUnitStr;
        weather_temperature_lh.setText(temp_lh);
        long ctemp = Math.round(tmp);

        String temp_text = ctemp + temperatureUnitStr;
        weather_temperature.setText(temp_text);

        //humidity
        long humidity_text = Math.round(model.getRh());
        String h = humidity_text + "%";
        humidity.setText(h);

        //pressure
        final String airPressureUnit = units.getAirPressure();
        final String airPressureUnitStr = UnitsUtil.getAirPressureStr(airPressureUnit);
        // The model pressure is divided by 100 before unit conversion. For example, 101325 becomes
        // 1013.25 and shows as 1013 in that unit if the converter leaves it unchanged.
        long value = Math.round(UnitsUtil.getAirPressureFromUnit(model.getPres() / 100d, airPressureUnit));
        pressure_num.setText(value + " " + airPressureUnitStr);

        //weather
        float rainfall = Math.round(model.getApcp() * 10.0) / 10.0F;
        // Cloud cover is floored, so 63.9 becomes 63.
        float cloudiness = (float) Math.floor(model.getTcdc());
        // Always zero, so the icon and label helpers are never given a thunder value.
        float thunder = 0f;
        // When csnow is set, a fixed 1 is passed. Otherwise the snod value is used.
        float snow = model.isCsnow() ? 1f : (float) model.getSnod();
        // The hour is taken from the device clock, not from the model, so the icon reflects the
        // current local hour even for other days.
        int curHour = StringUtils.toInt(DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH"));
        SunMoonTime sunMoonTime = model.getSunMoonTime();
        // Without sun and moon times the icon is not changed and keeps whatever it showed before.
        // The text label below is still updated.
        if (sunMoonTime != null) {
            String mWeatherpic = WeatherUtils.getWeatherImage(sunMoonTime, curHour, rainfall, cloudiness, thunder, snow);
            final String ws_code = "weather_" + mWeatherpic;
            // The icon is looked up by name at runtime. getIdentifier returns 0 when no drawable
            // named "weather_" plus the code exists.
            int ws_code_id = weather_img.getContext().getResources().getIdentifier(ws_code, "drawable", weather_img.getContext().getPackageName());
            weather_img.setImageResource(ws_code_id);
        }
        String strType = WeatherUtils.getWeatherName(getContext(), rainfall, cloudiness, thunder, snow);
        weather_des.setText(strType);
        // Sea temperature views are hidden first, so a model without sst hides any value left from
        // an earlier call.
        water_temperature.setVisibility(GONE);
        water_temperature_img.setVisibility(GONE);
        tvSwen1.setVisibility(GONE);
        Double sst = model.getSst();
        if (sst != null) {
            water_temperature.setVisibility(VISIBLE);
            water_temperature_img.setVisibility(VISIBLE);
            tvSwen1.setVisibility(VISIBLE);
            float value_sst = TideUtil.getTmpByK1(sst.floatValue());
            double sst_unit = UnitsUtil.getTemperatureFromUnit(value_sst, temperatureUnit);
            // Sea temperature keeps one decimal, unlike the air temperatures, so 18.26 shows as
            // 18.3.
            float sst_rounded = Math.round(sst_unit * 10.0) / 10.0F;
            water_temperature.setText(sst_rounded + temperatureUnitStr);
        }
        //visibility
        double visF = model.getVis();
        // Below 1000 the raw value uses the metre helpers. For example, 800 shows through
        // getDistanceM.
        if (visF < 1000) {
            String visStr = UnitsUtil.getDistanceM(units, String.valueOf(visF))
                    + UnitsUtil.getDistanceResM(units, title.getContext());
            vis.setText(visStr);
        } else {
            // From 1000 up the value is divided by 1000 for the kilometre helpers, so 2500 becomes
            // 2.5.
            visF = visF / 1000.0;
            String visStr = UnitsUtil.getDistanceKM(units, String.valueOf(visF))
                    + UnitsUtil.getDistanceResKM(units, title.getContext());
            vis.setText(visStr);
        }

        // The title and alarm request depend on the day flag, so a non-current day never shows a
        // warning.
        if (mIsCurDay) {
            title.setText(getContext().getString(R.string.Weather_Details_Currentforecast));
            //请求预警信息
            requestAlarm(mGeoHash);
        } else {
            title.setText(getContext().getString(R.string.Weather_Details_Weatherforecast));
            llWarningBg.setVisibility(GONE);
        }
    }

    /**
     * The order matters: geohash and flag must be stored before bindData reads them. The gebco
     * request starts after all the model values are shown.
     */
    public void setData(WindWavesModel model, String geoHash, boolean isCurDay) {
        mGeoHash = geoHash;
        mIsCurDay = isCurDay;
        bindData(model);
        requestGeBco(geoHash);
    }

    /**
     * A non-200 code, an empty body, a null parse or any exception leaves tvHb showing its
     * previous text. Failures do nothing.
     */
    private void requestGeBco(String geoHash) {
        HttpUtil.getInstance().apiCurrents().geBco(geoHash).enqueue(new Callback<GebCoResponse>() {
            @Override
            public void onResponse(Call<GebCoResponse> call, Response<GebCoResponse> response) {
                if (response.code() == 200) {
                    GebCoResponse gebCoResponse = response.body();
                    {
                        try {
                            if (gebCoResponse == null) {
                                return;
                            }
                            GebCoData data = gebCoResponse.getData();
                            if (data != null) {
                                // The gebco number is shown with the localized metre string
                                // appended.
                                String bco = data.getGebco() + tvHb.getContext().getString(R.string.Settings_UnitSettings_Meter);
                                tvHb.setText(bco);
                            }
                        } catch (Exception e) {
                            // unreadable or malformed response is ignored
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<GebCoResponse> call, Throwable t) {

            }
        });
    }

    //请求预警
    private void requestAlarm(String geohash) {
        HttpUtil.getInstance().apiCurrents().alarm(geohash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!mIsCurDay || !TextUtils.equals(geohash, mGeoHash)) {
                    return;
                }
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            String string = body.string();
                            Log.e(TAG, "str: " + string);
                            // The body is expected to be a JSON array of alarms, parsed with a
                            // TypeToken so the generic element type is kept.
                            List<AlarmResponse> alarmResponses = new Gson().fromJson(string, new TypeToken<List<AlarmResponse>>() {
                            }.getType());
                            // An empty or null list hides the banner and returns early.
                            if (alarmResponses == null || alarmResponses.size() == 0) {
                                llWarningBg.setVisibility(GONE);
                                return;
                            }
                            llWarningBg.setVisibility(VISIBLE);
                            // With more than one alarm, the banner shows a generic
                            // multiple-warnings icon and text instead of details from any single
                            // entry.
                            if (alarmResponses.size() > 1) {
                                ivWarning.setImageResource(R.drawable.ic_warning_multiple_warning);
                                llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                                tvWarningName.setText(getContext().getString(R.string.text_multiple_warnings));
                            } else {
                                ivWarning.setImageResource(R.drawable.ic_warning_a_warning);
                                AlarmResponse alarmResponse = alarmResponses.get(0);
                                // A single alarm's background is chosen by its YJ level. Any other
                                // level falls back to the same background as YJ_LEVEL_4.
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
                                // The type name is put in front of the localized warnings word.
                                // Without a type name, only that word is shown.
                                if (!TextUtils.isEmpty(alarmResponse.getTypeName())) {
                                    String typeName = alarmResponse.getTypeName() + getContext().getString(R.string.text_warnings);
                                    tvWarningName.setText(typeName);
                                } else {
                                    tvWarningName.setText(getContext().getString(R.string.text_warnings));
                                }
                            }
                            // The dialog receives the full list in both branches.
                            mWarningDecDialog.setData(alarmResponses);
                        } catch (Exception e) {
                            // unreadable or malformed response is ignored
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged, and the banner keeps its current state.
                Log.e(TAG, "t: " + t.getMessage());

            }
        });
    }

}
