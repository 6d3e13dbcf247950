/*
 * A lazily created singleton wraps the greenDAO KeywordDao from the shared angler DaoSession,
 * which it uses to save, wipe and list keyword rows. getInstance fills the session and DAO fields
 * on its first call, so the other methods rely on a caller having obtained the helper through
 * getInstance.
 */
package com.selralix.db.anglerDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.DaoSession;
import com.selralix.db.anglerDB.dao.KeywordDao;
import com.selralix.db.anglerDB.model.Keyword;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBKeywordHelper {


    private static DBKeywordHelper instance = null;

    private DaoSession mDaoSession;
    private KeywordDao keywordDao;
    private DBKeywordHelper() {

    }

    public static DBKeywordHelper getInstance() {
        if (instance == null) {
            instance = new DBKeywordHelper();
            instance.mDaoSession = DBUtil.getAnglerDaoSession();
            instance.keywordDao = instance.mDaoSession.getKeywordDao();
        }
        return instance;
    }


    /**
     * insertOrReplace writes a new row, or overwrites the stored row that has the same key.
     */
    public void saveKeyword(Keyword models) {
        keywordDao.insertOrReplace(models);
    }

    public void delKeyword() {
        // Clears the whole keyword table, not one entry.
        keywordDao.deleteAll();
    }

    public List<Keyword> queryKeyword() {
        QueryBuilder qb = keywordDao.queryBuilder();
        // Sorts newest first by CreateTime, so the most recent keyword heads the list.
        qb.orderDesc(KeywordDao.Properties.CreateTime);
        List list = qb.list();
        return list;
    }




}
