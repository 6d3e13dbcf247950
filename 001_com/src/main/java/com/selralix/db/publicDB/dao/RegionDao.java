/*
 * Maps Region entities to rows of the REGION table for greenDAO. The Properties ordinals, the bind
 * indexes in bindValues and the cursor offsets in readEntity all follow the same column order, id
 * through latlng. Because of that, each entity field is written to and read from the same column.
 * _id is the primary key, and inserted rows get their id back through updateKeyAfterInsert.
 */
package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.Property;
import com.selralix.db.publicDB.model.Region;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "REGION". */
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues, so Id is offset 0 and bind
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lang = new Property(1, String.class, "lang", false, "LANG");
        public final static Property Hasc = new Property(2, String.class, "hasc", false, "HASC");
        public final static Property EnName = new Property(3, String.class, "enName", false, "EN_NAME");
        public final static Property LocalName = new Property(4, String.class, "localName", false, "LOCAL_NAME");
        public final static Property Last = new Property(5, Integer.class, "last", false, "LAST");
        public final static Property Channel = new Property(6, Integer.class, "channel", false, "CHANNEL");
        public final static Property Waters = new Property(7, Integer.class, "waters", false, "WATERS");
        public final static Property Latlng = new Property(8, String.class, "latlng", false, "LATLNG");
    }


    /**
     * Builds a DAO without a session; the other constructor ties it to a PublicDaoSession, as
     * PublicDaoSession's constructor does.
     */
    public RegionDao(DaoConfig config) {
        super(config);
    }
    
    public RegionDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "REGION" (...), which does
        // nothing when the table exists; with false, SQLite throws in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HASC is UNIQUE, so inserting a second row with the same non-null hasc fails with a
        // constraint error; several NULL hasc values are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANG\" TEXT," + // 1: lang
                "\"HASC\" TEXT UNIQUE," + // 2: hasc
                "\"EN_NAME\" TEXT," + // 3: enName
                "\"LOCAL_NAME\" TEXT," + // 4: localName
                "\"LAST\" INTEGER," + // 5: last
                "\"CHANNEL\" INTEGER," + // 6: channel
                "\"WATERS\" INTEGER," + // 7: waters
                "\"LATLNG\" INTEGER);"); // 8: latlng
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS "REGION"; with false, SQLite throws
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Region entity) {
        // Statements are reused, so clearing first matters. A field that is null on this entity is
        // skipped below, and without the clear it would keep the previous entity's value instead
        // of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid to the
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(2, lang);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(3, hasc);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(4, enName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(5, localName);
        }
 
        Integer last = entity.getLast();
        if (last != null) {
            stmt.bindLong(6, last);
        }
 
        Integer channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(7, channel);
        }
 
        Integer waters = entity.getWaters();
        if (waters != null) {
            stmt.bindLong(8, waters);
        }
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(9, latlng);
        }
    }

    /**
     * Same bindings as the overload above, for callers that hold a raw Android SQLiteStatement
     * instead of greenDAO's DatabaseStatement.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Region entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(2, lang);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(3, hasc);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(4, enName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(5, localName);
        }
 
        Integer last = entity.getLast();
        if (last != null) {
            stmt.bindLong(6, last);
        }
 
        Integer channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(7, channel);
        }
 
        Integer waters = entity.getWaters();
        if (waters != null) {
            stmt.bindLong(8, waters);
        }
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(9, latlng);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id comes back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code works
        // when REGION columns follow another table's columns in a joined query. Example: offset 3
        // reads id from column 3 and latlng from column 11.
        Region entity = new Region( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lang
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hasc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // last
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // channel
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // waters
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // latlng
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Overwrites every field of an existing entity instead of creating a new object, setting
        // null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLang(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChannel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWaters(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLatlng(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Region entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid SQLite returns for the insert is the row's id.
        // It is written back to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Region entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(Region entity) {
        // Unlike getKey, this expects a non-null entity. greenDAO's save uses it to choose between
        // update and insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity by key.
        return true;
    }
    
}
