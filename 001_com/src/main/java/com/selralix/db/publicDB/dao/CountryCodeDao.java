package com.selralix.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.publicDB.model.CountryCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COUNTRY_CODE".
*/
public class CountryCodeDao extends AbstractDao<CountryCode, Long> {

    public static final String TABLENAME = "COUNTRY_CODE";

    /**
     * Properties of entity CountryCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Idd = new Property(2, String.class, "idd", false, "IDD");
        public final static Property En = new Property(3, String.class, "en", false, "EN");
        public final static Property Ja = new Property(4, String.class, "ja", false, "JA");
        public final static Property Zh_CN = new Property(5, String.class, "zh_CN", false, "ZH_CN");
        public final static Property Zh_TW = new Property(6, String.class, "zh_TW", false, "ZH_TW");
        public final static Property Pinyin = new Property(7, String.class, "pinyin", false, "PINYIN");
    }


    public CountryCodeDao(DaoConfig config) {
        super(config);
    }
    
    public CountryCodeDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"IDD\" TEXT," + // 2: idd
                "\"EN\" TEXT," + // 3: en
                "\"JA\" TEXT," + // 4: ja
                "\"ZH_CN\" TEXT," + // 5: zh_CN
                "\"ZH_TW\" TEXT," + // 6: zh_TW
                "\"PINYIN\" TEXT);"); // 7: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryCode entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String idd = entity.getIdd();
        if (idd != null) {
            stmt.bindString(3, idd);
        }
 
        String en = entity.getEn();
        if (en != null) {
            stmt.bindString(4, en);
        }
 
        String ja = entity.getJa();
        if (ja != null) {
            stmt.bindString(5, ja);
        }
 
        String zh_CN = entity.getZh_CN();
        if (zh_CN != null) {
            stmt.bindString(6, zh_CN);
        }
 
        String zh_TW = entity.getZh_TW();
        if (zh_TW != null) {
            stmt.bindString(7, zh_TW);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(8, pinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryCode entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String idd = entity.getIdd();
        if (idd != null) {
            stmt.bindString(3, idd);
        }
 
        String en = entity.getEn();
        if (en != null) {
            stmt.bindString(4, en);
        }
 
        String ja = entity.getJa();
        if (ja != null) {
            stmt.bindString(5, ja);
        }
 
        String zh_CN = entity.getZh_CN();
        if (zh_CN != null) {
            stmt.bindString(6, zh_CN);
        }
 
        String zh_TW = entity.getZh_TW();
        if (zh_TW != null) {
            stmt.bindString(7, zh_TW);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(8, pinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CountryCode readEntity(Cursor cursor, int offset) {
        CountryCode entity = new CountryCode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJa(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZh_CN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZh_TW(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPinyin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(CountryCode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountryCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryCode entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
