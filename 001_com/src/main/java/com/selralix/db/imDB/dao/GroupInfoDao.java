package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_INFO".
*/
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupNo = new Property(1, long.class, "groupNo", false, "GROUP_NO");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property CreateUserNo = new Property(3, long.class, "createUserNo", false, "CREATE_USER_NO");
        public final static Property OwnerUserNo = new Property(4, long.class, "ownerUserNo", false, "OWNER_USER_NO");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property MaxMember = new Property(7, int.class, "maxMember", false, "MAX_MEMBER");
        public final static Property AuditType = new Property(8, int.class, "auditType", false, "AUDIT_TYPE");
        public final static Property JoinType = new Property(9, int.class, "joinType", false, "JOIN_TYPE");
        public final static Property Condition = new Property(10, String.class, "condition", false, "CONDITION");
        public final static Property Position = new Property(11, String.class, "position", false, "POSITION");
        public final static Property GroupDescription = new Property(12, String.class, "groupDescription", false, "GROUP_DESCRIPTION");
        public final static Property GroupNotice = new Property(13, String.class, "groupNotice", false, "GROUP_NOTICE");
        public final static Property GroupNoticeUserNo = new Property(14, long.class, "groupNoticeUserNo", false, "GROUP_NOTICE_USER_NO");
        public final static Property GroupNoticeTime = new Property(15, long.class, "groupNoticeTime", false, "GROUP_NOTICE_TIME");
        public final static Property GroupPhoto = new Property(16, String.class, "groupPhoto", false, "GROUP_PHOTO");
        public final static Property Owner = new Property(17, long.class, "owner", false, "OWNER");
        public final static Property SaveAddressBook = new Property(18, int.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property InviteType = new Property(19, int.class, "inviteType", false, "INVITE_TYPE");
        public final static Property GroupAddress = new Property(20, String.class, "groupAddress", false, "GROUP_ADDRESS");
    }


    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"GROUP_NO\" INTEGER NOT NULL," + // 1: groupNo
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"CREATE_USER_NO\" INTEGER NOT NULL," + // 3: createUserNo
                "\"OWNER_USER_NO\" INTEGER NOT NULL," + // 4: ownerUserNo
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 5: createTime
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"MAX_MEMBER\" INTEGER NOT NULL," + // 7: maxMember
                "\"AUDIT_TYPE\" INTEGER NOT NULL," + // 8: auditType
                "\"JOIN_TYPE\" INTEGER NOT NULL," + // 9: joinType
                "\"CONDITION\" TEXT," + // 10: condition
                "\"POSITION\" TEXT," + // 11: position
                "\"GROUP_DESCRIPTION\" TEXT," + // 12: groupDescription
                "\"GROUP_NOTICE\" TEXT," + // 13: groupNotice
                "\"GROUP_NOTICE_USER_NO\" INTEGER NOT NULL," + // 14: groupNoticeUserNo
                "\"GROUP_NOTICE_TIME\" INTEGER NOT NULL," + // 15: groupNoticeTime
                "\"GROUP_PHOTO\" TEXT," + // 16: groupPhoto
                "\"OWNER\" INTEGER NOT NULL," + // 17: owner
                "\"SAVE_ADDRESS_BOOK\" INTEGER NOT NULL," + // 18: saveAddressBook
                "\"INVITE_TYPE\" INTEGER NOT NULL," + // 19: inviteType
                "\"GROUP_ADDRESS\" TEXT);"); // 20: groupAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupNo());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        stmt.bindLong(4, entity.getCreateUserNo());
        stmt.bindLong(5, entity.getOwnerUserNo());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getMaxMember());
        stmt.bindLong(9, entity.getAuditType());
        stmt.bindLong(10, entity.getJoinType());
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(11, condition);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }
 
        String groupDescription = entity.getGroupDescription();
        if (groupDescription != null) {
            stmt.bindString(13, groupDescription);
        }
 
        String groupNotice = entity.getGroupNotice();
        if (groupNotice != null) {
            stmt.bindString(14, groupNotice);
        }
        stmt.bindLong(15, entity.getGroupNoticeUserNo());
        stmt.bindLong(16, entity.getGroupNoticeTime());
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(17, groupPhoto);
        }
        stmt.bindLong(18, entity.getOwner());
        stmt.bindLong(19, entity.getSaveAddressBook());
        stmt.bindLong(20, entity.getInviteType());
 
        String groupAddress = entity.getGroupAddress();
        if (groupAddress != null) {
            stmt.bindString(21, groupAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupNo());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        stmt.bindLong(4, entity.getCreateUserNo());
        stmt.bindLong(5, entity.getOwnerUserNo());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getMaxMember());
        stmt.bindLong(9, entity.getAuditType());
        stmt.bindLong(10, entity.getJoinType());
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(11, condition);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }
 
        String groupDescription = entity.getGroupDescription();
        if (groupDescription != null) {
            stmt.bindString(13, groupDescription);
        }
 
        String groupNotice = entity.getGroupNotice();
        if (groupNotice != null) {
            stmt.bindString(14, groupNotice);
        }
        stmt.bindLong(15, entity.getGroupNoticeUserNo());
        stmt.bindLong(16, entity.getGroupNoticeTime());
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(17, groupPhoto);
        }
        stmt.bindLong(18, entity.getOwner());
        stmt.bindLong(19, entity.getSaveAddressBook());
        stmt.bindLong(20, entity.getInviteType());
 
        String groupAddress = entity.getGroupAddress();
        if (groupAddress != null) {
            stmt.bindString(21, groupAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.getLong(offset + 3), // createUserNo
            cursor.getLong(offset + 4), // ownerUserNo
            cursor.getLong(offset + 5), // createTime
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7), // maxMember
            cursor.getInt(offset + 8), // auditType
            cursor.getInt(offset + 9), // joinType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // condition
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupDescription
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupNotice
            cursor.getLong(offset + 14), // groupNoticeUserNo
            cursor.getLong(offset + 15), // groupNoticeTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // groupPhoto
            cursor.getLong(offset + 17), // owner
            cursor.getInt(offset + 18), // saveAddressBook
            cursor.getInt(offset + 19), // inviteType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // groupAddress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupNo(cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateUserNo(cursor.getLong(offset + 3));
        entity.setOwnerUserNo(cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setMaxMember(cursor.getInt(offset + 7));
        entity.setAuditType(cursor.getInt(offset + 8));
        entity.setJoinType(cursor.getInt(offset + 9));
        entity.setCondition(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPosition(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupNotice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupNoticeUserNo(cursor.getLong(offset + 14));
        entity.setGroupNoticeTime(cursor.getLong(offset + 15));
        entity.setGroupPhoto(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwner(cursor.getLong(offset + 17));
        entity.setSaveAddressBook(cursor.getInt(offset + 18));
        entity.setInviteType(cursor.getInt(offset + 19));
        entity.setGroupAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
