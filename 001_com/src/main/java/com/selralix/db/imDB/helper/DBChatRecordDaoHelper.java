/*
 * Keeps the local chat history table (CHAT_RECORD) for the signed-in user, through one lazily
 * built helper that holds the IM greenDAO session and its ChatRecordDao. Most reads and writes
 * filter on the OWNER column, which is read from MyPreferences.getUserNo() on each call, so
 * results follow whichever user is current when the method runs. The chat type chooses the key
 * column: type 0 matches a user number on FROMUSER or TO_USER, type 1 matches GROUP_NO, and type 2
 * matches CS_SHOP_NO, in some methods together with one user. Paged readers build QueryBuilder
 * queries that take the newest rows first and then reverse them into oldest-first order. Deletes,
 * read flags and send-state changes run as raw SQL on the session's database, and counts go
 * through getCount.
 */
package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.abp.message.chat.model.ChatCsMsg;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ChatRecordDao;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBChatRecordDaoHelper {
    private static final String tag = "DBChatRecordDaoHelper";
    /**
     * Set by the first getInstance call, which also fills dao and mDaoSession; the other methods
     * use those two fields without checking them for null.
     */
    private static DBChatRecordDaoHelper instance;
    private ChatRecordDao dao;
    private ImDaoSession mDaoSession;

    private DBChatRecordDaoHelper() {

    }

    /**
     * The first call builds the helper and binds the session and DAO from DBUtil once. Later calls
     * return the same object, so it keeps that first session even if DBUtil would hand out a
     * different one afterwards.
     */
    public static DBChatRecordDaoHelper getInstance() {
        if (instance == null) {
            instance = new DBChatRecordDaoHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.dao = instance.mDaoSession.getChatRecordDao();
        }
        return instance;
    }

    /**
     * Stamps the current user as owner before saving, so the owner-filtered queries below find the
     * row. Returns the row id from greenDAO's insertOrReplace.
     */
    public long insertOrReplace(ChatRecord chatRecord) {
        Loger.i(tag, "-------插入或者覆盖msg:" + chatRecord.getMessage());
        chatRecord.setOwner(MyPreferences.getUserNo());
        // Sets iSCs to 1 only when the record has a positive shop number and MyPreferences reports
        // the user as staff for that shop. It never sets the flag back to 0, so a value already on
        // the record is kept.
        if (chatRecord.getCsShopNo() > 0 && MyPreferences.isShopCs(chatRecord.getCsShopNo())) {
            chatRecord.setiSCs(1);
        }
        long rowId = dao.insertOrReplace(chatRecord);
        Loger.i(tag, rowId + "-------插入或者覆盖:" + chatRecord.toString());
        return rowId;
    }

    /**
     * Converts each fetched customer-service message through csToRecord and adds send state 2,
     * read flag 1, owner and the session's from number as group target. Each record is saved by
     * its own insertOrReplace call, so if one call throws, the rows before it stay stored. The
     * returned list keeps the input order.
     */
    public List<ChatRecord> insertChatCsMsg(List<ChatCsMsg.ChatMsg> chatMsgs, ChatSession session) {
        List<ChatRecord> list = new ArrayList<>();
        long owner = MyPreferences.getUserNo();
        for (int i = 0; i < chatMsgs.size(); i++) {
            ChatRecord chatRecord = csToRecord(chatMsgs.get(i), session);
            chatRecord.setSendState(2);
            chatRecord.setIsRead(1);
            chatRecord.setOwner(owner);
            chatRecord.setGroupTarget(session.getFromNumber());
            // The group sender fields come from the other party. For example, with session from
            // number 100, a message from 100 to 200 takes user 200's avatar and nickname, and a
            // message from 200 takes the from user's.
            if (chatRecord.getFrom() == session.getFromNumber()) {
                chatRecord.setGroupFromPhoto(chatMsgs.get(i).getTargetUser().getAvatar());
                chatRecord.setGroupFromNickname(chatMsgs.get(i).getTargetUser().getNickname());
            } else {
                chatRecord.setGroupFromPhoto(chatMsgs.get(i).getFromUser().getAvatar());
                chatRecord.setGroupFromNickname(chatMsgs.get(i).getFromUser().getNickname());
            }
            // Adds the same object that insertOrReplace then changes, so each returned element
            // also carries the owner and iSCs values set there.
            list.add(chatRecord);
            insertOrReplace(chatRecord);
        }
        return list;
    }

    /**
     * Copies ids, content, type and time from the message, and copies the sender photo, sender
     * name, shop and merchant fields from the session, not from the message. Chat type is fixed at
     * 2, and the read and iSCs flags at 1.
     */
    private ChatRecord csToRecord(ChatCsMsg.ChatMsg chatMsg, ChatSession session) {
        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setMsgId(chatMsg.getMsgid());
        chatRecord.setFrom(chatMsg.getFromuser());
        chatRecord.setToUser(chatMsg.getTargetuser());
        chatRecord.setMessage(chatMsg.getContent());
        chatRecord.setMsgType(chatMsg.getType());
        chatRecord.setChatTime(chatMsg.getCreatetime());
        chatRecord.setCsShopNo(chatMsg.getShopno());
        chatRecord.setChatType(2);
        chatRecord.setFromPhoto(session.getFromPhoto());
        chatRecord.setFromNickname(session.getFromName());
        chatRecord.setCsShopPhoto(session.getCsShopPhoto());
        chatRecord.setCsShopName(session.getCsShopName());
        chatRecord.setCsMerchantNo(session.getCsMerchantNo());
        chatRecord.setCsMerchantName(session.getCsMerchantName());
        chatRecord.setIsRead(1);
        chatRecord.setiSCs(1);
        return chatRecord;
    }

    /**
     * Passes shop number 0, so for chatType 2 it always takes the branch that matches CS_SHOP_NO
     * against fromNum.
     */
    public List<ChatRecord> getBeforeMsg(int pageSize, long fromNum, long chatTime,
                                         int chatType) {
        return getBeforeMsg(pageSize, fromNum, chatTime, chatType, 0);
    }

    /**
     * A positive chatTime adds ChatTime < chatTime, which lets a caller page back from the oldest
     * record it already shows; zero or less loads the latest page. A pageSize of zero or less
     * means no limit.
     */
    public List<ChatRecord> getBeforeMsg(int pageSize, long fromNum, long chatTime,
                                         int chatType, long csShopNo) {
        List<ChatRecord> list = new ArrayList<>();
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatRecord> qBuilder = dao.queryBuilder();
        if (pageSize > 0)
            qBuilder.limit(pageSize);
        // Example: pageSize 20 with chatTime T gives the 20 newest rows earlier than T, newest
        // first, which the loop at the end reverses.
        if (chatTime > 0) {
            if (chatType == 0) {
                qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                        ChatRecordDao.Properties.ChatType.eq(chatType),
                        ChatRecordDao.Properties.ChatTime.lt(chatTime),
                        qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                                ChatRecordDao.Properties.ToUser.eq(fromNum))
                ));
            } else if (chatType == 1) {
                // In this branch the record matches on GROUP_NO equal to fromNum.
                qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                        ChatRecordDao.Properties.ChatTime.lt(chatTime),
                        ChatRecordDao.Properties.GroupNo.eq(fromNum)
                ));
            } else if (chatType == 2) {
                // With a positive csShopNo the query returns one user's thread inside that shop,
                // with fromNum as sender or recipient. Otherwise fromNum is used as the shop
                // number and the query returns every user's messages for it.
                if (csShopNo > 0) {
                    qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                            ChatRecordDao.Properties.ChatType.eq(chatType),
                            ChatRecordDao.Properties.ChatTime.lt(chatTime),
                            ChatRecordDao.Properties.CsShopNo.eq(csShopNo),
                            qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                                    ChatRecordDao.Properties.ToUser.eq(fromNum))
                    ));
                } else {
                    qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                            ChatRecordDao.Properties.ChatTime.lt(chatTime),
                            ChatRecordDao.Properties.CsShopNo.eq(fromNum)
                    ));
                }
            }
        } else {
            // Same filters as above without the time bound, so this returns the newest page of the
            // conversation.
            if (chatType == 0) {
                qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                        ChatRecordDao.Properties.ChatType.eq(chatType),
                        qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                                ChatRecordDao.Properties.ToUser.eq(fromNum))
                ));
            } else if (chatType == 1) {
                qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                        ChatRecordDao.Properties.GroupNo.eq(fromNum)
                ));
            } else if (chatType == 2) {
                if (csShopNo > 0) {
                    qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                            ChatRecordDao.Properties.ChatType.eq(chatType),
                            ChatRecordDao.Properties.CsShopNo.eq(csShopNo),
                            qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                                    ChatRecordDao.Properties.ToUser.eq(fromNum))
                    ));
                } else {
                    qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                            ChatRecordDao.Properties.CsShopNo.eq(fromNum)
                    ));
                }
            }
        }
        // Sorting newest first together with the limit picks the latest pageSize rows rather than
        // the earliest ones.
        qBuilder.orderDesc(ChatRecordDao.Properties.ChatTime);

        List<ChatRecord> listDesc = qBuilder.list();
        // Walks the descending result backwards so the returned list runs oldest to newest. Rows
        // at times 5, 4 and 3 come back as 3, 4, 5.
        for (int i = listDesc.size() - 1; i >= 0; i--) {
            list.add(listDesc.get(i));
        }
        return list;
    }

    /**
     * Loads the latest page of a conversation with no time bound and returns it oldest first. For
     * type 2 the value fromNum is used as the shop number.
     */
    public List<ChatRecord> getNewMsgs(int pageSize, long fromNum,
                                       int chatType) {
        List<ChatRecord> list = new ArrayList<>();
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatRecord> qBuilder = dao.queryBuilder();
        if (pageSize > 0)
            qBuilder.limit(pageSize);
        if (chatType == 0) {
            qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                    ChatRecordDao.Properties.ChatType.eq(chatType),
                    qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                            ChatRecordDao.Properties.ToUser.eq(fromNum))
            ));
        } else if (chatType == 1) {
            qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                    ChatRecordDao.Properties.ChatType.eq(chatType),
                    ChatRecordDao.Properties.GroupNo.eq(fromNum)
            ));
        } else if (chatType == 2) {
            // All users of the shop are included here. getCsNewMsgs narrows this to one user.
            qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                    ChatRecordDao.Properties.ChatType.eq(chatType),
                    ChatRecordDao.Properties.CsShopNo.eq(fromNum)
            ));
        }

        qBuilder.orderDesc(ChatRecordDao.Properties.ChatTime);

        List<ChatRecord> listDesc = qBuilder.list();
        for (int i = listDesc.size() - 1; i >= 0; i--) {
            list.add(listDesc.get(i));
        }
        Loger.i(tag, "fromNum:" + fromNum + " chatType:" + chatType + " getNewMsgs:" + list.size());
        return list;
    }

    /**
     * Loads the latest page of one user's thread inside shop csShopno, where the user may be
     * sender or recipient, and returns it oldest first.
     */
    public List<ChatRecord> getCsNewMsgs(int pageSize, long fromNum,
                                         long csShopno) {
        List<ChatRecord> list = new ArrayList<>();
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatRecord> qBuilder = dao.queryBuilder();
        if (pageSize > 0)
            qBuilder.limit(pageSize);
        qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                ChatRecordDao.Properties.ChatType.eq(2),
                ChatRecordDao.Properties.CsShopNo.eq(csShopno),
                qBuilder.or(ChatRecordDao.Properties.From.eq(fromNum),
                        ChatRecordDao.Properties.ToUser.eq(fromNum))
        ));
        qBuilder.orderDesc(ChatRecordDao.Properties.ChatTime);
        List<ChatRecord> listDesc = qBuilder.list();
        for (int i = listDesc.size() - 1; i >= 0; i--) {
            list.add(listDesc.get(i));
        }
        Loger.i(tag, "chatUser:" + fromNum + " csShopno:" + csShopno + " getCsNewMsgs:" + list.size());
        return list;
    }

    /**
     * Returns the newest unread type-1 record of group chatUser whose TargetStr matches the owner
     * number through LIKE, or null if there is none.
     */
    public ChatRecord getUnReadAt(long chatUser) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder qBuilder = dao.queryBuilder();
        qBuilder.limit(1);
        qBuilder.where(qBuilder.and(ChatRecordDao.Properties.Owner.eq(owner),
                ChatRecordDao.Properties.IsRead.eq(0),
                ChatRecordDao.Properties.TargetStr.like("" + owner),//@我
                ChatRecordDao.Properties.ChatType.eq(1),
                ChatRecordDao.Properties.GroupNo.eq(chatUser)));
        qBuilder.orderDesc(ChatRecordDao.Properties.ChatTime);
        List<ChatRecord> list = qBuilder.list();
        // qBuilder.list() is checked for null and for size, so both cases return null.
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Returns the first type-2 record stored for this shop number, or null. No ordering is set, so
     * which record comes back when there are several is not fixed.
     */
    public ChatRecord getContainsShopno(long csShopNo) {
        Long owner = MyPreferences.getUserNo();
        QueryBuilder<ChatRecord> qBuilder = dao.queryBuilder();
        qBuilder.limit(1);
        qBuilder.where(qBuilder.and(
                ChatRecordDao.Properties.ChatType.eq(2),
                ChatRecordDao.Properties.CsShopNo.eq(csShopNo)));
        List<ChatRecord> list = qBuilder.list();
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Deletes every row with this message id. The id is passed as a bound argument, not written
     * into the SQL text.
     */
    public void removeMsg(ChatRecord info) {
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append("CHAT_RECORD");
        sql.append(" WHERE MSG_ID = ?");
        Loger.i(tag, "remove:" + sql.toString() + " msgId:" + info.getMsgId());
        mDaoSession.getDatabase().execSQL(sql.toString(), new Object[]{info.getMsgId()});
    }

    /**
     * Uses shop number 0, so a type-2 call deletes only rows whose CS_SHOP_NO is 0.
     */
    public void remove(long chatUser, int chatType) {
        remove(chatUser, chatType, 0);
    }

    /**
     * Type 0 deletes rows where chatUser is sender or recipient, type 1 deletes the group's rows,
     * and type 2 deletes one user's thread in one shop. The ids are longs, so the concatenated
     * text holds only digits.
     */
    public void remove(long chatUser, int chatType, long csShopNo) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append("CHAT_RECORD");
        if (chatType == 0) {
            sql.append(" WHERE ( FROMUSER = " + chatUser + " OR TO_USER = " + chatUser + ") AND OWNER =" + owner +
                    " AND CHAT_TYPE =0");
        } else if (chatType == 1) {
            sql.append(" WHERE  GROUP_NO = " + chatUser +
                    " AND OWNER =" + owner + " AND CHAT_TYPE =1");
        } else if (chatType == 2) {
            sql.append(" WHERE ( FROMUSER = " + chatUser + " OR TO_USER = " + chatUser + ") AND OWNER =" + owner +
                    " AND CHAT_TYPE =2" +
                    " AND CS_SHOP_NO=" + csShopNo);
        }
        Loger.i(tag, "remove:" + sql.toString());
        mDaoSession.getDatabase().execSQL(sql.toString());
    }

    /**
     * Deletes all of the current owner's rows of every chat type, and leaves rows of other owners.
     */
    public void removeAll() {
        long owner = MyPreferences.getUserNo();
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append("CHAT_RECORD");
        sql.append(" WHERE  OWNER =" + owner);
        Loger.i(tag, "remove:" + sql.toString());
        mDaoSession.getDatabase().execSQL(sql.toString());
    }

    /**
     * Uses the same filter as the type-2 case of remove.
     */
    public void removeCs(long chatUser, long csShopNo) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append("CHAT_RECORD");
        sql.append(" WHERE ( FROMUSER = " + chatUser + " OR TO_USER = " + chatUser + ") AND OWNER =" + owner +
                " AND CHAT_TYPE =2" +
                " AND CS_SHOP_NO=" + csShopNo);
        Loger.i(tag, "remove:" + sql.toString());
        mDaoSession.getDatabase().execSQL(sql.toString());
    }

    /**
     * Clears one shop's type-2 history for the owner, across all users.
     */
    public void removeCsAll(long csShopno) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append("CHAT_RECORD");
        sql.append(" WHERE  OWNER =" + owner +
                " AND CHAT_TYPE =2" +
                " AND CS_SHOP_NO=" + csShopno);
        Loger.i(tag, "removeCsAll:" + sql.toString());
        mDaoSession.getDatabase().execSQL(sql.toString());
    }

    /**
     * Counts rows with IS_READ 0. For type 0 only rows whose FROMUSER is chatUser are counted, so
     * the owner's own outgoing rows are left out. Type 1 counts by group and type 2 counts the
     * whole shop.
     */
    public int countUnread(long chatUser, int chatType) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append("COUNT(*)");
        sql.append(" FROM  ").append("CHAT_RECORD");
        if (chatType == 0) {
            sql.append(" WHERE OWNER =" + owner + " AND FROMUSER =" + chatUser + " AND IS_READ = 0 and CHAT_TYPE =" + chatType);
        } else if (chatType == 1) {
            sql.append(" WHERE OWNER =" + owner + " AND GROUP_NO =" + chatUser + " AND IS_READ = 0 and CHAT_TYPE =" + chatType);
        } else if (chatType == 2) {
            sql.append(" WHERE OWNER =" + owner + " AND CS_SHOP_NO =" + chatUser + " AND IS_READ = 0 and CHAT_TYPE =" + chatType);
        }
        // getCount returns 0 when the database is locked, so callers get 0 unread in that case.
        return (int) getCount(sql.toString());
    }

    /**
     * Counts unread type-2 messages sent by chatUser inside one shop.
     */
    public int countCsUnread(long chatUser, long csShopno) {
        StringBuilder sql = new StringBuilder("SELECT ");
        long owner = MyPreferences.getUserNo();
        sql.append("COUNT(*)");
        sql.append(" FROM  ").append("CHAT_RECORD");
        sql.append(" WHERE OWNER =" + owner + " AND FROMUSER =" + chatUser
                + " AND CS_SHOP_NO =" + csShopno + " AND IS_READ = 0 and CHAT_TYPE =2");

        return (int) getCount(sql.toString());
    }

    /**
     * Updates the send state and error of an outgoing record. The row is found by recipient, owner
     * and chat time, not by message id, because the message id itself is only written here once
     * the state is 2.
     */
    public void setSendMsgUpdata(ChatRecord chatRecord) {
        Loger.i(tag, "----------chatRecord:" + chatRecord.toString());

        long owner = MyPreferences.getUserNo();
        StringBuilder sqlUpdate = new StringBuilder("UPDATE ");
        sqlUpdate.append("CHAT_RECORD");
        sqlUpdate.append(" SET ");

        // text values are bound as arguments so quotes in a message cannot break the statement
        List<Object> bindArgs = new ArrayList<>();
        // Send state and error are numbers written straight into the SQL text, so only message and
        // id need placeholders.
        sqlUpdate.append(ChatRecordDao.Properties.SendState.columnName + " =" + chatRecord.getSendState() + " , ");
        sqlUpdate.append(ChatRecordDao.Properties.Error.columnName + " =" + chatRecord.getError());
        // The message column is rewritten only when StringUtils.isStringNull says the message is
        // not null, so such a record keeps its stored text.
        if (!StringUtils.isStringNull(chatRecord.getMessage())) {
            sqlUpdate.append(" , " + ChatRecordDao.Properties.Message.columnName + " =? ");
            bindArgs.add(chatRecord.getMessage());
        }
        // Placeholders are appended in the same order as their arguments. With state 2 and message
        // "hi" the SQL ends with MESSAGE =? , MSG_ID =? and the arguments are "hi" and then the
        // id.
        if (chatRecord.getSendState() == 2) {
            sqlUpdate.append(" , " + ChatRecordDao.Properties.MsgId.columnName + " =? ");
            bindArgs.add(chatRecord.getMsgId());
        }
        sqlUpdate.append(" WHERE " + ChatRecordDao.Properties.ToUser.columnName + " =" + chatRecord.getToUser());
        sqlUpdate.append(" AND OWNER =" + owner);
        // Recipient plus chat time act as the row identity, so any other owner record to the same
        // user with the same time is updated too.
        sqlUpdate.append(" AND " + ChatRecordDao.Properties.ChatTime.columnName + " =" + chatRecord.getChatTime());
        Loger.i(tag, "----------setSendMsgUpdata:" + sqlUpdate.toString());
        mDaoSession.getDatabase().execSQL(sqlUpdate.toString(), bindArgs.toArray());
    }

    /**
     * Sets every row of the current owner that is in send state 1 to state 3, across all
     * conversations.
     */
    public void setMsgFail() {
        long owner = MyPreferences.getUserNo();
        String base = "UPDATE CHAT_RECORD" + " SET ";
        String base1 = ChatRecordDao.Properties.SendState.columnName + " = 3";
        String base2 = " WHERE  OWNER =" + owner;
        String base3 = " AND " + ChatRecordDao.Properties.SendState.columnName + " =1";
        mDaoSession.getDatabase().execSQL(base + base1 + base2 + base3);
    }

    /**
     * Sets IsPlay to 1 on every row with this message id, whatever its owner.
     */
    public void setPlay(ChatRecord chatRecord) {
        StringBuilder sqlUpdate = new StringBuilder("UPDATE ");
        sqlUpdate.append("CHAT_RECORD");
        sqlUpdate.append(" SET ");
        sqlUpdate.append(ChatRecordDao.Properties.IsPlay.columnName + " =1");
        sqlUpdate.append(" WHERE " + ChatRecordDao.Properties.MsgId.columnName + " =?");
        Loger.i(tag, "setPlay:" + sqlUpdate.toString() + " msgId:" + chatRecord.getMsgId());
        mDaoSession.getDatabase().execSQL(sqlUpdate.toString(), new Object[]{chatRecord.getMsgId()});
    }

    /**
     * Uses the same key columns as countUnread, so once this runs, countUnread with the same
     * arguments returns 0.
     */
    public void setMsgRead(long chatUser, int chatType) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sqlUpdate = new StringBuilder("UPDATE CHAT_RECORD SET IS_READ = 1 ");

        if (chatType == 0) {
            sqlUpdate.append(" WHERE FROMUSER = " + chatUser + " AND OWNER = " + owner + " AND CHAT_TYPE =0");
        } else if (chatType == 1) {
            sqlUpdate.append(" WHERE  GROUP_NO=" + chatUser
                    + " AND OWNER = " + owner + " AND CHAT_TYPE =1");
        } else if (chatType == 2) {
            sqlUpdate.append(" WHERE  CS_SHOP_NO=" + chatUser
                    + " AND OWNER = " + owner + " AND CHAT_TYPE =2");
        }
        Loger.i(tag, "setMsgRead:" + sqlUpdate.toString());
        mDaoSession.getDatabase().execSQL(sqlUpdate.toString());
    }

    /**
     * Uses the same filter as countCsUnread, so that count drops to 0 for the shop and user.
     */
    public void setMsgCsRead(long csShopno, long chatUser) {
        long owner = MyPreferences.getUserNo();
        StringBuilder sqlUpdate = new StringBuilder("UPDATE CHAT_RECORD SET IS_READ = 1 ");

        sqlUpdate.append(" WHERE  CS_SHOP_NO = " + csShopno
                + " AND FROMUSER = " + chatUser
                + " AND OWNER = " + owner + " AND CHAT_TYPE =2");

        Loger.i(tag, "setMsgCsRead:" + sqlUpdate.toString());
        mDaoSession.getDatabase().execSQL(sqlUpdate.toString());
    }

    /***
     * 没发送成功的变成失败
     */
    public void setMsgSendingToFail(long chatUser, int chatType) {
        // Type 0 matches TO_USER, the recipient, unlike setMsgRead, which matches the sender.
        // Types 1 and 2 use the same group and shop keys as the methods above.
        long owner = MyPreferences.getUserNo();
        StringBuilder sqlUpdate = new StringBuilder("UPDATE CHAT_RECORD SET SEND_STATE = 3 ");

        if (chatType == 0) {
            sqlUpdate.append(" WHERE  TO_USER = " + chatUser + " AND OWNER = " + owner + " AND CHAT_TYPE =0");
        } else if (chatType == 1) {
            sqlUpdate.append(" WHERE  GROUP_NO=" + chatUser
                    + " AND OWNER = " + owner + " AND CHAT_TYPE =1");
        } else if (chatType == 2) {
            sqlUpdate.append(" WHERE  CS_SHOP_NO=" + chatUser
                    + " AND OWNER = " + owner + " AND CHAT_TYPE =2");
        }
        // Appended after any branch, so only rows still in send state 1 change and rows in other
        // states keep theirs.
        sqlUpdate.append(" AND   SEND_STATE = 1 ");
        Loger.i(tag, "setMsgRead:" + sqlUpdate.toString());
        mDaoSession.getDatabase().execSQL(sqlUpdate.toString());
    }

    /**
     * Compiles the query and reads its single long result. A SQLiteDatabaseLockedException is
     * logged and leaves the count at 0, and the statement is closed in finally whether or not the
     * query succeeded.
     */
    private long getCount(String sql) {
        long count = 0;
        DatabaseStatement stat = null;
        try {
            stat = mDaoSession.getDatabase().compileStatement(sql);
            count = stat.simpleQueryForLong();
            if (stat != null) {
                count = stat.simpleQueryForLong();
            }
        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (stat != null) {
                stat.close();
            }
        }
        return count;
    }
}
