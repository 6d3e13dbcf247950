/*
 * Maps ChatRecord objects to rows of the CHAT_RECORD SQLite table through greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the schema. The two bindValues overloads
 * copy entity fields into statement parameters for writes, and readKey and both readEntity methods
 * turn cursor rows back into entities. updateKeyAfterInsert, getKey and hasKey tie the "_id"
 * column to the entity's id. The same column order is repeated in four places: the Properties
 * ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets. Adding,
 * removing or reordering a column means changing all of them together, or values will land in the
 * wrong fields.
 */
package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.Property;
import com.selralix.db.imDB.model.ChatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_RECORD".
*/
public class ChatRecordDao extends AbstractDao<ChatRecord, Long> {

    /**
     * Table name exposed as a constant. createTable and dropTable spell the same name literally
     * inside their SQL, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CHAT_RECORD";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the column's cursor offset in readEntity and is one less than
         * its bind index in bindValues. Id is the only property whose primary-key flag is true,
         * and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property FromPhoto = new Property(3, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property MsgType = new Property(4, Integer.class, "msgType", false, "MSG_TYPE");
        /**
         * The property is called "from" but its column is FROMUSER. Queries built from this
         * Property therefore target FROMUSER, which also keeps the column name clear of the SQL
         * keyword FROM.
         */
        public final static Property From = new Property(5, Long.class, "from", false, "FROMUSER");
        public final static Property FromNickname = new Property(6, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property ChatTime = new Property(7, Long.class, "chatTime", false, "CHAT_TIME");
        public final static Property Owner = new Property(8, Long.class, "owner", false, "OWNER");
        public final static Property LocalAddress = new Property(9, String.class, "localAddress", false, "LOCAL_ADDRESS");
        public final static Property SendState = new Property(10, Integer.class, "sendState", false, "SEND_STATE");
        public final static Property ToUser = new Property(11, Long.class, "toUser", false, "TO_USER");
        public final static Property IsPlay = new Property(12, Integer.class, "isPlay", false, "IS_PLAY");
        public final static Property IsRead = new Property(13, Integer.class, "isRead", false, "IS_READ");
        public final static Property Error = new Property(14, Integer.class, "error", false, "ERROR");
        public final static Property TargetStr = new Property(15, String.class, "targetStr", false, "TARGET_STR");
        public final static Property GroupNo = new Property(16, Integer.class, "groupNo", false, "GROUP_NO");
        public final static Property ChatType = new Property(17, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property CsMerchantNo = new Property(18, Long.class, "csMerchantNo", false, "CS_MERCHANT_NO");
        public final static Property CsMerchantName = new Property(19, String.class, "csMerchantName", false, "CS_MERCHANT_NAME");
        public final static Property CsShopNo = new Property(20, Long.class, "csShopNo", false, "CS_SHOP_NO");
        public final static Property CsShopName = new Property(21, String.class, "csShopName", false, "CS_SHOP_NAME");
        public final static Property CsShopPhoto = new Property(22, String.class, "csShopPhoto", false, "CS_SHOP_PHOTO");
        /**
         * The property name keeps the odd casing "iSCs", matching the entity's getiSCs and setiSCs
         * accessors used below.
         */
        public final static Property ISCs = new Property(23, Integer.class, "iSCs", false, "IS_CS");
        public final static Property GroupTarget = new Property(24, Long.class, "groupTarget", false, "GROUP_TARGET");
        public final static Property GroupFromNickname = new Property(25, String.class, "groupFromNickname", false, "GROUP_FROM_NICKNAME");
        public final static Property GroupFromPhoto = new Property(26, String.class, "groupFromPhoto", false, "GROUP_FROM_PHOTO");
        /**
         * This is the last ordinal, 27, so the table has 28 mapped columns, bound at indices 1
         * through 28.
         */
        public final static Property FromGroupUseNickname = new Property(27, String.class, "fromGroupUseNickname", false, "FROM_GROUP_USE_NICKNAME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public ChatRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the ImDaoSession to AbstractDao along with the config, so this DAO is tied to that
     * session.
     */
    public ChatRecordDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite turns the statement into a no-op when the table already
        // exists, instead of failing. This lets the call run safely on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order from Properties. Because "_id" is declared
        // INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid. An insert that leaves it
        // NULL gets a generated id, which updateKeyAfterInsert then copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE\" TEXT," + // 1: message
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"FROM_PHOTO\" TEXT," + // 3: fromPhoto
                "\"MSG_TYPE\" INTEGER," + // 4: msgType
                "\"FROMUSER\" INTEGER," + // 5: from
                "\"FROM_NICKNAME\" INTEGER," + // 6: fromNickname
                "\"CHAT_TIME\" INTEGER," + // 7: chatTime
                "\"OWNER\" INTEGER," + // 8: owner
                "\"LOCAL_ADDRESS\" TEXT," + // 9: localAddress
                "\"SEND_STATE\" INTEGER," + // 10: sendState
                "\"TO_USER\" INTEGER," + // 11: toUser
                "\"IS_PLAY\" INTEGER," + // 12: isPlay
                "\"IS_READ\" INTEGER," + // 13: isRead
                "\"ERROR\" INTEGER," + // 14: error
                "\"TARGET_STR\" TEXT," + // 15: targetStr
                "\"GROUP_NO\" INTEGER," + // 16: groupNo
                "\"CHAT_TYPE\" INTEGER," + // 17: ChatType
                "'CS_MERCHANT_NO' INTEGER," + // 18: csMerchantNo 商家id
                "'CS_MERCHANT_NAME' TEXT," + // 19:  csMerchantName 商家名称
                "'CS_SHOP_NO' INTEGER," + // 20: csShopNo 店铺id
                "'CS_SHOP_NAME' TEXT," + // 21: csShopName 店铺名称
                "'CS_SHOP_PHOTO' TEXT," + // 22: csShopPhoto 店铺Logo
                "\"IS_CS\" INTEGER," + // 23: iSCs
                "\"GROUP_TARGET\" INTEGER," + // 24: groupTarget 该消息所属群
                "'GROUP_FROM_NICKNAME' TEXT," + // 25: groupFromNickname：该消息发件人昵称
                "'GROUP_FROM_PHOTO' TEXT," + // 26: GroupFromPhoto 发件人头像
                "'FROM_GROUP_USE_NICKNAME' TEXT," + // 27: FromGroupUseNickname
                "UNIQUE('MSG_ID'));"); // 2: msgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        // Otherwise the table and every stored chat row are deleted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update. The parameter for each column sits
     * at its Property ordinal plus one, because SQL parameters are numbered from 1.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChatRecord entity) {
        // A prepared statement keeps its bindings after it runs and may be reused for another
        // entity. Clearing first resets every parameter to NULL, so a field skipped below because
        // it is null is stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. SQLite then assigns a new rowid to "_id" on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        // msgId has ordinal 2 and is therefore bound at index 3. Each later field follows the same
        // rule, ordinal plus one.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(4, fromPhoto);
        }
 
        // Integer fields are widened to long by bindLong, which matches the INTEGER column type
        // SQLite stores.
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        Long from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(6, from);
        }
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(7, fromNickname);
        }
 
        // chatTime is stored as a plain long number in CHAT_TIME. No conversion is applied here.
        Long chatTime = entity.getChatTime();
        if (chatTime != null) {
            stmt.bindLong(8, chatTime);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(9, owner);
        }
 
        String localAddress = entity.getLocalAddress();
        if (localAddress != null) {
            stmt.bindString(10, localAddress);
        }
 
        Integer sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(11, sendState);
        }
 
        Long toUser = entity.getToUser();
        if (toUser != null) {
            stmt.bindLong(12, toUser);
        }
 
        Integer isPlay = entity.getIsPlay();
        if (isPlay != null) {
            stmt.bindLong(13, isPlay);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(14,  isRead);
        }
 
        Integer error = entity.getError();
        if (error != null) {
            stmt.bindLong(15,  error);
        }
 
        String targetStr = entity.getTargetStr();
        if (targetStr != null) {
            stmt.bindString(16, targetStr);
        }
 
        Long groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindLong(17, groupNo);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(18, chatType);
        }
 
        // The shop and merchant fields at indices 19 to 23 are each bound only when non-null, so
        // absent values stay NULL in the row.
        Long csMerchantNo = entity.getCsMerchantNo();
        if (csMerchantNo != null) {
            stmt.bindLong(19, csMerchantNo);
        }
 
        String csMerchantName = entity.getCsMerchantName();
        if (csMerchantName != null) {
            stmt.bindString(20, csMerchantName);
        }
 
        Long csShopNo = entity.getCsShopNo();
        if (csShopNo != null) {
            stmt.bindLong(21, csShopNo);
        }
 
        String csShopName = entity.getCsShopName();
        if (csShopName != null) {
            stmt.bindString(22, csShopName);
        }
 
        String csShopPhoto = entity.getCsShopPhoto();
        if (csShopPhoto != null) {
            stmt.bindString(23, csShopPhoto);
        }
        stmt.bindLong(24, entity.getiSCs());
 
        Long groupTarget = entity.getGroupTarget();
        if (groupTarget != null) {
            stmt.bindLong(25, groupTarget);
        }
 
        String groupFromNickname = entity.getGroupFromNickname();
        if (groupFromNickname != null) {
            stmt.bindString(26, groupFromNickname);
        }
 
        String GroupFromPhoto = entity.getGroupFromPhoto();
        if (GroupFromPhoto != null) {
            stmt.bindString(27, GroupFromPhoto);
        }
 
        // This is the last column, ordinal 27, at index 28. The count of bindings here must match
        // the 28 columns created by createTable.
        String FromGroupUseNickname = entity.getFromGroupUseNickname();
        if (FromGroupUseNickname != null) {
            stmt.bindString(28, FromGroupUseNickname);
        }
    }

    /**
     * Overload for Android's SQLiteStatement, using the same indices and null rules as the
     * DatabaseStatement version. Any change to one overload must be repeated in the other, or
     * writes will differ depending on which statement type is used.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        // Clears leftover parameters from an earlier use so that skipped null fields end up NULL,
        // for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(4, fromPhoto);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        Long from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(6, from);
        }
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(7, fromNickname);
        }
 
        Long chatTime = entity.getChatTime();
        if (chatTime != null) {
            stmt.bindLong(8, chatTime);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(9, owner);
        }
 
        String localAddress = entity.getLocalAddress();
        if (localAddress != null) {
            stmt.bindString(10, localAddress);
        }
 
        Integer sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(11, sendState);
        }
 
        Long toUser = entity.getToUser();
        if (toUser != null) {
            stmt.bindLong(12, toUser);
        }
 
        Integer isPlay = entity.getIsPlay();
        if (isPlay != null) {
            stmt.bindLong(13, isPlay);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(14, isRead);
        }
 
        Integer error = entity.getError();
        if (error != null) {
            stmt.bindLong(15, error);
        }
 
        String targetStr = entity.getTargetStr();
        if (targetStr != null) {
            stmt.bindString(16, targetStr);
        }
 
        Long groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindLong(17, groupNo);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(18, chatType);
        }
 
        Long csMerchantNo = entity.getCsMerchantNo();
        if (csMerchantNo != null) {
            stmt.bindLong(19, csMerchantNo);
        }
 
        String csMerchantName = entity.getCsMerchantName();
        if (csMerchantName != null) {
            stmt.bindString(20, csMerchantName);
        }
 
        Long csShopNo = entity.getCsShopNo();
        if (csShopNo != null) {
            stmt.bindLong(21, csShopNo);
        }
 
        String csShopName = entity.getCsShopName();
        if (csShopName != null) {
            stmt.bindString(22, csShopName);
        }
 
        String csShopPhoto = entity.getCsShopPhoto();
        if (csShopPhoto != null) {
            stmt.bindString(23, csShopPhoto);
        }
        stmt.bindLong(24, entity.getiSCs());
 
        Long groupTarget = entity.getGroupTarget();
        if (groupTarget != null) {
            stmt.bindLong(25, groupTarget);
        }
 
        String groupFromNickname = entity.getGroupFromNickname();
        if (groupFromNickname != null) {
            stmt.bindString(26, groupFromNickname);
        }
 
        String GroupFromPhoto = entity.getGroupFromPhoto();
        if (GroupFromPhoto != null) {
            stmt.bindString(27, GroupFromPhoto);
        }
 
        String FromGroupUseNickname = entity.getFromGroupUseNickname();
        if (FromGroupUseNickname != null) {
            stmt.bindString(28, FromGroupUseNickname);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row. It is zero for a plain query
     * and larger when other columns come first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of the entity's block. A NULL "_id" becomes
        // a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 28 columns to ChatRecord's constructor in column
        // order. Every value is tested with isNull first, so SQL NULL becomes Java null instead of
        // the cursor's numeric default. For example, with offset 0, groupTarget is read from
        // column 24 and fromGroupUseNickname from column 27.
        ChatRecord entity = new ChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromPhoto
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // from
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromNickname
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // chatTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // owner
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // localAddress
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // sendState
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // toUser
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isPlay
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isRead
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // error
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // targetStr
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // groupNo
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // ChatType
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // csMerchantNo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // csMerchantName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // csShopNo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // csShopName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // csShopPhoto
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // isCs
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // groupTarget
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // groupFromNickname
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // groupFromPhoto
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // fromGroupUseNickname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor call above. Every field is overwritten, and a NULL column sets its field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFrom(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setOwner(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLocalAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSendState(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setToUser(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsPlay(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsRead(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setError(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTargetStr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupNo(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // Integer columns such as CHAT_TYPE are read with getInt, matching the Integer type
        // declared for them in Properties.
        entity.setChatType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCsMerchantNo(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCsMerchantName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCsShopNo(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCsShopName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCsShopPhoto(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setiSCs(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setGroupTarget(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setGroupFromNickname(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGroupFromPhoto(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // This is the last field, read at offset plus 27, so the cursor must supply all 28 columns
        // from offset onward.
        entity.setFromGroupUseNickname(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatRecord entity, long rowId) {
        // Because "_id" aliases the rowid, the rowId SQLite reports after an insert is the new
        // primary key. Storing it makes later updates and deletes by key work. For example, a
        // record inserted with a null id that receives rowId 42 ends up with id 42, and 42 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(ChatRecord entity) {
        // A null id means the entity carries no key yet, for example before its first insert. The
        // entity itself is dereferenced, so it must be non-null here.
        return entity.getId() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks ChatRecord as mutable after loading, which matches the setters this
        // DAO calls in the in-place readEntity and in updateKeyAfterInsert.
        return true;
    }

}
