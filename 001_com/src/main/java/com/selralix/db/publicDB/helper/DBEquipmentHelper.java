/*
 * Stores and reads equipment rows in a greenDAO table through one shared helper object. Both bulk
 * save paths turn incoming EquipmentBean objects into Equipment rows, serialising the name,
 * small-class and brand-language fields to JSON text with Gson. They insert the rows on background
 * threads and then store, as the last sync time, the newest updateTime seen. The read methods use
 * either QueryBuilder conditions or raw SQL that joins EQUIPMENT to itself to fetch the parent row
 * that a class, brand or series id points to, and map each row into an EquipmentBean. Most reads
 * keep only rows with enable=1 and filter on a numeric type column.
 */
package com.selralix.db.publicDB.helper;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.EquipmentDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.Equipment;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Name;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Used as a lazily created singleton, so every caller shares the same dao and session picked up on
 * the first getInstance call.
 */
public class DBEquipmentHelper {
    private static  final String tag = DBEquipmentHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static DBEquipmentHelper instance = null;
    /**
     * Equipment table access, used by all save paths and every query except queryMaxTime.
     */
    private EquipmentDao dao;
    /**
     * Session the dao comes from; queryMaxTime reads its database directly.
     */
    private PublicDaoSession mDaoSession;

    private DBEquipmentHelper() {

    }

    /**
     * The first call fetches the public session from DBUtil and takes its EquipmentDao; later
     * calls return the same object without touching DBUtil again.
     */
    public static DBEquipmentHelper getInstance() {
        if (instance == null) {
            instance = new DBEquipmentHelper();
            instance.mDaoSession = DBUtil.getPublicDaoSession();
            instance.dao = instance.mDaoSession.getEquipmentDao();
        }
        return instance;
    }

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing, so saving a
     * row twice leaves one copy with the latest values.
     */
    public void saveBait(Equipment model) {
        dao.insertOrReplace(model);
    }


    /**
     * Converts every bean on the calling thread, then hands the rows to one new thread per chunk.
     * The method returns before any insert is done, and the sync time is only written once every
     * chunk thread has finished.
     */
    public void saveListBurst(List<EquipmentBean> list){
        Loger.i(tag,""+list.size()+"----开始插入装备");
        Gson gson = new Gson();
        long startTime = System.currentTimeMillis();
        List<List<Equipment>> newlist = new ArrayList<>();
        List<Equipment> averageList = new ArrayList<>();
        // Starts from the stored sync time, so a batch whose updateTimes are all older never moves
        // it backwards.
        long lastTime = MyPreferences.getLastSyncTime();
        for (int i=0;i<list.size();i++){
            EquipmentBean model = list.get(i);
            // Tracks the largest updateTime across the batch; for updateTimes 5, 9 and 7 with a
            // stored value of 6, lastTime ends at 9.
            if (lastTime < model.updateTime){
                lastTime = model.updateTime;
            }

            // The three nested values are stored as JSON strings; the read methods later hand the
            // name column to Name.StrToName.
            String name = gson.toJson(model.getName());
            String smClassId =  gson.toJson(model.getSmClassId());
            String brandLangs =  gson.toJson(model.getBrandLangs());
            Equipment equipment = new Equipment(model.id,name,model.type,model.image,model.enable,model.sort,model.updateTime,model.lgClassId,smClassId,model.brandId,model.seriesId,brandLangs);
            averageList.add(equipment);
            // split into chunks of 1000 entries
            if (i>0){
                // Because the cut happens after index i is added, the first chunk holds indices 0
                // to 1000 (1001 rows) and later chunks hold 1000 each. For 2500 beans this gives
                // chunks 0–1000, 1001–2000 and 2001–2499.
                if (i%1000==0){
                    newlist.add(averageList);
                    averageList = new ArrayList<>();
                }
            }
            // Adds the open chunk after the last bean. If the last index is itself a multiple of
            // 1000, as with 1001 beans, the chunk was just cut, so an empty list is added. Its
            // thread inserts nothing but still counts down.
            if (i == list.size()-1){
                newlist.add(averageList);
            }
        }
        long endTime = System.currentTimeMillis();
        Loger.i(tag,""+list.size()+"----处理数据："+(endTime-startTime)/1000+"s");

        Loger.i(tag,"-------总片数----"+newlist.size());

        // For an empty input no chunk exists, no thread starts and the sync time is left
        // unchanged.
        if (newlist.size()>0){
            // This returns at once. The inserts run on separate threads, so the next log line
            // does not include them. The last thread to finish stores the sync time.
            AtomicInteger left = new AtomicInteger(newlist.size());
            for (int p = 0; p < newlist.size(); p++) {
                save(newlist.get(p), p, left, lastTime);
            }
        }
        Loger.i(tag,""+list.size()+"----处理数据2："+(System.currentTimeMillis()-startTime)/1000+"s");

    }

