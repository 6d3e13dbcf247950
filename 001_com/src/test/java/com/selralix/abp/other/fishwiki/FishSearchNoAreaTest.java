package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.fishwiki.act.NewFishSearchActivity;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The species searches when the back end knows the phone's place but gives it no area. */
@RunWith(RobolectricTestRunner.class)
public class FishSearchNoAreaTest {

    private HomeBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = HomeBackend.start("/backend-fishwiki-nohasc");
        MyPreferences.setMyLocation("wx4g0b");
        SpeciesDb.reset();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void theEncyclopediaSearchDropsItsSpinnerWhenThePlaceHasNoArea() throws Exception {
        Activity activity = Robolectric.buildActivity(NewFishSearchActivity.class).setup().visible().windowFocusChanged(true).get();
        assertSpinnerGoes(activity);
    }

    @Test
    public void thePickerOfACatchsSpeciesDropsItsSpinnerWhenThePlaceHasNoArea() throws Exception {
        // As the catch form opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFishTypeAct.class).putExtra("searchType", "0");
        Activity activity = Robolectric.buildActivity(SelectFishTypeAct.class, intent).setup().visible().windowFocusChanged(true).get();
        assertSpinnerGoes(activity);
    }

    private static void assertSpinnerGoes(Activity activity) throws InterruptedException {
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue("no loading spinner", spinner != null);
        HomeBackend.idleUntil(() -> !spinner.isShowing());
        assertFalse("the loading spinner still covers the search", spinner.isShowing());
        assertTrue(HomeBackend.shown(activity.findViewById(R.id.etSearch)));
    }
}
