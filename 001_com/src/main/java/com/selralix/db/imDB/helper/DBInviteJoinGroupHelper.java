package com.selralix.db.imDB.helper;

import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.dao.InviteJoinGroupDao;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Helper for INVITE_JOIN_GROUP rows, scoped by OWNER to the current user.
 */
public class DBInviteJoinGroupHelper {
    private static final String tag = "DBInviteJoinGroupHelper";
    private static DBInviteJoinGroupHelper instance;
    private ImDaoSession mDaoSession;
    private InviteJoinGroupDao dao;

    public static DBInviteJoinGroupHelper getInstance() {
        if (instance == null) {
            instance = new DBInviteJoinGroupHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.dao = instance.mDaoSession.getInviteJoinGroupDao();
        }
        return instance;
    }

    public long insertOrReplace(InviteJoinGroup group) {
        // This log line is written before the owner is stamped, so it shows the incoming owner
        // value.
        Loger.i(tag,"InviteJoinGroup- 插件或修改:"+group.toString());
        group.setOwner(MyPreferences.getUserNo());
        return dao.insertOrReplace(group);
    }

    /**
     * Deletes every invite the current user holds for that group, not just one invite.
     */
    public void delete(long GroupNo) {
        long user_no = MyPreferences.getUserNo();
        String sql = "DELETE FROM INVITE_JOIN_GROUP WHERE GROUP_NO=" + GroupNo + " AND OWNER=" + user_no;
        Loger.i(tag, "InviteJoinGroup- DELETE_DATA:" + sql);
        mDaoSession.getDatabase().execSQL(sql);
    }


    /**
     * Returns the STATE = 0 invites, the same rows that countUnread counts. The result is never
     * null.
     */
    public List<InviteJoinGroup> getMyInviteList() {
        Long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<InviteJoinGroup> qb = dao.queryBuilder();
        qb.where(qb.and(InviteJoinGroupDao.Properties.Owner.eq(userno), InviteJoinGroupDao.Properties.State.eq(0)));
        List<InviteJoinGroup> list = qb.list();
        if (list != null && list.size() > 0) {
            return list;
        } else return new ArrayList<InviteJoinGroup>();

    }
    /**
     * Returns at most `limit` invites with any nonzero state. No ordering is set, so which rows
     * are returned is up to SQLite.
     */
    public List<InviteJoinGroup> getNotInState( int limit) {
        Long userno = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<InviteJoinGroup> qb = dao.queryBuilder();
        qb.where(qb.and(InviteJoinGroupDao.Properties.Owner.eq(userno), InviteJoinGroupDao.Properties.State.notEq(0)));
        qb.limit(limit);
         List<InviteJoinGroup> list =qb.list();
        if(list!=null&&list.size()>0){
            return list;
        }
        return new ArrayList<InviteJoinGroup>();
    }
    public int countUnread() {
        String where = " WHERE OWNER = " + MyPreferences.getUserNo() + " AND STATE = 0";
        String query = "SELECT COUNT(*) FROM  INVITE_JOIN_GROUP " + where;
        return (int) getCount(query);
    }

    /**
     * Any exception yields 0, not only a locked database.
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
        } catch (Exception e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

        return count;
    }
}
