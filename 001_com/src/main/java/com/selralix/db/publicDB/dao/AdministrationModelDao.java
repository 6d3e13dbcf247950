package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.AdministrationModel;

import org.greenrobot.greendao.AbstractDao;
import com.selralix.db.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADMINISTRATION_MODEL".
*/
public class AdministrationModelDao extends AbstractDao<AdministrationModel, Long> {

    public static final String TABLENAME = "ADMINISTRATION_MODEL";

    /**
     * Properties of entity AdministrationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property enName = new Property(1, String.class, "enName", false, "EN_NAME");
        public final static Property cnName = new Property(2, String.class, "cnName", false, "CN_NAME");
        public final static Property localName = new Property(3, String.class, "localName", false, "LOCAL_NAME");
        public final static Property last = new Property(4, int.class, "last", false, "LAST");
        public final static Property channel = new Property(5, int.class, "channel", false, "CHANNEL");
        public final static Property hasc = new Property(6, String.class, "hasc", false, "HASC");
        public final static Property lang = new Property(7, String.class, "lang", false, "LANG");
        public final static Property waters = new Property(8, int.class, "waters", false, "WATERS");
        public final static Property latlng = new Property(9, String.class, "latlng", false, "LATLNG");
        public final static Property pinyin = new Property(10, String.class, "pinyin", false, "PINYIN");
    }


    public AdministrationModelDao(DaoConfig config) {
        super(config);
    }
    
    public AdministrationModelDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADMINISTRATION_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"EN_NAME\" TEXT," + // 1: enName
                "\"CN_NAME\" TEXT," + // 2: cnName
                "\"LOCAL_NAME\" TEXT," + // 3: localName
                "\"LAST\" INTEGER NOT NULL," + // 4: last
                "\"CHANNEL\" INTEGER NOT NULL," + // 5: channel
                "\"HASC\" TEXT," + // 6: hasc
                "\"LANG\" TEXT," + // 7: lang
                "\"WATERS\" INTEGER NOT NULL," + // 8: waters
                "\"LATLNG\" TEXT," + // 9: latlng
                "\"PINYIN\" TEXT);"); // 10: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADMINISTRATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdministrationModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(2, enName);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(3, cnName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(4, localName);
        }
        stmt.bindLong(5, entity.getLast());
        stmt.bindLong(6, entity.getChannel());
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(7, hasc);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(8, lang);
        }
        stmt.bindLong(9, entity.getWaters());
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(10, latlng);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdministrationModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(2, enName);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(3, cnName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(4, localName);
        }
        stmt.bindLong(5, entity.getLast());
        stmt.bindLong(6, entity.getChannel());
 
        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(7, hasc);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(8, lang);
        }
        stmt.bindLong(9, entity.getWaters());
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(10, latlng);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdministrationModel readEntity(Cursor cursor, int offset) {
        AdministrationModel entity = new AdministrationModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // enName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cnName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localName
            cursor.getInt(offset + 4), // last
            cursor.getInt(offset + 5), // channel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hasc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lang
            cursor.getInt(offset + 8), // waters
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // latlng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // pinyin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdministrationModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast(cursor.getInt(offset + 4));
        entity.setChannel(cursor.getInt(offset + 5));
        entity.setHasc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLang(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWaters(cursor.getInt(offset + 8));
        entity.setLatlng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPinyin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(AdministrationModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdministrationModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdministrationModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
