/*
 * Defines the names, column lists and SQL text for the app's SQLite tables. Each nested class
 * names one table and its columns as string constants, and offers getCreateSQL and getDropSQL.
 * Those methods hand the column names and SQLite type strings to one of two private getCreateSql
 * builders, or pass the table name to getDropSql. The builders pair the i-th name with the i-th
 * type, join the pairs with commas and wrap them in CREATE TABLE text, adding a table-level
 * primary key clause when key columns are given. Nothing here opens or runs a database; the
 * strings are only built, logged on create, and returned, and the array order passed to a builder
 * sets the table's column order.
 */
package com.selralix.database;

import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

/**
 * All members are static and the outer class holds nothing but constants and builders. Each nested
 * table class implements BaseColumns and so also exposes its _ID and _COUNT names, but no create
 * statement here declares an _id column.
 */
public class DBConstant {
    /**
     * The database file name; this class only declares it and never reads it.
     */
    public static final String DB_NAME="wgfa.db";
    /**
     * Schema version as an int, only declared here; editing a create statement below does not
     * change this number by itself.
     */
    public static final int DB_VERSION=14;
    /**
     * Log tag shared by both create builders. Every table logs under this one tag, so the table
     * name inside the message is what tells the entries apart.
     */
    public static final String tag = "DBConstant";

