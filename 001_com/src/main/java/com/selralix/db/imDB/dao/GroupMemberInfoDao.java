/*
 * Maps GroupMemberInfo objects to rows of the GROUP_MEMBER_INFO SQLite table through greenDAO's
 * AbstractDao. Rows are keyed by a Long id stored in the _id column. createTable and dropTable
 * manage the table itself. The two bindValues overloads copy an entity's eighteen fields into
 * statement parameters, and readKey and the readEntity methods turn cursor rows back into objects.
 * All of them rely on one shared column order: a field at position n in Properties and createTable
 * is bound as parameter n + 1 and read from cursor offset + n, so adding, removing or reordering a
 * column means changing every one of these places together.
 */
package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.Property;
import com.selralix.db.imDB.model.GroupMemberInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER_INFO".
*/
public class GroupMemberInfoDao extends AbstractDao<GroupMemberInfo, Long> {

    /**
     * The table name as used in SQL; createTable and dropTable spell it out literally rather than
     * using this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "GROUP_MEMBER_INFO";

    /**
     * Properties of entity GroupMemberInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each entry is the column's position, which must equal its place in
         * createTable, its bind index minus one and its cursor offset. Id is the only entry
         * flagged true, and it maps to the _id primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userno = new Property(1, Long.class, "userno", false, "USERNO");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
        public final static Property Position = new Property(6, String.class, "position", false, "POSITION");
        public final static Property IsOnline = new Property(7, Integer.class, "isOnline", false, "IS_ONLINE");
        public final static Property LastLoginTime = new Property(8, Long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property MessageDND = new Property(9, Integer.class, "messageDND", false, "MESSAGE_DND");
        public final static Property ShowGroupUseNickname = new Property(10, Integer.class, "showGroupUseNickname", false, "SHOW_GROUP_USE_NICKNAME");
        public final static Property GroupUseNickname = new Property(11, String.class, "groupUseNickname", false, "GROUP_USE_NICKNAME");
        public final static Property GroupNicknameEditTime = new Property(12, Integer.class, "groupNicknameEditTime", false, "GROUP_NICKNAME_EDIT_TIME");
        public final static Property GroupNo = new Property(13, Long.class, "groupNo", false, "GROUP_NO");
        public final static Property Owner = new Property(14, Long.class, "owner", false, "OWNER");
        public final static Property SaveAddressBook = new Property(15, Integer.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property Role = new Property(16, Integer.class, "role", false, "ROLE");
        /**
         * JoinTime is position 17, so it is bound as parameter 18 and read from offset + 17. It
         * and Role are the two columns that ImDaoMaster's 1001-to-1002 upgrade appends to an
         * existing table.
         */
        public final static Property JoinTime = new Property(17, Integer.class, "joinTime", false, "JOIN_TIME");
    };


    /**
     * Builds the DAO from its config alone, with no session attached.
     */
    public GroupMemberInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning ImDaoSession to AbstractDao.
     */
    public GroupMemberInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, running it against an existing table fails with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns it on
        // insert when it is left NULL. The closing UNIQUE constraint makes a row that repeats the
        // group number, user number and owner of an existing row violate the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNO\" INTEGER," + // 1: userno
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"REGION\" TEXT," + // 3: region
                "\"PHOTO\" TEXT," + // 4: photo
                "\"GENDER\" INTEGER," + // 5: gender
                "\"POSITION\" TEXT," + // 6: position
                "\"IS_ONLINE\" INTEGER," + // 7: isOnline
                "\"LAST_LOGIN_TIME\" INTEGER," + // 8: lastLoginTime
                "\"MESSAGE_DND\" INTEGER," + // 9: messageDND
                "\"SHOW_GROUP_USE_NICKNAME\" INTEGER," + // 10: showGroupUseNickname
                "\"GROUP_USE_NICKNAME\" TEXT," + // 11: groupUseNickname
                "\"GROUP_NICKNAME_EDIT_TIME\" INTEGER," + // 12: groupNicknameEditTime
                "\"GROUP_NO\" INTEGER," + // 13: groupNo
                "\"OWNER\" INTEGER," + // 14: owner
                "\"SAVE_ADDRESS_BOOK\" INTEGER," + // 15: saveAddressBook
                "\"ROLE\" INTEGER," + // 16: role
                "\"JOIN_TIME\" INTEGER, " + // 17: joinTime
                "UNIQUE('GROUP_NO','USERNO','OWNER'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; true makes that case silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 18 of a prepared statement from the entity through greenDAO's Database
     * wrapper, skipping any null field so its parameter stays NULL. The SQLiteStatement overload
     * below does the same work against the Android statement type, and the two must be kept
     * identical.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, GroupMemberInfo entity) {
        // Clearing first resets every parameter to NULL; without it, a field that is null on this
        // entity would keep the value bound for an earlier one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The id is bound even on insert; a null id leaves _id NULL, so SQLite picks the next
            // rowid itself.
            stmt.bindLong(1, id);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, region);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            // bindLong is the only integer binder, so Integer fields such as gender are widened to
            // long here.
            stmt.bindLong(6, gender);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }
 
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(8, isOnline);
        }
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindLong(9, lastLoginTime);
        }
 
        Integer messageDND = entity.getMessageDND();
        if (messageDND != null) {
            stmt.bindLong(10, messageDND);
        }
 
        Integer showGroupUseNickname = entity.getShowGroupUseNickname();
        if (showGroupUseNickname != null) {
            stmt.bindLong(11, showGroupUseNickname);
        }
 
        String groupUseNickname = entity.getGroupUseNickname();
        if (groupUseNickname != null) {
            stmt.bindString(12, groupUseNickname);
        }
 
        Long groupNicknameEditTime = entity.getGroupNicknameEditTime();
        if (groupNicknameEditTime != null) {
            stmt.bindLong(13, groupNicknameEditTime);
        }
 
        Long groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindLong(14, groupNo);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(15, owner);
        }
 
        Integer saveAddressBook = entity.getSaveAddressBook();
        if (saveAddressBook != null) {
            stmt.bindLong(16, saveAddressBook);
        }
 
        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(17, role);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            // joinTime is the last field at parameter 18, matching the eighteen columns declared
            // in createTable.
            stmt.bindLong(18, joinTime);
        }
    }

    /**
     * The same binding as the Database overload, field by field and at the same indexes, for
     * callers holding a raw Android SQLiteStatement.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMemberInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, region);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }
 
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(8, isOnline);
        }
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindLong(9, lastLoginTime);
        }
 
        Integer messageDND = entity.getMessageDND();
        if (messageDND != null) {
            stmt.bindLong(10, messageDND);
        }
 
        Integer showGroupUseNickname = entity.getShowGroupUseNickname();
        if (showGroupUseNickname != null) {
            stmt.bindLong(11, showGroupUseNickname);
        }
 
        String groupUseNickname = entity.getGroupUseNickname();
        if (groupUseNickname != null) {
            stmt.bindString(12, groupUseNickname);
        }
 
        Long groupNicknameEditTime = entity.getGroupNicknameEditTime();
        if (groupNicknameEditTime != null) {
            stmt.bindLong(13, groupNicknameEditTime);
        }
 
        Long groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindLong(14, groupNo);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(15, owner);
        }
 
        Integer saveAddressBook = entity.getSaveAddressBook();
        if (saveAddressBook != null) {
            stmt.bindLong(16, saveAddressBook);
        }
 
        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(17, role);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(18, joinTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself. isNull is
        // checked first because getLong cannot report NULL, and a row without an id must give a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupMemberInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the eighteen columns starting at offset, so the columns can
        // start later in the row than position 0. The constructor arguments are positional, so
        // their order must match both the GroupMemberInfo constructor and the column order.
        GroupMemberInfo entity = new GroupMemberInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // region
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // position
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isOnline
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastLoginTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // messageDND
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // showGroupUseNickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupUseNickname
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // groupNicknameEditTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // groupNo
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // owner
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // saveAddressBook
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // role
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // joinTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMemberInfo entity, int offset) {
        // Overwrites every field of an existing object in place, setting a field to null when its
        // column is NULL, so no value from before survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserno(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsOnline(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLastLoginTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMessageDND(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setShowGroupUseNickname(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGroupUseNickname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupNicknameEditTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setGroupNo(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOwner(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSaveAddressBook(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRole(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setJoinTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupMemberInfo entity, long rowId) {
        // Because _id is the rowid alias, the rowid SQLite returns for the insert is the new id.
        // Storing it on the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMemberInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(GroupMemberInfo entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows updates and refreshes of these entities through this DAO.
        return true;
    }
    
}
