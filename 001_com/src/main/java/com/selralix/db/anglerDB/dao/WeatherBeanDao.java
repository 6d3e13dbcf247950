/*
 * Maps WeatherBean objects to rows of WEATHER_BEAN, a table with an autoincrement _id key and
 * fourteen nullable weather columns. Writes go through the two bindValues overloads, which bind
 * each non-null field at its 1-based parameter. Reads go through readKey and the two readEntity
 * overloads, which turn each NULL column back into a null field. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey expose that id
 * to the base DAO. Properties, the CREATE statement, the bind indexes and the cursor offsets share
 * one column order.
 */
package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.WeatherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEATHER_BEAN".
*/
public class WeatherBeanDao extends AbstractDao<WeatherBean, Long> {

    public static final String TABLENAME = "WEATHER_BEAN";

    /**
     * Properties of entity WeatherBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the column named _id
         * rather than an upper-case name. Ordinals 0 to 14 equal the cursor offsets and are one
         * less than the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Geo = new Property(1, String.class, "geo", false, "GEO");
        public final static Property Ts = new Property(2, Long.class, "ts", false, "TS");
        public final static Property Pres = new Property(3, Integer.class, "pres", false, "PRES");
        /**
         * Float properties map to REAL columns and Integer properties to INTEGER columns. Because
         * the types are boxed, any value can be absent and stored as NULL.
         */
        public final static Property Tmp = new Property(4, Float.class, "tmp", false, "TMP");
        public final static Property Hcdc = new Property(5, Integer.class, "hcdc", false, "HCDC");
        public final static Property Rh = new Property(6, Integer.class, "rh", false, "RH");
        public final static Property Lcdc = new Property(7, Integer.class, "lcdc", false, "LCDC");
        public final static Property Mcdc = new Property(8, Integer.class, "mcdc", false, "MCDC");
        public final static Property Mm = new Property(9, Float.class, "mm", false, "MM");
        public final static Property Snow = new Property(10, Integer.class, "snow", false, "SNOW");
        public final static Property Tcdc = new Property(11, Integer.class, "tcdc", false, "TCDC");
        public final static Property Wdir = new Property(12, Integer.class, "wdir", false, "WDIR");
        public final static Property Gust = new Property(13, Float.class, "gust", false, "GUST");
        public final static Property Wind = new Property(14, Float.class, "wind", false, "WIND");
    }


    public WeatherBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose a new _id when a row is inserted with NULL there. No
        // other column has a NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GEO\" TEXT," + // 1: geo
                "\"TS\" INTEGER," + // 2: ts
                "\"PRES\" INTEGER," + // 3: pres
                "\"TMP\" REAL," + // 4: tmp
                "\"HCDC\" INTEGER," + // 5: hcdc
                "\"RH\" INTEGER," + // 6: rh
                "\"LCDC\" INTEGER," + // 7: lcdc
                "\"MCDC\" INTEGER," + // 8: mcdc
                "\"MM\" REAL," + // 9: mm
                "\"SNOW\" INTEGER," + // 10: snow
                "\"TCDC\" INTEGER," + // 11: tcdc
                "\"WDIR\" INTEGER," + // 12: wdir
                "\"GUST\" REAL," + // 13: gust
                "\"WIND\" REAL);"); // 14: wind
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherBean entity) {
        // Cleared first because the statement is reused and null fields below are left unbound.
        // Without it a null field would inherit the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert supplies NULL for _id and SQLite generates the
        // key. An id that is already set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String geo = entity.getGeo();
        if (geo != null) {
            stmt.bindString(2, geo);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(3, ts);
        }
 
        // Integer values are bound with bindLong, which widens them without loss.
        Integer pres = entity.getPres();
        if (pres != null) {
            stmt.bindLong(4, pres);
        }
 
        // The Float is widened to double for the REAL column, and readEntity narrows it back with
        // getFloat. So 21.5f is stored as 21.5 and read back as 21.5f.
        Float tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindDouble(5, tmp);
        }
 
        Integer hcdc = entity.getHcdc();
        if (hcdc != null) {
            stmt.bindLong(6, hcdc);
        }
 
        Integer rh = entity.getRh();
        if (rh != null) {
            stmt.bindLong(7, rh);
        }
 
        Integer lcdc = entity.getLcdc();
        if (lcdc != null) {
            stmt.bindLong(8, lcdc);
        }
 
        Integer mcdc = entity.getMcdc();
        if (mcdc != null) {
            stmt.bindLong(9, mcdc);
        }
 
        Float mm = entity.getMm();
        if (mm != null) {
            stmt.bindDouble(10, mm);
        }
 
        Integer snow = entity.getSnow();
        if (snow != null) {
            stmt.bindLong(11, snow);
        }
 
        Integer tcdc = entity.getTcdc();
        if (tcdc != null) {
            stmt.bindLong(12, tcdc);
        }
 
        Integer wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindLong(13, wdir);
        }
 
        Float gust = entity.getGust();
        if (gust != null) {
            stmt.bindDouble(14, gust);
        }
 
        Float wind = entity.getWind();
        if (wind != null) {
            stmt.bindDouble(15, wind);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement. Indexes
        // and null handling must stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String geo = entity.getGeo();
        if (geo != null) {
            stmt.bindString(2, geo);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(3, ts);
        }
 
        Integer pres = entity.getPres();
        if (pres != null) {
            stmt.bindLong(4, pres);
        }
 
        Float tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindDouble(5, tmp);
        }
 
        Integer hcdc = entity.getHcdc();
        if (hcdc != null) {
            stmt.bindLong(6, hcdc);
        }
 
        Integer rh = entity.getRh();
        if (rh != null) {
            stmt.bindLong(7, rh);
        }
 
        Integer lcdc = entity.getLcdc();
        if (lcdc != null) {
            stmt.bindLong(8, lcdc);
        }
 
        Integer mcdc = entity.getMcdc();
        if (mcdc != null) {
            stmt.bindLong(9, mcdc);
        }
 
        Float mm = entity.getMm();
        if (mm != null) {
            stmt.bindDouble(10, mm);
        }
 
        Integer snow = entity.getSnow();
        if (snow != null) {
            stmt.bindLong(11, snow);
        }
 
        Integer tcdc = entity.getTcdc();
        if (tcdc != null) {
            stmt.bindLong(12, tcdc);
        }
 
        Integer wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindLong(13, wdir);
        }
 
        Float gust = entity.getGust();
        if (gust != null) {
            stmt.bindDouble(14, gust);
        }
 
        Float wind = entity.getWind();
        if (wind != null) {
            stmt.bindDouble(15, wind);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's starting offset and returns it boxed, or null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherBean readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL REAL column becomes a
        // null Float rather than 0.0. The offset shifts all fifteen reads; with offset 2, id comes
        // from column 2 and wind from column 16.
        WeatherBean entity = new WeatherBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // geo
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ts
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pres
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // tmp
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hcdc
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rh
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // lcdc
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // mcdc
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // mm
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // snow
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tcdc
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // wdir
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // gust
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14) // wind
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherBean entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor path. Every field
        // is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGeo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTs(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPres(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTmp(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setHcdc(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRh(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLcdc(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMcdc(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMm(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setSnow(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTcdc(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setWdir(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGust(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setWind(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later key-based operations on
        // it target the inserted row. The same id is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherBean entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeatherBean entity) {
        // True once id is set, either by the caller before insert or by updateKeyAfterInsert
        // afterwards.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
