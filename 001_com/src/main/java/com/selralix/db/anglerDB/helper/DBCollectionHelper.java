/*
 * Keeps a per-user store of saved items in the angler database's COLLECTION table. Each row is
 * tagged with a CollectionType ordinal, a key and a content string, which is often a Gson-encoded
 * CollectionModel.DataBean. The save methods build a row from the current user number in
 * MyPreferences and write it with insertOrReplace. The load and get methods filter by that user
 * number and by type, and decode the content back into beans. getMapAll and clearCollectionAll
 * select the same group of ordinals, so a change to the types they cover must be made in both.
 */
package com.selralix.db.anglerDB.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.CollectionDao;
import com.selralix.db.anglerDB.dao.DaoSession;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBCollectionHelper {


    private DaoSession mFishDaoSession;
    private CollectionDao dao;
    private static final String tag = DBCollectionHelper.class.getSimpleName();

    /**
     * Column names spliced into the raw SQL built by clearCollectionAll and del, so they must
     * match the COLLECTION table's columns; Type and Key are used only in del.
     */
    private static final String Userno = "Userno";
    private static final String Type = "Type";
    private static final String Key = "Key";

    private static DBCollectionHelper instance;

    private DBCollectionHelper() {

    }


    /**
     * Session and DAO are reassigned from DBUtil on every call, not only when the instance is
     * created, so the helper always uses whatever session DBUtil currently returns.
     */
    public static DBCollectionHelper getInstance() {
        if (instance == null) {
            instance = new DBCollectionHelper();
        }
        instance.mFishDaoSession = DBUtil.getAnglerDaoSession();
        instance.dao = instance.mFishDaoSession.getCollectionDao();
        return instance;
    }


    /**
     * Rows store the ordinal, not the name, so new constants may only be appended after
     * STORE_DATA. Inserting or reordering constants would shift the numbers and change how stored
     * rows and the ranges in getMapAll and clearCollectionAll are read. The unmarked constants
     * continue the count: mapSeeTheHistory is 16, stories 17, and so on up to STORE_DATA at 23.
     */
    public enum CollectionType {
        fish,//0
        shop,//1
        harbour,//2
        place,//3
        POSITION,//4
        MY_BAIT,//5
        FISH_RECORDS,//6
        SignInFishField,//7
        spot,//8
        shop1,//9
        shop2,//10
        shop3,//11
        shop4,//12
        shop5,//13
        shop6,//14
        shop7,//15
        mapSeeTheHistory,
        stories,
        notes,
        video,
        locShowTids,
        article,
        answer,
        STORE_DATA



    }


    /**
     * 存鱼点 渔获纪录 我的鱼饵
     *
     * @param type
     * @param key
     * @param content
     */
    public void save(CollectionType type, String key, String content) {
        if (dao == null) return;
        // valueOf(type.name()) yields the same constant, so this equals type.ordinal(); a null
        // type throws NullPointerException here.
        int CollectionV = CollectionType.valueOf(type.name()).ordinal();
        Collection collection = new Collection();
        String userno = "" + MyPreferences.getUserNo();
        collection.setUserno(userno);
        collection.setType(CollectionV);
        collection.setKey(key);
        collection.setContent(content);
        collection.setCreatetime(System.currentTimeMillis());
        // MyUnique joins the user number, type ordinal and key with underscores; for user 42
        // saving shop (1) with key "abc" it is "42_1_abc". Whether insertOrReplace replaces an
        // existing row depends on the key and unique constraints defined on the Collection entity.
        collection.setMyUnique(userno+"_"+CollectionV+"_"+key);
        Loger.i(tag, "---save---type:" + type.name() + "fishPoint:" + collection.toString());
        dao.insertOrReplace(collection);

    }

    /**
     * Same as the three-argument save, except that createtime is the caller's value instead of
     * now, so a row can keep an earlier timestamp and sort by it in the loadAll queries.
     */
    public void save(CollectionType type, String key, String content,long createTime) {
        if (dao == null) return;
        int CollectionV = CollectionType.valueOf(type.name()).ordinal();
        Collection collection = new Collection();
        String userno = "" + MyPreferences.getUserNo();
        collection.setUserno(userno);
        collection.setType(CollectionV);
        collection.setKey(key);
        collection.setContent(content);
        collection.setCreatetime(createTime);
        collection.setMyUnique(userno+"_"+CollectionV+"_"+key);
        Loger.i(tag, "---save---type:" + type.name() + "fishPoint:" + collection.toString());
        dao.insertOrReplace(collection);

    }

    /**
     * 存鱼点 钓场显示圈子id
     *
     * @param type
     * @param key
     * @param content
     */
    public void saveLocShowTids(CollectionType type, String key, String content) {
        if (dao == null) return;
        int CollectionV = CollectionType.valueOf(type.name()).ordinal();
        Collection collection = new Collection();
        String userno = "" + MyPreferences.getUserNo();
        collection.setUserno(userno);
        collection.setType(CollectionV);
        collection.setKey(key);
        collection.setContent(content);
        collection.setCreatetime(System.currentTimeMillis());
        // Here MyUnique leaves out the type. User 42 with key "abc" gives "42_abc", and any type
        // saved through this method with that key gets that same value.
        collection.setMyUnique(userno+"_"+key);
        Loger.i(tag, "---saveLocShowTids---type:" + type.name() + "fishPoint:" + collection.toString());
        dao.insertOrReplace(collection);

    }

    /**
     * Stores the bean as Gson JSON so that getMapAll, getStoriesAll and getMapHistoryAll can
     * decode it back into CollectionModel.DataBean.
     */
    public void saveCollection(CollectionType type, String key, CollectionModel.DataBean data) {
        if (dao == null) return;
        int CollectionV = CollectionType.valueOf(type.name()).ordinal();
        Collection collection = new Collection();
        String userno = "" + MyPreferences.getUserNo();
        collection.setUserno(userno);
        collection.setType(CollectionV);
        collection.setKey(key);
        collection.setContent(new Gson().toJson(data));
        collection.setCreatetime(System.currentTimeMillis());
        collection.setMyUnique(userno+"_"+CollectionV+"_"+key);
        Loger.i(tag, "---保存收藏---type:" + type.name() + "fishPoint:" + collection.toString());
        dao.insertOrReplace(collection);
    }

    /**
     * 地图所有收藏的位置点
     *
     * @return
     */
    public List<CollectionModel.DataBean> getMapAll(boolean isPoint) {
        List<CollectionModel.DataBean> mList = new ArrayList<>();

        if(dao!=null && dao.queryBuilder()!=null){
            String userno = "" + MyPreferences.getUserNo();
            QueryBuilder<Collection> qb = dao.queryBuilder();
            // Matches the current user's rows of three kinds: type stories (17); types strictly
            // between fish (0) and POSITION (4), which are shop, harbour and place (1–3); and
            // types above SignInFishField (7) up to shop7 (15), which are spot through shop7
            // (8–15).
            qb.where(CollectionDao.Properties.Userno.eq(userno),
                   qb.or(CollectionDao.Properties.Type.eq(CollectionType.stories.ordinal()),qb.and(CollectionDao.Properties.Type.gt(CollectionType.fish.ordinal()),CollectionDao.Properties.Type.lt(CollectionType.POSITION.ordinal())),qb.and(CollectionDao.Properties.Type.gt(CollectionType.SignInFishField.ordinal()),CollectionDao.Properties.Type.le(CollectionType.shop7.ordinal()))));

            List<Collection> list = qb.list();
            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    CollectionModel.DataBean data = JsonParserHelper.getInstance().gsonObj(list.get(i).getContent(), CollectionModel.DataBean.class);
                    // With isPoint true, only beans whose enable value is above zero are kept;
                    // with false, every decoded row is returned.
                    if(isPoint){
                        if(data.getEnable()>0) {
                            mList.add(data);
                        }
                    }else{
                        mList.add(data);
                    }
                }
            }
        }

        Log.i(tag, "----取个人所有收藏纪录----：" + mList.size());
        return mList;
    }

    public List<String> getStoriesAll() {
        List<String> stories = new ArrayList<>();
        if(dao==null){
            return stories;
        }

        String userno = "" + MyPreferences.getUserNo();
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(CollectionDao.Properties.Userno.eq(userno),
                CollectionDao.Properties.Type.eq(CollectionType.stories.ordinal())));
        List<Collection> list = qb.list();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                CollectionModel.DataBean data = JsonParserHelper.getInstance().gsonObj(list.get(i).getContent(), CollectionModel.DataBean.class);
                Log.i(tag, i + "----获取个人收藏的帖子----：" + data.toString());
                // Stories with enable of zero or less are skipped, and only the relation id of
                // each enabled story is collected.
                if(data.getEnable()>0){
                    stories.add(data.getRelationId());
                }

            }
        }

        Log.i(tag, "----获取个人收藏的帖子----：" + stories.size());
        return stories;
    }

    /**
     * Deletes, for the current user only, the same type groups that getMapAll reads: shop to place
     * (1–3), spot to shop7 (8–15) and stories (17). Other types such as fish, POSITION and
     * mapSeeTheHistory stay. The user number comes from MyPreferences and is quoted inline as a
     * string literal.
     */
    public void clearCollectionAll(){
        if(dao==null){
            return;
        }

        String userno = "" + MyPreferences.getUserNo();
        StringBuilder sql1 = new StringBuilder("DELETE FROM ");
        sql1 .append( "COLLECTION" );
        sql1 .append( " WHERE " ).append(Userno ).append(" = '" ).append(userno ).append("'" );

        sql1 .append( " AND ( ( type >"+CollectionType.fish.ordinal()+" AND type <"+CollectionType.POSITION.ordinal()+
                ") or ( type >="+CollectionType.spot.ordinal()+" AND type <="+CollectionType.shop7.ordinal()+") or type=="+CollectionType.stories.ordinal()+")" ).append( "  ;" );
        Loger.i(tag,"-------clearCollectionAll:"+sql1.toString());
        dao.getDatabase().execSQL(sql1.toString());
    }


    /**
     * Records one viewed map item, with type mapSeeTheHistory, the bean's relation id as key, its
     * JSON as content and now as createtime, which getMapHistoryAll sorts by. MyUnique is left
     * unset, unlike in the other save methods.
     */
    public void saveSeeHistory(CollectionModel.DataBean data){
        if(dao==null) return;
        String userno = "" + MyPreferences.getUserNo();
        int CollectionV = CollectionType.mapSeeTheHistory.ordinal();
        Collection collection = new Collection();
        collection.setUserno(userno);
        collection.setType(CollectionV);
        collection.setKey(data.getRelationId());
        collection.setContent(new Gson().toJson(data));
        collection.setCreatetime(System.currentTimeMillis());
        dao.insertOrReplace(collection);
    }

    /**
     * 地图所有搜索记录
     *
     * @return
     */
    public List<CollectionModel.DataBean> getMapHistoryAll() {
        String userno = "" + MyPreferences.getUserNo();
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(CollectionDao.Properties.Userno.eq(userno),
                CollectionDao.Properties.Type.eq(CollectionType.mapSeeTheHistory.ordinal())));
        // Newest first and at most 20 rows, so older history rows stay in the table but are never
        // returned.
        qb.orderDesc(CollectionDao.Properties.Createtime);
        qb.limit(20);
        Log.i(tag, "----getCollectionAll----：" + qb.toString());
        List<Collection> list = qb.list();
        List<CollectionModel.DataBean> mList = new ArrayList<>();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                CollectionModel.DataBean data = JsonParserHelper.getInstance().gsonObj(list.get(i).getContent(), CollectionModel.DataBean.class);
                mList.add(data);

            }
        }

        return mList;
    }




    /**
     * Deletes only the current user's row of this type with this key. For MY_BAIT (5) and key "k",
     * the statement ends in Key =? and Type='5', with "k" bound to the placeholder.
     */
    public void del(CollectionType type, String key) {
        if(dao==null) return;
        int CollectionV = CollectionType.valueOf(type.name()).ordinal();
        String userno = "" + MyPreferences.getUserNo();
        StringBuilder sql1 = new StringBuilder("DELETE FROM ");
        sql1 .append( "COLLECTION" );
        sql1 .append( " WHERE " ).append(Userno ).append(" = '" ).append(userno ).append("'" ).append( " AND " )
                .append(Key ).append(" =?").append(" and " ).append(Type)
                .append("='"+CollectionV+"'");
        Loger.i(tag,"deleteByObject:"+sql1.toString());
        // the key is bound as an argument instead of being concatenated into the SQL
        dao.getDatabase().execSQL(sql1.toString(), new Object[]{String.valueOf(key)});
    }

    /**
     * Runs in one transaction and inserts a row only when the current user has no row with the
     * same type and key, so existing local rows are kept, not overwritten. The lookup uses the
     * user number from MyPreferences, not the userno inside each incoming row. A type and key
     * repeated in the list is inserted once, because the later lookup sees the earlier insert
     * inside the same transaction.
     */
    public void saveList(final List<Collection> list) {
        if(dao==null || list==null || list.isEmpty()) return;
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    Collection collection = list.get(i);
                    Collection loadKey = loadCollectionByKey(collection.getType(),collection.getKey());
                    if(loadKey==null) {
                        dao.getSession().insertOrReplace(collection);
                    }
                }
            }
        });

    }


    /**
     * Returns null, not an empty list, when the DAO is missing or no row matches, so callers must
     * check for null; rows come newest first by createtime.
     */
    public List<Collection> loadAll(CollectionType type) {
        int ordinal = CollectionType.valueOf(type.name()).ordinal();
        String currentUserno = "" + MyPreferences.getUserNo();
        if(dao==null || dao.queryBuilder()==null){
            return null;
        }
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(
                        CollectionDao.Properties.Userno.eq(currentUserno),
                        CollectionDao.Properties.Type.eq(ordinal)))
                .orderDesc(CollectionDao.Properties.Createtime);
        Log.i(tag, qb.toString());

        List<Collection> list = qb.list();
        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }


    /**
     * Same query, but for a given user number instead of the current one; the string must match
     * how the save methods wrote it, which is the number turned into text with "" +.
     */
    public List<Collection> loadAll(CollectionType type, String currentUserno) {
        if(dao==null) return null;

        int ordinal = CollectionType.valueOf(type.name()).ordinal();
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(
                        CollectionDao.Properties.Userno.eq(currentUserno),
                        CollectionDao.Properties.Type.eq(ordinal)))
                .orderDesc(CollectionDao.Properties.Createtime);
        Log.i(tag, qb.toString());

        List<Collection> list = qb.list();
        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }

    public List<Collection> loadAllLimit(CollectionType type, String currentUserno,int limit) {
        if(dao==null) return null;
        int ordinal = CollectionType.valueOf(type.name()).ordinal();
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(
                CollectionDao.Properties.Userno.eq(currentUserno),
                CollectionDao.Properties.Type.eq(ordinal)))
                .orderDesc(CollectionDao.Properties.Createtime);
        // Caps the result at the newest rows by createtime; for example, a limit of 5 returns the
        // five latest.
        qb.limit(limit);
        Log.i(tag, qb.toString());

        List<Collection> list = qb.list();
        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }


    /**
     * Returns the current user's newest matching row, or null. Any exception from the query is
     * swallowed and also gives null, so a failure looks the same as no match.
     */
    public Collection loadCollectionByKey(CollectionType type, String key) {

        int ordinal = CollectionType.valueOf(type.name()).ordinal();
        String currentUserno = "" + MyPreferences.getUserNo();
        if(dao!=null) {
            try {
                QueryBuilder<Collection> qb = dao.queryBuilder();
                qb.where(qb.and(
                        CollectionDao.Properties.Userno.eq(currentUserno),
                        CollectionDao.Properties.Type.eq(ordinal),
                        CollectionDao.Properties.Key.eq(key)
                ))
                        .orderDesc(CollectionDao.Properties.Createtime);
                Log.i(tag, qb.toString());

                List<Collection> list = qb.list();
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            } catch (Exception e) {

            }

        }
        return null;
    }
    /**
     * Takes a stored ordinal directly, which lets saveList pass a row's own type value. Unlike the
     * enum overload, it lets query exceptions propagate.
     */
    public Collection loadCollectionByKey( int NoType, String key) {
        if(dao ==null) {
            return null;
        }
        String currentUserno = "" + MyPreferences.getUserNo();
        QueryBuilder<Collection> qb = dao.queryBuilder();
        qb.where(qb.and(
                CollectionDao.Properties.Userno.eq(currentUserno),
                CollectionDao.Properties.Type.eq(NoType),
                CollectionDao.Properties.Key.eq(key)
        ))
                .orderDesc(CollectionDao.Properties.Createtime);
        Log.i(tag, qb.toString());
        List<Collection> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


}
