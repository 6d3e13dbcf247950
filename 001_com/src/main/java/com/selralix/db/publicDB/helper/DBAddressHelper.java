/*
 * Looks up administrative areas and address rows in the public greenDAO database through a
 * singleton. The first getInstance call builds the instance, takes the public DAO session from
 * DBUtil and caches both DAOs, so it must come after that session can be opened. Area queries
 * match on hasc, a three-character latlng prefix, or any of three name columns. Address queries
 * walk down by Level: 0 for top rows, then 1 and 2 for rows whose Hasc starts with a parent's
 * Hasc. Every query runs synchronously on the calling thread.
 */
package com.selralix.db.publicDB.helper;

import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.AddressDao;
import com.selralix.db.publicDB.dao.AdministrationModelDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.Address;
import com.selralix.db.publicDB.model.AdministrationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBAddressHelper {
    private static DBAddressHelper instance;
    private static final String tag = "DBAddressHelper";
    private PublicDaoSession mFishDaoSession;
    private AddressDao addressDao;
    private AdministrationModelDao administrationModelDao;

    private DBAddressHelper() {

    }

    /**
     * The DAOs are read only when the instance is first created, so later calls reuse them as they
     * are.
     */
    public static DBAddressHelper getInstance() {
        if (instance == null) {
            instance = new DBAddressHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.addressDao = instance.mFishDaoSession.getAddressDao();
            instance.administrationModelDao = instance.mFishDaoSession.getAdministrationModelDao();
        }
        return instance;
    }



    /**
     * Compares the argument with the hasc column by equality and returns the first matching row,
     * or null when there is none.
     */
    public AdministrationModel getHascToModel(String enName){
        QueryBuilder<AdministrationModel> queryBuilder = administrationModelDao.queryBuilder();
        queryBuilder.where(AdministrationModelDao.Properties.hasc.eq(enName));
        List<AdministrationModel> list = queryBuilder.list();
        AdministrationModel model = null;
        if(list != null && !list.isEmpty()){
            model = list.get(0);
        }
        return model;
    }


    public List<AdministrationModel> getAreaNear(String latlng) {
        // Returns an empty list rather than null when no DAO or builder is available.
        if(administrationModelDao == null||administrationModelDao.queryBuilder() == null)
            return new ArrayList<>();
        // Keeps only the first three characters, so "abcde" becomes "abc" and matches every row
        // whose latlng starts with "abc".
        String latl = getGeohashCut(latlng);
        QueryBuilder<AdministrationModel> queryBuilder = administrationModelDao.queryBuilder();
        // A row must satisfy both conditions: last equal to 1 and latlng beginning with the
        // prefix.
        queryBuilder.where(queryBuilder.and(AdministrationModelDao.Properties.last.eq(1),AdministrationModelDao.Properties.latlng.likeStart(latl)));
        return queryBuilder.list();
    }

    /**
     * Strings of three characters or fewer come back unchanged, and a null argument throws
     * NullPointerException.
     */
    public static String getGeohashCut(String geohash) {
        if (geohash.length() > 3) {
            return geohash.substring(0, 3);
        }
        return geohash;
    }

    public List<AdministrationModel> getLikeName(String key){
        List<AdministrationModel> lists = new ArrayList<>();
        if(administrationModelDao == null||administrationModelDao.queryBuilder() == null)
            return lists;
        QueryBuilder<AdministrationModel> queryBuilder = administrationModelDao.queryBuilder();
        // key goes to LIKE as given, with no wildcards added, so callers must include % themselves
        // to get partial matches. A row matches when any one of the three name columns matches.
        queryBuilder.where(queryBuilder.or(AdministrationModelDao.Properties.enName.like(key),
                                           AdministrationModelDao.Properties.cnName.like(key),
                                           AdministrationModelDao.Properties.localName.like(key)));
        Log.i(tag,queryBuilder.toString());
        return queryBuilder.list();
    }

    public List<Address> findProvince() {
        QueryBuilder<Address> queryBuilder = addressDao.queryBuilder();
        // Level 0 rows are returned with no parent filter.
        queryBuilder.where(AddressDao.Properties.Level.eq(0));
        return queryBuilder.list();
    }

    /**
     * Returns a one-entry map keyed by parentHasc, holding the level 1 rows whose Hasc starts
     * with it.
     */
    public HashMap<String, List<Address>> findCitysByProvince(String parentHasc) {
        HashMap<String, List<Address>> cityMaps = new HashMap<>();
        QueryBuilder<Address> cityQueryBuilder = addressDao.queryBuilder();
        cityQueryBuilder.where(cityQueryBuilder.and(AddressDao.Properties.Level.eq(1), AddressDao.Properties.Hasc.likeStart(parentHasc)));
        // The map always holds exactly one key, the argument, even when the list is empty.
        cityMaps.put(parentHasc, cityQueryBuilder.list());
        return cityMaps;
    }

    /**
     * Works like findCitysByProvince one level down: it selects Level 2 rows whose Hasc starts
     * with parentHasc and wraps them in a one-entry map keyed by the argument.
     */
    public HashMap<String, List<Address>> findCountryByCity(String parentHasc) {
        HashMap<String, List<Address>> countryMaps = new HashMap<>();
        QueryBuilder<Address> countryQueryBuilder = addressDao.queryBuilder();

        countryQueryBuilder.where(countryQueryBuilder.and(AddressDao.Properties.Level.eq(2), AddressDao.Properties.Hasc.likeStart(parentHasc)));
        countryMaps.put(parentHasc, countryQueryBuilder.list());
        return countryMaps;
    }
}
