/*
 * Fetches weather either for the user's own saved location or for the stored fishing points, and
 * answers local questions from cached weather rows and sun times. getWeather builds its query with
 * getMyMap or getMap, sends it, reshapes the table-style JSON reply into a list of key-value maps,
 * and passes that list with the listener to DBWeatherHelper. findSuitableWeatherBean reads the
 * cached rows for one geohash and picks the one closest to now. The static helpers decode a
 * geohash to coordinates, either to snap it to a quarter-degree grid or to choose a day or night
 * background from sunrise and sunset. uptime fetches a single timestamp from the news API.
 */
package com.selralix.abp.other.weather.module;

import android.text.TextUtils;

import com.selralix.R;
import com.selralix.abp.other.weather.bean.WeatherListBean;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.dao.WeatherBeanDao;
import com.selralix.db.anglerDB.helper.DBWeatherHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.anglerDB.model.WeatherBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherModule {
    /**
     * Created lazily by getInstance without locking, and kept for the life of the process.
     */
    private static WeatherModule instance;
    private String tag = "WeatherModule";

    private WeatherModule() {

    }

    public static WeatherModule getInstance() {
        if (instance == null) {
            instance = new WeatherModule();
        }
        return instance;
    }

    /**
     * isMyWeather selects which parameter builder runs. It is also passed to the database writer
     * along with the parsed result.
     */
    public void getWeather(final boolean isMyWeather, final OnGetWeatherListener onGetWeatherListener) {
        Map<String, String> map = null;
        if(isMyWeather) {
            map = getMyMap();
        }else{
            map = getMap();
        }
        // Null means there is nothing to ask for: no saved location, or no fishing points. The
        // method then returns without calling the listener at all.
        if (map == null) {
            return;
        }
        Call<ResponseBody> call = HttpUtil.getInstance().apiApp().getWeather(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx responses, so this check also
                    // covers HTTP errors.
                    ResponseBody body = response.body();
                    if (body == null) {
                        onGetWeatherListener.onFail();
                        return;
                    }
                    String responseStr = body.string();
                    Loger.i(tag, responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // This is a plain substring test over the whole reply text. A code-0 reply
                        // that contains "data" nowhere is reported as success with a null bean.
                        if(!responseStr.contains("data")){
                            onGetWeatherListener.onSuccess(null);
                            return;
                        }
                        WeatherListBean weatherListBean = new WeatherListBean();
                        //得到天气结果列表
                        List<Map<String, String>> weatherList = new ArrayList<>();
                        long update = jsonObject.getLong("update");
                        // The reply is a table: header holds column names, and each data row is an
                        // array of values in the same column order. For example, header
                        // ["ts","tmp"] with data [["1","20"],["2","21"]] gives
                        // [{ts=1,tmp=20},{ts=2,tmp=21}]. A row shorter than header throws
                        // JSONException, which fails the whole request.
                        JSONArray header = jsonObject.getJSONArray("header");
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        if (dataArr.length() > 0) {
                            for (int i = 0; i < dataArr.length(); i++) {
                                Map<String, String> map = new HashMap<>();
                                JSONArray jo = dataArr.getJSONArray(i);
                                for (int n = 0; n < header.length(); n++) {
                                    String key = header.getString(n);
                                    String value = jo.getString(n);
                                    map.put(key, value);
                                }
                                weatherList.add(map);
                            }
                        }
                        weatherListBean.setUpdate(update);
                        weatherListBean.setWeatherList(weatherList);
                        // onSuccess is not called on this path. The listener goes to
                        // DBWeatherHelper together with the bean and the isMyWeather flag.
                        DBWeatherHelper.getInstance().writeWeatherToDb(isMyWeather, onGetWeatherListener, weatherListBean);
                    } else {
                        onGetWeatherListener.onFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onGetWeatherListener.onFail();

                } catch (JSONException e) {
                    e.printStackTrace();
                    onGetWeatherListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onGetWeatherListener.onFail();
            }
        });


    }

    /**
     * Builds the query for the user's saved location and returns null when no location is saved.
     * The single geohash goes into geohashs when DBWeatherHelper reports weather for it, and into
     * emptyGeohashs otherwise, so the other parameter is an empty string. update is read from
     * AnglerPreferences.getMyWeatherUpdateTime.
     */
    public Map<String, String> getMyMap() {
        Map<String, String> map = new HashMap<>();
        StringBuilder geohashs = new StringBuilder();
        StringBuilder emptyGeohashs = new StringBuilder();
        String myGeohash =  AnglerPreferences.getMyLocation();
        Loger.i(tag, "map  myLocation:" + myGeohash);
        if(TextUtils.isEmpty(myGeohash)){
            return null;
        }
        boolean hasWeather = DBWeatherHelper.getInstance().hasMyWeather(myGeohash);
        if (hasWeather) {
            geohashs.append(myGeohash);
        } else {
            emptyGeohashs.append(myGeohash);
        }

        String weatherHeads = geohashs.toString();
        String emptyWeatherHeads = emptyGeohashs.toString();
        map.put("geohashs", weatherHeads);
        map.put("isvip", AppCache.getInstance().isVip() ? "1" : "0");
        long weatherUpdateTime = AnglerPreferences.getMyWeatherUpdateTime();
        map.put("update", String.valueOf(weatherUpdateTime));
        map.put("emptyGeohashs", emptyWeatherHeads);
        return map;
    }

    /**
     * Builds the query for every fishing point whose status is not 2, in ascending position order.
     * Geohashes are split into two comma-joined lists by the hasWeather flag, where null or 0
     * means no weather yet. For example, points A (1), B (null) and C (1) give geohashs "A,C" and
     * emptyGeohashs "B". Returns null only when both lists are empty.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        FishPointBeanDao fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();
        StringBuilder geohashs = new StringBuilder();
        StringBuilder emptyGeohashs = new StringBuilder();
        List<FishPointBean> fishPointBeanList = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2)).orderAsc(FishPointBeanDao.Properties.Position).list();
        if (fishPointBeanList != null && fishPointBeanList.size() > 0) {
            Loger.i(tag, "-请求天气条数---fishPointBeanList----" + fishPointBeanList.size());
            for (int i = 0; i < fishPointBeanList.size(); i++) {
                FishPointBean fishPointBean = fishPointBeanList.get(i);
                if (fishPointBean.getHasWeather() == null || fishPointBean.getHasWeather() == 0) {
                    emptyGeohashs.append(fishPointBean.getGeohash() + ",");
                } else {
                    geohashs.append(fishPointBean.getGeohash() + ",");
                }
            }
        }
        String weatherHeads = geohashs.toString();
        String emptyWeatherHeads = emptyGeohashs.toString();
        if (TextUtils.isEmpty(weatherHeads) && TextUtils.isEmpty(emptyWeatherHeads)) {
            return null;
        }
        // Each geohash was appended with a trailing comma, so the final comma is removed here.
        if (weatherHeads.endsWith(",")) {
            weatherHeads = weatherHeads.substring(0, weatherHeads.length() - 1);
        }
        if (emptyWeatherHeads.endsWith(",")) {
            emptyWeatherHeads = emptyWeatherHeads.substring(0, emptyWeatherHeads.length() - 1);
        }
        map.put("geohashs", weatherHeads);
        map.put("isvip", AppCache.getInstance().isVip() ? "1" : "0");
        // Unlike getMyMap, this reads the update time from AnglerPreferences.getWeatherUpdateTime.
        long weatherUpdateTime = AnglerPreferences.getWeatherUpdateTime();
        map.put("update", String.valueOf(weatherUpdateTime));
        map.put("emptyGeohashs", emptyWeatherHeads);
        return map;
    }


    /**
     * Runs synchronously against the local database and calls one of the listener's two methods.
     * Candidates are rows for the geohash whose ts is newer than two days ago. The row whose ts is
     * nearest the current time, before or after it, wins. On a tie, the earlier row in query order
     * is kept because the comparison is strict.
     */
    public void findSuitableWeatherBean(String geohash, OnFindListener onFindListener) {
        Loger.i(tag,"findSuitableWeatherBean  geohash:"+geohash);
        WeatherBeanDao weatherBeanDao = DBUtil.getAnglerDaoSession().getWeatherBeanDao();
        WeatherBean result = null;
        // 1000*60*60*24*2 is 172,800,000 ms, which is two days. This product fits in an int, so
        // the int arithmetic does not overflow.
        long overdue = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 2;
        List<WeatherBean> weatherBeanList = weatherBeanDao.queryBuilder().where(WeatherBeanDao.Properties.Geo.eq(geohash), WeatherBeanDao.Properties.Ts.gt(overdue)).list();
        if (weatherBeanList != null && weatherBeanList.size() > 0) {
            long resultDiff = Long.MAX_VALUE;
            int position = 0;
            for (int i = 0; i < weatherBeanList.size(); i++) {
                WeatherBean weatherBean = weatherBeanList.get(i);
                // The difference is absolute, so a row 3 h ahead of now beats one from 5 h ago.
                long diff = Math.abs(weatherBean.getTs() - System.currentTimeMillis());
                if (diff < resultDiff) {
                    position = i;
                    resultDiff = diff;
                }
            }
            result = weatherBeanList.get(position);
        }
        if (result != null) {
            onFindListener.onSuccess(result);
        } else {
            onFindListener.onFail();
        }

    }


    /**
     * Snaps a geohash to the quarter-degree grid. Each coordinate is multiplied by 4, cast to int,
     * divided by 4 and re-encoded. For example, longitude 121.37 becomes 485.48, then 485, then
     * 121.25. The cast truncates toward zero, so negative values move up: -0.3 becomes -1.2, then
     * -1, then -0.25. The first element from decode is treated as longitude, and encode gets
     * longitude first.
     */
    public static String transPos(String geohash) {
        double[] decode = Geohash.decode(geohash);
        double lng = decode[0], lat = decode[1];
        lng = ((int) (lng * 4));
        lng = (int) lng / 4.0;
        lat = ((int) (lat * 4));
        lat = (int) lat / 4.0;
        geohash = Geohash.encode(lng, lat);
        return geohash;
    }

    /**
     * onSuccess can receive null when a successful reply holds no data.
     */
    public interface OnGetWeatherListener {
        void onSuccess(WeatherListBean weatherListBean);

        void onFail();
    }

    /**
     * Returns the sunshine background when the current hour of day lies between that day's sunrise
     * and sunset, both ends inclusive, and the moonshine one otherwise. Sun times come from the
     * geohash's position, today's date and the offset from Utility.getTimeZoneD. The hour is a
     * whole number, so with sunrise 5.8 and sunset 18.6, hour 5 is night, 6 through 18 are day and
     * 19 is night.
     */
    public static int getDefaultWeatherBg(String geoHash) {
        // 0 夜晚 1白天
        int changeType = 0;
        double[] doubles = Geohash.decode(geoHash);
        double lng = doubles[0];
        double lat = doubles[1];
        Calendar nowcalendar = Calendar.getInstance();
        int hour = StringUtils.toInt(nowcalendar.get(Calendar.HOUR_OF_DAY));
        SunMoonTime m = SunMoonTime.getSunMoonTime(lat, lng,
                nowcalendar.get(Calendar.YEAR),
                nowcalendar.get(Calendar.MONTH) + 1,
                nowcalendar.get(Calendar.DAY_OF_MONTH),
                Utility.getTimeZoneD());
        double sunRise = m.getSunRise()[0];
        double sunSet = m.getSunSet()[0];
        if (hour >= sunRise && hour <= sunSet) {
            changeType = 1;
        } else {
            changeType = 0;
        }
        return changeType == 1 ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
    }

    /**
     * With a bean, the choice goes to TideWeatherUtil along with the sun times, the current hour
     * and the bean's mm, tcdc, hcdc and snow values. Without a bean, it falls back to the same
     * inclusive sunrise-to-sunset test as getDefaultWeatherBg.
     */
    public static int getWeatherBg(String geoHash, WeatherBean bean) {
        double[] doubles = Geohash.decode(geoHash);
        double lng = doubles[0];
        double lat = doubles[1];
        Calendar nowcalendar = Calendar.getInstance();
        SunMoonTime m = SunMoonTime.getSunMoonTime(lat, lng,
                nowcalendar.get(Calendar.YEAR),
                (nowcalendar.get(Calendar.MONTH) + 1),
                nowcalendar.get(Calendar.DAY_OF_MONTH),
                Utility.getTimeZoneD());
        int hour = nowcalendar.get(Calendar.HOUR_OF_DAY);
        if (bean != null) {
            return TideWeatherUtil.getWeatherBg( m, hour,  bean.getMm(), bean.getTcdc(), bean.getHcdc(), bean.getSnow());
        } else {
            // 0 夜晚 1白天
            int changeType = 0;//0夜晚
            double sunRise = m.getSunRise()[0];
            double sunSet = m.getSunSet()[0];
            if (hour >= sunRise && hour <= sunSet) {
                changeType = 1;
            } else {
                changeType = 0;
            }
            return changeType == 1 ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
        }

    }


    public interface OnFindListener {
        void onSuccess(WeatherBean weatherBean);

        void onFail();
    }

    /**
     * Succeeds only for HTTP 200 with a body and a JSON code of 0, and then passes data, read as a
     * long, to onSuccess. A different code, an IO or JSON error, or a transport failure gives
     * onFail. The request is enqueued, so the result arrives after this method returns.
     */
    public void uptime(final UptimeCallback callback) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().uptime();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(tag, "response.code() != 200");
                        callback.onFail();
                        return;
                    }

                    String responseStr = response.body().string();
                    Loger.i(tag, responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        callback.onFail();
                        return;
                    }
                    // If getLong cannot read data as a number, it throws JSONException and the
                    // catch below calls onFail.
                    long stamp = jsonObject.getLong("data");
                    callback.onSuccess(stamp);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    public interface UptimeCallback {
        void onSuccess(long uptime);

        void onFail();
    }
}
