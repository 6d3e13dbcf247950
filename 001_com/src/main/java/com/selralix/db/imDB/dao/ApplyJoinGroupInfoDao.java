package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.ApplyJoinGroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "APPLY_JOIN_GROUP_INFO".
*/
public class ApplyJoinGroupInfoDao extends AbstractDao<ApplyJoinGroupInfo, Void> {

    public static final String TABLENAME = "APPLY_JOIN_GROUP_INFO";

    /**
     * Properties of entity ApplyJoinGroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Owner = new Property(0, long.class, "owner", false, "OWNER");
        public final static Property ApplyId = new Property(1, long.class, "applyId", false, "APPLY_ID");
        public final static Property ApplyName = new Property(2, String.class, "applyName", false, "APPLY_NAME");
        public final static Property ApplyPhoto = new Property(3, String.class, "applyPhoto", false, "APPLY_PHOTO");
        public final static Property ApplyRemark = new Property(4, String.class, "applyRemark", false, "APPLY_REMARK");
        public final static Property InviteId = new Property(5, long.class, "inviteId", false, "INVITE_ID");
        public final static Property InviteName = new Property(6, String.class, "inviteName", false, "INVITE_NAME");
        public final static Property InvitePhoto = new Property(7, String.class, "invitePhoto", false, "INVITE_PHOTO");
        public final static Property ApproverId = new Property(8, long.class, "approverId", false, "APPROVER_ID");
        public final static Property ApproverName = new Property(9, String.class, "approverName", false, "APPROVER_NAME");
        public final static Property ApproverPhoto = new Property(10, String.class, "approverPhoto", false, "APPROVER_PHOTO");
        public final static Property ApproverType = new Property(11, int.class, "approverType", false, "APPROVER_TYPE");
        public final static Property ApproverRemark = new Property(12, String.class, "approverRemark", false, "APPROVER_REMARK");
        public final static Property GroupId = new Property(13, long.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(14, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupPhoto = new Property(15, String.class, "groupPhoto", false, "GROUP_PHOTO");
        public final static Property State = new Property(16, int.class, "state", false, "STATE");
        public final static Property CreationTime = new Property(17, long.class, "creationTime", false, "CREATION_TIME");
    }


    public ApplyJoinGroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ApplyJoinGroupInfoDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APPLY_JOIN_GROUP_INFO\" (" + //
                "\"OWNER\" INTEGER NOT NULL," + // 0: owner
                "\"APPLY_ID\" INTEGER NOT NULL," + // 1: applyId
                "\"APPLY_NAME\" TEXT," + // 2: applyName
                "\"APPLY_PHOTO\" TEXT," + // 3: applyPhoto
                "\"APPLY_REMARK\" TEXT," + // 4: applyRemark
                "\"INVITE_ID\" INTEGER NOT NULL," + // 5: inviteId
                "\"INVITE_NAME\" TEXT," + // 6: inviteName
                "\"INVITE_PHOTO\" TEXT," + // 7: invitePhoto
                "\"APPROVER_ID\" INTEGER NOT NULL," + // 8: approverId
                "\"APPROVER_NAME\" TEXT," + // 9: approverName
                "\"APPROVER_PHOTO\" TEXT," + // 10: approverPhoto
                "\"APPROVER_TYPE\" INTEGER NOT NULL," + // 11: approverType
                "\"APPROVER_REMARK\" TEXT," + // 12: approverRemark
                "\"GROUP_ID\" INTEGER NOT NULL," + // 13: groupId
                "\"GROUP_NAME\" TEXT," + // 14: groupName
                "\"GROUP_PHOTO\" TEXT," + // 15: groupPhoto
                "\"STATE\" INTEGER NOT NULL," + // 16: state
                "\"CREATION_TIME\" INTEGER NOT NULL);"); // 17: creationTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLY_JOIN_GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplyJoinGroupInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOwner());
        stmt.bindLong(2, entity.getApplyId());
 
        String applyName = entity.getApplyName();
        if (applyName != null) {
            stmt.bindString(3, applyName);
        }
 
        String applyPhoto = entity.getApplyPhoto();
        if (applyPhoto != null) {
            stmt.bindString(4, applyPhoto);
        }
 
        String applyRemark = entity.getApplyRemark();
        if (applyRemark != null) {
            stmt.bindString(5, applyRemark);
        }
        stmt.bindLong(6, entity.getInviteId());
 
        String inviteName = entity.getInviteName();
        if (inviteName != null) {
            stmt.bindString(7, inviteName);
        }
 
        String invitePhoto = entity.getInvitePhoto();
        if (invitePhoto != null) {
            stmt.bindString(8, invitePhoto);
        }
        stmt.bindLong(9, entity.getApproverId());
 
        String approverName = entity.getApproverName();
        if (approverName != null) {
            stmt.bindString(10, approverName);
        }
 
        String approverPhoto = entity.getApproverPhoto();
        if (approverPhoto != null) {
            stmt.bindString(11, approverPhoto);
        }
        stmt.bindLong(12, entity.getApproverType());
 
        String approverRemark = entity.getApproverRemark();
        if (approverRemark != null) {
            stmt.bindString(13, approverRemark);
        }
        stmt.bindLong(14, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(15, groupName);
        }
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(16, groupPhoto);
        }
        stmt.bindLong(17, entity.getState());
        stmt.bindLong(18, entity.getCreationTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplyJoinGroupInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOwner());
        stmt.bindLong(2, entity.getApplyId());
 
        String applyName = entity.getApplyName();
        if (applyName != null) {
            stmt.bindString(3, applyName);
        }
 
        String applyPhoto = entity.getApplyPhoto();
        if (applyPhoto != null) {
            stmt.bindString(4, applyPhoto);
        }
 
        String applyRemark = entity.getApplyRemark();
        if (applyRemark != null) {
            stmt.bindString(5, applyRemark);
        }
        stmt.bindLong(6, entity.getInviteId());
 
        String inviteName = entity.getInviteName();
        if (inviteName != null) {
            stmt.bindString(7, inviteName);
        }
 
        String invitePhoto = entity.getInvitePhoto();
        if (invitePhoto != null) {
            stmt.bindString(8, invitePhoto);
        }
        stmt.bindLong(9, entity.getApproverId());
 
        String approverName = entity.getApproverName();
        if (approverName != null) {
            stmt.bindString(10, approverName);
        }
 
        String approverPhoto = entity.getApproverPhoto();
        if (approverPhoto != null) {
            stmt.bindString(11, approverPhoto);
        }
        stmt.bindLong(12, entity.getApproverType());
 
        String approverRemark = entity.getApproverRemark();
        if (approverRemark != null) {
            stmt.bindString(13, approverRemark);
        }
        stmt.bindLong(14, entity.getGroupId());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(15, groupName);
        }
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(16, groupPhoto);
        }
        stmt.bindLong(17, entity.getState());
        stmt.bindLong(18, entity.getCreationTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ApplyJoinGroupInfo readEntity(Cursor cursor, int offset) {
        ApplyJoinGroupInfo entity = new ApplyJoinGroupInfo( //
            cursor.getLong(offset + 0), // owner
            cursor.getLong(offset + 1), // applyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // applyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // applyPhoto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // applyRemark
            cursor.getLong(offset + 5), // inviteId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inviteName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // invitePhoto
            cursor.getLong(offset + 8), // approverId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // approverName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // approverPhoto
            cursor.getInt(offset + 11), // approverType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // approverRemark
            cursor.getLong(offset + 13), // groupId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupPhoto
            cursor.getInt(offset + 16), // state
            cursor.getLong(offset + 17) // creationTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApplyJoinGroupInfo entity, int offset) {
        entity.setOwner(cursor.getLong(offset + 0));
        entity.setApplyId(cursor.getLong(offset + 1));
        entity.setApplyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApplyPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplyRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInviteId(cursor.getLong(offset + 5));
        entity.setInviteName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInvitePhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApproverId(cursor.getLong(offset + 8));
        entity.setApproverName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApproverPhoto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setApproverType(cursor.getInt(offset + 11));
        entity.setApproverRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupId(cursor.getLong(offset + 13));
        entity.setGroupName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupPhoto(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.getInt(offset + 16));
        entity.setCreationTime(cursor.getLong(offset + 17));
     }

    @Override
    protected final Void updateKeyAfterInsert(ApplyJoinGroupInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ApplyJoinGroupInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ApplyJoinGroupInfo entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
