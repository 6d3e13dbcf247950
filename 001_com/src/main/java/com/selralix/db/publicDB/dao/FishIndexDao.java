/*
 * Maps FishIndex objects to rows of the FISH_INDEX SQLite table for greenDAO, whose AbstractDao
 * calls the instance methods here when it inserts, updates and loads rows. createTable and
 * dropTable run the DDL. The two bindValues overloads copy an entity's 31 fields into statement
 * parameters 1 to 31, and the two readEntity methods copy cursor columns offset+0 to offset+30
 * back into fields. The Properties list, the DDL, the binders and the readers all share one column
 * order, so a column added or moved in one of them must be added or moved in all of them. The key
 * type is Void, so the key hooks return null or false, and _id is handled like any other field.
 */
package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.Property;
import com.selralix.db.publicDB.model.FishIndex;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Parameterised with Void as its key type, so AbstractDao gets no key object from this DAO for any
 * FishIndex.
 */
public class FishIndexDao extends AbstractDao<FishIndex, Void> {

    /**
     * Same name as the quoted table name in createTable and dropTable, so renaming the table means
     * changing all three together.
     */
    public static final String TABLENAME = "FISH_INDEX";

    /**
     * Properties of entity FishIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each entry equals the column's position in createTable, its
         * bindValues parameter minus one, and its cursor offset in readEntity. For example,
         * SubtypeId is 30, is bound as parameter 31 and is read at offset + 30.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latin = new Property(1, String.class, "latin", false, "LATIN");
        public final static Property FamilyId = new Property(2, String.class, "familyId", true, "FAMILY_ID");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Water = new Property(4, Integer.class, "water", false, "WATER");
        public final static Property Shape = new Property(5, String.class, "shape", false, "SHAPE");
        public final static Property Tail = new Property(6, String.class, "tail", false, "TAIL");
        public final static Property Stripe = new Property(7, String.class, "stripe", false, "STRIPE");
        /**
         * Boolean entries such as Scaly, Tooth and Spine live in INTEGER columns as 1 or 0, and
         * are converted in bindValues and readEntity.
         */
        public final static Property Scaly = new Property(8, Boolean.class, "scaly", false, "SCALY");
        public final static Property Tooth = new Property(9, Boolean.class, "tooth", false, "TOOTH");
        public final static Property DorsalFin = new Property(10, Integer.class, "dorsalFin", false, "DORSAL_FIN");
        public final static Property Spine = new Property(11, Boolean.class, "spine", false, "SPINE");
        public final static Property Danger = new Property(12, Integer.class, "danger", false, "DANGER");
        public final static Property Iucn = new Property(13, String.class, "iucn", false, "IUCN");
        public final static Property Status = new Property(14, Integer.class, "status", false, "STATUS");
        /**
         * Long rather than Integer, so bindValues passes the full 64-bit value and readEntity
         * reads it back with getLong.
         */
        public final static Property Lasttime = new Property(15, Long.class, "lasttime", false, "LASTTIME");
        public final static Property Fishing = new Property(16, String.class, "fishing", false, "FISHING");
        public final static Property Taste = new Property(17, String.class, "taste", false, "TASTE");
        public final static Property MaxSize = new Property(18, Double.class, "maxSize", false, "MAX_SIZE");
        public final static Property WorldSize = new Property(19, Double.class, "worldSize", false, "WORLD_SIZE");
        public final static Property CountrySize = new Property(20, Double.class, "countrySize", false, "COUNTRY_SIZE");
        public final static Property AdultSize = new Property(21, Double.class, "adultSize", false, "ADULT_SIZE");
        public final static Property GameFish = new Property(22, Integer.class, "gameFish", false, "GAME_FISH");
        public final static Property SkillPoints = new Property(23, Integer.class, "skillPoints", false, "SKILL_POINTS");
        public final static Property OldAdultSize = new Property(24, String.class, "oldAdultSize", false, "OLD_ADULT_SIZE");
        public final static Property ShapeDetail = new Property(25, Integer.class, "shapeDetail", false, "SHAPE_DETAIL");
        public final static Property ShapeType = new Property(26, Integer.class, "shapeType", false, "SHAPE_TYPE");
        public final static Property FoodRisks = new Property(27, Integer.class, "foodRisks", false, "FOOD_RISKS");
        public final static Property TraumaRisks = new Property(28, Integer.class, "traumaRisks", false, "TRAUMA_RISKS");
        public final static Property Type = new Property(29, Integer.class, "type", false, "TYPE");
        public final static Property SubtypeId = new Property(30, Long.class, "subtypeId", false, "SUBTYPE_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to AbstractDao.
     */
    public FishIndexDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the PublicDaoSession to AbstractDao along with the config.
     */
    public FishIndexDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which SQLite
        // skips when the table already exists. With false, running it against an existing table
        // fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert that leaves it NULL
        // gets a new id from SQLite. LATIN is UNIQUE NOT NULL, so inserting a second row with the
        // same Latin name, or one with none, fails. Java Boolean fields map to INTEGER columns and
        // Double fields to REAL columns.
        db.execSQL("CREATE TABLE " + constraint + "'FISH_INDEX' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LATIN' TEXT UNIQUE NOT NULL ," + // 1: latin
                "'FAMILY_ID' TEXT," + // 2: familyId
                "'IMG' TEXT," + // 3: img
                "'WATER' INTEGER," + // 4: water
                "'SHAPE' TEXT," + // 5: shape
                "'TAIL' TEXT," + // 6: tail
                "'STRIPE' TEXT," + // 7: stripe
                "'SCALY' INTEGER," + // 8: scaly
                "'TOOTH' INTEGER," + // 9: tooth
                "'DORSAL_FIN' INTEGER," + // 10: dorsalFin
                "'SPINE' INTEGER," + // 11: spine
                "'DANGER' INTEGER," + // 12: danger
                "'IUCN' TEXT," + // 13: iucn
                "'STATUS' INTEGER," + // 14: status
                "'LASTTIME' INTEGER," + // 15: lasttime
                "'FISHING' TEXT," + // 16: fishing
                "'TASTE' TEXT," + // 17: taste
                "'MAX_SIZE' REAL," + // 18: maxSize
                "'WORLD_SIZE' REAL," + // 19: worldSize
                "'COUNTRY_SIZE' REAL," + // 20: countrySize
                "'ADULT_SIZE' REAL," + // 21: adultSize
                "'GAME_FISH' INTEGER," + // 22: gameFish
                "'SKILL_POINTS' INTEGER," + // 23: skillPoints
                "'OLD_ADULT_SIZE' TEXT," + // 24: oldAdultSize
                "'SHAPE_DETAIL' INTEGER," + // 25: shapeDetail
                "'SHAPE_TYPE' INTEGER," + // 26: shapeType
                "'FOOD_RISKS' INTEGER," + // 27: foodRisks
                "'TRAUMA_RISKS' INTEGER," + // 28: traumaRisks
                "'TYPE' INTEGER, " + // 29: type
                "'SUBTYPE_ID' INTEGER );"); // 30: subtypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error, while
        // with true it does nothing. In both cases every row of the table is gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FISH_INDEX'";
        db.execSQL(sql);
    }

