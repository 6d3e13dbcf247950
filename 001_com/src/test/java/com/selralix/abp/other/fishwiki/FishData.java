package com.selralix.abp.other.fishwiki;

import com.selralix.db.DBUtil;
import com.selralix.util.LanguageUtil;

import org.greenrobot.greendao.database.Database;

/**
 * The encyclopedia's species tables hold nothing in a fresh install under test (the shipped
 * database is not in the tree), so a test puts in the one species it works with.
 */
final class FishData {

    static final String LATIN = "Perca fluviatilis";
    static final String NAME = "European perch";

    private FishData() {
    }

    static void putPerch() {
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Detail (_id INTEGER PRIMARY KEY, latin TEXT, name TEXT, language TEXT,"
                + " fish_alias TEXT, characteristics TEXT, img TEXT, fish_form TEXT, distribution TEXT, habitats TEXT,"
                + " other TEXT, feature TEXT, imgs TEXT, food_risks TEXT, trauma_risks TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_index (latin TEXT, img TEXT, danger TEXT, family_Id TEXT, adult_size REAL,"
                + " old_adult_size REAL, skill_points INTEGER, food_risks TEXT, trauma_risks TEXT, iucn TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS view_fishfamily (FID TEXT, familyName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_family (fid TEXT, order_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS view_fishorder (OID TEXT, orderName TEXT)");
        db.execSQL("INSERT INTO Fish_Detail (latin, name, language, fish_alias, img, imgs) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{LATIN, NAME, LanguageUtil.getInstance().getDBLanguage(), "Redfin", "fish/perch.jpg", ""});
        db.execSQL("INSERT INTO fish_index (latin, img, family_Id, adult_size, food_risks, trauma_risks, iucn, type)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{LATIN, "fish/perch.png", "F12", 25.0, "0", "0", "5", "fresh"});
        db.execSQL("INSERT INTO view_fishfamily (FID, familyName) VALUES (?, ?)", new Object[]{"F12", "Percidae"});
    }
}
