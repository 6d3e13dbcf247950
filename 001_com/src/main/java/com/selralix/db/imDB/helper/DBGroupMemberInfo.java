/*
 * Stores group member rows per account in GROUP_MEMBER_INFO. Each row is scoped by OWNER, the
 * signed-in user from MyPreferences, and by GROUP_NO. The insert methods stamp both values onto
 * the caller's objects before writing. The queries filter on both, order mostly by Role descending
 * then JoinTime ascending, and return a new empty list in place of an empty result. The count uses
 * a compiled statement, and the kick methods delete with hand-built SQL. A lazily built singleton
 * holds the session and dao, and DBGroupInfoHelper calls getGroupMemberInfo to read the current
 * user's own row.
 */
package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.GroupMemberInfoDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBGroupMemberInfo {
    private static final String tag = "DBGroupMemberInfo";
    private static DBGroupMemberInfo instance;
    private ImDaoSession mDaoSession;
    private GroupMemberInfoDao dao;

    private DBGroupMemberInfo() {

    }

    /**
     * The session and dao are read from DBUtil only when the instance is first created, so the IM
     * session must exist by then.
     */
    public static DBGroupMemberInfo getInstance() {
        if (instance == null) {
            instance = new DBGroupMemberInfo();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.dao = instance.mDaoSession.getGroupMemberInfoDao();
        }
        return instance;
    }

    /**
     * Mutates each member in place to carry the current owner and the given group, then writes the
     * whole list in one transaction. Returns the saveAddressBook value of the member whose userno
     * equals the current user, or 0 if that user is absent. For example, with three members and
     * user 1001 second with saveAddressBook 1, it returns 1. If the same user appears twice, the
     * last one wins.
     */
    public int insertList(List<GroupMemberInfo> groupMembers, long groupNo) {
        long userno = MyPreferences.getUserNo();
        int state = 0;
        for (int i = 0; i < groupMembers.size(); i++) {
            groupMembers.get(i).setOwner(userno);
            groupMembers.get(i).setGroupNo(groupNo);
            Loger.i(tag, i + "插入群组成员：" + groupMembers.get(i).toString());
            if (userno == groupMembers.get(i).getUserno()) {
                state = groupMembers.get(i).getSaveAddressBook();
            }
        }
        // The write is skipped when dao is null, but the owner and group stamps and the returned
        // state are still applied.
        if (dao != null) {
            dao.insertOrReplaceInTx(groupMembers);
        }
        return state;
    }
    /**
     * Single-row form of insertList: it stamps owner and group, then inserts or replaces and
     * returns the row id.
     */
    public long insertOrReplace(GroupMemberInfo GroupMemberInfo, long groupNo) {
        Loger.i(tag, "-------插入或者覆盖");
        GroupMemberInfo.setOwner(MyPreferences.getUserNo());
        GroupMemberInfo.setGroupNo(groupNo);

        long id = dao.insertOrReplace(GroupMemberInfo);
        Loger.i(tag, id + "-------插入或者覆盖:" + GroupMemberInfo.toString());
        return id;
    }

    /**
     * Members of the group whose Role is above 8, highest role first and, within a role, earliest
     * JoinTime first. Returns a new empty list when none match.
     */
    public List<GroupMemberInfo> getGroupAdministers(long groupno) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                GroupMemberInfoDao.Properties.GroupNo.eq(groupno),
                GroupMemberInfoDao.Properties.Role.gt(8)));
        qb.orderDesc(GroupMemberInfoDao.Properties.Role);
        qb.orderAsc(GroupMemberInfoDao.Properties.JoinTime);
        List<GroupMemberInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            Loger.i(tag, "--获取群主和管理员 list.size():" + list.size());
            return list;
        }
        return new ArrayList<GroupMemberInfo>();
    }

    /**
     * Has no role filter: it returns at most `limit` members of the group, ranked by Role
     * descending then JoinTime ascending. For example, limit 3 yields the three top-ranked
     * members.
     */
    public List<GroupMemberInfo> getGroupAdministers(long groupno, int limit) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                GroupMemberInfoDao.Properties.GroupNo.eq(groupno)));
        qb.orderDesc(GroupMemberInfoDao.Properties.Role);
        qb.orderAsc(GroupMemberInfoDao.Properties.JoinTime);
        qb.limit(limit);
        List<GroupMemberInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            Loger.i(tag, "--获取群主和管理员 list.size():" + list.size());
            return list;
        }
        return new ArrayList<GroupMemberInfo>();
    }

    /**
     * Members whose Role equals the given value exactly. With every row sharing one Role, the Role
     * sort has no effect and JoinTime alone sets the order.
     */
    public List<GroupMemberInfo> getGroupAdministersType(long groupno, int role) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                GroupMemberInfoDao.Properties.GroupNo.eq(groupno),
                GroupMemberInfoDao.Properties.Role.eq(role)));
        qb.orderDesc(GroupMemberInfoDao.Properties.Role);
        qb.orderAsc(GroupMemberInfoDao.Properties.JoinTime);
        List<GroupMemberInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            Loger.i(tag, "--获取群主和管理员 list.size():" + list.size());
            return list;
        }
        return new ArrayList<GroupMemberInfo>();
    }

    /**
     * Members whose Role is strictly below the given value. For example, role 9 returns every
     * member with a Role under 9, in the same order as the other role queries.
     */
    public List<GroupMemberInfo> getGroupManageUsers(long groupno, int role) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                GroupMemberInfoDao.Properties.GroupNo.eq(groupno),
                GroupMemberInfoDao.Properties.Role.lt(role)));
        qb.orderDesc(GroupMemberInfoDao.Properties.Role);
        qb.orderAsc(GroupMemberInfoDao.Properties.JoinTime);

        List<GroupMemberInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            Loger.i(tag, "--获取群主和管理员 list.size():" + list.size());
            return list;
        }
        Loger.i(tag, "--------获取群组用户：" + qb.toString());

        return new ArrayList<GroupMemberInfo>();
    }

    /**
     * Every member of the group, sorted by Role only, so members with equal roles come back in the
     * order the database returns them.
     */
    public List<GroupMemberInfo> getGroupMembers(long groupno) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                GroupMemberInfoDao.Properties.GroupNo.eq(groupno)));

        qb.orderDesc(GroupMemberInfoDao.Properties.Role);
        List<GroupMemberInfo> list = qb.list();
        if (list == null || list.isEmpty()) {
            return new ArrayList<GroupMemberInfo>();
        }
        Loger.i(tag, "--获取群成员 list.size():" + list.size());
        return list;
    }

    /**
     * The text goes to LIKE as given, so the caller must add % wildcards for a partial match, for
     * example "%an%". The owner and group condition is ANDed with the nickname OR group nickname
     * condition. The raw query list is returned.
     */
    public List<GroupMemberInfo> getSearchGroupMembers(long groupno, String str) {
        long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(userno),
                        GroupMemberInfoDao.Properties.GroupNo.eq(groupno))
                , qb.or(GroupMemberInfoDao.Properties.Nickname.like(str),
                        GroupMemberInfoDao.Properties.GroupUseNickname.like(str)));
        return qb.list();
    }
    /**
     * Unlike the other methods, userno here is the member being looked up, while user_no is the
     * signed-in account used for OWNER. Returns the first match or null.
     */
    public GroupMemberInfo getGroupMemberInfo(long groupno,long userno){
        Long user_no = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<GroupMemberInfo> qb = dao.queryBuilder();
        qb.where(qb.and(GroupMemberInfoDao.Properties.Owner.eq(user_no), GroupMemberInfoDao.Properties.GroupNo.eq(groupno), GroupMemberInfoDao.Properties.Userno.eq(userno)));
        List<GroupMemberInfo> list   =qb.list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        Loger.i(tag, "-getGroupMemberInfo-GroupMemberInfo list.size():" + list.size());
        return null;
    }

    /**
     * Counts this account's member rows for one group. Returns 0 if the database is locked,
     * because getCount catches that case.
     */
    public int countGroupMeber(long group_no) {
        String where = " WHERE OWNER =" + MyPreferences.getUserNo() + " AND GROUP_NO =" + group_no;
        String query = "SELECT COUNT(*) FROM  GROUP_MEMBER_INFO" + where;
        return (int) getCount(query);
    }

    /**
     * The inner finally closes the statement even when the query throws. The outer catch only
     * handles a locked database, which leaves the count at 0.
     */
    private long getCount(String query) {
        long count = 0;
        try {
            DatabaseStatement stmt = mDaoSession.getDatabase().compileStatement(query);
            try {
                count = stmt.simpleQueryForLong();
                if (stmt != null) {
                    count = stmt.simpleQueryForLong();
                }
            } finally {
                stmt.close();
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        }
        return count;
    }

    /**
     * Deletes one member using the userno and group number carried by the object, within the
     * current account.
     */
    public void kickGroupMeber(GroupMemberInfo groupMemberInfo) {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_MEMBER_INFO");
        sb.append(" WHERE USERNO = " + groupMemberInfo.getUserno());
        sb.append(" AND OWNER =" + user_no);
        sb.append(" AND GROUP_NO =" + groupMemberInfo.getGroupNo());

        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }

    /**
     * Same delete as the overload above, with the member and group given as plain numbers.
     */
    public void kickGroupMeber( long groupNo,long GroupUserno) {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_MEMBER_INFO");
        sb.append(" WHERE USERNO = " + GroupUserno);
        sb.append(" AND OWNER =" + user_no);
        sb.append(" AND GROUP_NO =" + groupNo);

        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }

    /**
     * Clears every member of one group for the current account.
     */
    public void kickGroupAllMeber(long groupNo) {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_MEMBER_INFO WHERE ");
        sb.append("  OWNER =" + user_no);
        sb.append(" AND GROUP_NO =" + groupNo);
        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }
    /**
     * Clears this account's member rows across all groups.
     */
    public void kickGroupMeberUser() {
        long user_no = MyPreferences.getUserNo();
        StringBuilder sb = new StringBuilder("DELETE FROM GROUP_MEMBER_INFO WHERE ");

        sb.append("  OWNER =" + user_no);
        Loger.i(tag, "remove:" + sb.toString());
        mDaoSession.getDatabase().execSQL(sb.toString());
    }
}
