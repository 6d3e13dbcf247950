/*
 * Sets up greenDAO access to a prebuilt database kept under Global.APP_DB_PATH rather than the
 * app's default database folder. EncryptedOpenHelper wraps the Context so that path lookups and
 * opens go to that folder. When the file is missing, copyDataBase fills it from the packaged asset
 * before SQLite opens it. EncryptedDevOpenHelper.onUpgrade adds tables, columns and views to
 * databases stored below version 1008. The constructor registers the DAO classes whose configs
 * PublicDaoSession later clones.
 */
package com.selralix.db.publicDB.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1008): knows all DAOs.
 */
public class PublicDaoMaster extends AbstractDaoMaster {
    public static String tag = "PublicDaoMaster";
    public static final int SCHEMA_VERSION = 1008;
    /**
     * Set to true only when getDatabasePath has just copied the asset into a new file. It is reset
     * to false at the start of every path lookup, so it reflects only the most recent lookup.
     */
    public static boolean isCreateAllTables = false;

    /**
     * Holds the oldVersion passed to the last onUpgrade call; it stays 0 while no upgrade has run
     * in this process.
     */
    public static int thisOldVersion = 0;

    /**
     * Tables come with the database copied from the assets; this only logs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        Loger.i(tag, "---------创建表");
    }

    /**
     * Adds an integer TYPE column to FISH_FAMILY, FISH_ORDER, FISH_DETAIL and FISH_INDEX, and a
     * SUBTYPE_ID column to FISH_INDEX, then rebuilds the views. SQLite rejects adding a column
     * that already exists, so this can run only once per database; onUpgrade calls it only for
     * stored versions below 1008.
     */
    public static void addV3_3_5(Database db) {
        Loger.i(tag, "创建表-------------");
        List<String> list = new ArrayList<>();
        list.add("FISH_FAMILY");
        list.add("FISH_ORDER");
        list.add("FISH_DETAIL");
        for (int i = 0; i < list.size(); i++) {
            String sql = "ALTER TABLE "+list.get(i)+" ADD COLUMN ";
            // SQLite needs a non-null default to add a NOT NULL column to a table that already has
            // rows; every existing row reads TYPE = 0.
            String sq = sql + " TYPE INTEGER NOT NULL DEFAULT 0 ;";
            db.execSQL(sq);
            Loger.i(tag, list.get(i)+"表------追加字段-------");
        }
        String sqlIndex = "ALTER TABLE "+"FISH_INDEX"+" ADD COLUMN ";
        String sql = sqlIndex + " TYPE INTEGER NOT NULL DEFAULT 0 ;";
        db.execSQL(sql);
        Loger.i(tag, "FISH_INDEX表------追加字段-------");
        String sql2 = sqlIndex + " SUBTYPE_ID INTEGER ;";
        db.execSQL(sql2);
        Loger.i(tag, "FISH_INDEX表------追加字段-2------");
        createView(db);
    }

    /**
     * Replaces the four lookup views. Three of them join a fish table to NEW_RESOURCES_BEAN by
     * latin = name and a type tag, so that table must exist before this runs.
     */
    public static void createView(Database db){

        db.execSQL("DROP VIEW  \"View_FishDetail\"");
        db.execSQL("DROP VIEW  \"View_FishFamily\"");
        db.execSQL("DROP VIEW  \"View_FishIndex\"");
        db.execSQL("DROP VIEW  \"View_FishOrder\"");
        Loger.i(tag, "删除视图-------");


        db.execSQL("CREATE VIEW \"View_FishDetail\" AS SELECT a.latin, b.name fishName, b.language language FROM FISH_INDEX a, Fish_Detail b WHERE a.latin = b.latin");
        Loger.i(tag, "创建视图---0----");

        // Example: a Fish_Family row with latin 'Salmonidae' and a NEW_RESOURCES_BEAN row named
        // 'Salmonidae' with type 'family' give that FID with RESOURCE_STR as familyName.
        db.execSQL("CREATE VIEW \"View_FishFamily\" AS SELECT a.FID, b.RESOURCE_STR familyName FROM Fish_Family a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'family'");
        Loger.i(tag, "创建视图----1---");

        db.execSQL("CREATE VIEW \"View_FishIndex\" AS SELECT a.latin, b.RESOURCE_STR fishName FROM Fish_Index a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'fish_name'");
        Loger.i(tag, "创建视图----2---");

        db.execSQL("CREATE VIEW \"View_FishOrder\" AS SELECT a.OID, b.RESOURCE_STR orderName  FROM Fish_Order a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'order' ");
        Loger.i(tag, "创建视图----3---");
    }

