/*
 * Maps SyncEquipments objects to rows of the SYNC_EQUIPMENTS SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads copy the
 * entity's seven fields into statement parameters 1 to 7 for writes, and the readEntity overloads
 * copy cursor columns back starting at an offset the caller gives. The entity has no primary key,
 * so the key type is Void and every key method answers null or false. Properties, the CREATE
 * statement, the bind indexes and the cursor offsets all share one column order and must change
 * together.
 */
package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.SyncEquipments;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYNC_EQUIPMENTS".
*/
public class SyncEquipmentsDao extends AbstractDao<SyncEquipments, Void> {

    public static final String TABLENAME = "SYNC_EQUIPMENTS";

    /**
     * Properties of entity SyncEquipments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserEquipmentId = new Property(0, String.class, "userEquipmentId", false, "USER_EQUIPMENT_ID");
        public final static Property Userno = new Property(1, long.class, "userno", false, "USERNO");
        public final static Property EquipmentId = new Property(2, String.class, "equipmentId", false, "EQUIPMENT_ID");
        public final static Property CustomEquipment = new Property(3, String.class, "customEquipment", false, "CUSTOM_EQUIPMENT");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Enable = new Property(5, int.class, "enable", false, "ENABLE");
        public final static Property LgClassId = new Property(6, String.class, "lgClassId", false, "LG_CLASS_ID");
    }


    public SyncEquipmentsDao(DaoConfig config) {
        super(config);
    }
    
    public SyncEquipmentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USERNO is declared NOT NULL. The closing UNIQUE constraint makes SQLite reject an
        // insert that repeats an existing USERNO and EQUIPMENT_ID pair.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_EQUIPMENTS\" (" + //
                "\"USER_EQUIPMENT_ID\" TEXT," + // 0: userEquipmentId
                "\"USERNO\" INTEGER NOT NULL," + // 1: userno
                "\"EQUIPMENT_ID\" TEXT," + // 2: equipmentId
                "\"CUSTOM_EQUIPMENT\" TEXT," + // 3: customEquipment
                "\"UPDATE_TIME\" INTEGER," + // 4: updateTime
                "\"ENABLE\" INTEGER," + // 5: enable
                "\"LG_CLASS_ID\" TEXT," + // 6: lgClassId
                "UNIQUE('USERNO','EQUIPMENT_ID'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_EQUIPMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncEquipments entity) {
        // The statement is reused across entities. A null String field is skipped below, so
        // without this clear it would keep the previous entity's value instead of being written as
        // NULL.
        stmt.clearBindings();
 
        String userEquipmentId = entity.getUserEquipmentId();
        if (userEquipmentId != null) {
            stmt.bindString(1, userEquipmentId);
        }
        // userno, updateTime and enable are primitives, so they are always bound and this path
        // never writes NULL to their columns.
        stmt.bindLong(2, entity.getUserno());
 
        String equipmentId = entity.getEquipmentId();
        if (equipmentId != null) {
            stmt.bindString(3, equipmentId);
        }
 
        String customEquipment = entity.getCustomEquipment();
        if (customEquipment != null) {
            stmt.bindString(4, customEquipment);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEnable());
 
        String lgClassId = entity.getLgClassId();
        if (lgClassId != null) {
            stmt.bindString(7, lgClassId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncEquipments entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two
        // must stay in step or writes would differ by path.
        stmt.clearBindings();
 
        String userEquipmentId = entity.getUserEquipmentId();
        if (userEquipmentId != null) {
            stmt.bindString(1, userEquipmentId);
        }
        stmt.bindLong(2, entity.getUserno());
 
        String equipmentId = entity.getEquipmentId();
        if (equipmentId != null) {
            stmt.bindString(3, equipmentId);
        }
 
        String customEquipment = entity.getCustomEquipment();
        if (customEquipment != null) {
            stmt.bindString(4, customEquipment);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEnable());
 
        String lgClassId = entity.getLgClassId();
        if (lgClassId != null) {
            stmt.bindString(7, lgClassId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SyncEquipments readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin. For example, offset 3
        // reads userEquipmentId from column 3 and lgClassId from column 9. Only the String columns
        // are checked with isNull.
        SyncEquipments entity = new SyncEquipments( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userEquipmentId
            cursor.getLong(offset + 1), // userno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // equipmentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customEquipment
            cursor.getLong(offset + 4), // updateTime
            cursor.getInt(offset + 5), // enable
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // lgClassId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncEquipments entity, int offset) {
        // Overwrites every field of an existing instance, using the same column mapping as the
        // constructor path.
        entity.setUserEquipmentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserno(cursor.getLong(offset + 1));
        entity.setEquipmentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomEquipment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setEnable(cursor.getInt(offset + 5));
        entity.setLgClassId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SyncEquipments entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SyncEquipments entity) {
        // With no key, no entity can be identified or looked up by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SyncEquipments entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
