/*
 * Manages equipment combos for the current user. Each row holds its items as a JSON string in
 * equipments, next to a parsed list in equipmentsList. Writes serialize equipmentsList to JSON and
 * stamp the user number and update time. Reads filter by user and then either by the enable flag
 * or by update time, and parse the JSON back into SyncEquipments. Deleting a combo with a positive
 * id only disables it and raises its update time, so queryTime, which ignores the enable flag,
 * returns it as a change made after a given time.
 */
package com.selralix.db.anglerDB.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.EquipmentsComboDao;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBEquipmentsComboHelper {
    private EquipmentsComboDao dao;
    private static final String tag = DBEquipmentsComboHelper.class.getSimpleName();
    private static DBEquipmentsComboHelper instance;

    private DBEquipmentsComboHelper() {

    }

    /**
     * The DAO is fetched once, on the first call, and reused afterwards.
     */
    public static DBEquipmentsComboHelper getInstance() {
        if (instance == null) {
            instance = new DBEquipmentsComboHelper();
            instance.dao = DBUtil.getAnglerDaoSession().getEquipmentsComboDao();
        }
        return instance;
    }

    /**
     * Returns only the current user's enabled combos (enable 1) with exactly this name, or an
     * empty list. Unlike query and queryTime, it does not parse the equipments JSON into
     * equipmentsList.
     */
    public List<EquipmentsCombo> queryName(String name) {
        List<EquipmentsCombo> mList = new ArrayList<>();
        long userno = MyPreferences.getUserNo();
        QueryBuilder<EquipmentsCombo> qb = dao.queryBuilder();
        qb.where(qb.and(EquipmentsComboDao.Properties.Name.eq(name), EquipmentsComboDao.Properties.Userno.eq(userno),
                EquipmentsComboDao.Properties.Enable.eq(1)));
        List<EquipmentsCombo> list = qb.list();
        if (list != null && list.size() > 0) {
            mList = list;
            Loger.i(tag, "-queryTime---list.size():" + list.size());
            return mList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Removes the current user's combos updated strictly after the given time, whatever their
     * enable flag; with time 1000, a row updated at 1000 stays and one updated at 1001 is removed.
     */
    public void delList(long time) {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM");
        builder.append(" EQUIPMENTS_COMBO ");
        builder.append("WHERE");
        builder.append(" UPDATE_TIME > " + time + "");
        builder.append(" AND USERNO= " + MyPreferences.getUserNo());
        dao.getDatabase().execSQL(builder.toString());
    }

    public List<EquipmentsCombo> queryTime(long time) {
        List<EquipmentsCombo> mList = new ArrayList<>();
        long userno = MyPreferences.getUserNo();
        QueryBuilder<EquipmentsCombo> qb = dao.queryBuilder();
        // Enable is not filtered, so soft-deleted combos with a newer update time are returned as
        // well.
        qb.where(qb.and(EquipmentsComboDao.Properties.UpdateTime.gt(time), EquipmentsComboDao.Properties.Userno.eq(userno)
        ));
        List<EquipmentsCombo> list = qb.list();
        if (list != null && list.size() > 0) {
            mList = list;
            for (int i = 0; i < mList.size(); i++) {
                String equipments = mList.get(i).getEquipments();
                Loger.i(tag, i + "-query---json:" + equipments);
                // Rows whose string StringUtils.isStringNull reports as missing are left without a
                // parsed list.
                if (!StringUtils.isStringNull(equipments)) {
                    Type type = new TypeToken<ArrayList<SyncEquipments>>() {
                    }.getType();
                    List<SyncEquipments> list1 = JsonParserHelper.getInstance().gsonList(equipments, type);
                    mList.get(i).setEquipmentsList(list1);
                }

            }
            Loger.i(tag, "-查找未同步--queryTime---list.size():" + list.size());
            return mList;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * A combo with a positive comboId is kept with enable 0 and a fresh update time. It then drops
     * out of query and queryName but still appears in queryTime. A comboId of zero or less is
     * removed outright by raw SQL that matches the comboId and the row's own userno.
     */
    public void del(EquipmentsCombo data) {
        if (data.getComboId() > 0) {
            data.setEnable(0);
            data.setUpdateTime(System.currentTimeMillis());
            dao.insertOrReplace(data);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM");
            builder.append(" EQUIPMENTS_COMBO ");
            builder.append("WHERE");
            builder.append(" COMBO_ID=" + data.getComboId() + "");
            builder.append(" AND USERNO=" + data.getUserno());


            DBUtil.getAnglerDaoSession().getDatabase().execSQL(builder.toString());
        }

    }

    /**
     * Returns the current user's enabled combos, newest update first, each with its JSON parsed,
     * or an empty list when none match.
     */
    public List<EquipmentsCombo> query() {
        List<EquipmentsCombo> mList = new ArrayList<>();
        long userno = MyPreferences.getUserNo();
        QueryBuilder<EquipmentsCombo> qb = dao.queryBuilder();
        qb.where(qb.and(EquipmentsComboDao.Properties.Userno.eq(userno), EquipmentsComboDao.Properties.Enable.eq(1)
        ));
        qb.orderDesc(EquipmentsComboDao.Properties.UpdateTime);
        List<EquipmentsCombo> list = qb.list();
        if (list != null && list.size() > 0) {
            mList = list;
            for (int i = 0; i < mList.size(); i++) {
                String equipments = mList.get(i).getEquipments();
                Loger.i(tag, i + "-query---json:" + equipments);
                if (!StringUtils.isStringNull(equipments)) {
                    Type type = new TypeToken<ArrayList<SyncEquipments>>() {
                    }.getType();
                    List<SyncEquipments> list1 = JsonParserHelper.getInstance().gsonList(equipments, type);
                    mList.get(i).setEquipmentsList(list1);
                    Loger.i(tag, i + "-query---list1:" + list1.size());
                }

            }
            return mList;
        } else {
            return new ArrayList<>();
        }


    }

    /**
     * With isSync false, each combo is enabled and its equipmentsList is serialized into the JSON
     * column. With isSync true, each row's own enable flag and equipments string are stored as
     * given. In both cases userno and update time are overwritten.
     */
    public void saveEquipmentsList(final List<EquipmentsCombo> list, final boolean isSync) {
        Loger.i(tag, "-保存---saveEquipmentsList---list.size():" + list.size());
        for (int i = 0; i < list.size(); i++) {
            if (!isSync) {
                list.get(i).setEnable(1);
            }
            list.get(i).setUpdateTime(System.currentTimeMillis());
            list.get(i).setUserno(MyPreferences.getUserNo());
            if (!isSync) {
                String json = new Gson().toJson(list.get(i).getEquipmentsList());
                list.get(i).setEquipments(json);
            }

            Loger.i(tag, i + "--saveEquipmentsList-----插入覆盖：" + list.get(i).toString());
            dao.insertOrReplace(list.get(i));
        }
        if (isSync) {
            // The stored sync time is now plus 500 ms, later than every update time written in the
            // loop above, so queryTime called with this value does not report these rows as
            // changed.
            MyPreferences.setEquipageComboSyncTime(System.currentTimeMillis() + 500);
        }

    }

    /**
     * Stamps the combo with the current user, now as update time and enable 1, stores
     * equipmentsList as JSON, then inserts or replaces the row; Gson writes "null" when the list
     * is null.
     */
    public void addEquipments(EquipmentsCombo data) {
        data.setUserno(MyPreferences.getUserNo());
        data.setUpdateTime(System.currentTimeMillis());
        data.setEnable(1);
        if (data.getEquipmentsList() != null && data.getEquipmentsList().size() > 0) {
            Loger.i(tag, "=addEquipments=====" + data.getEquipmentsList().size());
        } else {
            Loger.i(tag, "=addEquipments=====0");
        }

        String json = new Gson().toJson(data.getEquipmentsList());
        data.setEquipments(json);
        Loger.i(tag, "--addEquipments-----插入覆盖：" + data.toString());
        dao.insertOrReplace(data);

    }
}
