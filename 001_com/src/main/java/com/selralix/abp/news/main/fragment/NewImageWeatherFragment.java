/*
 * Shows one catch record's weather, and its tide when tidal info is present, as a card with a
 * weather image, a weather name, a multi-line description and a temperature. setData stores the
 * record and calls setUi. onCreateView binds the views and calls setUi again if a record was
 * already set, so the two calls may come in either order. setUi computes every text on a new
 * background thread, keeping results in the imageStr, weatherName and mStr fields and a local
 * StringBuilder, then posts one runnable to the activity's UI thread to fill the views. The views
 * are unbound in onDestroyView, and both setUi and the posted runnable return early when tvWeather
 * is null.
 */
package com.selralix.abp.news.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.fragment.TideFragmentUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;

@SuppressLint("ValidFragment")
public class NewImageWeatherFragment extends Fragment {
    String tag = NewImageWeatherFragment.class.getSimpleName();
    /**
     * Root of the inflated layout, set only in onCreateView.
     */
    View view;

    @Bind(R.id.weatherImage)
    SimpleDraweeView weatherImage;
    @Bind(R.id.tvWeather)
    TextView tvWeather;
    @Bind(R.id.tvDescribe)
    TextView tvDescribe;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;

    /**
     * If this runs before onCreateView, setUi returns at once because tvWeather is still null, and
     * onCreateView repeats the call once the views exist.
     */
    public void setData(StoriesBean.CatchrecordBean bean) {
        this.bean = bean;
        setUi();
    }

