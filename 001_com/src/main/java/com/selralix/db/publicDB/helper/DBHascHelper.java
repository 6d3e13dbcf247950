/*
 * Stores and queries address and administrative-region rows in the public database. The
 * getInstance singleton holds both DAOs, taken from one PublicDaoSession. Addresses are queried by
 * level 0, 1 or 2. Child rows are found by their level plus a Hasc prefix equal to the parent's
 * id. Writes use insertOrReplace, so saving the same key again replaces the row.
 */
package com.selralix.db.publicDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.AddressDao;
import com.selralix.db.publicDB.dao.AdministrationModelDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.Address;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.util.Loger;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHascHelper {
    private static final String tag = "DBHascHelper";
    /**
     * Built lazily in getInstance, which also sets the session and both DAOs.
     */
    private static DBHascHelper instance;

    private PublicDaoSession mFishDaoSession;
    private AddressDao addressDao;
    private AdministrationModelDao administrationModelDao;


    public static DBHascHelper getInstance() {
        if (instance == null) {
            instance = new DBHascHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.addressDao = instance.mFishDaoSession
                    .getAddressDao();
            instance.administrationModelDao = instance.mFishDaoSession
                    .getAdministrationModelDao();
        }
        return instance;
    }

    private DBHascHelper() {

    }

    public void saveAddress(Address address) {
        addressDao.insertOrReplace(address);
    }

    public void saveAdministrationModel(AdministrationModel model) {
        administrationModelDao.insertOrReplace(model);
    }

    /**
     * Matches hasc exactly and returns the first row, or null when there is none.
     */
    public AdministrationModel getHascToModel(String hasc) {

        QueryBuilder<AdministrationModel> qbJobs = administrationModelDao.queryBuilder();
        qbJobs.where(AdministrationModelDao.Properties.hasc.eq(hasc));
        List<AdministrationModel> list = qbJobs.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveAddress(final List<Address> list) {
        // A null or empty list returns without touching the database.
        if (list == null || list.isEmpty())
            return;

        // All rows are written in one session transaction. If an insert throws, greenDAO rolls
        // back the whole batch and rethrows.
        addressDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    final Address mAddress = (Address) list.get(i);
                    addressDao.getSession().insertOrReplace(mAddress);
                }
            }
        });
        // Loads every address only so loadAddress logs the count; the returned list is discarded.
        loadAddress();
    }

    public List<Address> loadAddress() {
        // Reads the whole table into memory.
        List<Address> list = addressDao.loadAll();
        Loger.i(tag, "list.size():" + list.size());
        return list;
    }

    /**
     * 查询出 省
     */
    public List<Address> findProvince() {

        QueryBuilder<Address> qbAddress = addressDao.queryBuilder();
        // Level 0 rows are the provinces.
        qbAddress.where(AddressDao.Properties.Level.eq(0));
        List<Address> provinceList = qbAddress.list();
        Loger.i(tag, "province: " + provinceList.size());
        return provinceList;
    }

    /**
     * 查询出 城市
     */
    public HashMap<String, List<Address>> findCitysByProvince(String provinceId) {
        HashMap<String, List<Address>> InfoList = new HashMap<>();
        // likeStart is a plain prefix match, so provinceId "AB" also matches level 1 rows whose
        // Hasc begins "ABC".
        QueryBuilder<Address> qbAddress = addressDao.queryBuilder();
        // The map always has one entry, keyed by provinceId, holding the level 1 rows whose Hasc
        // starts with it.
        qbAddress.where(qbAddress.and(AddressDao.Properties.Level.eq(1), AddressDao.Properties.Hasc.likeStart(provinceId)));
        List<Address> cityList = qbAddress.list();
        Loger.i(tag, "cityList: " + cityList.size());
        InfoList.put(provinceId,cityList);
        return InfoList;
    }

    /**
     * 查询出 国家
     */
    public HashMap<String, List<Address>> findCountryByCity(String cityID) {

        HashMap<String, List<Address>> InfoList = new HashMap<>();

        // The same plain prefix match applies here: cityID "AB.CD" also matches "AB.CDE...".
        QueryBuilder<Address> qbAddress = addressDao.queryBuilder();
        // As findCitysByProvince, for level 2 rows. The single map entry is
        // keyed by cityID.
        qbAddress.where(qbAddress.and(AddressDao.Properties.Level.eq(2), AddressDao.Properties.Hasc.likeStart(cityID)));
        // When nothing matches, the map still holds cityID, mapped to an empty list.
        List<Address> countryList = qbAddress.list();
        Loger.i(tag, "country: " + countryList.size());
        InfoList.put(cityID,countryList);
        return InfoList;
    }

}
