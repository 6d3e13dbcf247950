package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.FishDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FISH_DETAIL".
*/
public class FishDetailDao extends AbstractDao<FishDetail, Long> {

    public static final String TABLENAME = "FISH_DETAIL";

    /**
     * Properties of entity FishDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latin = new Property(1, String.class, "latin", false, "LATIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property FishAlias = new Property(4, String.class, "fishAlias", false, "FISH_ALIAS");
        public final static Property Characteristics = new Property(5, String.class, "characteristics", false, "CHARACTERISTICS");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Imgs = new Property(7, String.class, "imgs", false, "IMGS");
        public final static Property FishForm = new Property(8, String.class, "fishForm", false, "FISH_FORM");
        public final static Property Distribution = new Property(9, String.class, "distribution", false, "DISTRIBUTION");
        public final static Property Habitats = new Property(10, String.class, "habitats", false, "HABITATS");
        public final static Property Other = new Property(11, String.class, "other", false, "OTHER");
        public final static Property Feature = new Property(12, String.class, "feature", false, "FEATURE");
        public final static Property FoodRisks = new Property(13, String.class, "foodRisks", false, "FOOD_RISKS");
        public final static Property TraumaRisks = new Property(14, String.class, "traumaRisks", false, "TRAUMA_RISKS");
        public final static Property Type = new Property(15, Integer.class, "type", false, "TYPE");
        public final static Property Lasttime = new Property(16, Long.class, "lasttime", false, "LASTTIME");
    }


    public FishDetailDao(DaoConfig config) {
        super(config);
    }
    
    public FishDetailDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FISH_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"LATIN\" TEXT," + // 1: latin
                "\"NAME\" TEXT," + // 2: name
                "\"LANGUAGE\" TEXT," + // 3: language
                "\"FISH_ALIAS\" TEXT," + // 4: fishAlias
                "\"CHARACTERISTICS\" TEXT," + // 5: characteristics
                "\"IMG\" TEXT," + // 6: img
                "\"IMGS\" TEXT," + // 7: imgs
                "\"FISH_FORM\" TEXT," + // 8: fishForm
                "\"DISTRIBUTION\" TEXT," + // 9: distribution
                "\"HABITATS\" TEXT," + // 10: habitats
                "\"OTHER\" TEXT," + // 11: other
                "\"FEATURE\" TEXT," + // 12: feature
                "\"FOOD_RISKS\" TEXT," + // 13: foodRisks
                "\"TRAUMA_RISKS\" TEXT," + // 14: traumaRisks
                "\"TYPE\" INTEGER," + // 15: type
                "\"LASTTIME\" INTEGER);"); // 16: lasttime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISH_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latin = entity.getLatin();
        if (latin != null) {
            stmt.bindString(2, latin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String fishAlias = entity.getFishAlias();
        if (fishAlias != null) {
            stmt.bindString(5, fishAlias);
        }
 
        String characteristics = entity.getCharacteristics();
        if (characteristics != null) {
            stmt.bindString(6, characteristics);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
 
        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(8, imgs);
        }
 
        String fishForm = entity.getFishForm();
        if (fishForm != null) {
            stmt.bindString(9, fishForm);
        }
 
        String distribution = entity.getDistribution();
        if (distribution != null) {
            stmt.bindString(10, distribution);
        }
 
        String habitats = entity.getHabitats();
        if (habitats != null) {
            stmt.bindString(11, habitats);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(12, other);
        }
 
        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(13, feature);
        }
 
        String foodRisks = entity.getFoodRisks();
        if (foodRisks != null) {
            stmt.bindString(14, foodRisks);
        }
 
        String traumaRisks = entity.getTraumaRisks();
        if (traumaRisks != null) {
            stmt.bindString(15, traumaRisks);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(16, type);
        }
 
        Long lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindLong(17, lasttime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FishDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latin = entity.getLatin();
        if (latin != null) {
            stmt.bindString(2, latin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String fishAlias = entity.getFishAlias();
        if (fishAlias != null) {
            stmt.bindString(5, fishAlias);
        }
 
        String characteristics = entity.getCharacteristics();
        if (characteristics != null) {
            stmt.bindString(6, characteristics);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
 
        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(8, imgs);
        }
 
        String fishForm = entity.getFishForm();
        if (fishForm != null) {
            stmt.bindString(9, fishForm);
        }
 
        String distribution = entity.getDistribution();
        if (distribution != null) {
            stmt.bindString(10, distribution);
        }
 
        String habitats = entity.getHabitats();
        if (habitats != null) {
            stmt.bindString(11, habitats);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(12, other);
        }
 
        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(13, feature);
        }
 
        String foodRisks = entity.getFoodRisks();
        if (foodRisks != null) {
            stmt.bindString(14, foodRisks);
        }
 
        String traumaRisks = entity.getTraumaRisks();
        if (traumaRisks != null) {
            stmt.bindString(15, traumaRisks);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(16, type);
        }
 
        Long lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindLong(17, lasttime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FishDetail readEntity(Cursor cursor, int offset) {
        FishDetail entity = new FishDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FishDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFishAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCharacteristics(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFishForm(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDistribution(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHabitats(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOther(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFeature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFoodRisks(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTraumaRisks(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLasttime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(FishDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FishDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FishDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
