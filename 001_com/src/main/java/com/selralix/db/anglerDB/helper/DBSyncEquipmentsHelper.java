/*
 * Keeps the current user's equipment sync rows in the SyncEquipments table. Rows are added with
 * enable 1 and "deleted" by flipping enable to 0 and bumping updateTime, after which an equipment
 * sync is started. queryTime returns rows changed after a timestamp and delList hard-deletes them.
 * Each query filters on the user number from MyPreferences, and each list query returns an empty
 * list rather than null when nothing matches. getInstance must run first, since it fills the
 * shared DAO.
 */
package com.selralix.db.anglerDB.helper;

import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.SyncEquipmentsDao;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBSyncEquipmentsHelper {
    private static DBSyncEquipmentsHelper instance = null;
    private SyncEquipmentsDao dao;
    private DBSyncEquipmentsHelper(){}
    private static final String tag="DBSyncEquipmentsHelper";

    public static DBSyncEquipmentsHelper getInstance(){
        if(instance==null){
            instance=new DBSyncEquipmentsHelper();
            instance.dao= DBUtil.getAnglerDaoSession().getSyncEquipmentsDao();
        }
        return instance;
    }

    public void saveEquipments(final SyncEquipments syncEquipments){
        dao.insertOrReplace(syncEquipments);
    }

    /**
     * Delegates with an empty remark, so the stored remark is "".
     */
    public void addEquipments(String equipmentsIds,String equipmentsTypes){
        addEquipments(equipmentsIds,equipmentsTypes,"");
    }

    public void addEquipments(String equipmentsIds,String equipmentsTypes,String remark){
        Loger.i(tag,"---equipmentId:"+equipmentsIds+"---lgClassId:"+equipmentsTypes);
        // Every new row is stamped with the user number now in preferences, so the per-user
        // queries below find it.
        long usernumber= MyPreferences.getUserNo();
        SyncEquipments syncEquipments;
        // When isStringNull flags the remark, an empty string is stored in its place; otherwise
        // the remark is kept as given.
        if(StringUtils.isStringNull(remark)){
            syncEquipments=new SyncEquipments(usernumber,equipmentsIds,"",System.currentTimeMillis(),1,equipmentsTypes);
        }else{
            syncEquipments=new SyncEquipments(usernumber,equipmentsIds,remark,System.currentTimeMillis(),1,equipmentsTypes);
        }
        Loger.i(tag,"----addEquipments---syncEquipments:"+syncEquipments.toString());
        // Enable is set to 1 on the row before it is saved, so query() lists the new row.
        syncEquipments.setEnable(1);
        saveEquipments(syncEquipments);
    }

    /**
     *  逻辑删除
     */
    public void del(SyncEquipments syncEquipments){
        // The row stays in the table with enable 0, so query() stops returning it. The fresh
        // updateTime makes queryTime report it as changed.
        syncEquipments.setEnable(0);
        syncEquipments.setUpdateTime(System.currentTimeMillis());
        dao.insertOrReplace(syncEquipments);
        // Starts an equipment sync with a null argument once the local change is written.
        SyncUtil.getInstance().equipageSync(null);
    }

    public void delList(long updateTime){
        // Removes, for the current user, every row whose UPDATE_TIME is strictly greater than the
        // given time, whether enabled or not; the number is concatenated straight into the SQL.
        String sql ="DELETE FROM SYNC_EQUIPMENTS WHERE UPDATE_TIME > "+ updateTime+" AND USERNO="+ MyPreferences.getUserNo();
        dao.getDatabase().execSQL(sql);
    }


    public List<SyncEquipments> queryTime(long updateTime){
        long usernumber= MyPreferences.getUserNo();
        QueryBuilder qb= dao.queryBuilder();
        // Matches rows updated strictly after updateTime for the current user, disabled rows
        // included, so logical deletes are reported too.
        qb.where(qb.and(SyncEquipmentsDao.Properties.UpdateTime.gt(updateTime), SyncEquipmentsDao.Properties.Userno.eq(usernumber)));
        Log.i(tag,qb.toString());
        List list=qb.list();
        if(list!=null&&list.size()>0){
            Loger.i(tag,"-queryTime---list.size():"+list.size());
            return list;
        }else{
            list =new ArrayList<>();
        }
        return list;
    }

    /**
     *  查询ID是否已保存
     */
    public List<SyncEquipments> queryID(String id){
        long usernumber= MyPreferences.getUserNo();
        QueryBuilder qb= dao.queryBuilder();
        // Matches on equipment id and user only, so a logically deleted row still counts as saved.
        qb.where(qb.and(SyncEquipmentsDao.Properties.EquipmentId.eq(id), SyncEquipmentsDao.Properties.Userno.eq(usernumber)));
        Log.i(tag,qb.toString());
        List list=qb.list();
        if(list!=null&&list.size()>0){
            Loger.i(tag,"-queryTime---list.size():"+list.size());
            return list;
        }else{
            list =new ArrayList<>();
        }
        return list;
    }

    /**
     * 查询同步表的数据
     */
    public List<SyncEquipments> query(){
        long usernumber= MyPreferences.getUserNo();
        QueryBuilder qb= dao.queryBuilder();
        // Only enabled rows of the current user, newest update first.
        qb.where(qb.and(SyncEquipmentsDao.Properties.Userno.eq(usernumber), SyncEquipmentsDao.Properties.Enable.eq(1)));
        qb.orderDesc(SyncEquipmentsDao.Properties.UpdateTime);
        Log.i(tag,qb.toString());
        List list=qb.list();
        if(list!=null&&list.size()>0){
            Loger.i(tag,"-query---list.size():"+list.size());
            return list;
        }else{
            list =new ArrayList<>();
        }
        return list;
    }

    /**
     * 保存同步记录
     */
    public void saveEquipmentsList(final List<SyncEquipments> list){
        // runInTx puts all writes in a single transaction: if any insert throws, the whole batch
        // is rolled back.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                Loger.i(tag,"-saveEquipmentsList---list.size():"+list.size());
                for(int i=0;i<list.size();i++){
                    Loger.i(tag,i+"-list.get(i):"+list.get(i));
                    dao.insertOrReplace(list.get(i));
                }
            }
        });
    }
}
