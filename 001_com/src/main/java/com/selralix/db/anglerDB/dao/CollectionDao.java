package com.selralix.db.anglerDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.anglerDB.model.Collection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECTION".
*/
public class CollectionDao extends AbstractDao<Collection, Void> {

    public static final String TABLENAME = "COLLECTION";

    /**
     * Properties of entity Collection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Userno = new Property(0, String.class, "userno", false, "USERNO");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property Createtime = new Property(4, Long.class, "createtime", false, "CREATETIME");
        public final static Property MyUnique = new Property(5, String.class, "myUnique", false, "MY_UNIQUE");
    }


    public CollectionDao(DaoConfig config) {
        super(config);
    }
    
    public CollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION\" (" + //
                "\"USERNO\" TEXT," + // 0: userno
                "\"TYPE\" INTEGER," + // 1: type
                "\"CONTENT\" TEXT," + // 2: content
                "\"KEY\" TEXT," + // 3: key
                "\"CREATETIME\" INTEGER," + // 4: createtime
                "\"MY_UNIQUE\" TEXT);"); // 5: myUnique
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Collection entity) {
        stmt.clearBindings();
 
        String userno = entity.getUserno();
        if (userno != null) {
            stmt.bindString(1, userno);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(5, createtime);
        }
 
        String myUnique = entity.getMyUnique();
        if (myUnique != null) {
            stmt.bindString(6, myUnique);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Collection entity) {
        stmt.clearBindings();
 
        String userno = entity.getUserno();
        if (userno != null) {
            stmt.bindString(1, userno);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(5, createtime);
        }
 
        String myUnique = entity.getMyUnique();
        if (myUnique != null) {
            stmt.bindString(6, myUnique);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Collection readEntity(Cursor cursor, int offset) {
        Collection entity = new Collection( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userno
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createtime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // myUnique
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Collection entity, int offset) {
        entity.setUserno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMyUnique(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Void updateKeyAfterInsert(Collection entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Collection entity) {
        return null;
    }

    @Override
    public boolean hasKey(Collection entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
