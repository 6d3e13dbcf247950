package com.selralix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    public static boolean updateFlag = false;
    public static int oldVersionDB = 0;

    public DBHelper(Context context) {
        // Changing the version 14 is what sends existing installs of "wgfa.db" through onUpgrade
        // instead of onCreate.
        super(context, "wgfa.db", null, 14);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        Log.i(TAG, "创建表");
    }

    private void createTables(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table is altered on upgrade. Only the old version and the static flag are recorded,
        // and both keep their values for the life of the process.
        oldVersionDB = oldVersion;
        Log.i(TAG, "oldVersion:" + oldVersion + "-----newVersion:" + newVersion);
        updateFlag = true;
    }

    public static boolean isUpdateFlag() {
        return updateFlag;
    }
}
