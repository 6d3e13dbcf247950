package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.Equipment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EQUIPMENT".
*/
public class EquipmentDao extends AbstractDao<Equipment, Void> {

    public static final String TABLENAME = "EQUIPMENT";

    /**
     * Properties of entity Equipment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Enable = new Property(4, int.class, "enable", false, "ENABLE");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property LgClassId = new Property(7, String.class, "lgClassId", false, "LG_CLASS_ID");
        public final static Property SmClassId = new Property(8, String.class, "smClassId", false, "SM_CLASS_ID");
        public final static Property BrandId = new Property(9, String.class, "brandId", false, "BRAND_ID");
        public final static Property SeriesId = new Property(10, String.class, "seriesId", false, "SERIES_ID");
        public final static Property BrandLangs = new Property(11, String.class, "brandLangs", false, "BRAND_LANGS");
    }


    public EquipmentDao(DaoConfig config) {
        super(config);
    }
    
    public EquipmentDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EQUIPMENT\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"IMAGE\" TEXT," + // 3: image
                "\"ENABLE\" INTEGER NOT NULL," + // 4: enable
                "\"SORT\" INTEGER NOT NULL," + // 5: sort
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 6: updateTime
                "\"LG_CLASS_ID\" TEXT," + // 7: lgClassId
                "\"SM_CLASS_ID\" TEXT," + // 8: smClassId
                "\"BRAND_ID\" TEXT," + // 9: brandId
                "\"SERIES_ID\" TEXT," + // 10: seriesId
                "\"BRAND_LANGS\" TEXT);"); // 11: brandLangs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EQUIPMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Equipment entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getEnable());
        stmt.bindLong(6, entity.getSort());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String lgClassId = entity.getLgClassId();
        if (lgClassId != null) {
            stmt.bindString(8, lgClassId);
        }
 
        String smClassId = entity.getSmClassId();
        if (smClassId != null) {
            stmt.bindString(9, smClassId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(10, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(11, seriesId);
        }
 
        String brandLangs = entity.getBrandLangs();
        if (brandLangs != null) {
            stmt.bindString(12, brandLangs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Equipment entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getEnable());
        stmt.bindLong(6, entity.getSort());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String lgClassId = entity.getLgClassId();
        if (lgClassId != null) {
            stmt.bindString(8, lgClassId);
        }
 
        String smClassId = entity.getSmClassId();
        if (smClassId != null) {
            stmt.bindString(9, smClassId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(10, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(11, seriesId);
        }
 
        String brandLangs = entity.getBrandLangs();
        if (brandLangs != null) {
            stmt.bindString(12, brandLangs);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Equipment readEntity(Cursor cursor, int offset) {
        Equipment entity = new Equipment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.getInt(offset + 4), // enable
            cursor.getInt(offset + 5), // sort
            cursor.getLong(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lgClassId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smClassId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brandId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // seriesId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // brandLangs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Equipment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnable(cursor.getInt(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setLgClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmClassId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrandId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeriesId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBrandLangs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Void updateKeyAfterInsert(Equipment entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Equipment entity) {
        return null;
    }

    @Override
    public boolean hasKey(Equipment entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
