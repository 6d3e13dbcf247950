/*
 * Fetches per-day weather for a geohash, merges atmosphere, air-quality, UV, sea-temperature and
 * wave data into WeatherInfo rows, and reports the outcome to a listener as named events.
 * getWeather calls a primary endpoint and hands any failure to getWeather2, which calls a second
 * endpoint and is the only path that reports SEND_WEATHER_FAIL. Both pass the parsed
 * WeatherDataAll to composeWeatherData, which splits the atmosphere series into days with
 * WeatherInfoNewToWeatherInfo and then attaches the other sources to each day. Static helpers turn
 * forecast time strings into shifted millisecond timestamps, derive an AQI from pollutant readings
 * by breakpoint interpolation, and expand a day's comma-joined series into WeatherData arrays.
 * Instance helpers read cached weather, look up a day, and find the hour slot nearest the current
 * or a given time.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.other.weather.bean.AqSave;
import com.selralix.abp.other.weather.bean.AqiDataOneDay;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesWeather;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.network.HttpUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.model.AqiBean;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.UviBean;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.utils.FileUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instance methods report only through the listener given to the constructor; the conversion and
 * AQI helpers are static and need no instance.
 */
public class TideUtil {
    private static final String TAG =TideUtil.class.getSimpleName();

    /**
     * Only the names travel: callers pass Event.X.name() as the string key to MyEmitStoreChange,
     * so renaming a constant changes the key that listeners compare against.
     */
    public enum Event {
        //------------tide and weather
        SEND_TIDEHC,
        SEND_TIDEHC_FAIL,
        SEND_WEATHER,
        SEND_WEATHER_FAIL
    }

    /**
     * Receiver for every emitted event; it may be null, in which case emitStoreChange discards
     * results.
     */
    TideFragmentUtilEvent event;

    /**
     * eventName is an Event constant's name; msg is a List<WeatherInfo> for SEND_WEATHER and an
     * empty string for SEND_WEATHER_FAIL in the shown code.
     */
    public interface TideFragmentUtilEvent {
        void MyEmitStoreChange(String event, Object msg);
    }

    public TideUtil(TideFragmentUtilEvent event) {
        this.event = event;
    }


