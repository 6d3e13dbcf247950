package com.selralix.db.imDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ApplyJoinGroupInfoDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.preferences.MyPreferences;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local store of the requests to join a group, kept per signed-in user (OWNER). A request is
 * identified by its applicant and group.
 */
public class DBApplyJoinGroupInfo {
    private static final String tag = "DBApplyJoinGroupInfo";
    private static DBApplyJoinGroupInfo instance;
    private ImDaoSession mDaoSession;
    private ApplyJoinGroupInfoDao applyJoinGroupInfoDao;

    private DBApplyJoinGroupInfo() {
    }

    public static DBApplyJoinGroupInfo getInstance() {
        if (instance == null) {
            instance = new DBApplyJoinGroupInfo();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.applyJoinGroupInfoDao = instance.mDaoSession.getApplyJoinGroupInfoDao();
        }
        return instance;
    }

    /** The current user's requests for one group, newest first. */
    public List<ApplyJoinGroupInfo> getApplyJoinGroupList(long groupId) {
        QueryBuilder<ApplyJoinGroupInfo> qb = applyJoinGroupInfoDao.queryBuilder();
        qb.where(qb.and(ApplyJoinGroupInfoDao.Properties.Owner.eq(MyPreferences.getUserNo()),
                ApplyJoinGroupInfoDao.Properties.GroupId.eq(groupId)));
        qb.orderDesc(ApplyJoinGroupInfoDao.Properties.CreationTime);
        return qb.list();
    }

    /** Sets the state of one applicant's request to one group. */
    public void setState(long applyId, long groupId, int state) {
        applyJoinGroupInfoDao.getDatabase().execSQL("UPDATE " + ApplyJoinGroupInfoDao.TABLENAME
                        + " SET " + ApplyJoinGroupInfoDao.Properties.State.columnName + " = ? WHERE "
                        + ApplyJoinGroupInfoDao.Properties.Owner.columnName + " = ? AND "
                        + ApplyJoinGroupInfoDao.Properties.ApplyId.columnName + " = ? AND "
                        + ApplyJoinGroupInfoDao.Properties.GroupId.columnName + " = ?",
                new Object[]{state, MyPreferences.getUserNo(), applyId, groupId});
    }

    /**
     * Stores the request as the signed-in user's (a pushed one names no owner), replacing an earlier
     * one of the same applicant to the same group.
     */
    public void insertOrReplace(ApplyJoinGroupInfo info) {
        info.setOwner(MyPreferences.getUserNo());
        applyJoinGroupInfoDao.queryBuilder()
                .where(ApplyJoinGroupInfoDao.Properties.Owner.eq(info.getOwner()),
                        ApplyJoinGroupInfoDao.Properties.ApplyId.eq(info.getApplyId()),
                        ApplyJoinGroupInfoDao.Properties.GroupId.eq(info.getGroupId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        applyJoinGroupInfoDao.insert(info);
    }
}
