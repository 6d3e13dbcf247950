package com.selralix.db.imDB.helper;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.imDB.dao.SysMsgDao;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.SysMsg;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local store for system messages, keyed by USERNO and LIST_TYPE. Each list type also has a chat
 * session numbered list type + 9000.
 */
public class DBSysMsgHelper {
    private static final String tag = "DBSysMsgHelper";
    private static DBSysMsgHelper instance;
    private ImDaoSession mDaoSession;
    private SysMsgDao sysMsgDao;

    private DBSysMsgHelper() {
    }

    /**
     * Creates the single instance on first call and binds it to the IM DAO session; later calls
     * reuse that session.
     */
    public static DBSysMsgHelper getInstance() {
        if (instance == null) {
            instance = new DBSysMsgHelper();
            instance.mDaoSession = DBUtil.getIMDaoSession();
            instance.sysMsgDao = instance.mDaoSession.getSysMsgDao();
        }
        return instance;
    }

    /**
     * Returns the current user's newest message of one list type by Createtime, or null when there
     * is none.
     */
    public SysMsg queryLatestMsg(int list_type) {
        long me = MyPreferences.getUserNo();

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<SysMsg> qb = sysMsgDao.queryBuilder();
        qb.where(qb.and(SysMsgDao.Properties.Userno.eq(me), SysMsgDao.Properties.ListType.eq(list_type)));
        qb.orderDesc(SysMsgDao.Properties.Createtime);
        qb.limit(1);
        List<SysMsg> list = qb.list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Marks read only the current user's unread messages of this list type; other users and list
     * types are untouched.
     */
    public void setMsgRead(int list_type) {
        long me = MyPreferences.getUserNo();

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE SYS_MSG SET IS_READ = 1 ");
        sb.append(" WHERE USERNO =" + me + " AND IS_READ = 0 ");

        // In SQLite "==" is the same equality test as "=".
        sb.append("AND ( LIST_TYPE == " + list_type + " )");

        Loger.i(tag, "---setMsgRead:" + sb.toString());

        mDaoSession.getDatabase().execSQL(sb.toString());

    }


    /**
     * Takes a chat session number, not a list type. For example, 9003 counts the current user's
     * unread messages of list type 3.
     */
    public int getCount(int noOutbox) {
        // system message session numbers are the list type offset by 9000
        int list_type = noOutbox - 9000;
        long me = MyPreferences.getUserNo();
        String sql = "SELECT COUNT(*) FROM  SYS_MSG WHERE USERNO =" + me + " AND IS_READ = 0 ";


        String subsql = "AND ( LIST_TYPE== " + list_type + " )";
        int count = (int) getCount(sql + subsql);
        Loger.i(tag, "--getCount:" + list_type + "   count:" + count);
        return count;
    }


    /**
     * Returns 0 when the database is locked.
     */
    private long getCount(String statement) {
        long count = 0;
        DatabaseStatement statements = null;
        try {
            statements = mDaoSession.getDatabase().compileStatement(statement);
            count = statements.simpleQueryForLong();
            if (statements != null) {
                count = statements.simpleQueryForLong();
            }

        } catch (SQLiteDatabaseLockedException e) {
            Log.i(tag, "SQLiteDatabaseLockedException");
        } finally {
            if (statements != null) {
                statements.close();
            }
        }
        return count;
    }

    /**
     * A null or empty list does nothing, and so does a DAO without a session. Every message and
     * its chat session is written inside one transaction.
     */
    public void saveSysMsgLists(final List<SysMsg> sysMsgs) {
        if (sysMsgs == null || sysMsgs.isEmpty()) return;
        if (sysMsgDao.getSession() == null) return;
        final long userno = MyPreferences.getUserNo();
        try {
            // An exception ends the transaction without marking it successful. It is caught here
            // and not passed to the caller.
            sysMsgDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < sysMsgs.size(); i++) {
                        SysMsg sysMsg = sysMsgs.get(i);
                        // Every incoming message is stored as unread and owned by the current
                        // user, whatever the list held before.
                        sysMsg.setIsRead(false);
                        sysMsg.setUserno(userno);
                        // Plain insert, not insertOrReplace: a key that is already stored throws
                        // and ends the whole batch.
                        sysMsgDao.getSession().insert(sysMsg);
                        Loger.i(tag, i + "---SysMsg:" + sysMsg.toString());
                        // Adds one chat session per message with chat type 90. List type 3 gives
                        // message type and from number 9003, which getCount(int) maps back to 3.
                        ChatSession chatSession = new ChatSession();
                        chatSession.setChatType(90);
                        chatSession.setCreateTime(System.currentTimeMillis());
                        chatSession.setMsgType(sysMsg.getListType() + 9000);
                        chatSession.setFromNumber(sysMsg.getListType() + 9000L);
                        Loger.i(tag, "---chatSession:" + chatSession.toString());
                        DBChatSessionHelper.getInstance().insertOrReplace(chatSession);
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    public void updateSysMsgByNid(SysMsg sysMsg) {
        sysMsgDao.updateInTx(sysMsg);
        loadSysMsg();
    }


    public List<SysMsg> loadSysMsg() {
        List<SysMsg> sysMsgList = sysMsgDao.loadAll();
        for (SysMsg sysMsg : sysMsgList) {

        }
        return sysMsgList;
    }


    /**
     * Like queryLatestMsg but for any user number passed in. Returns all rows newest first and
     * logs each row's options, user, title and content.
     */
    public List<SysMsg> queryByKey(long user, int List_type) {

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<SysMsg> qb = sysMsgDao.queryBuilder();
        qb.where(qb.and(SysMsgDao.Properties.Userno.eq(user), SysMsgDao.Properties.ListType.eq(List_type)));
        qb.orderDesc(SysMsgDao.Properties.Createtime);
        List<SysMsg> list = qb.list();
        Loger.i(tag, "list.size():" + list.size());
        for (SysMsg sysMsg : list) {
            Loger.i(tag, "options:" + sysMsg.getOptionsStr());
            Loger.i(tag, "userno:" + sysMsg.getUserno());
            Loger.i(tag, "title:" + sysMsg.getTitle());
            Loger.i(tag, "content:" + sysMsg.getContent());
        }


        return list;
    }

}
