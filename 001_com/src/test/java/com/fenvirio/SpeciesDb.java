package com.fenvirio;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.util.LanguageUtil;

import org.greenrobot.greendao.database.Database;

import com.selralix.db.publicDB.helper.DBNewResourcesHelp;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The species database (public_db) is shipped with the app and copied from the assets on first
 * use; it is not in the tree, so under test it opens empty. The encyclopedia tabs read their
 * orders and families from it, and catch lists their species names, so a test opens a fresh one
 * and puts in one species with its family and order.
 * DBUtil and FishDBHelper keep the open database in statics, which are reset before and after.
 */
public final class SpeciesDb {

    private SpeciesDb() {
    }

    /** Drops the open public database and the helpers holding it (each test opens its own, in its own app's files). */
    public static void reset() {
        DBUtil.publicDaoSession = null;
        DBUtil.publicDaoMaster = null;
        ReflectionHelpers.setStaticField(FishDBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DBRegionHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DBNewResourcesHelp.class, "instance", null);
    }

    public static final String PERCH = "Perca fluviatilis";

    /** Puts in the European perch (family Percidae, order Perciformes) as a species of the given kind. */
    public static void putPerch(String kind) {
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Order (OID TEXT, type TEXT, sort INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS View_FishOrder (OID TEXT, orderName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Family (fID TEXT, img TEXT, latin TEXT, order_Id TEXT, type TEXT,"
                + " sort INTEGER, classify_id TEXT, CLASSIFY_LATIN TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS View_FishFamily (fID TEXT, familyName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Index (latin TEXT, img TEXT, danger TEXT, family_Id TEXT, adult_size REAL,"
                + " old_adult_size REAL, skill_points INTEGER, food_risks TEXT, trauma_risks TEXT, iucn TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Detail (latin TEXT, name TEXT, language TEXT, fish_alias TEXT,"
                + " characteristics TEXT, img TEXT, fish_form TEXT, distribution TEXT, habitats TEXT, other TEXT, feature TEXT,"
                + " imgs TEXT, food_risks TEXT, trauma_risks TEXT)");
        db.execSQL("INSERT INTO Fish_Order (OID, type, sort) VALUES (?, ?, ?)", new Object[]{"O7", kind, 1});
        db.execSQL("INSERT INTO View_FishOrder (OID, orderName) VALUES (?, ?)", new Object[]{"O7", "Perciformes"});
        db.execSQL("INSERT INTO Fish_Family (fID, img, latin, order_Id, type, sort) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"F12", "fish/percidae.png", "Percidae", "O7", kind, 1});
        db.execSQL("INSERT INTO View_FishFamily (fID, familyName) VALUES (?, ?)", new Object[]{"F12", "Percidae"});
        db.execSQL("INSERT INTO Fish_Index (latin, img, family_Id, type) VALUES (?, ?, ?, ?)",
                new Object[]{PERCH, "fish/perch.png", "F12", kind});
        db.execSQL("INSERT INTO Fish_Detail (latin, name, language, img, imgs) VALUES (?, ?, ?, ?, ?)",
                new Object[]{PERCH, "European perch", LanguageUtil.getInstance().getDBLanguage(), "fish/perch.jpg", ""});
    }
}
