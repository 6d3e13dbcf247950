/*
 * Reads and writes Region rows through a greenDAO RegionDao, where each row is keyed by a dotted
 * code (hasc) such as "CN.GD.SZ". getInstance builds one shared instance and gets the DAO from
 * DBUtil's public session, and every other method goes through that DAO. Most lookups split the
 * code on "." and count the parts, so that one-, two- and three-part codes are told apart.
 * getRegionList chains queryRerionByHasc calls to collect the rows for each prefix of a code.
 * Several methods set the static QueryBuilder.LOG_SQL and LOG_VALUES flags, which stay on for
 * every query builder in the process afterwards.
 */
package com.selralix.db.publicDB.helper;

import android.text.TextUtils;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.dao.RegionDao;
import com.selralix.db.publicDB.model.Region;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBRegionHelper {
    private static final String tag = "DBRegionHelper";


    /**
     * Created on the first getInstance call. mFishDaoSession and regionDao are filled in there,
     * not in the constructor, so they are only set on instances that getInstance returns.
     */
    private static DBRegionHelper instance = null;
    private PublicDaoSession mFishDaoSession;
    private RegionDao regionDao;

    private DBRegionHelper() {

    }

    /**
     * The first call fetches the DAO session from DBUtil and caches the RegionDao. Later calls
     * return the same object without looking either up again.
     */
    public static DBRegionHelper getInstance() {
        if (instance == null) {
            instance = new DBRegionHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.regionDao = instance.mFishDaoSession.getRegionDao();
        }
        return instance;
    }

    /**
     * insertOrReplace overwrites any existing row that has the same key, so saving a region twice
     * leaves one row.
     */
    public void saveRegion(Region region) {
        regionDao.insertOrReplace(region);
    }

    /**
     * Writes on a newly started thread and returns at once, so callers cannot tell when the rows
     * are stored. It does nothing for a null or empty list or a missing DAO. The list is read from
     * the other thread while the loop runs.
     */
    public void saveRegion(final List<Region> list) {
        if (list != null && !list.isEmpty() && regionDao != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Region region;
                    for (int i = 0; i < list.size(); i++) {
                        region = list.get(i);
                        regionDao.insertOrReplace(region);
                    }
                }
            }).start();
    }

    /**
     * Returns every row and logs each code. It returns an empty list, not null, when the DAO is
     * missing.
     */
    public List<Region> LoadRegion() {
        if (regionDao == null) return new ArrayList<Region>();
        List<Region> list = regionDao.loadAll();

        for (Region r : list) {
            Log.i(tag, "getEnName():" + r.getHasc());
        }

        return list;
    }

    /**
     * Returns every row whose code starts with "CN" except the one equal to hasc, ordered by Last
     * from high to low. For hasc "CN.GD" the result includes "CN" itself and any code below it,
     * such as "CN.GD.SZ", but not "CN.GD".
     */
    public List<Region> LoadRegion2(String hasc) {
        if (regionDao == null || regionDao.queryBuilder() == null) return new ArrayList<Region>();
        Log.i(tag, "---------LoadRegion2--hasc:" + hasc);
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart("CN")));
        qb.orderDesc(RegionDao.Properties.Last);
        List<Region> list = qb.list();
        Log.i(tag, "---------LoadRegion2--list:" + list.size());
        for (Region r : list) {
            Log.i(tag, "------LoadRegion2getEnName():" + r.toString());
        }


        return list;
    }

    /**
     * Queries every code that starts with hasc apart from hasc itself, then keeps only codes with
     * exactly two dot-separated parts. For "CN", "CN.GD" is kept and "CN.GD.SZ" is dropped. Order
     * follows Last from high to low.
     */
    public List<Region> LoadProvince(String hasc) {
        Log.i(tag, "---------LoadProvince--:" + hasc);
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        List<Region> list = new ArrayList<>();

        if (regionDao == null || regionDao.queryBuilder() == null) return list;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
        qb.orderDesc(RegionDao.Properties.Last);

        Log.i(tag, qb.toString());

        List<Region> list1 = qb.list();
        for (Region r : list1) {
            String[] s = r.getHasc().split("\\.");

            if (s.length == 2 && r.getHasc().startsWith(hasc)) {
                list.add(r);
                Log.i(tag, "-----province getEnName():" + r.getHasc());

            }
        }
        // Only for "CN", the rows coded exactly "TW", "HK" and "MO" are appended after the
        // two-part list, in that order. Each is added only if the row exists. With no wildcard,
        // the eq and like conditions both match the bare code, and the break adds at most one row
        // per code.
        if( hasc.equals("CN")){
            QueryBuilder<Region> qb1 = regionDao.queryBuilder();
            qb1.where(qb1.and(RegionDao.Properties.Hasc.eq("TW"), RegionDao.Properties.Hasc.like("TW")));
            qb1.orderDesc(RegionDao.Properties.Last);
            List<Region> list2= qb1.list();
            for (Region r : list2) {
                if(r.getHasc().equals("TW")) {
                    list.add(r);
                    Log.i(tag, "-----province getEnName():" + r.getHasc());
                    break;
                }
            }

            QueryBuilder<Region> qb2 = regionDao.queryBuilder();
            qb2.where(qb2.and(RegionDao.Properties.Hasc.eq("HK"), RegionDao.Properties.Hasc.like("HK")));
            qb2.orderDesc(RegionDao.Properties.Last);
            List<Region> list3= qb2.list();
            for (Region r : list3) {
                if(r.getHasc().equals("HK")) {
                    list.add(r);
                    Log.i(tag, "-----province getEnName():" + r.getHasc());
                    break;
                }
            }

            QueryBuilder<Region> qb3 = regionDao.queryBuilder();
            qb3.where(qb3.and(RegionDao.Properties.Hasc.eq("MO"), RegionDao.Properties.Hasc.like("MO")));
            qb3.orderDesc(RegionDao.Properties.Last);
            List<Region> list4= qb3.list();
            for (Region r : list4) {
                if(r.getHasc().equals("MO")) {
                    list.add(r);
                    Log.i(tag, "-----province getEnName():" + r.getHasc());
                    break;
                }
            }

        }
        return list;
    }

    /**
     * Does the same two-part filtering as LoadProvince but never appends extra codes.
     */
    public List<Region> LoadTWHKAMProvince(String hasc) {
        Log.i(tag, "---------LoadProvince--:" + hasc);
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        List<Region> list = new ArrayList<>();

        if (regionDao == null || regionDao.queryBuilder() == null) return list;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
        qb.orderDesc(RegionDao.Properties.Last);

        Log.i(tag, qb.toString());

        List<Region> list1 = qb.list();
        for (Region r : list1) {
            String[] s = r.getHasc().split("\\.");

            if (s.length == 2 && r.getHasc().startsWith(hasc)) {
                list.add(r);
                Log.i(tag, "-----province getEnName():" + r.getHasc());

            }
        }

        return list;
    }

    /**
     * Collects rows whose Last is 0 and whose code starts with hasc, hasc itself included. They
     * are returned in a map whose one entry is keyed by hasc. The map is empty if the DAO is
     * missing.
     */
    public HashMap<String, List<Region>> LoadOverSeaCityByProvince(String hasc) {
        Loger.i(tag, "hasc:" + hasc);
        HashMap<String, List<Region>> map = new HashMap<>();
        if (regionDao == null || regionDao.queryBuilder() == null) return map;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(qb.and(RegionDao.Properties.Last.eq(0), RegionDao.Properties.Hasc.likeStart(hasc)));
        List<Region> cityList = qb.list();
        Loger.i(tag, "cityList: " + cityList.size());
        for (int i = 0; i < cityList.size(); i++) {
            Loger.i(tag, "country name: " + cityList.get(i).getLocalName());
        }
        map.put(hasc, cityList);

        return map;
    }

    /**
     * Returns null, not an empty list, when the DAO is missing. hasc must be non-null, because
     * equals is called on it. For "HK", "TW" and "MO" only two-part codes below hasc are kept. Any
     * other code returns every row below it at any depth: "CN.GD" yields "CN.GD.SZ" and also
     * longer codes that share the prefix.
     */
    public List<Region> LoadCity(String hasc) {
        Loger.i(tag, "--------------LoadCity---------:" + hasc);
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        if (regionDao == null || regionDao.queryBuilder() == null) return null;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        // The three special branches differ only in the code compared. Each one repeats the
        // query-then-two-part filter used in LoadProvince, without any ordering.
        if(hasc.equals("HK")){
            qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
            List<Region> list = qb.list();
            List<Region> list1 = new ArrayList<>();
            for (Region r : list) {
                String[] s = r.getHasc().split("\\.");

                if (s.length == 2 && r.getHasc().startsWith(hasc)) {
                  list1.add(r);
                }
            }
            return list1;
        } else if(hasc.equals("TW")){
            qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
            List<Region> list = qb.list();
            List<Region> list1 = new ArrayList<>();
            for (Region r : list) {
                String[] s = r.getHasc().split("\\.");

                if (s.length == 2 && r.getHasc().startsWith(hasc)) {
                    list1.add(r);
                }
            }
            return list1;
      }else if(hasc.equals("MO")){
            qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
            List<Region> list = qb.list();
            List<Region> list1 = new ArrayList<>();
            for (Region r : list) {
                String[] s = r.getHasc().split("\\.");

                if (s.length == 2 && r.getHasc().startsWith(hasc)) {
                    list1.add(r);
                }
            }
            return list1;
        } else {
            qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
            List<Region> list = qb.list();
            Log.i(tag, qb.toString());
            return list;
        }

    }

    /**
     * 根据hasc查找相应的地区Region
     */
    public Region queryRerionByHasc(String hasc) {

        // Returns the first row whose code equals hasc exactly. It returns null for blank input, a
        // missing DAO, no match, or any exception, since the catch swallows it. Each
        // builder.list() call runs the query again, so a hit queries the database three times.
        try {
            if (regionDao == null || regionDao.queryBuilder() == null || StringUtils.isStringNull(hasc))
                return null;
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
            QueryBuilder<Region> builder = regionDao.queryBuilder()
                    .where(RegionDao.Properties.Hasc.eq(hasc));
            if (builder != null && builder.list() != null && builder.list().size() > 0)
                return builder.list().get(0);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 根据hasc查找相应的地区Region
     */
    public Region queryRerionByLocalName(String hasc) {

        // Matches the code column with SQL LIKE, so % or _ in the argument act as wildcards. It
        // returns the first row found or null. On a hit, qb.list() runs the query twice.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        if (regionDao == null || regionDao.queryBuilder() == null) return null;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(RegionDao.Properties.Hasc.like(hasc));
        Log.i(tag, qb.toString());
        if (qb.list().size() > 0) return qb.list().get(0);
        else return null;
    }


    /**
     * Returns the highest-Last row whose code starts with hasc, is not hasc, and has no dot.
     * Because of the prefix rule, this only finds anything when hasc is itself a shorter prefix,
     * for example "C" matching "CN". It returns a new empty Region when nothing matches, and null
     * only when the DAO is missing.
     */
    public Region LoadCountry(String hasc) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        if (regionDao == null || regionDao.queryBuilder() == null) return null;
        QueryBuilder<Region> qb = regionDao.queryBuilder();
        qb.where(qb.and(RegionDao.Properties.Hasc.notEq(hasc), RegionDao.Properties.Hasc.likeStart(hasc)));
        qb.orderDesc(RegionDao.Properties.Last);

        Log.i(tag, qb.toString());

        List<Region> list1 = qb.list();
        Region r1 = new Region();
        for (Region r : list1) {

            if (r.getHasc().indexOf(".") == -1) {

                Log.i(tag, "Country getEnName():" + r.getHasc());
                return r;
            }
        }
        return r1;
    }


    /**
     * Builds the chain of rows for each prefix of the code, shortest first. "CN.GD.SZ" looks up
     * "CN", "CN.GD" and "CN.GD.SZ", and adds each row that is found and has a local name. Null or
     * empty input gives an empty list.
     */
    public List<Region> getRegionList(String hasc) {
        List<Region> list = new ArrayList<>();
        if (TextUtils.isEmpty(hasc))
            return list;
        String[] subHasc = hasc.split("\\.");
        if (subHasc.length == 3) {
            String countryHasc = hasc.substring(0, hasc.indexOf("."));
            if (!StringUtils.isStringNull(countryHasc)) {
                Region r = getInstance().queryRerionByHasc(countryHasc);
                if (r != null&&!StringUtils.isStringNull(r.getLocalName())) {

                    list.add(r);
                } else {
                    Loger.i("","r == null");
                }
            }
            // lastIndexOf drops only the last segment, so "CN.GD.SZ" becomes "CN.GD". The indexOf
            // above keeps only the first segment, "CN".
            String provinceHasc = hasc.substring(0, hasc.lastIndexOf("."));
            if (!StringUtils.isStringNull(provinceHasc)) {
                Region r = getInstance().queryRerionByHasc(provinceHasc);
                if (r != null&&!StringUtils.isStringNull(r.getLocalName())) {
                    list.add(r);
                } else {
                    Loger.i("","r == null");
                }
            }
            if (!StringUtils.isStringNull(hasc)) {
                Region r = getInstance().queryRerionByHasc(hasc);
                if (r != null&&!StringUtils.isStringNull(r.getLocalName())) {
                    list.add(r);
                } else {
                    Loger.i("","r == null");
                }
            }
        } else if (subHasc.length == 2 ) {
            String countryHasc = hasc.substring(0, hasc.indexOf("."));
            if (!StringUtils.isStringNull(countryHasc)) {
                Region r = getInstance().queryRerionByHasc(countryHasc);
                    // In a two-part code, lookups that find no row are skipped. The three-part and
                    // one-part branches also skip rows with an empty local name.
                    if (r != null) list.add(r);
            }
            if (!StringUtils.isStringNull(hasc)) {
                Region r = getInstance().queryRerionByHasc(hasc);
                    if (r != null) list.add(r);
            }
        } else {
            if (!StringUtils.isStringNull(hasc)) {
                Region region = getInstance().queryRerionByHasc(hasc);
                if (region != null&&!StringUtils.isStringNull(region.getLocalName())) {
                    list.add(region);
                }

            }

        }
        return list;
    }

}
