package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.FishingSpots;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FISHING_SPOTS".
*/
public class FishingSpotsDao extends AbstractDao<FishingSpots, Long> {

    public static final String TABLENAME = "FISHING_SPOTS";

    /**
     * Properties of entity FishingSpots.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property Geohash = new Property(2, String.class, "geohash", false, "GEOHASH");
        public final static Property Hc = new Property(3, String.class, "hc", false, "HC");
        public final static Property Datum = new Property(4, String.class, "datum", false, "DATUM");
        public final static Property Depth = new Property(5, float.class, "depth", false, "DEPTH");
        public final static Property Distance = new Property(6, float.class, "distance", false, "DISTANCE");
    }


    public FishingSpotsDao(DaoConfig config) {
        super(config);
    }
    
    public FishingSpotsDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FISHING_SPOTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"GEOHASH\" TEXT," + // 2: geohash
                "\"HC\" TEXT," + // 3: hc
                "\"DATUM\" TEXT," + // 4: datum
                "\"DEPTH\" REAL NOT NULL," + // 5: depth
                "\"DISTANCE\" REAL NOT NULL);"); // 6: distance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISHING_SPOTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishingSpots entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(4, hc);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(5, datum);
        }
        stmt.bindDouble(6, entity.getDepth());
        stmt.bindDouble(7, entity.getDistance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FishingSpots entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(4, hc);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(5, datum);
        }
        stmt.bindDouble(6, entity.getDepth());
        stmt.bindDouble(7, entity.getDistance());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FishingSpots readEntity(Cursor cursor, int offset) {
        FishingSpots entity = new FishingSpots( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // geohash
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // datum
            cursor.getFloat(offset + 5), // depth
            cursor.getFloat(offset + 6) // distance
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FishingSpots entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGeohash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDatum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepth(cursor.getFloat(offset + 5));
        entity.setDistance(cursor.getFloat(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(FishingSpots entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FishingSpots entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FishingSpots entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
