package com.fenvirio;

import com.selralix.db.DBUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;

import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBHascHelper;
import com.selralix.db.publicDB.helper.DBNewResourcesHelp;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The public database (public_db) ships with the app (made from src/main/db/public_db.sql) and is
 * copied from the assets on first use; it holds the European perch with its family and order.
 * DBUtil and the helpers keep the open database in statics, which are reset before and after, so
 * each test opens its own copy in its own app's files.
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
        ReflectionHelpers.setStaticField(DBCountryCodeHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DBAddressHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DBHascHelper.class, "instance", null);
    }

    /** The shipped species: the European perch, a freshwater fish of the family Percidae, order Perciformes. */
    public static final String PERCH = "Perca fluviatilis";
    public static final String PERCH_NAME = "European perch";
    public static final String PERCH_FAMILY = "Percidae";
    public static final String PERCH_ORDER = "Perciformes";
}
