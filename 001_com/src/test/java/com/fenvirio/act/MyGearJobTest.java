package com.fenvirio.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/** My gear: the angler's gear from the back end, grouped by kind under "All", one kind under its tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyGearJobTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void gearIsGroupedByKindAndATabShowsOneKind() throws Exception {
        // as the gear pages' "My tackle" opens it
        EquipmentActivity gear = Robolectric.buildActivity(EquipmentActivity.class,
                new Intent().putExtra(EquipmentActivity.EXTRA_USER_NO, 10001L)).setup().visible().windowFocusChanged(true).get();
        RecyclerView groups = gear.findViewById(R.id.recyclerView);
        // two reels and a rod: a rod group and a reel group
        MyJobs.waitUntil(() -> groups.getAdapter().getItemCount() == 2);

        RecyclerView tabs = gear.findViewById(R.id.recyclerViewTab);
        // tabs: All, Bait, Rod, Reel, Hook, Line
        HomeBackend.tapRecyclerRow(tabs, 4);
        assertEquals("no hooks", 0, groups.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gear.findViewById(R.id.viewEmpty).getVisibility());
        HomeBackend.tapRecyclerRow(tabs, 3);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals(View.GONE, gear.findViewById(R.id.viewEmpty).getVisibility());
    }
}
