package com.selralix.abp.news.addnotes.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;

import com.fenvirio.MePage;
import com.fenvirio.SpeciesDb;
import com.fenvirio.dialog.LoadingDialog;
import com.selralix.abp.home.HomeBackend;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The place picker of a post: with the location allowed it looks up the region of the phone's place
 * (the back end names CN.GD for ws0e9v); a user who goes back before the answer comes sees nothing of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewSelectPlaceJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-news-place");
        SpeciesDb.reset();
        MyPreferences.setMyLocation("ws0e9v");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() throws Exception {
        MyPreferences.setMyLocation("");
        backend.close();
    }

    @Test
    public void theRegionComingAfterTheUserWentBackShowsNoSpinner() throws Exception {
        ActivityController<NewSelectPlaceAct> controller = Robolectric.buildActivity(NewSelectPlaceAct.class);
        NewSelectPlaceAct place = controller.setup().windowFocusChanged(true).get();
        // The phone's back key.
        place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(place.isFinishing());
        controller.pause().stop().destroy();
        long shownBefore = spinners();

        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("v1/geoip/hasc/ws0e9v") != null));
        MePage.await(() -> spinners() > shownBefore);
        assertEquals("a spinner shown on the closed screen", shownBefore, spinners());
    }

    /** How many loading spinners have been shown so far. */
    private static long spinners() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count();
    }
}
