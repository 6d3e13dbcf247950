package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.abp.other.fishwiki.fragment.FishDetailFragment;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A species opened by its Latin name (as the lists do) shows its description and its five pages; its
 * distribution reads the same each time the detail page's view is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    @Test
    public void theDistributionReadsTheSameWhenTheDetailPageIsMadeAgain() {
        SpeciesDb.reset();
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(SpeciesDb.PERCH);
        fish.setDistribu("台湾、日本");
        // As the collection list opens it (MyCollectionFishFragment): with the species itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FishDetailAct.class).putExtra("fish", fish);
        FishDetailAct activity = Robolectric.buildActivity(FishDetailAct.class, open).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中国台湾、日本", ((TextView) activity.findViewById(R.id.tvFenBu)).getText().toString());

        // The pager lets go of the page's view and makes it again, as its adapter does.
        FragmentManager pages = activity.getSupportFragmentManager();
        Fragment detail = pages.getFragments().stream().filter(f -> f instanceof FishDetailFragment).findFirst().get();
        pages.beginTransaction().detach(detail).commitNow();
        pages.beginTransaction().attach(detail).commitNow();
        TextView distribution = activity.findViewById(R.id.tvFenBu);
        assertTrue(HomeBackend.shown(distribution));
        assertEquals("中国台湾、日本", distribution.getText().toString());
    }
}
