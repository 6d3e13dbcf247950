package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.FriendInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_INFO".
*/
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsOnline = new Property(1, Integer.class, "isOnline", false, "IS_ONLINE");
        public final static Property Region = new Property(2, String.class, "region", false, "REGION");
        public final static Property Position = new Property(3, String.class, "position", false, "POSITION");
        public final static Property MessageDND = new Property(4, int.class, "messageDND", false, "MESSAGE_DND");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property LastTime = new Property(6, long.class, "lastTime", false, "LAST_TIME");
        public final static Property Gender = new Property(7, Integer.class, "gender", false, "GENDER");
        public final static Property Userno = new Property(8, long.class, "userno", false, "USERNO");
        public final static Property Photo = new Property(9, String.class, "photo", false, "PHOTO");
        public final static Property Mobile = new Property(10, long.class, "mobile", false, "MOBILE");
        public final static Property FriendAlias = new Property(11, String.class, "friendAlias", false, "FRIEND_ALIAS");
        public final static Property Owner = new Property(12, long.class, "owner", false, "OWNER");
        public final static Property FriendStoriesNotBeSee = new Property(13, int.class, "friendStoriesNotBeSee", false, "FRIEND_STORIES_NOT_BE_SEE");
        public final static Property FriendStoriesNotSee = new Property(14, int.class, "friendStoriesNotSee", false, "FRIEND_STORIES_NOT_SEE");
    }


    public FriendInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FriendInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"IS_ONLINE\" INTEGER," + // 1: isOnline
                "\"REGION\" TEXT," + // 2: region
                "\"POSITION\" TEXT," + // 3: position
                "\"MESSAGE_DND\" INTEGER NOT NULL," + // 4: messageDND
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"LAST_TIME\" INTEGER NOT NULL," + // 6: lastTime
                "\"GENDER\" INTEGER," + // 7: gender
                "\"USERNO\" INTEGER NOT NULL," + // 8: userno
                "\"PHOTO\" TEXT," + // 9: photo
                "\"MOBILE\" INTEGER NOT NULL," + // 10: mobile
                "\"FRIEND_ALIAS\" TEXT," + // 11: friendAlias
                "\"OWNER\" INTEGER NOT NULL," + // 12: owner
                "\"FRIEND_STORIES_NOT_BE_SEE\" INTEGER NOT NULL," + // 13: friendStoriesNotBeSee
                "\"FRIEND_STORIES_NOT_SEE\" INTEGER NOT NULL);"); // 14: friendStoriesNotSee
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(2, isOnline);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, region);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
        stmt.bindLong(5, entity.getMessageDND());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
        stmt.bindLong(7, entity.getLastTime());
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(8, gender);
        }
        stmt.bindLong(9, entity.getUserno());
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(10, photo);
        }
        stmt.bindLong(11, entity.getMobile());
 
        String friendAlias = entity.getFriendAlias();
        if (friendAlias != null) {
            stmt.bindString(12, friendAlias);
        }
        stmt.bindLong(13, entity.getOwner());
        stmt.bindLong(14, entity.getFriendStoriesNotBeSee());
        stmt.bindLong(15, entity.getFriendStoriesNotSee());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(2, isOnline);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, region);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
        stmt.bindLong(5, entity.getMessageDND());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
        stmt.bindLong(7, entity.getLastTime());
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(8, gender);
        }
        stmt.bindLong(9, entity.getUserno());
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(10, photo);
        }
        stmt.bindLong(11, entity.getMobile());
 
        String friendAlias = entity.getFriendAlias();
        if (friendAlias != null) {
            stmt.bindString(12, friendAlias);
        }
        stmt.bindLong(13, entity.getOwner());
        stmt.bindLong(14, entity.getFriendStoriesNotBeSee());
        stmt.bindLong(15, entity.getFriendStoriesNotSee());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        FriendInfo entity = new FriendInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // isOnline
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // region
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // messageDND
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.getLong(offset + 6), // lastTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // userno
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photo
            cursor.getLong(offset + 10), // mobile
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // friendAlias
            cursor.getLong(offset + 12), // owner
            cursor.getInt(offset + 13), // friendStoriesNotBeSee
            cursor.getInt(offset + 14) // friendStoriesNotSee
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOnline(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRegion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageDND(cursor.getInt(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTime(cursor.getLong(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserno(cursor.getLong(offset + 8));
        entity.setPhoto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobile(cursor.getLong(offset + 10));
        entity.setFriendAlias(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOwner(cursor.getLong(offset + 12));
        entity.setFriendStoriesNotBeSee(cursor.getInt(offset + 13));
        entity.setFriendStoriesNotSee(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