    /**
     * Every class registered here gets a config in daoConfigMap. PublicDaoSession looks up and
     * clones each of these thirteen configs, so dropping a registration makes its lookup return
     * null.
     */
    public PublicDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FishFamilyDao.class);
        registerDaoClass(FishOrderDao.class);
        registerDaoClass(FishIndexDao.class);
        registerDaoClass(FishDetailDao.class);
        registerDaoClass(CountryCodeDao.class);
        registerDaoClass(RegionDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(AdministrationModelDao.class);
        registerDaoClass(FishingSpotsDao.class);
        registerDaoClass(EquipmentDao.class);
        registerDaoClass(NewResourcesBeanDao.class);
        registerDaoClass(OfflinePackageDao.class);
        registerDaoClass(BaitDao.class);
    }

    @Override
    public PublicDaoSession newSession() {
        return new PublicDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public PublicDaoSession newSession(IdentityScopeType type) {
        return new PublicDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database under Global.APP_DB_PATH, copying it from the assets when missing.
     */
    public abstract static class EncryptedOpenHelper extends DatabaseOpenHelper {
        /**
         * Through Android's SQLiteOpenHelper, greenDAO's helper asks this anonymous ContextWrapper
         * for the database path and for the open. That redirects every open of this name into
         * Global.APP_DB_PATH.
         */
        public EncryptedOpenHelper(Context context, String name) {
            super(new ContextWrapper(context) {
                @Override
                public File getDatabasePath(String name) {

                    isCreateAllTables = false;//初始化默认不创建
                    File file = new File(Global.APP_DB_PATH);
                    if(!file.exists()) {
                        file.mkdirs();
                    }

                    File dbFile = new File(Global.APP_DB_PATH, name);

                    if(!dbFile.exists())
                    {
                        try {
                            Loger.i(tag, "---------dbFile不存在------------dbFile："+dbFile.getPath());
                            // An empty file is created before copying. If copying throws, this
                            // file is deleted and the error is rethrown, so the next open copies again.
                            if(dbFile.createNewFile()) {
                                try {
                                    Log.i(tag, ("复制数据ku--"));
                                    // copyDataBase always writes to the file 'public_db' in this
                                    // folder, so the copy lands in dbFile only when name is
                                    // 'public_db'.
                                    isCreateAllTables = copyDataBase();

                                    Log.i(tag, ("复制数据ku--:"+isCreateAllTables));
                                    return dbFile;
                                }
                                catch (Exception ex) {
                                    Log.i(tag, ("复制数据异常--："+ex.toString()));
                                    ex.printStackTrace();
                                    dbFile.delete();
                                    throw new RuntimeException(ex);
                                }
                            }
                            else
                            {
                                Log.i(tag, ("创建文件"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Reached when createNewFile returned false or threw IOException. No copy
                        // was made, and the wrapped context resolves the path.
                        return super.getDatabasePath(dbFile.getPath());
                    }else
                    {
                        isCreateAllTables = false;
                        Loger.i(tag, "---------dbFile存在------------dbFile："+dbFile.getPath());
                        return super.getDatabasePath(dbFile.getPath());
                    }
                }

                @Override
                public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                    Log.i(tag, "-----openOrCreateDatabase2.3");
                    // An existing file is opened directly with the given flags. Otherwise
                    // getDatabasePath first creates and fills the file, and the new file is then
                    // opened or created.
                    File file = new File(Global.APP_DB_PATH, name);
                    if (file.exists()) {
                        return SQLiteDatabase.openDatabase(file.getPath(), factory, mode);
                    }else {
                        File dbFile = getDatabasePath(name);
                        return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                    }

                }

                @Override
                public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                    Log.i(tag, "------openOrCreateDatabase4.0");
                    File file = new File(Global.APP_DB_PATH, name);
                    if (file.exists()) {
                        return SQLiteDatabase.openDatabase(file.getPath(), factory, mode);
                    }else {
                        File dbFile = getDatabasePath(name);
                        return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                    }


                }

            }, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // No tables are created here. SQLiteOpenHelper calls this when the opened file's
            // stored version is 0, and the tables come only from the copied asset.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        }
    }


    /**
     * Applies the schema additions when upgrading from older versions.
     */
    public static class EncryptedDevOpenHelper extends EncryptedOpenHelper {
        Context context;

        public EncryptedDevOpenHelper(Context context, String name) {
            super(context, name);
            this.context = context;

        }


        /**
         * Worked example: a database stored at 1005 gets the Equipment and NewResourcesBean
         * tables, then the added columns and views. One stored at 1007 gets only the columns and
         * views. Nothing is dropped.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(tag, "------Upgrading schema from version " +
                    oldVersion + " to " + newVersion + " by dropping all tables");
            thisOldVersion = oldVersion;
            if(oldVersion < 1007)
            {
                // ifNotExists is false, so these creates throw if the tables already exist.
                // NewResourcesBean's table must exist before addV3_3_5 rebuilds the views that
                // join it.
                EquipmentDao.createTable(db,false);
                NewResourcesBeanDao.createTable(db,false);
                addV3_3_5(db);


            }
            else if(oldVersion < 1008)
            {
                addV3_3_5(db);
            }
        }
    }

    /**
     * Copies the 'public_db' asset into APP_DB_PATH/public_db, replacing any file there;
     * Global.CONTEXT must be set. It returns true on completion, and any I/O failure propagates as
     * IOException.
     */
    public static boolean copyDataBase() throws IOException {
        Log.i(tag, ("----数据库开始复制"));
        String path = Global.APP_DB_PATH + File.separator + "public_db";
        OutputStream myOutput = new FileOutputStream(path);
        InputStream myInput = null;
        try {
            myInput = Global.CONTEXT.getAssets().open("public_db");
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset, which stops the
            // loop.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
            } finally {
                myOutput.close();
            }
        }
        Log.i(tag, ("----数据库已经复制"));
        return true;
    }
}
