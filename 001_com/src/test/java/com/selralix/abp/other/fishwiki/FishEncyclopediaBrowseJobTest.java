package com.selralix.abp.other.fishwiki;

import static com.selralix.abp.home.HomeBackend.findText;
import static com.selralix.abp.home.HomeBackend.idleUntil;
import static com.selralix.abp.home.HomeBackend.row;
import static com.selralix.abp.home.HomeBackend.tap;
import static com.selralix.abp.home.HomeBackend.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishBaikeActivity;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * Browsing the fish encyclopedia: the home page shows the back end's counts and one tab per head
 * tab; the first tab lists the orders of its water type with their families, a family opens the
 * list of its species, and a species opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FishEncyclopediaBrowseJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void aFamilyOfTheFirstTabOpensItsSpeciesAndASpeciesItsPage() throws Exception {
        SpeciesDb.reset();
        FishBaikeActivity activity = Robolectric.buildActivity(FishBaikeActivity.class).setup().visible().windowFocusChanged(true).get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null));
        assertEquals(activity.getString(R.string.Encyclopedia_Homepage_AquaticOrganisms, "1532", "48210"),
                ((TextView) findText(activity.findViewById(R.id.fishInfo), "1532")).getText().toString());
        assertNotNull(findText(activity.findViewById(R.id.pagerStrip), "Fresh water"));
        assertNotNull(findText(activity.findViewById(R.id.pagerStrip), "Sea"));

        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        ViewGroup baikeRel = first.requireView().findViewById(R.id.baikeRel);
        ExpandableListView list = (ExpandableListView) baikeRel.getChildAt(0);
        assertNotNull(findText(row(list, 0), SpeciesDb.PERCH_ORDER));
        assertNotNull(findText(row(list, 1), SpeciesDb.PERCH_FAMILY));
        tapRow(list, 1);

        Dialog species = ShadowDialog.getLatestDialog();
        assertTrue(species.isShowing());
        View perch = row((ListView) species.findViewById(R.id.fishList), 0);
        assertNotNull(findText(perch, SpeciesDb.PERCH_NAME));
        tap(perch);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FishDetailAct.class.getName(), started.getComponent().getClassName());
        FishDetailAct page = Robolectric.buildActivity(FishDetailAct.class, started).setup().visible().windowFocusChanged(true).get();
        assertTrue(idleUntil(() -> findText(page.getWindow().getDecorView(), SpeciesDb.PERCH_NAME) != null));
    }
}
