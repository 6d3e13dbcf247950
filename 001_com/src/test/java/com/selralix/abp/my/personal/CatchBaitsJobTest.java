package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.fenvirio.fragment.MeFragment;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.my.personal.act.TempAnalysisAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** The baits my catches were caught on, all of them from my catch analysis; a bait opens its gear page. */
@RunWith(RobolectricTestRunner.class)
public class CatchBaitsJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource("baits").toURI()));
        MyJobs.publicData();
        SharedDataJobsTest.acceptPrivacy();
    }

    @After
    public void tearDown() throws Exception {
        MePage.close();
        MyJobs.stop(backend);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void allMyBaitsAreListedAndOpenTheirGear() throws Exception {
        MeFragment me = MePage.open();
        FishAnalysisAct analysis = MePage.tap(me, R.id.llAnalysis, FishAnalysisAct.class);
        MyJobs.waitUntil(() -> analysis.findViewById(R.id.llBait).getVisibility() == View.VISIBLE);
        HomeBackend.tap(analysis.findViewById(R.id.tvBaitMore));
        TempAnalysisAct baits = MePage.startNext(analysis, TempAnalysisAct.class);

        RecyclerView list = baits.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Red worm", name(list, 0));
        assertEquals("Silver spinner", name(list, 1));

        HomeBackend.tap(list.getChildAt(1));
        Intent gear = shadowOf(baits).getNextStartedActivity();
        assertEquals(EquipageDetailedV3Act.class.getName(), gear.getComponent().getClassName());
        assertEquals("spinner", ((EquipmentBeanV3) gear.getSerializableExtra("object")).getEquipmentId());
    }
}
