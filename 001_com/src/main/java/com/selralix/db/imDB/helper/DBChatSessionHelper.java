/*
 * Keeps the current user's chat-session list in the CHAT_SESSION table, using greenDAO queries for
 * reads and hand-built SQL strings for deletes and for the main list query. Every read, write and
 * delete is limited to OWNER equal to MyPreferences.getUserNo(), so sessions of other accounts
 * stored on the device are left alone. Writes pass through insertOrUpdate and then
 * insertOrReplace, which stamp owner and message time and keep an existing pin alive. getAll
 * builds the displayed list: type-80 rows come first, then the remaining sessions sorted by pin
 * time and creation time. Call getInstance before anything else, because the DAO fields are only
 * filled there.
 */
package com.selralix.db.imDB.helper;

import android.database.Cursor;

import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ChatSessionDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * des:聊天会话
 */

public class DBChatSessionHelper {
    /**
     * Filled by getInstance, and stays null when DBUtil.getIMDaoSession() returns null; every
     * method here then dereferences it without a check.
     */
    public ImDaoSession mDaoSession;
    public ChatSessionDao dao;

    private static DBChatSessionHelper instance;
    private static final String tag = "DBChatSessionHelper";


    private DBChatSessionHelper() {

    }

    /**
     * The singleton is rebuilt not only on first use but whenever an earlier build left the
     * session or DAO null. A call made before the database is ready therefore returns an object
     * that cannot query, and the next call tries again.
     */
    public static DBChatSessionHelper getInstance() {
        if (instance == null
                ||instance.dao==null
                ||instance.mDaoSession==null) {
            instance = new DBChatSessionHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            if (instance.mDaoSession != null)
                instance.dao = instance.mDaoSession.getChatSessionDao();
        }
        return instance;
    }

    /**
     * 置顶
     *
     * @param fromNumber
     */

    public void setUpTop(long fromNumber) {
        ChatSession chatSession = getOtherChatSession(fromNumber);
        if (chatSession != null) {
            Loger.i(tag, "-----setUpTop:");
            chatSession.setTopTime(System.currentTimeMillis());
            insertOrUpdate(chatSession);
        }
    }

    /**
     * 取消置顶
     *
     * @param fromNumber
     */
    public void setUnUpTop(long fromNumber) {
        ChatSession chatSession = getOtherChatSession(fromNumber);
        if (chatSession != null) {
            Loger.i(tag, "=---setunUpTop:");
            chatSession.setTopTime(0L);
            insertOrUpdate(chatSession);
        }
    }

    /***
     * 背景
     * @param chatobjId
     * @param chatBg
     */
    public void setChatBg(long chatobjId, String chatBg) {
        ChatSession chatSession = getOtherChatSession(chatobjId);
        if (chatSession != null) {
            chatSession.setChatBg(chatBg);
            dao.updateInTx(chatSession);
        }
    }

    /**
     * 删除与某个好友或群聊的会话
     */

    public void remove(long fromNumber) {
        StringBuilder builerMessage = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        builerMessage.append(" WHERE FROM_NUMBER = " + fromNumber);
        builerMessage.append(" AND OWNER = " + userNo);
        builerMessage.append(" AND CHAT_TYPE < 2");

        mDaoSession.getDatabase().execSQL(builerMessage.toString());
    }

    /**
     * Has no chat-type filter, so every session for this number under the current owner is
     * deleted, type 2 and above included.
     */
    public void removePublic(long fromNumber) {
        StringBuilder builerMessage = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        builerMessage.append(" WHERE FROM_NUMBER = " + fromNumber);
        builerMessage.append(" AND OWNER = " + userNo);

        mDaoSession.getDatabase().execSQL(builerMessage.toString());
    }


    /**
     * 删除客服会话
     */

    public void remove(long fromNumber, long merchantShopNo) {
        StringBuilder builerMessage = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        builerMessage.append(" WHERE FROM_NUMBER = " + fromNumber);
        builerMessage.append(" AND OWNER = " + userNo);
        builerMessage.append(" AND CS_SHOP_NO = " + merchantShopNo);

        mDaoSession.getDatabase().execSQL(builerMessage.toString());
    }


    /**
     * Clears only the type-below-2 sessions of the current owner. Customer-service and higher-type
     * rows remain.
     */
    public void removeAll() {
        StringBuilder builerMessage = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        builerMessage.append(" WHERE  OWNER = " + userNo);
        builerMessage.append(" AND  CHAT_TYPE < 2");

        mDaoSession.getDatabase().execSQL(builerMessage.toString());
    }

