package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.SysMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_MSG".
*/
public class SysMsgDao extends AbstractDao<SysMsg, Long> {

    public static final String TABLENAME = "SYS_MSG";

    /**
     * Properties of entity SysMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property OptionsStr = new Property(4, String.class, "optionsStr", false, "OPTIONS_STR");
        public final static Property Createtime = new Property(5, Long.class, "createtime", false, "CREATETIME");
        public final static Property Userno = new Property(6, Long.class, "userno", false, "USERNO");
        public final static Property IsRead = new Property(7, Boolean.class, "isRead", false, "IS_READ");
        public final static Property ListType = new Property(8, int.class, "listType", false, "LIST_TYPE");
        public final static Property StyleNo = new Property(9, int.class, "styleNo", false, "STYLE_NO");
        public final static Property GotoPageNo = new Property(10, int.class, "gotoPageNo", false, "GOTO_PAGE_NO");
    }


    public SysMsgDao(DaoConfig config) {
        super(config);
    }
    
    public SysMsgDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"KEY\" TEXT," + // 3: key
                "\"OPTIONS_STR\" TEXT," + // 4: optionsStr
                "\"CREATETIME\" INTEGER," + // 5: createtime
                "\"USERNO\" INTEGER," + // 6: userno
                "\"IS_READ\" INTEGER," + // 7: isRead
                "\"LIST_TYPE\" INTEGER NOT NULL," + // 8: listType
                "\"STYLE_NO\" INTEGER NOT NULL," + // 9: styleNo
                "\"GOTO_PAGE_NO\" INTEGER NOT NULL);"); // 10: gotoPageNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysMsg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        String optionsStr = entity.getOptionsStr();
        if (optionsStr != null) {
            stmt.bindString(5, optionsStr);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(6, createtime);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(7, userno);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(8, isRead ? 1L: 0L);
        }
        stmt.bindLong(9, entity.getListType());
        stmt.bindLong(10, entity.getStyleNo());
        stmt.bindLong(11, entity.getGotoPageNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysMsg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
 
        String optionsStr = entity.getOptionsStr();
        if (optionsStr != null) {
            stmt.bindString(5, optionsStr);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(6, createtime);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(7, userno);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(8, isRead ? 1L: 0L);
        }
        stmt.bindLong(9, entity.getListType());
        stmt.bindLong(10, entity.getStyleNo());
        stmt.bindLong(11, entity.getGotoPageNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysMsg readEntity(Cursor cursor, int offset) {
        SysMsg entity = new SysMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // optionsStr
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createtime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userno
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isRead
            cursor.getInt(offset + 8), // listType
            cursor.getInt(offset + 9), // styleNo
            cursor.getInt(offset + 10) // gotoPageNo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptionsStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatetime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserno(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsRead(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setListType(cursor.getInt(offset + 8));
        entity.setStyleNo(cursor.getInt(offset + 9));
        entity.setGotoPageNo(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(SysMsg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SysMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysMsg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
