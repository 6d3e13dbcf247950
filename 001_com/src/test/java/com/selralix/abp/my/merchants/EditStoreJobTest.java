package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.merchants.act.EditStoreAct;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Editing a store, as the shop page opens it: the store's form comes filled from the back end, and Done saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditStoreJobTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        SharedDataJobsTest.restartPreferences();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        // The store's region (CN.SH), beside China and its regions in the shipped region table
        FindBackend.shippedTables();
        DBRegionHelper.getInstance().saveRegion(new Region(6L, "en", "CN.SH", "Shanghai", "Shanghai", 1, 0, 0, "wtw3s"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void theLoadedStoreIsSavedWithDone() throws Exception {
        EditStoreAct activity = Robolectric.buildActivity(EditStoreAct.class, new Intent().putExtra("id", 880001L))
                .setup().visible().windowFocusChanged(true).get();
        TextView name = activity.findViewById(R.id.create_store_name);
        FindBackend.idleUntil(() -> "Harbor Tackle".equals(name.getText().toString()));
        assertEquals("Harbor Tackle", name.getText().toString());

        HomeBackend.tap(activity.findViewById(R.id.rightText));
        FindBackend.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(StringUtils.getString(R.string.public_SysTip_NoteModifySucc), ShadowToast.getTextOfLatestToast());
    }
}
