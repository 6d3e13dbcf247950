package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A species opened by its Latin name (as the lists do) shows its description and its five pages. */
@RunWith(RobolectricTestRunner.class)
public class FishDetailJobTest {

    @Test
    public void speciesOpensWithItsDetailPages() {
        SpeciesDb.reset();
        FishDetailAct.start(RuntimeEnvironment.getApplication(), SpeciesDb.PERCH);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FishDetailAct activity = Robolectric.buildActivity(FishDetailAct.class, started).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, ((TabLayout) activity.findViewById(R.id.fishDetailTabs)).getTabCount());
        assertEquals(SpeciesDb.PERCH_NAME, ((TextView) activity.findViewById(R.id.tvFishName)).getText().toString());
        assertEquals(SpeciesDb.PERCH, ((TextView) activity.findViewById(R.id.tvLatin)).getText().toString());
    }
}
