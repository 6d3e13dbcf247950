package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.OldFishPointBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OLD_FISH_POINT_BEAN".
*/
public class OldFishPointBeanDao extends AbstractDao<OldFishPointBean, Long> {

    public static final String TABLENAME = "OLD_FISH_POINT_BEAN";

    /**
     * Properties of entity OldFishPointBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Userno = new Property(1, Long.class, "userno", false, "USERNO");
        public final static Property Spotid = new Property(2, Long.class, "spotid", false, "SPOTID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Geohash = new Property(4, String.class, "geohash", false, "GEOHASH");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property ClientTime = new Property(7, Long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Createtime = new Property(8, Long.class, "createtime", false, "CREATETIME");
        public final static Property Elevation = new Property(9, String.class, "elevation", false, "ELEVATION");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property Geology = new Property(11, String.class, "geology", false, "GEOLOGY");
        public final static Property WaterQuality = new Property(12, String.class, "waterQuality", false, "WATER_QUALITY");
        public final static Property Local = new Property(13, Integer.class, "local", false, "LOCAL");
        public final static Property Position = new Property(14, Long.class, "position", false, "POSITION");
        public final static Property Hasc = new Property(15, String.class, "hasc", false, "HASC");
        public final static Property Placeid = new Property(16, Long.class, "placeid", false, "PLACEID");
        public final static Property HasWeather = new Property(17, Integer.class, "hasWeather", false, "HAS_WEATHER");
        public final static Property IsFavor = new Property(18, Integer.class, "isFavor", false, "IS_FAVOR");
        public final static Property AddFavorTime = new Property(19, Long.class, "addFavorTime", false, "ADD_FAVOR_TIME");
        public final static Property CollectionId = new Property(20, Long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property Enable = new Property(21, Integer.class, "enable", false, "ENABLE");
    }


    public OldFishPointBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OldFishPointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_FISH_POINT_BEAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: localId
                "\"USERNO\" INTEGER," + // 1: userno
                "\"SPOTID\" INTEGER," + // 2: spotid
                "\"NAME\" TEXT," + // 3: name
                "\"GEOHASH\" TEXT," + // 4: geohash
                "\"TYPE\" INTEGER," + // 5: type
                "\"STATUS\" INTEGER," + // 6: status
                "\"CLIENT_TIME\" INTEGER," + // 7: clientTime
                "\"CREATETIME\" INTEGER," + // 8: createtime
                "\"ELEVATION\" TEXT," + // 9: elevation
                "\"REMARK\" TEXT," + // 10: remark
                "\"GEOLOGY\" TEXT," + // 11: geology
                "\"WATER_QUALITY\" TEXT," + // 12: waterQuality
                "\"LOCAL\" INTEGER," + // 13: local
                "\"POSITION\" INTEGER," + // 14: position
                "\"HASC\" TEXT," + // 15: hasc
                "\"PLACEID\" INTEGER," + // 16: placeid
                "\"HAS_WEATHER\" INTEGER," + // 17: hasWeather
                "\"IS_FAVOR\" INTEGER," + // 18: isFavor
                "\"ADD_FAVOR_TIME\" INTEGER," + // 19: addFavorTime
                "\"COLLECTION_ID\" INTEGER," + // 20: collectionId
                "\"ENABLE\" INTEGER);"); // 21: enable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_FISH_POINT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldFishPointBean entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        Long spotid = entity.getSpotid();
        if (spotid != null) {
            stmt.bindLong(3, spotid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(5, geohash);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Long clientTime = entity.getClientTime();
        if (clientTime != null) {
            stmt.bindLong(8, clientTime);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(9, createtime);
        }
 
        String elevation = entity.getElevation();
        if (elevation != null) {
            stmt.bindString(10, elevation);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        String geology = entity.getGeology();
        if (geology != null) {
            stmt.bindString(12, geology);
        }
 
        String waterQuality = entity.getWaterQuality();
        if (waterQuality != null) {
            stmt.bindString(13, waterQuality);
        }
 
        Integer local = entity.getLocal();
        if (local != null) {
            stmt.bindLong(14, local);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(15, position);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(16, hasc);
        }
 
        Long placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindLong(17, placeid);
        }
 
        Integer hasWeather = entity.getHasWeather();
        if (hasWeather != null) {
            stmt.bindLong(18, hasWeather);
        }
 
        Integer isFavor = entity.getIsFavor();
        if (isFavor != null) {
            stmt.bindLong(19, isFavor);
        }
 
        Long addFavorTime = entity.getAddFavorTime();
        if (addFavorTime != null) {
            stmt.bindLong(20, addFavorTime);
        }
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(21, collectionId);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(22, enable);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldFishPointBean entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        Long spotid = entity.getSpotid();
        if (spotid != null) {
            stmt.bindLong(3, spotid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(5, geohash);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Long clientTime = entity.getClientTime();
        if (clientTime != null) {
            stmt.bindLong(8, clientTime);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(9, createtime);
        }
 
        String elevation = entity.getElevation();
        if (elevation != null) {
            stmt.bindString(10, elevation);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        String geology = entity.getGeology();
        if (geology != null) {
            stmt.bindString(12, geology);
        }
 
        String waterQuality = entity.getWaterQuality();
        if (waterQuality != null) {
            stmt.bindString(13, waterQuality);
        }
 
        Integer local = entity.getLocal();
        if (local != null) {
            stmt.bindLong(14, local);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(15, position);
        }
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(16, hasc);
        }
 
        Long placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindLong(17, placeid);
        }
 
        Integer hasWeather = entity.getHasWeather();
        if (hasWeather != null) {
            stmt.bindLong(18, hasWeather);
        }
 
        Integer isFavor = entity.getIsFavor();
        if (isFavor != null) {
            stmt.bindLong(19, isFavor);
        }
 
        Long addFavorTime = entity.getAddFavorTime();
        if (addFavorTime != null) {
            stmt.bindLong(20, addFavorTime);
        }
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(21, collectionId);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(22, enable);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OldFishPointBean readEntity(Cursor cursor, int offset) {
        OldFishPointBean entity = new OldFishPointBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userno
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // spotid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // geohash
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // clientTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // elevation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // geology
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // waterQuality
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // local
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // position
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // hasc
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // placeid
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // hasWeather
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // isFavor
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // addFavorTime
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // collectionId
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // enable
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldFishPointBean entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserno(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpotid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGeohash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClientTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreatetime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setElevation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGeology(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWaterQuality(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocal(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPosition(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setHasc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlaceid(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setHasWeather(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsFavor(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setAddFavorTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCollectionId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setEnable(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(OldFishPointBean entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OldFishPointBean entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldFishPointBean entity) {
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