    /**
     * Fills the statements AbstractDao prepares for this table through greenDAO's
     * DatabaseStatement wrapper. Parameter n takes the field whose Property ordinal is n - 1. The
     * SQLiteStatement overload below must bind exactly the same indexes.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, FishIndex entity) {
        // Statements can be reused for many entities, and SQLite keeps a binding until it is
        // cleared. Clearing first makes every null field skipped below go in as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next rowid for _id. A
        // non-null id is stored exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Skipping a null latin leaves parameter 2 NULL, which the NOT NULL constraint on LATIN
        // rejects, so every stored entity needs a Latin name.
        String latin = entity.getLatin();
        if (latin != null) {
            stmt.bindString(2, latin);
        }
 
        String familyId = entity.getFamilyId();
        if (familyId != null) {
            stmt.bindString(3, familyId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        // Integer fields widen to long for bindLong and land in INTEGER columns, and readEntity
        // reads them back with getInt.
        Integer water = entity.getWater();
        if (water != null) {
            stmt.bindLong(5, water);
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(6, shape);
        }
 
        String tail = entity.getTail();
        if (tail != null) {
            stmt.bindString(7, tail);
        }
 
        String stripe = entity.getStripe();
        if (stripe != null) {
            stmt.bindString(8, stripe);
        }
 
        // A Boolean becomes 1L for true and 0L for false, and readEntity turns any non-zero value
        // back into true.
        Boolean scaly = entity.getScaly();
        if (scaly != null) {
            stmt.bindLong(9, scaly ? 1L: 0L);
        }
 
        Boolean tooth = entity.getTooth();
        if (tooth != null) {
            stmt.bindLong(10, tooth ? 1L: 0L);
        }
 
        Integer dorsalFin = entity.getDorsalFin();
        if (dorsalFin != null) {
            stmt.bindLong(11, dorsalFin);
        }
 
        Boolean spine = entity.getSpine();
        if (spine != null) {
            stmt.bindLong(12, spine ? 1L: 0L);
        }
 
        Integer danger = entity.getDanger();
        if (danger != null) {
            stmt.bindLong(13, danger);
        }
 
        String iucn = entity.getIucn();
        if (iucn != null) {
            stmt.bindString(14, iucn);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }
 
        Long lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindLong(16, lasttime);
        }
 
        String fishing = entity.getFishing();
        if (fishing != null) {
            stmt.bindString(17, fishing);
        }
 
        String taste = entity.getTaste();
        if (taste != null) {
            stmt.bindString(18, taste);
        }
 
        // Double fields go into the REAL columns unchanged; a maxSize of 42.5 is stored and read
        // back as 42.5.
        Double maxSize = entity.getMaxSize();
        if (maxSize != null) {
            stmt.bindDouble(19, maxSize);
        }
 
        Double worldSize = entity.getWorldSize();
        if (worldSize != null) {
            stmt.bindDouble(20, worldSize);
        }
 
        Double countrySize = entity.getCountrySize();
        if (countrySize != null) {
            stmt.bindDouble(21, countrySize);
        }
 
        Double adultSize = entity.getAdultSize();
        if (adultSize != null) {
            stmt.bindDouble(22, adultSize);
        }
 
        Integer gameFish = entity.getGameFish();
        if (gameFish != null) {
            stmt.bindLong(23, gameFish);
        }
 
        Integer skillPoints = entity.getSkillPoints();
        if (skillPoints != null) {
            stmt.bindLong(24, skillPoints);
        }
 
        String oldAdultSize = entity.getOldAdultSize();
        if (oldAdultSize != null) {
            stmt.bindString(25, oldAdultSize);
        }
 
        Integer shapeDetail = entity.getShapeDetail();
        if (shapeDetail != null) {
            stmt.bindLong(26, shapeDetail);
        }
 
        Integer shapeType = entity.getShapeType();
        if (shapeType != null) {
            stmt.bindLong(27, shapeType);
        }
 
        Integer foodRisks = entity.getFoodRisks();
        if (foodRisks != null) {
            stmt.bindLong(28, foodRisks);
        }
 
        Integer traumaRisks = entity.getTraumaRisks();
        if (traumaRisks != null) {
            stmt.bindLong(29, traumaRisks);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(30, type);
        }
 
        // SUBTYPE_ID is the thirty-first column and the last parameter. A new column would
        // continue at parameter 32 here and at offset + 31 in readEntity.
        Long subtypeId = entity.getSubtypeId();
        if (subtypeId != null) {
            stmt.bindLong(31, subtypeId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement, so any
     * edit to one belongs in both.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FishIndex entity) {
        // Clears leftover values from a reused statement for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latin = entity.getLatin();
        if (latin != null) {
            stmt.bindString(2, latin);
        }
 
        String familyId = entity.getFamilyId();
        if (familyId != null) {
            stmt.bindString(3, familyId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        Integer water = entity.getWater();
        if (water != null) {
            stmt.bindLong(5, water);
        }
 
        String shape = entity.getShape();
        if (shape != null) {
            stmt.bindString(6, shape);
        }
 
        String tail = entity.getTail();
        if (tail != null) {
            stmt.bindString(7, tail);
        }
 
        String stripe = entity.getStripe();
        if (stripe != null) {
            stmt.bindString(8, stripe);
        }
 
        Boolean scaly = entity.getScaly();
        if (scaly != null) {
            // Same 1L/0L encoding as the DatabaseStatement overload.
            stmt.bindLong(9, scaly ? 1L: 0L);
        }
 
        Boolean tooth = entity.getTooth();
        if (tooth != null) {
            stmt.bindLong(10, tooth ? 1L: 0L);
        }
 
        Integer dorsalFin = entity.getDorsalFin();
        if (dorsalFin != null) {
            stmt.bindLong(11, dorsalFin);
        }
 
        Boolean spine = entity.getSpine();
        if (spine != null) {
            stmt.bindLong(12, spine ? 1L: 0L);
        }
 
        Integer danger = entity.getDanger();
        if (danger != null) {
            stmt.bindLong(13, danger);
        }
 
        String iucn = entity.getIucn();
        if (iucn != null) {
            stmt.bindString(14, iucn);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }
 
        Long lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindLong(16, lasttime);
        }
 
        String fishing = entity.getFishing();
        if (fishing != null) {
            stmt.bindString(17, fishing);
        }
 
        String taste = entity.getTaste();
        if (taste != null) {
            stmt.bindString(18, taste);
        }
 
        Double maxSize = entity.getMaxSize();
        if (maxSize != null) {
            stmt.bindDouble(19, maxSize);
        }
 
        Double worldSize = entity.getWorldSize();
        if (worldSize != null) {
            stmt.bindDouble(20, worldSize);
        }
 
        Double countrySize = entity.getCountrySize();
        if (countrySize != null) {
            stmt.bindDouble(21, countrySize);
        }
 
        Double adultSize = entity.getAdultSize();
        if (adultSize != null) {
            stmt.bindDouble(22, adultSize);
        }
 
        Integer gameFish = entity.getGameFish();
        if (gameFish != null) {
            stmt.bindLong(23, gameFish);
        }
 
        Integer skillPoints = entity.getSkillPoints();
        if (skillPoints != null) {
            stmt.bindLong(24, skillPoints);
        }
 
        String oldAdultSize = entity.getOldAdultSize();
        if (oldAdultSize != null) {
            stmt.bindString(25, oldAdultSize);
        }
 
        Integer shapeDetail = entity.getShapeDetail();
        if (shapeDetail != null) {
            stmt.bindLong(26, shapeDetail);
        }
 
        Integer shapeType = entity.getShapeType();
        if (shapeType != null) {
            stmt.bindLong(27, shapeType);
        }
 
        Integer foodRisks = entity.getFoodRisks();
        if (foodRisks != null) {
            stmt.bindLong(28, foodRisks);
        }
 
        Integer traumaRisks = entity.getTraumaRisks();
        if (traumaRisks != null) {
            stmt.bindLong(29, traumaRisks);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(30, type);
        }
 
        Long subtypeId = entity.getSubtypeId();
        if (subtypeId != null) {
            // Parameter 31 is the last one, and both overloads end at the same index.
            stmt.bindLong(31, subtypeId);
        }
    }

    /**
     * With a Void key there is no key column to read, so this returns null for every row, whatever
     * the cursor and offset hold.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new FishIndex from the 31 columns starting at offset, in Properties order. The
     * offset lets this entity's columns sit after other columns in a wider result row; with offset
     * 5, id is read from column 5 and subtypeId from column 35.
     */
    @Override
    public FishIndex readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of 0,
        // 0.0 or false. The Boolean columns are read as short and compared with 0, so a stored 1
        // gives true and a stored 0 gives false.
        FishIndex entity = new FishIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // familyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // water
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shape
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stripe
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // scaly
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // tooth
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dorsalFin
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // spine
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // danger
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // iucn
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // lasttime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fishing
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // taste
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // maxSize
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // worldSize
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // countrySize
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // adultSize
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // gameFish
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // skillPoints
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // oldAdultSize
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // shapeDetail
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // shapeType
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // foodRisks
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // traumaRisks
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // type
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30) // subtypeId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same columns the constructor path
     * uses. Fields whose column is NULL are set to null, so no earlier value survives.
     */
    @Override
    public void readEntity(Cursor cursor, FishIndex entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFamilyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWater(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setShape(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStripe(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Uses the same decoding as the constructor path, so any non-zero stored value, for
        // example 2, reads as true.
        entity.setScaly(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setTooth(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDorsalFin(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSpine(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDanger(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIucn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLasttime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setFishing(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTaste(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMaxSize(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setWorldSize(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setCountrySize(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setAdultSize(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setGameFish(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSkillPoints(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setOldAdultSize(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setShapeDetail(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setShapeType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setFoodRisks(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setTraumaRisks(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setType(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // Offset + 30 is the last column this entity occupies in the row.
        entity.setSubtypeId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
     }
    
    /**
     * Returns null without touching the entity, so the rowId SQLite assigned on insert is not
     * copied into the id field by this method.
     */
    @Override
    protected Void updateKeyAfterInsert(FishIndex entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every FishIndex, even one whose id field is set, because the Void key type
     * allows no key object.
     */
    @Override
    public Void getKey(FishIndex entity) {
        return null;
    }

    /**
     * Returning false tells AbstractDao that no entity has a key, whatever its id field holds.
     */
    @Override
    protected boolean hasKey(FishIndex entity) {
        return false;
    }

    /**
     * Always true; FishIndex provides the setters that the in-place readEntity above relies on.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
