/*
 * Keeps the signed-in user's local copy of group records in the greenDAO table GROUP_INFO. Every
 * write stamps, and every read, count, update and delete filters on, the OWNER column set to
 * MyPreferences.getUserNo(), so several accounts can share one database and each sees only its own
 * rows. A lazily built singleton holds the IM session and its GroupInfo dao: typed queries go
 * through QueryBuilder, while counts, deletes and the owner update use hand-built SQL on the
 * session's database. getAddressBookGroups also asks DBGroupMemberInfo for the user's own member
 * row in each group.
 */
package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ChatRecordDao;
import com.selralix.db.imDB.dao.GroupInfoDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBGroupInfoHelper {
    private static final String tag = "DBGroupInfoHelper";
    /**
     * Shared instance; its session and dao are set once, on the first getInstance call, and are
     * not replaced afterwards.
     */
    private static DBGroupInfoHelper instance;
    private ImDaoSession mDaoSession;
    private GroupInfoDao dao;

    private DBGroupInfoHelper() {

    }

    /**
     * DBUtil.getIMDaoSession() must already return a session on the first call, because its
     * GroupInfo dao is fetched at once and kept for the life of the process.
     */
    public static DBGroupInfoHelper getInstance() {
        if (instance == null) {
            instance = new DBGroupInfoHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.dao = instance.mDaoSession.getGroupInfoDao();
        }
        return instance;
    }


    /**
     * Overwrites whatever owner the caller set with the current user number, so the row always
     * lands in this account's scope. insertOrReplace replaces a row with the same key and returns
     * the row id.
     */
    public long insertOrReplace(GroupInfo groupInfo) {
        Loger.i(tag, "-------插入或者覆盖");
        groupInfo.setOwner(MyPreferences.getUserNo());
        long id = dao.insertOrReplace(groupInfo);
        Loger.i(tag, id + "-------插入或者覆盖:" + groupInfo.toString());
        return id;
    }

    /**
     * Counts groups of the given type where the current user is both OWNER and OWNER_USER_NO. For
     * user 1001 and type 2 the query is "SELECT COUNT(*) FROM  GROUP_INFO WHERE OWNER =1001 AND
     * OWNER_USER_NO =1001  AND TYPE = 2".
     */
    public int countMyOwnerGroup(int type) {
        long user_no = MyPreferences.getUserNo();
        String where = " WHERE OWNER =" + user_no + " AND OWNER_USER_NO =" + user_no + "  AND TYPE = " + type;
        String query = "SELECT COUNT(*) FROM  GROUP_INFO" + where;
        return (int) getCount(query);
    }

    /**
     * Runs a query that yields one number. A locked database is caught and logged, so the method
     * then returns 0. The finally block closes the statement on every path.
     */
    private long getCount(String query) {
        long count = 0;
        DatabaseStatement stmt = null;
        try {
            stmt = mDaoSession.getDatabase().compileStatement(query);
            count = stmt.simpleQueryForLong();
            if (stmt != null) {
                count = stmt.simpleQueryForLong();
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return count;
    }


    /**
     * Returns the current user's groups whose Type is 1.
     */
    public List<GroupInfo> getGroupInfos() {
        Long userno = MyPreferences.getUserNo();
        // These are static greenDAO flags, so turning them on here enables SQL and value logging
        // for every query builder in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupInfoDao.Properties.Owner.eq(userno), GroupInfoDao.Properties.Type.eq(1)));
        List<GroupInfo> list = qb.list();
        Loger.i(tag, "list.size():" + list.size());
        return list;
    }

    /**
     * A group is kept only when DBGroupMemberInfo finds the current user's own member row in it
     * and that row's saveAddressBook is above zero. Groups with no such row are dropped. This runs
     * one member query per group.
     */
    public List<GroupInfo> getAddressBookGroups() {
        Long userno = MyPreferences.getUserNo();
        List<GroupInfo> addressBookGroups = new ArrayList<GroupInfo>();
        List<GroupInfo> sources = getGroupInfos();
        for (int i = 0; i < sources.size(); i++) {
            GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance()
                    .getGroupMemberInfo(sources.get(i).getGroupNo(), userno);
            if (groupMemberInfo != null && groupMemberInfo.getSaveAddressBook() > 0) {
                addressBookGroups.add(sources.get(i));
            }
        }
        return addressBookGroups;
    }

    /**
     * Same filter as getGroupInfos but with the type chosen by the caller. Returns the query list
     * when it has rows, otherwise a new empty list.
     */
    public List<GroupInfo> getNewGroups( int type) {
        List<GroupInfo> dataSource = new ArrayList<GroupInfo>();
        Long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupInfoDao.Properties.Owner.eq(userno), GroupInfoDao.Properties.Type.eq(type)));
        List<GroupInfo> list =qb.list();
        if(list!=null&&list.size()>0){
         return list;
        }
        Loger.i(tag, "list.size():" + list.size());
        return dataSource;
    }

    /**
     * Lookup by group number within the current account. Returns the first match, or null when
     * there is none.
     */
    public GroupInfo getGroupInfos(long groupNo) {
        Long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupInfoDao.Properties.Owner.eq(userno), GroupInfoDao.Properties.GroupNo.eq(groupNo)));
        List<GroupInfo> list =qb.list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        Loger.i(tag, "list.size():" + list.size());
        return null;
    }

    /**
     * Removes only this account's copy of the group; rows stored under other OWNER values stay.
     */
    public void kickGroup(long groupNo) {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_INFO");
        sb.append(" WHERE GROUP_NO=" + groupNo);
        sb.append(" and OWNER =" + user_no);

        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }
    /**
     * Removes every group row of the current account.
     */
    public void kickGroupInfosUser() {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_INFO WHERE ");
        sb.append("  OWNER =" + user_no);

        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }

    /**
     * Sets OWNER_USER_NO for one group of the current account. The group column name comes from
     * ChatRecordDao.Properties.GroupNo, so that name has to equal GROUP_INFO's group column for
     * the WHERE clause to match.
     */
    public void setOwnerUserNo(long groupNo,long owner_userNo) {
        long user_no = MyPreferences.getUserNo();
        String changeOwner = GroupInfoDao.Properties.OwnerUserNo.columnName + " =" + owner_userNo;
        String where = " WHERE  OWNER =" + user_no;
        String whereGroup = " AND " + ChatRecordDao.Properties.GroupNo.columnName + " =" + groupNo;
        mDaoSession.getDatabase().execSQL("UPDATE GROUP_INFO SET "+changeOwner + where + whereGroup);
    }
}
