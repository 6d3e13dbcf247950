/*
 * Caches weather forecast rows in the local angler database and flags the fishing points that have
 * weather. getInstance builds a singleton that holds the weather DAO and a Handler.
 * writeWeatherToDb parses each forecast map on a background thread, stores it through
 * insertIfNotExist and marks matching FishPointBean rows. It then posts the listener's onSuccess
 * through the Handler. getInstance must run before any other member, because the DAO and the
 * Handler are set only there.
 */
package com.selralix.db.anglerDB.helper;

import android.os.Handler;

import com.selralix.abp.other.weather.bean.WeatherListBean;
import com.selralix.abp.other.weather.module.WeatherModule;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.dao.WeatherBeanDao;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.anglerDB.model.WeatherBean;
import com.selralix.preferences.AnglerPreferences;

import java.util.List;
import java.util.Map;

public class DBWeatherHelper {
    private static final String tag = "DBWeatherHelper";

    /**
     * Built on the first getInstance call, which also assigns the DAO and the Handler; the
     * constructor leaves both unset.
     */
    private static DBWeatherHelper instance;
    private WeatherBeanDao weatherBeanDao;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so onSuccess runs
     * on whichever thread first called getInstance.
     */
    private static Handler handler;

    public static DBWeatherHelper getInstance() {
        if (instance == null) {
            instance = new DBWeatherHelper();
            instance.weatherBeanDao = DBUtil.getAnglerDaoSession().getWeatherBeanDao();
            handler = new Handler();
        }
        return instance;
    }

    private DBWeatherHelper() {

    }


    /**
     * 是否加载过这个geo的天气
     * @param geo
     * @return
     */
    public boolean hasMyWeather(String geo) {
        // True when at least one row has exactly this geo string. No transPos conversion is
        // applied here, so the caller must pass the form that was stored.
        List<WeatherBean> list = weatherBeanDao.queryBuilder().where(
                WeatherBeanDao.Properties.Geo.eq(geo)
        ).list();
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 写天气到db,回调
     * @param isMyWeather
     * @param onGetWeatherListener
     * @param weatherListBean
     */
    public void writeWeatherToDb(final boolean isMyWeather,
                                 final WeatherModule.OnGetWeatherListener onGetWeatherListener,
                                 final WeatherListBean weatherListBean) {
        // Parsing and database writes happen on a new thread, and only the final callback comes
        // back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The update time goes to one of two separate preferences, chosen by isMyWeather.
                if (isMyWeather) {
                    AnglerPreferences.setMyWeatherUpdateTime(weatherListBean.getUpdate());
                } else {
                    AnglerPreferences.setWeatherUpdateTime(weatherListBean.getUpdate());
                }
                FishPointBeanDao fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();
                for (Map<String, String> weather : weatherListBean.getWeatherList()) {
                    // Every value arrives as a string and is parsed with valueOf. Each key read
                    // below must be present and numeric, otherwise the exception ends the thread
                    // before the callback is posted. Example: "tmp" of "12.5" becomes Float 12.5.
                    String geo = weather.get("geo");
                    Long ts = Long.valueOf(weather.get("ts"));
                    Integer pres = Integer.valueOf(weather.get("pres"));
                    Float tmp = Float.valueOf(weather.get("tmp"));
                    Integer hcdc = Integer.valueOf(weather.get("hcdc"));
                    Integer rh = Integer.valueOf(weather.get("rh"));
                    Integer lcdc = Integer.valueOf(weather.get("lcdc"));
                    Integer mcdc = Integer.valueOf(weather.get("mcdc"));
                    Float mm = Float.valueOf(weather.get("mm"));
                    Integer snow = Integer.valueOf(weather.get("snow"));
                    Integer tcdc = Integer.valueOf(weather.get("tcdc"));
                    Integer wdir = Integer.valueOf(weather.get("wdir"));
                    Float gust = Float.valueOf(weather.get("gust"));
                    Float wind = Float.valueOf(weather.get("wind"));
                    // For the user's own weather the geo is rewritten before it is stored and
                    // before fishing points are matched, so both use the converted key.
                    if (isMyWeather) {
                        geo = WeatherModule.transPos(geo);
                    }
                    WeatherBean weatherBean = new WeatherBean();
                    weatherBean.setGeo(geo);
                    weatherBean.setTs(ts);
                    weatherBean.setPres(pres);
                    weatherBean.setTmp(tmp);
                    weatherBean.setHcdc(hcdc);
                    weatherBean.setRh(rh);
                    weatherBean.setLcdc(lcdc);
                    weatherBean.setMcdc(mcdc);
                    weatherBean.setMm(mm);
                    weatherBean.setSnow(snow);
                    weatherBean.setTcdc(tcdc);
                    weatherBean.setWdir(wdir);
                    weatherBean.setGust(gust);
                    weatherBean.setWind(wind);
                    // A row whose geo and ts already exist is not inserted again, so the same
                    // forecast can be written twice without adding rows.
                    insertIfNotExist(weatherBean);
                    // Each fishing point whose geohash equals this geo gets hasWeather set to 1.
                    // updateInTx writes them in one transaction, and an empty list writes nothing.
                    List<FishPointBean> fishPointBeans = fishPointBeanDao.queryBuilder().where(
                            FishPointBeanDao.Properties.Geohash.eq(geo)
                    ).list();
                    for (FishPointBean fishPointBean : fishPointBeans) {
                        fishPointBean.setHasWeather(1);
                    }
                    fishPointBeanDao.updateInTx(fishPointBeans);
                }
                // Posted only after every map has been processed, so onSuccess fires once, after
                // all rows are stored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onGetWeatherListener.onSuccess(weatherListBean);
                    }
                });
            }
        }).start();
    }

    public void insertIfNotExist(WeatherBean weatherBean) {
        try {
            // Inserts only when no row matches both geo and ts. Any exception from the query or
            // the insert is caught and ignored, so the caller's loop moves on to the next row.
            long count = weatherBeanDao.queryBuilder().where(
                    WeatherBeanDao.Properties.Geo.eq(weatherBean.getGeo()),
                    WeatherBeanDao.Properties.Ts.eq(weatherBean.getTs())
            ).count();
            if (count == 0) {
                weatherBeanDao.insert(weatherBean);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Removes every cached weather row; fishing points keep their hasWeather flags.
     */
    public void clearWeatherCache() {
        weatherBeanDao.deleteAll();
    }
}