    /**
     * Inserts one chunk on its own thread. left is shared by all chunks of one saveListBurst call,
     * and lastTime is the batch maximum computed before any thread started.
     */
    private void save(final List<Equipment> list, final int page, final AtomicInteger left, final long lastTime){

        final long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Loger.i(tag,""+page+"--开始--处理数据：");
                for (int i = 0; i < list.size(); i++) {
                    // Each row is written with its own insertOrReplace call, not in one
                    // transaction. The chunk threads share the single dao, and rows from different
                    // chunks may be written in any order.
                    dao.insertOrReplace(list.get(i));
                }
                // Only the thread that brings the counter to zero writes the sync time, so it is
                // written once per batch. This happens after every chunk thread has finished its
                // inserts.
                if (left.decrementAndGet() == 0) {
                    MyPreferences.setLastSyncTime(lastTime);
                }
                Loger.i(tag,""+page+"----处理数据完成："+(System.currentTimeMillis()-startTime)/1000+"s");
            }
        }).start();

    }

    /**
     * Does conversion, insert and sync-time update on one background thread and returns at once.
     * Callers must not rely on the rows being present when it returns.
     */
    public void saveList(final List<EquipmentBean> list) {

        // Null or empty input returns before a thread starts, leaving the sync time unchanged.
        if (list == null ||list.isEmpty())return;
        Loger.i(tag,""+list.size()+"----开始插入装备");
        final Gson gson = new Gson();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                long lastTime = MyPreferences.getLastSyncTime();
                 List<Equipment>  averageList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    EquipmentBean model = list.get(i);
                    if (lastTime < model.updateTime) {
                        lastTime = model.updateTime;
                    }
                    String name = gson.toJson(model.getName());
                    String smClassId = gson.toJson(model.getSmClassId());
                    String brandLangs = gson.toJson(model.getBrandLangs());
                    Equipment equipment = new Equipment(model.id, name, model.type, model.image, model.enable, model.sort, model.updateTime, model.lgClassId, smClassId, model.brandId, model.seriesId, brandLangs);
                    averageList.add(equipment);
                    // Logs progress at indices 0, 5000, 10000 and so on; index 0 always logs for a
                    // non-empty list.
                    if(i%5000==0){
                        Loger.i(tag,""+i+"----插入装备:");
                    }
                }

                long endTime = System.currentTimeMillis();
                Loger.i(tag, "" + list.size() + "----处理数据：" + (endTime - startTime) / 1000 + "s");

                // All rows go in through a single insertOrReplaceInTx call, so they are written in
                // one transaction, unlike the per-row inserts in saveListBurst.
                dao.insertOrReplaceInTx(averageList);
                // Runs only after the transactional insert returns, so an exception there leaves
                // the stored sync time unchanged.
                MyPreferences.setLastSyncTime(lastTime);

                Loger.i(tag, "" + list.size() + "----总用时：" + (System.currentTimeMillis()-startTime)/ 1000 + "s");
                averageList.clear();
                // Empties the caller's own list after the insert, so the caller must not reuse it
                // after calling saveList.
                list.clear();
            }
        }).start();
    }

    /**
     * Matches the id only among rows with type 4 and enable 1. It returns the first match or null,
     * so a disabled row or a row of another type reads as not found.
     */
    public Equipment queryById(String id) {
        QueryBuilder<Equipment> qb = dao.queryBuilder();
        qb.where(qb.and(EquipmentDao.Properties.Type.eq(4),
                EquipmentDao.Properties.Id.eq(id),
                EquipmentDao.Properties.Enable.eq(1)));
        Log.i(tag, qb.toString());
        List<Equipment> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * Returns the distinct class entries for one class id. Rows are ordered by the sort value of
     * the class row, and an empty list comes back when nothing matches.
     */
    public List<EquipmentBean> findListByClass(String classId,int type) {

        // type is an int joined into the SQL text, so it can only add digits, while classId is
        // bound through the placeholder. The self-join takes name, image and sort from the row
        // whose id equals b.lg_class_id, and distinct folds the many items of one class into one
        // result row.
        String sql = "SELECT distinct b.lg_class_id lg_class_id, b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b  inner join EQUIPMENT b1 on b1.id=b.LG_CLASS_ID  where ( b.type="
                + type + " and b.enable=1 and  b.lg_class_id=? ) order by b1.sort asc";
        Log.i(tag, "--根据id-查找--" + sql);
        List<EquipmentBean> data = new ArrayList<>();
        // Returns the empty list without querying when no dao or database is available.
        if(dao==null || dao.getDatabase() == null)return data;
        // String.valueOf on a null classId yields the text "null", which is bound as a literal
        // value.
        Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(classId)});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    String lgClassId = cursor.getString(cursor.getColumnIndex("lg_class_id"));
                    String remark = cursor.getString(cursor.getColumnIndex("name"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));
                    Loger.i(tag, "===" + remark+":"+sort);
                    // The name column holds the JSON text written by the save methods.
                    model.setName(Name.StrToName(remark));
                    model.setLgClassId(lgClassId);
                    model.setImage(image);
                    model.setSort(sort);
                    data.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Rows read before an exception are still returned, because the exception is only printed.
        return data;
    }


    /**
     * Looks up one item by class, brand and series. It joins three parent rows to get the series,
     * brand and class names, and returns null when there is no match.
     */
    public EquipmentBean queryBaitBeanById(String lgClassId, String brandId, String seriesId) {
        String sql =
                " SELECT distinct b.series_id series_id, b1.name seriesName, b1.image image,b.id id,b1.sort sort,b2.name brandName,b3.name className  FROM (((EQUIPMENT b inner join EQUIPMENT b1 on b1.id=b.series_id) inner join EQUIPMENT b2 on b2.id=b.brand_id)  inner join EQUIPMENT b3 on b3.id=b.LG_CLASS_ID)    where b.enable=1 and b.type=4 and b.lg_class_id=? and  b.brand_id=? and  b.series_id=?";
                Log.i(tag,sql);

        // Each null argument becomes the text "null" through String.valueOf, so such a call
        // matches no real id.
        Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{
                String.valueOf(lgClassId), String.valueOf(brandId), String.valueOf(seriesId)});
        EquipmentBean model = null;
        try {

            // Reads only the first row even if several match.
            if (cursor != null && cursor.getCount() >0 && cursor.moveToNext()) {
                model = new EquipmentBean();
                String seriesName = cursor.getString(cursor.getColumnIndex( "seriesName"));
                String brandName = cursor.getString(cursor.getColumnIndex(  "brandName"));
                String className = cursor.getString(cursor.getColumnIndex("className"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String seriesId2 = cursor.getString(cursor.getColumnIndex("series_id"));
                int sort = cursor.getInt(cursor.getColumnIndex("sort"));
                Loger.i(tag, "===" + "brandName:"+brandName);
                Loger.i(tag, "===" + "seriesName:"+seriesName);
                Loger.i(tag, "===" + "className:"+className);

                model.setSort(sort);
                model.setSeriesName(Name.StrToName(seriesName));
                model.setBrandName(Name.StrToName(brandName));
                model.setClassName(Name.StrToName(className));

                model.setImage(image);
                model.setId(id);
                // Brand and class ids are copied from the arguments, while the series id comes
                // from the row.
                model.setBrandId(brandId);
                model.setLgClassId(lgClassId);
                model.setSeriesId(seriesId2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }




    /**
     * Lists rows of the given type and brand, optionally filtered by name. Unlike most reads here
     * it does not filter on enable, and it returns an empty list when nothing matches.
     */
    public List<EquipmentBean> findListByBandMinClass(String brandId, int type,String keyword) {
        QueryBuilder<Equipment> qb = dao.queryBuilder();
        qb.where(qb.and(EquipmentDao.Properties.Type.eq(type),
                EquipmentDao.Properties.BrandId.eq(brandId)));

        // QueryBuilder.where calls add up, so the type and brand conditions from the first call
        // are applied again here, which does not change the result. keyword goes to LIKE
        // unchanged, so callers must add their own % wildcards for a substring match.
        if (!StringUtils.isStringNull(keyword)) {
            qb.where(qb.and(
                    EquipmentDao.Properties.Type.eq(type),
                    EquipmentDao.Properties.BrandId.eq(brandId)),
                    EquipmentDao.Properties.Name.like(keyword)
            );
        } else {
            qb.where(qb.and(
                    EquipmentDao.Properties.Type.eq(type),
                    EquipmentDao.Properties.BrandId.eq(brandId))
            );
        }
        Log.i(tag, qb.toString());
        List<Equipment> list = qb.list();
        if (list != null && list.size() > 0) {
            List<EquipmentBean> data = new ArrayList<>();
            Loger.i(tag, "-----" + list.size());

            for (int i=0;i<list.size();i++){
                Equipment model = list.get(i);
                EquipmentBean baitBean = BaitUtils.toBaitBean(model);
                // Item type 1 is reported as item type 4, and every other type passes through
                // unchanged.
                if(type==1){
                    baitBean.setItemType(4);
                }else {
                    baitBean.setItemType(type);
                }
                data.add(baitBean);
            }
            return data;
        }
       return new ArrayList<>();
    }
    /**
     * Returns the distinct brands that have enabled type-4 rows in the given class. Each brand's
     * name, image and sort come from the row its brand_id points to, ordered by that sort.
     */
    public List<EquipmentBean> findListByBand(String lgClassId) {
        String sql = "SELECT distinct b.brand_id brand_id, b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b  inner join EQUIPMENT b1 on b1.id=b.brand_id  where b.type=4 and b.enable=1 and b.lg_class_id=? order by b1.sort asc";
        Log.i(tag, sql);
        Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(lgClassId)});
        // Stays null when the query has no rows, so callers get null rather than an empty list.
        List<EquipmentBean> data = null;
        try {
            if (cursor != null&&cursor.getCount()>0) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    String remark = cursor.getString(cursor.getColumnIndex("name"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    String brandId = cursor.getString(cursor.getColumnIndex("brand_id"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));
                    model.setSort(sort);
                    model.setName(Name.StrToName(remark));
                    model.setLgClassId(lgClassId);
                    model.setImage(image);
                    model.setBrandId(brandId);
                    data.add(model);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Lists every class that has at least one enabled type-4 row, ordered by the class row's sort.
     * It returns null, not an empty list, when there are none.
     */
    public List<EquipmentBean> findListByClass() {

        String sql = "SELECT distinct b.lg_class_id lg_class_id, b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b  inner join EQUIPMENT b1 on b1.id=b.LG_CLASS_ID  where b.type=4 and b.enable=1 order by b1.sort asc";
        Log.i(tag, sql);
        List<EquipmentBean> data = null;
        Cursor cursor = dao.getDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    String lgClassId = cursor.getString(cursor.getColumnIndex("lg_class_id"));
                    String remark = cursor.getString(cursor.getColumnIndex("name"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));
                    model.setName(Name.StrToName(remark));
                    model.setLgClassId(lgClassId);
                    model.setImage(image);
                    model.setSort(sort);
                    data.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Maps whatever columns the cursor offers into beans and closes the cursor, so the caller
     * hands it over and must not use it afterwards. It returns an empty list when the cursor is
     * null or has no rows.
     */
    private List<EquipmentBean> getEquipmentBeanList(Cursor cursor){

        List<EquipmentBean> data = new ArrayList<>();
        try {
            if (cursor != null&&cursor.getCount()>0) {
                Log.i(tag,"----size:"+cursor.getCount());
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    // columns missing from the query fall back to defaults
                    String remark = "";
                    try {
                        remark = cursor.getString(cursor
                                .getColumnIndex("name"));
                    }catch (Exception e){}
                    String image = "";
                    try {
                        image = cursor.getString(cursor
                                .getColumnIndex("image"));
                    }catch (Exception e){}
                    String seriesId = "";
                    try {
                        seriesId = cursor.getString(cursor
                                .getColumnIndex("series_id"));
                    }catch (Exception e){}
                    int  sort = 0;
                    try {
                        sort = cursor.getInt(cursor
                                .getColumnIndex("sort"));
                    }catch (Exception e){}
                    String brandId = "";
                    try {
                        brandId = cursor.getString(cursor
                                .getColumnIndex("brand_id"));
                    }catch (Exception e){}
                    String  LgClassId = "";
                    try {
                        LgClassId = cursor.getString(cursor
                                .getColumnIndex("lg_class_id"));
                    }catch (Exception e){}
                    Loger.e(tag, "===" + remark+":"+sort);
                    // Name, brand id and class id are set only when non-empty, so those fields
                    // keep the bean's own defaults. Image, series id and sort are always set.
                    if(!StringUtils.isStringNull(remark)){
                        model.setName(Name.StrToName(remark));
                    }
                    model.setImage(image);
                    if(!StringUtils.isStringNull(brandId)){
                        model.setBrandId(brandId);
                    }
                    if(!StringUtils.isStringNull(LgClassId)){
                        model.setLgClassId(LgClassId);
                    }
                    model.setSeriesId(seriesId);
                    model.setSort(sort);

                    data.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null)
                cursor.close();
        }
        return  data;
    }


    /**
     * keyword goes straight into LIKE, so without % wildcards it matches the whole name text,
     * which is stored as JSON. Results use the same item-type mapping as findListByBandMinClass.
     */
    public List<EquipmentBean> queryByType(int type,String keyword){
        Loger.i(tag,""+type+"-----");
        QueryBuilder<Equipment> qb = dao.queryBuilder();

        qb.where(qb.and(EquipmentDao.Properties.Type.eq(type),
                EquipmentDao.Properties.Name.like(keyword),
                EquipmentDao.Properties.Enable.eq(1)));
        Log.i(tag, qb.toString());
        List<Equipment> list = qb.list();
        if (list != null && list.size() > 0) {
            List<EquipmentBean> data = new ArrayList<>();
            Loger.i(tag, "-----" + list.size());
            for (int i=0;i<list.size();i++){
                Equipment model = list.get(i);
                EquipmentBean baitBean = BaitUtils.toBaitBean(model);
                if(type==1){
                    baitBean.setItemType(4);
                }else {
                    baitBean.setItemType(type);
                }
                data.add(baitBean);
            }
            return data;
        }
        return new ArrayList<>();
    }




    /**
     * Lists enabled type-4 rows for one brand and class whose name matches keyword. Every bean
     * gets item type 1, and an empty list comes back when nothing matches.
     */
    public List<EquipmentBean> findListByBandProduct(String queryClassId,String brandId, String keyword) {
        Loger.i(tag,"4-----queryClassId："+queryClassId+"--brandId："+brandId);
        QueryBuilder<Equipment> qb = dao.queryBuilder();
        qb.where(qb.and(
                EquipmentDao.Properties.Type.eq(4),
                EquipmentDao.Properties.Name.like(keyword),
                EquipmentDao.Properties.Enable.eq(1),
                EquipmentDao.Properties.BrandId.eq(brandId),
                EquipmentDao.Properties.LgClassId.eq(queryClassId)

        ));

        Log.i(tag, qb.toString());
        List<Equipment> list = qb.list();
        if (list != null && list.size() > 0) {
            List<EquipmentBean> data = new ArrayList<>();
            Loger.i(tag, "-----" + list.size());
            for (int i=0;i<list.size();i++){
                Equipment model = list.get(i);
                EquipmentBean baitBean = BaitUtils.toBaitBean(model);
                baitBean.setItemType(1);
                data.add(baitBean);
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Like findListByBandProduct but over all brands in the class. It keeps only rows that have
     * both a brand id and a series id, and every result gets item type 1.
     */
    public List<EquipmentBean> queryProduct( String queryClassId,String keyword) {
        Loger.i(tag,"4-----");
        QueryBuilder<Equipment> qb = dao.queryBuilder();
        qb.where(qb.and(
                EquipmentDao.Properties.Type.eq(4),
                EquipmentDao.Properties.Name.like(keyword),
                EquipmentDao.Properties.Enable.eq(1),
                EquipmentDao.Properties.BrandId.isNotNull(),
                EquipmentDao.Properties.LgClassId.eq(queryClassId),
                EquipmentDao.Properties.SeriesId.isNotNull()
        ));

        Log.i(tag, qb.toString());
        List<Equipment> list = qb.list();
        if (list != null && list.size() > 0) {
            List<EquipmentBean> data = new ArrayList<>();
            Loger.i(tag, "-----" + list.size());
            for (int i=0;i<list.size();i++){
                Equipment model = list.get(i);
                EquipmentBean baitBean = BaitUtils.toBaitBean(model);
                baitBean.setItemType(1);
                data.add(baitBean);
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Finds enabled type-3 rows with a non-empty brand id whose stored name text contains keyword.
     * It returns the distinct series they point to, with the series row's name, image and sort.
     */
    public List<EquipmentBean> querySeries( String keyword) {
       String sql =
                " SELECT distinct b.lg_class_id lg_class_id, b.brand_id brand_id, b.series_id series_id,  b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b inner join EQUIPMENT b1 on b1.id=b.series_id  where b.enable=1 and b.type=3  and  b.brand_id !='' and b.name LIKE ? order by b1.sort asc";

        Log.i(tag, " 匹配系列:"+sql);
     // The % on both sides makes this a substring match; a null keyword becomes the text "%null%".
     Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{"%" + keyword + "%"});
        return  getEquipmentBeanList(cursor);

    }

    /**
     * Finds enabled type-2 rows whose name text contains keyword. The join is on series_id, so
     * name, image and sort come from the row that b.series_id points to.
     */
    public List<EquipmentBean> queryBrand(String keyword) {
       String sql =
                " SELECT distinct b.lg_class_id lg_class_id, b.brand_id brand_id, b.series_id series_id,  b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b inner join EQUIPMENT b1 on b1.id=b.series_id  where b.enable=1 and  b.type=2 and b.name LIKE ? order by b1.sort asc";
        Log.i(tag, " 匹配品牌: "+sql);
       Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{"%" + keyword + "%"});
        return getEquipmentBeanList(cursor);
    }




    /**
     * Returns the distinct series used by enabled type-4 rows of one class and brand, ordered by
     * the series row's sort. It returns null, not an empty list, when none exist.
     */
    public List<EquipmentBean> findListBySeries(String lgClassId,String brandId) {
        String sql =
                " SELECT distinct b.series_id series_id, b1.name name, b1.image image,b1.sort sort  FROM EQUIPMENT b inner join EQUIPMENT b1 on b1.id=b.series_id  where b.enable=1 and  b.type=4 and b.lg_class_id=? and  b.brand_id=? order by b1.sort asc";
        Log.i(tag, sql);
        Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{
                String.valueOf(lgClassId), String.valueOf(brandId)});
        List<EquipmentBean> data = null;
        try {
            if (cursor != null &&cursor.getCount()>0) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    String remark = cursor.getString(cursor.getColumnIndex("name"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    String seriesId = cursor.getString(cursor.getColumnIndex("series_id"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));

                    model.setName(Name.StrToName(remark));
                    model.setImage(image);
                    // Brand and class ids are copied from the arguments, since the query does not
                    // select them.
                    model.setBrandId(brandId);
                    model.setLgClassId(lgClassId);
                    model.setSeriesId(seriesId);
                    model.setSort(sort);

                    data.add(model);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Lists enabled type-4 rows of a class, narrowed by brand and series only when those are
     * given. It returns null when nothing matches, and the series id is not copied into the beans.
     */
    public List<EquipmentBean> findListByFishBait(String lgClassId,String brandId, String seriesId) {

            String sql = "SELECT  brand_id brand_id, name name ,  image image, id id ,sort sort  FROM EQUIPMENT  where enable=1 and  type=4 and lg_class_id=?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(lgClassId));

        // TextUtils.isEmpty treats null and "" alike, so either leaves that filter out. With
        // brandId "b1" and no seriesId, the SQL ends "and  brand_id=? order by sort asc" and args
        // is [lgClassId, "b1"].
        if (!TextUtils.isEmpty(brandId)) {
            sql += " and  brand_id=?";
            args.add(brandId);
        }
        if (!TextUtils.isEmpty(seriesId)) {
            sql += " and  series_id=?";
            args.add(seriesId);
        }
        sql+= " order by sort asc";
        Log.i(tag,sql);
        // Placeholders and args are appended in step, so their counts always match.
        Cursor cursor = dao.getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<EquipmentBean> data = null;
        try {
            if (cursor != null&&cursor.getCount()>0) {
                data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EquipmentBean model = new EquipmentBean();
                    String remark = cursor.getString(cursor.getColumnIndex("name"));
                    String image = cursor.getString(cursor.getColumnIndex("image"));
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String brandID = cursor.getString(cursor.getColumnIndex("brand_id"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));

                    model.setName(Name.StrToName(remark));
                    model.setLgClassId(lgClassId);
                    model.setImage(image);
                    model.setId(id);
                    model.setBrandId(brandID);
                    model.setSort(sort);

                    data.add(model);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns the largest UPDATE_TIME in the table, or 0 when the query throws.
     */
    public long queryMaxTime() {

        long lastTime = 0;
        Cursor cursor = null;
        try {
            String sql = "SELECT MAX(UPDATE_TIME) AS UPDATE_TIME FROM EQUIPMENT";
            // MAX over an empty table still yields one row whose value is NULL.
            cursor = mDaoSession.getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
                lastTime = cursor.getLong(cursor.getColumnIndex("UPDATE_TIME"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // finally still closes the cursor before this return takes effect.
            return 0;
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return lastTime;
    }



    /**
     * Loads every row without filters and returns null, not an empty list, when the table is
     * empty.
     */
    public List<Equipment> loadAll(){
        List<Equipment> list = dao.loadAll();
        if (list != null && list.size() > 0) {
            return list;
        }
        return null;
    }


}
