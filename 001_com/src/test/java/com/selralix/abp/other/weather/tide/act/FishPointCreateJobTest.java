package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirio.dialog.YQJiLiDialog;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Create a fishing point: collecting the spot shown names it and keeps the user's synced points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishPointCreateJobTest {
    private static final String SPOT = "wsthe6";
    private BackendServer backend;
    private ActivityController<NewTideActV2> screen;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, ForecastData.write(SPOT));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        SharedDataJobsTest.restartPreferences();
        MyPreferences.putCollectSpots(null);
    }

    @After
    public void stopBackend() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        MyPreferences.putCollectSpots(null);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void collectingTheSpotCreatesANamedFishingPoint() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Map centre");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeBackend.tap(act.findViewById(R.id.rlCollect));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPointName)).setText("Harbour");
        HomeBackend.tap(dialog.findViewById(R.id.tvConfirm));

        for (int i = 0; i < 500 && !MyPreferences.isCollectSpots(SPOT); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the point is not among the synced points", MyPreferences.isCollectSpots(SPOT));
        assertEquals("Harbour", MyPreferences.getCollectSpot(SPOT).getName());
        assertEquals("Harbour", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(act.findViewById(R.id.ivCollect).isSelected());
    }

    @Test
    public void anUnpaidUserWithTenPointsIsOfferedVipInsteadOfANewPoint() throws Exception {
        java.util.List<FishPointBean> ten = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FishPointBean point = new FishPointBean();
            point.setSpotid(600 + i);
            point.setName("Point " + i);
            point.setGeohash("wsthd" + i);
            ten.add(point);
        }
        MyPreferences.putCollectSpots(ten);
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Map centre");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeBackend.tap(act.findViewById(R.id.rlCollect));

        assertTrue(ShadowDialog.getLatestDialog() instanceof YQJiLiDialog);
        assertEquals(10, MyPreferences.getCollectSpots().size());
        assertFalse(act.findViewById(R.id.ivCollect).isSelected());
    }
}
