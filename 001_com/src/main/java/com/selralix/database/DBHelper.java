/*
 * Opens the SQLite file wgfa.db at schema version 14 through Android's SQLiteOpenHelper. When the
 * file is first created, onCreate runs the CREATE statement from each DBConstant table descriptor
 * in a fixed sequence. When an older version is opened, onUpgrade changes no tables; it only
 * records the previous version and raises a static flag that any caller can read.
 */
package com.selralix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    /**
     * Set to true only by onUpgrade and never reset in this class, so once an upgrade is seen in
     * this process it stays true.
     */
    public static boolean updateFlag = false;
    /**
     * Holds the version number found on disk before the upgrade, for example 13 when opening a
     * version 13 file; it stays 0 if no upgrade ran in this process.
     */
    public static int oldVersionDB = 0;

    public DBHelper(Context context) {
        // The helper compares 14 with the version stored in the file to choose between onCreate
        // and onUpgrade.
        super(context, "wgfa.db", null, 14);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        Log.i(TAG, "创建表");
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(DBConstant.versions_table.getCreateSQL());
        db.execSQL(DBConstant.EquipBrand.getCreateSQL());
        db.execSQL(DBConstant.Books.getCreateSQL());
        db.execSQL(DBConstant.Fish.getCreateSQL());
        db.execSQL(DBConstant.FishSubject.getCreateSQL());
        db.execSQL(DBConstant.BookDirectory.getCreateSQL());
        db.execSQL(DBConstant.UserTable.getCreateSQL());
        db.execSQL(DBConstant.continent_language_table.getCreateSQL());
        db.execSQL(DBConstant.country_language_table.getCreateSQL());
        db.execSQL(DBConstant.custom_table.getCreateSQL());
        db.execSQL(DBConstant.set_table.getCreateSQL());
        db.execSQL(DBConstant.user_collect.getCreateSQL());
        db.execSQL(DBConstant.monitor_ports.getCreateSQL());
        db.execSQL(DBConstant.address_cache.getCreateSQL());
        db.execSQL(DBConstant.mobile_cache.getCreateSQL());
        db.execSQL(DBConstant.group_member_info.getCreateSQL());
        db.execSQL(DBConstant.group_info.getCreateSQL());
        db.execSQL(DBConstant.friend_info.getCreateSQL());
        db.execSQL(DBConstant.stranger_info.getCreateSQL());
        db.execSQL(DBConstant.chat_friend.getCreateSQL());
        db.execSQL(DBConstant.chat_record.getCreateSQL());
        db.execSQL(DBConstant.OfficeNews.getCreateSQL());
        db.execSQL(DBConstant.FishingSpot.getCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema change runs here, so tables keep the layout they had under the old version.
        oldVersionDB = oldVersion;
        Log.i(TAG, "oldVersion:" + oldVersion + "-----newVersion:" + newVersion);
        updateFlag = true;
    }

    public static boolean isUpdateFlag() {
        return updateFlag;
    }
}
