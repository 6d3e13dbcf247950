package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.ChatSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_SESSION".
*/
public class ChatSessionDao extends AbstractDao<ChatSession, Long> {

    public static final String TABLENAME = "CHAT_SESSION";

    /**
     * Properties of entity ChatSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property TopTime = new Property(2, Long.class, "topTime", false, "TOP_TIME");
        public final static Property FromNumber = new Property(3, Long.class, "fromNumber", false, "FROM_NUMBER");
        public final static Property FromName = new Property(4, String.class, "fromName", false, "FROM_NAME");
        public final static Property FromPhoto = new Property(5, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property MsgType = new Property(6, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgText = new Property(7, String.class, "msgText", false, "MSG_TEXT");
        public final static Property MsgCount = new Property(8, Integer.class, "msgCount", false, "MSG_COUNT");
        public final static Property Owner = new Property(9, Long.class, "owner", false, "OWNER");
        public final static Property ChatType = new Property(10, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property ChatBg = new Property(11, String.class, "chatBg", false, "CHAT_BG");
        public final static Property CsMerchantNo = new Property(12, long.class, "csMerchantNo", false, "CS_MERCHANT_NO");
        public final static Property CsMerchantName = new Property(13, String.class, "csMerchantName", false, "CS_MERCHANT_NAME");
        public final static Property CsShopNo = new Property(14, long.class, "csShopNo", false, "CS_SHOP_NO");
        public final static Property CsShopName = new Property(15, String.class, "csShopName", false, "CS_SHOP_NAME");
        public final static Property CsShopPhoto = new Property(16, String.class, "csShopPhoto", false, "CS_SHOP_PHOTO");
        public final static Property Working = new Property(17, int.class, "working", false, "WORKING");
        public final static Property MsgTime = new Property(18, long.class, "msgTime", false, "MSG_TIME");
    }


    public ChatSessionDao(DaoConfig config) {
        super(config);
    }
    
    public ChatSessionDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"TOP_TIME\" INTEGER," + // 2: topTime
                "\"FROM_NUMBER\" INTEGER," + // 3: fromNumber
                "\"FROM_NAME\" TEXT," + // 4: fromName
                "\"FROM_PHOTO\" TEXT," + // 5: fromPhoto
                "\"MSG_TYPE\" INTEGER," + // 6: msgType
                "\"MSG_TEXT\" TEXT," + // 7: msgText
                "\"MSG_COUNT\" INTEGER," + // 8: msgCount
                "\"OWNER\" INTEGER," + // 9: owner
                "\"CHAT_TYPE\" INTEGER," + // 10: chatType
                "\"CHAT_BG\" TEXT," + // 11: chatBg
                "\"CS_MERCHANT_NO\" INTEGER NOT NULL," + // 12: csMerchantNo
                "\"CS_MERCHANT_NAME\" TEXT," + // 13: csMerchantName
                "\"CS_SHOP_NO\" INTEGER NOT NULL," + // 14: csShopNo
                "\"CS_SHOP_NAME\" TEXT," + // 15: csShopName
                "\"CS_SHOP_PHOTO\" TEXT," + // 16: csShopPhoto
                "\"WORKING\" INTEGER NOT NULL," + // 17: working
                "\"MSG_TIME\" INTEGER NOT NULL);"); // 18: msgTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatSession entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(3, topTime);
        }
 
        Long fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindLong(4, fromNumber);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(6, fromPhoto);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(7, msgType);
        }
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(8, msgText);
        }
 
        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(9, msgCount);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(10, owner);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(11, chatType);
        }
 
        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(12, chatBg);
        }
        stmt.bindLong(13, entity.getCsMerchantNo());
 
        String csMerchantName = entity.getCsMerchantName();
        if (csMerchantName != null) {
            stmt.bindString(14, csMerchantName);
        }
        stmt.bindLong(15, entity.getCsShopNo());
 
        String csShopName = entity.getCsShopName();
        if (csShopName != null) {
            stmt.bindString(16, csShopName);
        }
 
        String csShopPhoto = entity.getCsShopPhoto();
        if (csShopPhoto != null) {
            stmt.bindString(17, csShopPhoto);
        }
        stmt.bindLong(18, entity.getWorking());
        stmt.bindLong(19, entity.getMsgTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatSession entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(3, topTime);
        }
 
        Long fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindLong(4, fromNumber);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(6, fromPhoto);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(7, msgType);
        }
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(8, msgText);
        }
 
        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(9, msgCount);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(10, owner);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(11, chatType);
        }
 
        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(12, chatBg);
        }
        stmt.bindLong(13, entity.getCsMerchantNo());
 
        String csMerchantName = entity.getCsMerchantName();
        if (csMerchantName != null) {
            stmt.bindString(14, csMerchantName);
        }
        stmt.bindLong(15, entity.getCsShopNo());
 
        String csShopName = entity.getCsShopName();
        if (csShopName != null) {
            stmt.bindString(16, csShopName);
        }
 
        String csShopPhoto = entity.getCsShopPhoto();
        if (csShopPhoto != null) {
            stmt.bindString(17, csShopPhoto);
        }
        stmt.bindLong(18, entity.getWorking());
        stmt.bindLong(19, entity.getMsgTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatSession readEntity(Cursor cursor, int offset) {
        ChatSession entity = new ChatSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // topTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fromNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromPhoto
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // msgType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgText
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // msgCount
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // owner
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // chatType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // chatBg
            cursor.getLong(offset + 12), // csMerchantNo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // csMerchantName
            cursor.getLong(offset + 14), // csShopNo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // csShopName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // csShopPhoto
            cursor.getInt(offset + 17), // working
            cursor.getLong(offset + 18) // msgTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatSession entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTopTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromNumber(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMsgText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOwner(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setChatType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setChatBg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCsMerchantNo(cursor.getLong(offset + 12));
        entity.setCsMerchantName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCsShopNo(cursor.getLong(offset + 14));
        entity.setCsShopName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCsShopPhoto(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWorking(cursor.getInt(offset + 17));
        entity.setMsgTime(cursor.getLong(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatSession entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatSession entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
