/*
 * A lazily created singleton looks up RelationUserBean rows from the angler DaoSession by a
 * fragment of their nickname. getInstance sets the DAO on its first call, and queryByAtText reads
 * through that DAO.
 */
package com.selralix.db.anglerDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.RelationUserBeanDao;
import com.selralix.db.anglerDB.model.RelationUserBean;

import java.util.List;

public class DBRelationUserHelper {


    private static DBRelationUserHelper instance = null;
    private RelationUserBeanDao relationUserBeanDao;
    private DBRelationUserHelper() {

    }

    public static DBRelationUserHelper getInstance() {
        if (instance == null) {
            instance = new DBRelationUserHelper();
            instance.relationUserBeanDao = DBUtil.getAnglerDaoSession().getRelationUserBeanDao();
        }
        return instance;
    }


    /**
     * Builds a SQL LIKE pattern with % on both sides, so "bo" matches any nickname containing
     * "bo"; a null argument becomes the text "%null%", and any % or _ inside the argument acts as
     * a wildcard.
     */
    public List<RelationUserBean> queryByAtText(String at){
        List<RelationUserBean> relationUserBeanList = relationUserBeanDao.queryBuilder().where(RelationUserBeanDao.Properties.Nickname.like("%"+at+
                        "%")).list();
        return relationUserBeanList;
    }
}