    /**
     * Builds a CREATE TABLE statement with no table-level key; a key can only come from one of the
     * type strings, as the "TEXT PRIMARY KEY" entries below do. It returns null without logging
     * when the two arrays differ in length, and a null array throws NullPointerException at the
     * length check.
     */
    private static String getCreateSql(String tableName,String[] columns,String[] columnTypes){
        String createsql=null;
        // This length check is the only validation. Names and types are pasted in as written, so
        // each must already be valid SQLite text, and a type string may carry extra clauses such
        // as PRIMARY KEY.
        if(columns.length!=columnTypes.length)
            return null;

        // Position i of both arrays is paired, so reordering one array without the other gives
        // columns the wrong types. The lengths still match in that case, so the check above does
        // not notice it.
        String[] tmp=new String[columns.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i]=columns[i]+" "+columnTypes[i];
        }
        // The pairs are joined with a bare comma and no space. For custom_table this gives
        // "user_id TEXT,tid TEXT,custom TEXT", and the returned text is CREATE TABLE CUSTOM_TABLE
        // ( user_id TEXT,tid TEXT,custom TEXT );
        String columnImp=TextUtils.join(",", tmp);
        // Logs at info level the exact text the next line returns, each time a statement is built.
        Log.i(tag, "creatsql-->" + String.format("CREATE TABLE %s ( %s );", tableName, columnImp));
        createsql= String.format("CREATE TABLE %s ( %s );",  tableName, columnImp);
        return createsql;

    }

    /**
     * Same as the builder above, but appends a table-level primary key over indexColumn so several
     * columns form one key. indexColumn is not checked against columns, and SQLite rejects the
     * statement if a key name is not among the declared columns.
     */
    private static String getCreateSql(String tableName,String[] columns,String[] columnTypes,String[] indexColumn){
        String createsql=null;

    // On unequal name and type counts this also returns null before any logging, even when
    // indexColumn is well formed.
    if(columns.length!=columnTypes.length)
        return null;

    String[] tmp=new String[columns.length];
    for (int i = 0; i < tmp.length; i++) {
        tmp[i]=columns[i]+" "+columnTypes[i];
    }
    String columnImp=TextUtils.join(",", tmp);
    // For mobile_cache the key list becomes "idd,code". The statement ends "code TEXT ,primary key
    // (idd,code));", so only one row may exist per pair of idd and code values.
    String primarycolumn = TextUtils.join(",", indexColumn);
    Log.i(tag, "indexNames:" + primarycolumn);
    // The logged text has a space after the comma before "primary key" and the returned text does
    // not; SQLite ignores that whitespace, so both describe the same statement.
    Log.i(tag, "creatsql-->" + String.format("CREATE TABLE %s ( %s , primary key (%s));", tableName, columnImp, primarycolumn));
    createsql= String.format("CREATE TABLE %s ( %s ,primary key (%s));", tableName, columnImp, primarycolumn);
        return createsql;
    }

    /**
     * Returns the drop text without a trailing semicolon. IF EXISTS makes it succeed when the
     * table is absent, so it can run on a database where the table was never created.
     */
    private static String getDropSql(String tableName){
        return "DROP TABLE IF EXISTS "+tableName;
    }

    /**
     * 语言版本表
     */
    public static final class versions_table implements BaseColumns
    {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "VERSIONS_TABLE";

        /**
         * app版本号
         */
        public static final String APP_VERSIONS = "app_versions";
        /**
         * 语言版本表
         */
        public static final String LANGUAGE_VERSIONS = "language_versions";
        /**
         * 渔港表语言版本
         */
        public static final String PORTS_VERSIONS = "ports_versions";
        /**
         * 世界大洲语言表
         */
        public static final String CONTINENT_LANGUAGE_VERSIONS = "continent_language_versions";
        /**
         * 国家语言表
         */
        public static final String COUNTRY_LANGUAGE_VERSIONS = "country_language_versions";
        /**
         * EquipBrand表
         */
        public static final String EquipBrand_VERSIONS = "equipbrand_versions";

        /**
         * Returns TABLE_NAME unchanged; every nested class below has an identical accessor.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        /**
         * A new column needs an entry at the same position in both arrays passed below. The
         * builder only catches a count mismatch, not a shifted pairing.
         */
        public static String getCreateSQL()
        {
            // app_versions is the only key, so the table holds one row per distinct app_versions
            // value, and the other five columns are INTEGER. As a TEXT key it does not alias the
            // rowid, and by SQLite's long-standing rule a non-integer primary key of an ordinary
            // table accepts NULL.
            return getCreateSql(TABLE_NAME, new String[] { APP_VERSIONS, LANGUAGE_VERSIONS, PORTS_VERSIONS, CONTINENT_LANGUAGE_VERSIONS, COUNTRY_LANGUAGE_VERSIONS, EquipBrand_VERSIONS
            }, new String[] { "TEXT PRIMARY KEY", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     * The key column id is listed last in the create arrays below, so it is the table's last
     * column even though it is declared first.
     */
    public static final class EquipBrand implements BaseColumns {

        public static final String TABLE_NAME = "EQUIP_BRAND";

        /**
         * TEXT primary key. Since it is not INTEGER it does not alias SQLite's rowid, so each row
         * still gets a separate hidden rowid.
         */
        public static final String BRAND_ID = "id"; // 식별자

        public static final String BRAND_TYPE =  "type";

        public static final String BRAND_VERSION =  "version";

        /**
         * 中文
         */
        public static final String BRAND_ZH = "zh";
        /**
         * 英语
         */
        public static final String BRAND_EN = "en";



        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // The table's column order is type, version, en, zh, id, which differs from the
            // declaration order. Any cursor read by index rather than by column name must follow
            // this order.
            return getCreateSql(TABLE_NAME, new String[] {BRAND_TYPE, BRAND_VERSION, BRAND_EN, BRAND_ZH, BRAND_ID}, new String[] { "TEXT", "INTEGER", "TEXT", "TEXT", "TEXT PRIMARY KEY"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     * book表
     */
    public static final class Books implements BaseColumns {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "BOOKS";
        /**
         * 标识
         */
        public static final String ID = "id";
        /**
         * 书名字
         */
        public static final String NAME = "name";
        /**
         * 首页显示的顺序
         */
        public static final String ORDER = "_order";
        /**
         * 语言
         */
        public static final String LANGUAGE = "language";
        /**
         * 书籍简介
         */
        public static final String THEMECONTENT = "themeContent";
        /**
         * 首页图片
         */
        public static final String THEMEIMGNAME = "themeImgName";
        /**
         * 创建时间
         */
        public static final String CREATETIME = "createTime";
        /**
         * 更新时间
         */
        public static final String UPDATETIME = "updateTime";
        /**
         * 国家缩写代码
         */
        public static final String CODE = "code";
        /**
         * 启用
         */
        public static final String ENABLE = "enable";
        /**
         * 分类
         */
        public static final String BOOKTYPE = "bookType";

        /**
         * 是否阅读
         */
        public static final String ISREAD = "read";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        /**
         * 创建book表
         */
        public static String getCreateSQL() {
            // LONG is not a SQLite storage class. Under SQLite's affinity rules, a type name
            // containing none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC
            // affinity, so the two time columns store integer-looking values as integers.
            return getCreateSql(
                    TABLE_NAME,
                    new String[] { ID, NAME, ORDER, LANGUAGE, THEMECONTENT,THEMEIMGNAME, CREATETIME,
                            UPDATETIME, CODE, ENABLE, BOOKTYPE, ISREAD },
                    new String[] { "TEXT PRIMARY KEY", "TEXT", "INTEGER", "TEXT", "TEXT",
                            "TEXT", "LONG", "LONG", "INTEGER",
                            "INTEGER", "TEXT", "INTEGER" });

        }

        /**
         * Drop text for BOOKS, built the same way as every other table's.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     * Fish表
     */
    public static final class Fish implements BaseColumns {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "FISH";
        /**
         *fishId
         */
        public static final String FID = "id";
        /**
         * 科
         */
        public static final String SID = "sid";
        /**
         *拉丁名
         */
        public static final String LATINNAME = "latinName";
        /**
         * 英语
         */
        public static final String EN = "en";
        /**
         * 日语
         */
        public static final String JA = "ja";
        /**
         * 中文
         */
        public static final String ZHHANT = "zh_Hant";
        /**
         * 简体中文
         */
        public static final String ZHHANS = "zh_Hans";
        /**
         * 鱼法
         */
        public static final String FISHMETHOD = "fishmethod";
        /**
         * 食用
         */
        public static final String TASTE = "taste";
        /**
         * 着名
         */
        public static final String BEST = "best";
        /**
         * big, common and small are three separate TEXT columns that follow best in the create
         * arrays.
         */
        public static final String BIG = "big";
        public static final String COMMON = "common";
        public static final String SMALL = "small";
        /**
         * 主题图片名
         */
        public static final String THEMEIMGNAME = "themeImgName";
        /**
         * 图片名字
         */
        public static final String IMGNAME = "imgName";
        /**
         * 更新时间
         */
        public static final String UPDATE_TIME = "updateTime";
        /**
         * 创建时间
         */
        public static final String CREATE_TIME = "createTime";
        /**
         * 启用
         */
        public static final String ENABLE = "enable";
        /**
         * 鱼名字
         */
        public static final String FISHALIAS = "fishalias";
        /**
         * 详细鱼介绍
         */
        public static final String FISHDETAIL = "fishDetail";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL() {
            // Twenty names and twenty types, with id as the only key. Apart from updateTime and
            // createTime (LONG) and enable (INTEGER), every column is TEXT, so sorting on any of
            // them compares strings: "10" sorts before "9".
            return getCreateSql(
                    TABLE_NAME,
                    new String[] { FID, SID, LATINNAME, EN, JA, ZHHANT, ZHHANS,FISHMETHOD, TASTE,
                            BEST, BIG, COMMON , SMALL , THEMEIMGNAME, IMGNAME, UPDATE_TIME, CREATE_TIME ,
                            ENABLE, FISHALIAS, FISHDETAIL},
                    new String[] { "TEXT PRIMARY KEY", "TEXT", "TEXT", "TEXT", "TEXT",
                            "TEXT", "TEXT", "TEXT", "TEXT",
                            "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT",
                            "LONG", "LONG", "INTEGER", "TEXT", "TEXT" });
        }

        /**
         * Drop text for FISH.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }


    }

    /**
     * FishSubject表
     */
    public static final class FishSubject implements BaseColumns {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "FISHSUBJECT";
        /**
         *fishsubjectId
         */
        public static final String FID = "id";
        /**
         * 鱼主题parentId
         */
        public static final String PARENTID = "pid";
        /**
         *来源
         */
        public static final String FROM = "comefrom";
        /**
         *拉丁名
         */
        public static final String LATINNAME = "latinName";
        /**
         * 英语
         */
        public static final String EN = "en";
        /**
         * 日语
         */
        public static final String JA = "ja";
        /**
         * 中文
         */
        public static final String ZHHANT = "zh_Hant";
        /**
         * 简体中文
         */
        public static final String ZHHANS = "zh_Hans";
        /**
         * remark
         */
        public static final String REMARK = "remark";
        /**
         * type
         */
        public static final String TYPE = "type";
        /**
         * 主题图片名
         */
        public static final String IMGNAME = "imgName";
        /**
         * 更新时间
         */
        public static final String UPDATE_TIME = "updateTime";
        /**
         * 创建时间
         */
        public static final String CREATE_TIME = "createTime";
        /**
         * 启用
         */
        public static final String ENABLE = "enable";

        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL() {
            // type is the only INTEGER column besides enable. The column order differs from the
            // declarations: type is fourth, and latinName follows the four language columns.
            return getCreateSql(
                    TABLE_NAME,
                    new String[] { FID, PARENTID, FROM, TYPE, EN, JA, ZHHANT, ZHHANS, LATINNAME, IMGNAME,
                            UPDATE_TIME, CREATE_TIME , ENABLE , REMARK },
                    new String[] { "TEXT PRIMARY KEY", "TEXT", "TEXT", "INTEGER", "TEXT",
                            "TEXT", "TEXT", "TEXT", "TEXT", "TEXT",
                            "LONG", "LONG", "INTEGER", "TEXT" });
        }

        /**
         * Drop text for FISHSUBJECT.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }


    }

    /**
     * 书目录
     */
    public static final class BookDirectory implements BaseColumns {

        /**
         * 表名
         */
        public static final String TABLE_NAME = "BOOKDIRECTORY";
        /**
         * 目录id
         */
        public static final String ID = "id";
        /**
         * 名字显示
         */
        public static final String NAME = "name";
        /**
         * 创建时间
         */
        public static final String CREATETIME = "createTime";
        /**
         *更新时间
         */
        public static final String UPTIMETIME = "uptimeTime";
        /**
         * 启用
         */
        public static final String ENABLE = "enable";
        /**
         * 是否阅读
         */
        public static final String ISREAD = "read";
        /**
         * 显示的顺序
         */
        public static final String ORDER= "_order";
        /**
         * bookId
         */
        public static final String BOOK= "book";
        /**
         * 上一层的ID
         */
        public static final String PARENT = "parent";
        /**
         * 是否是最后的图片  0 否 1是
         */
        public static final String ISLAST= "isLast";
        /**
         * INTEGER column. _order, just before it in the create arrays, is typed TEXT, so ordering
         * by _order compares strings ("10" before "9") while ordering by dorder compares numbers.
         */
        public static final String DORDER= "dorder";
        /**
         * 链接地址
         */
        public static final String URL = "href";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL() {
            // Twelve columns with id as the key. No foreign key constraint ties book or parent to
            // any table, so SQLite neither checks those values nor cascades deletes through them.
            return getCreateSql(
                    TABLE_NAME,
                    new String[] { ID, NAME, CREATETIME, UPTIMETIME, ENABLE, ISREAD
                                        , ORDER, BOOK, PARENT, ISLAST, DORDER, URL},
                    new String[] { "TEXT PRIMARY KEY", "TEXT", "LONG", "LONG", "INTEGER",
                            "INTEGER" , "TEXT", "TEXT", "TEXT" , "INTEGER" , "INTEGER", "TEXT" });
        }

        /**
         * Drop text for BOOKDIRECTORY.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }


    }

    /**
     *用户表user
     */
    public static final class UserTable implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "USER_TABLE";

        /**
         * 用户名
         */
        public static final String USER_NAME = "user_name";
        /**
         * 密码
         */
        public static final String USER_PWD = "user_pwd";
        /**
         * 用户ID
         */
        public static final String UID = "uid";
        /**
         * 用户状态
         */
        public static final String SID = "sid";




        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // uid is the key and is declared third. user_name is plain TEXT with no uniqueness, so
            // the same user name may appear in several rows as long as uid differs.
            return  getCreateSql(TABLE_NAME, new String[] { USER_NAME, USER_PWD, UID, SID }, new String[] { "TEXT", "TEXT", "TEXT PRIMARY KEY", "TEXT" });
        }

        /**
         * Drop text for USER_TABLE.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *世界大洲语言表
     */
    public static final class continent_language_table implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "CONTINENT_LANGUAGE_TABLE";

        /**
         * 标识
         */
        public static final String TID = "tid";
        /**
         * show id
         */
        public static final String SID = "sid";
        /**
         * 名字
         */
        public static final String TVALUE = "tvalue";
        /**
         * 语言
         */
        public static final String TLANGUAGE = "tlanguage";
        /**
         * 版本
         */
        public static final String TVERSION = "tversion";






        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // tid is the only key, so there is one row per tid whatever tlanguage holds. Keeping
            // one tid in two languages would need two rows, which the key forbids. tversion is
            // INTEGER.
            return  getCreateSql(TABLE_NAME, new String[] { TID, SID, TVALUE, TLANGUAGE, TVERSION }, new String[] { "TEXT PRIMARY KEY", "TEXT", "TEXT", "TEXT", "INTEGER"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *国家语言表
     */
    public static final class country_language_table implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "COUNTRY_LANGUAGE_TABLE";

        /**
         * 标识
         */
        public static final String TID = "tid";
        /**
         * 大洲id
         */
        public static final String CID = "cid";
        /**
         *  show Id
         */
        public static final String SID = "sid";
        /**
         * 名称
         */
        public static final String TVALUE = "tvalue";
        /**
         * 语言
         */
        public static final String TLANGUAGE = "tlanguage";
        /**
         * 版本
         */
        public static final String TVERSION = "tversion";



        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // Same shape as the continent table with cid added as TEXT; tid is again the sole key
            // and tversion the only INTEGER column.
            return  getCreateSql(TABLE_NAME, new String[] { TID, CID, SID, TVALUE, TLANGUAGE ,TVERSION }, new String[] { "TEXT PRIMARY KEY", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     * 自定义表
     */
    public static final class custom_table implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "CUSTOM_TABLE";

        /**
         * 用户ID
         */
        public static final String USER_ID = "user_id";
        /**
         * 标识
         */
        public static final String TID = "tid";
        /**
         * 自定义内容
         */
        public static final String CUSTOM = "custom";


        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // No column is a key or constrained, so repeated user_id and tid pairs are all kept.
            // Any de-duplication has to happen in the code that writes here.
            return  getCreateSql(TABLE_NAME, new String[] { USER_ID, TID, CUSTOM }, new String[] { "TEXT", "TEXT", "TEXT"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     * 设置表
     */
    public static final class set_table implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "SET_TABLE";

        /**
         * 用户ID
         */
        public static final String USER_ID = "user_id";
        /**
         * 温度
         */
        public static final String TEMPERATURE = "temperature";
        /**
         * 距离
         */
        public static final String DISTANCE  = "distance";
        /**
         * 速度
         */
        public static final String SPEED = "speed";
        /**
         *经度
         */
        public static final String LONGITUDE = "longitude";
        /**
         *纬度
         */
        public static final String LATITUDE = "latitude";
        /**
         * 开始时间
         */
        public static final String STATEDATE = "startdate";
        /**
         * 结束时间
         */
        public static final String ENDDATE = "enddate";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // user_id is the key, so one row per user. Temperature, distance and speed are
            // INTEGER, while both coordinates and both dates are TEXT and compare as strings.
            return  getCreateSql(TABLE_NAME, new String[] { USER_ID, TEMPERATURE, DISTANCE, SPEED, LONGITUDE, LATITUDE, STATEDATE, ENDDATE }, new String[] { "TEXT PRIMARY KEY", "INTEGER", "INTEGER", "INTEGER", "TEXT", "TEXT", "TEXT", "TEXT"});
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     * 收藏渔港表
     */
    public static final class user_collect implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "USER_COLLECT";

        /**
         * 用户ID
         */
        public static final String USER_ID = "user_id";
        /**
         * 渔港ID
         */
        public static final String PORTS_ID = "ports_id";


        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // Neither column is a key, so saving the same port twice for one user stores two
            // identical rows unless the writer checks first.
            return  getCreateSql(TABLE_NAME, new String[] { USER_ID, PORTS_ID}, new String[] {"TEXT", "TEXT" });
        }

        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *渔港
     */
    public static final class monitor_ports implements  BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "MONITOR_PORTS";

        /**
         * 标识
         */
        public static final String TID = "tid";
        /**
         * 国家
         */
        public static final String CID = "cid";
        /**
         * 国内名称
         */
        public static final String TNAME = "tname";
        /**
         * Declared here but placed twentieth of the twenty-one columns in the create arrays, after
         * ecountry.
         */
        public static final String ENAME = "ename";
        /**
         * 座标
         */
        public static final String HC = "hc";
        /**
         * ccind
         */
        public static final String CCIND = "ccind";
        /**
         * state
         */
        public static final String STATE = "state";
        /**
         * 基准面
         */
        public static final String DATUM = "datum";
        /**
         * 国家
         */
        public static final String COUNTRY = "country";
        /**
         * 시차
         */
        public static final String TTIMEZONE = "ttimezone";
        /**
         * 国家
         */
        public static final String NC = "nc";
        /**
         * 国家项目的文件名
         */
        public static final String C_ID_MOD = "c_id_mod";
        /**
         * 地理名称
         */
        public static final String GEO_NC = "geo_nc";
        /**
         * 省
         */
        public static final String PROVINCE ="province";
        /**
         * 纬度
         */
        public static final String LATITUDE = "latitude";
        /**
         * 经度
         */
        public static final String LONGITUDE ="longitude";
        /**
         * 是否显示渔港
         */
        public static final String STATUS ="status";
        /**
         * 创建时间
         */
        public static final String CREATETIME ="createtime";
        /**
         * 渔港版本
         */
        public static final String TVERSION ="tversion";
        /**
         * TEXT column, nineteenth in the table.
         */
        public static final String ECOUNTRY ="ecountry";
        /**
         * clanguage
         */
        public static final String CLANGUAGE ="clanguage";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // Twenty-one names and twenty-one types. tid is the key; datum, ttimezone, latitude
            // and longitude are REAL; nc, status and tversion are INTEGER; all the rest are TEXT,
            // createtime included.
            return  getCreateSql(TABLE_NAME, new String[] { TID, CID, TNAME, HC, CCIND, STATE, DATUM, COUNTRY , TTIMEZONE, NC, C_ID_MOD, GEO_NC, PROVINCE, LATITUDE, LONGITUDE, STATUS , CREATETIME, TVERSION , ECOUNTRY, ENAME, CLANGUAGE}, new String[] { "TEXT PRIMARY KEY", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "REAL", "TEXT", "REAL", "INTEGER", "TEXT" , "TEXT", "TEXT", "REAL", "REAL", "INTEGER", "TEXT", "INTEGER", "TEXT", "TEXT", "TEXT"});
        }

        /**
         * Drop text for MONITOR_PORTS.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *address_cache表
     */
    public static final class address_cache implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "ADDRESS_CACHE";
        /**
         *  동북
         */
        public static final String NORTHEAST_LAT = "northeast_lat";
        /**
         *   동북 경도
         */
        public static final String NORTHEAST_LNG = "northeast_lng";
        /**
         *   서남  위도
         */
        public static final String SOUTHWEST_LAT = "southwest_lat";
        /**
         *   서남 경도
         */
        public static final String SOUTHWEST_LNG = "southwest_lng";
        /**
         *  언어
         */
        public static final String LANGUAGE = "language";
        /**
         * 주소
         */
        public static final String ADDRESS = "address";
        /**
         * 날자
         */
        public static final String DATE = "date";


        /**
         * Same accessor pattern as every other table class.
         */
        public static String  getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // The four corner coordinates together form the key, so a row is found only by exact
            // REAL equality on all four, and a box that differs by rounding in one coordinate is a
            // separate row. language is outside the key, so one box cannot hold rows in two
            // languages. DATE gets NUMERIC affinity under SQLite's rules.
            return  getCreateSql(TABLE_NAME,
                    new String[] {
                    NORTHEAST_LAT, NORTHEAST_LNG, SOUTHWEST_LAT, SOUTHWEST_LNG, LANGUAGE, ADDRESS, DATE },
                     new String[] {
                     "REAL", "REAL", "REAL",   "REAL", "TEXT", "TEXT", "DATE"},
                     new String[] { NORTHEAST_LAT, NORTHEAST_LNG, SOUTHWEST_LAT, SOUTHWEST_LNG }
                    );
        }

        /**
         * Drop text for ADDRESS_CACHE.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *国家码表
     */
    public static final class mobile_cache implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "MOBILE_CACHE";
        /**
         * IDD
         */
        public static final String MOBILE_IDD = "idd";
        /**
         * 中文繁体
         */
        public static final String MOBILE_TW = "zh_TW";
        /**
         * 英语
         */
        public static final String MOBILE_EN = "en";
        /**
         * 日语
         */
        public static final String MOBILE_JA = "ja";
        /**
         * 中文简体
         */
        public static final String MOBILE_ZH = "zh_CN";
        /**
         * 代码
         */
        public static final String MOBILE_CODE = "code";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String  getTableName()
        {
            return TABLE_NAME;
        }


        public static String getCreateSQL()
        {
            // Every column is TEXT, so idd and code values are stored as written, leading zeros
            // included, rather than converted to numbers.
            return  getCreateSql(TABLE_NAME,
                    new String[] {MOBILE_IDD,MOBILE_TW, MOBILE_EN,
                            MOBILE_JA, MOBILE_ZH, MOBILE_CODE},
                    new String[] { "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT" },
                    new String[] {MOBILE_IDD, MOBILE_CODE}
            );
        }

        /**
         * Drop text for MOBILE_CACHE.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     *群成员表
     */
    public static final class group_member_info implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "GROUP_MEMBER_INFO";
        /**
         * 签名
         */
        public static final String SIGN = "sign";
        /**
         * 是在线
         */
        public static final String IS_ONLINE = "isOnline";
        /**
         * 名称
         */
        public static final String NICKNAME = "nickname";
        /**
         * 对象ID
         */
        public static final String OBJECTID = "objectId";
        /**
         * 用户ID
         */
        public static final String USERID = "userId";
        /**
         * 性别
         */
        public static final String GENDER = "gender";
        /**
         * 短用户ID
         */
        public static final String SHOR_TUSERID = "shortUserId";
        /**
         * 照片
         */
        public static final String PHOTO = "photo";
        /**
         * 备注名
         */
        public static final String NOTE_NAME = "noteName";
        /**
         * 组标识
         */
        public static final String GROUPID = "groupId";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";
        /**
         * 坐标
         */
        public static final String POSITION = "position";
        /**
         * 最後時間
         */
        public static final String LASTTIME = "lastTime";
        /**
         * 用户类型
         */
        public static final String USERTYPE = "userType";
        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // The key is userId, groupId and owner together, so one member is stored once per
            // group per owner. By SQLite affinity, VARCHAR and NVARCHAR map to TEXT and SMALLINT
            // to INTEGER; no sizes are given, and SQLite does not enforce sizes in any case.
            return  getCreateSql(TABLE_NAME,
                    new String[]{ SIGN,
                            IS_ONLINE,
                            NICKNAME,
                            OBJECTID,
                            USERID,
                            GENDER,
                            SHOR_TUSERID,
                            PHOTO,
                            NOTE_NAME,
                            GROUPID,
                            OWNER,
                            POSITION,
                            LASTTIME,
                            USERTYPE},
                    new String[]{"VARCHAR",
                            "SMALLINT",
                            "NVARCHAR",
                            "VARCHAR",
                            "INTEGER",
                            "SMALLINT",
                            "INTEGER",
                            "VARCHAR",
                            "NVARCHAR",
                            "VARCHAR",
                            "INTEGER",
                            "TEXT",
                            "INTEGER",
                            "TEXT"},
                    new String[] {
                            USERID, GROUPID, OWNER
                    }
            );
        }

        /**
         * Drop text for GROUP_MEMBER_INFO.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

    /**
     *集团表
     */
    public static final class group_info implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "GROUP_INFO";
        /**
         * 组标识
         */
        public static final String GROUPID = "groupId";
        /**
         * 创造时间
         */
        public static final String CREATE_TIME = "createTime";
        /**
         * 类型自述
         */
        public static final String TYPE_DESCRIPTION = "typeDescription";
        /**
         * 群名称
         */
        public static final String GROUP_NAME = "groupName";
        /**
         * 创建的用户
         */
        public static final String CREATE_USER = "createUser";
        /**
         *群自述
         */
        public static final String GROUP_DESCRIPTION = "groupDescription";
        /**
         * 通知
         */
        public static final String NOTICE = "notice";
        /**
         * 最大数量
         */
        public static final String MAX_MEMBER = "maxMember";
        /**
         * 图片
         */
        public static final String PHOTO = "photo";
        /**
         * 类型ID
         */
        public static final String TYPE_ID = "typeId";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";
        /**
         * 加入类型
         */
        public static final String JOINTYPE = "joinType";
        /**
         * 组号
         */
        public static final String GROUPNO = "groupNo";
        /**
         * 坐标
         */
        public static final String POSITION = "position";
        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // The key is groupId with owner, so one group is stored once per owner.
            // typeDescription is SMALLINT and thus gets INTEGER affinity, yet text that does not
            // look like a number is still kept as text under SQLite's flexible typing.
            return  getCreateSql(TABLE_NAME,
                    new String[]{
                            GROUPID,
                            CREATE_TIME,
                            TYPE_DESCRIPTION,
                            GROUP_NAME,
                            CREATE_USER,
                            GROUP_DESCRIPTION,
                            NOTICE,
                            MAX_MEMBER,
                            PHOTO,
                            TYPE_ID,
                            OWNER,
                            JOINTYPE,
                            GROUPNO,
                            POSITION},
                    new String[]{"TEXT",
                            "INTEGER",
                            "SMALLINT",
                            "NVARCHAR",
                            "NVARCHAR",
                            "NVARCHAR",
                            "NVARCHAR",
                            "INTEGER",
                            "TEXT",
                            "SMALLINT",
                            "INTEGER",
                            "INTEGER",
                            "INTEGER",
                            "TEXT"},
                    new String[] {
                            GROUPID, OWNER
                    }
            );
        }

        /**
         * Drop text for GROUP_INFO.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     * 朋友表
     */
    public static final class friend_info implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "FRIEND_INFO";
        /**
         * 签名
         */
        public static final String SIGN = "sign";
        /**
         * 是在线
         */
        public static final String IS_ONLINE = "isOnline";
        /**
         * 名称
         */
        public static final String NICKNAME = "nickname";
        /**
         * 对象ID
         */
        public static final String OBJECTID = "objectId";
        /**
         * 性别
         */
        public static final String GENDER = "gender";
        /**
         * 用户ID
         */
        public static final String USERID = "userId";
        /**
         * 短用户ID
         */
        public static final String SHOR_TUSERID = "shortUserId";
        /**
         * 照片
         */
        public static final String PHOTO = "photo";
        /**
         * 备注名
         */
        public static final String NOTE_NAME = "noteName";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";
        /**
         *  位置
         */
        public static final String POSITION = "position";
        /**
         * 电话
         */
        public static final String MOBILE = "mobile";
        /**
         * 最後時間
         */
        public static final String LASTTIME = "lastTime";
        /**
         * 用户类型
         */
        public static final String USERTYPE = "userType";
        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // Same column set as group_member_info minus groupId, plus mobile as TEXT. The key is
            // userId and owner, so each owner keeps one row per friend.
            return  getCreateSql(TABLE_NAME,
                    new String[]{ SIGN,
                            IS_ONLINE,
                            NICKNAME,
                            OBJECTID,
                            USERID,
                            GENDER,
                            SHOR_TUSERID,
                            PHOTO,
                            NOTE_NAME,
                            OWNER,
                            POSITION,
                            MOBILE,
                            LASTTIME,
                            USERTYPE},
                    new String[]{"VARCHAR",
                            "SMALLINT",
                            "NVARCHAR",
                            "VARCHAR",
                            "INTEGER",
                            "SMALLINT",
                            "INTEGER",
                            "VARCHAR",
                            "NVARCHAR",
                            "INTEGER",
                            "TEXT",
                            "TEXT",
                            "INTEGER",
                            "TEXT"},
                    new String[] {
                            USERID, OWNER
                    }
            );
        }

        /**
         * Drop text for FRIEND_INFO.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     * 陌生人表
     */
    public static final class stranger_info implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "STRANGER_INFO";
        /**
         * 签名
         */
        public static final String SIGN = "sign";
        /**
         * 名称
         */
        public static final String NICKNAME = "nickname";
        /**
         * 用户ID
         */
        public static final String USERID = "userId";
        /**
         * 性别
         */
        public static final String GENDER = "gender";
        /**
         * 短用户ID
         */
        public static final String SHOR_TUSERID = "shortUserId";
        /**
         * 照片
         */
        public static final String PHOTO = "photo";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // Seven of the friend table's columns with the same userId and owner key. Being a
            // separate table, a stranger row and a friend row with equal ids never conflict.
            return  getCreateSql(TABLE_NAME,
                    new String[]{ SIGN,
                            NICKNAME,
                            USERID,
                            GENDER,
                            SHOR_TUSERID,
                            PHOTO,
                            OWNER},
                    new String[]{"VARCHAR",
                            "NVARCHAR",
                            "INTEGER",
                            "SMALLINT",
                            "INTEGER",
                            "VARCHAR",
                            "INTEGER"},
                    new String[] {
                            USERID, OWNER
                    }
            );
        }

        /**
         * Drop text for STRANGER_INFO.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     *聊天表
     */
    public static final class chat_friend implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "CHAT_FRIEND";
        /**
         * 发件人
         */
        public static final String SENDER = "sender";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";
        /**
         * 类型
         */
        public static final String TYPE = "type";
        /**
         * 创造时间
         */
        public static final String CREATEDTIME = "createdtime";
        /**
         * 最上面一个
         */
        public static final String LISTISTOP = "lististop";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName() {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // The key is sender and owner, so each owner keeps one row per sender. sender is TEXT
            // while owner, type, createdtime and lististop are integer types.
            return  getCreateSql(TABLE_NAME,
                    new String[]{ SENDER,
                            OWNER,
                            TYPE,
                            CREATEDTIME,
                            LISTISTOP},
                    new String[]{"TEXT",
                            "INTEGER",
                            "SMALLINT",
                            "INTEGER",
                            "INTEGER"},
                    new String[] {
                            SENDER, OWNER
                    }
            );
        }

        /**
         * Drop text for CHAT_FRIEND.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     *聊天记录表
     */
    public static final class chat_record implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "CHAT_RECORD";
        /**
         * 消息ID
         */
        public static final String MSG_ID = "Id";
        /**
         * 发件人
         */
        public static final String SENDER = "sender";
        /**
         * 收件人
         */
        public static final String RECEIVER = "receiver";
        /**
         * 内容
         */
        public static final String MSG_CONTENT = "content";
        /**
         * 日期
         */
        public static final String DATE = "date";
        /**
         * 消息类型
         */
        public static final String MSG_TYPE = "magtype";
        /**
         * 状态
         */
        public static final String STATE = "state";
        /**
         * 所有者
         */
        public static final String OWNER = "owner";
        /**
         * isread
         */
        public static final String ISREAD = "isread";
        /**
         * 组标识
         */
        public static final String GROUPID = "groupid";
        /**
         * 类型
         */
        public static final String TYPE = "type";
        /**
         * 头像
         */
        public static final String HEAD_PORTRAITS = "headPortraits";
        /**
         * 用户名
         */
        public static final String USER_NAME = "userName";
        /**
         * isPlay
         */
        public static final String ISPLAY = "isplay";
        /**
         * 本地路径
         */
        public static final String LOCAL_PATH = "localPath";
        /**
         * 目标
         */
        public static final String TARGET = "extension1";
        /**
         * MSG_CONTENT_TRANSLATE
         */
        public static final String MSG_CONTENT_TRANSLATE = "extension2";
        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }

        /**
         * TARGET and MSG_CONTENT_TRANSLATE live in columns named extension1 and extension2, so
         * queries reach them only through these constants, not by the field names.
         */
        public static String getCreateSQL()
        {
            // The key is the message Id with owner, so one Id may be stored once for each owner.
            // SQLite column names are case-insensitive, so the column Id also matches id in a
            // query.
            return getCreateSql(TABLE_NAME,
                    new String[]{MSG_ID, SENDER, RECEIVER, MSG_CONTENT,
                            DATE, MSG_TYPE,STATE, OWNER, ISREAD, GROUPID,
                            TYPE, HEAD_PORTRAITS, USER_NAME, ISPLAY, LOCAL_PATH
                            ,TARGET, MSG_CONTENT_TRANSLATE},
                    new String[]{"VARCHAR" , "INTEGER", "INTEGER",
                            "NVARCHAR", "INTEGER", "SMALLINT", "SMALLINT",
                            "INTEGER", "SMALLINT", "VARCHAR","SMALLINT" ,
                            "TEXT", "TEXT", "SMALLINT", "TEXT", "TEXT", "TEXT"},
                    new String[] { MSG_ID, OWNER }
            );
        }

        /**
         * Drop text for CHAT_RECORD.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }

    }

    /**
     * 公室消息表
     */
    public static final class OfficeNews implements BaseColumns
    {
        /**
         * 表名
         */
        public static final String TABLE_NAME="OFFICENEWS";
        /**
         * 过期时间
         */
        public static final String EXPIRE_TIME="expireTime";
        /**
         * 创造时间
         */
        public static final String CREATE_TIME="createTime";
        /**
         * 内容
         */
        public static final String CONTEXT="context";
        /**
         * 公频
         */
        public static final String OFFICE_CHANNEL="officeChannel";
        /**
         * 已阅读
         */
        public static final String ISREAD = "isread";
        /**
         * 语言
         */
        public static final String LANGUAGE = "language";
        /**
         * 消息ID
         */
        public static final String NEWSID = "newsId";
        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // createTime is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid.
            // It must be a unique integer, and a row inserted with it null gets the next rowid
            // automatically. Two messages with the same createTime cannot both be stored, while
            // newsId is plain TEXT with no uniqueness.
            return getCreateSql(
                    TABLE_NAME,
                    new String[]{EXPIRE_TIME,CREATE_TIME,OFFICE_CHANNEL,CONTEXT, ISREAD, LANGUAGE, NEWSID},
                    new String[]{"INTEGER" ,"INTEGER PRIMARY KEY","INTEGER","TEXT", "INTEGER", "TEXT", "TEXT"});
        }

        /**
         * Drop text for OFFICENEWS.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }


    }

    /**
     * The user's own fishing spots of the older screens. flag: 0 in step with the server, 1 added,
     * 2 deleted, 3 edited here and not yet sent. imageIds and localPath hold JSON arrays of names.
     */
    public static final class FishingSpot implements BaseColumns
    {
        public static final String TABLE_NAME="FISHINGSPOT";
        public static final String USER_ID="userId";
        /**
         * The spot's id, stored as TEXT; it is unique only together with userId, per the key in
         * getCreateSQL.
         */
        public static final String ID="id";
        public static final String POINT_NAME="pointName";
        public static final String FISH_NAME="fishName";
        public static final String LATITUDE="latitude";
        public static final String LONGITUDE="longitude";
        public static final String LENGTH="length";
        public static final String WEIGHT="weight";
        public static final String REMARK="remark";
        public static final String IMAGE_IDS="imageIds";
        public static final String LOCAL_PATH="localPath";
        /**
         * TEXT in this table, unlike the LONG or INTEGER times in other tables, so sorting on it
         * compares strings.
         */
        public static final String CREATE_TIME="createTime";
        public static final String FLAG="flag";

        /**
         * Same accessor pattern as every other table class.
         */
        public static String getTableName()
        {
            return TABLE_NAME;
        }

        public static String getCreateSQL()
        {
            // The key is userId and id, so the same id may exist once for each user. latitude,
            // longitude, length and weight are REAL, flag is INTEGER and the rest are TEXT.
            return getCreateSql(
                    TABLE_NAME,
                    new String[]{USER_ID, ID, POINT_NAME, FISH_NAME, LATITUDE, LONGITUDE, LENGTH, WEIGHT, REMARK, IMAGE_IDS, LOCAL_PATH, CREATE_TIME, FLAG},
                    new String[]{"TEXT", "TEXT", "TEXT", "TEXT", "REAL", "REAL", "REAL", "REAL", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER"},
                    new String[]{USER_ID, ID});
        }

        /**
         * Drop text for FISHINGSPOT.
         */
        public static String getDropSQL()
        {
            return getDropSql(TABLE_NAME);
        }
    }

}
