/*
 * Reads every row from the angler database's OldFishPointBean table. The DAO is bound only if the
 * angler session exists on the first getInstance call. If it does not, the singleton keeps a null
 * DAO, and every later queryByLoc returns an empty list.
 */
package com.selralix.db.anglerDB.helper;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.OldFishPointBeanDao;
import com.selralix.db.anglerDB.model.OldFishPointBean;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

public class DBOldFishPointHelper {

    private final static String tag="DBOldFishPointHelper";
    private OldFishPointBeanDao fishPointBeanDao;
    private static DBOldFishPointHelper instance;

    private DBOldFishPointHelper(){
        
    }
    public static DBOldFishPointHelper getInstance() {
        if(null == instance) {
            instance = new DBOldFishPointHelper();
            if(DBUtil.getAnglerDaoSession()!=null){
                instance.fishPointBeanDao = DBUtil.getAnglerDaoSession().getOldFishPointBeanDao();
            }

        }
        return instance;
    }

    /**
     * Returns all stored rows, or a new empty list when the DAO is missing or the table is empty.
     */
    public List<OldFishPointBean> queryByLoc() {

        if(instance.fishPointBeanDao==null){
            Loger.i(tag,"----instance.fishPointBeanDao ==null------");
            return new ArrayList<>();
        }

        List<OldFishPointBean> cityList=fishPointBeanDao.loadAll();

        boolean r=cityList!=null;
        boolean f=cityList.size()>0;
        if(r&f){
            Loger.i(tag,"----------"+cityList.size());
            return cityList;
        }
        Loger.i(tag,"----------"+null);
        return new ArrayList<>();
    }
}
