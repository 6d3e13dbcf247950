package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.EquipmentsCombo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EQUIPMENTS_COMBO".
*/
public class EquipmentsComboDao extends AbstractDao<EquipmentsCombo, Long> {

    public static final String TABLENAME = "EQUIPMENTS_COMBO";

    /**
     * Properties of entity EquipmentsCombo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Userno = new Property(0, long.class, "userno", false, "USERNO");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Equipments = new Property(2, String.class, "equipments", false, "EQUIPMENTS");
        public final static Property ComboId = new Property(3, long.class, "comboId", false, "COMBO_ID");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Enable = new Property(5, int.class, "enable", false, "ENABLE");
        public final static Property Id = new Property(6, Long.class, "id", true, "_id");
    }


    public EquipmentsComboDao(DaoConfig config) {
        super(config);
    }
    
    public EquipmentsComboDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EQUIPMENTS_COMBO\" (" + //
                "\"USERNO\" INTEGER NOT NULL," + // 0: userno
                "\"NAME\" TEXT," + // 1: name
                "\"EQUIPMENTS\" TEXT," + // 2: equipments
                "\"COMBO_ID\" INTEGER NOT NULL," + // 3: comboId
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 4: updateTime
                "\"ENABLE\" INTEGER NOT NULL," + // 5: enable
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 6: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EQUIPMENTS_COMBO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EquipmentsCombo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserno());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String equipments = entity.getEquipments();
        if (equipments != null) {
            stmt.bindString(3, equipments);
        }
        stmt.bindLong(4, entity.getComboId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEnable());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(7, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EquipmentsCombo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserno());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String equipments = entity.getEquipments();
        if (equipments != null) {
            stmt.bindString(3, equipments);
        }
        stmt.bindLong(4, entity.getComboId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEnable());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(7, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }    

    @Override
    public EquipmentsCombo readEntity(Cursor cursor, int offset) {
        EquipmentsCombo entity = new EquipmentsCombo( //
            cursor.getLong(offset + 0), // userno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // equipments
            cursor.getLong(offset + 3), // comboId
            cursor.getLong(offset + 4), // updateTime
            cursor.getInt(offset + 5), // enable
            cursor.getLong(offset + 6) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EquipmentsCombo entity, int offset) {
        entity.setUserno(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquipments(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComboId(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setEnable(cursor.getInt(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(EquipmentsCombo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EquipmentsCombo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EquipmentsCombo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
