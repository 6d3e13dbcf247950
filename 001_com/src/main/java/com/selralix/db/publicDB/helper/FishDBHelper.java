/*
 * Reads and writes a shared public fish database through one lazily created singleton. getInstance
 * takes a PublicDaoSession from DBUtil and caches five greenDAO DAOs from it. Each method then
 * either uses a DAO query builder or runs raw SQL on the session's database. Raw queries join
 * FISH_INDEX, FISH_DETAIL, FISH_FAMILY and FISH_ORDER with the views View_FishFamily and
 * View_FishOrder, copy each cursor row into a Fish object and close the cursor in a finally block.
 * Species names come from the detail row whose language matches LanguageUtil's DB language, or
 * from name text that JsonParserHelper parses into a Name, which Name.getLangKey then reduces to
 * one string. Save methods run insertOrReplace loops inside one transaction, and fishing-spot
 * writes cut the geohash with StringUtils.getGeohashCut, so lookups by geohash cut their key the
 * same way.
 */
package com.selralix.db.publicDB.helper;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.dao.FishDetailDao;
import com.selralix.db.publicDB.dao.FishFamilyDao;
import com.selralix.db.publicDB.dao.FishIndexDao;
import com.selralix.db.publicDB.dao.FishOrderDao;
import com.selralix.db.publicDB.dao.FishingSpotsDao;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.db.publicDB.model.FishDetail;
import com.selralix.db.publicDB.model.FishFamily;
import com.selralix.db.publicDB.model.FishIndex;
import com.selralix.db.publicDB.model.FishOrder;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class FishDBHelper {
    /**
     * Log tag shared by the Loger calls and the android.util.Log calls.
     */
    private static final String tag = "FishDBHelper";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static FishDBHelper instance;
    /**
     * Session for the public database; every raw SQL query in this class runs on its
     * getDatabase().
     */
    private PublicDaoSession mFishDaoSession;
    /**
     * The five DAO fields are null until getInstance fills them from the session, so methods must
     * only be called on the instance that getInstance returns.
     */
    private FishDetailDao fishDetailDao;
    private FishFamilyDao fishFamilyDao;
    private FishIndexDao fishIndexDao;
    private FishOrderDao fishOrderDao;
    private FishingSpotsDao fishingSpotsDao;

    /**
     * Private, so getInstance is the only way to obtain a helper with its DAOs set.
     */
    private FishDBHelper() {
    }

    /**
     * On the first call it builds the helper and fills the session and all five DAOs from
     * DBUtil.getPublicDaoSession(). Later calls return the same object without asking DBUtil
     * again, so they keep using the session captured on that first call.
     */
    public static FishDBHelper getInstance() {
        if (instance == null) {
            instance = new FishDBHelper();
            instance.mFishDaoSession = DBUtil.getPublicDaoSession();
            instance.fishDetailDao = instance.mFishDaoSession.getFishDetailDao();
            instance.fishFamilyDao = instance.mFishDaoSession.getFishFamilyDao();
            instance.fishIndexDao = instance.mFishDaoSession.getFishIndexDao();
            instance.fishOrderDao = instance.mFishDaoSession.getFishOrderDao();
            instance.fishingSpotsDao = instance.mFishDaoSession.getFishingSpotsDao();

        }
        return instance;
    }

    /**
     * 按拉丁名查询鱼索引
     *
     * @param latin
     */
    public FishIndex queryFishIndex(String latin) {
        QueryBuilder<FishIndex> queryBuilder = fishIndexDao.queryBuilder();
        queryBuilder.where(FishIndexDao.Properties.Latin.eq(latin));


        List<FishIndex> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same first-match-or-null lookup on FISH_FAMILY by its Fid column; a hit is logged through
     * the entity's toString before it is returned.
     */
    public FishFamily queryfishFamily(String fid) {

        QueryBuilder<FishFamily> queryBuilder = fishFamilyDao.queryBuilder();
        queryBuilder.where(FishFamilyDao.Properties.Fid.eq(fid));
        List<FishFamily> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            Loger.i(tag, "fishFamily:" + list.get(0).toString());
            return list.get(0);

        }
        return null;
    }

    /**
     * Maps each Latin name to a Fish that holds the image, family id, skill points, both adult
     * sizes and the name from the FISH_DETAIL row in the current DB language. Rows that share a
     * Latin name overwrite one another, so the last row read wins. If reading throws, the error is
     * printed and the entries mapped so far are returned, never null.
     */
    public Map<String, Fish> queryAllFishDataMap() {
        Map<String, Fish> hashMap = new HashMap<>();
        // The language code is placed inside the SQL text, not bound as an argument. The inner
        // join keeps only species that have a detail row in that language, so a species without a
        // translation is left out of the map.
        String sqlString = "select a.LATIN latin,a.IMG img,a.FAMILY_ID familyId,b.NAME fishName ,a.skill_points skill_points,a.old_adult_size old_adult_size,a.adult_size adult_size from FISH_INDEX a,FISH_DETAIL b where a.LATIN = b.LATIN and b.LANGUAGE ='" + LanguageUtil.getInstance().getDBLanguage() + "'";
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sqlString, null);
        try {
            // Checking getCount first means an empty result skips the loop and the method returns
            // an empty map.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("img"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
                    String fishName = cursor.getString(cursor.getColumnIndex("fishName"));
                    int skill_points = cursor.getInt(cursor.getColumnIndex("skill_points"));
                    double old_adult_size = cursor.getDouble(cursor.getColumnIndex("old_adult_size"));
                    double adult_size = cursor.getDouble(cursor.getColumnIndex("adult_size"));

                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);
                    fish.setSkill_points(skill_points);
                    fish.setOld_adult_size(old_adult_size);
                    fish.setAdultsize(adult_size);

                    fish.setFishName(fishName);
                    hashMap.put(latin, fish);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return hashMap;
    }

    /**
     * Runs the same language join as queryAllFishDataMap but returns a list in cursor order. Each
     * entry holds only the Latin name, image, family id and localised name, and duplicate Latin
     * names are kept as separate entries.
     */
    public List<Fish> queryAllFishData() {
        String Language = LanguageUtil.getInstance().getDBLanguage();
        String sqlString = "select a.LATIN latin,a.IMG img,a.FAMILY_ID familyId,b.NAME fishName from FISH_INDEX a,FISH_DETAIL b where a.LATIN = b.LATIN and b.LANGUAGE ='" + Language + "'";
        List<Fish> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sqlString, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("img"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
                    String fishName = cursor.getString(cursor.getColumnIndex("fishName"));

                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);

                    fish.setFishName(fishName);
                    list.add(fish);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Lists the fish families of one type, one Fish per family. Each Fish carries the family
     * image, order id, sort key, classification id and Latin, and the number of FISH_INDEX rows
     * that point at the family. Derived table c supplies the family data from the view, d counts
     * index rows per family, and E rejoins families by Latin name to supply the enname column.
     */
    public ArrayList<Fish> queryFishAllData(String classifyId, String type) {
        LanguageUtil.getInstance().getDBLanguage();

        // When classifyId is null or empty no filter is added; otherwise the clause brings one
        // more placeholder, which args fills below.
        String searchBy = TextUtils.isEmpty(classifyId) ? "" : " and d.classify_id=?";


        // The three a.type=? placeholders, in c, d and E in that order, all take the same type
        // value. Because d only groups existing index rows and the joins are inner, a family with
        // no FISH_INDEX row does not appear.
        String sql = "SELECT " +
                "c._ID _ID,  c.imageId imageId, c.name name, e.name enname, c.latin latin, c.orderId orderId,d.familyid familyid, d.fishCount fishCount,d.sort sort,d.classify_id classify_id,d.classify_latin classify_latin " +
                "FROM " +
                "(SELECT a.FID _ID, a.img imageId, b.familyName name, a.latin latin, a.order_Id orderId FROM Fish_Family a, View_FishFamily b WHERE   a.fID = b.fID and a.type=?) as c " +
                "JOIN " +
                "(select b.family_Id familyId, count(*) fishCount ,a.sort sort,a.classify_id classify_id,a.CLASSIFY_LATIN CLASSIFY_LATIN FROM Fish_Family a, Fish_Index b WHERE b.family_Id = a.fID  and a.type=? GROUP BY b.family_Id) " +
                "AS d ON d.familyId = c._ID " +
                " JOIN " +
                "(SELECT a.FID _ID,b.familyName name,a.latin latin FROM Fish_Family a, View_FishFamily b WHERE   a.fID = b.fID  and a.type=?) AS E on c.latin = E.latin " +
                "" + searchBy;

        // The argument count must match the placeholders: three without a classify filter and four
        // with one. For example, type "1" and classifyId "7" bind ["1", "1", "1", "7"].
        String[] args = TextUtils.isEmpty(classifyId) ? bindArgs(type, type, type) : bindArgs(type, type, type, classifyId);

        ArrayList<Fish> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, args);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                    String familyName = cursor.getString(cursor.getColumnIndex("name"));
                    String familyId = cursor.getString(cursor.getColumnIndex("_ID"));
                    // By the join condition d.familyId = c._ID, this value is equal to familyId
                    // read just above.
                    String subtagId = cursor.getString(cursor.getColumnIndex("familyid"));

                    int fishCount = cursor.getInt(cursor.getColumnIndex("fishCount"));

                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));

                    String classify_id = cursor.getString(cursor.getColumnIndex("classify_id"));
                    String classify_latin = cursor.getString(cursor.getColumnIndex("classify_latin"));

                    String enname = cursor.getString(cursor.getColumnIndex("enname"));


                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setOrderId(orderId);
                    fish.setFamilyId(familyId);
                    fish.setFishCount(fishCount);

                    // When the family name text parses into a Name, the entry for the current
                    // language becomes the family name and the English entry becomes the English
                    // name. When parsing gives null, the raw text and E's enname column are used
                    // instead.
                    Name name = JsonParserHelper.getInstance().gsonName(familyName);
                    if (name != null) {
                        fish.setFamilyName(Name.getLangKey(name));
                        fish.setFishEnName(name.getEn());
                    } else {
                        fish.setFamilyName(familyName);
                        fish.setFishEnName(enname);
                    }

                    // Replaces the family id set earlier with d's familyid, which the join makes
                    // equal to c._ID.
                    fish.setFamilyId(subtagId);
                    fish.setSort(sort);
                    fish.setClassify_id(classify_id);
                    fish.setClassify_latin(classify_latin);


                    list.add(fish);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return list;
    }


    /**
     * Finds the family of one species. In d, the Latin filter keeps only that species' index rows
     * and counts them per family, and c supplies that family's image, name and order. The latin
     * field of the result is the family's Latin name from FISH_FAMILY, not the argument. The
     * method returns null when the species is unknown or the query throws.
     */
    public Fish queryFishAllByLatin(String latin) {
        LanguageUtil.getInstance().getDBLanguage();

        String sql = "SELECT " +
                "c._ID _ID,  c.imageId imageId, c.name name, c.latin latin, c.orderId orderId,d.familyid familyid, d.fishCount fishCount " +
                "FROM " +
                "(SELECT a.FID _ID, a.img imageId, b.familyName name, a.latin latin, a.order_Id orderId FROM Fish_Family a, View_FishFamily b WHERE  a.fID = b.fID) as c " +
                "JOIN " +
                "(select b.family_Id familyId, count(*) fishCount FROM Fish_Family a, Fish_Index b WHERE b.family_Id = a.fID  and   b.latin=?  GROUP BY b.family_Id) " +
                "AS d ON d.familyId = c._ID";


        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(latin));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin1 = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String orderId = cursor.getString(cursor.getColumnIndex("orderId"));
                    String familyName = cursor.getString(cursor.getColumnIndex("name"));
                    String familyId = cursor.getString(cursor.getColumnIndex("_ID"));
                    String subtagId = cursor.getString(cursor.getColumnIndex("familyid"));

                    int fishCount = cursor.getInt(cursor.getColumnIndex("fishCount"));


                    fish.setLatin(latin1);
                    fish.setImg(img);
                    fish.setOrderId(orderId);
                    fish.setFamilyId(familyId);
                    fish.setFishCount(fishCount);

                    Name name = JsonParserHelper.getInstance().gsonName(familyName);
                    if (name != null) {
                        fish.setFamilyName(Name.getLangKey(familyName));
                    } else {
                        fish.setFamilyName(familyName);
                    }
                    fish.setFamilyId(subtagId);


                    // Returning from inside the loop still runs the finally block, so the cursor
                    // is closed even on this early exit.
                    return fish;


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 按形状类型查询形状详情
     */

    public List<String> queryIndexDetail(String shapeType) {
        // GROUP BY makes each shape_detail value appear once among the index rows of the given
        // shape type.
        String sql = "select   shape_detail detail  from Fish_INDEX where shape_type =? group by shape_detail";

        List<String> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(shapeType));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String detail = cursor.getString(cursor.getColumnIndex("detail"));
                    list.add(detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }


    /**
     * 查询目下鱼数据
     */
    public List<Fish> queryFishSujectData(String orderId) {
        LanguageUtil.getInstance().getDBLanguage();
        String sql = "SELECT a.FID fid, a.IMG img, b.familyName familyName, a.LATIN latin, a.ORDER_ID orderId FROM FISH_FAMILY a, View_FishFamily b WHERE a.FID = b.FID  AND a.ORDER_ID = ?";
        List<Fish> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(orderId));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("img"));
                    String orderId1 = cursor.getString(cursor.getColumnIndex("orderId"));
                    String familyName = cursor.getString(cursor.getColumnIndex("familyName"));
                    String fid = cursor.getString(cursor.getColumnIndex("fid"));

                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setOrderId(orderId1);
                    fish.setFid(fid);


                    Name name = JsonParserHelper.getInstance().gsonName(familyName);
                    if (name != null) {
                        fish.setFamilyName(Name.getLangKey(name));
                    } else {
                        fish.setFamilyName(familyName);
                    }

                    list.add(fish);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * 查询目
     */
    public ArrayList<Fish> queryFishKindData(String type) {
        LanguageUtil.getInstance().getDBLanguage();
        // Joins each order with its name text from View_FishOrder, keeping only orders of the
        // requested type.
        String sql = "SELECT a.OID oid, b.orderName orderName,a.sort sort FROM Fish_Order a, View_FishOrder b WHERE a.OID = b.OID  and a.type=?";
        Loger.i(tag, "目sql:" + sql);
        ArrayList<Fish> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(type));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                Loger.i(tag, "目cursor:" + cursor.getCount());

                while (cursor.moveToNext()) {
                    Fish fish = new Fish();

                    String oid = cursor.getString(cursor.getColumnIndex("oid"));
                    String orderName = cursor.getString(cursor.getColumnIndex("orderName"));
                    int sort = cursor.getInt(cursor.getColumnIndex("sort"));
                    fish.setOid(oid);
                    Loger.i(tag, "------orderName-----sql:" + orderName);
                    // Parses with gsonObj and Name.class directly, unlike the gsonName calls
                    // elsewhere. A null result keeps the raw order name text.
                    Name name = (Name) JsonParserHelper.getInstance().gsonObj(orderName, Name.class);
                    if (name != null) {
                        Loger.i(tag, "------name!=null-----sql:" + Name.getLangKey(name));

                        fish.setOrderName(Name.getLangKey(name));
                    } else {

                        Loger.i(tag, "------name==null-----sql:");
                        fish.setOrderName(orderName);
                    }
                    fish.setSort(sort);
                    Loger.i(tag, "oid:" + oid + "  orderName:" + orderName);
                    list.add(fish);

                }
            } else {
                Loger.i(tag, "目为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;

    }

    /**
     * 根据oid查询目名
     *
     * @param oid
     */
    public String queryKindName(String oid) {
        String sql = "SELECT orderName FROM View_FishOrder WHERE oid=?";
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(oid));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String orderName = cursor.getString(cursor.getColumnIndex("orderName"));
                    Name name = JsonParserHelper.getInstance().gsonName(orderName);
                    if (name != null) {
                        orderName = Name.getLangKey(name);
                    }
                    return orderName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * 根据条件查询图鉴
     */
    public List<Fish> queryFishByCondition(String sqlWhere) {
        // Fish_Detail appears twice: a is filtered to the current language and c to 'en'. A
        // species without an English detail row therefore drops out of the result.
        String sql = "SELECT a.latin latin, a.name fishName,c.name fishenName, a.fish_alias alias,a.characteristics fea,a.img detailImg,a.fish_form fishform,a.distribution distribu,a.habitats habit,a.other other,a.feature feature,b.img imageId,a.imgs imgs,b.danger danger, b.family_Id familyId,b.adult_size adultsize, a.food_risks food_risks,a.trauma_risks trauma_risks FROM Fish_Detail a, Fish_Index b,Fish_Detail c WHERE a.latin = b.latin AND a.latin = c.latin and a.language = '" + LanguageUtil.getInstance().getDBLanguage() + "' AND c.language = 'en'" + sqlWhere;
        Loger.i(tag, "sql:" + sql);
        List<Fish> list = new ArrayList<>();
        // Null selection arguments, because every value this query needs is already written into
        // the SQL text.
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
                    String fishName = cursor.getString(cursor.getColumnIndex("fishName"));
                    String fishEnName = cursor.getString(cursor.getColumnIndex("fishenName"));

                    String detailImg = cursor.getString(cursor.getColumnIndex("detailImg"));
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    String fea = cursor.getString(cursor.getColumnIndex("fea"));
                    String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
                    String fishform = cursor.getString(cursor.getColumnIndex("fishform"));
                    String distribution = cursor.getString(cursor.getColumnIndex("distribu"));
                    String habitats = cursor.getString(cursor.getColumnIndex("habit"));
                    String other = cursor.getString(cursor.getColumnIndex("other"));
                    String feature = cursor.getString(cursor.getColumnIndex("feature"));
                    double adultsize = cursor.getDouble(cursor.getColumnIndex("adultsize"));
                    String food_risks = cursor.getString(cursor.getColumnIndex("food_risks"));
                    String trauma_risks = cursor.getString(cursor.getColumnIndex("trauma_risks"));
                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);

                    fish.setFishName(fishName);
                    fish.setFishEnName(fishEnName);
                    fish.setDetailImg(detailImg);
                    fish.setAlias(alias);
                    fish.setFea(fea);
                    fish.setImgs(imgs);
                    fish.setFishform(fishform);
                    fish.setDistribu(distribution);
                    fish.setHabit(habitats);
                    fish.setOther(other);
                    fish.setFeature(feature);
                    fish.setAdultsize(adultsize);
                    fish.setFood_risks(food_risks);
                    fish.setTrauma_risks(trauma_risks);


                    Loger.i(tag, "5 familyId:" + familyId + "  fishName:" + fishName);


                    list.add(fish);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * 根据科id查询图鉴
     */
    public List<Fish> queryFishByFamilyId(String familyId, String language) {
        // Lists the species of one family. The first bound value is familyId and the second is the
        // current DB language taken from LanguageUtil. Upper() on both sides makes the language
        // match ignore case, and c supplies the English name.
        String sql = " select A.name fishname,c.name fishEnName,A.latin latin, a.fish_alias alias,a.characteristics fea,B.img img,A._id id from fish_detail A,fish_detail c,Fish_INDEX B  where A.latin=B.latin AND b.Family_id=? AND Upper(A.language)=Upper(?) and c.latin=b.latin AND Upper(c.language)=Upper('en')";
        Loger.i(tag, "sql:" + sql);
        List<Fish> list = new ArrayList<>();
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(familyId, LanguageUtil.getInstance().getDBLanguage()));
        String fishName = "";
        try {
            if (cursor != null && cursor.getCount() > 0) {
                Loger.i(tag, "Count:" + cursor.getCount());

                while (cursor.moveToNext()) {
                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("img"));
                    fishName = cursor.getString(cursor.getColumnIndex("fishname"));
                    String fishEnName = cursor.getString(cursor.getColumnIndex("fishEnName"));

                    // Reads the same index image column as img, so detailImg and img hold the same
                    // value here.
                    String detailImg = cursor.getString(cursor.getColumnIndex("img"));
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    String fea = cursor.getString(cursor.getColumnIndex("fea"));
                    fish.setLatin(latin);
                    fish.setImg(img);
                    // The family id comes from the argument, not from the row, because the query
                    // does not select it.
                    fish.setFamilyId(familyId);

                    fish.setFishName(fishName);

                    fish.setFishEnName(fishEnName);
                    fish.setDetailImg(detailImg);
                    fish.setAlias(alias);
                    fish.setFea(fea);


                    list.add(fish);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;

    }

    /**
     * 根据latin查询图鉴
     */
    public Fish queryFishNameByLatin(String latin) {
        String sql = "SELECT a.latin latin, a.name fishName, b.name fishEnName ,a.fish_alias alias,a.characteristics fea,a.img detailImg,a.imgs imgs FROM Fish_Detail a,Fish_Detail b WHERE a.latin = ? AND a.language = ? and a.latin =b.latin  and  b.language= 'en'" ;
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(latin, LanguageUtil.getInstance().getDBLanguage()));
        Fish fish = new Fish();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                        String latin1 = cursor.getString(cursor.getColumnIndex("latin"));
                        String fishName = cursor.getString(cursor.getColumnIndex("fishName"));
                        String fishEnName = cursor.getString(cursor.getColumnIndex("fishEnName"));
                        String alias = cursor.getString(cursor.getColumnIndex("alias"));
                        String fea = cursor.getString(cursor.getColumnIndex("fea"));
                        String imgs = cursor.getString(cursor.getColumnIndex("imgs"));

                        fish.setLatin(latin1);
                    fish.setFishName(fishName);
                    fish.setAlias(alias);
                    fish.setFishEnName(fishEnName);
                    fish.setFea(fea);
                    fish.setImgs(imgs);
                    Loger.i(tag, "3  fishName:" + fishName + "fishEnName[" + fishEnName+"]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fish;

    }


    /**
     * Loads the full record of one species in the current DB language. It covers detail text,
     * images, adult sizes, skill points, IUCN value, type and both forms of the food and trauma
     * risks. Like queryFishNameByLatin, it returns an empty Fish when nothing matches and keeps
     * the last row when several match.
     */
    public Fish queryFishByLatin(String latin) {

        Fish fish = new Fish();
        // The risk columns come from both tables: a gives the text under food_risks and
        // trauma_risks, and b gives the values aliased foodRisksCode and traumaRisksCode.
        String sql = "SELECT a.latin latin, a.name fishName, a.fish_alias alias,a.characteristics fea,a.img detailImg,a.fish_form fishform,a.distribution distribu,a.habitats habit,a.other other, a.feature feature,b.img imageId,a.imgs imgs,b.danger danger, b.family_Id familyId,b.adult_size adultsize , b.old_adult_size old_adult_size,b.skill_points skill_points, a.food_risks food_risks,a.trauma_risks trauma_risks,b.food_risks foodRisksCode,b.trauma_risks traumaRisksCode,b.iucn  iucn ,b.type type FROM Fish_Detail a,fish_index b WHERE a.latin = b.latin and a.latin=? AND a.language = ?";
        Loger.i(tag, "sql:" + sql);

        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(latin, LanguageUtil.getInstance().getDBLanguage()));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String latin1 = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
                    String fishName = cursor.getString(cursor.getColumnIndex("fishName"));
                    String detailImg = cursor.getString(cursor.getColumnIndex("detailImg"));
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    String fea = cursor.getString(cursor.getColumnIndex("fea"));
                    String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
                    String fishform = cursor.getString(cursor.getColumnIndex("fishform"));
                    String distribution = cursor.getString(cursor.getColumnIndex("distribu"));
                    String habitats = cursor.getString(cursor.getColumnIndex("habit"));
                    String other = cursor.getString(cursor.getColumnIndex("other"));
                    String feature = cursor.getString(cursor.getColumnIndex("feature"));
                    double adultsize = cursor.getDouble(cursor.getColumnIndex("adultsize"));
                    String food_risks = cursor.getString(cursor.getColumnIndex("food_risks"));
                    String trauma_risks = cursor.getString(cursor.getColumnIndex("trauma_risks"));
                    String foodRisksCode = cursor.getString(cursor.getColumnIndex("foodRisksCode"));
                    String traumaRisksCode = cursor.getString(cursor.getColumnIndex("traumaRisksCode"));
                    String iucn = cursor.getString(cursor.getColumnIndex("iucn"));
                    double old_adult_size = cursor.getDouble(cursor.getColumnIndex("old_adult_size"));
                    int skill_points = cursor.getInt(cursor.getColumnIndex("skill_points"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));

                    fish.setLatin(latin1);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);
                    fish.setFishName(fishName);


                    fish.setDetailImg(detailImg);
                    fish.setAlias(alias);
                    fish.setFea(fea);
                    fish.setImgs(imgs);
                    fish.setOld_adult_size(old_adult_size);
                    fish.setSkill_points(skill_points);

                    fish.setFishform(fishform);
                    fish.setDistribu(distribution);
                    fish.setHabit(habitats);
                    fish.setOther(other);
                    fish.setFeature(feature);
                    fish.setAdultsize(adultsize);
                    fish.setFood_risks(food_risks);
                    fish.setTrauma_risks(trauma_risks);
                    fish.setFoodRisksCode(foodRisksCode);
                    fish.setTraumaRisksCode(traumaRisksCode);
                    fish.setIucn(iucn);
                    fish.setType(type);


                    Loger.i(tag, "1  fishName:" + fish.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fish;

    }

    /**
     * Same lookup as queryFishByLatin(String), but the language comes from the caller and the type
     * column is not selected, so the type field of the result stays unset.
     */
    public Fish queryFishByLatin(String latin, String language) {

        Fish fish = new Fish();
        String sql = "SELECT a.latin latin, a.name fishName, a.fish_alias alias,a.characteristics fea,a.img detailImg,a.fish_form fishform,a.distribution distribu,a.habitats habit,a.other other, a.feature feature,b.img imageId,a.imgs imgs,b.danger danger, b.family_Id familyId,b.adult_size adultsize , b.old_adult_size old_adult_size,b.skill_points skill_points, a.food_risks food_risks,a.trauma_risks trauma_risks,b.food_risks foodRisksCode,b.trauma_risks traumaRisksCode,b.iucn  iucn FROM Fish_Detail a,fish_index b WHERE a.latin = b.latin and a.latin=? AND a.language = ?";
        Loger.i(tag, "sql:" + sql);

        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(latin, language));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String latin1 = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
                    String fishName = cursor.getString(cursor.getColumnIndex("fishName"));
                    String detailImg = cursor.getString(cursor.getColumnIndex("detailImg"));
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    String fea = cursor.getString(cursor.getColumnIndex("fea"));
                    String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
                    String fishform = cursor.getString(cursor.getColumnIndex("fishform"));
                    String distribution = cursor.getString(cursor.getColumnIndex("distribu"));
                    String habitats = cursor.getString(cursor.getColumnIndex("habit"));
                    String other = cursor.getString(cursor.getColumnIndex("other"));
                    String feature = cursor.getString(cursor.getColumnIndex("feature"));
                    double adultsize = cursor.getDouble(cursor.getColumnIndex("adultsize"));
                    String food_risks = cursor.getString(cursor.getColumnIndex("food_risks"));
                    String trauma_risks = cursor.getString(cursor.getColumnIndex("trauma_risks"));
                    String foodRisksCode = cursor.getString(cursor.getColumnIndex("foodRisksCode"));
                    String traumaRisksCode = cursor.getString(cursor.getColumnIndex("traumaRisksCode"));
                    String iucn = cursor.getString(cursor.getColumnIndex("iucn"));
                    double old_adult_size = cursor.getDouble(cursor.getColumnIndex("old_adult_size"));
                    int skill_points = cursor.getInt(cursor.getColumnIndex("skill_points"));

                    fish.setLatin(latin1);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);
                    fish.setFishName(fishName);


                    fish.setDetailImg(detailImg);
                    fish.setAlias(alias);
                    fish.setFea(fea);
                    fish.setImgs(imgs);
                    fish.setOld_adult_size(old_adult_size);
                    fish.setSkill_points(skill_points);

                    fish.setFishform(fishform);
                    fish.setDistribu(distribution);
                    fish.setHabit(habitats);
                    fish.setOther(other);
                    fish.setFeature(feature);
                    fish.setAdultsize(adultsize);
                    fish.setFood_risks(food_risks);
                    fish.setTrauma_risks(trauma_risks);
                    fish.setFoodRisksCode(foodRisksCode);
                    fish.setTraumaRisksCode(traumaRisksCode);
                    fish.setIucn(iucn);


                    Loger.i(tag, "2  fishName:" + fish.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fish;

    }

    /**
     * Writes every FishDetail with insertOrReplace inside one transaction; a null or empty list
     * writes nothing. This method has no catch, so an exception thrown inside runInTx reaches the
     * caller.
     */
    public void saveFishDetailLists(List<FishDetail> list) {
        if (null != list && !list.isEmpty() && list.size() > 0) {
            fishDetailDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The anonymous Runnable can use list because the parameter is never
                    // reassigned, which makes it effectively final.
                    Loger.i(tag, "saveFishDetailLists:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        FishDetail fishDetail = list.get(i);
                        fishDetailDao.getSession().insertOrReplace(fishDetail);
                    }
                }
            });
        }

    }

    /**
     * Same transactional insert-or-replace as saveFishDetailLists, applied to FishIndex rows.
     */
    public void saveFishIndexLists(List<FishIndex> list) {
        if (null != list && !list.isEmpty() && list.size() > 0) {
            fishIndexDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    Log.i(tag, "添加------saveFishIndexLists:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        FishIndex fishIndex = list.get(i);
                        fishIndexDao.getSession().insertOrReplace(fishIndex);
                    }
                }
            });

        }
    }

    /**
     * Transactional insert-or-replace for FishOrder rows. Unlike the detail and index savers, a
     * failure is logged and not thrown, so the caller cannot tell that it happened.
     */
    public void saveFishOrderLists(List<FishOrder> list) {
        if (null != list && !list.isEmpty() && list.size() > 0) {
            try {
                Loger.i(tag, " 添加-目---:" + list.size());
                fishOrderDao.getSession().runInTx(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < list.size(); i++) {
                            FishOrder fishOrder = list.get(i);
                            fishOrderDao.getSession().insertOrReplace(fishOrder);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(tag, "saveFishOrderLists failed", e);
            }

        }
    }


    /**
     * Transactional insert-or-replace for FishFamily rows; as with orders, a failure is only
     * logged.
     */
    public void saveFishFamilyLists(List<FishFamily> list) {
        if (null != list && !list.isEmpty() && list.size() > 0) {
            try {
                fishFamilyDao.getSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        Loger.i(tag, "-添加--saveFishFamilyLists:" + list.size());
                        for (int i = 0; i < list.size(); i++) {
                            FishFamily fishFamily = list.get(i);
                            fishFamilyDao.getSession().insertOrReplace(fishFamily);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(tag, "saveFishFamilyLists failed", e);
            }

        }
    }


    /**
     * Looks up a fishing spot by geohash. It returns null for input that StringUtils.isStringNull
     * rejects, when nothing matches, or when the query throws, because the catch is empty. The key
     * is cut with getGeohashCut so it has the same form that the save methods store.
     */
    public FishingSpots queryFishingSpotsByfid(String fid) {
        if (StringUtils.isStringNull(fid)) {
            return null;
        }
        fid = StringUtils.getGeohashCut(fid);
        if (fishingSpotsDao == null || fishingSpotsDao.queryBuilder() == null) return null;

        try {
            // These greenDAO flags are static, so once set they stay on for every query builder in
            // the process, not just this one.
            org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
            org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;

            QueryBuilder<FishingSpots> builder = fishingSpotsDao.queryBuilder();
            builder.where(FishingSpotsDao.Properties.Geohash.eq(fid));
            List<FishingSpots> list = builder.list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Matches on the Fid column instead of the geohash and uses the argument as given. It has no
     * input check and no catch, so any query error reaches the caller.
     */
    public FishingSpots queryFishingSpotsByTideFid(String fid) {
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = true;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = true;

        QueryBuilder<FishingSpots> builder = fishingSpotsDao.queryBuilder();
        builder.where(FishingSpotsDao.Properties.Fid.eq(fid));
        List<FishingSpots> list = builder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Logs the fid of every stored spot. It then returns the result of a second loadAll call, not
     * the list it just logged.
     */
    public List<FishingSpots> getFishingSportList() {
        List<FishingSpots> spots = fishingSpotsDao.loadAll();
        for (FishingSpots fishingSpots : spots) {
            Loger.i(tag, "fishingSpots.getFid():" + fishingSpots.getFid());
        }


        return fishingSpotsDao.loadAll();
    }


    /**
     * Cuts the geohash on the caller's object and then updates that row by key. Nothing is written
     * when the object is null or isTrue() is false.
     */
    public void updateCountry(FishingSpots fishingSpots) {
        if (fishingSpots != null && fishingSpots.isTrue()) {
            fishingSpots.setGeohash(StringUtils.getGeohashCut(fishingSpots.getGeohash()));
            fishingSpotsDao.updateInTx(fishingSpots);
        }
    }


    /**
     * Cuts the geohash on the caller's object and inserts or replaces the row only when isTrue()
     * holds.
     */
    public void saveFishingSpots(FishingSpots fishingSpots) {
        fishingSpots.setGeohash(StringUtils.getGeohashCut(fishingSpots.getGeohash()));
        if (fishingSpots != null && fishingSpots.isTrue())
            fishingSpotsDao.insertOrReplace(fishingSpots);
    }

    /**
     * Deletes every row of the fishing spots table with one SQL statement and leaves the table
     * itself in place.
     */
    public void clearFishingSpots() {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from " + fishingSpotsDao.getTablename());
        Loger.i(tag, "---ClearFishingSpots----sb:" + sb.toString());
        fishingSpotsDao.getDatabase().execSQL(sb.toString());
    }

    /**
     * Stores all given spots in one transaction. Each spot's geohash is cut on the caller's
     * object, and spots whose isTrue() is false are skipped without notice.
     */
    public void saveFishingSpots(List<FishingSpots> fishingSpots) {

        if (fishingSpots != null && !fishingSpots.isEmpty()) {
            fishingSpotsDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < fishingSpots.size(); i++) {
                        FishingSpots spots = fishingSpots.get(i);
                        spots.setGeohash(StringUtils.getGeohashCut(spots.getGeohash()));
                        if (spots != null && spots.isTrue()) fishingSpotsDao.getSession().insertOrReplace(spots);
                    }
                }
            });

        }
    }


    /**
     * Returns the ORDER_ID of the family with this fid. It returns "" when no row matches or the
     * query throws, and the last row read when several match.
     */
    public String queryOidByFid(String fid) {
        String oid = "";
        String SQL = "select order_id as oid from fish_family where fid=?";
        Loger.i(tag, "sql:" + SQL);
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(SQL, bindArgs(fid));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    oid = cursor.getString(cursor.getColumnIndex("oid"));
                    Loger.i(tag, "oid:" + oid);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return oid;


    }

    /**
     * Returns the order name for an oid, localised through Name when the text parses. The result
     * is "" when nothing matches, and the last row read when several do.
     */
    public String queryKindByFish(String oid) {
        LanguageUtil.getInstance().getDBLanguage();
        String orderName = "";
        String SQL = "select orderName from view_fishorder where OID = ?";
        Loger.i(tag, "sql:" + SQL);
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(SQL, bindArgs(oid));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    orderName = cursor.getString(cursor.getColumnIndex("orderName"));
                    Name name = JsonParserHelper.getInstance().gsonName(orderName);
                    if (name != null) {

                        orderName = Name.getLangKey(name);

                    }
                    Loger.i(tag, "orderName:" + orderName);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return orderName;
    }

    /**
     * Returns the family name for fish.getFamilyId(), localised through Name when possible and ""
     * when nothing matches. The fish argument must not be null.
     */
    public String querySubjectByFish(Fish fish) {
        LanguageUtil.getInstance().getDBLanguage();
        String familyName = "";
        String SQL = "select familyName from view_fishfamily where FID = ?";
        Loger.i(tag, "sql:" + SQL);
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(SQL, bindArgs(fish.getFamilyId()));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    familyName = cursor.getString(cursor.getColumnIndex("familyName"));
                    Name name = JsonParserHelper.getInstance().gsonName(familyName);
                    if (name != null) {

                        familyName = Name.getLangKey(name);

                    }

                    Loger.i(tag, "4 familyName:" + familyName);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return familyName;
    }

    /**
     * Searches species in the current language, narrowed by sqlWhere, whose name, alias or Latin
     * contains the keyword, or whose family name contains it. keyword must not be null, because
     * replaceAll is called on it.
     */
    public List<Fish> queryFishByConditionAndKeyword(String sqlWhere, String keyword) {

        //过滤特殊符号
        keyword = keyword.replaceAll("'", "");
        keyword = keyword.replaceAll("\'", "");
        // Removes single quotes, semicolons and colons from the keyword before it becomes the LIKE
        // pattern.
        keyword = keyword.replaceAll(";", "");
        keyword = keyword.replaceAll(":", "");
        Loger.i(tag,"--keyword:"+keyword);

        String locale = LanguageUtil.getInstance().getDBLanguage();
        List<Fish> list = new ArrayList<>();
        //同时添加科名查询
        String sql = "SELECT a.latin latin, a.name fishName, c.name fishEnName,a.fish_alias alias,a.characteristics fea,a.img detailImg,a.fish_form fishform,a.distribution distribu,a.habitats habit,a.other other,a.feature feature,b.img imageId,a.imgs imgs,b.danger danger, b.family_Id familyId,b.adult_size adultsize , a.food_risks food_risks,a.trauma_risks trauma_risks FROM Fish_Detail a, Fish_Index b ,Fish_Detail c WHERE a.latin = b.latin and a.latin = c.latin  and c.language = 'en' AND a.language = '" + locale + "'" + sqlWhere
                + "and (b.latin IN (SELECT c.latin latin FROM Fish_Detail c WHERE c.name LIKE ?"
                + " OR c.fish_Alias LIKE ? OR c.latin LIKE ?"
                + ") OR (b.family_Id IN (SELECT d.FID familyId FROM View_FishFamily d WHERE d.familyName LIKE ?"
                + ")))";
        Loger.i(tag, "sql:" + sql);
        // Wraps the keyword for substring matching; for example "bass" becomes "%bass%" and is
        // bound to all four LIKE placeholders. SQLite's LIKE ignores case for ASCII letters.
        String pattern = "%" + keyword + "%";
        Cursor cursor = mFishDaoSession.getDatabase().rawQuery(sql, bindArgs(pattern, pattern, pattern, pattern));
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    Fish fish = new Fish();
                    String latin = cursor.getString(cursor.getColumnIndex("latin"));
                    String img = cursor.getString(cursor.getColumnIndex("imageId"));
                    String familyId = cursor.getString(cursor.getColumnIndex("familyId"));

                    String fishName= cursor.getString(cursor.getColumnIndex("fishName"));
                    String fishEnName= cursor.getString(cursor.getColumnIndex("fishEnName"));

                    String detailImg = cursor.getString(cursor.getColumnIndex("detailImg"));
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    String fea = cursor.getString(cursor.getColumnIndex("fea"));
                    String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
                    String fishform = cursor.getString(cursor.getColumnIndex("fishform"));
                    String distribution = cursor.getString(cursor.getColumnIndex("distribu"));
                    String habitats = cursor.getString(cursor.getColumnIndex("habit"));
                    String other = cursor.getString(cursor.getColumnIndex("other"));
                    String feature = cursor.getString(cursor.getColumnIndex("feature"));
                    double adultsize = cursor.getDouble(cursor.getColumnIndex("adultsize"));
                    String food_risks = cursor.getString(cursor.getColumnIndex("food_risks"));
                    String trauma_risks = cursor.getString(cursor.getColumnIndex("trauma_risks"));
                    fish.setLatin(latin);
                    fish.setImg(img);
                    fish.setFamilyId(familyId);

                    fish.setFishName(fishName);
                    fish.setFishEnName(fishEnName);

                    fish.setDetailImg(detailImg);
                    fish.setAlias(alias);
                    fish.setFea(fea);
                    fish.setImgs(imgs);
                    fish.setFishform(fishform);
                    fish.setDistribu(distribution);
                    fish.setHabit(habitats);
                    fish.setOther(other);
                    fish.setFeature(feature);
                    fish.setAdultsize(adultsize);
                    fish.setFood_risks(food_risks);
                    fish.setTrauma_risks(trauma_risks);

                    Loger.i(tag, "familyId:" + familyId + "  fishName:" + fishName+"fishEnName["+fishEnName+"]");
                    list.add(fish);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }
        return list;
    }

    /**
     * Turns each value into text with String.valueOf, so a null argument is bound as the text
     * "null", not as SQL NULL. The array has one entry per argument, and that count must equal the
     * number of ? placeholders in the query.
     */
    private static String[] bindArgs(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * 查询最新更新时间
     *
     * @param tableName
     */
    public long queryMaxTime(String tableName) {

        String sql = "SELECT MAX(LASTTIME) AS LASTTIME FROM " + tableName;
        long max_time = 0;
        Cursor cursor = null;
        try {
            // rawQuery is called inside the try, so a failure such as a missing table is caught
            // and the method returns 0.
            cursor = mFishDaoSession.getDatabase().rawQuery(sql, null);
            // moveToFirst is needed because a new cursor starts before its first row; MAX with no
            // GROUP BY yields at most one row.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                max_time = cursor.getLong(cursor.getColumnIndex("LASTTIME"));
                Loger.i(tag, "tableName:" + tableName + " maxtime:" + max_time);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }
        return max_time;
    }
}
