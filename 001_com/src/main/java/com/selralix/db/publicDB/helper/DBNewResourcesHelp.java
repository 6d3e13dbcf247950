/*
 * Stores and reads resource rows in the public database, keeping each row's resource object as
 * JSON text in resourceStr. saveList serializes each resource with Gson before writing, then sends
 * a local "SYNC_RES_FINISH" broadcast once the batch has been written. Most readers do the
 * reverse, parsing resourceStr into a Name and setting it on each returned row. queryMaxTime
 * returns the largest UPDATETIME in the table, or -1 when no value is read. The instance and its
 * dao are set on the first getInstance call and kept from then on.
 */
package com.selralix.db.publicDB.helper;

import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.NewResourcesBeanDao;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBNewResourcesHelp {
    private static DBNewResourcesHelp instance;
    NewResourcesBeanDao dao;
    private static final String tag = "DBNewResourcesHelp";

    public static DBNewResourcesHelp getInstance() {
        if (instance == null) {
            instance = new DBNewResourcesHelp();
            instance.dao = DBUtil.getPublicDaoSession().getNewResourcesBeanDao();
        }
        return instance;
    }

    public void saveList(final List<NewResourcesBean> list) {
        if (list == null || list.isEmpty())
            return;
        Loger.i(tag, list.size() + "----" + "开始插入插入app资源:");
        final Gson gson = new Gson();
        dao.getSession().runInTx(() -> {
            for (int i = 0; i < list.size(); i++) {
                NewResourcesBean cityCode = list.get(i);
                // The JSON is stored in resourceStr on the same object before the insert, so that
                // column holds the serialized resource.
                String resourceStr = gson.toJson(cityCode.getResource());
                list.get(i).setResourceStr(resourceStr);
                Loger.i(tag, i + "-----:" + cityCode);
                // Each row is written with insertOrReplaceInTx inside the outer runInTx, and a row
                // with an existing key is overwritten.
                dao.insertOrReplaceInTx(cityCode);
            }
            // The broadcast is sent inside the transaction callback after the loop, so it is
            // skipped if any insert throws. It uses Global.CONTEXT.
            Intent intent = new Intent("SYNC_RES_FINISH");
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
        });
    }



    //获取指定名字的鱼种
    public NewResourcesBean getFishResource(String type, String enName) {
        // Filters on Name and Status 1 and returns only the first match, with its resource parsed
        // from JSON. Returns null when nothing matches.
        QueryBuilder<NewResourcesBean> qb = dao.queryBuilder();
        qb.where(qb.and(NewResourcesBeanDao.Properties.Name.eq(enName), NewResourcesBeanDao.Properties.Status.eq(1)));
        List<NewResourcesBean> list = qb.list();
        if (list != null && list.size() > 0) {
            Name name = (Name) JsonParserHelper.getInstance().gsonObj(list.get(0).getResourceStr(), Name.class);
            list.get(0).setResource(name);
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup as getFishResource, but it also requires Type to equal type. Any exception makes
     * it return null.
     */
    public NewResourcesBean getFishResourceType(String enName,String type) {
        if (dao == null)
            return null;
        try {

            QueryBuilder<NewResourcesBean> qb = dao.queryBuilder();
            qb.where(qb.and(NewResourcesBeanDao.Properties.Name.eq(enName),NewResourcesBeanDao.Properties.Type.eq(type), NewResourcesBeanDao.Properties.Status.eq(1)));
            List<NewResourcesBean> list = qb.list();
            if (list != null && list.size() > 0) {
                Name name = (Name) JsonParserHelper.getInstance().gsonObj(list.get(0).getResourceStr(), Name.class);
                list.get(0).setResource(name);
                return list.get(0);
            }
        }catch (Exception e){
        }
        return null;
    }

    //获取以指定名字开始（模糊查询）的指定类型的鱼种
    public List<NewResourcesBean> getFishResArrayKey(String type) {
        Loger.i(tag, "---getFishResArrayKey-----:" + type);
        QueryBuilder<NewResourcesBean> qb = dao.queryBuilder();
        // The database filter applies type as a LIKE pattern on Type. The loop below then drops
        // rows whose Name does not start with type.
        qb.where(qb.and(NewResourcesBeanDao.Properties.Type.like(type), NewResourcesBeanDao.Properties.Status.eq(1)));
        List<NewResourcesBean> list = qb.list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Loger.i(tag, "---getFishResArrayKey-----:" + list.get(i).toString());
                Name name = (Name) JsonParserHelper.getInstance().gsonObj(list.get(i).getResourceStr(), Name.class);
                list.get(i).setResource(name);
                // indexOf not being 0 means type is absent from Name or sits later in it. With
                // type "ab", "abc" is kept and "xab" is removed.
                if (list.get(i).getName().indexOf(type) != 0) {
                    list.remove(list.get(i));
                    // Removing an element shifts the later ones left, so the index steps back to
                    // check the element that moved into this slot.
                    i--;
                }
            }
            return list;
        }
        // Returns null when the query finds no rows. If rows were found but the loop removed all
        // of them, the result is an empty list instead.
        return null;
    }

    //获取指定类型的鱼种
    public List<NewResourcesBean> getFishResType(String type) {
        QueryBuilder<NewResourcesBean> qb = dao.queryBuilder();
        // Matches Type by equality and applies no Status filter.
        qb.where(NewResourcesBeanDao.Properties.Type.eq(type));
        List<NewResourcesBean> list = qb.list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Name name = (Name) JsonParserHelper.getInstance().gsonObj(list.get(i).getResourceStr(), Name.class);
                list.get(i).setResource(name);
            }
            return list;
        }
        return null;
    }


    //获取最新的数据
    public long queryMaxTime() {
        Cursor cursor = null;
        long maxTime = -1;
        try {
            // The aggregate reads a single row, and maxTime stays -1 only if the query throws or
            // no row can be read.
            cursor = dao.getDatabase().rawQuery("SELECT MAX(UPDATETIME) AS UPDATETIME FROM NEW_RESOURCES_BEAN", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxTime = cursor.getLong(cursor.getColumnIndex("UPDATETIME"));
                    Loger.i(tag, "tableName:NEW_BAIT maxtime:" + maxTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return maxTime;
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxTime;
    }
}
