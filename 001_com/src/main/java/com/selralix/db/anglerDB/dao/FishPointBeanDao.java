package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.FishPointBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FISH_POINT_BEAN_NEW".
*/
public class FishPointBeanDao extends AbstractDao<FishPointBean, Long> {

    public static final String TABLENAME = "FISH_POINT_BEAN_NEW";

    /**
     * Properties of entity FishPointBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Geohash = new Property(0, String.class, "geohash", false, "GEOHASH");
        public final static Property Hasc = new Property(1, String.class, "hasc", false, "HASC");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Userno = new Property(7, long.class, "userno", false, "USERNO");
        public final static Property Spotid = new Property(8, long.class, "spotid", false, "SPOTID");
        public final static Property Id = new Property(9, Long.class, "id", true, "_id");
        public final static Property Position = new Property(10, Long.class, "position", false, "POSITION");
        public final static Property Lat = new Property(11, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(12, double.class, "lng", false, "LNG");
        public final static Property Nickname = new Property(13, String.class, "nickname", false, "NICKNAME");
        public final static Property LocalId = new Property(14, Long.class, "localId", false, "LOCAL_ID");
        public final static Property Placeid = new Property(15, Long.class, "placeid", false, "PLACEID");
        public final static Property CollectionId = new Property(16, Long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property ElevationMax = new Property(17, Integer.class, "elevationMax", false, "ELEVATION_MAX");
        public final static Property ElevationMin = new Property(18, Integer.class, "elevationMin", false, "ELEVATION_MIN");
        public final static Property Geology = new Property(19, String.class, "geology", false, "GEOLOGY");
        public final static Property WaterQuality = new Property(20, String.class, "waterQuality", false, "WATER_QUALITY");
        public final static Property HasWeather = new Property(21, Integer.class, "hasWeather", false, "HAS_WEATHER");
        public final static Property IsFavor = new Property(22, Integer.class, "isFavor", false, "IS_FAVOR");
        public final static Property IsLocal = new Property(23, Integer.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsPublic = new Property(24, Integer.class, "isPublic", false, "IS_PUBLIC");
        public final static Property Local = new Property(25, Integer.class, "local", false, "LOCAL");
        public final static Property Enable = new Property(26, Integer.class, "enable", false, "ENABLE");
        public final static Property ClientTime = new Property(27, Long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Createtime = new Property(28, Long.class, "createtime", false, "CREATETIME");
    }


    public FishPointBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FishPointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FISH_POINT_BEAN_NEW\" (" + //
                "\"GEOHASH\" TEXT," + // 0: geohash
                "\"HASC\" TEXT," + // 1: hasc
                "\"NAME\" TEXT," + // 2: name
                "\"REMARK\" TEXT," + // 3: remark
                "\"STATUS\" INTEGER," + // 4: status
                "\"TYPE\" INTEGER," + // 5: type
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 6: updateTime
                "\"USERNO\" INTEGER NOT NULL," + // 7: userno
                "\"SPOTID\" INTEGER NOT NULL," + // 8: spotid
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 9: id
                "\"POSITION\" INTEGER," + // 10: position
                "\"LAT\" REAL NOT NULL," + // 11: lat
                "\"LNG\" REAL NOT NULL," + // 12: lng
                "\"NICKNAME\" TEXT," + // 13: nickname
                "\"LOCAL_ID\" INTEGER," + // 14: localId
                "\"PLACEID\" INTEGER," + // 15: placeid
                "\"COLLECTION_ID\" INTEGER," + // 16: collectionId
                "\"ELEVATION_MAX\" INTEGER," + // 17: elevationMax
                "\"ELEVATION_MIN\" INTEGER," + // 18: elevationMin
                "\"GEOLOGY\" TEXT," + // 19: geology
                "\"WATER_QUALITY\" TEXT," + // 20: waterQuality
                "\"HAS_WEATHER\" INTEGER," + // 21: hasWeather
                "\"IS_FAVOR\" INTEGER," + // 22: isFavor
                "\"IS_LOCAL\" INTEGER," + // 23: isLocal
                "\"IS_PUBLIC\" INTEGER," + // 24: isPublic
                "\"LOCAL\" INTEGER," + // 25: local
                "\"ENABLE\" INTEGER," + // 26: enable
                "\"CLIENT_TIME\" INTEGER," + // 27: clientTime
                "\"CREATETIME\" INTEGER);"); // 28: createtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISH_POINT_BEAN_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishPointBean entity) {
        stmt.clearBindings();
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(1, geohash);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(2, hasc);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUserno());
        stmt.bindLong(9, entity.getSpotid());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(10, id);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(11, position);
        }
        stmt.bindDouble(12, entity.getLat());
        stmt.bindDouble(13, entity.getLng());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(15, localId);
        }
 
        Long placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindLong(16, placeid);
        }
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(17, collectionId);
        }
 
        Integer elevationMax = entity.getElevationMax();
        if (elevationMax != null) {
            stmt.bindLong(18, elevationMax);
        }
 
        Integer elevationMin = entity.getElevationMin();
        if (elevationMin != null) {
            stmt.bindLong(19, elevationMin);
        }
 
        String geology = entity.getGeology();
        if (geology != null) {
            stmt.bindString(20, geology);
        }
 
        String waterQuality = entity.getWaterQuality();
        if (waterQuality != null) {
            stmt.bindString(21, waterQuality);
        }
 
        Integer hasWeather = entity.getHasWeather();
        if (hasWeather != null) {
            stmt.bindLong(22, hasWeather);
        }
 
        Integer isFavor = entity.getIsFavor();
        if (isFavor != null) {
            stmt.bindLong(23, isFavor);
        }
 
        Integer isLocal = entity.getIsLocal();
        if (isLocal != null) {
            stmt.bindLong(24, isLocal);
        }
 
        Integer isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindLong(25, isPublic);
        }
 
        Integer local = entity.getLocal();
        if (local != null) {
            stmt.bindLong(26, local);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(27, enable);
        }
 
        Long clientTime = entity.getClientTime();
        if (clientTime != null) {
            stmt.bindLong(28, clientTime);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(29, createtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FishPointBean entity) {
        stmt.clearBindings();
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(1, geohash);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(2, hasc);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getUserno());
        stmt.bindLong(9, entity.getSpotid());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(10, id);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(11, position);
        }
        stmt.bindDouble(12, entity.getLat());
        stmt.bindDouble(13, entity.getLng());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(15, localId);
        }
 
        Long placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindLong(16, placeid);
        }
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(17, collectionId);
        }
 
        Integer elevationMax = entity.getElevationMax();
        if (elevationMax != null) {
            stmt.bindLong(18, elevationMax);
        }
 
        Integer elevationMin = entity.getElevationMin();
        if (elevationMin != null) {
            stmt.bindLong(19, elevationMin);
        }
 
        String geology = entity.getGeology();
        if (geology != null) {
            stmt.bindString(20, geology);
        }
 
        String waterQuality = entity.getWaterQuality();
        if (waterQuality != null) {
            stmt.bindString(21, waterQuality);
        }
 
        Integer hasWeather = entity.getHasWeather();
        if (hasWeather != null) {
            stmt.bindLong(22, hasWeather);
        }
 
        Integer isFavor = entity.getIsFavor();
        if (isFavor != null) {
            stmt.bindLong(23, isFavor);
        }
 
        Integer isLocal = entity.getIsLocal();
        if (isLocal != null) {
            stmt.bindLong(24, isLocal);
        }
 
        Integer isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindLong(25, isPublic);
        }
 
        Integer local = entity.getLocal();
        if (local != null) {
            stmt.bindLong(26, local);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(27, enable);
        }
 
        Long clientTime = entity.getClientTime();
        if (clientTime != null) {
            stmt.bindLong(28, clientTime);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(29, createtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
    }    

    @Override
    public FishPointBean readEntity(Cursor cursor, int offset) {
        FishPointBean entity = new FishPointBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FishPointBean entity, int offset) {
        entity.setGeohash(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHasc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setUserno(cursor.getLong(offset + 7));
        entity.setSpotid(cursor.getLong(offset + 8));
        entity.setId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLat(cursor.getDouble(offset + 11));
        entity.setLng(cursor.getDouble(offset + 12));
        entity.setNickname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPlaceid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCollectionId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setElevationMax(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setElevationMin(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setGeology(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWaterQuality(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHasWeather(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setIsFavor(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setIsLocal(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setIsPublic(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setLocal(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setEnable(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setClientTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setCreatetime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
     }

    @Override
    protected final Long updateKeyAfterInsert(FishPointBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FishPointBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FishPointBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