    /**
     * 存入聊天会话 两个相同时修改
     *
     * @param chatSession
     * @return
     */
    public long insertOrReplace(ChatSession chatSession) {
        try {
            long userNo = MyPreferences.getUserNo();
            chatSession.setOwner(userNo);
            long time = System.currentTimeMillis();
            chatSession.setMsgTime(time);
            Loger.i(tag, " 插入或修改:" + chatSession.toString());
            return dao.insertOrReplace(chatSession);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Carries an existing pin over a replace. If the first stored row for this number has TopTime
     * > 0, for example 1000, the incoming session's TopTime is set to the current time, so it
     * stays pinned and moves to the head of the pinned block. MsgTime is set here and again in
     * insertOrReplace.
     */
    public void insertOrUpdate(ChatSession chatSession) {
        chatSession.setMsgTime(System.currentTimeMillis());
        List<ChatSession> chatSessionList = getOtherUser(chatSession.getFromNumber());
        if (chatSessionList != null && chatSessionList.size() > 0 && chatSessionList.get(0).getTopTime() != null && chatSessionList.get(0).getTopTime() > 0) {
            chatSession.setTopTime(System.currentTimeMillis());
        }
        insertOrReplace(chatSession);
    }


    /**
     * Returns the first type-2 session for this shop and this user number, or null when none
     * exists.
     */
    public ChatSession getCsChat(long csShopNo, long userNo) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.eq(2),
                        ChatSessionDao.Properties.CsShopNo.eq(csShopNo),
                        ChatSessionDao.Properties.FromNumber.eq(userNo)));
        List<ChatSession> lists = queryBuilder.list();
        if (lists != null && lists.size() > 0) {
            Loger.i(tag, csShopNo + ":-----getCsChat 服务的聊天会话:" + lists.size());
            return lists.get(0);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the shop has no type-2 sessions, so callers must
     * check for null.
     */
    public List<ChatSession> getCsChatList(long csShopNo) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.eq(2),
                        ChatSessionDao.Properties.CsShopNo.eq(csShopNo)));
        List<ChatSession> chatSessionList = queryBuilder.list();
        if (chatSessionList != null && chatSessionList.size() > 0) {
            return chatSessionList;
        }
        return null;
    }

    /**
     * Returns every type-2 session of the current owner across all shops, or null when there are
     * none.
     */
    public List<ChatSession> getCsChatAllList() {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.eq(2)));
        List<ChatSession> chatSessionList = queryBuilder.list();
        if (chatSessionList != null && chatSessionList.size() > 0) {
            return chatSessionList;
        }
        return null;
    }


    /**
     * 删除客服会话
     */
    public void delete(ChatSession chatSession) {
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        stringBuilder.append(" WHERE CS_SHOP_NO = " + chatSession.getCsShopNo());
        stringBuilder.append(" AND OWNER = " + userNo);
        stringBuilder.append(" AND CHAT_TYPE  = " + chatSession.getChatType());


        mDaoSession.getDatabase().execSQL(stringBuilder.toString());

    }


    /**
     * 删除某类型的所有会话
     *
     * @param chatType
     */
    public void delete(int chatType) {
        try {
            StringBuilder stringBuilder = new StringBuilder("DELETE FROM CHAT_SESSION");
            long userNo = MyPreferences.getUserNo();
            stringBuilder.append(" WHERE   OWNER = " + userNo);
            stringBuilder.append(" AND CHAT_TYPE  = " + chatType);
            mDaoSession.getDatabase().execSQL(stringBuilder.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Deletes only rows that match all three values: the current owner, this chat type and this
     * shop.
     */
    public void deleteCs(int chatType, long csShopNo) {
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM CHAT_SESSION");
        long userNo = MyPreferences.getUserNo();
        stringBuilder.append(" WHERE   OWNER = " + userNo);
        stringBuilder.append(" AND CHAT_TYPE  = " + chatType);
        stringBuilder.append(" AND CS_SHOP_NO  = " + csShopNo);
        mDaoSession.getDatabase().execSQL(stringBuilder.toString());
    }

    /***
     * 检索输入昵称或者群组名
     * @param str
     * @return
     */
    public List<ChatSession> getSearchSession(String str) {
        Long owner = MyPreferences.getUserNo();
        List<ChatSession> chatSessionLists = new ArrayList<>();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.le(1)));
        queryBuilder.orderDesc(ChatSessionDao.Properties.TopTime, ChatSessionDao.Properties.CreateTime);
        List<ChatSession> lists = queryBuilder.list();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                ChatSession chatSession = lists.get(i);
                if (chatSession.getChatType() == 0) {
                    //根据备注，昵称获取
                    String name = ChatNameUtil.getFriendName(chatSession.getFromNumber(), chatSession.getFromName());
                    Loger.i(tag, "-------userName:" + name + "------str:" + str);
                    if (!StringUtils.isStringNull(name) && name.contains(str)) {
                        chatSessionLists.add(chatSession);
                    }

                } else if (chatSession.getChatType() == 1) {
                    // Group sessions with no stored GroupInfo are skipped, even when a member name
                    // would match.
                    GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber());
                    if (groupInfo != null) {
                        List<GroupMemberInfo> list = DBGroupMemberInfo.getInstance().getSearchGroupMembers(groupInfo.getGroupNo(), str);
                        if ((!StringUtils.isStringNull(groupInfo.getGroupName()) && groupInfo.getGroupName().contains(str))
                                || (list != null && list.size() > 0)) {
                            chatSessionLists.add(chatSession);
                        }
                    }
                }
            }
        }
        return chatSessionLists;
    }

    /**
     * 查找所有聊天会话
     *
     * @return
     */

    public List<ChatSession> getAll() {
        try {
            Long owner = MyPreferences.getUserNo();
            List<ChatSession> list = new ArrayList<>();
            QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
            queryBuilder.where(
                    queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                            ChatSessionDao.Properties.ChatType.in(80)));
            queryBuilder.orderDesc(ChatSessionDao.Properties.TopTime, ChatSessionDao.Properties.CreateTime);
            List<ChatSession> listCs = queryBuilder.list();
            Loger.i(tag, "-----listCs:" + listCs.size());

            StringBuilder sqlBuilder = new StringBuilder("SELECT * FROM CHAT_SESSION");
            sqlBuilder.append(" WHERE ");
            sqlBuilder.append(" OWNER = ").append(owner);
            // The parentheses keep the OR inside the owner condition. Without them, type-90 rows
            // of every owner would match.
            sqlBuilder.append(" AND ( CHAT_TYPE <= 2");
            sqlBuilder.append(" OR CHAT_TYPE = 90 )");

            if (listCs.size() > 0) {
                for (int i = 0; i < listCs.size(); i++) {
                    Loger.i(tag, i + "=客服服务店家:" + listCs.get(i).toString());
                    // Each type-80 shop adds one exclusion. For shops 7 and 9 the SQL gains " AND
                    // CS_SHOP_NO != 7 AND CS_SHOP_NO != 9". Once any such clause is present, rows
                    // whose CS_SHOP_NO is NULL also drop out, because a comparison with NULL is
                    // never true in SQLite.
                    sqlBuilder.append(" AND CS_SHOP_NO  != ").append(listCs.get(i).getCsShopNo());
                    getCsChat(listCs.get(i).getCsShopNo());
                }

            }
            sqlBuilder.append(" ORDER BY TOP_TIME DESC , CREATE_TIME DESC ");//置顶时间-> 最后聊天时间

            Loger.i(tag, "查找聊天会话sql:" + sqlBuilder.toString());
            Cursor cursor = dao.getDatabase().rawQuery(sqlBuilder.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                Loger.i(tag, "查找聊天会话cursor:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    ChatSession chatSession = new ChatSession();
                    // Optional columns are read inside their own try blocks. getColumnIndex
                    // returns -1 for a missing column, the getter then throws, and the field keeps
                    // its default. FROM_NUMBER, FROM_NAME, FROM_PHOTO, OWNER and CHAT_TYPE are not
                    // wrapped, so a missing column there ends in the outer catch and returns an
                    // empty list.
                    try {
                        chatSession.setCreateTime(cursor.getLong(cursor.getColumnIndex("CREATE_TIME")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setTopTime(cursor.getLong(cursor.getColumnIndex("TOP_TIME")));
                    } catch (Exception e) {
                    }
                    chatSession.setFromNumber(cursor.getLong(cursor.getColumnIndex("FROM_NUMBER")));
                    chatSession.setFromName(cursor.getString(cursor.getColumnIndex("FROM_NAME")));
                    chatSession.setFromPhoto(cursor.getString(cursor.getColumnIndex("FROM_PHOTO")));
                    try {
                        chatSession.setMsgType(cursor.getInt(cursor.getColumnIndex("MSG_TYPE")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setMsgText(cursor.getString(cursor.getColumnIndex("MSG_TEXT")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setMsgCount(cursor.getInt(cursor.getColumnIndex("MSG_COUNT")));
                    } catch (Exception e) {
                    }
                    chatSession.setOwner(cursor.getLong(cursor.getColumnIndex("OWNER")));
                    chatSession.setChatType(cursor.getInt(cursor.getColumnIndex("CHAT_TYPE")));

                    try {
                        chatSession.setChatBg(cursor.getString(cursor.getColumnIndex("CHAT_BG")));
                    } catch (Exception e) {
                    }


                    try {
                        chatSession.setCsMerchantNo(cursor.getLong(cursor.getColumnIndex("CS_MERCHANT_NO")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setCsMerchantName(cursor.getString(cursor.getColumnIndex("CS_MERCHANT_NAME")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setCsShopNo(cursor.getLong(cursor.getColumnIndex("CS_SHOP_NO")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setCsShopName(cursor.getString(cursor.getColumnIndex("CS_SHOP_NAME")));
                    } catch (Exception e) {
                    }
                    try {
                        chatSession.setCsShopPhoto(cursor.getString(cursor.getColumnIndex("CS_SHOP_PHOTO")));
                    } catch (Exception e) {
                    }
                    Loger.i(tag, "=----=普通会话:" + chatSession.toString());
                    list.add(chatSession);
                }
            }
            cursor.close();

            Loger.i(tag, "getAll-list.size():" + list.size());
            //按置顶时间、创建时间降序排列
            Comparator comparator = new Comparator<ChatSession>() {
                @Override
                public int compare(ChatSession chatSession1, ChatSession chatSession2) {
                    long topTime = getTime(chatSession2.getTopTime()) - getTime(chatSession1.getTopTime());
                    if (topTime == 0) {
                        return Long.compare(getTime(chatSession2.getCreateTime()), getTime(chatSession1.getCreateTime()));
                    }
                    return topTime > 0 ? 1 : -1;
                }
            };
            Collections.sort(list, comparator);

            // Type-80 sessions lead in their own query order, followed by the sorted rest.
            List<ChatSession> concatList = new ArrayList<>();
            concatList.addAll(listCs);
            concatList.addAll(list);
            return concatList;
        } catch (Exception e) {
            return new ArrayList<>();
        }


    }

    /**
     * Maps null to 0, so sessions without a pin or creation time sort after those that have one.
     */
    private long getTime(Long time) {
        if (time != null) {
            return time;
        }
        return 0L;
    }

    /**
     * Same filter as getCsChatList, with each match written to the log. Returns null when nothing
     * matches.
     */
    public List<ChatSession> getCsChat(long csShopNo) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.eq(2),
                        ChatSessionDao.Properties.CsShopNo.eq(csShopNo)
                ));
        List<ChatSession> lists = queryBuilder.list();
        if (lists != null && lists.size() > 0) {
            Loger.i(tag, csShopNo + ":-----门店客服 服务的聊天会话:" + lists.size());
            for (int i = 0; i < lists.size(); i++) {
                Loger.i(tag, i + "------门店客服 服务的聊天会话:" + lists.get(i).toString());
            }
            return lists;
        }
        return null;
    }

    /**
     * Only forwards to insertOrReplace, so owner and MsgTime are overwritten as there, and then
     * logs the session.
     */
    public void setWoring(ChatSession chatSession) {
        insertOrReplace(chatSession);
        Loger.i(tag, "setWoring:" + chatSession.toString());
    }

    /**
     * Returns type ≤2 sessions in database order: pinned first, then newest created. Type-80 and
     * type-90 rows are not included here, unlike getAll.
     */
    public List<ChatSession> getChatAll() {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.ChatType.le(2)));
        queryBuilder.orderDesc(ChatSessionDao.Properties.TopTime, ChatSessionDao.Properties.CreateTime);
        List<ChatSession> list = queryBuilder.list();
        Loger.i(tag, "getAll-list.size():" + list.size());
        return list;
    }

    /**
     * No ordering is applied, so when several sessions share this number, for example a friend and
     * a group, the one returned depends on the database's row order.
     */
    public ChatSession getOtherChatSession(long fromNumber) {
        List<ChatSession> chatSessionList = getOtherUser(fromNumber);
        if (chatSessionList != null && chatSessionList.size() > 0)
            return chatSessionList.get(0);
        return null;
    }

    /***
     * 查询某个人
     * @return
     */
    public List<ChatSession> getOtherUser(long fromNumber) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatSession> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(ChatSessionDao.Properties.Owner.eq(owner),
                        ChatSessionDao.Properties.FromNumber.eq(fromNumber)));
        List<ChatSession> list = queryBuilder.list();
        Loger.i(tag, "getUser-list.size():" + list.size());
        return list;

    }

}
