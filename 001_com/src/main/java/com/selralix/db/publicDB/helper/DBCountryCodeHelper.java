/*
 * Reads and writes country code rows in the public database through a singleton. Each getInstance
 * call fetches the session and DAO from DBUtil again, so the helper follows whatever session
 * DBUtil currently returns. Three of the queries catch every exception and return an empty list,
 * while the raw-SQL overload lets exceptions propagate. saveCountryLists writes a batch inside one
 * transaction, replacing rows that share a key.
 */
package com.selralix.db.publicDB.helper;

import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.CountryCodeDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBCountryCodeHelper {
    private static DBCountryCodeHelper instance;
    private static final String tag = "DBCountryCodeHelper";
    private PublicDaoSession mFishDaoSession;
    private CountryCodeDao countryCodeDao;

    private DBCountryCodeHelper() {

    }

    /**
     * If fetching the session throws, the error is ignored and the instance is still returned. Its
     * DAO fields keep their previous values, which are null on a first call.
     */
    public static DBCountryCodeHelper getInstance() {
        try {
            if (instance == null) {
                instance = new DBCountryCodeHelper();
                instance.mFishDaoSession = DBUtil.getPublicDaoSession();
                instance.countryCodeDao = instance.mFishDaoSession.getCountryCodeDao();
            } else {
                instance.mFishDaoSession = DBUtil.getPublicDaoSession();
                instance.countryCodeDao = instance.mFishDaoSession.getCountryCodeDao();
            }
        } catch (Exception e) {
        }

        return instance;
    }

    public List<CountryCode> getCountryList() {
        try {
            return countryCodeDao.loadAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public List<CountryCode> queryCountryByCondition(String sql, String... parameters) {
        // sql is the clause appended to the DAO's select statement, and its ? placeholders are
        // bound from parameters in order. Exceptions are not caught here.
        return countryCodeDao.queryRaw(sql, parameters);
    }


    public List<CountryCode> queryCountryByCondition(String condition) {

        try {
            // These flags are static on QueryBuilder, so once they are set every later query in
            // the process logs its SQL and bound values.
            QueryBuilder.LOG_SQL = true;//打印sql语句
            QueryBuilder.LOG_VALUES = true;//打印参数
            QueryBuilder<CountryCode> queryBuilder = countryCodeDao.queryBuilder();
            // condition goes unchanged to LIKE on seven columns, and a row matches if any one of
            // them matches.
            queryBuilder.where(queryBuilder.or(CountryCodeDao.Properties.Idd.like(condition),CountryCodeDao.Properties.Ja.like(condition),
                    CountryCodeDao.Properties.En.like(condition),CountryCodeDao.Properties.Zh_CN.like(condition),CountryCodeDao.Properties.Zh_TW.like(condition),
                    CountryCodeDao.Properties.Pinyin.like(condition),CountryCodeDao.Properties.Code.like(condition)));
            Log.i(tag,queryBuilder.toString());
            return queryBuilder.list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public List<CountryCode> queryCountryByIddAndCode(String code) {
        QueryBuilder.LOG_SQL = true;
        try {
            if (countryCodeDao == null || countryCodeDao.queryBuilder() == null)
                return new ArrayList<>();
            QueryBuilder<CountryCode> queryBuilder = countryCodeDao.queryBuilder();
            // Only Code is compared, by equality.
            queryBuilder.where(CountryCodeDao.Properties.Code.eq(code));
            return queryBuilder.list();
        } catch (Exception e) {
        }

        return new ArrayList<>();
    }


    public void saveCountryLists(final List<CountryCode> list) {
        // A null or empty list returns at once without opening a transaction.
        if (list == null || list.isEmpty())
            return;
        // All inserts share one transaction, so an exception inside run rolls back the whole
        // batch.
        countryCodeDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < list.size(); i++) {
                    CountryCode cityCode = list.get(i);
                    Loger.i(tag, "idd:" + cityCode.getIdd());
                    // insertOrReplace overwrites an existing row that has the same primary key.
                    countryCodeDao.getSession().insertOrReplace(cityCode);
                }
            }
        });
    }
}