    /**
     * Linear search returning the first entry whose tday equals day as a string. A null list, a
     * day that StringUtils.isStringNull rejects, or no match all yield null; null entries in the
     * list are passed over.
     */
    public WeatherInfo getWeatherInfo(List<WeatherInfo> weatherInfoList, String day) {

        if (weatherInfoList == null) {
            return null;
        }
        for (int i = 0; i < weatherInfoList.size(); i++) {

            Log.i(TAG, "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
            if (weatherInfoList.get(i) != null
                    && (!StringUtils.isStringNull(weatherInfoList.get(i).getTday()))
                    && (!StringUtils.isStringNull(day))
                    && (day.equals(weatherInfoList.get(i).getTday()))) {
                return weatherInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * Largest value after StringUtils.toFloat. The running maximum starts at 0, so an empty array
     * or all-negative values give 0; {"-2","5.5","3"} gives 5.5.
     */
    public float getMax(String[] fl) {

        float F = 0.0f;
        for (int i = 0; i < fl.length; i++) {
            F = Math.max(F, StringUtils.toFloat(fl[i]));
        }
        return F;
    }

    /**
     * Smallest value after StringUtils.toFloat. The running minimum starts at 1000, so an empty
     * array gives 1000 and no result exceeds 1000; {"12","7.5"} gives 7.5.
     */
    public float getMin(String[] fl) {
        float F = 1000.0f;
        for (int i = 0; i < fl.length; i++) {
            F = Math.min(F, StringUtils.toFloat(fl[i]));
        }
        return F;
    }


    /**
     * Starts an asynchronous fetch from the primary weather API. Every failure path, namely an
     * unreadable body, a non-200 code, JSON that Gson cannot map, a transport error or
     * composeWeatherData returning null, hands over to getWeather2 with the same geohash and query
     * map; only success emits SEND_WEATHER with the composed list.
     */
    public void getWeather(final String geohash) {
        final String key = Event.SEND_WEATHER.name();
        Map<String, Object> map = new HashMap<String, Object>();
        // The single query parameter t=geohash is reused unchanged by the fallback request.
        map.put("t", "geohash");

        HttpUtil.getInstance().apiWeather()
                .getWeatherAll(geohash, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonResult = "";
                        // With a null body jsonResult stays empty; Gson maps an empty string to
                        // null, composeWeatherData returns null for that, and the fallback runs
                        // instead of an exception.
                        if (response.body() != null) {
                            try {
                                jsonResult = response.body().string();
                            } catch (Exception e) {
                                e.printStackTrace();
                                getWeather2(geohash, map);
                                return;
                            }
                        }

                        // Codes other than 200 ignore whatever body was read and go straight to
                        // the fallback.
                        if (response.code() == 200) {
                            WeatherDataAll weatherDataAll;
                            try {
                                weatherDataAll = new Gson().fromJson(jsonResult, WeatherDataAll.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getWeather2(geohash, map);
                                return;
                            }
                            // Null here means the payload lacked the atmosphere dataset, which the
                            // day split requires.
                            List<WeatherInfo> weatherList = composeWeatherData(weatherDataAll, geohash);
                            if (weatherList != null) {
                                emitStoreChange(key, weatherList);
                            } else {
                                getWeather2(geohash, map);
                            }
                        } else {
                            getWeather2(geohash, map);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        getWeather2(geohash, map);
                    }
                });
    }

    /**
     * Fallback request to a second API with the same inputs. It mirrors getWeather but ends the
     * chain: every failure emits SEND_WEATHER_FAIL through weatherFail, with a centered toast for
     * a body-read error, a null composed list and a non-200 code, and no toast for a Gson error or
     * a transport error.
     */
    private void getWeather2(final String geohash, Map<String, Object> map) {
        final String key = Event.SEND_WEATHER.name();
        HttpUtil.getInstance().apiNews()
                .globaltideWeatherAll(geohash, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonResult = "";
                        if (response.body() != null) {
                            try {
                                jsonResult = response.body().string();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastHelper.getInstance().ToastMessage("获取天气数据失败="+e.getMessage(), Gravity.CENTER);
                                weatherFail();
                                return;
                            }
                        }

                        // A null body reaches this check with an empty jsonResult, which Gson maps
                        // to null, so composeWeatherData returns null and the toast-and-fail
                        // branch runs.
                        if (response.code() == 200) {
                            WeatherDataAll weatherDataAll;
                            try {
                                weatherDataAll = new Gson().fromJson(jsonResult, WeatherDataAll.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                weatherFail();
                                return;
                            }
                            List<WeatherInfo> weatherList = composeWeatherData(weatherDataAll, geohash);
                            if (weatherList != null) {
                                emitStoreChange(key, weatherList);
                            } else {
                                //weatherList == null
                                ToastHelper.getInstance().ToastMessage("获取天气数据失败 weatherList == null", Gravity.CENTER);
                                weatherFail();
                            }
                        } else {
                            ToastHelper.getInstance().ToastMessage("获取天气数据失败 response.code(): "+response.code(), Gravity.CENTER);
                            weatherFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        weatherFail();
                    }
                });
    }

    /**
     * The failure payload is an empty string rather than null.
     */
    private void weatherFail() {
        emitStoreChange(Event.SEND_WEATHER_FAIL.name(), "");
    }

    /**
     * Loads weather cached on storage in the file named by StringUtils.getGeohashCut(geohash).
     * Returns an empty list, never null, when the read text is empty, cannot be parsed, has ret
     * other than 0 or has no data rows; otherwise it returns the rows kept by getWeatherInfos.
     */
    public List<WeatherInfo> addCach(String geohash) {
        String mapCach = "";
        String cutGeohash = StringUtils.getGeohashCut(geohash);
        mapCach = FileUtils.readSDFile(cutGeohash);
        List<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();

        if (!TextUtils.isEmpty(mapCach)) {
            TidesWeather tidesWeather = null;
            tidesWeather = TideUtil
                    .getTidesHCAndWeather(mapCach);
            // The size check guards against a cache that parsed but holds no days; the inner
            // repeat of the same check never changes the outcome.
            if (tidesWeather != null
                    && tidesWeather.getRet() == 0
                    && tidesWeather.getData().size() > 0) {
                Log.i(TAG, "-----缓存天气-----：" + mapCach);
                if (tidesWeather.getData().size() > 0) {
                    weatherList = getWeatherInfos(tidesWeather);
                }
            }
        }
        return weatherList;
    }

    /**
     * Filters the cached rows in their stored order, keeping those with a non-empty tday for which
     * DateUtils.getDaySub returns 0 or more. Kept rows are the same objects held by
     * tidesWeatherTmp and are modified in place, so the geohash fields set below are visible
     * through the original list too.
     */
    public List<WeatherInfo> getWeatherInfos(TidesWeather tidesWeatherTmp) {
        List<WeatherInfo> weatherList = tidesWeatherTmp.getData();
        List<WeatherInfo> newWeatherList = new ArrayList<WeatherInfo>();
        DateUtils dateUtils = new DateUtils();
        for (int i = 0; i < weatherList.size(); i++) {
            Log.i(TAG, "i=" + i + "缓存  weatherList.get(i).getTday():" + weatherList.get(i).getTday());
            if (!StringUtils.isStringNull(weatherList.get(i).getTday())) {
                if ((dateUtils.getDaySub(weatherList.get(i).getTday())) >= 0) {
                    // Each kept row is stamped with the container's weather and wave geohashes,
                    // which are stored once per cache file rather than per row.
                    weatherList.get(i).setWeatherGeohash(tidesWeatherTmp.getWeatherGeohash());
                    weatherList.get(i).setWaveGeohash(tidesWeatherTmp.getWaveGeohash());
                    newWeatherList.add(weatherList.get(i));
                }
            }
        }
        return newWeatherList;
    }

    /**
     * Parses cached text into TidesWeather; any Gson exception, such as malformed JSON, returns
     * null, and addCach treats null as no cache.
     */
    public static TidesWeather getTidesHCAndWeather(String jsonResult) {
        Gson gson = new Gson();
        Type type = new TypeToken<TidesWeather>() {
        }.getType();
        try {
            return gson.fromJson(jsonResult, type);
        }catch (Exception e){
            return null;
        }

    }


    /**
     * 发射信息
     *
     * @param eventName
     * @param values
     */
    public void emitStoreChange(String eventName, Object values) {
        // With no listener the event is dropped without error.
        if (event != null) {
            event.MyEmitStoreChange(eventName, values);
        }
    }

    public static TideResult getResult(String jsonResult, FishingSpots fishingSpots) {
        String tday = jsonResult;
        String[] ymd = tday.split("-");
        int y = Integer.parseInt(ymd[0]), m = Integer.parseInt(ymd[1]), d = Integer
                .parseInt(ymd[2]);
        TideResult result = Tides.tideResultFor(y, m, d, Utility.getTimeZoneD(), StringUtils.toDouble(fishingSpots.getDatum()), fishingSpots.getHc());
        return result;
    }


    /**
     * 比较当前时间在数组范围内（第几个位置）
     *
     * @param startStr  开始时间
     * @param endStr    结束时间
     * @param i         第几个位置
     * @return  0：不在范围   1：在中间且更靠近startStr，或第一条且当前时间早于startStr     2：在中间且更靠近endStr
     *
     */
    private int getIsPos(String startStr,String endStr,int i) {

        // Hours become minutes of the day so they compare with the current local time; startStr
        // "6" and endStr "9" give 360 and 540.
        int source =  StringUtils.toInt(startStr)*60;
        int target =  StringUtils.toInt(endStr)*60;
        Calendar calendar = Calendar.getInstance();
        // The clock is read on each call, so slots scanned in one loop may see different minutes
        // if the minute changes mid-scan.
        int random = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE);

        // Both ends are inclusive, so a time equal to one slot's end also matches the next slot's
        // start; callers stop at the first match, giving the earlier slot.
        if(random >= source && random <= target){//判断是否在这个中间
            int mid =  (random - source);//当前时间数组是目标的一半，则向前走一个
            int mid2 = (target - random);

            // The nearer end decides, and a tie counts as nearer the end. With 360..540: 08:00
            // (480) is 120 from start and 60 from end, giving 2; 07:00 (420) gives 1; 07:30 (450)
            // ties at 90 and gives 2.
            if (mid >= mid2) {
                Loger.i(TAG, "----在中间--2--");
                return 2;
            } else {
                Loger.i(TAG, "----在中间--1--");
                return 1;//
            }
        }
        else if((random < source) && i==0){//第一条,判断是否在起始时间的前半部分
            Loger.i(TAG,"----第一条----");
            return 1;//第一条
        }
        else{
            Loger.i(TAG,"----不在范围----");
            return 0;//
        }
    }

    /** 数据下标
     * @param s
     * @return
     */
    public int getweatherDataPos(WeatherData s) {
        // Returns the index into s.getTtime() for the current time, scanning slots in order and
        // stopping at the first that getIsPos accepts; the last slot ends at hour 24. Result 1
        // keeps the slot, result 2 moves to the next one, and with no accepting slot the index is
        // 0. With hours 0,3,…,21, at 10:00 slot 9–12 is nearer its start and gives 3; at 11:00 it
        // is nearer its end and gives 4.
        int ipos = 0,ret=0;
            //循环对比
        for (int i = 0; i < s.getTtime().length; i++) {

            String itemStart = s.getTtime()[i];
            // The last slot has no next entry, so its end is fixed at 24, the end of the day.
            String itemEnd = (i==s.getTtime().length-1)?"24":(s.getTtime()[i+1]);

            Loger.e(TAG, "-------------------i:" + i);
            ipos = getIsPos(itemStart,itemEnd,i);

            switch (ipos) {
                case 0:
                    break;
                case 1:
                    ret=i;
                    // Setting i to the length ends the for loop after this pass; a plain break
                    // would only leave the switch.
                    i = s.getTtime().length;
                    break;
                case 2:


                    // No step forward from the last two slots (indices length−2 and length−1).
                    // With 8 slots, a late match in slot 5 gives 6, while a late match in slot 6
                    // stays 6.
                    if (i < s.getTtime().length-2) {
                        ret=i+1;
                        //当前时间更靠近endStr，往后走一条
                    } else {//当前时间是第后一条，所以不需要往后面走
                        ret=i;
                    }
                    i = s.getTtime().length;
                    break;
            }

        }
        Loger.i(TAG,"------retretret------------i:"+ret);
        return ret;
    }


    /**
     * As getweatherDataPos(s), for time (minutes after midnight) instead of now: the slot holding
     * time, or the next one when time is in the second half of a slot (not in the last two).
     */
    public int getweatherDataPos(WeatherData s, int time) {
        String[] ttime = s.getTtime();
        for (int i = 0; i < ttime.length; i++) {
            int start = StringUtils.toInt(ttime[i]) * 60;
            // Same bounds as getIsPos: the last slot ends at 1440 minutes and both ends are
            // inclusive, so a boundary minute belongs to the earlier slot, which then steps
            // forward because it is at that slot's end.
            int end = (i == ttime.length - 1 ? 24 : StringUtils.toInt(ttime[i + 1])) * 60;
            if (time >= start && time <= end) {
                // With hours 0,3,…,21 and time 660 (11:00), slot 9–12 spans 540..720; 120 >= 60,
                // so the result is 4, while time 600 gives 3.
                return time - start >= end - time && i < ttime.length - 2 ? i + 1 : i;
            }
            if (time < start && i == 0) {
                return 0;
            }
        }
        // Reached when no slot covers time, for example a time above 1440 or an empty ttime array;
        // the result is then 0, the same as a time before the first slot.
        return 0;
    }

    /**
     * Expands a day's comma-joined series into parallel String arrays indexed like ttime. The
     * split limit -1 keeps trailing empty fields, so a series ending in a comma keeps one slot per
     * hour. The nine series split without a null check (ttime, wind direction, speed, gusts,
     * precipitation, pressure, temperature, humidity, total cloud) must be non-null, or a
     * NullPointerException is thrown.
     */
    public static WeatherData weathInfosToWeatherData(WeatherInfo weatherInfo) {

        WeatherData weatherData = new WeatherData();
        //每3小时的 时间
        weatherData.setTtime(weatherInfo.getTtime().split(",", -1));
        // Placeholder for every optional series that is null: one array of nulls with ttime's
        // length, shared by all those fields, so writing into one of them changes the others.
        String[] strings= new String[weatherData.getTtime().length];
        //每3小时的 风向
        weatherData.setWinddirection(weatherInfo.getWinddirection().split(",", -1));
        //每3小时的 风力
        weatherData.setWindspeed(weatherInfo.getWindspeed().split(",", -1));
        //每3小时的 风阵风
        weatherData.setWindgusts(weatherInfo.getWindgusts().split(",", -1));
        //每3小时的 降雨量
        weatherData.setPrecipitation(weatherInfo.getPrecipitation().split(",", -1));
        //每3小时 气压
        weatherData.setAirpressure(weatherInfo.getAirpressure().split(",", -1));
        //每3小时的 气温
        weatherData.setAirtemperature(weatherInfo.getAirtemperature().split(",", -1));
        //每3小时的 湿度
        weatherData.setHumidity(weatherInfo.getHumidity().split(",", -1));
        //每3小时的 总云量
        weatherData.setTcloudcover(weatherInfo.getTcloudcover().split(",", -1));

        // Optional series fall back to the placeholder, so every array field of the returned
        // WeatherData is non-null.
        if(weatherInfo.getLcloudcover()!=null)
            weatherData.setLcloudcover(weatherInfo.getLcloudcover().split(",", -1));
        else
            weatherData.setLcloudcover(strings);
        if(weatherInfo.getMcloudcover()!=null)
            weatherData.setMcloudcover(weatherInfo.getMcloudcover().split(",", -1));
        else
            weatherData.setMcloudcover(strings);
        if(weatherInfo.getHcloudcover()!=null)
            weatherData.setHcloudcover(weatherInfo.getHcloudcover().split(",", -1));
        else
            weatherData.setHcloudcover(strings);

        //每3小时的 波浪方向与周期
        if(weatherInfo.getDirpw()!=null)
            weatherData.setDirpw(weatherInfo.getDirpw().split(",", -1));
        else
            weatherData.setDirpw(strings);
        //每3小时的 波浪方向与周期
        if(weatherInfo.getPerpw()!=null)
            weatherData.setPerpw(weatherInfo.getPerpw().split(",", -1));
        else
            weatherData.setPerpw(strings);
        //每3小时的 波浪高度
        if(weatherInfo.getWave()!=null)
            weatherData.setWave(weatherInfo.getWave().split(",", -1));
        else
            weatherData.setWave(strings);
        //每3小时的 波高的方向****
        if(weatherInfo.getWvdir()!=null)
            weatherData.setWvdir(weatherInfo.getWvdir().split(",", -1));
        else
            weatherData.setWvdir(strings);
        //每3小时的 波高的周期****
        if(weatherInfo.getWvper()!=null)
            weatherData.setWvper(weatherInfo.getWvper().split(",", -1));
        else
            weatherData.setWvper(strings);
        //每3小时的 波高的大小****
        if(weatherInfo.getWvhgt()!=null)
            weatherData.setWvhgt(weatherInfo.getWvhgt().split(",", -1));
        else
            weatherData.setWvhgt(strings);

        //每3小时的 第一涌的方向****
        if(weatherInfo.getSwdir1()!=null)
            weatherData.setSwdir1(weatherInfo.getSwdir1().split(",", -1));
        else
            weatherData.setSwdir1(strings);
        //每3小时的 第一涌的大小****
        if(weatherInfo.getSwell1()!=null)
            weatherData.setSwell1(weatherInfo.getSwell1().split(",", -1));
        else
            weatherData.setSwell1(strings);
        //每3小时的 第一涌的周期****
        if(weatherInfo.getSwper1()!=null)
            weatherData.setSwper1(weatherInfo.getSwper1().split(",", -1));
        else
            weatherData.setSwper1(strings);
        //每3小时的 第二涌的方向****
        if(weatherInfo.getSwdir2()!=null)
            weatherData.setSwdir2(weatherInfo.getSwdir2().split(",", -1));
        else
            weatherData.setSwdir2(strings);
        //每3小时的 第二涌的大小****
        if(weatherInfo.getSwell2()!=null)
            weatherData.setSwell2(weatherInfo.getSwell2().split(",", -1));
        else
            weatherData.setSwell2(strings);
        //每3小时的 第二涌的周期****
        if(weatherInfo.getSwper2()!=null)
            weatherData.setSwper2(weatherInfo.getSwper2().split(",", -1));
        else
            weatherData.setSwper2(strings);

        //每3小时的 降雪量****
        if(weatherInfo.getSnow()!=null)
            weatherData.setSnow(weatherInfo.getSnow().split(",", -1));
        else
            weatherData.setSnow(strings);
        //每3小时的 水温****
        if(weatherInfo.getSst()!=null)
            weatherData.setSst(weatherInfo.getSst().split(",", -1));
        else
            weatherData.setSst(strings);

        // The sea-temperature list is passed through without splitting; composeWeatherData fills
        // it with Kelvin values padded to 24.
        weatherData.setS_wen(weatherInfo.getS_wen());
        return weatherData;

    }
    /**
     * @return yyyy-MM-dd HH:mm:ss 格式时间加上时区偏移后的时间戳
     */
    public static long getTimesByStrZone0(String sdate) {
        //处理T
        sdate = sdate.replace("T", " ");
        // Parses a forecast time of the form yyyy-MM-ddTHH:mm:ss (the T is replaced by a space) in
        // the device's default time zone, then adds SystemTool.getTimeZoneD() hours in
        // milliseconds; an offset of 8 adds 8 × 3,600,000 = 28,800,000 ms. The string must carry
        // seconds to match the pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // If parsing fails, date keeps this current time, so a bad string yields now plus the
        // offset rather than 0.
        Date date = new Date();
        try {
            date = dateFormat.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (date != null) ? (long) (date.getTime())
                + (long) ((SystemTool.getTimeZoneD()) * 60f * 60f * 1000) : 0;

    }

    /**
     * @return 获取今日凌晨时间戳  yyyy-MM-dd 00:00:00
     */
    private static long getTodayStartTimes() {
        // Formats now as yyyy-MM-dd and parses it back, which drops the time of day and yields
        // local midnight in milliseconds; 0 if the parse fails. Unlike getTimesByStrZone0, no zone
        // offset is added.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String sdate = format.format(date.getTime());
        long startMillions = 0;
        try {
            date = format.parse(sdate);
            if (date != null)
                startMillions = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startMillions;
    }

    /* -----------------从天气、空气质量、海面温度、海浪模型，整合得到WeatherInfo分天实体对象-----------  */

    /**
     * 天气、空气质量、海面温度、海浪模型，整合得到WeatherInfo分天实体对象
     *
     * @param alldata
     * @param geohash
     * @return
     */
    public static List<WeatherInfo> composeWeatherData(WeatherDataAll alldata, String geohash) {
        // Returns null when the payload or its atmosphere dataset is missing, which the fetch
        // methods treat as failure. Air quality goes onto the first day only; UV, sea-temperature
        // and wave readings are matched to each day by formatting their shifted timestamps with
        // UtilityDateTime.formatDatetoString and comparing the result to tday.
        if (alldata == null) return null;
        //step1:准备数据
        UviBean uvidata = alldata.getUv();
        WeatherInfoNew atmosdata = alldata.getAtmos();
        AqiBean aqidata = alldata.getAq();
        SstBean sstdata = alldata.getSst();
        WaveInfo wavedata = alldata.getWave();
        if (atmosdata == null || atmosdata.getDataset() == null) return null;

        // The splitter always appends at least one row, so get(0) below always finds an element.
        List<WeatherInfo> weatherInfos = WeatherInfoNewToWeatherInfo(atmosdata);
        if (aqidata != null && aqidata.getDataset() != null) {//空气质量
            aqidata.setGeohash(geohash);
            List<AqSave> aqSaveList = aqDataToSave(aqidata);
            List<AqSave> aqSaveListToday = new ArrayList<>();

            //今日时间
            long mToday = getTodayStartTimes();
            // Keeps readings from local midnight up to 24 hours later. The break relies on
            // aqSaveList being in ascending time order and stops at the first reading of the
            // following day.
            for (AqSave aq : aqSaveList) {
                if (aq.getWeathertime() >= mToday + 24 * 60 * 60 * 1000) break;
                if (aq.getWeathertime() >= mToday) {
                    aqSaveListToday.add(aq);
                }
            }

            // The AQI is computed from today's readings only; an empty today list gives 0.
            int aqi = TideUtil.getAqi(aqSaveListToday);
            String[] aqis = new String[2];
            // The pair's timestamp comes from the first reading of the whole list, which may fall
            // before today, while its AQI covers today only.
            aqis[0] = String.valueOf(aqSaveList.get(0).getWeathertime());
            aqis[1] = String.valueOf(aqi);
            AqiDataOneDay data = new AqiDataOneDay();
            data.setAqi(aqis);
            data.setData(aqSaveListToday);

            List<String[]> datal = new ArrayList<>();
            datal.add(data.getAqi());
            // Both AQI fields are set on day 0 only; the other days keep whatever the splitter
            // left.
            weatherInfos.get(0).setAqi(datal);
            weatherInfos.get(0).setAqiData(data.getData());
        }

        // Today's date string, compared with tday below so that past hours of wave data are
        // trimmed for today only.
        String datetime = DateUtils.getDate();
        int uvi_info_index = 0;

        for (WeatherInfo wi : weatherInfos) {//分天
            if (uvidata != null) {//紫外线
                List<String[]> uvis = new ArrayList<>();//UV Index
                // Every UV reading is scanned for every day; a reading joins this day's list when
                // its shifted timestamp formats to the same day string.
                for (uvi_info_index = 0; uvi_info_index < uvidata.getDataset().getFtime().size(); uvi_info_index++) {
                    String tt = uvidata.getDataset().getFtime().get(uvi_info_index);//3Hr's time
                    long mtt = getTimesByStrZone0(tt);
                    String wtt = UtilityDateTime.formatDatetoString(String.valueOf(mtt));

                    if (wtt.equals(wi.getTday())) {//同一天
                        Double uviDouble = uvidata.getDataset().getUvi().get(uvi_info_index);
                        float uviFloat = 0;
                        if (uviDouble != null) {
                            // The value is scaled by 40 and printed with one decimal, so 0.2
                            // becomes "8.0"; a null reading gives "0.0".
                            uviFloat = uviDouble.floatValue() * 40;
                        }

                        uvis.add(new String[]{String.valueOf(mtt), String.format(Locale.ENGLISH, "%.1f", uviFloat)});
                    }
                }
                wi.setUv(uvis);
            }
            if (sstdata != null && sstdata.getDataset() != null) {//海面温度
                //今日海面温度,对应前端的 Today
                wi.setSst(String.valueOf(getTmpByK1(sstdata.getDataset().getTmp().get(0).floatValue())));

                List<Double> sstNdata = new ArrayList<>();
                for (int i = 0; i < sstdata.getDataset().getFtime().size(); i++) {
                    String time = sstdata.getDataset().getFtime().get(i);
                    long mtime = getTimesByStrZone0(time);
                    String t = UtilityDateTime.formatDatetoString(String.valueOf(mtime));
                    if (t.equals(wi.getTday())) {
                        sstNdata.add(sstdata.getDataset().getTmp().get(i));
                    }
                }
                //填空值
                if (sstNdata.size() < 24) {
                    int ll = 24 - sstNdata.size();
                    for (int i=0;i<ll;i++) {
                        sstNdata.add(271.65D);
                    }
                }
                wi.setS_wen(sstNdata);
            }
            // Builds twelve comma-joined series for this day, one entry per wave reading that
            // falls on it. A null reading becomes the text "null", because StringBuilder.append of
            // a null String appends those four letters.
            if (wavedata != null && wavedata.getDataset() != null) {//海浪模型数据
                StringBuilder dirpw = new StringBuilder();
                StringBuilder perpw = new StringBuilder();
                StringBuilder wave = new StringBuilder();
                StringBuilder wvhgt = new StringBuilder();
                StringBuilder wvdir = new StringBuilder();
                StringBuilder wvper = new StringBuilder();
                StringBuilder swdir1 = new StringBuilder();
                StringBuilder swell1 = new StringBuilder();
                StringBuilder swper1 = new StringBuilder();
                StringBuilder swdir2 = new StringBuilder();
                StringBuilder swell2 = new StringBuilder();
                StringBuilder swper2 = new StringBuilder();

                for (int i = 0; i < wavedata.getDataset().getFtime().size(); i++) {
                    String wf = wavedata.getDataset().getFtime().get(i);
                    // For today, readings whose hour is earlier than the current hour are skipped
                    // before the day match, mirroring the trimming applied to ttime.
                    long wetime = getTimesByStrZone0(wf);
                    //当天，未来取数据，小于当前时分时跳过
                    if (datetime.equals(wi.getTday()) && StringUtils.toInt(DateUtils.formatDateToHh(wetime), 24) < Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                        continue;
                    String wt = UtilityDateTime.formatDatetoString(String.valueOf(wetime));
                    if (wt.equals(wi.getTday())) {
                        String dirpwt = null, perpwt = null, wavet = null, wvhgtt = null, wvdirt = null
                                , wvpert = null, swdir1t = null, swell1t = null, swper1t = null, swdir2t = null
                                , swell2t = null, swper2t = null;

                        Double dirpwd = wavedata.getDataset().getDirpw().get(i);
                        if (dirpwd != null) {
                            // Primary wave direction is truncated to a whole number but printed as
                            // a float, so 123.7 becomes "123.0"; the wvdir, swdir1 and swdir2
                            // series print plain integers such as "123".
                            dirpwt = String.valueOf((float) dirpwd.intValue());
                        }

                        // The first entry is written without a leading comma and every later one
                        // is prefixed; all twelve builders follow this pattern.
                        if (dirpw.length() == 0)
                            dirpw.append(dirpwt);
                        else
                            dirpw.append(",").append(dirpwt);

                        Double perpwd = wavedata.getDataset().getPerpw().get(i);
                        if (perpwd != null) {
                            // Periods and heights keep one decimal with Locale.ENGLISH, so the
                            // separator is a dot; 1.26 becomes "1.3".
                            perpwt = String.format(Locale.ENGLISH, "%.1f", perpwd.floatValue());
                        }
                        if (perpw.length() == 0)
                            perpw.append(perpwt);
                        else
                            perpw.append(",").append(perpwt);

                        Double waved = wavedata.getDataset().getHtsgw().get(i);
                        if (waved != null) {
                            wavet = String.format(Locale.ENGLISH, "%.1f", waved.floatValue());
                        }
                        if (wave.length() == 0)
                            wave.append(wavet);
                        else
                            wave.append(",").append(wavet);

                        Double wvhgtd = wavedata.getDataset().getWvhgt().get(i);
                        if (wvhgtd != null) {
                            wvhgtt = String.format(Locale.ENGLISH, "%.1f", wvhgtd.floatValue());
                        }
                        if (wvhgt.length() == 0)
                            wvhgt.append(wvhgtt);
                        else
                            wvhgt.append(",").append(wvhgtt);

                        Double wvdird = wavedata.getDataset().getWvdir().get(i);
                        if (wvdird != null) {
                            wvdirt = String.format(Locale.ENGLISH, "%d", (int) wvdird.floatValue());
                        }
                        if (wvdir.length() == 0)
                            wvdir.append(wvdirt);
                        else
                            wvdir.append(",").append(wvdirt);

                        Double wvperd = wavedata.getDataset().getWvper().get(i);
                        if (wvperd != null) {
                            wvpert = String.format(Locale.ENGLISH, "%.1f", wvperd.floatValue());
                        }
                        if (wvper.length() == 0)
                            wvper.append(wvpert);
                        else
                            wvper.append(",").append(wvpert);

                        Double swdir1d = wavedata.getDataset().getSwdir1().get(i);
                        if (swdir1d != null) {
                            swdir1t = String.format(Locale.ENGLISH, "%d", (int) swdir1d.floatValue());
                        }
                        if (swdir1.length() == 0)
                            swdir1.append(swdir1t);
                        else
                            swdir1.append(",").append(swdir1t);

                        Double swell1d = wavedata.getDataset().getSwell1().get(i);
                        if (swell1d != null) {
                            swell1t = String.format(Locale.ENGLISH, "%.1f", swell1d.floatValue());
                        }
                        if (swell1.length() == 0)
                            swell1.append(swell1t);
                        else
                            swell1.append(",").append(swell1t);

                        Double swper1d = wavedata.getDataset().getSwper1().get(i);
                        if (swper1d != null) {
                            swper1t = String.format(Locale.ENGLISH, "%.1f", swper1d.floatValue());
                        }
                        if (swper1.length() == 0)
                            swper1.append(swper1t);
                        else
                            swper1.append(",").append(swper1t);

                        Double swdir2d = wavedata.getDataset().getSwdir2().get(i);
                        if (swdir2d != null) {
                            swdir2t = String.format(Locale.ENGLISH, "%d", (int) swdir2d.floatValue());
                        }
                        if (swdir2.length() == 0)
                            swdir2.append(swdir2t);
                        else
                            swdir2.append(",").append(swdir2t);

                        Double swell2d = wavedata.getDataset().getSwell2().get(i);
                        if (swell2d != null) {
                            swell2t = String.format(Locale.ENGLISH, "%.1f", swell2d.floatValue());
                        }
                        if (swell2.length() == 0)
                            swell2.append(swell2t);
                        else
                            swell2.append(",").append(swell2t);

                        Double swper2d = wavedata.getDataset().getSwper2().get(i);
                        if (swper2d != null) {
                            swper2t = String.format(Locale.ENGLISH, "%.1f", swper2d.floatValue());
                        }
                        if (swper2.length() == 0)
                            swper2.append(swper2t);
                        else
                            swper2.append(",").append(swper2t);
                    }
                }
                //海浪模型数据 填空值
                if (wi.getTtime().split(",").length > dirpw.toString().split(",").length) {
                    // Pads every series with "null" until it has as many entries as ttime, so
                    // indexes line up with the day's hours by count. All twelve builders grow
                    // together, so dirpw's count stands for all of them; with ttime "12,15,18,21"
                    // and two dirpw entries, two ",null" pads are added. An empty builder splits
                    // into one empty element, so a day with no wave readings ends as an empty
                    // first entry followed by pads.
                    int dl=dirpw.toString().split(",").length;
                    for (int z=dl;z < wi.getTtime().split(",").length;z++){
                        dirpw.append(",").append("null");
                        perpw.append(",").append("null");
                        wave.append(",").append("null");
                        wvhgt.append(",").append("null");
                        wvdir.append(",").append("null");
                        wvper.append(",").append("null");
                        swdir1.append(",").append("null");
                        swell1.append(",").append("null");
                        swper1.append(",").append("null");
                        swdir2.append(",").append("null");
                        swell2.append(",").append("null");
                        swper2.append(",").append("null");
                    }
                }
                wi.setDirpw(dirpw.toString());
                wi.setPerpw(perpw.toString());
                wi.setWave(wave.toString());
                wi.setWvhgt(wvhgt.toString());
                wi.setWvdir(wvdir.toString());
                wi.setWvper(wvper.toString());
                wi.setSwdir1(swdir1.toString());
                wi.setSwell1(swell1.toString());
                wi.setSwper1(swper1.toString());
                wi.setSwdir2(swdir2.toString());
                wi.setSwell2(swell2.toString());
                wi.setSwper2(swper2.toString());
            }
        }

        return weatherInfos;
    }


    /**
     * AqiBean转成AqSave入库(单时)
     */
    public static List<AqSave> aqDataToSave(AqiBean data) {
        // Produces one AqSave per ftime index, reading the six pollutant lists at the same index,
        // so each list must be at least as long as ftime. Every row gets the same update time, the
        // dataset's updateTime converted like ftime.
        List<AqSave> allsaveDatas = new ArrayList<>();
        for (int i = 0; i < data.getDataset().getFtime().size(); i++) {
            AqSave aqSave = new AqSave();
            aqSave.setGeohash(data.getGeohash());
            aqSave.setCo(data.getDataset().getCo().get(i));
            aqSave.setNo2(data.getDataset().getNo2().get(i));
            aqSave.setO3(data.getDataset().getO3().get(i));
            aqSave.setSo2(data.getDataset().getSo2().get(i));
            aqSave.setPm10(data.getDataset().getPm10().get(i));
            aqSave.setPm25(data.getDataset().getPm25().get(i));
            aqSave.setWeathertime(getTimesByStrZone0(data.getDataset().getFtime().get(i)));
            aqSave.setUpdatetime(getTimesByStrZone0(data.getUpdateTime()));
            allsaveDatas.add(aqSave);
        }
        return allsaveDatas;
    }

    /**
     * 通过空气质量推算（单时）该时间段空气质量
     *
     * @return AQI
     */
    public static int getAqi(List<AqSave> datas) {
        //AQI
        double aqi, Co, No2, So2, Pm10, Pm25, MaxCo, MaxO3, MaxSo2, MaxNo2;
        // Computes one AQI from a list of readings: maxima over the list for O3, SO2, NO2 and CO,
        // averages for PM2.5, PM10, SO2, NO2 and CO, and a mean of 8-reading O3 windows are each
        // mapped to a sub-index through breakpoint tables, and the largest sub-index is returned
        // rounded. An empty list gives 0, since the averages become NaN, which fails every band
        // test, and the maxima stay 0.
        double O3_8, aqi_O3_8, aqi_O3, aqi_So2a, aqi_So2, aqi_No2, aqi_No2a,
                aqi_Pm10, aqi_Co, aqi_Coa, aqi_Pm25;
        //单位微克每立方米
        //dtta_windows默认8个数据，即取8小时的数据求平均值
        int dtta_windows = 8;
        // Paired breakpoint tables: entry k of a pollutant table maps to aqia[k]. The shorter
        // tables (so2 and o3_8) cover fewer bands, which the band loop guards with i < length.
        int so2a[] = {0, 50, 150, 475, 800, 1600, 2100, 2620};
        int so2[] = {0, 150, 500, 650, 800};
        int no2a[] = {0, 40, 80, 180, 280, 565, 750, 940};
        int no2[] = {0, 100, 200, 700, 1200, 2340, 3090, 3840};
        int pm10a[] = {0, 50, 150, 250, 350, 420, 500, 600};
        int coa[] = {0, 2, 4, 14, 24, 36, 48, 60};
        int co[] = {0, 5, 10, 35, 60, 90, 120, 150};
        int o3_8[] = {0, 100, 160, 215, 265, 800};
        int o3[] = {0, 160, 200, 300, 400, 800, 1000, 1200};
        int pm25a[] = {0, 35, 75, 115, 150, 250, 350, 500};
        //AQI标准值
        int aqia[] = {0, 50, 100, 150, 200, 300, 400, 500};

        List<Double> o3s = new ArrayList<>();
        List<Double> pm25s = new ArrayList<>();
        List<Double> pm10s = new ArrayList<>();
        List<Double> cos = new ArrayList<>();
        List<Double> so2s = new ArrayList<>();
        List<Double> no2s = new ArrayList<>();

        // Readings are copied into per-pollutant lists; a null value in any of them makes the
        // unboxing in the next loop throw.
        for (AqSave aqSave : datas) {
            o3s.add(aqSave.getO3());
            pm25s.add(aqSave.getPm25());
            pm10s.add(aqSave.getPm10());
            cos.add(aqSave.getCo());
            so2s.add(aqSave.getSo2());
            no2s.add(aqSave.getNo2());
        }

        Pm25 = Pm10 = So2 = Co = No2 = 0;
        MaxO3 = MaxNo2 = MaxCo = MaxSo2 = 0;

        // One pass keeps the maxima, which start at 0 so negative readings never raise them, and
        // the sums for the averages.
        for (int j = 0; j < o3s.size(); j++) {
            if (o3s.get(j) > MaxO3) {
                MaxO3 = o3s.get(j);
            }
            Pm25 = Pm25 + pm25s.get(j);
            Pm10 = Pm10 + pm10s.get(j);
            if (so2s.get(j) > MaxSo2) {
                MaxSo2 = so2s.get(j);
            }
            So2 = So2 + so2s.get(j);
            if (no2s.get(j) > MaxNo2) {
                MaxNo2 = no2s.get(j);
            }
            No2 = No2 + no2s.get(j);
            if (cos.get(j) > MaxCo) {
                MaxCo = cos.get(j);
            }
            Co = Co + cos.get(j);
        }
        Pm25 = (Pm25 / pm25s.size());
        Pm10 = (Pm10 / pm10s.size());
        So2 = (So2 / so2s.size());
        No2 = (No2 / no2s.size());
        Co = (Co / cos.size());

        //8小时O3
        double o3p = 0;
        // Averages each 8-reading window starting at index 0 through size−9, then averages those
        // means; 24 readings give 16 windows. With exactly 8 readings the window count is 0 and
        // O3_8 becomes NaN; with fewer it is 0 divided by a negative number, −0.0, which lands in
        // the first band and gives a sub-index of 0.
        for (int j = 0; j < o3s.size() - dtta_windows; j++) {
            double jindex = 0;
            for (int h = j; h < j + dtta_windows; h++) {
                jindex = jindex + o3s.get(h);
            }
            jindex = (jindex / dtta_windows);
            o3p = o3p + jindex;
        }
        O3_8 = (o3p / (o3s.size() - dtta_windows));
        // CO is divided by 1000 only after averaging, so both the CO maximum and average are
        // compared with the co and coa tables at 1/1000 of the input scale.
        MaxCo = (MaxCo / 1000);
        Co = (Co / 1000);

        // Every sub-index starts at 0, so a pollutant whose value matches no band adds nothing to
        // the final maximum.
        aqi_So2a = aqi_So2 = aqi_No2 = aqi_No2a = aqi_Pm10 = aqi_Co = aqi_Coa = aqi_O3 = aqi_O3_8 = aqi_Pm25 = 0;

        // Scans bands from the highest down; for each pollutant only the band with table[i−1] <=
        // value < table[i] matches, so at most one assignment happens per pollutant. A value at or
        // above a table's last entry matches no band and its sub-index stays 0. An average PM2.5
        // of 50 falls in 35..75 at i=2 and gives (100−50)/(75−35)×(50−35)+50 = 68.75.
        for (int i = 7; i >= 1; i--) {
            //按最大值计算
            if (i < aqia.length && MaxO3 < o3[i] && MaxO3 >= o3[i - 1]) {
                aqi_O3 = aqiFunc(aqia[i], aqia[i - 1], o3[i], o3[i - 1], MaxO3);
            }
            //按平均值计算
            if (i < aqia.length && Pm10 < pm10a[i] && Pm10 >= pm10a[i - 1]) {
                aqi_Pm10 = aqiFunc(aqia[i], aqia[i - 1], pm10a[i], pm10a[i - 1], Pm10);
            }
            //按最大值计算
            if (i < so2.length && MaxSo2 < so2[i] && MaxSo2 >= so2[i - 1]) {
                aqi_So2 = aqiFunc(aqia[i], aqia[i - 1], so2[i], so2[i - 1], MaxSo2);
            }
            //按平均值计算
            if (i < pm25a.length && Pm25 < pm25a[i] && Pm25 >= pm25a[i - 1]) {
                aqi_Pm25 = aqiFunc(aqia[i], aqia[i - 1], pm25a[i], pm25a[i - 1], Pm25);
            }
            //按最大值计算
            if (i < co.length && MaxCo < co[i] && MaxCo >= co[i - 1]) {
                aqi_Co = aqiFunc(aqia[i], aqia[i - 1], co[i], co[i - 1], MaxCo);
            }
            //按最大值计算
            if (i < no2.length && MaxNo2 < no2[i] && MaxNo2 >= no2[i - 1]) {
                aqi_No2 = aqiFunc(aqia[i], aqia[i - 1], no2[i], no2[i - 1], MaxNo2);
            }
            //按平均值计算
            if (i < so2a.length && So2 < so2a[i] && So2 >= so2a[i - 1]) {
                aqi_So2a = aqiFunc(aqia[i], aqia[i - 1], so2a[i], so2a[i - 1], So2);
            }
            //按平均值计算
            if (i < no2a.length && No2 < no2a[i] && No2 >= no2a[i - 1]) {
                aqi_No2a = aqiFunc(aqia[i], aqia[i - 1], no2a[i], no2a[i - 1], No2);
            }
            //按平均值计算
            if (i < coa.length && Co < coa[i] && Co >= coa[i - 1]) {
                aqi_Coa = aqiFunc(aqia[i], aqia[i - 1], coa[i], coa[i - 1], Co);
            }
            //8小时O3
            if (i < o3_8.length && O3_8 < o3_8[i] && O3_8 >= o3_8[i - 1]) {
                aqi_O3_8 = aqiFunc(aqia[i], aqia[i - 1], o3_8[i], o3_8[i - 1], O3_8);
            }
        }

        //获取最大值
        aqi = max(aqi_So2a, aqi_So2, aqi_No2a, aqi_No2, aqi_Pm10, aqi_Coa, aqi_Co, aqi_O3, aqi_O3_8, aqi_Pm25);
        Log.i("getAqi", "aqi=" + aqi);
        // If 68.75 is the largest sub-index, Math.round gives 69.
        return (int) Math.round(aqi);
    }

    /**
     * k单位转成摄氏度
     */
    public static float getTmpByK1(float tmp) {
        // Kelvin to Celsius in float arithmetic; 296.0 gives about 22.85.
        return tmp - (float) 273.15;
    }

    /**
     * Linear interpolation inside one band: maps tt from the concentration range y..x onto the
     * index range b..a. With a=100, b=50, x=75, y=35 and tt=50 the result is 68.75.
     */
    private static double aqiFunc(double a, double b, double x, double y, double tt) {
        return (a - b) / (x - y) * (tt - y) + b;
    }

    /**
     * Running maximum of ten values: each empty if keeps a value that beats the one before it,
     * otherwise replaces it with the previous running maximum, so j ends as the largest. The first
     * value is floored at −1999, so the result is never below −1999; (3, 1, 7, 0, …) carries 3, 3,
     * 7, 7, … and returns 7.
     */
    private static double max(double a, double b, double c, double d, double e,
                              double f, double g, double h, double i, double j) {
        if (a > -1999) {
        }
        else a = -1999;
        if (b > a) {
        }
        else b = a;
        if (c > b) {
        }
        else c = b;
        if (d > c) {
        }
        else d = c;
        if (e > d) {
        }
        else e = d;
        if (f > e) {
        }
        else f = e;
        if (g > f) {
        }
        else g = f;
        if (h > g) {
        }
        else h = g;
        if (i > h) {
        }
        else i = h;
        if (j > i) {
        }
        else j = i;
        return j;
    }


    /**
     * WeatherInfoNew->weatherInfo（按天拆分）
     */
    public static List<WeatherInfo> WeatherInfoNewToWeatherInfo(WeatherInfoNew wind) {
        // Splits the atmosphere time series into one WeatherInfo per day, keyed by
        // UtilityDateTime.formatDatetoString of each shifted timestamp. Readings must be grouped
        // by day in ftime order: a day change flushes the builders into the current row and starts
        // a new one, so a day that reappears later becomes a second row. All parallel lists are
        // read at index i. The last row is always appended, so with no usable readings the result
        // is one row with null tday and empty series.
        List<WeatherInfo> weatherlist = new ArrayList<>();
        WeatherInfoNew.DataSet data = wind.getDataset();
        WeatherInfo weatherInfo = new WeatherInfo();
        StringBuilder ttime = new StringBuilder();
        StringBuilder winddirections = new StringBuilder();
        StringBuilder windspeeds = new StringBuilder();
        StringBuilder windgusts = new StringBuilder();
        StringBuilder precipitations = new StringBuilder();
        StringBuilder airpressures = new StringBuilder();
        StringBuilder airtemperatures = new StringBuilder();
        StringBuilder humiditys = new StringBuilder();
        StringBuilder tcloudcovers = new StringBuilder();
        StringBuilder snows = new StringBuilder();
        //纳维能见度值
        List<String[]> visDataListone = new ArrayList<String[]>();

        // Today's date string from DateUtils.getDate; its toTimeStamp value is the lower bound for
        // readings, and the string itself is compared with each row's day to trim past hours.
        final String datetime = DateUtils.getDate();
        long mdatetime = DateUtils.toTimeStamp(datetime);
        for (int i = 0; i < data.getFtime().size(); i++) {
            String tt = data.getFtime().get(i);//3Hr's time
            long mt = getTimesByStrZone0(tt);
            //只处理今天零点之后的数据
            if (mt >= mdatetime) {
                // The day key is formed from the shifted timestamp, so the offset added by
                // getTimesByStrZone0 decides which day a reading near midnight falls on.
                String wtt = UtilityDateTime.formatDatetoString(String.valueOf(mt));
                // The flush runs before the new reading is handled, while the builders still hold
                // the previous day's values.
                if ((weatherInfo.getTday() != null) && (!weatherInfo.getTday().equals(wtt))) {
                    weatherInfo.setVis(visDataListone);
                    visDataListone = new ArrayList<String[]>();
                    weatherInfo.setTtime(ttime.toString());
                    ttime = new StringBuilder();

                    weatherInfo.setWinddirection(winddirections.toString());
                    winddirections = new StringBuilder();

                    weatherInfo.setWindspeed(windspeeds.toString());
                    windspeeds = new StringBuilder();

                    weatherInfo.setWindgusts(windgusts.toString());
                    windgusts = new StringBuilder();

                    weatherInfo.setPrecipitation(precipitations.toString());
                    precipitations = new StringBuilder();

                    weatherInfo.setAirpressure(airpressures.toString());
                    airpressures = new StringBuilder();

                    weatherInfo.setAirtemperature(airtemperatures.toString());
                    airtemperatures = new StringBuilder();

                    weatherInfo.setHumidity(humiditys.toString());
                    humiditys = new StringBuilder();

                    weatherInfo.setTcloudcover(tcloudcovers.toString());
                    tcloudcovers = new StringBuilder();

                    weatherInfo.setSnow(snows.toString());
                    snows = new StringBuilder();

                    weatherlist.add(weatherInfo);
                    weatherInfo = new WeatherInfo();
                }
                // tday and the update time are set from the first reading that reaches a new row,
                // even if that reading is then skipped as a past hour, so today's row keeps a day
                // and update time when all its hours are past.
                if (weatherInfo.getTday() == null) {
                    weatherInfo.setTday(wtt);
                }
                // The update time is the same dataset updateTime for every row, converted with the
                // zone offset.
                if (weatherInfo.getUpdate() == 0) {
                    weatherInfo.setUpdate(TideUtil.getTimesByStrZone0(wind.getUpdateTime()));
                }
                //3hr的下标

                String ttime_tmp = DateUtils.formatDateToHh(mt);
                // Past hours of today are dropped from every series and from visibility, so all
                // series of a row keep ttime's entry count.
                int time_it = StringUtils.toInt(ttime_tmp, 24);
                //today
                if ((datetime.equals(wtt)) && (time_it < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)))
                    continue;
                if (ttime.length() == 0) {
                    ttime.append(ttime_tmp);
                } else {
                    ttime.append(",").append(ttime_tmp);
                }
                //风向
                int wdir;
                String winddir_tmp;
                Double wind_ = data.getWdir().get(i);
                // A missing direction becomes 0; present values are truncated, not rounded, so
                // 271.9 gives "271".
                if (wind_ == null) {
                    wdir = 0;
                } else {
                    wdir = wind_.intValue();
                }
                winddir_tmp = String.valueOf(wdir);

                if (winddirections.length() == 0) {
                    winddirections.append(winddir_tmp);
                } else {
                    winddirections.append(",").append(winddir_tmp);
                }
                //风速 单位m/s,/0.514转为节
                String windspeed_tmp;
                Double windSpeed = data.getWind().get(i);
                if (windSpeed == null) {
                    windspeed_tmp = "0";
                } else {
                    // Dividing m/s by 0.514 gives knots with one decimal, so 5.14 m/s becomes
                    // "10.0"; gusts use the same conversion.
                    windspeed_tmp = String.format(Locale.ENGLISH, "%.1f", windSpeed.floatValue() / 0.514f);
                }

                if (windspeeds.length() == 0) {
                    windspeeds.append(windspeed_tmp);
                } else {
                    windspeeds.append(",").append(windspeed_tmp);
                }
                //风阵风 单位m/s,/0.514转为节
                String windgust_tmp;
                Double gust = data.getGust().get(i);
                if (gust == null) {
                    windgust_tmp = "0";
                } else {
                    windgust_tmp = String.format(Locale.ENGLISH, "%.1f", gust.floatValue() / 0.514f);
                }


                if (windgusts.length() == 0) {
                    windgusts.append(windgust_tmp);
                } else {
                    windgusts.append(",").append(windgust_tmp);
                }
                //降水 不转
                String precipitation_tmp;
                Double precipitation = data.getApcp().get(i);
                if (precipitation == null) {
                    precipitation_tmp = "0";
                } else {
                    precipitation_tmp = String.format(Locale.ENGLISH, "%.1f", precipitation.floatValue());
                }

                if (precipitations.length() == 0) {
                    precipitations.append(precipitation_tmp);
                } else {
                    precipitations.append(",").append(precipitation_tmp);
                }
                //大气压  单位Pa,/100转为Hpa
                String airpressure_tmp;
                Double airpressure = data.getPres().get(i);
                if (airpressure == null) {
                    airpressure_tmp = "0";
                } else {
                    // The value is truncated to an int before the integer division, so 101325.7 Pa
                    // becomes 101325 and then "1013" hPa.
                    airpressure_tmp = String.format(Locale.ENGLISH, "%d", airpressure.intValue() / 100);
                }

                if (airpressures.length() == 0) {
                    airpressures.append(airpressure_tmp);
                } else {
                    airpressures.append(",").append(airpressure_tmp);
                }
                //气温  单位开尔文
                String airtemperature_tmp;
                Double airtemperature = data.getTmp().get(i);
                if (airtemperature == null) {
                    airtemperature_tmp = "0";
                } else {
                    // Rounded to a whole degree after the Kelvin-to-Celsius conversion, so 296.0 K
                    // becomes about 22.85 and then "23".
                    airtemperature_tmp = String.format(Locale.ENGLISH, "%d", Math.round(TideUtil.getTmpByK1(airtemperature.floatValue())));

                }

                if (airtemperatures.length() == 0) {
                    airtemperatures.append(airtemperature_tmp);
                } else {
                    airtemperatures.append(",").append(airtemperature_tmp);
                }
                //湿度  单位%
                String humidity_tmp;
                Double humidity = data.getRh().get(i);
                if (humidity == null) {
                    humidity_tmp = "0";
                } else {
                    humidity_tmp = String.format(Locale.ENGLISH, "%d", humidity.intValue());
                }

                if (humiditys.length() == 0) {
                    humiditys.append(humidity_tmp);
                } else {
                    humiditys.append(",").append(humidity_tmp);
                }
                //总云量  单位%
                String tcloudcover_tmp;
                Double tcloudcover = data.getTcdc().get(i);
                if (tcloudcover == null) {
                    tcloudcover_tmp = "0";
                } else {
                    tcloudcover_tmp = String.format(Locale.ENGLISH, "%d", tcloudcover.intValue());
                }

                if (tcloudcovers.length() == 0) {
                    tcloudcovers.append(tcloudcover_tmp);
                } else {
                    tcloudcovers.append(",").append(tcloudcover_tmp);
                }
                //降雪（是否下雪）
                String snow_tmp;
                // When the csnow flag list exists, each entry becomes "1" for true and "0" for
                // false or null; otherwise the snod depth is printed with eight decimals, so the
                // meaning of the snow series depends on which list the payload carries.
                if (data.getCsnow() != null) {//0-不下， 1-下雪
                    Boolean csnow = data.getCsnow().get(i);
                    snow_tmp = (csnow != null && csnow) ? "1" : "0";
                } else {
                    //snod,积雪深度
                    Double snod = data.getSnod().get(i);
                    Loger.i(TAG,"snod ="+snod);
                    if (snod == null) {
                        snow_tmp = "0";
                    } else {
                        snow_tmp = String.format(Locale.ENGLISH, "%.8f", snod.floatValue());
                    }
                }

                if (snows.length() == 0) {
                    snows.append(snow_tmp);
                } else {
                    snows.append(",").append(snow_tmp);
                }
                //纳维能见度  单位米
                //
                Double vis = data.getVis().get(i);
                // Each visibility entry pairs the shifted timestamp in ms with whole metres, "0"
                // when missing; unlike the other series it is kept as a list, not a comma string.
                String[] mvis = new String[]{String.valueOf(mt), "0"};
                if (vis == null) {
                } else {
                    mvis = new String[]{String.valueOf(mt), String.format(Locale.ENGLISH, "%d", vis.intValue())};
                }
                visDataListone.add(mvis);
            }
        }
        // Final flush for the last day, which no later day change would trigger; unlike the loop's
        // flush it runs even when nothing was collected.
        weatherInfo.setVis(visDataListone);
        weatherInfo.setTtime(ttime.toString());
        weatherInfo.setWinddirection(winddirections.toString());
        weatherInfo.setWindspeed(windspeeds.toString());
        weatherInfo.setWindgusts(windgusts.toString());
        weatherInfo.setPrecipitation(precipitations.toString());
        weatherInfo.setAirpressure(airpressures.toString());
        weatherInfo.setAirtemperature(airtemperatures.toString());
        weatherInfo.setHumidity(humiditys.toString());
        weatherInfo.setSnow(snows.toString());
        weatherInfo.setTcloudcover(tcloudcovers.toString());
        weatherlist.add(weatherInfo);
        return weatherlist;
    }

    /**
     * 通过ftime格式化返回时间戳
     */
    public static long getTimesByStrZone1(String sdate) {
        //处理T
        sdate = sdate.replace("T", " ");
        // Same parsing as getTimesByStrZone0 but without the time-zone offset, giving the instant
        // as read in the device's default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // A string that fails to parse leaves this current time in place, so the result is now
        // rather than 0.
        Date date = new Date();
        try {
            date = dateFormat.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (date != null) ? (long) (date.getTime()) : 0;

    }


}
