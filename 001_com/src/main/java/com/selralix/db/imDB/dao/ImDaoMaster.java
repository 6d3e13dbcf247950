/*
 * Defines the version-1003 IM database schema for greenDAO. It creates or drops the eleven
 * DAO-backed tables together, registers the same eleven DAO classes so sessions can build them,
 * and holds the migration steps for databases left at 1001 or 1002. EncryptedOpenHelper opens the
 * database at SCHEMA_VERSION, builds every table in onCreate, and in onUpgrade chooses a migration
 * path by the exact old and new versions. An ImDaoMaster built on the opened Database then hands
 * out ImDaoSession objects that share its DAO config map.
 */
package com.selralix.db.imDB.dao;

import android.content.Context;
import android.util.Log;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.util.Loger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1003): knows all DAOs.
*/
public class ImDaoMaster extends AbstractDaoMaster {

    /**
     * EncryptedOpenHelper passes this as the database version, so opening a file stored at 1001 or
     * 1002 triggers onUpgrade; raising it needs a matching branch there.
     */
    public static final int SCHEMA_VERSION = 1003;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The tables are created one by one, so a failure in any call stops the remaining tables
        // from being created.
        FriendInfoDao.createTable(db, ifNotExists);
        OfflineModDao.createTable(db, ifNotExists);
        ChatSessionDao.createTable(db, ifNotExists);
        ChatRecordDao.createTable(db, ifNotExists);
        GroupMemberInfoDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        ShoppingCartDao.createTable(db, ifNotExists);
        SysMsgDao.createTable(db, ifNotExists);
        ChatMerchantInfoDao.createTable(db, ifNotExists);
        ApplyJoinGroupInfoDao.createTable(db, ifNotExists);
        InviteJoinGroupDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FriendInfoDao.dropTable(db, ifExists);
        OfflineModDao.dropTable(db, ifExists);
        ChatSessionDao.dropTable(db, ifExists);
        ChatRecordDao.dropTable(db, ifExists);
        GroupMemberInfoDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        ShoppingCartDao.dropTable(db, ifExists);
        SysMsgDao.dropTable(db, ifExists);
        ChatMerchantInfoDao.dropTable(db, ifExists);
        ApplyJoinGroupInfoDao.dropTable(db, ifExists);
        InviteJoinGroupDao.dropTable(db, ifExists);
    }
    /**
     * Log tag shared by the static migration methods and both helpers.
     */
    public static String tag="ImDaoMaster";
    /**
     * Adds the STATE column to INVITE_JOIN_GROUP. SQLite rejects a column that already exists, so
     * a repeated run throws, and the exception is left for the caller to handle.
     */
    public static void updata1002To1003(Database db) {

        db.execSQL("ALTER TABLE INVITE_JOIN_GROUP ADD COLUMN  STATE INTEGER ;");
    }

    /**
     * Each schema change sits in its own try block, so one failure is logged and the rest still
     * run. The createTable calls pass false, so a table that already exists throws and the error
     * is only logged.
     */
    public static void updata1001To1002(Database db) {


        try {
            ApplyJoinGroupInfoDao.createTable(db, false);
        }catch (Exception e){
            Log.i(tag, "-------------createTable ApplyJoinGroupInfoDao 异常---------");
        }
        try {
            InviteJoinGroupDao.createTable(db, false);
        }catch (Exception e){
            Log.i(tag, "-------------createTable InviteJoinGroupDao 异常---------");
        }
        // ROLE and JOIN_TIME share one try block, so if adding ROLE fails, JOIN_TIME is not
        // attempted either.
        try {
            db.execSQL("ALTER TABLE GROUP_MEMBER_INFO ADD COLUMN  ROLE INTEGER ;");
            Log.i(tag, "------------3.2.0-群组成员 追加字段--ROLE-------" + "ALTER TABLE GROUP_MEMBER_INFO ADD COLUMN  ROLE INTEGER ;");
            db.execSQL("ALTER TABLE GROUP_MEMBER_INFO ADD COLUMN  JOIN_TIME INTEGER ;");
            Log.i(tag, "------------3.2.0-群组成员 追加字段----JOIN_TIME-----" + "ALTER TABLE GROUP_MEMBER_INFO ADD COLUMN  JOIN_TIME INTEGER ;");

        }catch (Exception e){
            Log.i(tag, "-------------群组成员 追加字段异常---------");
        }



        try {
            Log.i(tag, "------------3.2.0-群信息追加字段---------" + "ALTER TABLE GROUP_INFO ADD COLUMN   GROUP_ADDRESS TEXT ;");
            db.execSQL("ALTER TABLE GROUP_INFO ADD COLUMN   GROUP_ADDRESS TEXT ;");

        }catch (Exception e){
            Log.i(tag, "-------------群信息追加字段 异常---------");
        }


    }
    public static class EncryptedDevOpenHelper extends DatabaseOpenHelper {
        /**
         * Only forwards the context, name and version to DatabaseOpenHelper.
         */
        public EncryptedDevOpenHelper(Context context, String name, int version) {
            super(context, name, version);
        }
    }

    public static class EncryptedOpenHelper extends EncryptedDevOpenHelper {
        public EncryptedOpenHelper(Context context, String name) {
            // The version is always SCHEMA_VERSION, and that version is what decides whether
            // onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
            Loger.i(tag,"------------EncryptedOpenHelper--------------");

        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i(tag, "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database that has no tables yet.
            ImDaoMaster.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            Loger.i(tag,oldVersion + "-----onUpgrade-------" + newVersion);
            // Only exact version pairs are handled. Both branches from 1001 make the same
            // preparatory calls before migrating. The 1001-to-1003 path runs both steps in order;
            // the first one creates INVITE_JOIN_GROUP with STATE already, so the second one's
            // ALTER fails and is caught.
            if(oldVersion==1001 && newVersion==1002) {
                DBUtil.imProtocolToFile();
                Loger.i(tag,"------------onUpgrade---1001-1002----------");
                FishDBHelper.getInstance().clearFishingSpots();
                updata1001To1002(db);
            }else if(oldVersion==1001 && newVersion==1003) {
                DBUtil.imProtocolToFile();
                FishDBHelper.getInstance().clearFishingSpots();
                updata1001To1002(db);
                try {
                    updata1002To1003(db);
                }catch (Exception e){
                    Log.i(tag, "-------------INVITE_JOIN_GROUP 追加字段 STATE 异常---------");
                }
            }else  if(oldVersion==1002 && newVersion==1003) {//此处只执行1002版本升级到1003，1001是连版本一起升级
                // Not wrapped in try, so if STATE already exists the exception leaves onUpgrade,
                // unlike in the 1001-to-1003 branch.
                updata1002To1003(db);
            }
        }
    }

    /**
     * Registers the same eleven DAO classes that createAllTables covers; the configs built into
     * daoConfigMap are what both newSession methods pass on.
     */
    public ImDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendInfoDao.class);
        registerDaoClass(OfflineModDao.class);
        registerDaoClass(ChatSessionDao.class);
        registerDaoClass(ChatRecordDao.class);
        registerDaoClass(GroupMemberInfoDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(ShoppingCartDao.class);
        registerDaoClass(SysMsgDao.class);
        registerDaoClass(ChatMerchantInfoDao.class);
        registerDaoClass(ApplyJoinGroupInfoDao.class);
        registerDaoClass(InviteJoinGroupDao.class);
    }

    @Override
    public ImDaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so within one session a given key
        // loads as the same cached object.
        return new ImDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ImDaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to turn off the per-session
        // cache.
        return new ImDaoSession(db, type, daoConfigMap);
    }

}
