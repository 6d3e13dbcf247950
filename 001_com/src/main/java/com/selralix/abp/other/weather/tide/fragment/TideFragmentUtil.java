/*
 * Builds the data behind a tide-and-weather screen. It fetches tide harmonic constants and weather
 * forecasts for a geohash over Retrofit, caches them in the local database or a per-geohash file,
 * and reports every outcome through one listener keyed by Event names. The weather response is a
 * columnar table that setObiV2 regroups into one WeatherInfo per calendar day, holding
 * comma-joined per-slot strings. weathInfosToWeatherData splits those strings back into parallel
 * arrays sharing one slot index, which the rating, display, best-time and slot-position helpers
 * all read by position. It also manages the date-picker dialog, decides how many tide days the
 * user may browse, and derives y-axis marks for the tide chart.
 */
package com.selralix.abp.other.weather.tide.fragment;

import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.my.account.model.ConfigModel;
import com.selralix.abp.other.mall.act.BuyVipProductAct;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesWeather;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.model.MovementShow;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.abp.other.weather.tide.model.WeatherShow;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndex;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndexStr;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.view.calendar.CalendarPickerView;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AppCache;
import com.selralix.util.DateUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.widget.window.MyDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.java_websocket.util.FileUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances hold state: calendarDialog sets the calendar and calendarDialog fields that getSelDate
 * reads. getSelDate therefore only works on the same instance after calendarDialog has run, since
 * calendar is null before that.
 */
