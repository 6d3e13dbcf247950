/*
 * Provides the greenDAO access layer for saved fishing spots in FISH_POINT_BEAN_NEW. Rows belong
 * to users through USERNO, and STATUS 2 marks a soft-deleted row. Nearly every query is filtered
 * by the current user from AppCache, and most of them exclude STATUS 2. For logged-out users, the
 * list and map queries instead select locally created rows with IsLocal 1. Adding a spot checks
 * for a duplicate, assigns the next position, inserts the row and starts syncing through
 * FishPointModule. Updates are announced on the default EventBus.
 */
package com.selralix.db.anglerDB.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.R;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.eventbus.event.FishPointEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.Url;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBFishPointHelper {

    private final static String tag = "DBFishPointHelper";

    private FishPointBeanDao fishPointBeanDao;

    private static DBFishPointHelper instance;

    private DBFishPointHelper() {

    }

    /**
     * Creates the singleton lazily. The DAO is bound from the angler session on the first call
     * only.
     */
    public static DBFishPointHelper getInstance() {
        if (null == instance) {
            instance = new DBFishPointHelper();
            instance.fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();
        }
        return instance;
    }

    public long insert(FishPointBean data) {
        // insertOrReplace overwrites any existing row with the same key instead of failing.
        return fishPointBeanDao.insertOrReplace(data);
    }

    //保存 标记删除的数据
    public void markDelete(FishPointBean pointBean){
        pointBean.setStatus(2);//标记为 删除的数据
        pointBean.setUpdateTime(System.currentTimeMillis());
        DBFishPointHelper.getInstance().update(pointBean);
    }

    //删除数据
    public void delete(FishPointBean fishPointBean){
        // Hard delete: the row is removed outright, unlike markDelete.
        fishPointBeanDao.delete(fishPointBean);
    }

    public void update(FishPointBean fishPointBean) {
        fishPointBeanDao.update(fishPointBean);
        // Every update posts a FishPointEvent with type 3, the spot's geohash and its name.
        FishPointEvent event = new FishPointEvent(3,fishPointBean.getGeohash());
        event.setName(fishPointBean.getName());
        EventBus.getDefault().post(event);
    }

    public FishPointBean queryById(long id) {
        return fishPointBeanDao.load(id);
    }

    /**
     * Returns the first non-deleted row with this exact geohash for the current user, or null when
     * there is none.
     */
    public FishPointBean queryByGeohash(String geohash) {
        long userno = AppCache.getInstance().getUserno();
        QueryBuilder queryBuilder = fishPointBeanDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(FishPointBeanDao.Properties.Geohash.eq(geohash),FishPointBeanDao.Properties.Userno.eq(userno),
                FishPointBeanDao.Properties.Status.notEq(2)));
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            if (queryBuilder.list().get(0) != null)
                return ((FishPointBean) queryBuilder.list().get(0));
            else
                return null;
        }
        return null;
    }

    /**
     * Returns rows changed after updateTime that belong to the current user or have no USERNO. The
     * two where calls are combined with AND. Any exception gives an empty list.
     */
    public List<FishPointBean> querySyncList(long updateTime) {
        try {
            QueryBuilder queryBuilder = fishPointBeanDao.queryBuilder();
            queryBuilder
                    .where(FishPointBeanDao.Properties.UpdateTime.gt(updateTime));
            queryBuilder.where(queryBuilder.or(FishPointBeanDao.Properties.Userno.eq(AppCache.getInstance().getUserno()
                    ),FishPointBeanDao.Properties.Userno.isNull()));

            return queryBuilder.list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public List<FishPointBean> loadDataFromDb() {

        Loger.i(tag, "loadDataFromDb");

        // This full load is used only for test logging. The list is replaced just below.
        List<FishPointBean> fishPointBeanList = fishPointBeanDao.loadAll();

        if (Url.isTest) {
            for (FishPointBean fishPointBean : fishPointBeanList) {
                Loger.i(tag, fishPointBean.toString());
            }
        }

        // A logged-in user gets their own non-deleted rows. A logged-out user gets only
        // non-deleted local rows with USERNO 0.
        if (AppCache.getInstance().islogin()) {
            long userno = AppCache.getInstance().getUserno();
            fishPointBeanList = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.Userno.eq(userno)).list();
        } else {
            fishPointBeanList = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.IsLocal.eq(1), FishPointBeanDao.Properties.Userno.eq(0)).list();
        }
        String myLocation = AnglerPreferences.getMyLocation();
        // When a location geohash is stored, it is decoded to latitude and longitude, and the list
        // is sorted by FishPointModule against that point.
        if (!StringUtils.isStringNull(myLocation)) {
            double[] latlng = Geohash.decode(myLocation);
            FishPointModule.getInstance().sortList(latlng[0], latlng[1], fishPointBeanList);
        }
        return fishPointBeanList;
    }

    /**
     * Does the same lookup as queryByGeohash, but returns null for an empty geohash or on any
     * exception.
     */
    public FishPointBean queryFishPointBean(String geohash) {

        if (StringUtils.isStringNull(geohash)) {
            return null;
        }

        // These static greenDAO flags turn on SQL and value logging for every QueryBuilder from
        // now on, not only for this query.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        try {
            long userno = AppCache.getInstance().getUserno();

            QueryBuilder queryBuilder = fishPointBeanDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(
                    FishPointBeanDao.Properties.Geohash.eq(geohash),
                    FishPointBeanDao.Properties.Userno.eq(userno),FishPointBeanDao.Properties.Status.notEq(2)));

            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                return (FishPointBean) queryBuilder.list().get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * addFishPointBean adds one to this value. For example, a maximum of 4 gives the new spot
     * position 5.
     */
    public long getMaxPosition() {
        String sql = "select max(POSITION) from FISH_POINT_BEAN_NEW";
        Cursor cursor = fishPointBeanDao.getDatabase().rawQuery(sql, null);
        long max = -1;
        if (cursor.moveToNext()) {
            max = cursor.getLong(0);
        }
        if (cursor != null) cursor.close();
        return max;
    }

    /**
     * Physically deletes the current user's rows with this geohash, whatever their STATUS.
     */
    public void deleteByGeohash(String geohash) {
        StringBuilder sb = new StringBuilder();
        long userno = AppCache.getInstance().getUserno();

        sb.append("DELETE FROM FISH_POINT_BEAN_NEW");
        sb.append(" WHERE  GEOHASH = ? AND USERNO = " + userno);
        Loger.i(tag, "remove:" + sb.toString());
        fishPointBeanDao.getSession().getDatabase().execSQL(sb.toString(), new Object[]{geohash});
    }

    //USERNO：null的鱼点 ，数据保护
    public void setNullUsernoData() {
        // Runs only when logged in. It then gives every row with a null USERNO the current user's
        // number.
        if (!AppCache.getInstance().islogin()) {
            return;
        }

        long userno = AppCache.getInstance().getUserno();

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE FISH_POINT_BEAN_NEW SET USERNO = ?");
        sb.append(" WHERE USERNO IS NULL ");
        fishPointBeanDao.getDatabase().execSQL(sb.toString(), new Object[]{userno});
    }

    public void deleteServerData() {

        Loger.i(tag, "deleteServerData");
        List<FishPointBean> fishPointBeanList = fishPointBeanDao.loadAll();
        for (FishPointBean fishPointBean : fishPointBeanList) {
            // Rows with IsLocal 0 are removed, and rows created locally are kept.
            if (fishPointBean.getIsLocal() == 0) {
                fishPointBeanDao.delete(fishPointBean);
            }
        }

        fishPointBeanList = fishPointBeanDao.loadAll();
        // The remaining rows are written back unchanged in one transaction.
        fishPointBeanDao.updateInTx(fishPointBeanList);

        fishPointBeanList = fishPointBeanDao.loadAll();
        for (FishPointBean fishPointBean : fishPointBeanList) {
            Loger.i(tag, fishPointBean.toString());
        }


    }

    /**
     * Counts the current user's rows that are not soft-deleted.
     */
    public int spotCount() {
        long userno = AppCache.getInstance().getUserno();

        String sql = "SELECT COUNT(*) FROM FISH_POINT_BEAN_NEW WHERE USERNO = " + userno
                + " AND STATUS <> 2";

        Loger.i(tag, "sql : " + sql);
        int count = (int) getCount(sql);

        Loger.i(tag, "count : " + count);
        return count;
    }

    /**
     * Returns 0 when the database is locked. Other exceptions propagate to the caller.
     */
    private long getCount(String sql) {
        long count = 0;
        try {
            DatabaseStatement database = fishPointBeanDao.getDatabase().compileStatement(sql);
            if (database != null) {
                try {
                    count = database.simpleQueryForLong();
                } finally {
                    database.close();
                }
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        }
        return count;
    }

    /**
     * The box bounds are strict, so a spot exactly on latMin or lngMax is left out. The logged-out
     * branch filters by IsLocal 1 but not by USERNO.
     */
    public List<FishPointBean> getScreenFishPointList(double latMin, double latMax, double lngMin, double lngMax) {


        if (AppCache.getInstance().islogin()) {
            long userno = AppCache.getInstance().getUserno();
            return fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2), FishPointBeanDao.Properties.Userno.eq(userno),
                    FishPointBeanDao.Properties.Lat.gt(latMin),
                    FishPointBeanDao.Properties.Lat.lt(latMax),
                    FishPointBeanDao.Properties.Lng.gt(lngMin),
                    FishPointBeanDao.Properties.Lng.lt(lngMax)).list();
        } else {
            return fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2),
                    FishPointBeanDao.Properties.IsLocal.eq(1),
                    FishPointBeanDao.Properties.Lat.gt(latMin),
                    FishPointBeanDao.Properties.Lat.lt(latMax),
                    FishPointBeanDao.Properties.Lng.gt(lngMin),
                    FishPointBeanDao.Properties.Lng.lt(lngMax)).list();
        }
    }

    public FishPointBean addFishPointBean(String name, String gh) {

        // The coordinates are decoded from the full geohash before it is cut down. An 11-character
        // hash keeps its exact coordinates but is stored as its first 9 characters.
        double[] latlng = Geohash.decode(gh);
        if (gh.length() > 9) {
            gh = gh.substring(0, 9);
        }

        // The duplicate check uses the shortened geohash. On a match a toast is shown and null is
        // returned, with nothing inserted.
        FishPointBean oldData = queryByGeohash(gh);
        if (oldData != null) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_CurrentSpot));
            return null;
        }
        long position = DBFishPointHelper.getInstance().getMaxPosition();

        FishPointBean saveData = new FishPointBean();
        saveData.setSpotid(0l);
        saveData.setName(name);
        saveData.setGeohash(gh);
        saveData.setStatus(0);
        saveData.setIsLocal(1);
        saveData.setPosition(position + 1);
        saveData.setHasWeather(0);
        saveData.setUpdateTime(System.currentTimeMillis());
        saveData.setLat(latlng[0]);
        saveData.setLng(latlng[1]);
        saveData.setIsPublic(1);
        saveData.setUserno(AppCache.getInstance().getUserno());

        DBFishPointHelper.getInstance().insert(saveData);
        //开启同步服务
        FishPointModule.getInstance().collectSpots(gh);
        FishPointModule.getInstance().syncFishPoint(null);
        return saveData;
    }
}
