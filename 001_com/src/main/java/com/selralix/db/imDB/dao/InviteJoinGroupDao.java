/*
 * Maps invite-to-join-group records to the INVITE_JOIN_GROUP table for greenDAO. createTable and
 * dropTable manage the schema, and the two bindValues overloads write an entity's fields into
 * statement parameters in column order. The readEntity pair builds a new entity from a cursor row
 * or refreshes an existing one. The table has no primary key, so every key method reports no key,
 * and a table constraint holds the owner and group number pair unique instead. Property ordinals,
 * column order in createTable, bind indexes and cursor offsets all follow one order and must
 * change together.
 */
package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.imDB.model.InviteJoinGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INVITE_JOIN_GROUP".
*/
public class InviteJoinGroupDao extends AbstractDao<InviteJoinGroup, Void> {

    public static final String TABLENAME = "INVITE_JOIN_GROUP";

    /**
     * Properties of entity InviteJoinGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: the column position in createTable and the
         * cursor offset in readEntity, with the bind index one higher. No property is flagged as
         * primary key, matching the Void key type.
         */
        public final static Property Owner = new Property(0, long.class, "owner", false, "OWNER");

        public final static Property From = new Property(1, long.class, "from", false, "FROM");

        public final static Property FromNickname = new Property(2, String.class, "fromNickname", false, "FROM_NICKNAME");

        public final static Property FromPhoto = new Property(3, String.class, "fromPhoto", false, "FROM_PHOTO");

        /**
         * GroupNo has ordinal 4, so it is read at offset + 4 and bound at parameter index 5.
         */
        public final static Property GroupNo = new Property(4, long.class, "groupNo", false, "GROUP_NO");

        public final static Property GroupName = new Property(5, String.class, "groupName", false, "GROUP_NAME");

        public final static Property GroupPhoto = new Property(6, String.class, "groupPhoto", false, "GROUP_PHOTO");

        public final static Property Time = new Property(7, long.class, "time", false, "TIME");

        public final static Property State = new Property(8, long.class, "state", false, "STATE");
    }


    public InviteJoinGroupDao(DaoConfig config) {
        super(config);
    }
    
    public InviteJoinGroupDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE clause allows one row per owner and group number. A plain insert of a second
        // invite for the same pair violates it, while an insert-or-replace removes the earlier row
        // and writes the new one. The four text columns are the only nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_JOIN_GROUP\" (" + //
                "\"OWNER\" INTEGER NOT NULL ," + // 0: owner
                "\"FROM\" INTEGER NOT NULL ," + // 1: from
                "\"FROM_NICKNAME\" TEXT," + // 2: fromNickname
                "\"FROM_PHOTO\" TEXT," + // 3: fromPhoto
                "\"GROUP_NO\" INTEGER NOT NULL ," + // 4: groupNo
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"GROUP_PHOTO\" TEXT," + // 6: groupPhoto
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                " UNIQUE('OWNER','GROUP_NO'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITE_JOIN_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InviteJoinGroup entity) {
        // Statements are reused across entities, so bindings are cleared first. A null text field
        // is then left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getOwner());
        stmt.bindLong(2, entity.getFrom());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(3, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(4, fromPhoto);
        }
        stmt.bindLong(5, entity.getGroupNo());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(7, groupPhoto);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getState());
    }

    /**
     * Binds exactly as the DatabaseStatement overload above does, but on the raw Android
     * statement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InviteJoinGroup entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getOwner());
        stmt.bindLong(2, entity.getFrom());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(3, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(4, fromPhoto);
        }
        stmt.bindLong(5, entity.getGroupNo());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
 
        String groupPhoto = entity.getGroupPhoto();
        if (groupPhoto != null) {
            stmt.bindString(7, groupPhoto);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getState());
    }

    /**
     * No key column exists, so no key is read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public InviteJoinGroup readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and each field is read at
        // offset plus its ordinal. Text columns are checked for NULL first, while the NOT NULL
        // integer columns are read directly.
        InviteJoinGroup entity = new InviteJoinGroup( //
            cursor.getLong(offset + 0), // owner
            cursor.getLong(offset + 1), // from
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromNickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromPhoto
            cursor.getLong(offset + 4), // groupNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupPhoto
            cursor.getLong(offset + 7), // time
            cursor.getInt(offset + 8) // state
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, in the same order as the
     * constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, InviteJoinGroup entity, int offset) {
        entity.setOwner(cursor.getLong(offset + 0));
        entity.setFrom(cursor.getLong(offset + 1));
        entity.setFromNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupNo(cursor.getLong(offset + 4));
        entity.setGroupName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
     }
    
    /**
     * rowId is ignored because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(InviteJoinGroup entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Both branches return null, so no entity of this type ever has a key.
     */
    @Override
    public Void getKey(InviteJoinGroup entity) {
        if(entity != null) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returning false tells the library that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(InviteJoinGroup entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