public class TideFragmentUtil {
    static TideFragmentUtil tideFragmentUtil;
    /**
     * Receives every result passed to emitStoreChange. It may be null, in which case results are
     * dropped without error.
     */
    TideFragmentUtilEvent event;
    /**
     * Reads and writes the weather cache. Each file is named by StringUtils.getGeohashCut of the
     * geohash, so addCach, getCachUpdate and getWeather must all derive the name the same way.
     */
    FileUtil file;
    public static String tag = "TideFragmentUtil";
    public TideFragmentUtil(TideFragmentUtilEvent event) {
        this.event = event;
        file= new FileUtil();
    }
    //渔潮时戳Mark
    public String[] timeMark24 = new String[]{"0", "3", "6", "9", "12", "15", "18", "21", "0"};
    /**
     * Axis labels in three-hour steps over two days: sixteen steps plus a closing midnight give 17
     * entries, just as the one-day array holds eight steps plus a closing 0.
     */
    public String[] timeMark48 = new String[]{"0", "3", "6", "9", "12", "15", "18", "21", "0", "3", "6", "9", "12", "15", "18", "21", "0"};
    //日历控件
    MyDialog calendarDialog;
    CalendarPickerView calendar;
    /**
     * Shows a date picker limited to seven days before today up to getTidesDays() days after it,
     * with the current tide date preselected. If today is the 10th and getTidesDays() returns 2,
     * the selectable range is the 3rd to the 12th. The handler is handed to the picker view.
     */
    public MyDialog calendarDialog(TidesViewData mtidesData,Activity act,Handler mHandler){
        if(calendarDialog!=null&&calendarDialog.isShowing()){
            return calendarDialog;
        }
        calendarDialog=new MyDialog(act, R.style.MyDialog);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        calendarDialog.setContentView(R.layout.calendar_dialog);
        calendarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        calendar = (CalendarPickerView) calendarDialog.findViewById(R.id.calendar_view);
        final ImageView left = (ImageView) calendarDialog.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only dismisses the dialog; the picker's selection is read later
                // through getSelDate.
                calendarDialog.dismiss();
            }
        });
        //设置时间范围
        String beforeStr = UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), -7);
        Date before = UtilityDateTime.getInstance().StringToDate(beforeStr);
        // The upper bound depends on login and VIP state through getTidesDays, so reopening the
        // dialog after those change widens or narrows the range.
        String nextStr = UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), getTidesDays());
        Date nextDate = UtilityDateTime.getInstance().StringToDate(nextStr);

        calendar.setHandler(mHandler);
        // The initial selection is parsed from the tide date string, so that date must lie inside
        // the range just computed.
        calendar.init(before, nextDate, new DateUtils().getStrToCalendar(mtidesData.getTideDate()));

        calendarDialog.show();
        return calendarDialog;
    }

    /**
     * Returns 2 when the config or its tidal-days entry is absent, or when the user is not logged
     * in. Otherwise VIP type 1 maps to the vip count, type 2 to the super-VIP count, and 0 or any
     * other value to the default count.
     */
    public int getTidesDays(){
        int ret;
        ConfigModel configBean = AppCache.getInstance().getMyConfig();
        if (configBean!=null&&configBean.getTidalDays()!=null){
            ConfigModel.TidalDaysEntity tidalDaysEntity  = configBean.getTidalDays();
            if(!AppCache.getInstance().islogin()){
                ret= 2;
                Loger.i(tag, "未登录");
            }else{
                int vip=AppCache.getInstance().vipType();
                Loger.i(tag, "---------vipType:"+ vip);
                // default shares the branch of case 0, so an unknown VIP type falls back to the
                // default day count instead of failing.
                switch (vip) {
                    case 0:
                    default:
                        ret= tidalDaysEntity.getDefaultX();
                        break;
                    case 1:
                        ret= tidalDaysEntity.getVip();//更多天数
                        break;
                    case 2:
                        ret= tidalDaysEntity.getSuperVip();//更多天数
                        break;
                }
            }
        }else{
            Loger.i(tag, "configBean==null");
            ret= 2;
        }
        return ret;
    }

    /**
     * Returns the picked day as yyyy-MM-dd, or null when nothing is selected, and closes the
     * dialog in both cases. Locale.ENGLISH keeps the digits in the form the date parsers elsewhere
     * expect.
     */
    public String getSelDate(){
        String datetemp=null;
        if(calendar.getSelectedDate()!=null){
            String str="yyyy-MM-dd";
            Date date = new Date(calendar.getSelectedDate().getTime());
            SimpleDateFormat sdf   =   new SimpleDateFormat (str, Locale.ENGLISH );
            datetemp= sdf.format(date);
            calendarDialog.dismiss();
        } else {
            calendarDialog.dismiss();
        }
        return datetemp;
    }

    /**
     * The first button only closes the dialog. The second also opens BuyVipProductAct.
     */
    public void NormalDialogStyleTwo(final Activity activity) {
        // Both buttons dismiss first; the second then starts the purchase screen from the given
        // activity.
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.content(StringUtils.getString(R.string.public_Camera_BuyVIPTip))
                .style(1).title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel),StringUtils.getString(R.string.public_General_ToPurchase))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23).isTitleShow(false).titleTextColor(Color.parseColor("#000000")).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent=new Intent(activity, BuyVipProductAct.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Each entry's element 0 is a millisecond timestamp; returns the entry closest to the current
     * time, or null for an empty list. While sel is null the comparison distance is to 0, so the
     * first entry is always taken. With now 1000 and stamps 400, 1300, 900, the choice moves from
     * 400 (600 away) to 1300 (300) to 900 (100). Strict less-than keeps the earlier entry on ties.
     */
    public  String[] getRecentTime(List<String[]> vis) {
        String[] sel = null;
        long nowTime = System.currentTimeMillis();
        for (int i = 0; i < vis.size(); i++) {
            long pTime = StringUtils.toLong(vis.get(i)[0]);
            long now_Sel = Math.abs((nowTime - (sel == null ? 0 : StringUtils.toLong(sel[0]))));
            long now_pos = Math.abs((nowTime - pTime));
            if (now_pos < now_Sel) {
                sel = vis.get(i);
            }
        }
        return sel;
    }

    /**
     * Minutes since local midnight: 14:35 gives 14 * 60 + 35 = 875.
     */
    public int nowTime() {
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        return (t.hour * 60 + t.minute);
    }

    /**
     * Returns the first day whose tday equals data exactly. Returns null when the list is null,
     * data is empty, or no day matches.
     */
    public WeatherInfo getWeatherInfo(List<WeatherInfo> weatherInfoList, String data) {
        if (weatherInfoList != null) {
            for (int i = 0; i < weatherInfoList.size(); i++) {
                Log.i(tag, "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
                if (weatherInfoList != null && weatherInfoList.get(i) != null && !StringUtils.isStringNull(weatherInfoList.get(i).getTday())
                        && !StringUtils.isStringNull(data) && data.equals(weatherInfoList.get(i).getTday())) {
                    return weatherInfoList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Sums the hours covered by the days that DateUtils.compareDate accepts against today. The
     * first accepted day and the last list entry use the span from gethour; any day between counts
     * as a full 24. With a first day "15,18,21" (6), one middle day (24) and a last day
     * "0,3,...,21" (22), the total is 52.
     */
    public int getAllHours(List<WeatherInfo> weatherInfoList) {
        int all = 0;
        String nowDate = DateUtils.getDate();
        boolean isone = true;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            WeatherInfo info = weatherInfoList.get(i);
            int hour = new Date().getHours();
            if (DateUtils.compareDate(nowDate, info.getTday())) {
                int allHour;
                // isone is cleared after the first accepted day, so only that day and the final
                // list entry can be partial.
                if ((i + 1) == weatherInfoList.size() || isone) {
                    String[] ttimes = info.getTtime().split(",");
                    int hours = gethour(ttimes);
                    allHour = hours;
                    Log.i(tag, info.getTtime() + "********:" + hours);
                } else {
                    allHour = 24;
                }
                isone = false;
                all += allHour;
            }
        }
        return all;
    }

    /**
     * Clears and refills the caller's list with one summary row per day accepted by
     * DateUtils.compareDate, and returns that same list. A null weather list returns null, but
     * only after the caller's list was already cleared. Hour counts follow the same
     * first-and-last-day rule as getAllHours.
     */
    public List<WeatherListShow> getAllWeatherInfo(List<WeatherListShow> list, List<WeatherInfo> weatherInfoList, String geoHash, boolean isTides) {
        list.clear();
        if(weatherInfoList==null){
            list=null;
            return list;
        }
        String nowDate = DateUtils.getDate();
        boolean isone = true;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            WeatherInfo info = weatherInfoList.get(i);
            int hour = new Date().getHours();
            if (DateUtils.compareDate(nowDate, info.getTday())) {
                int allHour;
                if ((i + 1) == weatherInfoList.size() || isone) {
                    String[] ttimes = info.getTtime().split(",");
                    int hours = gethour(ttimes);
                    Log.i(tag, info.getTtime() + "********:" + hours);
                    allHour = hours;
                } else {
                    allHour = 24;
                }
                isone = false;
                Log.i(tag, hour + "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
                //计算天气
                WeatherData weatherData = weathInfosToWeatherData(info);
                String[] ymd = info.getTday().split("-");
                int year=Integer.parseInt(ymd[0]);
                int mon=Integer.parseInt(ymd[1]);
                int day=Integer.parseInt(ymd[2]);
                Geohash.decode(geoHash);
                //获取当天平均降水量(转换单位)
                float precipitation = getDailyPrecipitation(weatherData.getPrecipitation());
                //云覆盖量，取当天的平均值
                float tcloudcover = getAVG(weatherData.getTcloudcover());
                float hcloudcover = getAVG(weatherData.getHcloudcover());
                float snow = getAVG(weatherData.getSnow());
                //获取图片
                String imageStr = TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover, snow);
                String spring = "";
                // The spring or neap name comes from a lunar-calendar lookup on the date string,
                // and is left empty when isTides is false.
                if (isTides) {
                    //获取大小潮
                    spring = ChineseCalendarGB.getInstance().getTideName(info.getTday());
                }
                //获取风速(转换单位)
                String windStr = TideWeatherUtil.getWindSpeedStr(getAVG(weatherData.getWindspeed()));
                double d = getAVG(weatherData.getWave());
                     String waves = TideWeatherUtil.getWaveStr(d);
                // Humidity is truncated by the int cast, so 78.9 becomes 78. Temperature uses the
                // extremes of the slot values, not an average.
                WeatherListShow show = new WeatherListShow(info.getTday(), imageStr, getMax(weatherData.getAirtemperature()), getMin(weatherData.getAirtemperature()), (int) getAVG(weatherData.getHumidity()),spring, windStr, waves, allHour);
                list.add(show);
            }

        }
        return list;
    }

    /**
     * Returns the hour span from the first to the last slot, adding one when the first slot is
     * hour 0. "0,3,...,21" gives 21 - 0 + 1 = 22, and "9,12,15" gives 6. A single slot gives 1 and
     * null gives 0.
     */
    private int gethour(String[] ttimes) {
        int hour=1;
        if (ttimes == null) {
            hour = 0;
        } else if (ttimes.length > 1) {
            int hour0 = StringUtils.toInt(ttimes[0]);
            hour = StringUtils.toInt(ttimes[ttimes.length - 1]) - hour0;
            if (hour0 == 0) {
                hour = hour + 1;
            }
        }
        return hour;
    }

    /**
     * Divides each slot value by 6, averages them and scales by 24. ["6","12"] gives (1 + 2) / 2 *
     * 24 = 36. An empty array yields NaN from the float 0/0.
     */
    public float getDailyPrecipitation(String[] array) {
        float count = 0;
        for (int i = 0; i < array.length; i++) {
            count = count + (StringUtils.toFloat(array[i]) / 6f);
        }
        return count / array.length * 24;
    }

    /**
     * Arithmetic mean of the parsed values: ["1","2","6"] gives 3. An empty array yields NaN,
     * which then reaches any caller that formats or compares it.
     */
    public float getAVG(String[] array) {
        float count = 0;
        for (int i = 0; i < array.length; i++) {
            count = count + (StringUtils.toFloat(array[i]));
        }
        return count / array.length;
    }

    /**
     * The running maximum starts at 0, so an empty array returns 0. Equal values simply replace
     * the current maximum.
     */
    public float getMax(String[] array) {
        float max = 0;
        for (int i = 0; i < array.length; i++) {
            float temp = StringUtils.toFloat(array[i]);
            if (max > temp) {

            } else {
                max = temp;
            }
        }
        return max;
    }

    /**
     * The running minimum starts at 1000, so an empty array returns 1000.
     */
    public float getMin(String[] array) {
        float min = 1000;
        for (int i = 0; i < array.length; i++) {
            float temp = StringUtils.toFloat(array[i]);
            if (min < temp) {

            } else {
                min = temp;
            }
        }
        return min;
    }
    /**
     * The declaration order decides the order in which getListWeatherShow's map iterates, and so
     * the order of the tiles built from it.
     */
    public static enum WeatherShowEnum {
        bodyFeelingTemperature,//体感温度
        wind,//风
        waves,//海浪
        tides,//潮汐
        waterTemperature,//水温
        humidity,//湿度
        airPressure,//气压
        uv,//紫外线
        aqi,//空气质量
    }
    /**
     * Builds the nine tiles with icon and label only; getWeatherShowInfo fills in their text. The
     * TreeMap comparator defers to the enum's own order. All nine keys are always present, which
     * getWeatherShowInfo relies on because it calls get() and dereferences the result without a
     * null check.
     */
    public Map<WeatherShowEnum, WeatherShow> getListWeatherShow() {
        Map<WeatherShowEnum, WeatherShow> hashMap = new TreeMap<>(new Comparator<WeatherShowEnum>() {
            @Override
            public int compare(WeatherShowEnum obj1, WeatherShowEnum obj2) {
                return obj1.compareTo(obj2);
            }
        });
        hashMap.put(WeatherShowEnum.bodyFeelingTemperature, new WeatherShow(R.drawable.tide_weather_feeling, R.string.Home_TideWeather_SendibleTemperature));
        hashMap.put(WeatherShowEnum.wind, new WeatherShow(R.drawable.tide_weather_wind, R.string.public_Weather_Windspeed));
        hashMap.put(WeatherShowEnum.waves, new WeatherShow(R.drawable.tide_weather_waves, R.string.public_Weather_WaveHeight));
        hashMap.put(WeatherShowEnum.tides, new WeatherShow(R.drawable.tide_weather_tides, R.string.public_Tide_WaveHeight));
        hashMap.put(WeatherShowEnum.waterTemperature, new WeatherShow(R.drawable.tide_weather_water_temperature, R.string.public_Tide_WaterTem));
        hashMap.put(WeatherShowEnum.humidity, new WeatherShow(R.drawable.tide_weather_shidu, R.string.Home_TideWeather_Humidity));
        hashMap.put(WeatherShowEnum.airPressure, new WeatherShow(R.drawable.tide_weather_air_pressure, R.string.Settings_UnitSettings_Pressure));
        hashMap.put(WeatherShowEnum.uv, new WeatherShow(R.drawable.tide_weather_ziwaixian, R.string.Home_TideWeather_UltravioletRays));
        hashMap.put(WeatherShowEnum.aqi, new WeatherShow(R.drawable.tide_weather_air_quality, R.string.Home_TideWeather_AirQuality));
        return hashMap;
    }




    /**
     * Clears and refills the caller's list with activity ratings for slot pos. Fishing and
     * swimming are always added. Surfing and diving are added only when isShowTide is set and wave
     * data exists. Every per-slot array read here must have at least pos + 1 elements.
     */
    public List<MovementShow> getMovementShow(List<MovementShow> list, boolean isShowTide, int pos, WeatherInfo weatherInfo, WeatherData weatherData, TidesViewData tidesData) {
        list.clear();
        //设置活动等级值
        long timeStamp = DateUtils.toTimeStamp(weatherInfo.getTday());
        // The slot time is midnight of tday plus the slot hour in milliseconds. Slot "15" adds 15
        // * 3,600,000 = 54,000,000, which still fits the int product before the cast.
        timeStamp += (long) (StringUtils.toInt(weatherData.getTtime()[pos]) * 60 * 60 * 1000);
        // The day's extreme temperatures over all slots are passed to getFishingLevel as element 1
        // and then element 0 of this pair, unlike the single-slot values that follow.
        float[] maxmin = Utility.getMaxMiN(weatherData.getAirtemperature());
        float mm = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
        float wind = StringUtils.toFloat(weatherData.getWindspeed()[pos]);
        float wdir = StringUtils.toFloat(weatherData.getWinddirection()[pos]);
        float tcdc = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
        float pres = StringUtils.toFloat(weatherData.getAirpressure()[pos]);
        float tmp = StringUtils.toFloat(weatherData.getAirtemperature()[pos]);
        float hr = StringUtils.toFloat(weatherData.getHumidity()[pos]);
        // Water temperature always uses the first sst value, whatever slot pos is.
        float sst = StringUtils.toFloat(weatherData.getSst()[0]);
        TideWeatherEnum.TW_FishingLevel fishingLevel = TideWeatherIndex.getFishingLevel(timeStamp, maxmin[1], maxmin[0], mm, wind, wdir, tcdc, pres, tmp);
        String context=TideWeatherIndexStr.getFishingLevelStr2(fishingLevel);
        // The first argument is the highest ordinal of the level enum and the second is the
        // computed ordinal, so a view can show the level against its range.
        MovementShow movementFish = new MovementShow(TideWeatherEnum.TW_FishingLevel.values().length - 1, fishingLevel.ordinal(),
                StringUtils.getString(R.string.Home_TideWeather_GoFishing), context, R.drawable.tide_bg_fish);
        list.add(movementFish);
        TideWeatherEnum.TW_SwimmingLevel swimmingLevel = TideWeatherIndex.getSwimLevel(tmp, hr);
        String swimmingContext = TideWeatherIndexStr.getSwimStr(swimmingLevel);
        MovementShow movementSwimm = new MovementShow(TideWeatherEnum.TW_SwimmingLevel.values().length - 1, swimmingLevel.ordinal(),
                StringUtils.getString(R.string.Home_TideWeather_Swimming), swimmingContext, R.drawable.tide_bg_swim);
        list.add(movementSwimm);
        if (isShowTide && weatherData.getWave() != null && weatherData.getWave().length > 0) {
            float waveH = StringUtils.toFloat(weatherData.getWave()[pos]);
            TideWeatherEnum.TW_SurfingLevel level = TideWeatherIndex.getSurfLevel(waveH, wind, mm);
            String str=TideWeatherIndexStr.getSurfingStr(level.ordinal());
            // Surfing and diving pass a fixed upper value of 3 instead of reading it from their
            // enums.
            MovementShow movementSurf = new MovementShow(3, level.ordinal(),
                    StringUtils.getString(R.string.Home_TideWeather_Surfing),str, R.drawable.tide_bg_surf);
            list.add(movementSurf);
            TideWeatherEnum.TW_DivingLevel level2 = TideWeatherIndex.getDiveLe(waveH, sst);
            String str2=TideWeatherIndexStr.getDiveLeStr(level2.ordinal());
            MovementShow movementdiv = new MovementShow(3, level2.ordinal(),
                    StringUtils.getString(R.string.Home_TideWeather_Diving), str2, R.drawable.tide_bg_dive);
            list.add(movementdiv);
        }
        return list;
    }

    public Map<WeatherShowEnum, WeatherShow> getWeatherShowInfo(Map<WeatherShowEnum, WeatherShow> weatherShowMap, boolean isShowTide, int pos, WeatherInfo weatherInfo, WeatherData weatherData, TidesViewData tidesData) {
        // Updates the text of the existing tiles in place for slot pos and returns the same map,
        // so the map must come from getListWeatherShow. The feeling-temperature tile is always
        // blanked.
        weatherShowMap.get(WeatherShowEnum.bodyFeelingTemperature).setContent("");

        //风
        String windStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(weatherData.getWinddirection()[pos]));
        String speed = UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[pos]);
        String speedUnit = UnitsUtil.getInstance().getWindSpeedResStr();
        // Speed and unit come from UnitsUtil, so the text follows the user's unit settings, not
        // the raw forecast units.
        weatherShowMap.get(WeatherShowEnum.wind).setContent(speed + speedUnit);
        //海浪
        if (isShowTide) {
            double d = StringUtils.toDouble(weatherData.getWave()[pos]);;
            String waveH = UnitsUtil.getInstance().getLength(d);
            String waveUnits = UnitsUtil.getInstance().getHeightUnitsResStr();
            String dirpwStr;
            if (!StringUtils.isStringNull(weatherData.getDirpw()[pos])) {
                dirpwStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(weatherData.getDirpw()[pos]));
            } else {
                dirpwStr = StringUtils.getString(R.string.noData);
            }
            weatherShowMap.get(WeatherShowEnum.waves).setContent(waveH + waveUnits);
        }
        Time t = new Time();
        t.setToNow();
        // An index into the tide curve at five-minute steps, taken from the current clock and not
        // from pos. At 14:35 it is 875 / 5 = 175, so tidePoints must hold at least that many
        // points from midnight.
        int location = (t.hour * 60 + t.minute) / 5;
        //潮汐
        if (isShowTide) {
            if (tidesData.getResult() != null && tidesData.getResult().tidePoints!=null&&tidesData.getResult().tidePoints.size() > 0) {

                TidePoint tidePoint = tidesData.getResult().tidePoints.get(location);
                if (tidePoint != null) {
                    //判断涨落
                    ConstituentInfo fenchao = ConstituentTides.somewhatTides(tidesData, tidePoint, 0);
                    String heightStr = UnitsUtil.getInstance().getHeight(tidePoint.getHeight() + "");
                    String heightResId = UnitsUtil.getInstance().getHeightUnitsResStr();
                    String str = "";
                    // Ebb or flow text is prefixed only when the constituent number lies between 1
                    // and 9. It reads ebb when the before value exceeds the rear value and flow
                    // otherwise; any other number shows the constituent text alone.
                    if (fenchao.getConstituentNumber() < 10 && fenchao.getConstituentNumber() > 0) {
                        if (fenchao.getBefore() > fenchao.getRear()) {
                            str = StringUtils.getString(R.string.Home_TideWeather_Ebb);
                        } else {
                            str = StringUtils.getString(R.string.Home_TideWeather_Flow);
                        }
                    }
                    Loger.i(tag, "------------fenchao:" + fenchao.toString());
                    weatherShowMap.get(WeatherShowEnum.tides).setContent(str + fenchao.getConstituent());
                }
            }
        }
        //水温
        String sst = UnitsUtil.getInstance().getTemperature(weatherData.getSst()[weatherData.getSst().length - 1])
                + UnitsUtil.getInstance().getTemperatureResStr();
        weatherShowMap.get(WeatherShowEnum.waterTemperature).setContent(sst);
        //湿度
        weatherShowMap.get(WeatherShowEnum.humidity).setContent(weatherData.getHumidity()[pos] + "%");
        //气压
        String airpressure = UnitsUtil.getInstance().getAirPressure(weatherData.getAirpressure()[pos])
                + UnitsUtil.getInstance().getAirPressureResStr();
        weatherShowMap.get(WeatherShowEnum.airPressure).setContent(airpressure);
        //紫外线
        if (weatherInfo.getUv() != null && weatherInfo.getUv().size() > 0) {
            // Picks the UV reading closest to now; element 1 of the pair is the value that is
            // mapped to a level string.
            String[] selUv = getRecentTime(weatherInfo.getUv());
            Loger.i(tag, StringUtils.toInt(selUv[1]) + "-------紫外线" + Arrays.toString(selUv) + "---" + DateUtils.dateLongToStr2(StringUtils.toLong(selUv[0]))
                    + "---" + TideWeatherIndexStr.getUVlevelStr(StringUtils.toFloat(selUv[1])));
            weatherShowMap.get(WeatherShowEnum.uv).setContent(TideWeatherIndexStr.getUVlevelStr(StringUtils.toFloat(selUv[1])));
        }
        //空气质量
        if (weatherInfo.getAqi() != null && weatherInfo.getAqi().size() > 0) {
            // Only the first AQI pair is read. setObiV2 stores a single pair per date, so this is
            // the day's only value.
            String[] uv = weatherInfo.getAqi().get(0);
            weatherShowMap.get(WeatherShowEnum.aqi).setContent(TideWeatherIndexStr.getAqilevelStr(StringUtils.toInt(uv[1])));
        }
        return weatherShowMap;
    }

    /**
     * Rates every slot of the day, groups the slot time ranges by level ordinal in a descending
     * TreeMap, and returns the ranges that share the highest ordinal. The last slot's range closes
     * at "00:00", so slot 21 gives "21:00~00:00". Returns null when there are no slots.
     */
    public List<String> optimumFishingTime(String tideDate, WeatherData weatherData) {
        float[] maxmin = Utility.getMaxMiN(weatherData.getAirtemperature());
        Map<Integer, List<String>> listMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj2.compareTo(obj1);
            }
        });
        for (int i = 0; i < weatherData.getTtime().length; i++) {
            int pos = i;
            long timeStamp = DateUtils.toTimeStamp(tideDate);
            timeStamp += (long) (StringUtils.toInt(weatherData.getTtime()[pos]) * 60 * 60 * 1000);
            float mm = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
            float wind = StringUtils.toFloat(weatherData.getWindspeed()[pos]);
            float wdir = StringUtils.toFloat(weatherData.getWinddirection()[pos]);
            float tcdc = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
            float pres = StringUtils.toFloat(weatherData.getAirpressure()[pos]);
            float tmp = StringUtils.toFloat(weatherData.getAirtemperature()[pos]);
            int le = TideWeatherIndex.getFishingLevel(timeStamp, maxmin[1], maxmin[0], mm, wind, wdir, tcdc, pres, tmp).ordinal();
            // Both branches build the same range text; they differ only in whether a list for this
            // level already exists.
            if (listMap.containsKey(le)) {
                String str = weatherData.getTtime()[pos] + ":00~" + (i == weatherData.getTtime().length - 1 ? "00:00" : (weatherData.getTtime()[pos + 1] + ":00"));
                listMap.get(le).add(str);
            } else {
                String str = weatherData.getTtime()[pos] + ":00~" + (i == weatherData.getTtime().length - 1 ? "00:00" : (weatherData.getTtime()[pos + 1] + ":00"));
                List<String> list = new ArrayList<>();
                list.add(str);
                listMap.put(le, list);
            }
        }
        List<String> value=null;
        Iterator<Map.Entry<Integer, List<String>>> iterator = listMap.entrySet().iterator();
        // Only the first entry is read, and with the reversed comparator that is the largest
        // ordinal.
        if (iterator.hasNext()) {
            Map.Entry<Integer, List<String>> entry = iterator.next();
            Loger.i(tag, "listMap--Key = " + entry.getKey() + ", Value = " + entry.getValue());
            value = entry.getValue();
        }
        return value;
    }

    /**
     * Keys given to the listener. The success keys carry a FishingSpots or a List of WeatherInfo;
     * the failure keys carry an empty or error string.
     */
    public enum Event {
        SEND_TIDEHC, SEND_TIDEHC_FAIL, SEND_WEATHER, SEND_WEATHER_FAIL
    }

    /**
     * With isCache set, a stored spot that passes isTrue is emitted and nothing is requested; with
     * no network, a failure is emitted instead. Without isCache, the server is always asked.
     * Success needs HTTP 200, a body that parses, and a non-empty hc. The spot is then saved, and
     * its result is emitted even if the save throws SQLiteException.
     */
    public void getGlobalTidehc(final String geohash,boolean isCache) {
        final String key = Event.SEND_TIDEHC.name();
        if(isCache){
            FishingSpots tempCach = FishDBHelper.getInstance().queryFishingSpotsByfid(geohash);
            if (tempCach != null && tempCach.isTrue()) {
                Loger.i(tag, "-----getGlobalTidehc: 获取缓存");
                emitStoreChange(key, tempCach);
                return;
            }
            // The network check is skipped when Global.CONTEXT is null, so the request is still
            // attempted.
            if(Global.CONTEXT!=null&&!SystemTool.getNetOpen(Global.CONTEXT)){
                String str = Event.SEND_TIDEHC_FAIL.name();
                emitStoreChange(str, "");
                return;
            }
        }
        Loger.i(tag, "-----geohash:" + geohash);
        Call<ResponseBody> call = HttpUtil.getInstance().apiOther().globaltideHc(geohash);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "--getGlobalTidehc:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String str = response.body().string();
                        Loger.i(tag, "str:" + str);
                        // A parse failure returns null here, which takes the failure branch below
                        // instead of throwing.
                        FishingSpots temp = getFishingSpots(str);
                        Loger.i(tag, "out temp:" + temp);
                        if (temp != null && !StringUtils.isStringNull(temp.getHc())){
                            try {
                                FishDBHelper.getInstance().saveFishingSpots(temp);
                            } catch (SQLiteException e) {}
                            emitStoreChange(key, temp);
                        } else {
                            emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        String str = Event.SEND_TIDEHC_FAIL.name();
                        emitStoreChange(str, "");
                    }
                } else {
                    String str = Event.SEND_TIDEHC_FAIL.name();
                    emitStoreChange(str, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String str = Event.SEND_TIDEHC_FAIL.name();
                emitStoreChange(str, "");
            }
        });
    }

    /**
     * Returns null when the text is not a JSON object, because the JSONException is caught here.
     */
    public FishingSpots getFishingSpots(String response) {
        FishingSpots fishingSpots = null;
        try {
            JSONObject obg = new JSONObject(response);
            fishingSpots = getFishingSpots(obg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fishingSpots;
    }

    /**
     * datum is optional and silently skipped when absent or not numeric. id, latlng and hc are
     * required, and any one missing makes the result null. latlng is stored as the spot's geohash.
     */
    public FishingSpots getFishingSpots(JSONObject response) {
        FishingSpots fishSport =null;
        try {
            fishSport = new FishingSpots();
            try {
                fishSport.setDatum((float) response.getDouble("datum") + "");
            } catch (Exception e) {
            }
            fishSport.setFid(response.getString("id"));
            fishSport.setGeohash(response.getString("latlng"));
            Loger.i(tag, "---hc:" + response.getString("hc"));
            fishSport.setHc(response.getString("hc"));
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag, "---FishingSpots e:");
            fishSport=null;
        }
        return fishSport;
    }

    /**
     * With isCache set, cached days are emitted at once, but the request still goes out, so the
     * listener can receive SEND_WEATHER twice: cache first, then fresh data. With no cache and no
     * network it fails immediately. The request carries hasc always, and the cached update stamp
     * only when isCache is set.
     */
    public void getWeather(final String geohash2, boolean isCache) {
        final String key = Event.SEND_WEATHER.name();
        if(isCache){
            final List<WeatherInfo> list = addCach(geohash2);
            if (list!=null&&list.size() > 0) {
                Loger.i(tag, "------有缓存天气信息:");
                emitStoreChange(key, list);
            } else {
                if (!SystemTool.getNetOpen(Global.CONTEXT)) {
                    weatherFail("");
                    return;
                }
            }
        }
        final String hasc = AppCache.getInstance().getHasc();
        // Read before the request so the server can compare it with its own update stamp; it is 0
        // when no cache file exists.
        final long update = getCachUpdate(geohash2);
        Loger.i(tag, "向服务器请求天气信息:");
        Map<String, Object> map = new HashMap<>();
        map.put("hasc", hasc);
        if (isCache) {
            map.put("update", update);
        }
        final String fileName = StringUtils.getGeohashCut(geohash2);
        Call<ResponseBody> call = HttpUtil.getInstance().apiOther().globaltideWeatherNewV2(geohash2, map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "createFishSpotInfo.getCode():" + response.code());
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                        Loger.i(tag, "向服务器请求天气信息str:" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A body of exactly {"code":0} is answered from the file cache. str stays empty
                // when the body is null or unreadable, which then falls to the status check.
                if(str.equals("{\"code\":0}")){
                    final List<WeatherInfo> list = addCach(geohash2);
                    if (list!=null&&list.size() > 0) {
                        Loger.i(tag, "---000---有缓存天气信息:");
                        emitStoreChange(key, list);
                    } else {
                        weatherFail("");
                    }
                }else if (response.code() == 200) {
                    Loger.i(tag, "str:" + str);
                    List<WeatherInfo> infos = new ArrayList<>();
                    if (!StringUtils.isStringNull(str)) {
                        // Converts the server table into the cached day-list JSON; null means a
                        // required field was absent.
                        String oldJson = setObiV2(str,geohash2);
                        if (!StringUtils.isStringNull(oldJson)) {
                            TidesWeather weather = getTidesHCAndWeather(oldJson);
                            if (weather != null && weather.getRet() == 0 && weather.getData().size() > 0 && weather.getData().size() > 0) {
                                infos = getWeatherInfos(weather);
                            }
                            if (infos != null && infos.size() > 0) {
                                // The file is rewritten only when at least one day from today
                                // onward survived filtering, so an all-past response cannot
                                // replace the cache.
                                file.addFile(oldJson,fileName);
                                emitStoreChange(key, infos);
                            } else {
                                final List<WeatherInfo> list = addCach(geohash2);
                                if (list!=null&&list.size() > 0) {
                                    Loger.i(tag, "------有缓存天气信息:");
                                    emitStoreChange(key, list);
                                } else {
                                    weatherFail("");
                                }
                            }
                        } else {
                            weatherFail("");
                        }
                    } else {
                        weatherFail("");
                    }
                } else {
                    // Non-200 responses pass ErrorUtil's description of the response on to the
                    // listener.
                    weatherFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                weatherFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Every weather failure path goes through here, so the listener always sees the same key and
     * only the message differs.
     */
    private void weatherFail(String error) {
        String str = Event.SEND_WEATHER_FAIL.name();
        emitStoreChange(str, error);
    }

    /**
     * Returns the cached days from today onward, or an empty list when the file is absent,
     * unreadable or unparseable, since every exception is caught. It never returns null.
     */
    public List<WeatherInfo> addCach(String geoHash) {
        String fileName=StringUtils.getGeohashCut(geoHash);
        String jsonStr;
        try {
            jsonStr = file.readSDFile(fileName);
            if (!TextUtils.isEmpty(jsonStr)) {
                TidesWeather weather = getTidesHCAndWeather(jsonStr);
                if (weather != null && weather.getRet() == 0 && weather.getData().size() > 0) {
                    Log.i(tag, "-----缓存天气-----："+jsonStr);
                    if (weather.getData().size() > 0){
                        return getWeatherInfos(weather);
                    }
                }
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Returns the update stamp stored in the cache file, or 0 when no usable file exists.
     */
    public long getCachUpdate(String geoHash){
        String fileName=StringUtils.getGeohashCut(geoHash);
        String jsonStr;
        jsonStr = file.readSDFile(fileName);
        if (!TextUtils.isEmpty(jsonStr)) {
            TidesWeather weather = getTidesHCAndWeather(jsonStr);
            if (weather != null && weather.getRet() == 0 && weather.getData().size() > 0) {
                return weather.getUpdate();
            }
        }
        return 0;
    }

    /**
     * Keeps the days whose getDaySub is at least 0, in their original order, and stamps both
     * geohashes onto each kept day. The WeatherInfo objects inside weather are changed in place,
     * not copied.
     */
    public List<WeatherInfo> getWeatherInfos(TidesWeather weather) {
        List<WeatherInfo> weatherList = weather.getData();
        List<WeatherInfo> WeatherInfos = new ArrayList<>();
        DateUtils dateUtils = new DateUtils();
        for (int i = 0; i < weatherList.size(); i++) {
            Log.i(tag, "i=" + i + "缓存  weatherList.get(i).getTday():" + weatherList.get(i).getTday());
            if (!StringUtils.isStringNull(weatherList.get(i).getTday()) && dateUtils.getDaySub(weatherList.get(i).getTday()) >= 0) {
                weatherList.get(i).setWeatherGeohash(weather.getWeatherGeohash());
                weatherList.get(i).setWaveGeohash(weather.getWaveGeohash());
                WeatherInfos.add(weatherList.get(i));
            }
        }
        return WeatherInfos;
    }

    /**
     * Any Gson failure is swallowed and gives null, so callers must check for null before calling
     * getRet.
     */
    public TidesWeather getTidesHCAndWeather(String jsonStr) {
        Gson gson = new Gson();
        Type listType = new TypeToken<TidesWeather>() {
        }.getType();
        TidesWeather thw=null;
        try {
            thw = gson.fromJson(jsonStr, listType);
        } catch (Exception e) {
        }
        return thw;
    }

    /**
     * Parses a JSON array of rows whose element 0 is a millisecond timestamp, and groups the rows
     * by the local date string of that stamp. Rows at 08:00 and 14:00 on the same day end up under
     * one key in a two-element list.
     */
    public Map<String, List<String[]>> getMap(String str) {
        Loger.i(tag, "-----JSON:" + str);
        List<String[]> visListTemp;
        Map<String, List<String[]>> retMap = new HashMap<>();
        List<String[]> lists = JsonParserHelper.getInstance().gsonList(str, new com.google.gson.reflect.TypeToken<List<String[]>>() {
        }.getType());
        for (int i = 0; i < lists.size(); i++) {
            String visListData = UtilityDateTime.getInstance().timestampToDate(StringUtils.toLong(lists.get(i)[0]));
            if (retMap.containsKey(visListData)) {
                retMap.get(visListData).add(lists.get(i));
            } else {
                visListTemp = new ArrayList<>();
                visListTemp.add(lists.get(i));
                retMap.put(visListData, visListTemp);
            }
        }
        for (String key : retMap.keySet()) {
            Loger.i(tag, "----key:" + key + " values:" + retMap.get(key).size());
        }
        return retMap;
    }

    /**
     * Turns the server response into the JSON form kept in the cache file. data, weatherGeohash,
     * waveGeohash, update, sst and header are required, and any of them missing gives null through
     * the JSONException catch. vis, uv, pm25 and aqi are optional, each in its own try, so one bad
     * extra only leaves its map empty.
     */
    public String setObiV2(String response, String geoHash) {
        Loger.i(tag, "setObi:");
        JSONObject person;
        JSONArray dataArr;
        String weatherGeohash;
        String waveGeohash;
        long update;
        String sstArr;
        Map<String, List<String[]>> visMap;
        Map<String, List<String[]>> uvMap;
        Map<String, List<String[]>> pm25Map;
        Map<String, List<String[]>> aqiMap;
        String json;
        String fdate;
        String visStr;
        try {
            person = (JSONObject) new JSONTokener(response).nextValue();
            String dataStr0 = person.getString("data");
            dataArr = new JSONArray();
            // An empty or "[]" data value leaves dataArr empty, so the result still parses but
            // holds no days.
            if (!StringUtils.isStringNull(dataStr0) && (!dataStr0.equals("[]"))) {
                dataArr = person.getJSONArray("data");
            }
            weatherGeohash = person.getString("weatherGeohash");
            waveGeohash = person.getString("waveGeohash");
            update = person.getLong("update");
            // sst is flattened to one comma string by stripping brackets and attached unchanged to
            // every day.
            sstArr = person.getString("sst").replace("[", "").replace("]", "");
            visMap = new HashMap<>();
            uvMap = new HashMap<>();
            pm25Map = new HashMap<>();
            aqiMap = new HashMap<>();
            try {
                visStr = person.getString("vis");
                if (!StringUtils.isStringNull(visStr)) {
                    visMap = getMap(visStr);
                }
            } catch (Exception e1) {
            }
            try {
                String uvStr = person.getString("uv");
                if (!StringUtils.isStringNull(uvStr)) {
                    uvMap = getMap(uvStr);
                }
            } catch (Exception e1) {
            }
            try {
                String pm25Str = person.getString("pm25");
                if (!StringUtils.isStringNull(pm25Str)) {
                    pm25Map = getMap(pm25Str);
                }
            } catch (Exception e1) {
            }
            try {
                String aqiStr = person.getString("aqi");
                if (!StringUtils.isStringNull(aqiStr)) {
                    List<String[]> lists = JsonParserHelper.getInstance().gsonList(aqiStr,
                            new com.google.gson.reflect.TypeToken<List<String[]>>() {}.getType());
                    Loger.i(tag, "--aqiStr--json:" + aqiStr);
                    for (int i = 0; i < lists.size(); i++) {
                        String date = lists.get(i)[0];
                        // AQI dates arrive as eight digits and are split 4-2-2 and joined with
                        // hyphens to match the yyyy-MM-dd day keys. A later entry for the same
                        // date replaces an earlier one.
                        fdate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                        String[] array = {fdate, lists.get(i)[1]};
                        List<String[]> list = new ArrayList<>();
                        list.add(array);
                        aqiMap.put(fdate, list);
                    }
                    for (String key : aqiMap.keySet()) {
                        Loger.i(tag, "--aqiMap--key:" + key + " values:" + aqiMap.get(key).size());
                    }
                }
            } catch (Exception e1) {
            }
            Map<String, WeatherInfo> weatherMap = new HashMap<>();
            String headerStr = person.getString("header");

            // The header and each data row are flattened by stripping brackets and splitting on
            // commas, so column j of a row lines up with header j. This needs values without
            // commas or brackets inside them. Quotes are removed from header names only.
            headerStr =headerStr.replace("[", "").replace("]", "");
            String[] heardArr = headerStr.split(",");
            for (int i = 0; i < dataArr.length(); i++) {
                Loger.i(tag, "-------i" + i);
                String dataItem = String.valueOf(dataArr.get(i));
                dataItem = dataItem.replace("[", "").replace("]", "");
                String[] dataItemArr = dataItem.split(",");
                boolean isOne;
                WeatherInfo oldWeatherInfo;
                String ts = "";
                String pres = "";
                String tmp = "";
                String hcdc = "";
                String rh = "";
                String lcdc = "";
                String mcdc = "";
                String mm = "";
                String snow = "";
                String tcdc = "";
                String wdir = "";
                String gust = "";
                String wind = "";
                String wave = "";
                String dirpw = "";
                String perpw = "";
                String swdir2 = "";
                String swell2 = "";
                String swper2 = "";
                String wvhgt = "";
                String swdir1 = "";
                String swell1 = "";
                String swper1 = "";
                String wvdir = "";
                String wvper = "";

                // Header names are matched case-insensitively, and unknown columns are ignored, so
                // a new server column cannot shift the known fields.
                for (int j = 0; j < heardArr.length; j++) {
                    String harrArr = heardArr[j].replaceAll("\"", "");
                    if (harrArr.equalsIgnoreCase("ts")) {
                        ts = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("pres")) {
                        pres = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("tmp")) {
                        tmp = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("hcdc")) {
                        hcdc = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("rh")) {
                        rh = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("lcdc")) {
                        lcdc = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("mcdc")) {
                        mcdc = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("mm")) {
                        mm = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("snow")) {
                        snow = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("tcdc")) {
                        tcdc = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wdir")) {
                        wdir = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("gust")) {
                        gust = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wind")) {
                        wind = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wave")) {
                        wave = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("dirpw")) {
                        dirpw = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("perpw")) {
                        perpw = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swdir2")) {
                        swdir2 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swell2")) {
                        swell2 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swper2")) {
                        swper2 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wvhgt")) {
                        wvhgt = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swdir1")) {
                        swdir1 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swell1")) {
                        swell1 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("swper1")) {
                        swper1 = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wvdir")) {
                        wvdir = dataItemArr[j];
                    } else if (harrArr.equalsIgnoreCase("wvper")) {
                        wvper = dataItemArr[j];
                    }
                }

                oldWeatherInfo = new WeatherInfo();
                long dateLong = 0;
                try {
                    // A ts that cannot be parsed leaves 0, filing the row under the local date of
                    // epoch 0.
                    dateLong = Long.parseLong(ts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dataStr = UtilityDateTime.getInstance().timestampToDate(dateLong);
                String hours = UtilityDateTime.getInstance().timestampToDateHH(dateLong);
                Log.i(tag, "日期--dataStr:" + dataStr + "：" + hours);
                // The first row of a date creates the day and attaches that date's vis, uv, pm25
                // and aqi lists; later rows of the date reuse the same object.
                if (!weatherMap.containsKey(dataStr)) {
                    isOne = true;
                    Log.i(tag, "添加日期--dataStr:" + dataStr);
                    oldWeatherInfo.setTday(dataStr);
                    oldWeatherInfo.setSst(sstArr);
                    if (visMap != null && visMap.containsKey(dataStr))
                        oldWeatherInfo.setVis(visMap.get(dataStr));
                    if (uvMap != null && uvMap.containsKey(dataStr))
                        oldWeatherInfo.setUv(uvMap.get(dataStr));
                    if (pm25Map != null && pm25Map.containsKey(dataStr))
                        oldWeatherInfo.setPm25(pm25Map.get(dataStr));
                    if (aqiMap != null && aqiMap.containsKey(dataStr))
                        oldWeatherInfo.setAqi(aqiMap.get(dataStr));
                } else {
                    isOne = false;
                    oldWeatherInfo = weatherMap.get(dataStr);
                }
                // Each later row appends its value after a comma, so two rows with pres 1012 and
                // 1010 give "1012,1010". Every field is appended even when empty, which keeps all
                // strings at one element per slot for the split in weathInfosToWeatherData.
                pres = isOne ? pres : oldWeatherInfo.getAirpressure() + "," + pres;//压力
                oldWeatherInfo.setAirpressure(pres);
                tmp = isOne ? tmp : oldWeatherInfo.getAirtemperature() + "," + tmp;//温度
                oldWeatherInfo.setAirtemperature(tmp);
                hcdc = isOne ? hcdc : oldWeatherInfo.getHcloudcover() + "," + hcdc;//高层云覆盖率
                oldWeatherInfo.setHcloudcover(hcdc);
                rh = isOne ? rh : oldWeatherInfo.getHumidity() + "," + rh;//湿度
                oldWeatherInfo.setHumidity(rh);
                lcdc = isOne ? lcdc : oldWeatherInfo.getLcloudcover() + "," + lcdc;//低层云覆盖率
                oldWeatherInfo.setLcloudcover(lcdc);
                mcdc = isOne ? mcdc : oldWeatherInfo.getMcloudcover() + "," + mcdc;//中层云覆盖率
                oldWeatherInfo.setMcloudcover(mcdc);
                mm = isOne ? mm : oldWeatherInfo.getPrecipitation() + "," + mm;//降水量
                oldWeatherInfo.setPrecipitation(mm);
                tcdc = isOne ? tcdc : oldWeatherInfo.getTcloudcover() + "," + tcdc;//总云覆盖率
                oldWeatherInfo.setTcloudcover(tcdc);
                snow = isOne ? snow : oldWeatherInfo.getSnow() + "," + snow;//降雪量
                oldWeatherInfo.setSnow(snow);
                wdir = isOne ? wdir : oldWeatherInfo.getWinddirection() + "," + wdir;//风向
                oldWeatherInfo.setWinddirection(wdir);
                gust = isOne ? gust : oldWeatherInfo.getWindgusts() + "," + gust;//最大风速
                oldWeatherInfo.setWindgusts(gust);
                wind = isOne ? wind : oldWeatherInfo.getWindspeed() + "," + wind;//风速
                oldWeatherInfo.setWindspeed(wind);
                wave = isOne ? wave : oldWeatherInfo.getWave() + "," + wave;//主要波浪高度
                oldWeatherInfo.setWave(wave);
                dirpw = isOne ? dirpw : oldWeatherInfo.getDirpw() + "," + dirpw;//主要波浪方向
                oldWeatherInfo.setDirpw(dirpw);
                perpw = isOne ? perpw : oldWeatherInfo.getPerpw() + "," + perpw;//主要波浪周期
                oldWeatherInfo.setPerpw(perpw);
                wvhgt = isOne ? wvhgt : oldWeatherInfo.getWvhgt() + "," + wvhgt;//风浪高度
                oldWeatherInfo.setWvhgt(wvhgt);
                wvdir = isOne ? wvdir : oldWeatherInfo.getWvdir() + "," + wvdir;//风浪方向
                oldWeatherInfo.setWvdir(wvdir);
                wvper = isOne ? wvper : oldWeatherInfo.getWvper() + "," + wvper;//风浪周期
                oldWeatherInfo.setWvper(wvper);
                swdir1 = isOne ? swdir1 : oldWeatherInfo.getSwdir1() + "," + swdir1;//涌浪方向1
                oldWeatherInfo.setSwdir1(swdir1);
                swell1 = isOne ? swell1 : oldWeatherInfo.getSwell1() + "," + swell1;//涌浪高度1
                oldWeatherInfo.setSwell1(swell1);
                swper1 = isOne ? swper1 : oldWeatherInfo.getSwper1() + "," + swper1;//涌浪周期1
                oldWeatherInfo.setSwper1(swper1);
                swdir2 = isOne ? swdir2 : oldWeatherInfo.getSwdir2() + "," + swdir2;//涌浪方向2
                oldWeatherInfo.setSwdir2(swdir2);
                swell2 = isOne ? swell2 : oldWeatherInfo.getSwell2() + "," + swell2;//涌浪高度2
                oldWeatherInfo.setSwell2(swell2);
                swper2 = isOne ? swper2 : oldWeatherInfo.getSwper2() + "," + swper2;//涌浪周期2
                oldWeatherInfo.setSwper2(swper2);
                // Slot hours are appended in the same way, so ttime element i names the hour of
                // element i in every other field.
                hours = isOne ? hours : oldWeatherInfo.getTtime() + "," + hours;//TIME
                oldWeatherInfo.setTtime(hours);
                // Only a new day is put in the map; later rows change the stored object directly.
                if (isOne) {
                    weatherMap.put(dataStr, oldWeatherInfo);
                }
            }
            //文件存时间戳和geohash
            TidesWeather tidesWeather = new TidesWeather();
            tidesWeather.setUpdate(update);
            tidesWeather.setWeatherGeohash(weatherGeohash);
            tidesWeather.setWaveGeohash(waveGeohash);
            // Days are stored in date order, and the device time zone is recorded with them.
            tidesWeather.setData(mapToJson(weatherMap));
            tidesWeather.setTz(Utility.getTimeZoneD());
            tidesWeather.setRet(0);
            tidesWeather.setGeohash(geoHash);
            Gson gson = new Gson();
            json = gson.toJson(tidesWeather);
            Log.i(tag, "--更新时间--update:" + UtilityDateTime.getInstance().timestampToDate(update));
            Log.i(tag, "----new oldJson:" + json);
        } catch (JSONException ex) {
            Log.i(tag, "----new oldJson--异常:");
            ex.printStackTrace();
            ex.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Sorts the date keys as strings; zero-padded yyyy-MM-dd keys sort chronologically, so the
     * list runs from earliest to latest day.
     */
    public List<WeatherInfo> mapToJson(Map<String, WeatherInfo> weatherMap) {
        Object[] key = weatherMap.keySet().toArray();
        Arrays.sort(key);
        List<WeatherInfo> lis = new ArrayList<>();
        for (int i = 0; i < key.length; i++) {
            WeatherInfo val = weatherMap.get(key[i]);
            lis.add(val);
        }
        return lis;
    }


    public interface TideFragmentUtilEvent {
        void MyEmitStoreChange(String key, Object object);
    }

    /**
     * Null-safe, so an instance built without a listener can still run requests.
     */
    public void emitStoreChange(String key, Object object) {
        if (event != null)
            event.MyEmitStoreChange(key, object);
    }

    /**
     * Parses a yyyy-MM-dd date and computes that day's tide curve from the spot's datum and hc
     * with the device time zone. A malformed date throws from the split or parse.
     */
    public TideResult getResult(String strdate, FishingSpots fishingSpots) {
        String[] ymd=strdate.split("-");
        int mYear=Integer.parseInt(ymd[0]);
        int mMonth=Integer.parseInt(ymd[1]);
        int mDay=Integer.parseInt(ymd[2]);
        return Tides.tideResultFor(
                mYear,
                mMonth,
                mDay,
                Utility.getTimeZoneD(),
                StringUtils.toDouble(fishingSpots.getDatum()),
                fishingSpots.getHc());
    }

    /**
     * Derives five y-axis marks from today's tide points and also copies today's result into the
     * result that getWeatherShowInfo reads. With heights from 1.0 to 4.0, space is 0.5, the step
     * is round(100.54) / 100 = 1.01, and the start is round(49.5) / 100 = 0.5. The marks are then
     * rounded to one decimal as 0.5, 1.5, 2.5, 3.5, 4.5.
     */
    public void initMarkData(TidesViewData tidesData) {
        TideResult result = tidesData.getTodayResult();
        double max=-100;
        double min=100;
        if(result.tidePoints!=null){
            for(TidePoint tidePoint:result.tidePoints){
                if(tidePoint.getHeight()>max){
                    max=tidePoint.getHeight();
                }
                if(tidePoint.getHeight()<min){
                    min=tidePoint.getHeight();
                }
            }
        }
        double space=(max-min)/6;
        float ystep = Math.round((max - min + 2 * space) / 4 * 100 + 0.54f) / 100f;
        float yStartMark = (float) ((Math.round((min -space) * 100 - 0.5f)) / 100f);
        // Steps under 0.1 in size are widened to 0.1, keeping their sign. A flat curve would
        // otherwise get a 0.01 step and five marks that all round to the same value.
        if (Math.abs(ystep) < 0.1f) {
            if (ystep < 0) {
                ystep = -0.1f;
            } else {
                ystep = 0.1f;
            }
        }
        Log.i(tag, "ystep:" + ystep + " yStartMark:" + yStartMark);
        float[] waveMark = new float[5];
        for (int i = 0; i < waveMark.length; i++) {
            float markValue = yStartMark + i * ystep;
            waveMark[i] = Math.round(10 * markValue) / 10f;
        }
        tidesData.setWaveMark(waveMark);
        tidesData.setResult(result);
    }

    /**
     * Returns 2 when now lies within the slot and at or past its midpoint, and 1 when it lies in
     * the first half. It also returns 1 when now precedes the first slot (pos 0), and 0 otherwise.
     * For a 9 to 12 slot, 10:00 gives 60 against 120, so 1; 11:00 gives 120 against 60, so 2.
     */
    private int getIsPos(String startHour, String endHour, int pos) {
        int ret = 0;
        int startTime = StringUtils.toInt(startHour) * 60;
        int endTime = StringUtils.toInt(endHour) * 60;
        Calendar c = Calendar.getInstance();
        int nowTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        Loger.i(tag, pos + "getIsPos--startTime:" + startTime + "--endTime:" + endTime + " nowTime:" + nowTime);
        int startMinus = (nowTime - startTime);
        int endMinus = (endTime - nowTime);
        if (startMinus >= 0 && endMinus >= 0) {
            if (startMinus >= endMinus) {
                Loger.i(tag, "----在中间--2--");
                ret = 2;
            } else {
                Loger.i(tag, "----在中间--1--");
                ret = 1;
            }
        } else {
            if (nowTime < startTime && pos == 0) {
                Loger.i(tag, "----第一条----");
                ret = 1;
            } else {
                Loger.i(tag, "----不在范围----");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Walks the slots, treating each slot's end as the next slot's start, or 24 for the last one,
     * and stops at the first getIsPos hit. A 1 selects that slot. A 2 selects the next slot unless
     * i is one of the last two, in which case i itself is kept. Returns 0 when no slot matches.
     */
    public int getweatherDataPos(WeatherData mweatherData, int time) {
        int ret=0;
        for (int i = 0; i < mweatherData.getTtime().length; i++) {
            String startHour = mweatherData.getTtime()[i];
            String endHour = (i == mweatherData.getTtime().length - 1) ? "24" : mweatherData.getTtime()[i + 1];
            Loger.e(tag,"-------------------i:"+i);
            int isPos=getIsPos(startHour, endHour, i);
            if(isPos==1){
                ret=i;
                break;
            }else if(isPos==2){
                // With slots 0,3,...,21 at 04:30, slot 3 to 6 gives 90 against 90, which is 2, so
                // index 2 (hour 6) is returned.
                ret=(i<mweatherData.getTtime().length-2)?(i+1):i;
                break;
            }
        }
        Loger.i(tag,"------retretret------------i:"+ret);
        return ret;
    }

    /**
     * Returns the slot nearest to hour:minute. An hour at or before the first slot gives 0, and at
     * or after the last slot gives the last index. Otherwise the scan runs downward to the first
     * slot at or below the hour. With slots 0,3,6,... at 4:45, slot 3 is 1.75 away and slot 6 is
     * 1.25 away, so index 2 wins; ties go to the earlier slot.
     */
    public int getweatherDataPos(WeatherData weatherData,int hour,int minute) {
        int pos=-99;
        if(hour<=StringUtils.toInt(weatherData.getTtime()[0])){
            pos=0;
        }else if(hour<StringUtils.toInt(weatherData.getTtime()[weatherData.getTtime().length-1])){
            for(int j=weatherData.getTtime().length-1;j>=0;j--){
                int time=StringUtils.toInt(weatherData.getTtime()[j]);
                if(hour>time){
                    float hour2=hour+minute/60f;
                    int beforeTime=(j<=weatherData.getTtime().length-1)?StringUtils.toInt(weatherData.getTtime()[j+1]):-10;
                    if(Math.abs(hour2-time)<=Math.abs(hour2-beforeTime)){
                        pos=j;
                    }else{
                        pos=j+1;
                    }
                    break;
                }else if(time==hour){
                    pos=j;
                    break;
                }
            }
        }else {
            pos=weatherData.getTtime().length-1;
        }
        return pos;
    }

    public WeatherData weathInfosToWeatherData(WeatherInfo weathInfos) {
        WeatherData mweatherData = new WeatherData();
        // The -1 limit keeps trailing empty strings, so "1,2," yields three elements and every
        // per-slot array stays as long as ttime. sst comes from a separate server array, so its
        // length can differ from ttime's.
        mweatherData.setTtime(weathInfos.getTtime().split(",", -1));//Time（0-24）
        mweatherData.setWinddirection(weathInfos.getWinddirection().split(",", -1));//风向
        mweatherData.setWindspeed(weathInfos.getWindspeed().split(",", -1));//风速
        mweatherData.setWindgusts(weathInfos.getWindgusts().split(",", -1));//最大风速
        mweatherData.setPrecipitation(weathInfos.getPrecipitation().split(",", -1));//降水量
        mweatherData.setAirpressure(weathInfos.getAirpressure().split(",", -1));//压力
        mweatherData.setAirtemperature(weathInfos.getAirtemperature().split(",", -1));//温度
        mweatherData.setHumidity(weathInfos.getHumidity().split(",", -1));// 湿度
        mweatherData.setTcloudcover(weathInfos.getTcloudcover().split(",", -1));//总云覆盖率
        mweatherData.setLcloudcover(weathInfos.getLcloudcover().split(",", -1));//低层云覆盖率
        mweatherData.setMcloudcover(weathInfos.getMcloudcover().split(",", -1));//中层云覆盖率
        mweatherData.setHcloudcover(weathInfos.getHcloudcover().split(",", -1));//高层云覆盖率
        mweatherData.setDirpw(weathInfos.getDirpw().split(",", -1));//主要波浪方向
        mweatherData.setPerpw(weathInfos.getPerpw().split(",", -1));//主要波浪周期
        mweatherData.setWave(weathInfos.getWave().split(",", -1));//主要波浪高度
        mweatherData.setSnow(weathInfos.getSnow().split(",", -1));//降雪量
        mweatherData.setSst(weathInfos.getSst().split(",", -1));//水温
        return mweatherData;
    }
}
