/*
 * Maps shopping-cart items to the SHOPPING_CART table for greenDAO, keyed by a Long id stored in
 * the _id column. createTable and dropTable manage the schema, and the two bindValues overloads
 * copy an entity's fields into statement parameters. The readEntity pair builds entities from
 * cursor rows or refreshes existing ones. After an insert with no id, updateKeyAfterInsert copies
 * the row id SQLite assigned back into the entity, and getKey and hasKey then report it so later
 * updates and deletes can find the row. Property ordinals, createTable column order, bind indexes
 * and cursor offsets follow one order and must change together.
 */
package com.selralix.db.imDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selralix.db.Property;
import com.selralix.db.imDB.model.ShoppingCart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOPPING_CART".
*/
public class ShoppingCartDao extends AbstractDao<ShoppingCart, Long> {

    public static final String TABLENAME = "SHOPPING_CART";

    /**
     * Properties of entity ShoppingCart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to _id. Every property has a
         * boxed type, so any of these columns may hold NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Proid = new Property(1, Long.class, "proid", false, "PROID");
        public final static Property Counts = new Property(2, Integer.class, "counts", false, "COUNTS");
        public final static Property Proname = new Property(3, String.class, "proname", false, "PRONAME");
        /**
         * Prices are declared as Float here and stored in REAL columns.
         */
        public final static Property Cny = new Property(4, Float.class, "cny", false, "CNY");
        public final static Property Usd = new Property(5, Float.class, "usd", false, "USD");
        public final static Property PropertysStr = new Property(6, String.class, "propertysStr", false, "PROPERTYS_STR");
        public final static Property ShopCartid = new Property(7, Integer.class, "shopCartid", false, "SHOP_CARTID");
        public final static Property ImgUrl = new Property(8, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Owner = new Property(9, Integer.class, "owner", false, "OWNER");
        public final static Property Merchantno = new Property(10, Integer.class, "merchantno", false, "MERCHANTNO");
        public final static Property Shopname = new Property(11, Integer.class, "shopname", false, "SHOPNAME");
        public final static Property Type = new Property(12,Integer.class,"type",false,"TYPE");
    }


    public ShoppingCartDao(DaoConfig config) {
        super(config);
    }
    
    public ShoppingCartDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert with a NULL
        // id lets SQLite pick the id, normally one more than the largest present (8 when the
        // largest is 7). The UNIQUE clause keeps one row per cart id and owner. SQLite treats
        // NULLs in a UNIQUE column as distinct, so rows whose cart id or owner is NULL never clash
        // with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROID\" INTEGER," + // 1: proid
                "\"COUNTS\" INTEGER," + // 2: counts
                "\"PRONAME\" TEXT," + // 3: proname
                "\"CNY\" REAL," + // 4: cny
                "\"USD\" REAL," + // 5: usd
                "\"PROPERTYS_STR\" TEXT," + // 6: propertysStr
                "\"SHOP_CARTID\" INTEGER," + // 7: shopCartid
                "\"IMG_URL\" TEXT," + // 8: imgUrl
                "\"OWNER\" INTEGER," + // 9: owner
                "\"MERCHANTNO\" INTEGER," + // 10: merchantno
                "\"SHOPNAME\" TEXT," + // 11: shopname
                "\"TYPE\" INTEGER," + // 12: type
                " UNIQUE('SHOP_CARTID','OWNER'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CART\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ShoppingCart entity) {
        // Bindings are cleared first because statements are reused, and each null field is then
        // skipped and stored as NULL. For an entity with a null id, this leaves parameter 1 NULL,
        // which is what lets SQLite assign the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long proid = entity.getProid();
        if (proid != null) {
            stmt.bindLong(2, proid);
        }
 
        // Integer values are unboxed, widened and bound as long, since the statement offers no int
        // binder.
        Integer counts = entity.getCounts();
        if (counts != null) {
            stmt.bindLong(3, counts);
        }
 
        String proname = entity.getProname();
        if (proname != null) {
            stmt.bindString(4, proname);
        }
 
        // Float prices are widened to double for the REAL column. Reading them back with getFloat
        // narrows them to the same float value, because the stored double came from a float.
        Float cny = entity.getCny();
        if (cny != null) {
            stmt.bindDouble(5, cny);
        }
 
        Float usd = entity.getUsd();
        if (usd != null) {
            stmt.bindDouble(6, usd);
        }
 
        String propertysStr = entity.getPropertysStr();
        if (propertysStr != null) {
            stmt.bindString(7, propertysStr);
        }
 
        Integer shopCartid = entity.getShopCartid();
        if (shopCartid != null) {
            stmt.bindLong(8, shopCartid);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(10, owner);
        }
 
        Long merchantno = entity.getMerchantno();
        if (merchantno != null) {
            stmt.bindLong(11, merchantno);
        }
 
        String shopname = entity.getShopname();
        if (shopname != null) {
            stmt.bindString(12, shopname);
        }

        // Type has ordinal 12, so it binds at parameter index 13 and is read at offset + 12.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above, parameter for parameter; the two
     * must stay identical.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShoppingCart entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long proid = entity.getProid();
        if (proid != null) {
            stmt.bindLong(2, proid);
        }
 
        Integer counts = entity.getCounts();
        if (counts != null) {
            stmt.bindLong(3, counts);
        }
 
        String proname = entity.getProname();
        if (proname != null) {
            stmt.bindString(4, proname);
        }
 
        Float cny = entity.getCny();
        if (cny != null) {
            stmt.bindDouble(5, cny);
        }
 
        Float usd = entity.getUsd();
        if (usd != null) {
            stmt.bindDouble(6, usd);
        }
 
        String propertysStr = entity.getPropertysStr();
        if (propertysStr != null) {
            stmt.bindString(7, propertysStr);
        }
 
        Integer shopCartid = entity.getShopCartid();
        if (shopCartid != null) {
            stmt.bindLong(8, shopCartid);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
 
        Long owner = entity.getOwner();
        if (owner != null) {
            stmt.bindLong(10, owner);
        }
 
        Long merchantno = entity.getMerchantno();
        if (merchantno != null) {
            stmt.bindLong(11, merchantno);
        }
 
        String shopname = entity.getShopname();
        if (shopname != null) {
            stmt.bindString(12, shopname);
        }


        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }
    }

    /**
     * Reads the key from the first column of this entity's range and returns null for a NULL _id,
     * instead of letting getLong read a NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the first column of this entity in the cursor row. Every column is checked with
     * isNull first because each field is boxed, and a missing value must stay null rather than
     * come back as a number.
     */
    @Override
    public ShoppingCart readEntity(Cursor cursor, int offset) {
        ShoppingCart entity = new ShoppingCart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // proid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // counts
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // proname
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // cny
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // usd
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // propertysStr
            cursor.isNull(offset + 7)? null : cursor.getInt(offset + 7), // shopCartid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgUrl
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // owner
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // merchantno
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),// shopname
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) //type
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place, field for field, in the same order as the
     * constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, ShoppingCart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCounts(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCny(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setUsd(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setPropertysStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShopCartid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setImgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwner(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMerchantno(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setShopname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /**
     * rowId is the id SQLite assigned to the inserted row. Storing it on the entity lets the same
     * object be updated or deleted by key afterwards, and it is also returned as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(ShoppingCart entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(ShoppingCart entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed once its id is set; greenDAO's save uses this to choose update
     * over insert.
     */
    @Override
    protected boolean hasKey(ShoppingCart entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the library update existing rows of this table by their _id key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
