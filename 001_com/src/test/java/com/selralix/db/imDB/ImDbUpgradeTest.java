package com.selralix.db.imDB;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fenvirio.SpeciesDb;
import com.selralix.db.imDB.dao.ImDaoMaster;

import java.io.File;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local im database of an app that is updated from the version whose database was at 1001. */
@RunWith(RobolectricTestRunner.class)
public class ImDbUpgradeTest {

    @Before
    public void setUp() {
        // the upgrade from 1001 also empties the fishing spots of the public database
        SpeciesDb.reset();
    }

    @After
    public void tearDown() {
        SpeciesDb.reset();
    }

    @Test
    public void aDatabaseOfVersion1001OpensWithGroupInvitations() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("im_db");
        file.getParentFile().mkdirs();
        // as version 1001 left it: no tables yet for group invitations and join requests
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        ImDaoMaster.createAllTables(new StandardDatabase(old), false);
        old.execSQL("DROP TABLE INVITE_JOIN_GROUP");
        old.execSQL("DROP TABLE APPLY_JOIN_GROUP_INFO");
        old.setVersion(1001);
        old.close();

        Database db = new ImDaoMaster.EncryptedOpenHelper(app, "im_db").getWritableDb();
        assertEquals(0, new ImDaoMaster(db).newSession().getInviteJoinGroupDao().count());
        db.close();
    }
}
