package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.OfflinePackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OFFLINE_PACKAGE".
*/
public class OfflinePackageDao extends AbstractDao<OfflinePackage, Void> {

    public static final String TABLENAME = "OFFLINE_PACKAGE";

    /**
     * Properties of entity OfflinePackage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Hasc = new Property(2, String.class, "hasc", false, "HASC");
        public final static Property Geohash = new Property(3, String.class, "geohash", false, "GEOHASH");
        public final static Property CnName = new Property(4, String.class, "cnName", false, "CN_NAME");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property TidalId = new Property(7, long.class, "tidalId", false, "TIDAL_ID");
    }


    public OfflinePackageDao(DaoConfig config) {
        super(config);
    }
    
    public OfflinePackageDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_PACKAGE\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"HASC\" TEXT," + // 2: hasc
                "\"GEOHASH\" TEXT," + // 3: geohash
                "\"CN_NAME\" TEXT," + // 4: cnName
                "\"LONGITUDE\" REAL NOT NULL," + // 5: longitude
                "\"LATITUDE\" REAL NOT NULL," + // 6: latitude
                "\"TIDAL_ID\" INTEGER NOT NULL);"); // 7: tidalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_PACKAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflinePackage entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getType());
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(3, hasc);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(4, geohash);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(5, cnName);
        }
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindLong(8, entity.getTidalId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflinePackage entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getType());
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(3, hasc);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(4, geohash);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(5, cnName);
        }
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindLong(8, entity.getTidalId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public OfflinePackage readEntity(Cursor cursor, int offset) {
        OfflinePackage entity = new OfflinePackage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hasc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // geohash
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cnName
            cursor.getDouble(offset + 5), // longitude
            cursor.getDouble(offset + 6), // latitude
            cursor.getLong(offset + 7) // tidalId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflinePackage entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setHasc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGeohash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setTidalId(cursor.getLong(offset + 7));
     }

    @Override
    protected final Void updateKeyAfterInsert(OfflinePackage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OfflinePackage entity) {
        return null;
    }

    @Override
    public boolean hasKey(OfflinePackage entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
