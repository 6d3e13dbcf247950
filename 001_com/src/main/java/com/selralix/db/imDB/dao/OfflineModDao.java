package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.OfflineMod;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OFFLINE_MOD".
*/
public class OfflineModDao extends AbstractDao<OfflineMod, Long> {

    public static final String TABLENAME = "OFFLINE_MOD";

    /**
     * Properties of entity OfflineMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Flag = new Property(2, int.class, "flag", false, "FLAG");
        public final static Property From = new Property(3, long.class, "from", false, "FROM");
        public final static Property FromNickname = new Property(4, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property FromPhoto = new Property(5, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property Reason = new Property(6, String.class, "reason", false, "REASON");
        public final static Property Owner = new Property(7, long.class, "owner", false, "OWNER");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }


    public OfflineModDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineModDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_MOD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"FLAG\" INTEGER NOT NULL," + // 2: flag
                "\"FROM\" INTEGER NOT NULL," + // 3: from
                "\"FROM_NICKNAME\" TEXT," + // 4: fromNickname
                "\"FROM_PHOTO\" TEXT," + // 5: fromPhoto
                "\"REASON\" TEXT," + // 6: reason
                "\"OWNER\" INTEGER NOT NULL," + // 7: owner
                "\"TIME\" INTEGER NOT NULL);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_MOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineMod entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getFrom());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(5, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(6, fromPhoto);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }
        stmt.bindLong(8, entity.getOwner());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineMod entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getFrom());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(5, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(6, fromPhoto);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }
        stmt.bindLong(8, entity.getOwner());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OfflineMod readEntity(Cursor cursor, int offset) {
        OfflineMod entity = new OfflineMod();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineMod entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
        entity.setFrom(cursor.getLong(offset + 3));
        entity.setFromNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwner(cursor.getLong(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(OfflineMod entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OfflineMod entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineMod entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
