/*
 * Stores and reads catch-record sync rows in the angler database for the user whose number is in
 * MyPreferences. A lazily built singleton holds the DAO taken from DBUtil's angler session.
 * saveList writes a batch and then calls queryAll, which reads back only the current user's rows
 * and logs how many there are.
 */
package com.selralix.db.anglerDB.helper;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.CatchRecordSyncDao;
import com.selralix.db.anglerDB.dao.DaoSession;
import com.selralix.db.anglerDB.model.CatchRecordSync;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBCatchRecordSyncHelper {


    private DaoSession mDaoSession;
    private CatchRecordSyncDao dao;
    private static final String tag = DBCatchRecordSyncHelper.class.getSimpleName();

    private static DBCatchRecordSyncHelper instance;

    private DBCatchRecordSyncHelper() {

    }

    /**
     * The session and DAO are fetched once, on the first call, and every later call reuses them.
     */
    public static DBCatchRecordSyncHelper getInstance() {
        if (instance == null) {
            instance = new DBCatchRecordSyncHelper();
            instance.mDaoSession = DBUtil.getAnglerDaoSession();
            instance.dao = instance.mDaoSession.getCatchRecordSyncDao();
        }
        return instance;
    }


    /**
     * A null or empty list is ignored. Rows are written with insert-or-replace in one transaction.
     * Any SQLiteException is logged and not rethrown, so the caller cannot tell whether the write failed.
     */
    public void saveList(List<CatchRecordSync> list) {
        try {
            if(list!=null && !list.isEmpty()) {
                Loger.i(tag, list.size() + "----插入渔获纪录:");
                dao.insertOrReplaceInTx(list);
                // The returned list is not used here; the call only logs how many rows the current
                // user now has.
                queryAll();
            }
        } catch (SQLiteException e) {
            Log.e(tag, "saveList failed, " + list.size() + " catch records not stored", e);
        }
    }


    /**
     * Returns an empty list, never null, when nothing matches or a SQLiteException is thrown.
     */
    public List<CatchRecordSync> queryAll() {
        List<CatchRecordSync> list = new ArrayList<>();

        try {
            // Rows are filtered by this user number as a long, so rows written under another user
            // number are not returned.
            long userno = MyPreferences.getUserNo();
            QueryBuilder<CatchRecordSync> qb = dao.queryBuilder();
            qb.where(CatchRecordSyncDao.Properties.Userno.eq(userno));
            if (qb.list() != null && qb.list().size() > 0) {
                list = qb.list();
            }
            Loger.i(tag, "----查询所有数据:" + list.size());
        } catch (SQLiteException e) {

        }

        return list;
    }


}
