/*
 * Lazily opens three encrypted greenDAO databases, public_db, im_db and angler_db, and caches each
 * DaoMaster and DaoSession in static fields shared across the process. The session getters build
 * their master from Global.CONTEXT on first use and reuse it afterwards. Opening the public
 * database first goes through delDataBase, which may remove the existing file depending on a
 * preference flag. That removal happens before the helper reopens the file.
 */
package com.selralix.db;

import android.content.Context;

import com.selralix.db.anglerDB.dao.DaoMaster;
import com.selralix.db.anglerDB.dao.DaoSession;
import com.selralix.db.imDB.dao.ImDaoMaster;
import com.selralix.db.imDB.dao.ImDaoSession;
import com.selralix.db.publicDB.dao.PublicDaoMaster;
import com.selralix.db.publicDB.dao.PublicDaoSession;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.io.File;

import org.greenrobot.greendao.database.Database;

public class DBUtil {

    static private String tag = "DBUtil";

    static public PublicDaoMaster publicDaoMaster;
    static public PublicDaoSession publicDaoSession;
    public static DaoSession daoSession;
    public static DaoMaster anglerDaoMaster;
    public static DaoSession anglerDaoSession;
    private static ImDaoMaster imDaoMaster;
    public static ImDaoSession imDaoSession;

    private static DBUtil instance;

    /**
     * The instance is created lazily without locking. All state lives in static fields, so the
     * instance itself holds nothing.
     */
    public static DBUtil getInstance() {
        if (instance == null) {
            instance = new DBUtil();
        }
        return instance;
    }

    static public PublicDaoSession getPublicDaoSession() {
        Loger.i(tag, "getPublicDaoSession");
        // If getPublicDaoMaster fails it returns null, which leaves the session null; the next
        // call tries again from the start.
        if (null == publicDaoSession) {
            if (null == publicDaoMaster) {
                publicDaoMaster = getPublicDaoMaster(Global.CONTEXT);
            }
            if (null != publicDaoMaster) {
                publicDaoSession = publicDaoMaster.newSession();
            }
        }
        return publicDaoSession;
    }

    static public PublicDaoMaster getPublicDaoMaster(Context context) {
        if (null == publicDaoMaster) {
            try {
                // This runs before the helper opens the file, so the helper opens a fresh file
                // whenever this step removed the old one.
                DBUtil.delDataBase();
                PublicDaoMaster.EncryptedDevOpenHelper openHelper = new PublicDaoMaster.EncryptedDevOpenHelper(context, "public_db");
                Database db = openHelper.getEncryptedWritableDb("q1w2e3r4t5y6u7i8o9p0!!!!");
                Loger.i(tag, "-------getpublicDaoMaster----");
                // Table creation depends on a flag in PublicDaoMaster. Passing false asks for the
                // tables to be created without IF NOT EXISTS.
                if (PublicDaoMaster.isCreateAllTables) {
                    Loger.i(tag, "-------创建表----");
                    PublicDaoMaster.createAllTables(db, false);
                    imProtocolToFile();
                }
                publicDaoMaster = new PublicDaoMaster(db);
            } catch (Exception me) {
                Loger.i(tag, "-------异常----" + me);
            }
        }
        return publicDaoMaster;
    }


    /**
     * Deletes public_db from Global.APP_DB_PATH only when the file exists and
     * getOverwriteDataBase() returns false. It then calls setOverwriteDataBase() whether or not
     * anything was deleted.
     */
    public static void delDataBase() {

        File dbFile = new File(Global.APP_DB_PATH, "public_db");
        if (dbFile.exists() && !MyPreferences.getOverwriteDataBase()) {
            dbFile.delete();
            Loger.i(tag, "-------//数据库存在 或者需要更新----");
        } else {
            Loger.i(tag, "-------//数据库不存在 -或者已经是新的---");
        }
        MyPreferences.setOverwriteDataBase();
    }


    /**
     * Unlike the public database, im_db opens with no delete step and no table-creation branch; an
     * exception leaves imDaoMaster null.
     */
    public static ImDaoMaster getIMDaoMaster(Context context) {
        try {
            if (null == imDaoMaster) {
                Loger.i(tag, "------------ImDaoMaster------0-------");
                ImDaoMaster.EncryptedOpenHelper openHelper = new ImDaoMaster.EncryptedOpenHelper(context, "im_db");
                Database db = openHelper.getEncryptedWritableDb("q1w2e3r4t5y6u7i8o9p0!!!!");
                imDaoMaster = new ImDaoMaster(db);
                Loger.i(tag, "------------ImDaoMaster------1-------");
            }
        } catch (Exception e) {
            Loger.i(tag, "------------ImDaoMaster-------Exception-------");
        }
        return imDaoMaster;
    }

    static public ImDaoSession getIMDaoSession() {

        if (null == imDaoSession) {
            if (null == imDaoMaster) {
                imDaoMaster = getIMDaoMaster(Global.CONTEXT);
            }
            imDaoSession = imDaoMaster.newSession();
        }
        return imDaoSession;
    }


    /**
     * The angler database opens through DaoMaster.DevOpenHelper. Exceptions are dropped without
     * logging, and the cached value, possibly null, is returned.
     */
    static public DaoMaster getAnglerDaoMaster(Context context) {
        try {
            if (null == anglerDaoMaster) {
                DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, "angler_db");
                Database db = openHelper.getEncryptedWritableDb("q1w2e3r4t5y6u7i8o9p0!!!!");
                anglerDaoMaster = new DaoMaster(db);
            }
        } catch (Exception e) {
        }
        return anglerDaoMaster;
    }

    /**
     * This single cached session serves every DAO in DaoSession, CatchRecordSyncDao included.
     */
    static public DaoSession getAnglerDaoSession() {

        if (null == anglerDaoSession) {
            if (null == anglerDaoMaster) {
                anglerDaoMaster = getAnglerDaoMaster(Global.CONTEXT);
            }
            anglerDaoSession = anglerDaoMaster.newSession();
        }
        return anglerDaoSession;
    }


    static public void imProtocolToFile() {
    }
}
