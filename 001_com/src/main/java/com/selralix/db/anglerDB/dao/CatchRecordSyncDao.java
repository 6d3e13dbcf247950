/*
 * Maps CatchRecordSync objects to rows of the CATCH_RECORD_SYNC table for greenDAO. It declares
 * the fourteen columns, creates and drops the table, binds entity fields to write statements, and
 * rebuilds entities from query cursors. Column order is the shared contract: a Property with
 * ordinal n uses bind index n+1 and cursor position offset+n, and createTable lists the columns in
 * that same order. The table has no primary key, so the key type is Void and the key hooks return
 * null or false.
 */
package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.CatchRecordSync;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CatchRecordSyncDao extends AbstractDao<CatchRecordSync, Void> {

    public static final String TABLENAME = "CATCH_RECORD_SYNC";

    /**
     * Properties of entity CatchRecordSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CATCHRECORDID is UNIQUE in the table, but the fourth argument false means it is not
         * marked as a primary key, so it is not used as the DAO key.
         */
        public final static Property Catchrecordid = new Property(0, long.class, "catchrecordid", false, "CATCHRECORDID");
        public final static Property Userno = new Property(1, long.class, "userno", false, "USERNO");
        public final static Property Length = new Property(2, float.class, "length", false, "LENGTH");
        public final static Property Weight = new Property(3, float.class, "weight", false, "WEIGHT");
        public final static Property Createtime = new Property(4, long.class, "createtime", false, "CREATETIME");
        public final static Property Storiesid = new Property(5, String.class, "storiesid", false, "STORIESID");
        public final static Property Poslocation = new Property(6, String.class, "poslocation", false, "POSLOCATION");
        public final static Property Hasc = new Property(7, String.class, "hasc", false, "HASC");
        public final static Property Logo = new Property(8, String.class, "logo", false, "LOGO");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        /**
         * Column names are the property names in upper case, with camel-case words split by an
         * underscore: fishLatin becomes FISH_LATIN and catchTime becomes CATCH_TIME.
         */
        public final static Property Nickname=new Property(10, String.class, "nickname", false, "NICKNAME");
        public final static Property FishLatin=new Property(11, String.class, "fishLatin", false, "FISH_LATIN");
        public final static Property CatchTime=new Property(12, long.class, "catchTime", false, "CATCH_TIME");
        /**
         * Adding a column means extending this list, createTable, both bindValues methods and both
         * readEntity methods, all using the next ordinal, 14.
         */
        public final static Property IsCollection=new Property(13, int.class, "isCollection", false, "IS_COLLECTION");

    }


    public CatchRecordSyncDao(DaoConfig config) {
        super(config);
    }

    public CatchRecordSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched, including an older set of
        // columns.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive field maps to a NOT NULL column; only the six String fields may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATCH_RECORD_SYNC\" (" +
                "\"CATCHRECORDID\" INTEGER UNIQUE NOT NULL ," + // 0: catchrecordid
                "\"USERNO\" INTEGER NOT NULL ," + // 1: userno
                "\"LENGTH\" REAL NOT NULL ," + // 2: length
                "\"WEIGHT\" REAL NOT NULL ," + // 3: weight
                "\"CREATETIME\" INTEGER NOT NULL ," + // 4: createtime
                "\"STORIESID\" TEXT," + // 5: storiesid
                "\"POSLOCATION\" TEXT," + // 6: poslocation
                "\"HASC\" TEXT," + // 7: hasc
                "\"LOGO\" TEXT," + // 8: logo
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"NICKNAME\" TEXT," + // 10: nickname
                "\"FISH_LATIN\" TEXT," + // 11: fishLatin
                "\"CATCH_TIME\" INTEGER NOT NULL ," + // 12: catchTime
                "\"IS_COLLECTION\" INTEGER NOT NULL );"); // 13: isCollection
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATCH_RECORD_SYNC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatchRecordSync entity) {
        // Clearing first matters because null strings are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot; after clearing,
        // the slot binds as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCatchrecordid());
        stmt.bindLong(2, entity.getUserno());
        // The float length and weight are widened to double for the REAL columns, and readEntity
        // narrows them back with getFloat.
        stmt.bindDouble(3, entity.getLength());
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindLong(5, entity.getCreatetime());

        String storiesid = entity.getStoriesid();
        if (storiesid != null) {
            // Bind index 6 is Storiesid's ordinal 5 plus one, and every bind below follows the
            // same rule, for example Nickname's ordinal 10 binds at 11.
            stmt.bindString(6, storiesid);
        }

        String poslocation = entity.getPoslocation();
        if (poslocation != null) {
            stmt.bindString(7, poslocation);
        }

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(8, hasc);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(9, logo);
        }
        stmt.bindLong(10, entity.getStatus());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
        String fishLatin = entity.getFishLatin();
        if (fishLatin != null) {
            stmt.bindString(12, fishLatin);
        }

        stmt.bindLong(13, entity.getCatchTime());
        stmt.bindLong(14, entity.getIsCollection());
    }

    /**
     * This overload mirrors the DatabaseStatement one for a raw Android SQLiteStatement, so the
     * two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CatchRecordSync entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCatchrecordid());
        stmt.bindLong(2, entity.getUserno());
        stmt.bindDouble(3, entity.getLength());
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindLong(5, entity.getCreatetime());

        String storiesid = entity.getStoriesid();
        if (storiesid != null) {
            stmt.bindString(6, storiesid);
        }

        String poslocation = entity.getPoslocation();
        if (poslocation != null) {
            stmt.bindString(7, poslocation);
        }

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(8, hasc);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(9, logo);
        }
        stmt.bindLong(10, entity.getStatus());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
        String fishLatin = entity.getFishLatin();
        if (fishLatin != null) {
            stmt.bindString(12, fishLatin);
        }

        stmt.bindLong(13, entity.getCatchTime());
        stmt.bindLong(14, entity.getIsCollection());
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new entity from fourteen consecutive cursor columns starting at offset. NULL text
     * columns become null, and numeric columns are read directly because they are NOT NULL.
     */
    @Override
    public CatchRecordSync readEntity(Cursor cursor, int offset) {
        CatchRecordSync entity = new CatchRecordSync( //
                cursor.getLong(offset + 0), // catchrecordid
                cursor.getLong(offset + 1), // userno
                cursor.getFloat(offset + 2), // length
                cursor.getFloat(offset + 3), // weight
                cursor.getLong(offset + 4), // createtime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // storiesid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // poslocation
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hasc
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // logo
                cursor.getInt(offset + 9), // status
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickname
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fishLatin
                cursor.getLong(offset + 12), // catch_time
                cursor.getInt(offset + 13) // isCollection
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, reading the same positions as the
     * constructor variant above.
     */
    @Override
    public void readEntity(Cursor cursor, CatchRecordSync entity, int offset) {
        entity.setCatchrecordid(cursor.getLong(offset + 0));
        entity.setUserno(cursor.getLong(offset + 1));
        entity.setLength(cursor.getFloat(offset + 2));
        entity.setWeight(cursor.getFloat(offset + 3));
        entity.setCreatetime(cursor.getLong(offset + 4));
        entity.setStoriesid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPoslocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHasc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFishLatin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCatchTime(cursor.getLong(offset + 12));
        entity.setIsCollection(cursor.getInt(offset + 13));
    }

    /**
     * The SQLite row id produced by an insert is not stored anywhere on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(CatchRecordSync entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CatchRecordSync entity) {
        return null;
    }

    /**
     * This always returns false, because CatchRecordSync carries no key value.
     */
    @Override
    public boolean hasKey(CatchRecordSync entity) {
        return false;
    }

    /**
     * Returning true lets greenDAO accept update calls for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