    /**
     * Read from the background thread that each setUi call starts, so every thread uses whichever
     * record is current when it runs.
     */
    StoriesBean.CatchrecordBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.new_image_weather, container, false);
        ButterKnife.bind(this, view);
        if (bean != null)
            setUi();
        return view;
    }

    /**
     * These three fields are written on the background thread and read by the runnable posted to
     * the UI thread. mStr is only assigned when the record has a temperature, so otherwise it
     * keeps the value from an earlier call.
     */
    String imageStr;
    String weatherName;
    String mStr;

    public void setUi() {
        // A null tvWeather means the views are not bound yet or were unbound, so there is nothing
        // to fill.
        if (tvWeather == null)
            return;
        // Clears the old description at once, so stale text is not shown while the thread computes
        // the new one.
        tvDescribe.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isTide = false;
                // A record counts as tidal only when the string form of its tidal info is
                // non-empty according to StringUtils.isStringNull.
                if (bean != null && bean.getTidalInfo() != null && !StringUtils.isStringNull(bean.getTidalInfo().toString())) {
                    Loger.i(tag, "bean.getTidalInfo():" + bean.getTidalInfo().toString());
                    isTide = true;
                }
                // Without weather data the thread ends here and nothing is posted, so the
                // description stays cleared.
                if (bean == null || bean.getWeatherData() == null)
                    return;
                String date = UtilityDateTime.formatDatetoString(bean.getCatchTime());
                double[] doubles = Geohash.decode(bean.getPoslocation());
                // The first three '-'-separated parts of the formatted catch date are parsed as
                // year, month and day. parseInt throws if any part is not numeric.
                String[] str = date.split("-");
                int year = Integer.parseInt(str[0]);
                int month = Integer.parseInt(str[1]);
                int day = Integer.parseInt(str[2]);
                // Time.set takes the catch time in milliseconds. Its hour picks the weather image,
                // and its hour and minute pick the tide sample.
                Time time = new Time();
                time.set(bean.getCatchTime());

                StoriesBean.CatchrecordBean.WeatherDataBean weatherData = bean.getWeatherData();
                float precipitation = StringUtils.toFloat(bean.getWeatherData().getPrecipitation());
                float tcloudcover = StringUtils.toFloat(bean.getWeatherData().getTcloudcover());
                float hcloudcover = StringUtils.toFloat(bean.getWeatherData().getHcloudcover());
                float snow = StringUtils.toFloat(bean.getWeatherData().getSnow());
                // The two decoded geohash values are passed in reverse index order, element 1
                // first and element 0 second.
                SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(doubles[1], doubles[0],
                        year, month, day, Utility.getTimeZoneD());
                imageStr = TideWeatherUtil.getWeatherImage(sunMoonTime, time.hour,
                        precipitation, tcloudcover, hcloudcover, snow);
                weatherName = TideWeatherUtil.getWeatherName(precipitation, tcloudcover, hcloudcover, snow);

                StringBuilder sb = new StringBuilder();
                sb.replace(0, sb.length(), "");
                if (isTide) {
                    // The result only matters in the Chinese locale, where it chooses which of two
                    // string resources follows the tide name. Other locales get the tide name
                    // alone.
                    boolean deadTide = ChineseCalendarGB.isAliveWater();
                    String str1;
                    if (LanguageUtil.getInstance().isChina()) {
                        int deadTideS = deadTide ? R.string.public_Tide_DeadTide : R.string.public_Weather_DeadTide;
                        String tide = StringUtils.getString(deadTideS);
                        str1 = ChineseCalendarGB.getInstance().getTideName(date) + tide + ", ";

                    } else {
                        str1 = ChineseCalendarGB.getInstance().getTideName(date) + ", ";
                    }
                    sb.append(str1);
                    // Tide results are computed for the catch day and for the days at offsets -1,
                    // +1 and +2. All four are stored in TidesViewData for the constituent
                    // calculation.
                    TideFragmentUtil util = new TideFragmentUtil(null);
                    FishingSpots spots = util.getFishingSpots(bean.getTidalInfo().toString());
                    TideResult today_result = util.getResult(date, spots);
                    String yesterday = UtilityDateTime.getInstance().nDaysAfterOneDateString(date, -1);
                    String tomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(date, +1);
                    String afterTomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(date, +2);
                    TidesViewData tidesViewData = new TidesViewData();
                    tidesViewData.setResult(today_result);
                    tidesViewData.setTodayResult(today_result);
                    tidesViewData.setYesterdayResult(util.getResult(yesterday, spots));
                    tidesViewData.setTomorrowResult(util.getResult(tomorrow, spots));
                    tidesViewData.setAfterTomorrowResult(util.getResult(afterTomorrow, spots));
                    // tide points are sampled every 5 minutes
                    int tt = time.hour * 60 + time.minute;
                    tt /= 5;
                    TidePoint tidePoint = today_result.tidePoints.get(tt);
                    StringUtils.getString(R.string.noData);
                    String infoStr = "";
                    ConstituentInfo info = ConstituentTides.somewhatTides(tidesViewData, tidePoint, 0);
                    // A flow or ebb label is added only when the constituent number is from 1 to
                    // 9. Ebb is chosen when before exceeds rear, otherwise Flow.
                    if (info.getConstituentNumber() < 10 && info.getConstituentNumber() > 0) {
                        int str2=R.string.Home_TideWeather_Flow;
                        if (info.getBefore() >  info.getRear()) {
                            str2 = R.string.Home_TideWeather_Ebb;
                        }
                        infoStr = StringUtils.getString(str2);
                    }
                    // The constituent text and a comma are appended even when no flow or ebb label
                    // was set.
                    infoStr += (info.getConstituent() + ", ");
                    String height = UnitsUtil.getInstance().getHeight(tidePoint.getHeight() + "") + UnitsUtil.getInstance().getHeightUnitsResStr();
                    infoStr += StringUtils.getString(R.string.public_Tide_WaveHeight) + height;
                    sb.append(infoStr);
                    sb.append("\n");
                }
                String result = "";
                // Direction and level are added only when a wind level is present. The converted
                // wind speed with its unit is always appended.
                if (!StringUtils.isStringNull(weatherData.getWindLevel())) {
                    result = TideWeatherUtil.getWindDirectionStr2(StringUtils.toFloat(weatherData.getWinddirection()))
                            + String.format(StringUtils.getString(R.string.public_Weather_Level),
                            weatherData.getWindLevel()) + " ";
                }
                result += UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()) + UnitsUtil.getInstance().getWindSpeedResStr();
                sb.append(result);
                // Only tidal records get the wave height and a newline here. Without them, the
                // humidity text follows the wind speed on the same line.
                if (isTide) {
                    double wave = StringUtils.toDouble(weatherData.getWave());
                    String waveS = UnitsUtil.getInstance().getLength(wave) + UnitsUtil.getInstance().getHeightUnitsResStr();
                    sb.append(", " + StringUtils.getString(R.string.public_Weather_WaveHeight) + waveS);
                    sb.append("\n");
                }
                // The temperature goes to its own view through mStr rather than into the
                // description.
                if (!StringUtils.isStringNull(weatherData.getTemperature())) {
                    mStr = UnitsUtil.getInstance().getTemperature(weatherData.getTemperature()) + UnitsUtil.getInstance().getTemperatureUnit();
                    Loger.i(tag, "wendu====" + mStr);
                }
                // Humidity, pressure and water temperature are each appended only when non-empty.
                // The first two end with ", ", and water temperature ends the text.
                if (!StringUtils.isStringNull(weatherData.getHumidity())) {
                    sb.append(StringUtils.getString(R.string.Home_TideWeather_Humidity) + weatherData.getHumidity() + "%, ");
                }
                if (!StringUtils.isStringNull(weatherData.getPressure())) {
                    String pressure = UnitsUtil.getInstance().getAirPressure(weatherData.getPressure()) + UnitsUtil.getInstance().getAirPressureUnits();
                    sb.append(StringUtils.getString(R.string.Settings_UnitSettings_Pressure) + pressure + ", ");
                }
                if (!StringUtils.isStringNull(weatherData.getWaterTemperature())) {
                    String temperature = UnitsUtil.getInstance().getTemperature(weatherData.getWaterTemperature()) + UnitsUtil.getInstance().getTemperatureUnit();
                    sb.append(StringUtils.getString(R.string.public_Tide_WaterTem) + temperature);
                    Loger.i(tag, "水温====" + temperature);
                }
                // Nothing is posted when the fragment is detached or its activity is finishing, so
                // the views keep the cleared description.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because onDestroyView may have unbound the views while
                            // the background thread was running.
                            if (tvWeather == null)
                                return;
                            // The image view is made visible and loaded only for a non-empty image
                            // name. Otherwise its visibility is left as it was.
                            if (!StringUtils.isStringNull(imageStr)) {
                                weatherImage.setVisibility(View.VISIBLE);
                                DisplayImage.getInstance().showWeatherNewsLeftTide(weatherImage, imageStr);
                            }
                            tvWeather.setText(weatherName);
                            tvDescribe.setText(sb);
                            tvTemperature.setText(mStr);
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which makes pending setUi work and posted runnables
        // return early.
        ButterKnife.unbind(this);
    }
}
