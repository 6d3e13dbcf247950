package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.ChatMerchantInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_MERCHANT_INFO".
*/
public class ChatMerchantInfoDao extends AbstractDao<ChatMerchantInfo, Long> {

    public static final String TABLENAME = "CHAT_MERCHANT_INFO";

    /**
     * Properties of entity ChatMerchantInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userno = new Property(1, Long.class, "userno", false, "USERNO");
        public final static Property Merchantno = new Property(2, Long.class, "merchantno", false, "MERCHANTNO");
        public final static Property Shopno = new Property(3, Long.class, "shopno", false, "SHOPNO");
        public final static Property Working = new Property(4, Integer.class, "working", false, "WORKING");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "NICKNAME");
        public final static Property ShopName = new Property(7, String.class, "shopName", false, "SHOP_NAME");
        public final static Property MerchantName = new Property(8, String.class, "merchantName", false, "MERCHANT_NAME");
        public final static Property ShopLogo = new Property(9, String.class, "shopLogo", false, "SHOP_LOGO");
        public final static Property MerchantLogo = new Property(10, String.class, "merchantLogo", false, "MERCHANT_LOGO");
    }


    public ChatMerchantInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMerchantInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MERCHANT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USERNO\" INTEGER," + // 1: userno
                "\"MERCHANTNO\" INTEGER," + // 2: merchantno
                "\"SHOPNO\" INTEGER," + // 3: shopno
                "\"WORKING\" INTEGER," + // 4: working
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"NICKNAME\" TEXT," + // 6: nickname
                "\"SHOP_NAME\" TEXT," + // 7: shopName
                "\"MERCHANT_NAME\" TEXT," + // 8: merchantName
                "\"SHOP_LOGO\" TEXT," + // 9: shopLogo
                "\"MERCHANT_LOGO\" TEXT);"); // 10: merchantLogo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MERCHANT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMerchantInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        Long merchantno = entity.getMerchantno();
        if (merchantno != null) {
            stmt.bindLong(3, merchantno);
        }
 
        Long shopno = entity.getShopno();
        if (shopno != null) {
            stmt.bindLong(4, shopno);
        }
 
        Integer working = entity.getWorking();
        if (working != null) {
            stmt.bindLong(5, working);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(8, shopName);
        }
 
        String merchantName = entity.getMerchantName();
        if (merchantName != null) {
            stmt.bindString(9, merchantName);
        }
 
        String shopLogo = entity.getShopLogo();
        if (shopLogo != null) {
            stmt.bindString(10, shopLogo);
        }
 
        String merchantLogo = entity.getMerchantLogo();
        if (merchantLogo != null) {
            stmt.bindString(11, merchantLogo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMerchantInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        Long merchantno = entity.getMerchantno();
        if (merchantno != null) {
            stmt.bindLong(3, merchantno);
        }
 
        Long shopno = entity.getShopno();
        if (shopno != null) {
            stmt.bindLong(4, shopno);
        }
 
        Integer working = entity.getWorking();
        if (working != null) {
            stmt.bindLong(5, working);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(8, shopName);
        }
 
        String merchantName = entity.getMerchantName();
        if (merchantName != null) {
            stmt.bindString(9, merchantName);
        }
 
        String shopLogo = entity.getShopLogo();
        if (shopLogo != null) {
            stmt.bindString(10, shopLogo);
        }
 
        String merchantLogo = entity.getMerchantLogo();
        if (merchantLogo != null) {
            stmt.bindString(11, merchantLogo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMerchantInfo readEntity(Cursor cursor, int offset) {
        ChatMerchantInfo entity = new ChatMerchantInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userno
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // merchantno
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // shopno
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // working
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shopName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // merchantName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shopLogo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // merchantLogo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMerchantInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserno(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMerchantno(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setShopno(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWorking(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShopName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMerchantName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShopLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMerchantLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatMerchantInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMerchantInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMerchantInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
