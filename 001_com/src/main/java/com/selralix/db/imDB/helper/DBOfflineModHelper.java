/*
 * Stores and reads offline message records (OfflineMod) for the signed-in user, through one shared
 * greenDAO session and DAO. Every save stamps the row's owner with the current user number, and
 * every query, delete and count filters on that same owner. Reads go through the DAO query builder
 * and return rows newest first by Time. Deletes and the unread count use raw SQL on the session's
 * database. getInstance must run before any other method, because it sets up the session and DAO.
 */
package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.dao.OfflineModDao;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBOfflineModHelper {

    private static final String tag = "DBOfflineModHelper";
    /**
     * Shared helper object, built lazily by getInstance; it is null until that first call.
     */
    private static DBOfflineModHelper instance;
    private ImDaoSession mDaoSession;
    private OfflineModDao offlineModDao;

    private DBOfflineModHelper() {
    }

    /**
     * The first call creates the helper and takes the session and its OfflineModDao from DBUtil.
     * Later calls return the same object, so the session taken on that first call stays in use for
     * the life of the process.
     */
    public static DBOfflineModHelper getInstance() {
        if (instance == null) {
            instance = new DBOfflineModHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.offlineModDao = instance.mDaoSession.getOfflineModDao();
        }
        return instance;
    }

    /**
     * A null or empty list does nothing. Each item's owner is set from the stored profile's userno
     * only when a profile exists; otherwise the item keeps whatever owner it already had. Because
     * of insertOrReplace, a row with the same key is overwritten rather than duplicated.
     */
    public  void saveOfflineMod(List<OfflineMod> dataBeanList){
        if(dataBeanList!=null&&dataBeanList.size()>0){
            Loger.i(tag,"插入数据:"+0);
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            for(int i=0;i< dataBeanList.size();i++){
                OfflineMod dataBeans= dataBeanList.get(i);
                if(dataBean!=null){
                    dataBeans.setOwner(dataBean.getUserno());
                }
                Loger.i(tag,"插入数据:"+offlineModDao.insertOrReplace(dataBeans));
            }
        }
    }

    /**
     * Overwrites the entity's owner with the current user number and returns the row id that
     * insertOrReplace reports.
     */
    public long saveOfflineMod(OfflineMod offlineMod){
        offlineMod.setOwner(MyPreferences.getUserNo());
        Loger.i(tag, " 插件或修改:"+offlineMod.toString());
       return offlineModDao.insertOrReplace(offlineMod);
    }

    /**
     * Changes the passed object in place and then saves it through saveOfflineMod, so its owner is
     * re-stamped as well.
     */
    public void setFlag(OfflineMod offlineMod,int flag){
        offlineMod.setFlag(flag);
        saveOfflineMod(offlineMod);
    }

    /**
     * Turning on these static flags enables SQL and value logging for every greenDAO query builder
     * from this point on, not just for this query.
     */
    public List<OfflineMod> getOfflineMods(int type){
        long me=MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<OfflineMod> qb = offlineModDao.queryBuilder();
        qb.where(qb.and(OfflineModDao.Properties.Owner.eq(me),OfflineModDao.Properties.Type.eq(type)));
        qb.orderDesc(OfflineModDao.Properties.Time);
        List<OfflineMod> list = qb.list();
        Loger.i(tag, "list.size():" + list.size());
        return list;
    }


    /**
     * Same as getOfflineMods, plus the condition that Flag equals flag.
     */
    public List<OfflineMod> getOfflineModsFlag(int type,int flag){
        Long me=MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<OfflineMod> qb = offlineModDao.queryBuilder();
        qb.where(qb.and(OfflineModDao.Properties.Owner.eq(me),OfflineModDao.Properties.Type.eq(type), OfflineModDao.Properties.Flag.eq(flag)));
        qb.orderDesc(OfflineModDao.Properties.Time);
        List<OfflineMod> list = qb.list();
        Loger.i(tag, "list.size():" + list.size());
        return list;
    }

    /**
     * Keeps the rows whose flag differs from the one given. page is used as a row limit, not an
     * offset: page = 20 returns at most the 20 newest matching rows.
     */
    public List<OfflineMod> getNotInMsg(int type,int flag,int page){
        Long me=MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<OfflineMod> qb = offlineModDao.queryBuilder();
        qb.where(qb.and(OfflineModDao.Properties.Owner.eq(me),OfflineModDao.Properties.Type.eq(type), OfflineModDao.Properties.Flag.notEq(flag)));
        qb.orderDesc(OfflineModDao.Properties.Time);
        qb.limit(page);
        List<OfflineMod> list = qb.list();
        Loger.i(tag, "list.size():" + list.size());
        return list;
    }


    /**
     * Deletes every row of the given type that belongs to the current user, with raw SQL that
     * bypasses the DAO.
     */
    public void remove( int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM OFFLINE_MOD");
        sb.append(" WHERE TYPE=" + type +" AND OWNER=" + MyPreferences.getUserNo() );
        mDaoSession.getDatabase().execSQL(sb.toString());
    }

    /**
     * Deletes all of the current user's rows whose FROM_USER equals this entity's from value,
     * whatever their type.
     */
    public void remove(OfflineMod offlineMod) {
        long me = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM OFFLINE_MOD");
        sb.append(" WHERE");
        sb.append(" FROM_USER = " + offlineMod.getFrom())
                .append(" AND OWNER = " + me);
        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }

    /**
     * Runs the same DELETE statement as remove(int).
     */
    public void del(int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM OFFLINE_MOD");
        sb.append(" WHERE TYPE=" + type + " AND OWNER=" + MyPreferences.getUserNo());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }


    /**
     * Counts the current user's rows with FLAG 0 and TYPE 1; the long result is narrowed to int.
     */
    public int countUnread() {
        String sql = " WHERE OWNER = "+MyPreferences.getUserNo()+" AND FLAG = 0 AND TYPE = 1";
        return (int)getCount("SELECT COUNT(*) FROM "+" "+"OFFLINE_MOD"+sql);
    }



    /**
     * Returns 0 if the session or its database is null, or if SQLiteDatabaseLockedException is
     * caught; other exceptions propagate. The compiled statement is closed in finally on every
     * path.
     */
    private long getCount(String statement) {
        long count = 0;
        if (mDaoSession != null && mDaoSession.getDatabase() != null) {
            DatabaseStatement statements = null;
            try {
                statements = mDaoSession.getDatabase().compileStatement(statement);
                count = statements.simpleQueryForLong();
                if (statements != null) {
                    count = statements.simpleQueryForLong();
                }
            } catch (SQLiteDatabaseLockedException e) {
                Loger.i(tag, "getCount:" + e.getMessage());
            } finally {
                if (statements != null) {
                    statements.close();
                }
            }
        }

        return count;
    }


}
