package com.selralix.abp.other.fishwiki;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import org.robolectric.util.ReflectionHelpers;
import com.selralix.util.LanguageUtil;

import org.greenrobot.greendao.database.Database;

/**
 * The encyclopedia's species tables hold nothing in a fresh install under test (the shipped
 * database is not in the tree), so a test puts in the one species it works with.
 */
final class FishData {

    static final String LATIN = "Perca fluviatilis";
    static final String NAME = "European perch";
    static final String FAMILY = "Percidae";
    static final String ORDER = "Perciformes";

    private FishData() {
    }

    static void putPerch() {
        // a helper of an earlier test may still hold its own database
        ReflectionHelpers.setStaticField(FishDBHelper.class, "instance", null);
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Detail (_id INTEGER PRIMARY KEY, latin TEXT, name TEXT, language TEXT,"
                + " fish_alias TEXT, characteristics TEXT, img TEXT, fish_form TEXT, distribution TEXT, habitats TEXT,"
                + " other TEXT, feature TEXT, imgs TEXT, food_risks TEXT, trauma_risks TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_index (latin TEXT, img TEXT, danger TEXT, family_Id TEXT, adult_size REAL,"
                + " old_adult_size REAL, skill_points INTEGER, food_risks TEXT, trauma_risks TEXT, iucn TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS view_fishfamily (FID TEXT, familyName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_family (fid TEXT, img TEXT, latin TEXT, order_id TEXT, type TEXT, sort INTEGER,"
                + " classify_id TEXT, classify_latin TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_order (oid TEXT, sort INTEGER, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS view_fishorder (OID TEXT, orderName TEXT)");
        // The tables outlive a test (the session is held statically), so each test starts from this one species.
        for (String table : new String[]{"Fish_Detail", "fish_index", "view_fishfamily", "fish_family", "fish_order", "view_fishorder"}) {
            db.execSQL("DELETE FROM " + table);
        }
        db.execSQL("INSERT INTO Fish_Detail (latin, name, language, fish_alias, img, imgs) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{LATIN, NAME, LanguageUtil.getInstance().getDBLanguage(), "Redfin", "fish/perch.jpg", ""});
        db.execSQL("INSERT INTO fish_index (latin, img, family_Id, adult_size, food_risks, trauma_risks, iucn, type)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{LATIN, "fish/perch.png", "F12", 25.0, "0", "0", "5", "fresh"});
        // A family's name is held per language, as JSON.
        db.execSQL("INSERT INTO view_fishfamily (FID, familyName) VALUES (?, ?)", new Object[]{"F12",
                "{\"zh_Hans\":\"" + FAMILY + "\",\"zh_Hant\":\"" + FAMILY + "\",\"ja\":\"" + FAMILY + "\",\"en\":\"" + FAMILY + "\"}"});
        db.execSQL("INSERT INTO fish_family (fid, img, latin, order_id, type, sort) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"F12", "family/percidae.png", FAMILY, "O7", "fresh", 1});
        db.execSQL("INSERT INTO fish_order (oid, sort, type) VALUES (?, ?, ?)", new Object[]{"O7", 1, "fresh"});
        db.execSQL("INSERT INTO view_fishorder (OID, orderName) VALUES (?, ?)", new Object[]{"O7", ORDER});
    }
}
