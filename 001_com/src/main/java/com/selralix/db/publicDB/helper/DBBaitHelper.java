/*
 * Reads and writes bait records in the public greenDAO database through one lazily built shared
 * instance. getInstance takes the session from DBUtil and caches its BaitDao, and the other
 * methods work through that DAO or its database. saveList turns incoming BaitBean objects into
 * Bait rows inside one transaction and moves the stored last-sync time forward. The query methods
 * either use greenDAO's query builder or run raw SQL on NEW_BAIT, often joining the table to
 * itself to fetch the class, brand or series row named by an id column, and then map cursor rows
 * into BaitBean objects. Methods returning a list or a bean give null when nothing matches.
 */
package com.selralix.db.publicDB.helper;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.model.Bait;
import com.selralix.db.publicDB.dao.BaitDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.Name;
import com.selralix.preferences.AnglerPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBBaitHelper {
    /**
     * Log tag for every SQL string and query this class logs, taken from the simple class name.
     */
    private static final String tag = DBBaitHelper.class.getSimpleName();
    /**
     * Set on the first getInstance call; every method except queryMaxTime reaches the database
     * through it.
     */
    private BaitDao dao;
    /**
     * Shared instance, null until getInstance first runs.
     */
    private static DBBaitHelper instance;
    /**
     * Session from DBUtil, kept so queryMaxTime can run its raw query on the session's database.
     */
    private PublicDaoSession mDaoSession;

    /**
     * Private so instances come only from getInstance, which also fills the fields that a bare
     * constructor would leave null.
     */
    private DBBaitHelper() {
    }

    /**
     * Builds the instance on the first call and wires up its session and DAO; later calls reuse
     * the cached session and DAO without asking DBUtil again.
     */
    public static DBBaitHelper getInstance() {
        if (instance == null) {
            instance = new DBBaitHelper();
            // The session has to be assigned before the next line, because the DAO is taken from
            // it.
            instance.mDaoSession = DBUtil.getPublicDaoSession();
            instance.dao = instance.mDaoSession.getBaitDao();
        }
        return instance;
    }

    public void saveBait(Bait bait) {
        // insertOrReplace overwrites a row with the same key instead of failing on the duplicate.
        dao.insertOrReplace(bait);
    }

    public void delBait() {
        // Removes every row in the DAO's table, not just rows of one type.
        dao.deleteAll();
    }

    public void saveList(final List<BaitBean> list) {
        // A null or empty list does nothing, and the stored sync time stays as it was.
        if (list != null && !list.isEmpty()) {
            final Gson gson = new Gson();
            // Running in one transaction commits the inserts together; if one throws, the
            // transaction is not marked successful, and setLastSyncTime below is never reached.
            dao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Starts from the saved time and keeps the largest updateTime seen: with a
                    // saved value of 100 and beans at 90, 150 and 120, the result is 150; a list
                    // that is all older than 100 leaves it at 100.
                    long lastSyncTime = AnglerPreferences.getLastSyncTime();
                    for (int i = 0; i < list.size(); i++) {
                        BaitBean baitBean = list.get(i);
                        if (lastSyncTime < baitBean.updateTime) {
                            lastSyncTime = baitBean.updateTime;
                        }
                        // The name object is stored in the row as Gson JSON text; the query
                        // methods below pass name columns through Name.StrToName.
                        String nameStr = gson.toJson(baitBean.getName());
                        // Arguments must follow the Bait constructor's parameter order; swapping
                        // two fields of the same type would still compile and store the wrong
                        // values.
                        Bait baitDB = new Bait(baitBean.id,
                                nameStr,
                                baitBean.type,
                                baitBean.image,
                                baitBean.enable,
                                baitBean.createtime,
                                baitBean.updateTime,
                                baitBean.classId,
                                baitBean.brandId,
                                baitBean.seriesId,
                                baitBean.sort);
                        // Goes through the session instead of dao, with the same
                        // replace-on-existing-key behaviour as saveBait.
                        dao.getSession().insertOrReplace(baitDB);
                    }
                    // Written inside the runnable, so it only happens once every insert above has
                    // run without throwing.
                    AnglerPreferences.setLastSyncTime(lastSyncTime);
                }
            });
        }
    }

    public List<Bait> loadAll() {
        List<Bait> list = dao.loadAll();
        // An empty result becomes null, so callers must test for null rather than for size zero.
        if (list != null && list.size() > 0) {

        } else {
            list = null;
        }

        return list;
    }

    public List<Bait> loadById(String id) {
        List<Bait> list;
        QueryBuilder<Bait> qb = dao.queryBuilder();
        // The two where calls are combined with AND, so only rows with type 4 and exactly this id
        // come back.
        qb.where(BaitDao.Properties.Type.eq(4));
        qb.where(BaitDao.Properties.Id.eq(id));
        // Logs the builder's string form, not bound SQL with values.
        Log.i(tag, qb.toString());
        list = qb.list();
        if (list != null && list.size() > 0) {

        } else {
            list = null;
        }

        return list;
    }

    /**
     * Uses the same filter as loadById but returns only the first match, or null when there is
     * none.
     */
    public Bait queryById(String id) {
        List<Bait> list;
        QueryBuilder<Bait> qb = dao.queryBuilder();
        qb.where(BaitDao.Properties.Type.eq(4));
        qb.where(BaitDao.Properties.Id.eq(id));
        Log.i(tag, qb.toString());
        list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public long queryMaxTime() {
        long maxTime = 0;
        // MAX without GROUP BY yields one row even on an empty table, so the count check passes
        // there too and the value is read from a NULL column.
        final Cursor c = mDaoSession.getDatabase().rawQuery("SELECT MAX(UPDATE_TIME) AS UPDATE_TIME FROM NEW_BAIT", null);
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    // The column is found by the UPDATE_TIME alias given in the SQL.
                    maxTime = c.getLong(c.getColumnIndex("UPDATE_TIME"));
                    return maxTime;
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the method falls through to return 0 once the cursor
            // is closed.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return maxTime;
    }


    public BaitBean queryBaitBeanById(String queryClassId, String queryBrandId, String querySeriesId) {
        // Joins NEW_BAIT to itself three times: b1 is the row whose id equals b's series_id, b2
        // the brand row and b3 the class row, and names, image and sort come from those rows
        // rather than from b. The inner joins drop any b row whose series, brand or class id has
        // no matching row.
        final String sql = " SELECT distinct b.series_id series_id, b1.name seriesName, b1.image image,b.id id,b1.sort sort," +
                "b2.name brandName,b3.name className " +
                " FROM (((NEW_BAIT b inner join NEW_BAIT b1 on b1.id=b.series_id) inner join NEW_BAIT b2 on b2.id=b.brand_id) " +
                " inner join NEW_BAIT b3 on b3.id=b.CLASS_ID)   " +
                " where b.type=4 and b.class_id=? and  b.brand_id=? and  b.series_id=?";
        Log.i(tag, sql);
        // String.valueOf on a null argument yields the text "null", which is bound as that string
        // rather than as SQL NULL.
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId),
                String.valueOf(queryBrandId), String.valueOf(querySeriesId)});
        BaitBean bait = null;
        try {
            if (c != null && c.getCount() > 0) {
                // Only the first row is read even when several distinct rows match, for example
                // when more than one b row shares the three ids; with no ORDER BY, which row comes
                // first is not fixed.
                if (c.moveToNext()) {
                    bait = new BaitBean();
                    String seriesName = c.getString(c.getColumnIndex("seriesName"));
                    String brandName = c.getString(c.getColumnIndex("brandName"));
                    String className = c.getString(c.getColumnIndex("className"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String id = c.getString(c.getColumnIndex("id"));
                    String seriesId = c.getString(c.getColumnIndex("series_id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setSort(sort);
                    bait.setSeriesName(Name.StrToName(seriesName));
                    bait.setBrandName(Name.StrToName(brandName));
                    bait.setClassName(Name.StrToName(className));
                    bait.setImage(image);
                    bait.setId(id);
                    // Brand and class ids are copied from the arguments, while the series id is
                    // read from the row.
                    bait.setBrandId(queryBrandId);
                    bait.setClassId(queryClassId);
                    bait.setSeriesId(seriesId);
                }

            }
        } catch (Exception e) {
            // If an exception is thrown after the bean is created, the partly filled bean is still
            // returned once the cursor is closed.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bait;
    }

    public BaitBean queryBySeriesId(String queryClassId, String queryBrandId, String querySeriesId) {
        // Uses one self-join: b1 is the series row, so name, image and sort describe the series,
        // and id is the matching b row's id.
        final String sql = " SELECT distinct b.series_id series_id, b1.name name, b1.image image,b.id id,b1.sort sort " +
                " FROM NEW_BAIT b inner join NEW_BAIT b1 on b1.id=b.series_id  where b.type=4 and b.class_id=? and  b.brand_id=? and  b.series_id=?";

        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId),
                String.valueOf(queryBrandId), String.valueOf(querySeriesId)});
        BaitBean bait = null;
        try {
            if (c != null && c.getCount() > 0) {
                // Reads only the first row, as in queryBaitBeanById.
                if (c.moveToNext()) {
                    bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String id = c.getString(c.getColumnIndex("id"));
                    String seriesId = c.getString(c.getColumnIndex("series_id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setSort(sort);
                    bait.setName(Name.StrToName(name));
                    bait.setImage(image);
                    bait.setId(id);
                    bait.setBrandId(queryBrandId);
                    bait.setClassId(queryClassId);
                    bait.setSeriesId(seriesId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bait;
    }

    public BaitBean queryByBandId(String queryClassId, String queryBrandId) {
        // Joins to the brand row: name, image and sort are the brand's, and id belongs to the
        // first matching b row.
        final String sql = "SELECT distinct b.brand_id brand_id, b1.name name, b1.image image ,b.id id,b1.sort sort " +
                " FROM NEW_BAIT b  inner join NEW_BAIT b1 on b1.id=b.brand_id  where b.type=4 and b.class_id=?" +
                " and  b.brand_id=?";
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId),
                String.valueOf(queryBrandId)});
        BaitBean bait = null;
        try {
            if (c != null && c.getCount() > 0) {
                // No series id is set here, because the query does not filter or select by series.
                if (c.moveToNext()) {
                    bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String id = c.getString(c.getColumnIndex("id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setSort(sort);
                    bait.setName(Name.StrToName(name));
                    bait.setImage(image);
                    bait.setId(id);
                    bait.setBrandId(queryBrandId);
                    bait.setClassId(queryClassId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bait;
    }

    public BaitBean queryByClassId(String queryClassId) {
        // Joins to the class row, so name, image and sort are the class's, and id comes from the
        // first type-4 row of that class.
        final String sql = "SELECT distinct b.class_id class_id, b1.name name, b1.image image,b.id id,b1.sort sort " +
                " FROM NEW_BAIT b  inner join NEW_BAIT b1 on b1.id=b.CLASS_ID  where b.type=4 and b.class_id=?";
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId)});
        BaitBean bait = null;
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String id = c.getString(c.getColumnIndex("id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setSort(sort);
                    bait.setName(Name.StrToName(name));
                    bait.setImage(image);
                    bait.setId(id);
                    bait.setClassId(queryClassId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bait;
    }

    public LinkedList<BaitBean> findListByBand(String queryClassId) {
        // Lists each brand used by type-4 rows in one class, ordered by the brand row's sort;
        // DISTINCT merges only rows equal in every selected column.
        final String sql = "SELECT distinct b.brand_id brand_id, b1.name name, b1.image image,b1.sort sort " +
                " FROM NEW_BAIT b  inner join NEW_BAIT b1 on b1.id=b.brand_id  where b.type=4 and b.class_id=? order by b1.sort asc";
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId)});
        // Stays null when no rows match, so a class with no brands gives null, not an empty list.
        LinkedList<BaitBean> brand = null;
        try {
            if (c != null && c.getCount() > 0) {
                brand = new LinkedList<>();
                // moveToNext starts before the first row, so the loop visits each row once,
                // including the first.
                while (c.moveToNext()) {
                    BaitBean bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String brand_id = c.getString(c.getColumnIndex("brand_id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setSort(sort);
                    bait.setName(Name.StrToName(name));
                    bait.setClassId(queryClassId);
                    bait.setImage(image);
                    bait.setBrandId(brand_id);
                    brand.add(bait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return brand;
    }

    public List<BaitBean> findListByClass() {
        // Takes no parameters and lists every class referenced by a type-4 row, sorted by the
        // class row's sort value.
        final String sql = "SELECT distinct b.class_id class_id, b1.name name, b1.image image,b1.sort sort " +
                " FROM NEW_BAIT b  inner join NEW_BAIT b1 on b1.id=b.CLASS_ID  where b.type=4 order by b1.sort asc";
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, null);
        List<BaitBean> classes = null;
        try {
            if (c != null && c.getCount() > 0) {
                classes = new ArrayList<>();
                while (c.moveToNext()) {
                    BaitBean bait = new BaitBean();
                    // The class id comes from the row here, since nothing filters by class.
                    String classId = c.getString(c.getColumnIndex("class_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setName(Name.StrToName(name));
                    bait.setClassId(classId);
                    bait.setImage(image);
                    bait.setSort(sort);
                    classes.add(bait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return classes;
    }

    public List<BaitBean> findListBySeries(String queryClassId, String queryBrandId) {
        // Lists the series used under one class and brand, named and ordered by each series row.
        final String sql = " SELECT distinct b.series_id series_id, b1.name name, b1.image image,b1.sort sort " +
                " FROM NEW_BAIT b inner join NEW_BAIT b1 on b1.id=b.series_id  where b.type=4 and b.class_id=? and  b.brand_id=? order by b1.sort asc";
        List<BaitBean> series = null;
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(queryClassId),
                String.valueOf(queryBrandId)});
        try {
            if (c != null && c.getCount() > 0) {
                series = new ArrayList<>();
                while (c.moveToNext()) {
                    BaitBean bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String seriesId = c.getString(c.getColumnIndex("series_id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));

                    bait.setName(Name.StrToName(name));
                    bait.setImage(image);
                    bait.setBrandId(queryBrandId);
                    bait.setClassId(queryClassId);
                    bait.setSeriesId(seriesId);
                    bait.setSort(sort);
                    series.add(bait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return series;
    }


    public List<BaitBean> findListByFishBait(String queryClassId, String queryBrandId, String querySeriesId) {
        // Unlike the other raw queries there is no join, so name, image and sort come from the
        // bait rows themselves.
        String sql = "SELECT  brand_id brand_id, name name ,  image image, id id ,sort sort  FROM NEW_BAIT  where type=4 and class_id=?";
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(queryClassId));
        // TextUtils.isEmpty treats null and "" alike, so either one drops the brand filter.
        // Example: class "3", brand "" and series "7" build "... class_id=? and series_id=? order
        // by sort asc" with arguments ["3", "7"].
        if (!TextUtils.isEmpty(queryBrandId)) {
            sql += " and  brand_id=?";
            // Each placeholder is appended together with its argument, so the two stay in the same
            // order.
            selectionArgs.add(queryBrandId);
        }
        if (!TextUtils.isEmpty(querySeriesId)) {
            sql += " and  series_id=?";
            selectionArgs.add(querySeriesId);
        }
        // ORDER BY is added last, after all the optional conditions.
        sql += " order by sort asc";
        Log.i(tag, sql);
        final Cursor c = dao.getDatabase().rawQuery(sql, selectionArgs.toArray(new String[0]));
        List<BaitBean> list = null;
        try {
            if (c != null && c.getCount() > 0) {
                list = new ArrayList<>();
                while (c.moveToNext()) {
                    BaitBean bait = new BaitBean();
                    String name = c.getString(c.getColumnIndex("name"));
                    String image = c.getString(c.getColumnIndex("image"));
                    String id = c.getString(c.getColumnIndex("id"));
                    String brandId = c.getString(c.getColumnIndex("brand_id"));
                    int sort = c.getInt(c.getColumnIndex("sort"));
                    bait.setName(Name.StrToName(name));
                    // The class id comes from the argument, but the brand id is read from each
                    // row, because the brand filter may be absent.
                    bait.setClassId(queryClassId);
                    bait.setImage(image);
                    bait.setId(id);
                    bait.setBrandId(brandId);
                    bait.setSort(sort);
                    list.add(bait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
