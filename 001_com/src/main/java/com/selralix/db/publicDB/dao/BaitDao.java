package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.Bait;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BAIT".
*/
public class BaitDao extends AbstractDao<Bait, Void> {

    public static final String TABLENAME = "BAIT";

    /**
     * Properties of entity Bait.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Enable = new Property(4, int.class, "enable", false, "ENABLE");
        public final static Property Createtime = new Property(5, long.class, "createtime", false, "CREATETIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ClassId = new Property(7, String.class, "classId", false, "CLASS_ID");
        public final static Property BrandId = new Property(8, String.class, "brandId", false, "BRAND_ID");
        public final static Property SeriesId = new Property(9, String.class, "seriesId", false, "SERIES_ID");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
    }


    public BaitDao(DaoConfig config) {
        super(config);
    }
    
    public BaitDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BAIT\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"IMAGE\" TEXT," + // 3: image
                "\"ENABLE\" INTEGER NOT NULL," + // 4: enable
                "\"CREATETIME\" INTEGER NOT NULL," + // 5: createtime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 6: updateTime
                "\"CLASS_ID\" TEXT," + // 7: classId
                "\"BRAND_ID\" TEXT," + // 8: brandId
                "\"SERIES_ID\" TEXT," + // 9: seriesId
                "\"SORT\" INTEGER NOT NULL);"); // 10: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bait entity) {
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
        stmt.bindLong(6, entity.getCreatetime());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(9, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(10, seriesId);
        }
        stmt.bindLong(11, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bait entity) {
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
        stmt.bindLong(6, entity.getCreatetime());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(9, brandId);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(10, seriesId);
        }
        stmt.bindLong(11, entity.getSort());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Bait readEntity(Cursor cursor, int offset) {
        Bait entity = new Bait( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.getInt(offset + 4), // enable
            cursor.getLong(offset + 5), // createtime
            cursor.getLong(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brandId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // seriesId
            cursor.getInt(offset + 10) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bait entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnable(cursor.getInt(offset + 4));
        entity.setCreatetime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrandId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSeriesId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
     }

    @Override
    protected final Void updateKeyAfterInsert(Bait entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Bait entity) {
        return null;
    }

    @Override
    public boolean hasKey(Bait entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
