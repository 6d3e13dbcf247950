/*
 * Stores and looks up friend records in FRIEND_INFO. Rows whose OWNER is the current user form
 * that user's friend list, and rows saved with owner 0 (strangers and customer-service entries)
 * can be read by any user. getFriendInfo looks first in the user's own rows and then in the
 * owner-0 rows, and isFriend relies on that lookup. Saving a list runs on a new background thread,
 * while single saves, queries and deletes run on the caller's thread.
 */
package com.selralix.db.imDB.helper;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.FriendInfoDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBFriendInfoHelper {

    /**
     * Built once. It is assigned before the session is fetched, so if fetching the session or DAO
     * throws, the exception is swallowed and every later call returns this same object with a null
     * DAO.
     */
    static DBFriendInfoHelper instance;
    private ImDaoSession mDaoSession;
    private FriendInfoDao friendInfoDao;
    String tag = "DBFriendInfoHelper";


    public static DBFriendInfoHelper getInstance() {
        if (instance == null) {
            try {
                instance = new DBFriendInfoHelper();
                instance.mDaoSession = DBUtil.getIMDaoSession();
                instance.friendInfoDao = instance.mDaoSession.getFriendInfoDao();
            } catch (Exception e) {

            }

        }
        return instance;
    }

    /**
     * Removes only the current owner's rows. Owner-0 stranger and customer-service rows are kept.
     */
    public void clearAll() {
        long ownerNo = MyPreferences.getUserNo();
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM FRIEND_INFO");
        stringBuilder.append(" WHERE  OWNER =" + ownerNo);
        Loger.i(tag, "remove:" + stringBuilder.toString());
        mDaoSession.getDatabase().execSQL(stringBuilder.toString());
    }

    /***
     * 保存多个好友信息
     *
     * @param friendInfos
     */
    public void saveFriendInfos(final List<FriendInfo> friendInfos) {
        if (friendInfos != null && friendInfos.size() > 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    MyInformation.DataBean bean = MyPreferences.getMyInformationData();
                    for (int i = 0; i < friendInfos.size(); i++) {
                        FriendInfo info = friendInfos.get(i);
                        if (bean != null) {
                            info.setOwner(bean.getUserno());
                        }
                        friendInfoDao.insertOrReplace(info);
                    }
                }
            }).start();
        }
    }

    /**
     * Synchronous single save. Owner is taken from MyInformation, not from
     * MyPreferences.getUserNo(), which the queries use.
     */
    public void saveFriendInfos(FriendInfo friendInfo) {
        MyInformation.DataBean bean = MyPreferences.getMyInformationData();
        if (bean != null) {
            friendInfo.setOwner(bean.getUserno());

        }

        friendInfoDao.insertOrReplace(friendInfo);
    }

    /**
     * Owner 0 puts the record in the shared pool that getFriendInfo falls back to.
     */
    public void saveStrangerInfos(FriendInfo friendInfo) {
        friendInfo.setOwner(0L);
        friendInfoDao.insertOrReplace(friendInfo);
    }

    /**
     * 客服
     * @param friendInfo
     */
    public void saveCustomerInfo(FriendInfo friendInfo) {


        friendInfo.setOwner(0L);
        friendInfoDao.insertOrReplace(friendInfo);
    }

    /**
     * Setting LOG_SQL and LOG_VALUES switches on greenDAO's static query logging for every query
     * in the process, not only this one.
     */
    public List<FriendInfo> getUserFriendInfos() {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FriendInfo> queryBuilder = friendInfoDao.queryBuilder();
        queryBuilder.where(FriendInfoDao.Properties.Owner.eq(owner));
        List<FriendInfo> friendInfoList = queryBuilder.list();
        Loger.i(tag, "list.size():" + friendInfoList.size());
        return friendInfoList;
    }

    /**
     * 通过userno nickName查询用户信息
     *
     * @param str
     * @return
     */
    public List<FriendInfo> getUserFriendInfosKey(String str) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FriendInfo> queryBuilder = friendInfoDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(FriendInfoDao.Properties.Owner
                        .eq(owner), queryBuilder.or(
                FriendInfoDao.Properties.Userno.like(str), FriendInfoDao.Properties.Nickname.like(str))
        ));
        List<FriendInfo> friendInfoList = queryBuilder.list();
        Loger.i(tag, "list.size():" + friendInfoList.size());
        return friendInfoList;
    }


    /**
     * Looks in the current owner's rows first, then in the owner-0 pool. It returns null only when
     * neither has this user number.
     */
    public FriendInfo getFriendInfo(long userNo) {
        long owner = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FriendInfo> queryBuilder = friendInfoDao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(FriendInfoDao.Properties.Owner.eq(owner),
                        FriendInfoDao.Properties.Userno.eq(userNo)));
        List<FriendInfo> list = queryBuilder.list();
        if (list != null && list.size() > 0)
            return list.get(0);


        queryBuilder = friendInfoDao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(FriendInfoDao.Properties.Owner.eq(0),
                        FriendInfoDao.Properties.Userno.eq(userNo)));
        List<FriendInfo> list1 = queryBuilder.list();
        if (list1 != null && list1.size() > 0)
            return list1.get(0);

        return null;
    }


    /**
     * Same first lookup as getFriendInfo but without the owner-0 fallback, so strangers and
     * customer-service entries return null.
     */
    public FriendInfo getNewFriendInfo(long userNo) {
        long owner = MyPreferences.getUserNo();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FriendInfo> queryBuilder = friendInfoDao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(FriendInfoDao.Properties.Owner.eq(owner),
                        FriendInfoDao.Properties.Userno.eq(userNo)));
        List<FriendInfo> list = queryBuilder.list();
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }


    public void delFriend(long friendNo) {
        long ownerNo = MyPreferences.getUserNo();
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM FRIEND_INFO");
        stringBuilder.append(" WHERE  USERNO =" + friendNo + " AND OWNER =" + ownerNo);
        Loger.i(tag, "remove:" + stringBuilder.toString());

        mDaoSession.getDatabase().execSQL(stringBuilder.toString());
    }

    /**
     * Also returns true when only an owner-0 row exists, because getFriendInfo falls back to the
     * stranger and customer-service pool.
     */
    public boolean isFriend(long userNo) {
        FriendInfo friendInfo = getFriendInfo(userNo);
        if (friendInfo != null) {
            return true;
        }
        return false;
    }

}
